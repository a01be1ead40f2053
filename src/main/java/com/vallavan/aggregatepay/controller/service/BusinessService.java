/*
 * Resends stored pay-result reports. On each start it loads every PayResultReport row and posts
 * them as one JSON array to GamePayment.payResultReportUrl on a background thread, then stops
 * itself at once. ServiceOrderReportResponse gets the same list, so it can act on those rows after
 * the reply.
 */
package com.vallavan.aggregatepay.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vallavan.aggregatepay.GamePayment;
import com.vallavan.aggregatepay.models.PayResultReport;
import com.vallavan.aggregatepay.network.PostRequestThread;
import com.vallavan.aggregatepay.network.ServiceOrderReportResponse;
import com.vallavan.aggregatepay.utils.JSONUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

// 补报数据库中保存的支付结果，然后停止
public class BusinessService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			List<PayResultReport> resultReport = DbUtils.create(this).findAll(PayResultReport.class);
			if (resultReport != null && resultReport.size() > 0) {
				// The post runs after this method returns, so the service has stopped before the
				// reply arrives, and only the response object holds the rows.
				new PostRequestThread(GamePayment.payResultReportUrl, JSONUtils.objectTojson(resultReport),
						new ServiceOrderReportResponse(this, resultReport)).start();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// stopSelf runs on both the posting and the DbException paths. START_NOT_STICKY keeps the
		// system from restarting it after a kill, so a resend happens only when something starts
		// it again.
		stopSelf();
		return START_NOT_STICKY;
	}

}
