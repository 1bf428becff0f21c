/*
 * Talks to a payment server over HTTP and keeps payment state on the device. getResultStr posts
 * data and either turns a tool-grant JSON reply into a semicolon-joined string or returns a
 * game-status reply as is. uploadMota adds log entries to a static concurrent map, and
 * uploadMotaInfo works through that map on a background thread while holding UPLOAD_LOCK.
 * setGamePayMethod fetches the pay-method type on a thread and stores two Alipay flags in the
 * share from ToolUtil.getShare. Per-order pay records are kept in the "mota_re" preferences under
 * keys that start with the order id; getOrderResBean asks the server for one order's result.
 */
package com.pt.gamesdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.pt.gamesdk.pay.bean.PayResultBean;
import com.pt.gamesdk.tools.HttpGetPostUtil;
import com.pt.gamesdk.tools.HttpServletTool;
import com.pt.gamesdk.tools.JsonTool;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/*
 * 魔塔支付相关
 */
public class MtResServer {
	
	private static final String TAG = "MtResServer";
	
	
	/**
	 * A formatType of "givetool" parses the reply and "gamestatus" returns it unchanged. Any other
	 * formatType returns "0" even when a reply arrives.
	 */
	public static String getResultStr(String ptUrl,String dataStr,String formatType){
		
		// "0" is the failure value callers get for a null or empty reply as well as for an unknown
		// formatType.
		String result = "0";
		String response = HttpGetPostUtil.sendHttpPost(ptUrl, dataStr);
		
		if(response != null && !"".equals(response)) {
			if("givetool".equals(formatType)) result = getToolStr(response);
			if("gamestatus".equals(formatType)) result = response;
		} 
		
		return result;
	}
	
	/**
	 * Returns "status;ts;goodsid;sign" only when status is "1", with the sign in lower case. For
	 * example, status "1", ts "123", goodsid "g7" and sign "AB" give "1;123;g7;ab". Any other
	 * status gives "0", and so does a missing "data" object, because getJSONObject throws.
	 */
	private static String getToolStr(String response) {
		String result = "0";
		StringBuffer sb = new StringBuffer();
		try {
			JSONObject jsonObj = new JSONObject(response);
			String status = jsonObj.optString("status", "");
			if("1".equals(status)) {
				String ts = jsonObj.optString("ts", "");
				String sign = jsonObj.optString("sign", "");
				String goodsid = jsonObj.getJSONObject("data").optString("goodsid", "");
				
				sb.append(status).append(";").append(ts).append(";").append(goodsid).append(";").append(sign.toLowerCase());
				
				result = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "0";
		}
		
		return result;
	}
	
	/**
	 * Joins eight values with ";" in a fixed order and adds no trailing separator. The ts is the
	 * millisecond clock at call time, so two calls never need to produce the same string.
	 */
	public static String getGiftInfoStr(Context context) {
		StringBuffer sb = new StringBuffer();
		String brand = GameTool.getPhoneBrand(context);
		String model = GameTool.getPhoneModel(context);
		String phone_version = GameTool.getVersionNumber(context);
		String operatorsCode = getOperatorsCode(context);
		String imei = GameTool.getImei(context);
		String agentid = GameTool.getAgentId(context);
		String ts = String.valueOf(System.currentTimeMillis());
		String mac = GameTool.getPhoneMac(context);
		
		sb.append(imei).append(";")
		.append(agentid).append(";")
		.append(ts).append(";")
		.append(mac).append(";")
		.append(brand).append(";")
		.append(model).append(";")
		.append(phone_version).append(";")
		.append(operatorsCode);
		
		return sb.toString();
	} 
	
	/**
	 * Returns the subscriber id from TelephonyManager when it is non-empty, and "0" otherwise.
	 */
	public static String getOperatorsCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = "0";
		String IMSI = tm.getSubscriberId();
		if(IMSI != null && !"".equals(IMSI)) operator = IMSI;
		
		return operator;
	}
	
	
	
