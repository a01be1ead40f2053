/*
 * Links order ids whose report has finished with listeners waiting on them. A listener set before
 * the finish is kept until notifyOrderReportListener fires it once and drops it. A listener set
 * after addReportFinishedOrder fires at once. All methods lock the class, so listeners run while
 * the lock is held.
 */
package com.vallavan.aggregatepay.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// 等待订单的支付结果上报完成
public class OrderConfirmUtils {

	public interface OrderReportListener {
		void onReportFinished(String orderId);
	}

	private static Set<String> finishedOrders = new HashSet<String>();
	private static Map<String, OrderReportListener> listeners = new HashMap<String, OrderReportListener>();

	/**
	 * Finished ids are never removed, so a listener set at any later time still fires.
	 */
	public static synchronized void addReportFinishedOrder(String orderId) {
		finishedOrders.add(orderId);
	}

	public static synchronized void notifyOrderReportListener(String orderId) {
		// Removing the listener means each one fires at most once; an id with no listener does
		// nothing.
		OrderReportListener listener = listeners.remove(orderId);
		if (listener != null) {
			listener.onReportFinished(orderId);
		}
	}

	// 上报已完成则立即回调，否则等上报完成时回调
	public static synchronized void setOrderReportListener(String orderId, OrderReportListener listener) {
		if (finishedOrders.contains(orderId)) {
			listener.onReportFinished(orderId);
		} else {
			listeners.put(orderId, listener);
		}
	}

}
