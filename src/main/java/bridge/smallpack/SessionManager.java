/*
 * The app's session handler: SdkProxy runs it on startSession and endSession, and SDK17Wan clears
 * its flag when the player logs out.
 */
package bridge.smallpack;

import com.sdk.SdkHandler;

public class SessionManager extends SdkHandler {
	public static SessionManager instance = new SessionManager();
	private boolean loggedIn = false;

	public void setLoggedIn(boolean loggedIn) {
		System.out.println("SessionManager--setLoggedIn--" + loggedIn);
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	@Override
	public void onSessionStart() {
		setLoggedIn(true);
	}

	@Override
	protected void onSessionEnd() {
		setLoggedIn(false);
	}
}
