/*
 * Fetches a URL with GET through HttpGetPostUtil's shared sender.
 */
package com.pt.gamesdk.tools;

public class JsonTool {

	/** GET 请求，返回响应内容，失败返回 null */
	public static String getContent(String url) {
		return HttpGetPostUtil.send(url, null);
	}
}
