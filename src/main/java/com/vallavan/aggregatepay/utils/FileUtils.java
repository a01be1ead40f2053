/*
 * Copies a stream into a file in 4 KB chunks until read returns -1, replacing any existing file.
 */
package com.vallavan.aggregatepay.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	// 写入成功返回true
	public static boolean saveFile(String path, InputStream is) {
		try (OutputStream os = new FileOutputStream(path)) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			// The caller keeps ownership of the input stream and must close it. A missing parent
			// directory or a read error returns false.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

}
