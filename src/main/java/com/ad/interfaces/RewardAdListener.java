/*
 * One callback; MainActivity answers it with a Rewardback message to the page.
 */
package com.ad.interfaces;

public interface RewardAdListener {
	public void onReward();
}
