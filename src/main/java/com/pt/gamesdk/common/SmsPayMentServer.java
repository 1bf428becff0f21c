/*
 * Records SMS payments in a local SQLite table, smspay, and uploads them to the server.
 * insertSMsIntoLocal stores a row with upflag and upcount both "0". updateRecord, run through
 * checkSmsUpload when there is a network, reads rows that are still pending and uploads each one
 * on its own thread. Upload threads never write the database themselves. They queue parameter
 * arrays in ConstantUtil.UPSMSFLAGLIST or UPSMSCOUNTLIST, and updateSmsLocalData later applies
 * those arrays with the update statements. Upload results reach the table only when
 * updateSmsLocalData runs after those threads have finished.
 */
package com.pt.gamesdk.common;

import android.content.Context;

import com.pt.gamesdk.common.db.DataBaseTool;
import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.tools.HttpServletTool;
import com.pt.gamesdk.tools.LogUtil;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.StringUtil;
import com.pt.gamesdk.tools.ToolUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsPayMentServer {
	
	private static final String TAG = "SmsPayMentServer";
	
//	resid:订单号，orderid:cp订单号，subject:商品名称，money:商品价格，sdkversion:sdk版本，upflag：上传结果,upcount:上传次数，mid:设备号，channelid:子渠道id，
//	pchannelid:父渠道id，gameid:游戏id
	
	private static final String createTableSql = "create table if not exists [smspay] ([resid] varchar2 not null, [orderid] varchar2,[subject] varchar2,[money] varchar2,[sdkversion] varchar2,[upflag] varchar2 ,[upcount] varchar2 ,[mid] varchar2 ,[channelid] varchar2 ,[pchannelid] varchar2 ,[gameid] varchar2 ,[inserttime] varchar2 ,constraint [] primary key ([resid]));";
	/**
	 * "replace into" overwrites any row with the same resid. The 12 placeholders follow the column
	 * order of the array in insertSMsIntoLocal.
	 */
	private static final String insertSql = "replace into smspay (resid,orderid,subject,money,sdkversion,upflag,upcount,mid,channelid,pchannelid,gameid,inserttime) values (?,?,?,?,?,?,?,?,?,?,?,?)";
	
	//修改状态
	private static final String upflagsql = "update smspay set upflag=? , upcount=? where resid=?";
	//修改上传次数
	private static final String upcountsql = "update smspay set upcount=? where resid=?";
	
	private static final String DB_DIR_PATH = getSDPath();
	/**
	 * OPERATE_PATH is computed once when the class loads, so assigning DB_NAME later does not
	 * change the file used.
	 */
	public static String DB_NAME = "shortm.db";
	private static String OPERATE_PATH = DB_DIR_PATH + DB_NAME;
	
	
	/**
	 * 更新未成功数据
	 * @param mContext
	 */
	public static void updateRecord(Context mContext){
		try {
			//未成功的数据
			String sql = "select * from smspay where 1=1 and upflag=? and upcount<3";
			DataBaseTool dbtool = new DataBaseTool(mContext, OPERATE_PATH);
			// Creating the table first keeps the select from failing on a new database file.
			dbtool.creatDataBase(createTableSql);
			List<HashMap<String, String>> dataList = dbtool.getListMap(mContext, sql, new String[]{"0"});
			
			if(dataList!=null && dataList.size()>0){
				int len = dataList.size();
				for(int i=0;i<len;i++){
					// The whole row map is passed on so the upload thread can read upcount and
					// resid.
					uploadSmsData(mContext,dataList.get(i),true);
				}
			}
			
		} catch (Exception e) {
			LogUtil.i(TAG, "查询本地错误："+e.getMessage());
		}
	}
	
	/**
	 * 重置状态
	 * @param mContext
	 */
	public static void updateSmsLocalData(Context mContext){
		// Flag entries are {upflag, upcount, resid} and count entries are {upcount, resid},
		// matching the SQL placeholders. The applied entries are then removed; entries that
		// upload threads queue meanwhile stay for the next call.
		if(ConstantUtil.UPSMSFLAGLIST!=null && ConstantUtil.UPSMSFLAGLIST.size()>0){
			LogUtil.i(TAG, "提交成功执行更新状态");
			int len = ConstantUtil.UPSMSFLAGLIST.size();
			for(int i = 0 ; i<len;i++)
				updateLocalDataOnDestroy(mContext,upflagsql, ConstantUtil.UPSMSFLAGLIST.get(i));
			ConstantUtil.UPSMSFLAGLIST.subList(0, len).clear();
		}
		
		if(ConstantUtil.UPSMSCOUNTLIST!=null && ConstantUtil.UPSMSCOUNTLIST.size()>0){
			LogUtil.i(TAG, "提交失败，更新提交次数");
			int length = ConstantUtil.UPSMSCOUNTLIST.size();
			for(int j = 0 ; j < length ; j++)
				updateLocalDataOnDestroy(mContext,upcountsql, ConstantUtil.UPSMSCOUNTLIST.get(j));
			ConstantUtil.UPSMSCOUNTLIST.subList(0, length).clear();
		}
	}
	
	
	/** 插入当前的数据 flag 0 表示没发送成功， 1 表示发送成功 **/
	public static void insertSMsIntoLocal(Context mContext, PaymentInfo paymentInfo) {
		
		DataBaseTool dbtool = new DataBaseTool(mContext, OPERATE_PATH);
		dbtool.creatDataBase(createTableSql);
		
		// resid is the primary key, so a later insert with the same value replaces the row.
		String resid = ToolUtil.getTsStr(); //订单号
		String arry[] = {resid,
				String.valueOf(paymentInfo.getOrderId()),
				String.valueOf(paymentInfo.getPaySubjectInfo()),
				String.valueOf(paymentInfo.getAmount()),
				PTSDKCmd.SDK_VERSION + "&" + PTSDKCmd.SMSPAYID,
				"0",
				"0",
				GameTool.getImei(mContext),
				GameTool.getChannalId(mContext),
				GameTool.getPachannalId(mContext),
				GameTool.getGameId(mContext),
				StringUtil.getDateTime()
		};
		dbtool.updateData(mContext, insertSql, arry);
	}

	/**
	 * 数据结束或者网络改变，或者短信发送失败则更改数据状态
	 **/
	public static void updateLocalDataOnDestroy(Context context, String sql , String array[]) {
		try {
			DataBaseTool dbtool = new DataBaseTool(context, OPERATE_PATH);
			boolean flag = dbtool.updateData(context, sql,array);
			LogUtil.i(TAG, "更新local结果："+flag);
		} catch (Exception e) {
			LogUtil.e(TAG, "更新local异常："+e.getMessage());
		}
	}
	
	
	/**
	 * 上传当前的短代支付数据
	 * @param mContext
	 * @param paymentInfo
	 */
	public static void uploadSmsData(Context mContext,PaymentInfo paymentInfo){
		// The map built here has no upcount or resid. The false flag means those keys are never
		// read and no queue is changed.
		Map<String, String> upmap = new HashMap<String, String>();
		
		upmap.put("subject", String.valueOf(paymentInfo.getPaySubjectInfo()));
		upmap.put("orderid", String.valueOf(paymentInfo.getOrderId()));
		upmap.put("money", String.valueOf(paymentInfo.getAmount()));
		upmap.put("sdkversion", PTSDKCmd.SDK_VERSION + "&" + PTSDKCmd.SMSPAYID);
		upmap.put("channelid", GameTool.getChannalId(mContext));
		upmap.put("pchannelid", GameTool.getPachannalId(mContext));
		upmap.put("gameid", GameTool.getGameId(mContext));
		uploadSmsData(mContext,upmap,false);
	}
	
	/**
	 * 上传短代支付数据，updateDataFlag 为 true 时记录本地数据的更新
	 */
	private static void uploadSmsData(final Context mContext,final Map<String, String> map,final boolean updateDataFlag){
		
		Thread myThread = new Thread(){
			public void run() {
				LogUtil.i(TAG, "执行上传短代支付记录线程");
				try {
					Map<String, String> upmap = new HashMap<String, String>();
					LogUtil.i(TAG, "需要上传的数据："+map.toString());
					upmap.put("t", PTSDKCmd.SDK_UPLOAD_SIGNLE_SMSPAY);
					upmap.put("subject", map.get("subject"));
					upmap.put("orderid", map.get("orderid"));
					upmap.put("money", map.get("money"));
					
					//补充该内容，在管理后台好区分短代还是移动mm
					upmap.put("remark", "PTSMSPAY_"+GameTool.getManAppInfo(mContext, 4)+"_"+ToolUtil.getShare(mContext).getString("uid", "0"));
					
					String pv = map.get("sdkversion");
					if(pv!=null){
						try {
							 // A value with no "&" makes ar[1] throw. The exception is caught
							 // here, so the upload still goes ahead without payid.
							 String[] ar = pv.split("&");
							 upmap.put("v", ar[0]);
							 upmap.put("payid", ar[1]);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					upmap.put("channelid", map.get("channelid"));
					upmap.put("pchannelid", map.get("pchannelid"));
					upmap.put("gameid", map.get("gameid"));
					Map<String, String> headMap = GameTool.getHeadMap(mContext);
					// Device fields come from getHeadMap at upload time, not from the stored row.
					upmap.put("phoneversion", headMap.get("phoneversion"));
					upmap.put("model", headMap.get("model"));
					upmap.put("brand", headMap.get("brand"));
					upmap.put("phonemac", headMap.get("phonemac"));
					upmap.put("mid", headMap.get("mid"));	
					LogUtil.i(TAG, "短代需要上传的数据："+upmap.toString());
					String res = HttpServletTool.getPostDataCommByServlet(PTSDKCmd.HttpName, upmap);
					
					// A null reply throws here and is caught below, so nothing is queued and the
					// row's upcount stays the same.
					if(res.contains("1")){
						LogUtil.i(TAG, "上传成功:"+res);
						if(updateDataFlag){
							// On success {"1", upcount + 1, resid} is queued, which marks the row
							// as uploaded.
							int count = Integer.parseInt(map.get("upcount"))+1;
							String[] arry = {"1",String.valueOf(count),map.get("resid")};
							ConstantUtil.UPSMSFLAGLIST.add(arry);
						}
					}else{
						LogUtil.e(TAG, "上传失败:"+res);
						if(updateDataFlag){
							int count = Integer.parseInt(map.get("upcount"))+1;
							// On failure only the count is queued; for example, upcount "1" queues
							// {"2", resid}.
							String[] arry = {String.valueOf(count),map.get("resid")};
							ConstantUtil.UPSMSCOUNTLIST.add(arry);
						}
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "上传短代记录异常："+e.getMessage());
					e.printStackTrace();
				}
			}
			
		};
		myThread.start();
	}
	
	public static void checkSmsUpload(Context mContext){
		// The retry pass runs only when ToolUtil reports a connection.
		if(ToolUtil.isConnect(mContext)){
			updateRecord(mContext);
		}
	}
	
	private static String getSDPath(){
		return ToolUtil.getSDPath("ldata");
	}

}
