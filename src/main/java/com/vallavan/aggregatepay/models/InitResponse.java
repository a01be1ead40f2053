/*
 * Gson model of the init reply: the collector id, a location code, each SIM's province and
 * carrier, and the user id. It also carries every field of the report reply it extends.
 */
package com.vallavan.aggregatepay.models;

// 初始化接口的返回，字段名即服务端的JSON键；屏蔽地区、限额、消费与SDK更新的字段同支付结果上报的返回
public class InitResponse extends PayResultReportResponse {

	private String collectorId;
	/**
	 * In InitCallbackTest, code 100 keeps only SIM 1's province, 101 keeps both SIMs, and 0 leaves
	 * the saved provinces untouched.
	 */
	private int userLocationCode;
	private int SIM_1_LocationId;
	private int SIM_1_ProvinderId;
	private int SIM_2_LocationId;
	private int SIM_2_ProvinderId;
	private int userIdCode;
	private int userId;

	public String getCollectorId() {
		return collectorId;
	}

	public int getUserLocationCode() {
		return userLocationCode;
	}

	public int getSIM_1_LocationId() {
		return SIM_1_LocationId;
	}

	public int getSIM_1_ProvinderId() {
		return SIM_1_ProvinderId;
	}

	public int getSIM_2_LocationId() {
		return SIM_2_LocationId;
	}

	public int getSIM_2_ProvinderId() {
		return SIM_2_ProvinderId;
	}

	public int getUserIdCode() {
		return userIdCode;
	}

	public int getUserId() {
		return userId;
	}

}
