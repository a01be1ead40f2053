/*
 * Applies the server's init reply by parsing the JSON into InitResponse and then handling each
 * section whose code is nonzero. The sections are independent of each other: user location per SIM
 * slot, user id, shield-location configs with spending limits and today's province consumption,
 * and an SDK update download. Results go into static GamePayment fields, the CacheUtils caches and
 * PaymentConfig keys. A failed request reports init failure code 1001 through CallBackUtils, and
 * an unparseable body reports code 1002; a successful parse calls no callback here.
 */
package com.vallavan.aggregatepay.network;

import android.content.Context;

import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.models.InitResponse;
import com.vallavan.aggregatepay.models.PayWayConfig;
import com.vallavan.aggregatepay.models.PersionLimit;
import com.vallavan.aggregatepay.models.ProvinceConsume;
import com.vallavan.aggregatepay.models.ProvinceLimit;
import com.vallavan.aggregatepay.utils.CacheUtils;
import com.vallavan.aggregatepay.utils.CallBackUtils;
import com.vallavan.aggregatepay.utils.DateTimeUtils;
import com.vallavan.aggregatepay.utils.JSONUtils;
import com.vallavan.aggregatepay.utils.PaymentConfig;

import java.util.ArrayList;

public class InitCallback implements NetWorkResponseString {

	Context context;

	public InitCallback(Context context) {
		this.context = context;
	}

	@Override
	public void handleResponse(int status, String response) {
		if (status == SUCCESS) {
			InitResponse initResponse = JSONUtils.jsonToObject(response,
					InitResponse.class);
			if (initResponse != null) {
				// collectorId is set on every parsed reply, before any section code is checked.
				GamePayment.collectorId = initResponse.getCollectorId();
				int userLocationCode = initResponse.getUserLocationCode();
				// A code of 0 skips location handling. 100 sets only SIM 1, 101 sets only SIM 2
				// and 201 sets both; any other nonzero code changes nothing but still re-caches
				// the holders.
				if (userLocationCode != 0) {
					if (userLocationCode == 100) {
						int sim_1_locationId = initResponse
								.getSIM_1_LocationId();
						int sim_1_provinderId = initResponse
								.getSIM_1_ProvinderId();

						GamePayment.sUserProvider
								.setSim_1_Provider(sim_1_provinderId);
						GamePayment.sUserProvince
								.setSim_1_Province(sim_1_locationId);
					} else if (userLocationCode == 101) {
						int sim_2_locationId = initResponse
								.getSIM_2_LocationId();
						int sim_2_provinderId = initResponse
								.getSIM_2_ProvinderId();

						GamePayment.sUserProvider
								.setSim_2_Provider(sim_2_provinderId);
						GamePayment.sUserProvince
								.setSim_2_Province(sim_2_locationId);
					} else if (userLocationCode == 201) {
						int sim_1_locationId = initResponse
								.getSIM_1_LocationId();
						int sim_1_provinderId = initResponse
								.getSIM_1_ProvinderId();
						int sim_2_locationId = initResponse
								.getSIM_2_LocationId();
						int sim_2_provinderId = initResponse
								.getSIM_2_ProvinderId();

						GamePayment.sUserProvider
								.setSim_1_Provider(sim_1_provinderId);
						GamePayment.sUserProvince
								.setSim_1_Province(sim_1_locationId);

						GamePayment.sUserProvider
								.setSim_2_Provider(sim_2_provinderId);
						GamePayment.sUserProvince
								.setSim_2_Province(sim_2_locationId);
					}
					// The shared sUserProvider and sUserProvince objects are cached whole, so a
					// slot this reply did not set keeps its earlier value.
					CacheUtils.cacheUserProvider(context,
							GamePayment.sUserProvider);
					CacheUtils.cacheUserProvince(context,
							GamePayment.sUserProvince);
				}
				int userIdCode = initResponse.getUserIdCode();
				// The user id is stored as a string under USERIDKEY, and only when userIdCode is
				// nonzero.
				if (userIdCode != 0) {
					int userId = initResponse.getUserId();
					PaymentConfig.getInstance(context).save("USERIDKEY",
							String.valueOf(userId));
				}
				int shieldLocationCode = initResponse.getShieldLocationCode();
				// Shield data replaces GamePayment.payWayConfigs both in memory and in the cache,
				// and the shield version id is saved alongside it.
				if (shieldLocationCode != 0) {
					ArrayList<PayWayConfig> payWayConfigs = initResponse
							.getPayWayConfigs();
					GamePayment.payWayConfigs = payWayConfigs;
					CacheUtils.cacheShieldLocations(context, payWayConfigs);
					PaymentConfig.getInstance(context).save("SHIELDLOCATIONVERSIONKEY",
							String.valueOf(initResponse.getShieldVersionId()));

					int firstPayment = initResponse.getFirstPayment();
					PaymentConfig.getInstance(context).save("firstpayment", String.valueOf(firstPayment));

					ArrayList<PersionLimit> persionLimits = initResponse.getPersionLimits();
					// Each pay type gets its own day and month keys; for example, payType 2 with
					// dayLimit 30.0 writes persiondaylimit_2 = "30.0".
					if (persionLimits != null && persionLimits.size() > 0) {
						for (PersionLimit persionLimit : persionLimits) {
							int payType = persionLimit.getPayType();
							double dayLimit = persionLimit.getDayLimit();
							double monthLimit = persionLimit.getMonthLimit();

							PaymentConfig.getInstance(context).save("persiondaylimit_" + payType, String.valueOf(dayLimit));
							PaymentConfig.getInstance(context).save("persionmonthlimit_" + payType, String.valueOf(monthLimit));
						}
					} else {
						// With no limits sent, the keys for pay types 1 through 5 are cleared to
						// empty strings; keys for any other pay type keep their stored values.
						for (int i = 1; i < 6; i++) {
							PaymentConfig.getInstance(context).save("persiondaylimit_" + i, "");
							PaymentConfig.getInstance(context).save("persionmonthlimit_" + i, "");
						}
					}

					ArrayList<ProvinceLimit> provinceLimits = initResponse.getProvinceLimits();
					if (provinceLimits != null && provinceLimits.size() > 0) {
						// All province limits are stored together as one JSON array, or as an
						// empty string when none are sent.
						PaymentConfig.getInstance(context).save("provincelimit", JSONUtils.objectTojson(provinceLimits));
					} else {
						PaymentConfig.getInstance(context).save("provincelimit", "");
					}

					ArrayList<ProvinceConsume> provinceConsumes = initResponse.getProvinceConsumes();
					// The key carries the current day from DateTimeUtils, so each day's
					// consumption is written under its own entry, even when the list is null.
					PaymentConfig.getInstance(context).save("provinceconsume_" + DateTimeUtils.getCurrentDay(),
							JSONUtils.objectTojson(provinceConsumes));

				}
				int sdkUpdateCode = initResponse.getSdkUpdateCode();
				// A nonzero update code starts a background download, and
				// SdkupdateNetWorkResponseInputstream saves and announces the downloaded file.
				if (sdkUpdateCode != 0) {
					DownloadFileThread sdkupdate = new DownloadFileThread(
							initResponse.getSdkUpdateUrl(),
							new SdkupdateNetWorkResponseInputstream(context));
					sdkupdate.start();
				}
			} else {
				// Reached when the body could not be parsed into InitResponse.
				CallBackUtils.initCallBackFail(GamePayment.resultHandler,
						"服务端返回信息为空", "1002");
			}
		} else {
			CallBackUtils.initCallBackFail(GamePayment.resultHandler, "网络异常",
					"1001");
		}
	}

}
