/*
 * Base class for the network tests under Robolectric. Each test gets a fresh MockWebServer, the
 * application context, new SIM carrier and province objects, and a game Handler on the main looper
 * that copies every message into a list. reply queues a JSON body encrypted the way the SDK
 * expects, and config and received read back saved preferences and delivered messages.
 */
package com.vallavan.aggregatepay.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.models.UserProvider;
import com.vallavan.aggregatepay.models.UserProvince;
import com.vallavan.aggregatepay.utils.AESUtils;
import com.vallavan.aggregatepay.utils.PaymentConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// The payment server (MockWebServer, replies AES-encoded) and the game's Handler
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {

	protected MockWebServer server = new MockWebServer();
	protected Application context;
	private List<Message> messages = new ArrayList<Message>();

	@Before
	public void setUpGame() throws Exception {
		server.start();
		context = RuntimeEnvironment.getApplication();
		// Installed before each test, because GamePayment's static state would otherwise leak
		// between tests.
		GamePayment.resultHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, since the Looper recycles the original once
				// handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};
		// Fresh objects, so SIM values set by one test don't carry into the next.
		GamePayment.sUserProvider = new UserProvider();
		GamePayment.sUserProvince = new UserProvince();
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	// JSON written with single quotes
	protected static String json(String text) {
		// Only swaps quotes, so text containing an apostrophe can't be written this way.
		return text.replace('\'', '"');
	}

	protected void reply(String text) throws Exception {
		// Each call queues one reply, and MockWebServer answers requests in queue order.
		server.enqueue(new MockResponse().setBody(AESUtils.encode(json(text))));
	}

	protected String url() {
		// The same base URL every time; tests append paths such as init or report, which the
		// queued replies ignore.
		return server.url("/").toString();
	}

	// the saved settings, separated by spaces
	protected String config(String... keys) {
		String values = "";
		for (String key : keys) {
			// A key never saved prints as null. The leading space is cut below, so keys holding 1
			// and 2 give "1 2".
			values += " " + context.getSharedPreferences(PaymentConfig.NAME, 0).getString(key, null);
		}
		return values.substring(1);
	}

	protected List<Message> received() {
		// idle runs every message already queued on the main looper, so anything background
		// threads sent before this call is in the list.
		shadowOf(Looper.getMainLooper()).idle();
		return messages;
	}

}
