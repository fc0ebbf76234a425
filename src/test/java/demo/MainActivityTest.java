/*
 * Robolectric tests that drive MainActivity through its "sdk" JavaScript bridge the way the game
 * page does. OutFace posts its answers to the main looper, so each bridge call is followed by
 * idling that looper. Results are checked in three places: the last evaluated JavaScript, the
 * toasts, and System.out, which launch copies into a buffer. Every test builds a fresh activity.
 * The static OutFace.paid flag is reset after each test so it cannot leak into the next one.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import fly.fish.aidl.OutFace;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The real stdout is kept so restore can put it back and so the copy below can still echo to
	 * it.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// Each byte goes both to the buffer and to the real stdout. The true argument turns on
		// autoflush.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				printed.write(b);
				stdout.write(b);
			}
		}, true));
		// setup runs create, start and resume. The idle that follows runs the launch callback that
		// OutFace posted, which is what loads GAME_URL before any test starts.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void restore() {
		System.setOut(stdout);
		// The flag is static and would carry over, so the next test would otherwise pay as already
		// paid.
		OutFace.paid = false;
	}

	/** Calls the bridge as the game page does, then lets the SDK's answers arrive. */
	private Object page(String name, Object... args) throws Exception {
		// Takes the first public method with a matching name and ignores overloads. It idles the
		// looper after the call so posted SDK answers arrive before the assertions, and it throws
		// NoSuchMethodException if no method has that name.
		Object bridge = web().getJavascriptInterface("sdk");
		for (Method method : bridge.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				Object result = method.invoke(bridge, args);
				shadowOf(Looper.getMainLooper()).idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	private ShadowWebView web() {
		return shadowOf(activity.webView);
	}

	private String lastMessage() {
		// Stays null until the activity has evaluated any script.
		return web().getLastEvaluatedJavascript();
	}

	private String printed() {
		return printed.toString();
	}

	private void pay(String paramter) throws Exception {
		// Zeroing lastCallTime lets each pay made through this helper pass SdkProxy's time check.
		// The raw page("pay") call in the paid test skips this reset.
		activity.sdkProxy.lastCallTime = 0;
		page("pay", "p1", "Gems", "6", "e", paramter);
	}

	@Test
	public void launchLoadsTheGamePage() {
		assertEquals(MainActivity.GAME_URL, web().getLastLoadedUrl());
		assertTrue(printed().contains("MainActivity--startGame"));
	}

	@Test
	public void firstLoginInitsThenSendsLoginFields() throws Exception {
		page("login");
		String message = lastMessage();
		// Before init, login first runs init (initback 0 is printed) and then the login. Its
		// fields come back under code 123.
		assertTrue(message, message.startsWith("onSdkMessage(123,{"));
		assertTrue(message, message.contains("\"tag\":\"Loginback\""));
		assertTrue(message, message.contains("\"status\":\"0\""));
		assertTrue(message, message.contains("\"customstring\":\"myself\""));
		assertTrue(message, message.contains("\"platformid\":52"));
		assertTrue(printed().contains("initback ----> 0"));
	}

	@Test
	public void failedLoginShowsToast() {
		// Calls the registered callback directly with status "1" to make a failed login. This
		// shows a toast and sends nothing to the page.
		OutFace.getInstance(activity).sdk.loginback("", "", "1", "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, lastMessage());
	}

	@Test
	public void logoutClearsSessionAndReloadsPage() throws Exception {
		page("startSession");
		// A blank page is loaded first, so finding GAME_URL afterwards proves that logout reloaded
		// the game.
		activity.webView.loadUrl("about:blank");
		page("logout");
		assertFalse((Boolean) page("isLoggedIn"));
		assertEquals(MainActivity.GAME_URL, web().getLastLoadedUrl());
	}

	@Test
	public void payBeforeInitOnlyStartsInit() throws Exception {
		pay("pid=7");
		assertFalse(printed().contains("payback ---->"));
		assertTrue(lastMessage().startsWith("onSdkMessage(123,"));
	}

	@Test
	public void unpaidPayPassesPidAndSendsNothing() throws Exception {
		page("login");
		String login = lastMessage();
		// OutFace passes pid back as the last payback field. With a=1|pid=7|pid=9 the printed line
		// ends in 7, so the first pid is the one used.
		pay("a=1|pid=7|pid=9");
		assertTrue(printed().contains(" = 1 = 6=p1 = e = 7"));
		pay("a=1");
		assertTrue(printed().contains(" = 1 = 6=p1 = e = 1"));
		// An unpaid answer leaves the login message as the last one and shows no toast.
		assertEquals(login, lastMessage());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void paidPaySendsPaybackAndSecondPayIsDropped() throws Exception {
		page("login");
		// Makes OutFace.pay answer status "0".
		OutFace.paid = true;
		pay("pid=3");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("onSdkMessage(1000,{\"tag\":\"Payback\"})", lastMessage());
		// This call skips the lastCallTime reset, so it comes straight after the first pay and is
		// dropped: nothing with p2 is printed.
		page("pay", "p2", "Gems", "6", "e", "pid=3");
		assertFalse(printed().contains("=p2 ="));
	}

	@Test
	public void reportGameIsDroppedBeforeInit() throws Exception {
		// reportGame is dropped until login has run init; after that, the level-2 report reaches
		// outInGame.
		page("reportGame", "{\"level\":1}");
		assertFalse(printed().contains("OutFace--outInGame"));
		page("login");
		page("reportGame", "{\"level\":2}");
		assertTrue(printed().contains("OutFace--outInGame--{\"level\":2}"));
	}

	@Test
	public void quitAsksAndCancelKeepsTheGame() throws Exception {
		page("quit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog without finishing the activity or calling outQuit.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(printed().contains("OutFace--outQuit"));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// The chain walks through every forwarded lifecycle hook. The second pause and stop lead
		// into destroy, so outDestroy is printed as well.
		controller.pause().stop().restart().start().resume().newIntent(new Intent());
		activity.onActivityResult(5, 0, null);
		activity.onRequestPermissionsResult(6, new String[0], new int[0]);
		controller.pause().stop().destroy();
		String printed = printed();
		for (String tag : new String[] { "outOnCreate", "outOnStart", "outOnResume", "outOnPause", "outOnStop", "outRestart",
				"outNewIntent", "outActivityResult--5", "onRequestPermissionsResult--6", "outDestroy" }) {
			assertTrue(tag, printed.contains("OutFace--" + tag));
		}
	}

	@Test
	public void rewardedAdReachesThePageOnce() throws Exception {
		// Showing before any load does nothing, so the page still has no message.
		page("rewardAdShow");
		assertEquals(null, lastMessage());
		page("rewardAdLoad", "reward1");
		assertTrue(printed().contains("AdOppo--rewardAdLoad--reward1"));
		// Loading makes an ad ready at once. Showing it spends the ad, so it is not ready
		// afterwards.
		assertTrue((Boolean) page("rewardAdIsReady"));
		page("rewardAdShow");
		assertEquals("onSdkMessage(2000,{\"tag\":\"Rewardback\"})", lastMessage());
		assertFalse((Boolean) page("rewardAdIsReady"));
	}

	@Test
	public void sessionStartsAndEnds() throws Exception {
		page("startSession");
		assertTrue((Boolean) page("isLoggedIn"));
		page("endSession");
		assertFalse((Boolean) page("isLoggedIn"));
	}

	@Test
	public void endSessionWithinThreeSecondsOfPayIsDropped() throws Exception {
		// Because pay has just reset lastCallTime, the endSession that follows is dropped and the
		// session stays logged in.
		page("startSession");
		pay("pid=1");
		page("endSession");
		assertTrue((Boolean) page("isLoggedIn"));
	}
}
