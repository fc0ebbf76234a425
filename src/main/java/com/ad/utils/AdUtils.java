/*
 * Picks an ad backend at run time and forwards ad calls to it. initAdSDK reads the first line of
 * the AsdkPublisher.txt asset and maps its prefix to a class name. It loads that class and calls
 * its static getInstance(Context) to get an AdBaseUtil, then runs initSDK on it. The other methods
 * must follow initAdSDK: until a backend is found they do nothing and rewardAdIsReady returns
 * false. All state is static, so every instance shares the one backend.
 */
package com.ad.utils;

import android.app.Activity;
import android.content.Context;

import com.ad.interfaces.RewardAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class AdUtils {
	private static AdUtils adUtils;
	private static  String publisher = "";
	/**
	 * Maps a publisher key to a class name under packagePrefix. A key is tried exactly first, then
	 * with its last character dropped.
	 */
	private static HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Set by the first successful lookup and never reset, so later initAdSDK calls reuse it even
	 * if the asset's text changes.
	 */
	private static Class<?> clazz;
	private static AdBaseUtil adBaseUtil;
	private static String packagePrefix = "com.ad.utils.";

	static {
		map.put("oppo2sdk", packagePrefix + "AdOppo");
		map.put("vivo3sdk", packagePrefix + "AdVivo");
		map.put("migamesdk", packagePrefix + "AdMi");
		map.put("huawei4sdk", packagePrefix + "AdHuawei");
		map.put("ucsdk", packagePrefix + "AdUc");
	}
	public static AdUtils getInstance() {
		if(adUtils==null) {
			adUtils = new AdUtils();
		}
		return adUtils;
	}
	
	public void initAdSDK(Context context) {
		
		// Only the text before the first underscore is the key. For example, a line "abcx_7" gives
		// "abcx".
		publisher = getPub(context).split("_")[0];

		if (clazz == null) {
			String name = map.get(publisher);
			try {
				if (name == null) {
					// Retries a key that has one extra trailing character, so "abcx" is looked up
					// as "abc". If the lookup still fails, the exception is caught and clazz stays
					// null. Then getMethod catches its NullPointerException and returns null, and
					// adBaseUtil ends up null.
					name = map.get(publisher.substring(0, publisher.length() - 1));
				}
				clazz = Class.forName(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Method method = getMethod("getInstance", Context.class);
		adBaseUtil= invoke(method,context);
		if(adBaseUtil!=null)adBaseUtil.initSDK(context);

	}
	public void rewardAdLoad(Activity activity,String codeId,RewardAdListener rewardAdLister) {
		System.out.println("--rewardAdLoad--adBaseUtil--"+adBaseUtil);
		if(adBaseUtil!=null) {
			adBaseUtil.rewardAdLoad(activity,codeId,rewardAdLister);
		}
	}
	public boolean rewardAdIsReady() {
		boolean ready = (adBaseUtil!=null && (adBaseUtil.rewardAdIsReady()));
		System.out.println("--rewardAdIsReady--"+ready);
		return ready;
	}
	public void rewardAdShow(Activity activity) {
		System.out.println("--rewardAdShow--");
		if(adBaseUtil!=null) {
			adBaseUtil.rewardAdShow(activity);
		}
	}
	private String getPub(Context context) {
		String firstLine = "";
		try (InputStream is = context.getResources().getAssets().open("AsdkPublisher.txt");
				BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			firstLine = br.readLine().trim();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return firstLine;
	}
	private Method getMethod(String methodName, Class<?>... parameters) {
		Method method = null;
		try {
			method = clazz.getMethod(methodName, parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return method;
	}
	private static AdBaseUtil invoke(Method method, Object... args) {
		if (method == null) {
			return null;
		} else {
			AdBaseUtil result = null;
			try {
				// The receiver is null because getInstance is static. A result that is not an
				// AdBaseUtil throws ClassCastException, which is caught below, so null is
				// returned.
				result = (AdBaseUtil) method.invoke(null, args);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	public void onDestroy(Activity activity) {
		if(adBaseUtil!=null) {
			adBaseUtil.onDestroy(activity);
		}
	}
	public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
		if(adBaseUtil!=null) {
			adBaseUtil.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
		}
		
	}
}
