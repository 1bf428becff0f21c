/*
 * Holds the fields of a game-to-platform order status notice as plain strings. Each field has a
 * getter and setter and nothing is checked, so any value, including null, is stored exactly as
 * given.
 */
package com.pt.MoTa;

/**
 * 游戏通知平台订单状态的数据
 */
public class MotaPayResBean {

	private String status;
	private String cpid;
	private String timeParm;
	private String orderid;
	private String sign;
	private String cporderid;
	private String payToolId;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCpid() {
		return cpid;
	}
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}
	public String getTimeParm() {
		return timeParm;
	}
	public void setTimeParm(String timeParm) {
		this.timeParm = timeParm;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getCporderid() {
		return cporderid;
	}
	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}
	public String getPayToolId() {
		return payToolId;
	}
	public void setPayToolId(String payToolId) {
		this.payToolId = payToolId;
	}
}
