/*
 * Walks through a game's use of the SDK against a local mock server. It installs the result
 * Handler and runs init. It then waits on an order's report and, once the report finishes, sends a
 * charge confirmation whose reply reaches the Handler. Replies are queued up front in the order
 * the requests consume them, and the run ends by printing the saved settings and stored reports
 * instead of asserting.
 */
package com.vallavan.aggregatepay.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.DbUtils;
import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.models.PayOrder;
import com.vallavan.aggregatepay.models.PayResultReport;
import com.vallavan.aggregatepay.network.ChargeConfirmNetWorkResponseString;
import com.vallavan.aggregatepay.network.InitCallback;
import com.vallavan.aggregatepay.network.OrderReportResponse;
import com.vallavan.aggregatepay.network.PostRequestThread;
import com.vallavan.aggregatepay.network.ServerCase;
import com.vallavan.aggregatepay.utils.JSONUtils;
import com.vallavan.aggregatepay.utils.OrderConfirmUtils;
import com.vallavan.aggregatepay.utils.PaymentConfig;

import org.junit.Test;

import java.util.ArrayList;

// A game's calls to the SDK, with MockWebServer as the payment server: mvn -q test -Dtest=PaymentExample
public class PaymentExample extends ServerCase {

	private int callbacks;

	@Test
	public void pay() throws Exception {
		// Replaces the handler ServerCase installed, so messages are counted here instead of
		// collected.
		GamePayment.resultHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				callbacks++;
				System.out.println("game's handler: what=" + msg.what + " " + msg.getData());
			}
		};
		reply("{'collectorId':'c1','userLocationCode':100,'SIM_1_LocationId':11,'SIM_1_ProvinderId':1,"
				+ "'userIdCode':1,'userId':42}");
		// run executes the request on this thread, so init has finished before the order steps
		// start.
		new PostRequestThread(url() + "init", json("{'gameId':'g1'}"), new InitCallback(context)).run();

		PayResultReport report = new PayResultReport();
		report.setUserOrderId("order1");
		report.setOrderStatus(2);
		PayOrder order = new PayOrder();
		order.setPayResultReports(new ArrayList<PayResultReport>());
		order.getPayResultReports().add(report);
		// Both replies are queued before the report is sent: the first answers the report and the
		// second answers the confirm request the listener posts.
		reply("{'payResultReportCode':100,'provinceConsumes':[{'provinceId':11,'consume':6}]}");
		reply("{'orderConfirm':'0','orderStatus':2,'userOrderId':'order1'}");
		// The listener is registered before the report runs, so it waits in OrderConfirmUtils
		// until the reply to this status-2 report finishes the order.
		OrderConfirmUtils.setOrderReportListener("order1", new OrderConfirmUtils.OrderReportListener() {
			@Override
			public void onReportFinished(String orderId) {
				new PostRequestThread(url() + "confirm", json("{'userOrderId':'order1'}"),
						new ChargeConfirmNetWorkResponseString(orderId, "prop1")).start();
			}
		});
		new PostRequestThread(url() + "report", JSONUtils.objectTojson(order.getPayResultReports()),
				new OrderReportResponse(context, order)).run();

		// The confirm runs on its own thread, so this polls up to 200 times at 50 ms, about 10
		// seconds. Each pass idles the main looper so the queued message gets delivered.
		for (int i = 0; i < 200 && callbacks == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("settings: " + context.getSharedPreferences(PaymentConfig.NAME, 0).getAll());
		System.out.println("stored reports: "
				+ JSONUtils.objectTojson(DbUtils.create(context).findAll(PayResultReport.class)));
	}

}
