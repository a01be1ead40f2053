/*
 * Day and month caps for one province, saved within a JSON list.
 */
package com.vallavan.aggregatepay.models;

public class ProvinceLimit {

	private int provinceId;
	private double dayLimit;
	private double monthLimit;

}
