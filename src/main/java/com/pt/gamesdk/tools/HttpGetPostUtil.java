/*
 * Sends one HTTP request per call over HttpURLConnection and returns the body as UTF-8 text. A
 * thrown exception or a non-200 status is logged and gives null, and the finally block disconnects
 * the connection on every path.
 */
package com.pt.gamesdk.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求：返回响应内容，请求失败返回 null
 */
public class HttpGetPostUtil {

	private static final String TAG = "HttpGetPostUtil";
	private static final int TIMEOUT = 15 * 1000;

	public static String sendHttpPost(String url, String body) {
		return send(url, body);
	}

	/** body 为 null 时发 GET，否则以表单 POST */
	static String send(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			// Connecting and reading each time out after 15 000 ms, so a stalled server fails the
			// call within that bound for each phase.
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("utf-8"));
				out.close();
			}
			// Only 200 counts as success; any other status, including other 2xx codes, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.e(TAG, "请求失败：" + conn.getResponseCode() + " " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) bos.write(buf, 0, len);
			in.close();
			return bos.toString("utf-8");
		} catch (Exception e) {
			LogUtil.e(TAG, "请求异常：" + e.getMessage());
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
