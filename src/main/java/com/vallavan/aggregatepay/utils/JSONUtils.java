/*
 * Converts between objects and JSON through one shared Gson.
 */
package com.vallavan.aggregatepay.utils;

import com.google.gson.Gson;

public class JSONUtils {

	/**
	 * Gson instances are thread-safe, so one instance serves callers on network threads.
	 */
	private static Gson gson = new Gson();

	// 返回为空或无法解析时返回null
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * null becomes the string "null".
	 */
	public static String objectTojson(Object object) {
		return gson.toJson(object);
	}

}
