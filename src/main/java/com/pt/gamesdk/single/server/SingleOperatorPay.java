/*
 * Starts operator SMS payments for a single-player game and reports their results to the SDK's pay
 * listener. getInstance keeps one shared object, and the constructor stores the Activity in a
 * static field that every method reads, the static callback included. startSinglePay checks the
 * SIM operator and the "mobile_sale" preference, then hands a MobPayInfo plus agent id, IMEI,
 * order id and pay tool id to MobServer. startMobilePay does the same hand-off without those
 * checks. singlePayCallBackRes turns a result code into a listener call, a timer or a default pay
 * flow.
 */
package com.pt.gamesdk.single.server;

import android.app.Activity;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.common.GameTool;
import com.pt.gamesdk.pay.bean.PayResultBean;
import com.pt.gamesdk.pay.service.PTPayGoodsResult;
import com.pt.gamesdk.pay.service.PayDataServer;
import com.pt.gamesdk.single.mobile.MobPayInfo;
import com.pt.gamesdk.single.mobile.MobServer;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.ToolUtil;

public class SingleOperatorPay {
	
	/**
	 * Created on the first getInstance call; later calls return it and ignore their Activity
	 * argument.
	 */
	private static  SingleOperatorPay singleOperatorPay =null;
	
	/**
	 * Overwritten by each constructor call; singlePayCallBackRes reads it for codes 4005 and 4006,
	 * so an instance must exist before those callbacks.
	 */
	private static Activity activity;
	
	private static final String TAG = "SingleOperatorPay";
	
	public static SingleOperatorPay getInstance(Activity act){
		
		if(singleOperatorPay==null){
			singleOperatorPay = new SingleOperatorPay(act);
		}
		
		return singleOperatorPay;
		
	}
	
	public SingleOperatorPay(Activity act){
		activity = act;
	}
	
	/** 移动支付接口 */
	public void startMobilePay(SinglePayGameInfo singlePayGameInfo){
		
		// Unlike startSinglePay, neither the operator nor the mobile_sale preference is checked
		// here.
		MobPayInfo mobPayInfo = new MobPayInfo();
		
		mobPayInfo.setPayCode(singlePayGameInfo.getPayMobileCode());
		mobPayInfo.setAmount(singlePayGameInfo.getAmount());
		
		String agentId = GameTool.getAgentId(activity);
		String imei = GameTool.getImei(activity);	
		String ptorderid = singlePayGameInfo.getOrderId();
		String gamePayToolId = singlePayGameInfo.getGamePayToolId();
		
		MobServer.getInstance(activity).payResult(
				mobPayInfo,agentId,imei,ptorderid,gamePayToolId);
		
	}
	
	
	/*
	 * 触发单机短代支付
	 */
	public  void startSinglePay(SinglePayGameInfo singlePayGameInfo){
		
		String retStr = GameTool.getOperator(activity);//返回运营商或-1
		LogUtil.e(TAG,"get imsi result:"+retStr);
		// A result of "-1" means no card info and is reported as 4003; any operator string other
		// than "-1" or "mobile" falls through with no callback at all.
		if("-1".equals(retStr)){
			//没有获取到卡信息
			singlePayCallBackRes(PTSDKCmd.ONPOSTEXECUTE_RES_ERROR,
					"","get card info error");	
		}else{
			
			if("mobile".equals(retStr)){//移动
				LogUtil.e(TAG,"移动支付");
				// A missing key reads as "0", so mobile billing counts as off until the preference
				// is set, and the caller gets 4004.
				String mobile_sale = ToolUtil.getShare(activity).getString("mobile_sale", "0");
				if("0".equals(mobile_sale)){
					//没有开启移动计费
					singlePayCallBackRes(4004,
							"","card not open");	

				}else{
					MobPayInfo mobPayInfo = new MobPayInfo();
					
					mobPayInfo.setPayCode(singlePayGameInfo.getPayMobileCode());
					mobPayInfo.setAmount(singlePayGameInfo.getAmount());
					
					String agentId  = GameTool.getAgentId(activity);
					String imei     = GameTool.getImei(activity);	
					String ptorderid = singlePayGameInfo.getOrderId();
					String gamePayToolId = singlePayGameInfo.getGamePayToolId();
					MobServer.getInstance(activity).payResult(
							mobPayInfo,agentId,imei,ptorderid,gamePayToolId);
				}
			}
			
		}
		
	}
		
	/**
	 * @param res
	 * @param msg
	 * 短代发送指令回调接口
	 */
	public static void singlePayCallBackRes(final int res, String ptorderid, final String msg){
		
		// With no listener registered the result is dropped, and so are the timer and default pay
		// paths.
		if(PTGameSDK.pay_callback_Listener != null){
			//发定时消息
			LogUtil.i(TAG,"sms callback");
			// Codes other than 4005 and 4006, such as the 4003 and 4004 sent by startSinglePay,
			// reach the listener with the order id and the message.
			switch (res){
			case 4005:
				PTPayGoodsResult.getInstance(activity).sendMsgTimer(ptorderid);
				break;
			case 4006:
				
				//使用支付宝支付
				boolean useralipay = ToolUtil.getShare(activity).getBoolean("useralipay", false);				
				if(useralipay){
					PayDataServer.getInstance(activity).startDefaultPay(false);
				}else{					
					PayResultBean payResultBean = new PayResultBean();
					payResultBean.setPtOrderId(ptorderid);
					payResultBean.setReturnMsg("支付失败");
					PTGameSDK.pay_callback_Listener.callback(4001, payResultBean);		
				}
				
				break;
			default:
				PayResultBean resBean = new PayResultBean();
				resBean.setPtOrderId(ptorderid);
				resBean.setReturnMsg(msg);
				PTGameSDK.pay_callback_Listener.callback(res, resBean);
			}					
		}
	}


	
}
