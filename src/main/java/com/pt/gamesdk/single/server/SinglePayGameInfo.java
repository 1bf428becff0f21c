/*
 * Carries the game's description of one SMS payment: amount, subject, order id, extra info, a pay
 * code for each operator and a pay tool id. SingleOperatorPay reads the amount, the mobile pay
 * code, the order id and the pay tool id.
 */
package com.pt.gamesdk.single.server;

import java.io.Serializable;

/**
 * 传入短代支付游戏信息
 */
public class SinglePayGameInfo implements Serializable{
	  
	/**
	 * The fields are public, so the getters and setters are not the only way in; all values, the
	 * amount included, are strings and none is checked.
	 */
	public String amount;
	public String paySubject;
    public String paySubjectDesc;
    public String orderId;
    public String extraInfo;
    /**
     * One pay code per operator; of these, only payMobileCode is read by the payment code in
     * SingleOperatorPay.
     */
    public String payMobileCode;
    public String payUnipayCode;
    public String payTelecomCode;
    public String gamePayToolId;
    
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPaySubject() {
		return paySubject;
	}
	public void setPaySubject(String paySubject) {
		this.paySubject = paySubject;
	}
	public String getPaySubjectDesc() {
		return paySubjectDesc;
	}
	public void setPaySubjectDesc(String paySubjectDesc) {
		this.paySubjectDesc = paySubjectDesc;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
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
	public void setPayUnipayCode(String payUnipayCode) {
		this.payUnipayCode = payUnipayCode;
	}
	public String getPayTelecomCode() {
		return payTelecomCode;
	}
	public void setPayTelecomCode(String payTelecomCode) {
		this.payTelecomCode = payTelecomCode;
	}
	public String getGamePayToolId() {
		return gamePayToolId;
	}
	public void setGamePayToolId(String gamePayToolId) {
		this.gamePayToolId = gamePayToolId;
	}
	
	
	
	/**
	 * Lists all nine fields, with null fields printed as "null", so it can be logged as is.
	 */
	@Override
	public String toString() {
		
		return "SinglePayGameInfo [amount=" + amount + ", paySubject="
				+ paySubject + ", paySubjectDesc=" + paySubjectDesc
				+ ", orderId=" + orderId + ", extraInfo=" + extraInfo
				+ ", payMobileCode=" + payMobileCode + ", payUnipayCode="
				+ payUnipayCode + ", payTelecomCode=" + payTelecomCode
				+ ", gamePayToolId=" + gamePayToolId + "]";
	}
	
	
}
