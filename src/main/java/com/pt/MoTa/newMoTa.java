/*
 * Game activity that sets up the SDK and passes the game's purchase and order-check requests to it
 * through a main-thread Handler. onCreate must run first, because it stores the static instance
 * that pay and startCheckOrder use. It also installs the pay callback, initialises operator
 * billing and hands the activity and handler to the SMS upload check and
 * MoTaServer.reGameToolByTime. The static payToolId is written when a purchase is dispatched and
 * read when a pay result arrives, so each result carries the tool id of the latest purchase.
 */
package com.pt.MoTa;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.PTPayCallBackListener;
import com.pt.gamesdk.common.GameTool;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.common.SmsPayMentServer;
import com.pt.gamesdk.pay.bean.PayResultBean;
import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.single.PtOperatorSDK;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.ToolUtil;

/**
 * 游戏主界面
 */
public class newMoTa extends Activity {

	private static newMoTa instance;
	/** 当前支付的支付点 */
	private static String payToolId = "0";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MotaConfig.MOTA_PAY:
				// msg.arg1 holds the payId from pay() and is kept as text, so 3 becomes "3";
				// msg.obj holds the pay code.
				payToolId = String.valueOf(msg.arg1);
				PaymentInfo info = MoTaServer.getPayMentInfo(newMoTa.this, payToolId, (String) msg.obj);
				PtOperatorSDK.getInstance(newMoTa.this).singlePay(newMoTa.this, info, ToolUtil.getTsStr());
				break;
			case MotaConfig.MOTA_RE_GIVETOOL:
				MoTaNative.giveTool((String) msg.obj);
				break;
			case MotaConfig.MOTA_RE_NOTIFYCP:
				MoTaNative.reNotifyCp((String) msg.obj, msg.arg1);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PTGameSDK.getInstance(this);
		// This replaces any listener set earlier. A code equal to ONPOSTEXECUTE_MSG is passed on
		// as success and any other code as failure.
		PTGameSDK.pay_callback_Listener = new PTPayCallBackListener() {
			@Override
			public void callback(int code, PayResultBean bean) {
				MoTaNative.payResult(MoTaServer.getPayResStr(bean, payToolId, code == PTSDKCmd.ONPOSTEXECUTE_MSG));
			}
		};
		PtOperatorSDK.getInstance(this).initSdk(this, GameTool.getMetaData(this, "MM_APPID"), GameTool.getMetaData(this, "MM_APPKEY"), false);
		MtResServer.setGamePayMethod(this);
		SmsPayMentServer.checkSmsUpload(this);
		MoTaServer.reGameToolByTime(this, handler);
	}

	/** 游戏购买支付点 payId */
	public static void pay(int payId, String payCode) {
		// Posting to the handler starts the SDK pay on the main thread, whatever thread the game
		// calls from.
		instance.handler.obtainMessage(MotaConfig.MOTA_PAY, payId, 0, payCode).sendToTarget();
	}

	/** 查询平台订单，结果以 MOTA_RE_GIVETOOL 交给游戏 */
	public static void startCheckOrder(final String orderid) {
		new Thread() {
			@Override
			public void run() {
				MoTaServer.startCheckOrder(instance, orderid, "", instance.handler);
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PtOperatorSDK.getInstance(this).sdkOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PtOperatorSDK.getInstance(this).sdkOnPause(this);
	}

	@Override
	public void onBackPressed() {
		MotaConfig.exitApp(this);
	}

	@Override
	protected void onDestroy() {
		SmsPayMentServer.updateSmsLocalData(this);
		super.onDestroy();
	}
}
