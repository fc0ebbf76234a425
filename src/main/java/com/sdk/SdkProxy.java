/*
 * Forwards every SdkApi call to an SDK17Wan delegate created in init, and every call before init
 * does nothing. pay and endSession are also throttled through shouldProceed.
 */
package com.sdk;

import android.content.Intent;

import demo.MainActivity;

public class SdkProxy  implements SdkApi {
	/**
	 * Replaced by a new SDK17Wan on each init call.
	 */
	private  SdkApi delegate = null;

	private  SdkHandler sessionHandler = null;
	/**
	 * Starts at 0, so the first throttled call always passes. pay and endSession share it, so
	 * either one blocks the other for three seconds.
	 */
	public  long lastCallTime;
	
	public	SdkProxy(){
	}
	@Override
	public   void onStart() {
		if(delegate!=null)
			delegate.onStart();
	}

	@Override
	public   void onStop() {
		if(delegate!=null)
			delegate.onStop();
	}

	@Override
	public   void reportGame(String mapConstruct) {
		if(delegate!=null)
			delegate.reportGame(mapConstruct);
	}

	@Override
	public   void onPause() {
		if(delegate!=null)
			delegate.onPause();
	}

	@Override
	public void pay(String prodectId, String desc, String rmb, String ext, String paramter) {
		// A pay rejected by the throttle is dropped, not queued.
		if (shouldProceed()) {
			if(delegate!=null)
				delegate.pay(prodectId, desc, rmb, ext, paramter);
		}
		
	}

	@Override
	public   void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(delegate!=null)
			delegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public   void onNewIntent(Intent intent) {
		if(delegate!=null)
			delegate.onNewIntent(intent);
	}

	@Override
	public   void onResume() {
		if(delegate!=null)
			delegate.onResume();
	}

	@Override
	public   void login() {
		if(delegate!=null)
			delegate.login();
	}

	@Override
	public   void init(MainActivity mainActivity) {
		System.out.println("######   SDKApi --> Init ");
		delegate = new SDK17Wan();
		delegate.init(mainActivity);
	}

	@Override
	public   void logout() {
		if(delegate!=null)
			delegate.logout();
	}

	@Override
	public   void quit() {
		if(delegate!=null)
			delegate.quit();
	}

	@Override
	public   void onDestroy() {
		if(delegate!=null)
			delegate.onDestroy();
	}

	@Override
	public   void onRestart() {
		if(delegate!=null)
			delegate.onRestart();
	}
	/**
	 * 容错处理，防止重复点击（3 秒内只放行一次）
	 */
	public   boolean shouldProceed() {
		// For example, a call at t=10000 passes and records 10000. A call at 12500 fails (2500 is
		// not over 3000) and leaves the time unchanged, and one at 13001 passes.
		if (System.currentTimeMillis() - lastCallTime > 3000) {
			lastCallTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(delegate!=null)
			delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	public void setSessionHandler(SdkHandler sessionHandler) {
		this.sessionHandler = sessionHandler;
	}
	/**
	 * startSession and endSession do nothing while sessionHandler is null, and only endSession is
	 * throttled.
	 */
	public   void startSession(){
		if(sessionHandler!=null)
			sessionHandler.onSessionStart();
	}

	public   void endSession(){
		if (shouldProceed()) {
			if(sessionHandler!=null)
				sessionHandler.onSessionEnd();
		}
	}
}
