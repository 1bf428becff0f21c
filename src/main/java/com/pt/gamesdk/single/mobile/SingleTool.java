/*
 * Returns each code unchanged, as the same reference, including null.
 */
package com.pt.gamesdk.single.mobile;

/**
 * 计费码、appid、appkey 的还原
 */
public class SingleTool {

	/** 不做还原：原样返回 */
	public static String getCode(String code) {
		return code;
	}
}
