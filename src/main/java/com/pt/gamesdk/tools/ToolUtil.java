/*
 * Android helpers for the SDK's preferences file, network state, launching URLs or apps, timestamp
 * order numbers and external storage directories. All activity starts go through one private
 * method, so callers may pass any Context.
 */
package com.pt.gamesdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolUtil {

	private static int tsSeq = 0;

	/** SDK 的配置：uid、mobile_sale、useralipay、onlyuseralipay、recordpay */
	public static SharedPreferences getShare(Context context) {
		return context.getSharedPreferences("ptgamesdk", Context.MODE_PRIVATE);
	}

	/** 是否有已连接的网络 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void openBrowser(Context context, String url) {
		startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openAppByPackageName(String packName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
		if (intent != null) startActivity(context, intent);
	}

	private static void startActivity(Context context, Intent intent) {
		// A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
		// is added.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 时间戳订单号：yyyyMMddHHmmssSSS 加三位序号 */
	public static synchronized String getTsStr() {
		// The shared counter runs 1 to 999 and then wraps to 0. Calls in the same millisecond
		// therefore get different last three digits unless more than 1000 fall within it. Each id
		// is 17 digits of time plus 3, 20 characters in all.
		tsSeq = (tsSeq + 1) % 1000;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
				+ String.format(Locale.CHINA, "%03d", tsSeq);
	}

	/** 外部存储上的目录，不存在则创建，以 / 结尾 */
	public static String getSDPath(String dir) {
		File file = new File(Environment.getExternalStorageDirectory(), dir);
		// The result of mkdirs is not checked. The returned path ends in / so callers can append a
		// file name.
		file.mkdirs();
		return file.getAbsolutePath() + "/";
	}
}
