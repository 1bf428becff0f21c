/*
 * Static helpers that tie the game's purchases to the payment platform: they build the
 * semicolon-separated result strings handed back to the game, the form-style parameters posted
 * through PTGameSDK.getDealResult, and the order records kept through MtResServer. Reporting a
 * finished order runs uploadCpStatus, then the main-looper handler, then a background thread that
 * posts the status and stores "mota_nt_su" or "mota_nt_fa" for the order. reGameTool later scans
 * the stored records, resending "mota_nt_fa" orders and checking "mota_su" ones, and passes work
 * to the caller's Handler as MOTA_RE_NOTIFYCP or MOTA_RE_GIVETOOL messages. msActivity is the
 * state shared between uploadCpStatus and the upload thread.
 */
package com.pt.MoTa;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.common.GameTool;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.pay.bean.PayResultBean;
import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.ToolUtil;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MoTaServer {
	private static final String TAG="MoTaServer";
	/**
	 * Holds the activity from the latest uploadCpStatus call; the upload thread reads it when it
	 * runs, not when the message was queued.
	 */
	private static Activity msActivity;
	
	/**
	 * 将支付回调的数据 处理返回CP的数据
	 * @param bean
	 * @param payid
	 * @param checkFlag
	 * @return 状态;时间戳;签名;平台订单号;payid
	 */
	public static String getPayResStr(PayResultBean bean,String payid,boolean checkFlag){

		// Default of five zero fields, returned when checkFlag is false or building the string
		// throws.
		String res="0;0;0;0;0";
		if(checkFlag){
			try {
				// Appending "" makes a null field read "null" instead of throwing; e.g. status
				// "1", timestamp "123", sign "AB", order "P9" and payid "3" give "1;123;ab;P9;3".
				String status=bean.getStatus()+"";
				String timeStamp=bean.getTimeStamp()+"";
				String sign=bean.getPtSign()+"";
				String ptorderid=bean.getPtOrderId()+"";
				StringBuffer redata=new StringBuffer();
				redata.append(status).append(";");
				redata.append(timeStamp).append(";");
				redata.append(sign.toLowerCase()).append(";");
				redata.append(ptorderid).append(";");
				redata.append(payid);
				res=redata.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	/**
	 * 生成签名用的字符串：设备号;分配码;时间戳;mac地址
	 * @param context
	 * @return
	 */
	public static String getMakeSignStr(Context context){
		String agentid=GameTool.getAgentId(context);//分配码
		String timeParm = System.currentTimeMillis() + "";//毫秒级时间戳
		String imei=GameTool.getImei(context);//设备号
		String mac=GameTool.getPhoneMac(context);//mac地址
		StringBuffer sb=new StringBuffer();
		// Field order in the result is imei, agent id, timestamp, mac, which differs from the
		// order the values are fetched above.
		sb.append(imei).append(";");
		sb.append(agentid).append(";");
		sb.append(timeParm).append(";");
		sb.append(mac);
		return sb.toString();
	}
	
	
	/**
	 * 获取运营商的编号
	 * @param context
	 * @return
	 */
	public static String getOperatorsCode(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator="0";
		String IMSI= tm.getSubscriberId();
		// A null or empty subscriber id keeps the "0" default; otherwise the whole id is returned
		// as the operator code.
		if(!(IMSI==null||"".equals(IMSI))){
			operator=IMSI;
		}
		return operator;
	}
	
	/**
	 * 获取平台返回的礼包兑换结果
	 * @param activity
	 * @param code
	 * @param ts
	 * @param sign
	 * @return
	 */
	public static String getGiftResult(Activity activity,String code,String ts,String sign){
		String agentid=GameTool.getAgentId(activity);
		// Default of four zero fields, returned when the platform gives no usable answer.
		String res="0;0;0;0";
		
		String operatorsCode=getOperatorsCode(activity);
		String param=getGiftParam(activity, code, agentid, operatorsCode, sign, ts);
		
		String url=MotaConfig.HTTP_GIFT_REQ_URL;
		String gkey="givetool";
		String result=PTGameSDK.getInstance(activity).getDealResult(url, param, gkey);
		// Literal-first equals keeps a null result from throwing; "0", empty and null answers all
		// leave the default.
		if("0".equals(result)||"".equals(result)||result==null){
			
		}else{
			res=result;
		}
		return res;
	}
	
	/**
	 * CP手动通知平台订单状态
	 */
	@SuppressWarnings("static-access")
	public static String uploadStatus(Activity activity,String status,String cpid,String ts,String orderid,String sign){
		String res="0";
		
		StringBuffer sb=new StringBuffer();
		sb.append("status=").append(status).append("&");
		sb.append("cpid=").append(cpid).append("&");
		sb.append("ts=").append(ts).append("&");
		sb.append("orderid=").append(orderid).append("&");
		// The sign is upper-cased before sending, while getPayResStr lower-cases the platform's
		// sign; a null sign throws NullPointerException here.
		sb.append("sign=").append(sign.toUpperCase());
		String param=sb.toString();
		String url=MotaConfig.HTTP_UPORDER_REQ_URL;
		String gkey="gamestatus";
		res=PTGameSDK.getInstance(activity).getDealResult(url, param, gkey);
		return res;
	}
	
	/**
	 * Bound to the main looper so uploadCpStatus can be called from any thread; only
	 * MOTA_UPLOAD_STATUS is handled and other what values are dropped.
	 */
	private static Handler handler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MotaConfig.MOTA_UPLOAD_STATUS:
				MotaPayResBean pb=(MotaPayResBean)msg.obj;
				startUploadCp(pb);
				break;
			}
		};
	};
	
	public static void uploadCpStatus(Activity activity,MotaPayResBean bean) {
		// Set before the message is queued so the upload thread finds an activity when it runs.
		msActivity=activity;
		Message msg=Message.obtain();
		msg.obj=bean;
		msg.what=MotaConfig.MOTA_UPLOAD_STATUS;
		handler.sendMessage(msg);
	}

	private static void startUploadCp(final MotaPayResBean bean) {
		// Each upload gets its own thread, keeping the post and its wait off the main thread the
		// handler runs on.
		Thread thread=new Thread(){
			@Override
			public void run() {
				String result="";
				String url=MotaConfig.HTTP_UPORDER_REQ_URL;
				StringBuffer sb=new StringBuffer();
				sb.append("status=").append(bean.getStatus()).append("&");
				sb.append("cpid=").append(bean.getCpid()).append("&");
				sb.append("ts=").append(bean.getTimeParm()).append("&");
				sb.append("orderid=").append(bean.getOrderid()).append("&");
				sb.append("sign=").append(bean.getSign().toUpperCase());
				String param=sb.toString();
				String gkey="gamestatus";
				result=PTGameSDK.getInstance(msActivity).getDealResult(url, param, gkey);
				try {
					// A null or non-JSON answer throws here and is only logged, so neither
					// saveRecord nor updateMotaPayRecord runs for that order.
					JSONObject json=new JSONObject(result);
					String status=json.optString("status","0");
					String res="mota_nt_fa";
					// Only status "1" counts as delivered and records the purchase through
					// saveRecord; anything else stores "mota_nt_fa", the value reGameTool looks
					// for to resend.
					if("1".equals(status)){
						res="mota_nt_su";
						saveRecord(msActivity, bean.getCporderid(), bean.getPayToolId());
						Log.e(TAG, "通知CP成功");
					}else{
						res="mota_nt_fa";
						Log.e(TAG, "通知CP失败");
					}
					MtResServer.updateMotaPayRecord(msActivity, bean.getOrderid(), res, true);
				} catch (Exception e) {
					LogUtil.e(TAG, "通知CP异常:"+e.getMessage());
				}
			}
		};
		thread.start();
	}
	
	/**
	 * 获取礼包参数
	 * @param context
	 * @return
	 */
	private static String getGiftParam(Context context,String code,String agentid,String operatorsCode,String sign,String ts){
		StringBuffer sb=new StringBuffer();
		sb.append("codes=").append(code).append("&");
		// A null value from GameTool is appended as the text "null"; the sign is upper-cased like
		// the other posts.
		sb.append("imei=").append(GameTool.getImei(context)).append("&");
		sb.append("phonebrand=").append(GameTool.getPhoneBrand(context)).append("&");
		sb.append("phonemodel=").append(GameTool.getPhoneModel(context)).append("&");
		sb.append("phonemac=").append(GameTool.getPhoneMac(context)).append("&");
		sb.append("systemver=").append(GameTool.getVersionNumber(context)).append("&");
		sb.append("agentid=").append(agentid).append("&");
		sb.append("telecoms=").append(operatorsCode).append("&");
		sb.append("sign=").append(sign.toUpperCase()).append("&");
		sb.append("ts=").append(ts);
		return sb.toString();
	}
	
	/**
	 * 上传游戏数据异常记录
	 * 异常类型：属性过高1_购买过快2_初始验证不同3_修改属性4_校验错误5
	 */
	public static void motaInfoRecord(Activity activity,int payCode,String extremsg){
		// gameKey and changKey are label strings sent unchanged with each record; payCode is both
		// changValue and the type passed to uploadMota.
		String gameKey="血_攻_防_金_魂_红_蓝_黄_楼层";
		String changKey="属性过高1_购买过快2_初始验证不同3_修改属性4_校验错误5";
		String changValue=payCode+"";
		try {
			JSONObject datajson=new JSONObject();
			datajson.put("gameKey", gameKey);
			datajson.put("gameValue", extremsg);
			String phoneInfo=GameTool.getHeadMap(activity).toString();
			// The header map's toString is URL-decoded so the phone info is stored readable; a
			// malformed escape throws, is caught below, and the record is not sent.
			phoneInfo=URLDecoder.decode(phoneInfo, "utf-8");
			datajson.put("phone", phoneInfo);
			// Colons are stripped from the APK digest, e.g. "AB:CD" becomes "ABCD".
			datajson.put("md5", GameTool.getApkMd5Val(activity).replaceAll(":", ""));
			datajson.put("changKey", changKey);
			datajson.put("changValue", changValue);
			datajson.put("pkInfo", getManInfo(activity, 3));
			String data=datajson.toString();
			PTGameSDK.getInstance(activity).uploadMota(activity, data, payCode+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取此包的信息 0：包名 1：版本号 2：版本名 3：版本号_版本名_包名
	 * 4：分配码_版本号_版本名_包名_md5
	 */
	public static String getManInfo(Context context,int infoType){
		// An unknown infoType, or a package lookup that fails, returns the empty string.
		String manInfo="";
		try {
			PackageInfo mPackageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(0==infoType){
				manInfo=mPackageInfo.packageName;
			}
			if(1==infoType){
				manInfo=mPackageInfo.versionCode+"";
			}
			if(2==infoType){
				manInfo=mPackageInfo.versionName;
			}
			// e.g. versionCode 12, versionName "1.2" and package "a.b" give "12_1.2_a.b"; type 4
			// prefixes the agent id and appends the digest without colons.
			if(3==infoType){
				StringBuffer sbInfo=new StringBuffer();
				sbInfo.append(mPackageInfo.versionCode).append("_");
				sbInfo.append(mPackageInfo.versionName).append("_");
				sbInfo.append(mPackageInfo.packageName);
				manInfo=sbInfo.toString();
			}
			if(4==infoType){
				StringBuffer sbInfo=new StringBuffer();
				sbInfo.append(GameTool.getAgentId(context));
				sbInfo.append("_"+mPackageInfo.versionCode);
				sbInfo.append("_"+mPackageInfo.versionName);
				sbInfo.append("_"+mPackageInfo.packageName);
				sbInfo.append("_"+GameTool.getApkMd5Val(context).replaceAll(":", ""));
				manInfo=sbInfo.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return manInfo;
	}
	
	/**
	 * 保存订单信息：cporderid,paycode
	 * @param activity
	 * @param cporderid
	 * @param paycode
	 */
	public static void saveRecord(Activity activity,String cporderid,String paycode){
		// Amount and subject come from MotaConfig by paycode; an unknown paycode leaves both null
		// in the reported info.
		PaymentInfo info=new PaymentInfo();
		info.setOrderId(cporderid);
		String paySubject=MotaConfig.getSubjectDec(paycode);
		String amount=MotaConfig.getAmount(paycode);
		info.setAmount(amount);
		info.setPaySubjectInfo(paySubject);
		PTGameSDK.getInstance(activity).smsPayMentResult(activity, info);
	}
	
	/**
	 * 延时5秒后处理异常订单
	 * @param activity
	 * @param mtHandler
	 */
	public static void reGameToolByTime(final Activity activity,final Handler mtHandler){
		// A 5000 ms countdown whose onTick does nothing, so it only delays one reGameTool call;
		// CountDownTimer needs a thread with a Looper, such as the main thread.
		int time=1000 * 5;
		CountDownTimer timer = new CountDownTimer(time, 100) {
			@Override
			public void onTick(long millisUntilFinished) {}
			
			@Override
			public void onFinish() {
				reGameTool(activity, mtHandler);
			}
		};
		timer.start();
	}
	
	/**
	 * 处理异常订单，如网络异常过 没有通知到cp的订单，可直接调用此方法
	 * @param context
	 * @param mtHandler
	 */
	public static void reGameTool(final Context context,final Handler mtHandler){
		// With no connection nothing is scanned and the records wait for a later call.
		if(!ToolUtil.isConnect(context)){
			Log.e(TAG, "网络不通");
			return ;
		}
		Map<String,String> map=MtResServer.getRecordMap(context);
		Log.e(TAG, "查到记录:"+map);
		if(map!=null&&map.size()>0){
			Iterator<String> iter = map.keySet().iterator();
			while(iter.hasNext()){
				String key=iter.next();
				final String value=map.get(key);
				// Records are keyed "<orderid>_status" with a companion "<orderid>_toolid"; e.g.
				// key "123_status" gives orderid "123" and reads "123_toolid".
				if(key.contains("_status")){
					final String orderid=key.split("_")[0];
					final String toolId=map.get(orderid+"_toolid");
					
					//通知CP失败的订单，重新通知处理
					if("mota_nt_fa".equals(value)){
						// A missing or non-numeric tool id makes parseInt throw, which is caught,
						// so that order is skipped on this pass.
						try {
							Message msg= Message.obtain();
							msg.what=MotaConfig.MOTA_RE_NOTIFYCP;
							msg.obj=orderid;
							msg.arg1=Integer.parseInt(toolId);
							msg.arg2=3;
							mtHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					//处理支付成功后没有接收到支付回调的订单
					if("mota_su".equals(value)){
						// Each "mota_su" order gets its own thread for the order lookup, so
						// several lookups may post to mtHandler in any order.
						Thread thread=new Thread(){
							@Override
							public void run() {
								startCheckOrder(context, orderid, toolId, mtHandler);
							}
						};
						thread.start();
					}
				}
			}
		}
	}
	
	/**
	 * 启动查询平台订单
	 * @param context
	 * @param orderid
	 * @param toolId
	 * @param mtHandler
	 */
	public static void startCheckOrder(Context context,String orderid,String toolId,Handler mtHandler){
		String shareName=null;
		// A null, empty or "0" toolId is replaced by the stored "<orderid>_toolid" value, which
		// falls back to "0".
		if("".equals(toolId)||"0".equals(toolId)||toolId==null){
			shareName=orderid+"_toolid";
			toolId=MtResServer.getMoTaShare(context).getString(shareName, "0");
		}
		PayResultBean bean=MtResServer.getOrderResBean(orderid);
		// Nothing is sent when no result is stored for the order; otherwise mtHandler gets the
		// five-field string built by getPayResStr.
		if(bean!=null){
			String data=getPayResStr(bean, toolId, true);
			Message msg= Message.obtain();
			msg.what=MotaConfig.MOTA_RE_GIVETOOL;
			msg.obj=data;
			mtHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 组装支付类信息
	 * @param context
	 * @param payId
	 * @param payCode
	 */
	public static PaymentInfo getPayMentInfo(Context context,String payId,String payCode){
		PaymentInfo info=new PaymentInfo();
		info.setGameRole("魔塔");//角色
		info.setRoleLevel(10);//角色等级
		// Order id is the current millisecond time joined to the agent id, e.g.
		// "<millis>_<agentid>".
		String orderid=System.currentTimeMillis()+"_"+GameTool.getAgentId(context);
		//根据当前不同的支付点 取对应的名称
		String paySubject=MotaConfig.getSubjectDec(payId);
		String amount=MotaConfig.getAmount(payId);
		info.setAmount(amount);//支付金额
		//附加信息 其中 _后面是包名信息
		String extraInfo=paySubject+"_"+GameTool.getManAppInfo(context, 4);
		info.setExtraInfo(extraInfo);//透传信息
		info.setOrderId(orderid);//cp 自己生成的唯一标识
		info.setPaySubjectInfo(paySubject);
		info.setPayBodyInfo(paySubject);
		info.setServerId(1);
		// payId picks subject and amount from MotaConfig; payCode is only passed through as the
		// mobile pay code.
		info.setGamePayToolId(payId);
		info.setPayMobileCode(payCode);
		return info;
	}
}
