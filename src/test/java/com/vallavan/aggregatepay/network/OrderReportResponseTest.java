/*
 * Checks OrderReportResponse, which handles the reply to an order's pay-result report: who is
 * notified, which settings are saved, and when a report goes to the database for resending. It
 * also checks that BusinessService resends the stored rows and that ServiceOrderReportResponse
 * deletes them only on success. Waiters register through OrderConfirmUtils and append to a shared
 * string, and stored rows are read back through DbUtils.
 */
package com.vallavan.aggregatepay.network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lidroid.xutils.DbUtils;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.controller.service.BusinessService;
import com.vallavan.aggregatepay.models.PayOrder;
import com.vallavan.aggregatepay.models.PayResultReport;
import com.vallavan.aggregatepay.utils.AESUtils;
import com.vallavan.aggregatepay.utils.DateTimeUtils;
import com.vallavan.aggregatepay.utils.OrderConfirmUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderReportResponseTest extends ServerCase {

	private String notified = "";

	/**
	 * Builds a handler for an order carrying one report with the given id and status.
	 */
	private OrderReportResponse report(String orderId, int orderStatus) {
		PayResultReport report = new PayResultReport();
		report.setUserOrderId(orderId);
		report.setOrderStatus(orderStatus);
		PayOrder order = new PayOrder();
		order.setPayResultReports(new ArrayList<PayResultReport>());
		order.getPayResultReports().add(report);
		return new OrderReportResponse(context, order);
	}

	/**
	 * Each notified id is appended with a trailing space, so the order of firing shows in one
	 * string.
	 */
	private void await(String orderId) {
		OrderConfirmUtils.setOrderReportListener(orderId, new OrderConfirmUtils.OrderReportListener() {
			@Override
			public void onReportFinished(String orderId) {
				notified += orderId + " ";
			}
		});
	}

	private List<PayResultReport> stored() throws Exception {
		return DbUtils.create(context).findAll(PayResultReport.class);
	}

	@Test
	public void paidReportNotifiesWaiterAndAppliesLimits() throws Exception {
		// paid1 and unpaid1 wait before any reply arrives.
		await("paid1");
		await("unpaid1");
		reply("{'payResultReportCode':200,'shieldLocationCode':100,'shieldVersionId':4,'firstPayment':2,"
				+ "'persionLimits':[{'payType':1,'dayLimit':10,'monthLimit':100}]}");
		new PostRequestThread(url(), "{}", report("paid1", 2)).run();
		// An empty reply to a status-1 report neither notifies nor stores it.
		report("unpaid1", 1).handleResponse(NetWorkResponseString.SUCCESS, "");
		// paid1 has already finished, so this waiter fires at once; paid1 therefore appears twice.
		await("paid1");

		assertEquals("paid1 paid1 ", notified);
		// Shield code 100 applies the version, first payment and pay type 1 limits. provincelimit
		// is empty because the reply has none, so the joined string ends in a space.
		assertEquals("4 2 10.0 100.0 ", config("SHIELDLOCATIONVERSIONKEY", "firstpayment", "persiondaylimit_1",
				"persionmonthlimit_1", "provincelimit"));
		// Code 200 leaves nothing stored.
		assertEquals(0, stored().size());
	}

	@Test
	public void reportsAreStoredOnFailureOrCode100() throws Exception {
		// A FAIL and a code 100 reply store their reports; code 200 does not, so only o1 and o2
		// are read back, in insert order.
		report("o1", 2).handleResponse(NetWorkResponseString.FAIL, "");
		report("o2", 2).handleResponse(NetWorkResponseString.SUCCESS, json("{'payResultReportCode':100}"));
		report("o3", 2).handleResponse(NetWorkResponseString.SUCCESS, json("{'payResultReportCode':200}"));

		List<PayResultReport> reports = stored();
		assertEquals("2 o1 2 o2", reports.size() + " " + reports.get(0).getUserOrderId() + " "
				+ reports.get(0).getOrderStatus() + " " + reports.get(1).getUserOrderId());
	}

	@Test
	public void withoutShieldCodeOnlyConsumptionIsSaved() {
		// Shield code 1 saves the day's consumption but not the version or province limits, which
		// read null because they were never written.
		report("o4", 1).handleResponse(NetWorkResponseString.SUCCESS,
				json("{'shieldLocationCode':1,'provinceConsumes':[{'provinceId':11,'consume':6}]}"));

		assertEquals(json("[{'provinceId':11,'consume':6.0}] null null"), config("provinceconsume_"
				+ DateTimeUtils.getCurrentDay(), "SHIELDLOCATIONVERSIONKEY", "provincelimit"));
	}

	@Test
	public void businessServiceResendsStoredReportsAndDeletesThem() throws Exception {
		// Two failed reports become rows 1 and 2.
		report("o5", 2).handleResponse(NetWorkResponseString.FAIL, "");
		report("o6", 2).handleResponse(NetWorkResponseString.FAIL, "");
		reply("{}");
		GamePayment.payResultReportUrl = url();
		// startCommand returns once the post thread is started. The test waits on the server for
		// the request, then polls up to 5 seconds for the rows to be deleted.
		Robolectric.buildService(BusinessService.class, new Intent()).create().startCommand(0, 1);

		// The body is decrypted and compared with the rows, database ids included.
		assertEquals(json("[{'id':1,'userOrderId':'o5','orderStatus':2},{'id':2,'userOrderId':'o6','orderStatus':2}]"),
				AESUtils.decode(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8()));
		for (int i = 0; i < 100 && stored().size() > 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, stored().size());
	}

	@Test
	public void failedResendKeepsReports() throws Exception {
		report("o7", 2).handleResponse(NetWorkResponseString.FAIL, "");
		// A 500 reply to the resend leaves the stored row in place.
		server.enqueue(new MockResponse().setResponseCode(500));
		new PostRequestThread(url(), "[]", new ServiceOrderReportResponse(context, stored())).run();

		assertEquals(1, stored().size());
	}

}
