/*
 * Handles the server reply to a payment result report for one PayOrder. First, whatever the
 * request outcome, a paid order in the first report is marked as reported, and waiting listeners
 * are notified through OrderConfirmUtils. Then a failed request, or a reply with code 100, stores
 * the reports in the local xUtils database. A parsed reply also refreshes shield configs, spending
 * limits and today's province consumption in PaymentConfig, and may start an SDK update download,
 * using the same key scheme as InitCallback.
 */
package com.vallavan.aggregatepay.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.models.PayOrder;
import com.vallavan.aggregatepay.models.PayResultReport;
import com.vallavan.aggregatepay.models.PayResultReportResponse;
import com.vallavan.aggregatepay.models.PersionLimit;
import com.vallavan.aggregatepay.models.ProvinceConsume;
import com.vallavan.aggregatepay.models.ProvinceLimit;
import com.vallavan.aggregatepay.utils.CacheUtils;
import com.vallavan.aggregatepay.utils.DateTimeUtils;
import com.vallavan.aggregatepay.utils.JSONUtils;
import com.vallavan.aggregatepay.utils.OrderConfirmUtils;
import com.vallavan.aggregatepay.utils.PaymentConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class OrderReportResponse implements NetWorkResponseString {

	private Context context;
	private PayOrder payOrder;

	public OrderReportResponse(Context context, PayOrder order) {
		this.context = context;
		this.payOrder = order;
	}

	@Override
	public void handleResponse(int status, String response) {
		// Only the first report decides the callback, so a non-null list must hold at least one
		// entry.
		List<PayResultReport> resultReport = payOrder.getPayResultReports();
		// 回调支付结果
		if (resultReport != null) {
			PayResultReport payResultReport = resultReport.get(0);
			if (payResultReport != null) {
				String orderId = payResultReport.getUserOrderId();
				int orderStatus = payResultReport.getOrderStatus();

				// 只有为支付成功的，才回调
				if(orderStatus == 2){
					// 添加到已经上报成功的集合中
					OrderConfirmUtils.addReportFinishedOrder(orderId);
					// 判断集合中有没有需要回调的监听器
					OrderConfirmUtils.notifyOrderReportListener(orderId);
				}
			}
		}

		// PostRequestThread delivers FAIL on any exception, including a non-2xx HTTP status. The
		// reports are then kept with saveBindingIdAll, and a DbException is only printed.
		if (status == FAIL) {
			// 上报失败，将上报数据保存到数据库中
			DbUtils db = DbUtils.create(context);
			try {
				db.saveBindingIdAll(resultReport);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			// A SUCCESS with an empty or unparseable body does nothing further.
			if (!TextUtils.isEmpty(response)) {
				PayResultReportResponse prr = JSONUtils.jsonToObject(response,
						PayResultReportResponse.class);
				if (prr != null) {
					int payResultReportCode = prr.getPayResultReportCode();
					// Code 100 stores the reports exactly as a failed request does.
					if (payResultReportCode == 100) {
						// 将上报数据保存到数据库中
						DbUtils db = DbUtils.create(context);
						try {
							db.saveBindingIdAll(resultReport);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					int shieldLocationCode = prr.getShieldLocationCode();
					// Only code 100 replaces shield configs, the first-payment flag and limits;
					// both branches write today's province consumption.
					if (shieldLocationCode == 100) {
						GamePayment.payWayConfigs = prr.getPayWayConfigs();
						CacheUtils.cacheShieldLocations(context,
								GamePayment.payWayConfigs);
						PaymentConfig.getInstance(context).save(
								"SHIELDLOCATIONVERSIONKEY",
								String.valueOf(prr.getShieldVersionId()));

						int firstPayment = prr.getFirstPayment();
						PaymentConfig.getInstance(context).save("firstpayment",
								String.valueOf(firstPayment));

						ArrayList<PersionLimit> persionLimits = prr
								.getPersionLimits();
						// One day and one month limit are written per pay type; with none sent,
						// pay types 1 to 5 are cleared.
						if (persionLimits != null && persionLimits.size() > 0) {
							for (PersionLimit persionLimit : persionLimits) {
								int payType = persionLimit.getPayType();
								double dayLimit = persionLimit.getDayLimit();
								double monthLimit = persionLimit
										.getMonthLimit();

								PaymentConfig.getInstance(context).save(
										"persiondaylimit_" + payType,
										String.valueOf(dayLimit));
								PaymentConfig.getInstance(context).save(
										"persionmonthlimit_" + payType,
										String.valueOf(monthLimit));
							}
						} else {
							for (int i = 1; i < 6; i++) {
								PaymentConfig.getInstance(context).save(
										"persiondaylimit_" + i, "");
								PaymentConfig.getInstance(context).save(
										"persionmonthlimit_" + i, "");
							}
						}

						ArrayList<ProvinceLimit> provinceLimits = prr
								.getProvinceLimits();
						if (provinceLimits != null && provinceLimits.size() > 0) {
							PaymentConfig.getInstance(context).save(
									"provincelimit",
									JSONUtils.objectTojson(provinceLimits));
						} else {
							PaymentConfig.getInstance(context).save(
									"provincelimit", "");
						}
						
						ArrayList<ProvinceConsume> provinceConsumes = prr.getProvinceConsumes();
						PaymentConfig.getInstance(context).save(
								"provinceconsume_"+DateTimeUtils.getCurrentDay(),
								JSONUtils.objectTojson(provinceConsumes));
					} else {
						// Without a shield update, only today's consumption entry is rewritten.
						ArrayList<ProvinceConsume> provinceConsumes = prr
								.getProvinceConsumes();
						PaymentConfig.getInstance(context).save(
								"provinceconsume_"
										+ DateTimeUtils.getCurrentDay(),
								JSONUtils.objectTojson(provinceConsumes));
					}
					int sdkUpdateCode = prr.getSdkUpdateCode();
					// A nonzero update code downloads the new SDK file on its own thread.
					if (sdkUpdateCode != 0) {
						DownloadFileThread sdkupdate = new DownloadFileThread(
								prr.getSdkUpdateUrl(),
								new SdkupdateNetWorkResponseInputstream(
										context));
						sdkupdate.start();
					}
				}
			}
		}
	}
}
