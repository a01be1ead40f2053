/*
 * Sends a JSON string as an HTTP POST on a new thread, encrypting it with AESUtils.encode, and
 * hands the AESUtils.decode result to a NetWorkResponseString. All requests share one static
 * OkHttpClient with a 15 s connect timeout and 20 s read and write timeouts. Any exception,
 * including a non-2xx status or a decryption error, reaches the callback as FAIL with an empty
 * string. When started through start(), callbacks run on the worker thread, not the caller's.
 */
package com.vallavan.aggregatepay.network;

import com.vallavan.aggregatepay.utils.AESUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PostRequestThread implements Runnable{

	String url;
	String json;
	static OkHttpClient client = new OkHttpClient();

	NetWorkResponseString response;

	static {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setWriteTimeout(20, TimeUnit.SECONDS);
		client.setReadTimeout(20, TimeUnit.SECONDS);
	}

	public PostRequestThread(String url, String json,
			NetWorkResponseString response) {
		this.url = url;
		this.json = json;
		this.response = response;
	}

	public void start(){
		new Thread(this).start();
	}
	
	private String post(String url, String json) throws IOException,
			IllegalBlockSizeException, NoSuchPaddingException,
			BadPaddingException, NoSuchAlgorithmException, InvalidKeyException {

		MediaType JSON = MediaType.parse("application/json; charset=utf-8");

		RequestBody body = RequestBody.create(JSON, AESUtils.encode(json));
		Request request = new Request.Builder().url(url).post(body).build();
		Response response = client.newCall(request).execute();
		// The body of a non-2xx reply is closed before throwing, and run() turns the resulting
		// IOException into FAIL.
		if (!response.isSuccessful()) {
			response.body().close();
			throw new IOException("Unexpected code " + response);
		}
		return response.body().string();
	}

	@Override
	public void run() {
		try {
			String responseStr = post(url, json);
			// An exception thrown by the callback itself while it handles SUCCESS is caught below
			// too, so the callback can then be called a second time with FAIL.
			String decode = AESUtils.decode(responseStr);
			if(response != null){
				response.handleResponse(NetWorkResponseString.SUCCESS, decode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(response != null){
				response.handleResponse(NetWorkResponseString.FAIL, "");
			}
		}
	}
	
	
	
}
