/*
 * Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. It holds only the
 * members SDK17Wan calls. Every answer is posted to the main thread, as a real SDK's UI would give
 * it: init succeeds, login signs in with a new session, logout reports status "2", and pay answers
 * unpaid ("1") unless a test sets paid. Lifecycle calls only print a tag.
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OutFace {
	/** Only tests set this, to make pay answer "0" (paid). */
	public static boolean paid = false;
	private static OutFace outFace;
	private final Handler handler = new Handler(Looper.getMainLooper());
	public FlyFishSDK sdk;

	public interface FlyFishSDK {
		public void initback(String resultCode);

		public void loginback(String sessionid, String accountid, String status, String customstring);

		public void payback(String tradeNo, String status, String amount, String productId, String reserve, String chmfo);

		public void queryback(String tradeNo, String state, String reserve, String chmfo);
	}

	public static OutFace getInstance(Context context) {
		if (outFace == null) {
			outFace = new OutFace();
		}
		return outFace;
	}

	public void setDebug(boolean debug) {
		System.out.println("OutFace--setDebug--" + debug);
	}

	public void outInitLaunch(Activity activity, boolean landscape, final CallBackListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.callback(0, false);
			}
		});
	}

	public void callBack(FlyFishSDK sdk, String gameKey) {
		this.sdk = sdk;
	}

	public String outGetChannel() {
		return "stand-in";
	}

	public void init(String cpId, String gameId, String gameKey, String gameName) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				sdk.initback("0");
			}
		});
	}

	public void login(Activity activity, final String customstring, String gameKey) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				sdk.loginback(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "0", customstring);
			}
		});
	}

	public void outLogout(Activity activity) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				sdk.loginback("", "", "2", "");
			}
		});
	}

	public void pay(Activity activity, final String productId, String desc, final String rmb, final String pid, final String ext, String paramter, String gameKey) {
		final String status = paid ? "0" : "1";
		handler.post(new Runnable() {
			@Override
			public void run() {
				sdk.payback(UUID.randomUUID().toString(), status, rmb, productId, ext, pid);
			}
		});
	}

	public void outInGame(String mapConstruct) {
		System.out.println("OutFace--outInGame--" + mapConstruct);
	}

	public void outOnCreate(Activity activity) {
		System.out.println("OutFace--outOnCreate");
	}

	public void outOnStart(Activity activity) {
		System.out.println("OutFace--outOnStart");
	}

	public void outOnStop(Activity activity) {
		System.out.println("OutFace--outOnStop");
	}

	public void outOnPause(Activity activity) {
		System.out.println("OutFace--outOnPause");
	}

	public void outOnResume(Activity activity) {
		System.out.println("OutFace--outOnResume");
	}

	public void outRestart(Activity activity) {
		System.out.println("OutFace--outRestart");
	}

	public void outDestroy(Activity activity) {
		System.out.println("OutFace--outDestroy");
	}

	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		System.out.println("OutFace--outActivityResult--" + requestCode);
	}

	public void outNewIntent(Activity activity, Intent intent) {
		System.out.println("OutFace--outNewIntent");
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		System.out.println("OutFace--onRequestPermissionsResult--" + requestCode);
	}

	public void outQuit(Activity activity) {
		System.out.println("OutFace--outQuit");
	}
}
