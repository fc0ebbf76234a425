package com.ad.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Runs outside Robolectric, so AdUtils' static backend is still unset here. */
public class AdUtilsTest {
	@Test
	public void rewardAdIsNotReadyBeforeInit() {
		assertFalse(AdUtils.getInstance().rewardAdIsReady());
	}
}
