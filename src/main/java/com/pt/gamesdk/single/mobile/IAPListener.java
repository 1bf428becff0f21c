/*
 * Receives the MM purchase SDK callbacks and routes each result onward. An init result becomes a
 * handler message tagged SDK_INIT_FINISH. A billing result is reduced to a code and a text and
 * sent to SingleOperatorPay.singlePayCallBackRes with the stored order id. A query result is
 * formatted into text and passed to PtOperatorSDK.queryCallBackListener when one is set. The
 * billing callback reports whatever ids setOrderToolId stored last, so they must be set before
 * each order.
 */
package com.pt.gamesdk.single.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.single.PtOperatorSDK;
import com.pt.gamesdk.single.server.SingleOperatorPay;
import com.pt.gamesdk.tools.LogUtil;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * @描述  移动Sdk支付及查询回调,需实现OnPurchaseListener接口(SDK自带的支付回调)
 *
 */
public class IAPListener implements OnPurchaseListener{
	
	/**
	 * 全局handler
	 */
	private Handler handler;
	private Activity activity;
	private final String TAG = "IAPListener";
	/**
     * 支付时生成的订单号
     */
	private String ptOrderId;
	/**
     * 支付档ID
     */
	private String gamePayToolId;

	/**
	 * 构造器
	 * @param act
	 * @param handler
	 */
	public IAPListener(Activity act, Handler handler){
		this.activity = act;
		this.handler = handler;
	}
	
	/**
	 * MobServer shares one listener across orders, so a second order placed before the first
	 * callback overwrites these ids.
	 */
	public void setOrderToolId(String orderid,String gameToolId){
		this.ptOrderId = orderid;
		this.gamePayToolId = gameToolId;
	}
	
	@Override
	public void onAfterApply() {}
	@Override
	public void onAfterDownload() {}
	@Override
	public void onBeforeApply() {}
	@Override
	public void onBeforeDownload() {}

	/**
	 * 初始化结果处理
	 */
	@Override
	public void onInitFinish(String code) {
		Message msg = Message.obtain();
		String str = "初始化结果：" + Purchase.getReason(code);
		msg.obj = str;
		LogUtil.i(TAG, str);
		msg.what = MobServer.SDK_INIT_FINISH;
		handler.sendMessage(msg);
	}

	/**
	 * 支付结果处理
	 */
	@Override
	public void onBillingFinish(String code, HashMap resultMap) {
		LogUtil.i(TAG, "操作完成 , status code = " + code);
		String result = "购买成功";
		// Any code other than the three listed keeps 4006 and takes its text from
		// Purchase.getReason. Only those three codes switch to 4005.
		int resCode = 4006;
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)||"1090003".equalsIgnoreCase(code)) {
				// The map entries are only logged. The success path runs even when resultMap is
				// null.
				if (resultMap != null) {
					String LeftDay = (String) resultMap.get("LeftDay");
					if (LeftDay != null) {
						LeftDay.trim().length();
					}
					String orderID = (String) resultMap.get("OrderId");
					if (orderID != null && orderID.trim().length() != 0) {
						LogUtil.i(TAG, "OrderID ： " + orderID);
					}

					String mPaycode = (String) resultMap.get("Paycode");
					if (mPaycode != null && mPaycode.trim().length() != 0) {
						LogUtil.i(TAG, "Paycode ： " + mPaycode);
					}
					
					String tradeID = (String) resultMap.get("TradeID");
					if (tradeID != null && tradeID.trim().length() != 0) {
						LogUtil.i(TAG, "tradeID ： " + tradeID);
					}
					
					String orderType = (String) resultMap.get("OrderType");
					if (orderType != null) {
						orderType.trim().length();
					}
				}
				resCode = 4005;
				// Before the callback, success is persisted through MtResServer with the stored
				// order and pay tool ids.
				MtResServer.saveMotaPaySuccess(activity, ptOrderId, gamePayToolId,"mota_su");
		} else {
			result = Purchase.getReason(code);
			LogUtil.i(TAG, "支付返回失败:" + result);
		}
		
		LogUtil.i(TAG, "支付返回ptOrderId:" + ptOrderId + ";gamePayToolId>>" + gamePayToolId);
		// Both branches end here, so the pay layer gets exactly one callback per billing result.
		SingleOperatorPay.singlePayCallBackRes(resCode,ptOrderId, result);
	}

	/**
	 * 查询操作，回调处理
	 */
	@Override
	public void onQueryFinish(String code, HashMap resultMap) {
		LogUtil.i(TAG, "查询 finish, status code = " + code);

		String result = "查询成功,该商品已购买";

		// Only "1050000" counts as purchased. For example, LeftDay "30" and OrderId "A1" give
		// "查询成功,该商品已购买,剩余时间 ： 30,OrderID ： A1".
		if (!"1050000".equals(code)) {
			result =  "查询结果：" + Purchase.getReason(code);
		} else {
			String LeftDay = (String) resultMap.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + LeftDay;
			}
			String orderID = (String) resultMap.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			String Paycode = (String) resultMap.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result += ",Paycode:" + Paycode;
			}
		}
		// With no listener registered, the query result is only logged.
		if (PtOperatorSDK.queryCallBackListener != null) PtOperatorSDK.queryCallBackListener.callback(code, result);
	}

	/**
	 * 退订操作，回调处理
	 */
	@Override
	public void onUnsubscribeFinish(String code) {
	}

}
