/*
 * Holds the platform endpoints, the Handler message codes (three of them used by MoTaServer), and
 * the item names and prices for pay points 1 to 25. getSubjectDec and getAmount look a pay point
 * up by its number in dataMap, which is filled on first use. exitApp shows a confirm dialog whose
 * positive button ends the whole process.
 */
package com.pt.MoTa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public class MotaConfig {
	
	public static final String HTTP_GIFT_REQ_URL="http://web.sdk.ptdata.cn/index.php/Api/Mtdmx/giftExch";
	public static final String HTTP_UPORDER_REQ_URL="http://web.sdk.ptdata.cn/index.php/Api/Mtdmx/cpOrderStatus";
	/**
	 * Distinct what values for Handler messages; a receiver switching on them relies on them not
	 * clashing.
	 */
	public static final int MOTA_PAY=1001;
	public static final int MOTA_GET_GIFT_RES=1002;
	public static final int MOTA_GIFT_CALLBACK=1003;
	public static final int MOTA_UPLOAD_STATUS=1004;
	public static final int MOTA_RE_NOTIFYCP=1005;
	public static final int MOTA_RE_GIVETOOL=1006;
	
	/**
	 * Item names for pay points 1 to 25; 18 and 20, and 19 and 21, share a name but differ in
	 * price, and SUBJECT22 and SUBJECT23 end with a space that is part of the returned name.
	 */
	public static final String SUBJECT1="恶魔之眼";//恶魔之眼
	public static final String SUBJECT2="风之罗盘";//风之罗盘
	public static final String SUBJECT3="血+1000";//血+1000
	public static final String SUBJECT4="血+4000";//血+4000
	public static final String SUBJECT5="攻击+4";//攻击+4
	public static final String SUBJECT6="攻击+20";//攻击+20
	public static final String SUBJECT7="防御+4";//防御+4
	public static final String SUBJECT8="防御+20";//防御+20
	public static final String SUBJECT9="战魂+1";//战魂+1
	public static final String SUBJECT10="红钥匙+1";//红钥匙+1
	public static final String SUBJECT11="红钥匙+3";//红钥匙+3
	public static final String SUBJECT12="黄钥匙+1";//黄钥匙+1
	public static final String SUBJECT13="黄钥匙+3";//黄钥匙+3
	public static final String SUBJECT14="蓝钥匙+1";//蓝钥匙+1
	public static final String SUBJECT15="蓝钥匙+3";//蓝钥匙+3
	public static final String SUBJECT16="金光宝石";//金光宝石
	public static final String SUBJECT17="战魂宝石";//战魂宝石
	public static final String SUBJECT18="点金宝石";//点金宝石
	public static final String SUBJECT19="聚魂宝石";//聚魂宝石
	public static final String SUBJECT20="点金宝石";//点金宝石
	public static final String SUBJECT21="聚魂宝石";//聚魂宝石
	public static final String SUBJECT22="神器·点金宝石 ";//神器·点金宝石
	public static final String SUBJECT23="神器·聚魂宝石 ";//神器·聚魂宝石
	public static final String SUBJECT24="神器·恶魔之眼";//神器·恶魔之眼
	public static final String SUBJECT25="神器·风之罗盘";//神器·风之罗盘
	
	/**
	 * Prices as decimal strings indexed like SUBJECTn, e.g. pay point 9 costs "0.1" and pay point
	 * 18 costs "10".
	 */
	public static final String AMOUNT1="6";//对应SUBJECT1
	public static final String AMOUNT2="6";
	public static final String AMOUNT3="1";
	public static final String AMOUNT4="3";
	public static final String AMOUNT5="1";
	public static final String AMOUNT6="3";
	public static final String AMOUNT7="1";
	public static final String AMOUNT8="3";
	public static final String AMOUNT9="0.1";
	public static final String AMOUNT10="1";
	public static final String AMOUNT11="2";
	public static final String AMOUNT12="1";
	public static final String AMOUNT13="2";
	public static final String AMOUNT14="1";
	public static final String AMOUNT15="2";
	public static final String AMOUNT16="6";
	public static final String AMOUNT17="6";
	public static final String AMOUNT18="10";
	public static final String AMOUNT19="10";
	public static final String AMOUNT20="6";
	public static final String AMOUNT21="6";
	public static final String AMOUNT22="6";
	public static final String AMOUNT23="6";
	public static final String AMOUNT24="6";
	public static final String AMOUNT25="6";
	
	/**
	 * Public and mutable; holds both name keys like "SUBJECT3" and price keys like "AMOUNT3" in
	 * one map.
	 */
	public static Map<String,String> dataMap;
	public static void initMap(){
		// Each call replaces the map with a fresh one rather than adding to the old one.
		dataMap=new HashMap<String,String>();
		dataMap.put("SUBJECT1", SUBJECT1);
		dataMap.put("SUBJECT2", SUBJECT2);
		dataMap.put("SUBJECT3", SUBJECT3);
		dataMap.put("SUBJECT4", SUBJECT4);
		dataMap.put("SUBJECT5", SUBJECT5);
		dataMap.put("SUBJECT6", SUBJECT6);
		dataMap.put("SUBJECT7", SUBJECT7);
		dataMap.put("SUBJECT8", SUBJECT8);
		dataMap.put("SUBJECT9", SUBJECT9);
		dataMap.put("SUBJECT10",SUBJECT10);
		dataMap.put("SUBJECT11",SUBJECT11);
		dataMap.put("SUBJECT12",SUBJECT12);
		dataMap.put("SUBJECT13",SUBJECT13);
		dataMap.put("SUBJECT14",SUBJECT14);
		dataMap.put("SUBJECT15",SUBJECT15);
		dataMap.put("SUBJECT16",SUBJECT16);
		dataMap.put("SUBJECT17",SUBJECT17);
		dataMap.put("SUBJECT18",SUBJECT18);
		dataMap.put("SUBJECT19",SUBJECT19);
		dataMap.put("SUBJECT20",SUBJECT20);
		dataMap.put("SUBJECT21",SUBJECT21);
		dataMap.put("SUBJECT22",SUBJECT22);
		dataMap.put("SUBJECT23",SUBJECT23);
		dataMap.put("SUBJECT24",SUBJECT24);
		dataMap.put("SUBJECT25",SUBJECT25);
		
		dataMap.put("AMOUNT1", AMOUNT1);
		dataMap.put("AMOUNT2", AMOUNT2);
		dataMap.put("AMOUNT3", AMOUNT3);
		dataMap.put("AMOUNT4", AMOUNT4);
		dataMap.put("AMOUNT5", AMOUNT5);
		dataMap.put("AMOUNT6", AMOUNT6);
		dataMap.put("AMOUNT7", AMOUNT7);
		dataMap.put("AMOUNT8", AMOUNT8);
		dataMap.put("AMOUNT9", AMOUNT9);
		dataMap.put("AMOUNT10",AMOUNT10);
		dataMap.put("AMOUNT11",AMOUNT11);
		dataMap.put("AMOUNT12",AMOUNT12);
		dataMap.put("AMOUNT13",AMOUNT13);
		dataMap.put("AMOUNT14",AMOUNT14);
		dataMap.put("AMOUNT15",AMOUNT15);
		dataMap.put("AMOUNT16",AMOUNT16);
		dataMap.put("AMOUNT17",AMOUNT17);
		dataMap.put("AMOUNT18",AMOUNT18);
		dataMap.put("AMOUNT19",AMOUNT19);
		dataMap.put("AMOUNT20",AMOUNT20);
		dataMap.put("AMOUNT21",AMOUNT21);
		dataMap.put("AMOUNT22",AMOUNT22);
		dataMap.put("AMOUNT23",AMOUNT23);
		dataMap.put("AMOUNT24",AMOUNT24);
		dataMap.put("AMOUNT25",AMOUNT25);
	}
	
	public static String getSubjectDec(String code){
		// The first lookup builds the map; e.g. code "4" reads key "SUBJECT4" and returns
		// "血+4000", while code "26" returns null.
		if(dataMap==null||dataMap.size()==0){
			initMap();
		}
		return dataMap.get("SUBJECT"+code);
	}
	
	public static String getAmount(String code){
		// e.g. getAmount("9") reads "AMOUNT9" and returns "0.1"; a code written as "09" or with
		// spaces finds nothing and returns null.
		if(dataMap==null||dataMap.size()==0){
			initMap();
		}
		return dataMap.get("AMOUNT"+code);
	}
	
	public static void exitApp(final Activity activity){
		 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		 builder.setTitle("提示信息");
		 // Not cancelable, so the back key does not dismiss it; only the two buttons close the
		 // dialog.
		 builder.setMessage("您真的不玩了吗?").setCancelable(false).setPositiveButton
		 ("不玩了", new DialogInterface.OnClickListener() {
			  @Override
			 public void onClick(DialogInterface dialog, int id) {
				  dialog.cancel();
				  // After finishing the activity, System.exit(0) ends the whole process, not only
				  // this screen.
				  activity.finish();
				  System.exit(0);
		    }
		  }).setNegativeButton("再玩会", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {
		     // The negative button only closes the dialog and the game keeps running.
		     dialog.cancel();
		    }
		   });
		 AlertDialog dialog = builder.create();
		 dialog.show();
	 }
	

}
