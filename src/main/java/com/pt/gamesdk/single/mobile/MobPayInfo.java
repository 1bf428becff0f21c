/*
 * Pairs a mobile billing code with its amount, both kept as given strings.
 */
package com.pt.gamesdk.single.mobile;

/**
 * 移动计费信息：计费码与金额
 */
public class MobPayInfo {

	private String payCode;
	private String amount;

	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
