/*
 * Process-wide static state of the payment SDK: the game's result Handler, the URL for resending
 * reports, and values that callbacks and services read and replace directly.
 */
package com.vallavan.aggregatepay;

import android.os.Handler;

import com.vallavan.aggregatepay.models.PayWayConfig;
import com.vallavan.aggregatepay.models.UserProvider;
import com.vallavan.aggregatepay.models.UserProvince;

import java.util.ArrayList;

public class GamePayment {

	// 游戏传入的回调Handler
	public static Handler resultHandler;
	// BusinessService 补报支付结果的地址，由游戏设置
	public static String payResultReportUrl;

	/**
	 * The init test expects collectorId and payWayConfigs to be filled from the init reply.
	 */
	public static String collectorId;
	public static UserProvider sUserProvider = new UserProvider();
	public static UserProvince sUserProvince = new UserProvince();
	public static ArrayList<PayWayConfig> payWayConfigs;

}
