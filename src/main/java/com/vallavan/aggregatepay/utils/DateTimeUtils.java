/*
 * Today as yyyyMMdd in the default time zone; used as the key for each day's consumption.
 */
package com.vallavan.aggregatepay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

	public static String getCurrentDay() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

}
