/*
 * Default ad backend whose methods do nothing beyond printing a tag. AdUtils loads a subclass by
 * reflection and forwards every ad call to it, so any method the subclass does not override falls
 * back to these.
 */
package com.ad.utils;

import android.app.Activity;
import android.content.Context;

import com.ad.interfaces.InterstitialAdListener;
import com.ad.interfaces.RewardAdListener;

public class AdBaseUtil {


	public void initSDK(Context context) {
		System.out.println("AdBaseUtil--initSDK");
	}
	public void rewardAdLoad(Activity activity,String codeId,RewardAdListener rewardAdLister) {
		System.out.println("AdBaseUtil--rewardAdLoad");
	}
	/**
	 * Always false here, so AdUtils.rewardAdIsReady reports not ready unless a subclass overrides
	 * this.
	 */
	public boolean rewardAdIsReady() {
		return false;
	}
	public void rewardAdShow(Activity activity) {
		System.out.println("AdBaseUtil--rewardAdShow");
	}
	public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
		
	}
	public void interstitialAdLoad(Activity activity,String codeId,InterstitialAdListener interstitialAdLister) {}
	public void interstitialAdShow(Activity activity,String scenario) {}
	public boolean interstitialAdIsReady() {return false;}
	public void onDestroy(Activity activity) {}
	public void entryRewardAdScenario(String scenario) {}
	public void entryInterAdScenario(String scenario) {}
	
}
