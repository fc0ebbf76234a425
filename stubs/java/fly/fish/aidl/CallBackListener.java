/*
 * Stand-in for the channel SDK's launch callback (the real SDK is not rebuilt here).
 */
package fly.fish.aidl;

public interface CallBackListener {
	public void callback(int code, boolean isHasExitBox);
}
