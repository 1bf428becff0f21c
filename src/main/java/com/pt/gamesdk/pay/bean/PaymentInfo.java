/*
 * Mutable holder for one purchase: amount, subject and body text, order id, the billing codes for
 * each operator, the game's pay tool id, and the buyer's role, level and server. PayDataServer
 * URL-encodes the order id, amount and subject into the web pay link.
 */
package com.pt.gamesdk.pay.bean;

/**
 * 支付信息：金额、商品、订单号及各运营商计费码
 */
public class PaymentInfo {

	/**
	 * The amount is kept as text and sent to the web pay page without parsing, so its format is
	 * whatever the caller set.
	 */
	private String amount;
	private String extraInfo;
	private String orderId;
	private String paySubjectInfo;
	private String payBodyInfo;
	private String payMobileCode;
	private String payUnipayCode;
	private String payTelecomCode;
	private String gamePayToolId;
	private String gameRole;
	/**
	 * roleLevel and serverId are ints and stay 0 until they are set.
	 */
	private int roleLevel;
	private int serverId;

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPaySubjectInfo() {
		return paySubjectInfo;
	}
	public void setPaySubjectInfo(String paySubjectInfo) {
		this.paySubjectInfo = paySubjectInfo;
	}
	public String getPayBodyInfo() {
		return payBodyInfo;
	}
	public void setPayBodyInfo(String payBodyInfo) {
		this.payBodyInfo = payBodyInfo;
	}
	public String getPayMobileCode() {
		return payMobileCode;
	}
	public void setPayMobileCode(String payMobileCode) {
		this.payMobileCode = payMobileCode;
	}
	public String getPayUnipayCode() {
		return payUnipayCode;
	}
	public String getPayTelecomCode() {
		return payTelecomCode;
	}
	public String getGamePayToolId() {
		return gamePayToolId;
	}
	public void setGamePayToolId(String gamePayToolId) {
		this.gamePayToolId = gamePayToolId;
	}
	public void setGameRole(String gameRole) {
		this.gameRole = gameRole;
	}
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
