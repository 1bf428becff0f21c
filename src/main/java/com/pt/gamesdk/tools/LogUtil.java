/*
 * Thin wrappers over android.util.Log; DEBUG_MODE is checked on every i call, not cached.
 */
package com.pt.gamesdk.tools;

import android.util.Log;

/**
 * 日志：i 只在 PTSDKCmd.DEBUG_MODE 打开时输出，e 总是输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (PTSDKCmd.DEBUG_MODE) Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
