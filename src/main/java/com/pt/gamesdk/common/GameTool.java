/*
 * Reads manifest meta-data and device details (IMEI, Wi-Fi MAC, brand, model, OS release, SIM
 * operator and signing certificate digest) for platform requests. Each PT_* id getter wraps
 * getMetaData, and getHeadMap bundles the device fields into one URL-encoded map. Lookup failures
 * are printed and turned into "" or a partly filled map instead of being thrown.
 */
package com.pt.gamesdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.pt.MoTa.MoTaServer;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏与手机信息
 */
public class GameTool {

	/** 清单 meta-data 的值，没有则为 "" */
	public static String getMetaData(Context context, String name) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// String.valueOf turns a numeric meta-data value into text, so an integer 1001 becomes
			// "1001". A missing key or a missing meta-data bundle falls through to "".
			if (meta != null && meta.get(name) != null) return String.valueOf(meta.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAgentId(Context context) {
		return getMetaData(context, "PT_AGENTID");
	}

	public static String getChannalId(Context context) {
		return getMetaData(context, "PT_CHANNELID");
	}

	public static String getPachannalId(Context context) {
		return getMetaData(context, "PT_PCHANNELID");
	}

	public static String getGameId(Context context) {
		return getMetaData(context, "PT_GAMEID");
	}

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static String getPhoneMac(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	public static String getPhoneBrand(Context context) {
		return Build.BRAND;
	}

	public static String getPhoneModel(Context context) {
		return Build.MODEL;
	}

	public static String getVersionNumber(Context context) {
		return Build.VERSION.RELEASE;
	}

	/** 运营商：mobile、unicom、telecom，无卡或无法识别为 -1 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null) return "-1";
		// The first matching prefix wins. For example, an IMSI of 460071234567890 matches 46007
		// and yields mobile, and an IMSI with none of the listed prefixes yields -1.
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46008")) return "mobile";
		if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) return "unicom";
		if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) return "telecom";
		return "-1";
	}

	/** 手机信息，每个值都经过 URL 编码 */
	public static Map<String, String> getHeadMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// String.valueOf turns a null value into the text "null", and URLEncoder turns spaces
			// into + and reserved characters into %XX. An exception stops the remaining puts, and
			// the entries already filled are still returned.
			map.put("phoneversion", URLEncoder.encode(String.valueOf(getVersionNumber(context)), "utf-8"));
			map.put("model", URLEncoder.encode(String.valueOf(getPhoneModel(context)), "utf-8"));
			map.put("brand", URLEncoder.encode(String.valueOf(getPhoneBrand(context)), "utf-8"));
			map.put("phonemac", URLEncoder.encode(String.valueOf(getPhoneMac(context)), "utf-8"));
			map.put("mid", URLEncoder.encode(String.valueOf(getImei(context)), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/** 签名证书的MD5，以 : 分隔的十六进制，无签名为 "" */
	public static String getApkMd5Val(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) return "";
			// Only the first signature is hashed. The 16-byte MD5 digest becomes 16 upper-case hex
			// pairs joined by colons, 47 characters in all, such as "0A:1B:...".
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) sb.append(":");
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 同 MoTaServer.getManInfo */
	public static String getManAppInfo(Context context, int infoType) {
		return MoTaServer.getManInfo(context, infoType);
	}
}
