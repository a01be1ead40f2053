/*
 * One province's spent amount, saved under a key carrying today's date.
 */
package com.vallavan.aggregatepay.models;

public class ProvinceConsume {

	private int provinceId;
	private double consume;

}
