/*
 * Gson model of the report reply, which the init reply reuses through InitResponse. A number
 * missing from the reply reads 0 and a missing list reads null, so callers must handle both.
 */
package com.vallavan.aggregatepay.models;

import java.util.ArrayList;

// 支付结果上报接口的返回，字段名即服务端的JSON键
public class PayResultReportResponse {

	/**
	 * The tests store reports for resending on 100 and drop them on 200.
	 */
	private int payResultReportCode;
	/**
	 * The value that turns on saving limits, shield version and first payment differs in the
	 * tests: 100 for report replies and 1 for init replies. Consumption is saved regardless.
	 */
	private int shieldLocationCode;
	private ArrayList<PayWayConfig> payWayConfigs;
	private int shieldVersionId;
	private int firstPayment;
	private ArrayList<PersionLimit> persionLimits;
	private ArrayList<ProvinceLimit> provinceLimits;
	private ArrayList<ProvinceConsume> provinceConsumes;
	/**
	 * With 1 here, the init test expects a GET of sdkUpdateUrl.
	 */
	private int sdkUpdateCode;
	private String sdkUpdateUrl;

	public int getPayResultReportCode() {
		return payResultReportCode;
	}

	public int getShieldLocationCode() {
		return shieldLocationCode;
	}

	public ArrayList<PayWayConfig> getPayWayConfigs() {
		return payWayConfigs;
	}

	public int getShieldVersionId() {
		return shieldVersionId;
	}

	public int getFirstPayment() {
		return firstPayment;
	}

	public ArrayList<PersionLimit> getPersionLimits() {
		return persionLimits;
	}

	public ArrayList<ProvinceLimit> getProvinceLimits() {
		return provinceLimits;
	}

	public ArrayList<ProvinceConsume> getProvinceConsumes() {
		return provinceConsumes;
	}

	public int getSdkUpdateCode() {
		return sdkUpdateCode;
	}

	public String getSdkUpdateUrl() {
		return sdkUpdateUrl;
	}

}
