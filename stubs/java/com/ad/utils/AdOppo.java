/*
 * Stand-in ad backend for the "oppo2sdk" publisher key; the channel's ad network is not rebuilt
 * here. Loading a rewarded ad makes one ready at once, and showing it spends it and rewards.
 */
package com.ad.utils;

import android.app.Activity;
import android.content.Context;

import com.ad.interfaces.RewardAdListener;

public class AdOppo extends AdBaseUtil {
	private static AdOppo adOppo;
	private RewardAdListener rewardAdListener;
	private boolean rewardAdReady = false;

	public static AdOppo getInstance(Context context) {
		if (adOppo == null) {
			adOppo = new AdOppo();
		}
		return adOppo;
	}

	@Override
	public void rewardAdLoad(Activity activity, String codeId, RewardAdListener rewardAdLister) {
		System.out.println("AdOppo--rewardAdLoad--" + codeId);
		rewardAdListener = rewardAdLister;
		rewardAdReady = true;
	}

	@Override
	public boolean rewardAdIsReady() {
		return rewardAdReady;
	}

	@Override
	public void rewardAdShow(Activity activity) {
		System.out.println("AdOppo--rewardAdShow--" + rewardAdReady);
		if (rewardAdReady) {
			rewardAdReady = false;
			rewardAdListener.onReward();
		}
	}
}
