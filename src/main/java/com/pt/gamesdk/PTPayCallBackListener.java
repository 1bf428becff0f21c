/*
 * Receives a pay result code together with the platform's result bean.
 */
package com.pt.gamesdk;

import com.pt.gamesdk.pay.bean.PayResultBean;

/**
 * 支付结果回调
 */
public interface PTPayCallBackListener {

	void callback(int code, PayResultBean bean);
}
