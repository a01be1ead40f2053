/*
 * Applies an init reply from a service context and then starts BusinessService. Like InitCallback,
 * it caches SIM provider and province data, saves the user id, and caches shield configs with
 * their version, each only when its code is nonzero. Unlike InitCallback, it sets no static
 * GamePayment fields, stores no limits or consumption, starts no update and reports no failure. On
 * FAIL or an unparseable body it does nothing, and BusinessService is not started.
 */
package com.vallavan.aggregatepay.network;

import android.content.Context;
import android.content.Intent;

import com.vallavan.aggregatepay.controller.service.BusinessService;
import com.vallavan.aggregatepay.models.InitResponse;
import com.vallavan.aggregatepay.models.PayWayConfig;
import com.vallavan.aggregatepay.models.UserProvider;
import com.vallavan.aggregatepay.models.UserProvince;
import com.vallavan.aggregatepay.utils.CacheUtils;
import com.vallavan.aggregatepay.utils.JSONUtils;
import com.vallavan.aggregatepay.utils.PaymentConfig;

import java.util.ArrayList;

public class ServiceInitCallback implements NetWorkResponseString {

	Context context;

	public ServiceInitCallback(Context context) {
		this.context = context;
	}

	@Override
	public void handleResponse(int status, String response) {
		if (status == SUCCESS) {
			InitResponse initResponse = JSONUtils.jsonToObject(response,
					InitResponse.class);
			if (initResponse != null) {
				int userLocationCode = initResponse.getUserLocationCode();
				if (userLocationCode != 0) {
					// Fresh holders are built here, so a slot the code does not set is cached with
					// the holder's default value.
					UserProvider userProvider = new UserProvider();
					UserProvince userProvince = new UserProvince();
					// 100 sets only SIM 1, 101 sets only SIM 2 and 201 sets both; any other
					// nonzero code caches empty holders.
					if (userLocationCode == 100) {
						int sim_1_locationId = initResponse
								.getSIM_1_LocationId();
						int sim_1_provinderId = initResponse
								.getSIM_1_ProvinderId();
						userProvider.setSim_1_Provider(sim_1_provinderId);
						userProvince.setSim_1_Province(sim_1_locationId);
					} else if (userLocationCode == 101) {
						int sim_2_locationId = initResponse
								.getSIM_2_LocationId();
						int sim_2_provinderId = initResponse
								.getSIM_2_ProvinderId();
						userProvider.setSim_2_Provider(sim_2_provinderId);
						userProvince.setSim_2_Province(sim_2_locationId);
					} else if (userLocationCode == 201) {
						int sim_1_locationId = initResponse
								.getSIM_1_LocationId();
						int sim_1_provinderId = initResponse
								.getSIM_1_ProvinderId();
						int sim_2_locationId = initResponse
								.getSIM_2_LocationId();
						int sim_2_provinderId = initResponse
								.getSIM_2_ProvinderId();

						userProvider.setSim_1_Provider(sim_1_provinderId);
						userProvince.setSim_1_Province(sim_1_locationId);

						userProvider.setSim_2_Provider(sim_2_provinderId);
						userProvince.setSim_2_Province(sim_2_locationId);
					}
					CacheUtils.cacheUserProvider(context, userProvider);
					CacheUtils.cacheUserProvince(context, userProvince);
				}
				int userIdCode = initResponse.getUserIdCode();
				if (userIdCode != 0) {
					int userId = initResponse.getUserId();
					PaymentConfig.getInstance(context).save("USERIDKEY",
							String.valueOf(userId));
				}
				int shieldLocationCode = initResponse.getShieldLocationCode();
				if (shieldLocationCode != 0) {
					ArrayList<PayWayConfig> payWayConfigs = initResponse
							.getPayWayConfigs();
					CacheUtils.cacheShieldLocations(context, payWayConfigs);
					PaymentConfig.getInstance(context).save(
							"SHIELDLOCATIONVERSIONKEY",
							String.valueOf(initResponse.getShieldVersionId()));
				}
				
				// The service is started after all writes, on every parsed reply, even when every
				// code is 0.
				Intent intent = new Intent(context,BusinessService.class);
				context.startService(intent);
				
			}
		}
	}

}
