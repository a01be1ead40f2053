/*
 * Wraps the list of pay-result reports sent for an order; the list is null until it is set.
 */
package com.vallavan.aggregatepay.models;

import java.util.List;

public class PayOrder {

	private List<PayResultReport> payResultReports;

	public List<PayResultReport> getPayResultReports() {
		return payResultReports;
	}

	public void setPayResultReports(List<PayResultReport> payResultReports) {
		this.payResultReports = payResultReports;
	}

}
