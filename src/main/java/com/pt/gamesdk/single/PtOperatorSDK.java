/*
 * Entry point that the game calls to start the operator SDK, forward activity pause and resume,
 * and start a pay. The constructor records the activity and writes the SDK version and SMS pay id
 * into ConstantUtil. Every call after that is handed to the MobServer or SingleOperatorPay
 * singletons. singlePay turns a PaymentInfo into a SinglePayGameInfo and keeps the original in
 * PayDataServer. Query results reach the game through the static queryCallBackListener, which the
 * caller sets and IAPListener reads.
 */
package com.pt.gamesdk.single;

import android.app.Activity;

import com.pt.gamesdk.common.ConstantUtil;
import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.pay.service.PayDataServer;
import com.pt.gamesdk.single.mobile.MobServer;
import com.pt.gamesdk.single.mobile.SingleQueryCallBackListener;
import com.pt.gamesdk.single.server.SingleOperatorPay;
import com.pt.gamesdk.single.server.SinglePayGameInfo;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.PTSDKCmd;

/**
 * @Des	移动SDK入口类
 */
public class PtOperatorSDK {

	public static final String TAG = "PtOperatorSDK";
	// 全局Activity上下文
	public static Activity activity;
	// 移动Sdk实例
	private static PtOperatorSDK instance = null;
	public static SingleQueryCallBackListener queryCallBackListener; //查询回调

	/**
	 * Package-private, so code outside the package gets the instance through getInstance. Each
	 * construction overwrites the static activity and the ConstantUtil values.
	 */
	PtOperatorSDK(Activity act) {
		activity = act;
		//注入SDK版本	
		ConstantUtil.VERSION = PTSDKCmd.SDK_VERSION;
		ConstantUtil.SMSPAYID = PTSDKCmd.SMSPAYID;		
		
	}

	/**
	 * 获取移动SDK实例
	 * 
	 * @param act
	 * @return
	 */
	public static PtOperatorSDK getInstance(Activity act) {
		// Lazy and unsynchronized. The act passed on later calls is ignored, so activity stays the
		// one from the first call.
		if (null == instance) {
			instance = new PtOperatorSDK(act);
		}
		return instance;
	}

	/**
	 * 移动初始化Sdk(传入一个标志,控制是否需要加密)
	 * 
	 * @param act
	 * @param appid
	 * @param appKey
	 * @param encryptFlag
	 */
	public void initSdk(Activity act, String appid, String appKey,boolean encryptFlag) {
		MobServer.getInstance(act).initMobSdk(appid, appKey, encryptFlag);
	}
	
	/**
	 * 调用移动的activity-onPause()方法
	 * 
	 * @param act
	 */
	public void sdkOnPause(Activity act) {
		MobServer.getInstance(act).sdkOnPause(act);
	}

	/**
	 * 调用移动的activity-onResume()方法
	 * 
	 * @param act
	 */
	public void sdkOnResume(Activity act) {
		MobServer.getInstance(act).sdkOnResume(act);
	}

	/**
	 * 移动拉起计费窗口
	 * 
	 * @param act
	 * @param mobPayInfo
	 */
	public void singlePayWindow(Activity act,SinglePayGameInfo mobPayInfo) {
		SingleOperatorPay.getInstance(act).startMobilePay(mobPayInfo);
	}

	/**
	 * 移动的支付接口
	 * 
	 * @param act
	 * @param mobPayInfo
	 * @param order_id
	 */
	// 移动-默认支付档
	public void singlePay(Activity act, PaymentInfo mobPayInfo,String order_id) {
		SinglePayGameInfo payGameInfo = new SinglePayGameInfo();
		payGameInfo.setAmount(mobPayInfo.getAmount());
		payGameInfo.setExtraInfo(mobPayInfo.getExtraInfo());
		// The order id comes from the parameter, not from mobPayInfo.
		payGameInfo.setOrderId(order_id);
		payGameInfo.setPayMobileCode(mobPayInfo.getPayMobileCode());
		payGameInfo.setPayUnipayCode(mobPayInfo.getPayUnipayCode());
		payGameInfo.setPayTelecomCode(mobPayInfo.getPayTelecomCode());
		payGameInfo.setGamePayToolId(mobPayInfo.getGamePayToolId());
		// The subject comes from getPaySubjectInfo and the description from getPayBodyInfo.
		payGameInfo.setPaySubject(mobPayInfo.getPaySubjectInfo());
		payGameInfo.setPaySubjectDesc(mobPayInfo.getPayBodyInfo());
		LogUtil.i(TAG, "open sms pay window");
		// PayDataServer keeps the full PaymentInfo, while the pay window receives only the copied
		// SinglePayGameInfo.
		PayDataServer.getInstance(act).setPaymentInfo(mobPayInfo);
		singlePayWindow(act, payGameInfo);
	}
	
}
