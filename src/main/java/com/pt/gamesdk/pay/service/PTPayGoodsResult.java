/*
 * Waits five seconds after an order, then asks the platform for that order's result on a
 * background thread and passes the answer to the shared pay callback. Each call starts its own
 * timer and its own query.
 */
package com.pt.gamesdk.pay.service;

import android.app.Activity;
import android.os.CountDownTimer;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.pay.bean.PayResultBean;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.PTSDKCmd;

/**
 * 短代支付成功后，延时向平台查询订单结果并回调
 */
public class PTPayGoodsResult {

	private static final String TAG = "PTPayGoodsResult";
	private static PTPayGoodsResult instance = null;

	public static PTPayGoodsResult getInstance(Activity act) {
		if (null == instance) {
			instance = new PTPayGoodsResult();
		}
		return instance;
	}

	/** 5秒后查询订单 */
	public void sendMsgTimer(final String orderid) {
		// The timer runs 5000 ms in 100 ms ticks and only onFinish does work. onFinish runs on the
		// looper thread that started the timer, so the network query is moved to a new thread.
		new CountDownTimer(1000 * 5, 100) {
			@Override
			public void onTick(long millisUntilFinished) {}

			@Override
			public void onFinish() {
				new Thread() {
					@Override
					public void run() {
						PayResultBean bean = MtResServer.getOrderResBean(orderid);
						int code = PTSDKCmd.ONPOSTEXECUTE_MSG;
						// A null answer becomes ONPOSTEXECUTE_RES_ERROR with a bean holding only
						// the order id, so the callback always gets the order. The callback runs
						// on the query thread.
						if (bean == null) {
							code = PTSDKCmd.ONPOSTEXECUTE_RES_ERROR;
							bean = new PayResultBean();
							bean.setPtOrderId(orderid);
						}
						LogUtil.i(TAG, "订单查询结果:" + code);
						if (PTGameSDK.pay_callback_Listener != null) PTGameSDK.pay_callback_Listener.callback(code, bean);
					}
				}.start();
			}
		}.start();
	}
}
