/*
 * Hosts the game page in a WebView. The page reaches the SDK and the ads through the JavaScript
 * interface "sdk", and gets every result through its function onSdkMessage(code, json). The page
 * is loaded once the SDK's launch succeeds (startGame) and again after a logout (loadWebView).
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import bridge.smallpack.SessionManager;

import com.ad.interfaces.RewardAdListener;
import com.ad.utils.AdUtils;
import com.sdk.SdkProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * The page that both startGame and loadWebView load; loading it again restarts the game page
	 * from scratch.
	 */
	public static final String GAME_URL = "file:///android_asset/index.html";
	/**
	 * Package-private so the tests can reach it, for example to reset its lastCallTime.
	 */
	SdkProxy sdkProxy = new SdkProxy();
	WebView webView;

	/**
	 * Shared by every rewardAdLoad call, so each reward shows up in the page as
	 * onSdkMessage(2000,{"tag":"Rewardback"}).
	 */
	RewardAdListener rewardAdListener = new RewardAdListener() {
		@Override
		public void onReward() {
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("tag", "Rewardback");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendMessageToH5(2000, jObject);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Bridge methods are called on a WebView background thread, not the main thread. Most of
		// them pass straight through, but quit is posted to the UI thread because sdkProxy.quit
		// shows a dialog.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void login() {
				sdkProxy.login();
			}

			@JavascriptInterface
			public void pay(String prodectId, String desc, String rmb, String ext, String paramter) {
				sdkProxy.pay(prodectId, desc, rmb, ext, paramter);
			}

			@JavascriptInterface
			public void reportGame(String mapConstruct) {
				sdkProxy.reportGame(mapConstruct);
			}

			@JavascriptInterface
			public void logout() {
				sdkProxy.logout();
			}

			@JavascriptInterface
			public void quit() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sdkProxy.quit();
					}
				});
			}

			@JavascriptInterface
			public void startSession() {
				sdkProxy.startSession();
			}

			@JavascriptInterface
			public void endSession() {
				sdkProxy.endSession();
			}

			// Reads the same singleton that sdkProxy is given below, so startSession and
			// endSession change what this returns.
			@JavascriptInterface
			public boolean isLoggedIn() {
				return SessionManager.instance.isLoggedIn();
			}

			@JavascriptInterface
			public void rewardAdLoad(String codeId) {
				AdUtils.getInstance().rewardAdLoad(MainActivity.this, codeId, rewardAdListener);
			}

			@JavascriptInterface
			public boolean rewardAdIsReady() {
				return AdUtils.getInstance().rewardAdIsReady();
			}

			@JavascriptInterface
			public void rewardAdShow() {
				AdUtils.getInstance().rewardAdShow(MainActivity.this);
			}
		}, "sdk");
		// The game page is not loaded here; the WebView stays empty until startGame runs.
		setContentView(webView);
		// The handler is registered before init, so the session calls made through sdkProxy reach
		// the SessionManager.instance that isLoggedIn reads.
		sdkProxy.setSessionHandler(SessionManager.instance);
		sdkProxy.init(this);
		AdUtils.getInstance().initAdSDK(this);
	}

	public void startGame() {
		System.out.println("MainActivity--startGame");
		loadWebView();
	}

	public void loadWebView() {
		webView.loadUrl(GAME_URL);
	}

	/**
	 * Builds the call by joining strings, and the JSONObject prints as a JSON literal: code 1000
	 * with {"tag":"Payback"} becomes onSdkMessage(1000,{"tag":"Payback"}). The call is posted with
	 * runOnUiThread because WebView must be used on the main thread, and the null callback throws
	 * away the script's result.
	 */
	public void sendMessageToH5(final int code, final JSONObject jObject) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript("onSdkMessage(" + code + "," + jObject + ")", null);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdkProxy.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdkProxy.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdkProxy.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdkProxy.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdkProxy.onRestart();
	}

	/**
	 * The SDK and the ads are shut down before super.onDestroy, the opposite of the other hooks,
	 * which call super first.
	 */
	@Override
	protected void onDestroy() {
		sdkProxy.onDestroy();
		AdUtils.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdkProxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdkProxy.onNewIntent(intent);
	}

	/**
	 * The same permission result goes to both the SDK and the ad utilities.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		sdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
		AdUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
