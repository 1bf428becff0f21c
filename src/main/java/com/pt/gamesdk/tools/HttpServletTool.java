/*
 * Builds form POST bodies from field maps and sends them through HttpGetPostUtil.
 */
package com.pt.gamesdk.tools;

import java.net.URLEncoder;
import java.util.Map;

public class HttpServletTool {

	/** 以表单字段 POST 到平台，返回响应内容，失败返回 null */
	public static String getPostDataCommByServlet(String url, Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Null values are skipped. Keys and values are UTF-8 URL-encoded and joined in the
				// map's iteration order, so {a=1, b=x y} gives a=1&b=x+y. An empty map still sends
				// a POST with an empty body.
				if (entry.getValue() == null) continue;
				if (sb.length() > 0) sb.append("&");
				sb.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "utf-8"));
			}
		} catch (Exception e) {
			return null;
		}
		return HttpGetPostUtil.sendHttpPost(url, sb.toString());
	}

	public static String getSdkPostDataByServlet(String url, Map<String, String> map) {
		return getPostDataCommByServlet(url, map);
	}
}
