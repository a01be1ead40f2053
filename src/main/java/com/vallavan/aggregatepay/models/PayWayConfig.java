/*
 * A pay type with the provinces it is barred in, cached as JSON.
 */
package com.vallavan.aggregatepay.models;

public class PayWayConfig {

	private int payType;
	// 屏蔽的省份
	private String shieldLocations;

}
