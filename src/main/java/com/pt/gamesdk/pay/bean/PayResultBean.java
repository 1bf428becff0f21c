/*
 * Carries a platform pay result (status, timestamp, signature, order id and message) as unchecked
 * strings. When an order query gets no answer, PTPayGoodsResult sends one with only the order id
 * set and every other field null.
 */
package com.pt.gamesdk.pay.bean;

/**
 * 平台返回的支付结果
 */
public class PayResultBean {

	private String status;
	private String timeStamp;
	private String ptSign;
	private String ptOrderId;
	private String returnMsg;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getPtSign() {
		return ptSign;
	}
	public void setPtSign(String ptSign) {
		this.ptSign = ptSign;
	}
	public String getPtOrderId() {
		return ptOrderId;
	}
	public void setPtOrderId(String ptOrderId) {
		this.ptOrderId = ptOrderId;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
}
