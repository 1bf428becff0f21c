/*
 * Keeps the current order and opens a web pay page for it in the browser. setPaymentInfo must be
 * called before startDefaultPay, which does nothing while no order is set.
 */
package com.pt.gamesdk.pay.service;

import android.app.Activity;

import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.ToolUtil;

import java.net.URLEncoder;

/**
 * 短代失败时转到平台的支付宝网页支付
 */
public class PayDataServer {

	private static final String TAG = "PayDataServer";
	private static PayDataServer instance = null;
	private PaymentInfo paymentInfo;
	private Activity activity;

	private PayDataServer(Activity act) {
		activity = act;
	}

	/**
	 * The first Activity passed is kept for the life of the process, and later arguments are
	 * ignored.
	 */
	public static PayDataServer getInstance(Activity act) {
		if (null == instance) {
			instance = new PayDataServer(act);
		}
		return instance;
	}

	/** 当前支付的订单 */
	public void setPaymentInfo(PaymentInfo info) {
		paymentInfo = info;
	}

	/** 打开支付渠道网页支付当前订单 */
	public void startDefaultPay(boolean flag) {
		if (paymentInfo == null) return;
		try {
			// Each value is URL-encoded, and a null value is sent as the text "null". For example,
			// order A_1, amount 1 and subject Gems give ?orderid=A_1&amount=1&subject=Gems.
			// Encoding and browser failures are logged, not thrown.
			String url = new StringBuilder(PTSDKCmd.HTTPWEBZFBURL)
					.append("?orderid=").append(URLEncoder.encode(String.valueOf(paymentInfo.getOrderId()), "utf-8"))
					.append("&amount=").append(URLEncoder.encode(String.valueOf(paymentInfo.getAmount()), "utf-8"))
					.append("&subject=").append(URLEncoder.encode(String.valueOf(paymentInfo.getPaySubjectInfo()), "utf-8"))
					.toString();
			LogUtil.i(TAG, "支付宝支付:" + url);
			ToolUtil.openBrowser(activity, url);
		} catch (Exception e) {
			LogUtil.e(TAG, "支付宝支付异常:" + e.getMessage());
		}
	}
}
