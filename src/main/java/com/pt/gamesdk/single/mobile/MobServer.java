/*
 * Wraps the MM Purchase SDK in a lazy singleton bound to the first activity passed in. initMobSdk
 * must run first, because it creates the shared IAPListener and assigns the static purchase
 * object. payResult, queryResult, unSubscribeSdk and clearCache all depend on those two. payResult
 * stores the order and pay tool ids on the listener before ordering, so the billing callback can
 * report them. The handler only logs, and resume and pause are forwarded to MobileAgent.
 */
package com.pt.gamesdk.single.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chinaMobile.MobileAgent;
import com.pt.gamesdk.tools.LogUtil;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;

/**
 * @描述  	移动的SDK(MM)支付和初始化类
 *
 */
public class MobServer {

	private static final String TAG = "MobServer";
	/**
	 * Package-private so that IAPListener can tag its init message with it.
	 */
	static final int SDK_INIT_FINISH = 4001;
	private static final int SDK_PAY_FINISH = 4002;
	private static final int SDK_QUERY_FINISH = 4003;
	/**
	 * 支付时生成的订单号
	 */
	private String ptOrderId;
	/**
	 * 支付档ID
	 */
	private String gamePayToolId;

	/**
	 * Static, and overwritten on every initMobSdk call.
	 */
	private static String APPID;
	private static String APPKEY;

	private Context context;
	private static final String channel = "channel";// C+渠道号（channel）
	private static MobServer instance = null;
	public static Purchase purchase;
	private Activity activity;
	/**
	 * 构造器
	 * @param act
	 */
	public MobServer(Activity act) {
		activity = act;
		context = act;
	}
	
	/**
	 * 获取移动实例
	 * @param act
	 * @return
	 */
	public static MobServer getInstance(Activity act) {
		if (null == instance) {
			instance = new MobServer(act);
		}
		return instance;
	}
	
	private IAPListener mListener;
	/**
	 * SDK操作结果回调
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_INIT_FINISH:
				LogUtil.e(TAG, "初始化移动SDK操作完成结果：" + msg.obj);
				break;
			case SDK_PAY_FINISH:
				LogUtil.e(TAG, "支付操作完成");
				break;
			case SDK_QUERY_FINISH:
				LogUtil.e(TAG, "查询操作完成");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 初始化移动SDK
	 * @param appId
	 * @param appKey
	 * @param encryptFlag 是否对appid和appkey进行变形
	 */
	public void initMobSdk(String appId,String appKey,boolean encryptFlag){
		// Each init replaces the listener, so orders placed afterwards report through the new one.
		mListener = new IAPListener(activity, handler);
		purchase = Purchase.getInstance();
		try {
			APPID = appId;
			APPKEY = appKey;
			// When the flag is set, both values go through SingleTool.getCode before setAppInfo.
			if(encryptFlag){
				APPID = SingleTool.getCode(appId);
				APPKEY = SingleTool.getCode(appKey);
			}
			// An exception from setAppInfo or init is logged and not rethrown. purchase is already
			// assigned at that point.
			purchase.setAppInfo(APPID, APPKEY);
			purchase.init(context, mListener);
		} catch (Exception e1) {
			LogUtil.e("MobServer", "初始化支付SDK异常：" + e1.getMessage());
			e1.printStackTrace();
		}
		
	}
	/**
	 * 移动计费接口
	 * @param mobPayInfo
	 * @param agentid
	 * @param imei
	 * @param orderid
	 * @param gameToolId 用于标示从商户服务器查询的支付档ID
	 */
	public void payResult(MobPayInfo mobPayInfo,String agentid,String imei,String orderid,String gameToolId) {  // 支付
		String mPaycode = mobPayInfo.getPayCode();
		// A null or empty paycode returns without ordering, so no billing callback follows.
		if(mPaycode == null || "".equals(mPaycode)){
			return ;
		}
		// mobPayInfo and imei are accepted, but the extra info carries only orderid and agentid.
		// For example, "A1" and "7" give JSON with orderid "A1" and agentid "7".
		String extr = getExtInfo(mobPayInfo, agentid, imei, orderid);
		LogUtil.e(TAG, "打出扩展信息：" + extr);
		try {
			mListener.setOrderToolId(orderid, gameToolId);// 设置订单号
			// The paycode is passed as it is with a quantity of 1, while query and unsubscribe
			// first pass theirs through SingleTool.getCode.
			purchase.order(context, mPaycode, 1, extr, false, mListener);
		} catch (Exception e2) {
			LogUtil.e("MobServer", "移动支付异常：" + e2.getMessage());
			e2.printStackTrace();
		}

	}
	
	/**
	 * 组扩展信息,使用JSON,如：{"orderid":'',agentid:''}
	 * @param mobPayInfo
	 * @param agentid
	 * @param imei
	 * @param orderid
	 * @return
	 */
	private String getExtInfo(MobPayInfo mobPayInfo,String agentid,String imei,String orderid){
		// If building the JSON throws, the order goes out with an empty extra string.
		String extr = "";
		try {
			JSONObject payjson = new JSONObject();
			payjson.put("orderid", orderid);
			payjson.put("agentid", agentid);
			extr = payjson.toString();
			LogUtil.i(TAG, "组成扩展信息:" + extr);
		} catch (Exception e2) {
			LogUtil.e("MobServer", "组成扩展信息异常：" + e2.getMessage());
			e2.printStackTrace();
		}
		return extr;
	}

	/**
	 * 查询商品接口
	 */
	public void queryResult(String paycode,String orderid,boolean orderFlag) {
		// When true, the query uses the order id and returns silently if it is empty. When false,
		// it uses the pay code alone.
		if(orderFlag){
			LogUtil.i(TAG, "用订单号来查");
			if(orderid == null || "".equals(orderid)){
				return ;
			}
			String realPayCode = SingleTool.getCode(paycode);
			try {
				purchase.query(activity, realPayCode, orderid, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			LogUtil.i(TAG, "用计费码来查");
			String realPayCode = SingleTool.getCode(paycode);
			try {
				purchase.query(activity, realPayCode, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 取消订阅的商品
	 */
	public void unSubscribeSdk(String paycode) {
		try {
			String mPaycode = SingleTool.getCode(paycode);
			// The result arrives at IAPListener.onUnsubscribeFinish, which does nothing with it.
			purchase.unsubscribe(context, mPaycode, mListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 清除与计费SDK关联的缓存
	 */
	public void clearCache() {
		try {
			purchase.clearCache(activity);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * MM SDK 调用onresume()
	 * MobServer.getInstance(act).sdkOnResume(act)
	 */
	public void sdkOnResume(Context mContext) {

		// Uses the Context argument, not the stored activity.
		MobileAgent.onResume(mContext);
	}
	
	/**
	 * MM SDK 调用onpause()
	 * MobServer.getInstance(act).sdkOnPause(act)
	 * @param mContext
	 */
	public void sdkOnPause(Context mContext){
		MobileAgent.onPause(mContext);
	}

}
