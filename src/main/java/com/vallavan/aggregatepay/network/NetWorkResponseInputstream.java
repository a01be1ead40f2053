/*
 * Callback for requests whose reply is a raw stream, with status SUCCESS (200) or FAIL (300).
 */
package com.vallavan.aggregatepay.network;

import java.io.InputStream;

public interface NetWorkResponseInputstream {

	public final static int SUCCESS = 200;
	public final static int FAIL = 300;

	public void handleResponse(int status, InputStream is);

}
