/*
 * Turns the reply to a charge confirmation into a CHARGE_SUCCESS_WITH_CONFIRM message for the
 * game's Handler. The message is tagged with the prop and order ids given at construction.
 */
package com.vallavan.aggregatepay.network;

import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.utils.CallBackUtils;

import org.json.JSONObject;

public class ChargeConfirmNetWorkResponseString implements NetWorkResponseString {

	String orderId;
	String propId;

	public ChargeConfirmNetWorkResponseString(String orderId,String propId) {
		this.orderId = orderId;
		this.propId = propId;
	}

	@Override
	public void handleResponse(int status, String response) {
		// On any other status the game still gets the same message. It carries a reply built here,
		// with orderConfirm "1", orderStatus 2 and the order id, in place of the server's.
		if (status == SUCCESS) {
			CallBackUtils.chargeCallBackSucessWithConfirm(GamePayment.resultHandler, propId,orderId
					, response);
		} else {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("orderConfirm", "1");
				jsonObject.put("orderStatus", 2);
				jsonObject.put("userOrderId", orderId);
				CallBackUtils.chargeCallBackSucessWithConfirm(GamePayment.resultHandler,propId, orderId,
						jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
