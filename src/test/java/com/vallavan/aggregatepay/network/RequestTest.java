/*
 * Checks the transport and the simple reply handlers. PostRequestThread sends AES-encrypted JSON
 * and hands back the decrypted reply, and a failure comes back as status 300 with an empty body. A
 * confirm reply reaches the game unchanged, and the charge callback builds its fallback reply. An
 * SDK download is written to update/ap and broadcast.
 */
package com.vallavan.aggregatepay.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.vallavan.aggregatepay.utils.AESUtils;
import com.vallavan.aggregatepay.utils.CallBackUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RequestTest extends ServerCase {

	/**
	 * Collects callback results across threads; poll with a timeout waits for the background
	 * request.
	 */
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();

	/**
	 * start runs the request on a new thread, so its result arrives later through replies.
	 */
	private void post(String url) {
		new PostRequestThread(url, "{}", new NetWorkResponseString() {
			@Override
			public void handleResponse(int status, String response) {
				replies.add(status + " " + response);
			}
		}).start();
	}

	@Test
	public void postsEncodedJsonAndHandsOnDecodedReply() throws Exception {
		reply("{'ok':1}");
		post(url());

		// Status 200 with the decrypted body; the request body must decrypt to the JSON that was
		// sent.
		assertEquals("200 {\"ok\":1}", replies.poll(10, TimeUnit.SECONDS));
		assertEquals("{}", AESUtils.decode(server.takeRequest().getBody().readUtf8()));
	}

	@Test
	public void errorReplyDeadAddressAndUndecodableBodyFail() throws Exception {
		// Three failures: a 500 reply, a body that was never encrypted, and, after shutdown, a
		// dead address. Each gives status 300 and an empty response, not null.
		server.enqueue(new MockResponse().setResponseCode(500).setBody(AESUtils.encode("{}")));
		server.enqueue(new MockResponse().setBody("not encoded"));
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				server.shutdown();
			}
			post(url());
			assertEquals("300 ", replies.poll(10, TimeUnit.SECONDS));
		}
	}

	@Test
	public void confirmReplyOrEmptyReachesGame() throws Exception {
		reply("{'orderConfirm':'0'}");
		// The decrypted reply is forwarded as a CONFIRM message; on FAIL the response sent is
		// empty, not the text passed in.
		new PostRequestThread(url(), "{}", new ConfirmNetWorkResponseString()).run();
		new ConfirmNetWorkResponseString().handleResponse(NetWorkResponseString.FAIL, "x");

		assertEquals(CallBackUtils.CONFIRM, received().get(0).what);
		assertEquals(json("{'orderConfirm':'0'}"), received().get(0).getData().getString("response"));
		assertEquals("", received().get(1).getData().getString("response"));
	}

	@Test
	public void chargeSuccessCarriesConfirmOrPaidStatus() throws Exception {
		reply("{'orderConfirm':'0'}");
		new PostRequestThread(url(), "{}", new ChargeConfirmNetWorkResponseString("o1", "p1")).run();
		new ChargeConfirmNetWorkResponseString("o2", "p2").handleResponse(NetWorkResponseString.FAIL, "");

		assertEquals(CallBackUtils.CHARGE_SUCCESS_WITH_CONFIRM, received().get(0).what);
		// o1 carries the server's reply; o2 failed, so it carries the reply built locally with
		// orderConfirm "1" and status 2.
		String[] expected = { "p1 o1 {'orderConfirm':'0'}", "p2 o2 {'orderConfirm':'1','orderStatus':2,'userOrderId':'o2'}" };
		for (int i = 0; i < 2; i++) {
			Bundle data = received().get(i).getData();
			assertEquals(json(expected[i]), data.getString("propId") + " " + data.getString("orderId") + " "
					+ data.getString("response"));
		}
	}

	@Test
	public void sdkUpdateIsSavedAndBroadcast() throws Exception {
		server.enqueue(new MockResponse().setBody("new sdk"));
		// run blocks until the stream is saved: the body lands in files/update/ap, and the SDK's
		// update broadcast carries that path under FILEPATH.
		new DownloadFileThread(url(), new SdkupdateNetWorkResponseInputstream(context)).run();

		Intent intent = shadowOf(context).getBroadcastIntents().get(0);
		File file = new File(context.getFilesDir(), "update/ap");
		assertEquals("com.vallavan.aggregatepay.UPDATESDKVERSION " + file, intent.getAction() + " "
				+ intent.getStringExtra("FILEPATH"));
		assertEquals("new sdk", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

}
