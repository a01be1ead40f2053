/*
 * Each callback packs its strings into a Bundle and posts a Message whose what is one of the three
 * codes. The game's handleMessage switches on what and reads the keys used here. Messages are
 * queued to the Handler's Looper, so they are handled later on that thread, not inside the caller.
 */
package com.vallavan.aggregatepay.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// 通过游戏传入的Handler回调游戏
public class CallBackUtils {

	public static final int INIT_FAIL = 1;
	public static final int CONFIRM = 2;
	public static final int CHARGE_SUCCESS_WITH_CONFIRM = 3;

	/**
	 * InitCallbackTest expects code "1002" for an empty or unparsable init reply and "1001" for a
	 * network failure.
	 */
	public static void initCallBackFail(Handler handler, String msg, String code) {
		Bundle data = new Bundle();
		data.putString("msg", msg);
		data.putString("code", code);
		send(handler, INIT_FAIL, data);
	}

	public static void confirmCallBack(Handler handler, String response) {
		Bundle data = new Bundle();
		data.putString("response", response);
		send(handler, CONFIRM, data);
	}

	public static void chargeCallBackSucessWithConfirm(Handler handler, String propId, String orderId,
			String response) {
		Bundle data = new Bundle();
		data.putString("propId", propId);
		data.putString("orderId", orderId);
		data.putString("response", response);
		send(handler, CHARGE_SUCCESS_WITH_CONFIRM, data);
	}

	private static void send(Handler handler, int what, Bundle data) {
		// If GamePayment.resultHandler was never set, the handler here is null and this call
		// throws NullPointerException.
		Message message = handler.obtainMessage(what);
		message.setData(data);
		handler.sendMessage(message);
	}

}
