/*
 * Package-private set of login, payment, reporting and activity lifecycle calls. SdkProxy
 * implements them by forwarding to SDK17Wan, which implements them on OutFace.
 */
package com.sdk;

import android.content.Intent;

import demo.MainActivity;

interface SdkApi {
	public void onStart();

	public void onStop();

	public void reportGame(String mapConstruct);

	public void onPause();

	/**
	 * In SDK17Wan, paramter also supplies the pid, parsed from its "|"-separated name=value pairs.
	 */
	public void pay(String prodectId, String desc, String rmb, String ext,
			String paramter);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);

	public void onResume();

	public void login();

	public void init(MainActivity mainActivity);

	/**
	 * 注销登录（注销用户身份）
	 */
	public void logout();

	/**
	 * 退出游戏
	 */
	public void quit();

	public void onDestroy();

	public void onRestart();

	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults);

	
}
