/*
 * Fetches a URL with GET on a new thread, using PostRequestThread's shared OkHttp client, and
 * hands the body to a NetWorkResponseInputstream. Any error before the body opens gives FAIL with
 * null. Otherwise the callback gets SUCCESS with the stream, which is closed after the callback
 * returns.
 */
package com.vallavan.aggregatepay.network;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

public class DownloadFileThread implements Runnable {

	String url;

	NetWorkResponseInputstream response;

	public DownloadFileThread(String url, NetWorkResponseInputstream response) {
		this.url = url;
		this.response = response;
	}

	/**
	 * start runs the download on a new thread; the tests call run directly so they block until the
	 * callback finishes.
	 */
	public void start() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		InputStream is;
		try {
			Request request = new Request.Builder().url(url).build();
			Response res = PostRequestThread.client.newCall(request).execute();
			// A non-2xx reply closes its body before throwing, so the connection is released, and
			// then takes the same FAIL path as a network error.
			if (!res.isSuccessful()) {
				res.body().close();
				throw new IOException("Unexpected code " + res);
			}
			is = res.body().byteStream();
		} catch (Exception e) {
			e.printStackTrace();
			response.handleResponse(NetWorkResponseInputstream.FAIL, null);
			return;
		}
		// The callback must finish reading the stream before it returns, since the stream is
		// closed right after. An IOException from it is only printed.
		try (is) {
			response.handleResponse(NetWorkResponseInputstream.SUCCESS, is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
