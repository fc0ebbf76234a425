/*
 * Binds the game activity to the OutFace channel SDK and relays its results to the H5 page. init
 * must run first: it stores the activity, registers the launch callback and sdkCallback, and
 * forwards onCreate. Until initback reports success, login and pay only start OutFace
 * initialisation. initback then sets initialized and logs in. loginback and payback turn results
 * into sendMessageToH5 messages, and the lifecycle methods pass straight through to OutFace.
 */
package com.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import bridge.smallpack.SessionManager;

import demo.MainActivity;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK17Wan implements SdkApi {
	/**
	 * This field is static, so every instance shares it, and each init call replaces it.
	 */
	public static MainActivity mainActivity;
	private OutFace outFace;
	private ProgressDialog loadingDialog = null;
	private boolean initialized = false;
	/**
	 * Set by the launch callback in init. It stays false until then, so quit shows its own
	 * confirmation dialog.
	 */
	private boolean hasExitBox = false;

	/**
	 * A no-arg Handler is bound to the looper of the thread that constructs this object. Message
	 * what 1 starts the game on that thread after a successful launch.
	 */
	Handler messageHandler = new Handler()

	{
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mainActivity.startGame();
			}
		};
	};

	public OutFace.FlyFishSDK sdkCallback = new OutFace.FlyFishSDK() {
		@Override
		public void initback(String resultCode) {
			System.out.println("initback ----> " + resultCode);
			// Only "0" counts as success. Login follows directly because login and pay call only
			// init while initialized is false, so the first user action ends in a login prompt,
			// not a payment.
			if ("0".equals(resultCode)) {
				initialized = true;
				outFace.login(mainActivity, "myself", "YOUR_GAME_KEY");
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				System.out.println("初始化失败");
			}
		}

		@Override
		public void loginback(String sessionid, String accountid, String status, String customstring) {
			System.out.println("loginback ----> " + sessionid + " = " + accountid + " = " + status + " = " + customstring);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			if ("0".equals(status)) {
				System.out.println("登陆成功");
				JSONObject jObject = new JSONObject();
				try {
					jObject.put("tag", "Loginback");
					jObject.put("sessionid", sessionid);
					jObject.put("accountid", accountid);
					jObject.put("status", status);
					jObject.put("customstring", customstring);
					// Message 123 carries the login fields plus a fixed platformid of 52 for the
					// H5 side.
					jObject.put("platformid", 52);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mainActivity.sendMessageToH5(123, jObject);
			} else if ("2".equals(status)) {
				System.out.println("登陆注销");
				SessionManager.instance.setLoggedIn(false);
				mainActivity.loadWebView();
			} else {
				System.out.println("登陆失败");
				Toast.makeText(mainActivity, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void payback(String tradeNo, String status, String amount, String productId, String reserve, String chmfo) {
			System.out.println("payback ----> " + tradeNo + " = " + status + " = " + amount + "=" + productId + " = " + reserve + " = " + chmfo);
			// Non-zero statuses are only printed. Success runs on the UI thread, showing a toast
			// and sending message 1000, which carries only the Payback tag.
			if ("0".equals(status)) {
				// 显示
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mainActivity, "支付成功", Toast.LENGTH_SHORT).show();
						JSONObject jObject = new JSONObject();
						try {
							jObject.put("tag", "Payback");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mainActivity.sendMessageToH5(1000, jObject);
					}
				});
			}
		}

		@Override
		public void queryback(String tradeNo, String state, String reserve, String chmfo) {
			System.out.println("queryback ----> " + tradeNo + " = " + state + "=" + reserve + " = " + chmfo);
		}
	};

	/**
	 * 从参数中解析出 pid，找不到时返回 "1"
	 */
	private String parsePid(String value) {
		// Walks "|"-separated name=value pairs and stops at the first pid, so "a=1|pid=7|pid=9"
		// yields "7".
		String pairs[] = value.split("\\|");
		String pid = "1";
		for (int i = 0; i < pairs.length; i++) {
			String pair[] = pairs[i].split("=");
			String name = pair[0];
			if ("pid".equals(name)) {
				pid = pair[1];
				break;
			}

		}
		return pid;
	}

	@Override
	public void onStart() {
		outFace.outOnStart(mainActivity);
	}

	@Override
	public void onStop() {
		 outFace.outOnStop(mainActivity);
	}

	@Override
	public void reportGame(String mapConstruct) {
		// Reports made before initback succeeds are dropped.
		if (!initialized) return;
		System.out.println("onReportGame++==="+mapConstruct);
		outFace.outInGame(mapConstruct);
		
	}

	@Override
	public void onPause() {
		 outFace.outOnPause(mainActivity);
	}

	@Override
	public void pay(String prodectId, String desc, String rmb, String ext, String paramter) {
		// paramter supplies the pid and is also passed through whole.
		String pid= parsePid(paramter);
		if(!initialized) {
			// Until initialisation succeeds, a pay request only starts init, and the request is
			// not replayed afterwards.
			outFace.init("YOUR_CP_ID", "YOUR_GAME_ID", "YOUR_GAME_KEY", "YOUR_GAME_NAME");
		}else {
			outFace.pay(mainActivity, prodectId, desc, rmb, pid,ext,paramter,"YOUR_GAME_KEY");
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 outFace.outActivityResult(mainActivity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		 outFace.outNewIntent(mainActivity, intent);
	}

	@Override
	public void onResume() {
		outFace.outOnResume(mainActivity);
	}

	@Override
	public void login() {
		if(!initialized) {
			outFace.init("YOUR_CP_ID", "YOUR_GAME_ID", "YOUR_GAME_KEY", "YOUR_GAME_NAME");
		}else {
			// Later logins are posted to the UI thread, unlike the login started from initback.
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					outFace.login(mainActivity, "myself", "YOUR_GAME_KEY");
				}
			});
		}
		
	}

	@Override
	public void init(MainActivity mainActivity) {
		SDK17Wan.mainActivity = mainActivity;
		outFace = OutFace.getInstance(mainActivity);
		outFace.setDebug(true);
		System.out.println("######   SDK17Wan --> Init ");
		outFace.outInitLaunch(SDK17Wan.mainActivity, false, new CallBackListener() {
			@Override
			public void callback(int code, boolean isHasExitBox) {
				// Recorded before the code check, so the value is kept even when the launch fails.
				hasExitBox=isHasExitBox;
				if (code == 0) {
					messageHandler.sendEmptyMessage(1);
				}
				System.out.println("########code==" + code + "hasExitBox==" + hasExitBox);
			}
		});
		outFace.callBack(sdkCallback, "YOUR_GAME_KEY");
		outFace.outOnCreate(mainActivity);
		System.out.println("渠道--->" + OutFace.getInstance(mainActivity).outGetChannel());
	}

	@Override
	public void logout() {
		SessionManager.instance.setLoggedIn(false);
		outFace.outLogout(mainActivity);
	}

	@Override
	public void quit() {
		// Without an SDK exit box, a non-cancelable dialog asks for confirmation. Confirming calls
		// outQuit, finishes the activity and ends the process with System.exit(0).
		if(hasExitBox) {
			outFace.outQuit(mainActivity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
			builder.setTitle("提示");
			builder.setMessage("您确定退出游戏吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null)
						dialog.dismiss();
					outFace.outQuit(mainActivity);
					mainActivity.finish();
					System.exit(0);
				}

			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	@Override
	public void onDestroy() {
		 outFace.outDestroy(mainActivity);
	}

	@Override
	public void onRestart() {
		 outFace.outRestart(mainActivity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		outFace.onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
	}
	
}
