/*
 * Session callbacks run by SdkProxy's startSession and endSession.
 */
package com.sdk;

public abstract class SdkHandler {
	public   abstract void onSessionStart();

	protected   abstract void onSessionEnd();
}
