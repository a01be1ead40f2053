/*
 * Deletes stored payment reports from the local xUtils database once a report request succeeds; on
 * FAIL the rows are kept.
 */
package com.vallavan.aggregatepay.network;

import android.content.Context;

import com.vallavan.aggregatepay.models.PayResultReport;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ServiceOrderReportResponse implements NetWorkResponseString {

	private Context context;
	private List<PayResultReport> resultReport;


	public ServiceOrderReportResponse(Context context,
			List<PayResultReport> resultReport) {
		this.context = context;
		this.resultReport = resultReport;
	}

	@Override
	public void handleResponse(int status, String responseStr) {
		// 只有上报成功，才删除数据库中的数据
		if (status == NetWorkResponseString.SUCCESS) {
			// Exactly the entities passed to the constructor are deleted; a DbException is
			// printed, and those rows remain.
			DbUtils db = DbUtils.create(context);
			try {
				db.deleteAll(resultReport);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} 
	}
}
