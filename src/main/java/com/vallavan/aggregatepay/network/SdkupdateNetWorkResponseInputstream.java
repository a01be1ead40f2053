/*
 * Stores a downloaded update stream as the file "ap" in an "update" directory under the app's
 * internal files directory. It then broadcasts com.vallavan.aggregatepay.UPDATESDKVERSION with the
 * file path in the FILEPATH extra. Nothing is written or broadcast on FAIL, on a null stream, or
 * when the directory cannot be created.
 */
package com.vallavan.aggregatepay.network;

import android.content.Context;
import android.content.Intent;

import com.vallavan.aggregatepay.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

public class SdkupdateNetWorkResponseInputstream implements
		NetWorkResponseInputstream {

	private String fileName = "ap";
	private Context context;

	private static final String UPDATESDKVERSION = "com.vallavan.aggregatepay.UPDATESDKVERSION";

	public SdkupdateNetWorkResponseInputstream(Context context) {
		this.context = context;
	}

	@Override
	public void handleResponse(int status, InputStream is) {
		if (status == SUCCESS) {
			if (is != null) {
				String filePath = context.getFilesDir().getAbsolutePath();

				String filePathStr = filePath + File.separator + "update";
				File pathFile = new File(filePathStr);
				if (!pathFile.exists()) {
					boolean mkdirs = pathFile.mkdirs();
					if (mkdirs) {
						save(filePathStr, is);
					}
				} else {
					save(filePathStr, is);
				}
			}
		}
	}

	private void save(String filePathStr, InputStream is) {
		// The file name is fixed, so every download targets the same path.
		String fileStr = filePathStr + File.separator + fileName;
		boolean isSaveSuccess = FileUtils.saveFile(fileStr, is);
		// 下载文件成功后发送广播
		if (isSaveSuccess) {
			Intent intent = new Intent();
			intent.setAction(UPDATESDKVERSION);
			intent.putExtra("FILEPATH", fileStr);
			context.sendBroadcast(intent);
		}
	}

}
