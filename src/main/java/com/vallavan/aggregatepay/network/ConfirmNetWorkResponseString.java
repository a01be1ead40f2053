/*
 * Forwards the decrypted reply of a confirm request to the shared GamePayment.resultHandler
 * through CallBackUtils.confirmCallBack, or an empty string when the request failed.
 */
package com.vallavan.aggregatepay.network;

import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.utils.CallBackUtils;

public class ConfirmNetWorkResponseString implements NetWorkResponseString {

	@Override
	public void handleResponse(int status, String response) {
		if(status == SUCCESS){
			CallBackUtils.confirmCallBack(GamePayment.resultHandler, response);
		}else{
			CallBackUtils.confirmCallBack(GamePayment.resultHandler, "");
		}
	}

}
