/*
 * Day and month caps for one pay type; the tests save them under keys suffixed with the type.
 */
package com.vallavan.aggregatepay.models;

public class PersionLimit {

	private int payType;
	private double dayLimit;
	private double monthLimit;

	public int getPayType() {
		return payType;
	}

	public double getDayLimit() {
		return dayLimit;
	}

	public double getMonthLimit() {
		return monthLimit;
	}

}