	//-----------------------------上传日志信息------------------------------------------------------------
	
	
	private static Map<String, List<String>> UPLOAD_MAP;
	/**
	 * The number is appended to each key so that entries added within the same second get distinct
	 * keys. cleanMap does not reset it.
	 */
	private static int UPLOAD_SEQ = 0;
	/**
	 * Each upload thread holds this lock for its whole pass over the map.
	 */
	private static final Object UPLOAD_LOCK = new Object();
	
	
	/**
	 * Drops every entry that has not been uploaded yet. The next uploadMota call creates a new
	 * map.
	 */
	public static void cleanMap() {
		UPLOAD_MAP = null;
	}
	
	
	/**
	 * Entries are keyed by the current time to the second and a sequence number, so calls within
	 * the same second are all kept. The value is the list [subject, remark], so either may hold
	 * any text.
	 */
	public static void uploadMota(Context context,String remark,String subject) {
		
		if(UPLOAD_MAP == null) UPLOAD_MAP = new ConcurrentHashMap<String, List<String>>();
		
		// The key is a 14-digit second stamp, then "_", then the sequence number, for example
		// "<stamp>_5".
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String upid = sDateFormat.format(new Date()) + "_" + (UPLOAD_SEQ++);
		UPLOAD_MAP.put(upid, Arrays.asList(String.valueOf(subject), String.valueOf(remark)));
		// An upload starts right after each add, so every new entry also retries the entries still
		// waiting.
		uploadMotaInfo(context);
	}
	
	
	/**
	 * Does nothing when the map is null or empty or there is no network, and entries stay for a
	 * later call. An entry is removed only when the response contains "1", so failed entries are
	 * sent again on the next call. Upload threads run one at a time, so no entry is sent twice.
	 */
	public static void uploadMotaInfo(final Context context) {
		if(UPLOAD_MAP == null || UPLOAD_MAP.size() == 0) {
			LogUtil.i(TAG, "游戏日志为空");
			return ;
		}
		
		if(! ToolUtil.isConnect(context) ) {
			LogUtil.i(TAG, "无网络");
			return ;			
		}
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				synchronized (UPLOAD_LOCK) {
					try {
					
						// The loop runs over a copy of the key set, so removing entries inside the
						// loop does not affect the iteration.
						for(String key : new ArrayList<String>(UPLOAD_MAP.keySet())) {
						
							List<String> value = UPLOAD_MAP.get(key);
							LogUtil.i(TAG, "上传信息:" + value);
						
							String subject = value.get(0);
							String remark = value.get(1);
						
							Map<String, String> map = new HashMap<String, String>();
							map.put("t", PTSDKCmd.SDK_UPLOAD_SIGNLE_MOTA);
							map.put("subject", subject);
							map.put("remark", remark);
						
							// Each entry is posted on its own with the command t plus its subject
							// and remark.
							String res = HttpServletTool.getPostDataCommByServlet(PTSDKCmd.HttpName, map);
							LogUtil.i(TAG, "上传返回:" + res);
							//上传成功则删除
							if(res != null && res.contains("1")) {
								UPLOAD_MAP.remove(key);
								LogUtil.i(TAG, "上传成功后:" + UPLOAD_MAP);
							} else {
								LogUtil.e(TAG, "上传失败:" + key);
							}
						
						}
					
					} catch(Exception e) {
						// An exception ends the rest of this pass. Entries not yet removed stay in
						// the map.
						LogUtil.e(TAG, "上传异常:" + e.getMessage());
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
		
	}
	
	
	
	
	//-------------------------是否使用支付宝支付-------------------------------------------------------------------------
	
	/** 设置是否使用支付宝 **/
	public static void setGamePayMethod(final Context context){
		
		// With no network, no request is made and the stored flags keep their earlier values.
		if(!ToolUtil.isConnect(context)) return;
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				requestGamePayMethod(context);
			}
		};
		thread.start();
	}
	
	private static void requestGamePayMethod(Context context) {
		
		// Whatever getManAppInfo returns for 2 is sent as "versionname".
		String verName = GameTool.getManAppInfo(context, 2);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", PTSDKCmd.SDK_GET_PAY_METHOD_BY_GAME);
		map.put("versionname", verName);
		String res = HttpServletTool.getSdkPostDataByServlet(PTSDKCmd.HttpName, map);
		LogUtil.i(TAG, "获得返回数据:"+res);
		
		if(res == null || "".equals(res)) {
			LogUtil.e(TAG, "获取失败");
			return ;
		}
		
		try {
			JSONObject jo = new JSONObject(res);
			
			// type: 2 只用支付宝, 3 支付宝与其他方式混合
			String type = jo.getJSONObject("result").optString("type", "0");
			// Type "2" sets both flags true and type "3" sets only useAlipay. Any other type,
			// including the default "0", leaves both flags false.
			boolean useAlipay = false;
			boolean onlyUseAlipay = false;
			if("2".equals(type)) {
				useAlipay = true;
				onlyUseAlipay = true;
			}
			if("3".equals(type)) {
				useAlipay = true;
				onlyUseAlipay = false;
			}
			LogUtil.i(TAG, "useAlipay>>" + useAlipay + ";onlyUseAlipay>>" + onlyUseAlipay);
			
			// Both flags are written in one commit. If parsing fails or "result" is missing,
			// nothing is written.
			SharedPreferences.Editor edit = ToolUtil.getShare(context).edit();
			edit.putBoolean("onlyuseralipay", onlyUseAlipay);
			edit.putBoolean("useralipay", useAlipay);
			edit.commit();
			
		} catch(Exception e) {
			LogUtil.e(TAG, "访问数据异:"+e.getMessage());
		}
		
	}
	
	
	
	
	
	
	
	
	
	
	//<------------------------------------魔塔支付成功记录
	public static void saveMotaPaySuccess(Context context,String orderid,String toolId,String status) {
		// A record is kept only when "recordpay" is true in the main share, and that key defaults
		// to false.
		boolean recordPay = ToolUtil.getShare(context).getBoolean("recordpay", false);
		if(recordPay) {
			SharedPreferences share = getMoTaShare(context);
			SharedPreferences.Editor edit = share.edit();
			// Each order gets three keys: _status, _toolid, and _count starting at "0".
			edit.putString(orderid + "_status", status);
			edit.putString(orderid + "_toolid", toolId);
			edit.putString(orderid + "_count", "0");
			edit.commit();
		}
	}
	
