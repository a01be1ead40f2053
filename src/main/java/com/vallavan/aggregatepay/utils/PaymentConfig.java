/*
 * Writes string settings to the private payment_config SharedPreferences. Each getInstance call
 * wraps a fresh handle, while Android shares the underlying file.
 */
package com.vallavan.aggregatepay.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PaymentConfig {

	public static final String NAME = "payment_config";

	private SharedPreferences preferences;

	private PaymentConfig(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PaymentConfig getInstance(Context context) {
		return new PaymentConfig(context);
	}

	public void save(String key, String value) {
		// commit writes synchronously, blocking the calling thread until the disk write ends.
		preferences.edit().putString(key, value).commit();
	}

}
