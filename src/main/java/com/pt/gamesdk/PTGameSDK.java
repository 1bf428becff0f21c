/*
 * Lazily created process-wide singleton that holds the shared pay callback and forwards platform
 * requests, game log uploads and SMS pay records to the common servers. smsPayMentResult stores
 * the record locally before it runs the upload check.
 */
package com.pt.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.pt.gamesdk.common.GameTool;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.common.SmsPayMentServer;
import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.tools.PTSDKCmd;

/**
 * SDK 入口
 */
public class PTGameSDK {

	private static PTGameSDK instance = null;
	/** 支付结果回调，由游戏设置 */
	public static PTPayCallBackListener pay_callback_Listener;

	private PTGameSDK(Context context) {
		// This runs only on the first getInstance, so PT_HTTP_NAME is read once and later contexts
		// are ignored; a missing entry yields "".
		PTSDKCmd.HttpName = GameTool.getMetaData(context, "PT_HTTP_NAME");
	}

	public static PTGameSDK getInstance(Context context) {
		if (null == instance) {
			instance = new PTGameSDK(context);
		}
		return instance;
	}

	/** 请求平台并处理结果，同 MtResServer.getResultStr */
	public String getDealResult(String url, String param, String gkey) {
		return MtResServer.getResultStr(url, param, gkey);
	}

	/** 上传游戏日志 */
	public void uploadMota(Activity activity, String data, String payCode) {
		MtResServer.uploadMota(activity, data, payCode);
	}

	/** 保存短代支付记录并上传 */
	public void smsPayMentResult(Activity activity, PaymentInfo info) {
		SmsPayMentServer.insertSMsIntoLocal(activity, info);
		SmsPayMentServer.checkSmsUpload(activity);
	}
}