	/**
	 * When addFlag is set, the count read from the share goes up by one, so "3" becomes "4". A
	 * non-numeric count makes parseInt throw before commit, so nothing is saved.
	 */
	public static void updateMotaPayRecord(Context context,String orderid,String status,boolean addFlag) {
		SharedPreferences share = getMoTaShare(context);
		SharedPreferences.Editor edit = share.edit();
		edit.putString(orderid + "_status", status);
		if(addFlag) {
			String count = share.getString(orderid + "_count", "0");
			edit.putString(orderid + "_count", String.valueOf(Integer.parseInt(count) + 1));
		}
		
		edit.commit();
	}
	/**
	 * Returns a filtered copy. It drops any entry whose value equals "mota_nt_su" and every entry
	 * of an order whose "_count" is 10 or more. Non-numeric or missing counts keep intVal 1 and
	 * stay.
	 */
	public static Map<String, String> getRecordMap(Context context) {
		Map<String, String> map = (Map<String, String>) getMoTaShare(context).getAll();
		Map<String, String> dataMap = new HashMap<String, String>();
		if(map != null && map.size() > 0) {
			Set<String> set = map.keySet();
			Iterator<String> iter = set.iterator();
			
			while(iter.hasNext()) {
				String key = iter.next();
				String value = map.get(key);
				int intVal = 1;
				// The key's prefix before its last "_" is taken as the order id. For example,
				// "A1_status" reads "A1_count"; if that is "12", every key of order A1 is left
				// out.
				try{if(key.contains("_")) {
						intVal = Integer.parseInt(map.get(key.substring(0, key.lastIndexOf("_")) + "_count"));
					}
				}catch(Exception ex){}
				if(!"mota_nt_su".equals(value) && intVal < 10) dataMap.put(key, value);
			}
		}
		
		return dataMap;
	}
	
	/**
	 * The private "mota_re" preferences file is shared by the three record methods above.
	 */
	public static SharedPreferences getMoTaShare(Context context) {
		return context.getSharedPreferences("mota_re", Context.MODE_PRIVATE);
	}
	
	/**
	 * 根据订单号，从服务器查询支付结果
	 */
	public static PayResultBean getOrderResBean(String orderid){
		PayResultBean payRes  = null;
		try {
			// Builds HttpName + "?t=" + CHECK_PAY + "&orderid=" + orderid.
			StringBuilder urlBuffer = new StringBuilder(PTSDKCmd.HttpName).append("?t=");
			//获取充值回调的信息，需要请求充值接口服务器地址
			urlBuffer.append(PTSDKCmd.CHECK_PAY);
			urlBuffer.append("&orderid=").append(orderid);
			
			String response = JsonTool.getContent(urlBuffer.toString());
			
			// The reply must hold a "checkpay" object, while ts and sign are read from its top
			// level. A null reply or any parse failure returns null.
			JSONObject jo = new JSONObject(response).getJSONObject("checkpay");
			String pay_mes_type = jo.optString("type", "");
			String ts = new JSONObject(response).optString("ts","");
			String pt_sign = new JSONObject(response).optString("sign","");
			String msg = jo.optString("msg", "");
			
			payRes = new PayResultBean();
			payRes.setPtSign(pt_sign);
			payRes.setStatus(pay_mes_type);
			payRes.setPtOrderId(orderid);
			payRes.setTimeStamp(ts);
			payRes.setReturnMsg(msg);
			
		} catch (Exception e) {
			payRes = null;
			e.printStackTrace();
		}
		
		return payRes;
	}
	
	
}
