/*
 * Receives a query's result code and message, both as strings.
 */
package com.pt.gamesdk.single.mobile;

/**
 * 移动查询结果回调
 */
public interface SingleQueryCallBackListener {

	void callback(String code, String result);
}
