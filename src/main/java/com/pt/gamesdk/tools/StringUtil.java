/*
 * Formats the current local time with a new formatter on each call, so concurrent callers never
 * share one.
 */
package com.pt.gamesdk.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
