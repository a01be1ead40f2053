/*
 * Saves SIM carriers, SIM provinces and pay-way shield configs as Gson JSON in the payment_config
 * preferences, each under a fixed key. Each call overwrites the previous value.
 */
package com.vallavan.aggregatepay.utils;

import android.content.Context;

import com.vallavan.aggregatepay.models.PayWayConfig;
import com.vallavan.aggregatepay.models.UserProvider;
import com.vallavan.aggregatepay.models.UserProvince;

import java.util.ArrayList;

public class CacheUtils {

	public static void cacheUserProvider(Context context, UserProvider userProvider) {
		PaymentConfig.getInstance(context).save("USERPROVIDERKEY", JSONUtils.objectTojson(userProvider));
	}

	public static void cacheUserProvince(Context context, UserProvince userProvince) {
		PaymentConfig.getInstance(context).save("USERPROVINCEKEY", JSONUtils.objectTojson(userProvince));
	}

	/**
	 * A null list is written as the string "null", since that is what Gson produces for null.
	 */
	public static void cacheShieldLocations(Context context, ArrayList<PayWayConfig> payWayConfigs) {
		PaymentConfig.getInstance(context).save("SHIELDLOCATIONSKEY", JSONUtils.objectTojson(payWayConfigs));
	}

}
