/*
 * Checks how InitCallback applies an init reply: the globals and preferences it fills, how the
 * location code picks SIM provinces, that missing limits clear old ones, and which failure codes
 * reach the game. It also checks that the service-side callback starts BusinessService. Most tests
 * pass plain JSON straight to handleResponse, and two go through PostRequestThread and the mock
 * server.
 */
package com.vallavan.aggregatepay.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.controller.service.BusinessService;
import com.vallavan.aggregatepay.utils.DateTimeUtils;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class InitCallbackTest extends ServerCase {

	/**
	 * Shared reply fields: two SIMs in provinces 11 and 12 with carriers 1 and 2, user 42, shield
	 * code 1 with version 3, and one pay way barring province 11.
	 */
	private static final String SIMS = "'SIM_1_LocationId':11,'SIM_1_ProvinderId':1,'SIM_2_LocationId':12,"
			+ "'SIM_2_ProvinderId':2,'userIdCode':1,'userId':42,'shieldLocationCode':1,'shieldVersionId':3,"
			+ "'payWayConfigs':[{'payType':2,'shieldLocations':'11'}]";

	/**
	 * Skips the network: handleResponse gets plain JSON with SUCCESS, as if the reply were already
	 * decrypted.
	 */
	private void init(String reply) {
		new InitCallback(context).handleResponse(NetWorkResponseString.SUCCESS, json(reply));
	}

	@Test
	public void initReplyIsAppliedAndStartsSdkUpdate() throws Exception {
		reply("{'collectorId':'c7','userLocationCode':201," + SIMS + ",'firstPayment':1,"
				+ "'persionLimits':[{'payType':2,'dayLimit':30,'monthLimit':300}],"
				+ "'provinceLimits':[{'provinceId':11,'dayLimit':50}],'provinceConsumes':[{'consume':8}],"
				+ "'sdkUpdateCode':1,'sdkUpdateUrl':'" + url() + "ap'}");
		// The 404 answers the SDK download that sdkUpdateCode 1 starts, so the download fails
		// without writing a file.
		server.enqueue(new MockResponse().setResponseCode(404));
		new PostRequestThread(url(), "{}", new InitCallback(context)).run();

		// collectorId and payWayConfigs are read from GamePayment, not from preferences.
		assertEquals("c7 1", GamePayment.collectorId + " " + GamePayment.payWayConfigs.size());
		// Values come in key order. Fields missing from a list item are saved with Gson's
		// defaults, which is why provinceId 0 and monthLimit 0.0 appear.
		assertEquals(json("{'sim_1_Provider':1,'sim_2_Provider':2} {'sim_1_Province':11,'sim_2_Province':12} 42 "
				+ "[{'payType':2,'shieldLocations':'11'}] 3 1 30.0 300.0 "
				+ "[{'provinceId':11,'dayLimit':50.0,'monthLimit':0.0}] [{'provinceId':0,'consume':8.0}]"),
				config("USERPROVIDERKEY", "USERPROVINCEKEY", "USERIDKEY", "SHIELDLOCATIONSKEY",
						"SHIELDLOCATIONVERSIONKEY", "firstpayment", "persiondaylimit_2", "persionmonthlimit_2",
						"provincelimit", "provinceconsume_" + DateTimeUtils.getCurrentDay()));
		// The first request taken is the init POST. The second comes from the download thread, so
		// it gets up to 10 seconds and must be GET /ap.
		server.takeRequest();
		assertEquals("GET /ap", server.takeRequest(10, TimeUnit.SECONDS).getRequestLine().substring(0, 7));
	}

	@Test
	public void locationCodePicksTheSims() {
		// Code 100 keeps only SIM 1's province; 101 keeps both.
		init("{'userLocationCode':100," + SIMS + "}");
		assertEquals(json("{'sim_1_Province':11,'sim_2_Province':0}"), config("USERPROVINCEKEY"));
		init("{'userLocationCode':101," + SIMS + "}");
		assertEquals(json("{'sim_1_Province':11,'sim_2_Province':12}"), config("USERPROVINCEKEY"));
		// Code 0 with no SIM fields leaves the saved provinces alone: the cache still shows 12
		// although the in-memory value was set to 0.
		GamePayment.sUserProvince.setSim_2_Province(0);
		init("{'userLocationCode':0}");
		assertEquals(json("{'sim_1_Province':11,'sim_2_Province':12}"), config("USERPROVINCEKEY"));
	}

	@Test
	public void missingLimitsAreCleared() {
		init("{'shieldLocationCode':1,'persionLimits':[{'payType':1,'dayLimit':3}],'provinceLimits':[{}]}");
		// The second reply has an empty persion list and no province limits, so it must clear what
		// the first one saved.
		init("{'shieldLocationCode':1,'persionLimits':[]}");

		// Six empty values joined by five spaces. Cleared keys are saved as empty strings,
		// including pay types 3 and 5 that no reply named; an unsaved key would print null.
		assertEquals("     ", config("persiondaylimit_1", "persionmonthlimit_1", "persiondaylimit_5",
				"persionmonthlimit_5", "provincelimit", "persiondaylimit_3"));
	}

	@Test
	public void emptyOrInvalidReplyAndNetworkFailureReachGame() {
		// An empty reply and an unparsable one both reach the game as code 1002; a FAIL status
		// gives 1001.
		init("");
		init("<html>");
		new InitCallback(context).handleResponse(NetWorkResponseString.FAIL, "");

		String codes = "";
		// what 1 is CallBackUtils.INIT_FAIL.
		for (Message message : received()) {
			codes += message.what + ":" + message.getData().getString("code") + " ";
		}
		assertEquals("1:1002 1:1002 1:1001 ", codes);
	}

	@Test
	public void serviceInitCachesAndStartsBusinessService() throws Exception {
		reply("{'userLocationCode':100," + SIMS + "}");
		// ServiceInitCallback caches the carrier, user id and shield settings, with code 100
		// keeping only SIM 1's carrier, then starts BusinessService.
		new PostRequestThread(url(), "{}", new ServiceInitCallback(context)).run();

		assertEquals(json("{'sim_1_Provider':1,'sim_2_Provider':0} 42 [{'payType':2,'shieldLocations':'11'}] 3"),
				config("USERPROVIDERKEY", "USERIDKEY", "SHIELDLOCATIONSKEY", "SHIELDLOCATIONVERSIONKEY"));
		assertEquals(BusinessService.class.getName(),
				shadowOf(context).getNextStartedService().getComponent().getClassName());
	}

}
