/*
 * Callback that receives a request status, SUCCESS or FAIL, and the reply as text.
 */
package com.vallavan.aggregatepay.network;

public interface NetWorkResponseString {

    public final static int SUCCESS = 200;
    public final static int FAIL = 300;

    public void handleResponse(int status, String response);

}
