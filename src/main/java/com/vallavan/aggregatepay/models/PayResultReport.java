/*
 * One order's pay result, as posted to the server and, when a report fails, stored as a database
 * row.
 */
package com.vallavan.aggregatepay.models;

public class PayResultReport {

	// 数据库绑定的id
	private int id;
	private String userOrderId;
	/**
	 * The tests use 2 for a paid order, whose report notifies waiters, and 1 otherwise.
	 */
	private int orderStatus;

	public String getUserOrderId() {
		return userOrderId;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

}
