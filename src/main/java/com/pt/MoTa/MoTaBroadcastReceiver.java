/*
 * Reacts to broadcast intents by their "type" extra: type "1" opens this app or a web page named
 * by "link", type "0" starts an order check for "orderid", and any other type does nothing.
 */
package com.pt.MoTa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pt.gamesdk.common.GameTool;
import com.pt.gamesdk.tools.ToolUtil;

public class MoTaBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG="MoTaBroadcastReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Appending "" turns a missing extra into the text "null", so the equals checks below
		// cannot throw and simply match nothing.
		String type=intent.getStringExtra("type")+"";
		
		//type 1：打开本应用或链接
		if("1".equals(type)){
			String link=intent.getStringExtra("link");
			Log.e(TAG, "接收到广播:link>>"+link);
			if("app".equals(link)){
				String packName=GameTool.getManAppInfo(context, 0);
				ToolUtil.openAppByPackageName(packName, context);
			}else{
				ToolUtil.openBrowser(context, "http://"+link);
			}
		}
		
		//type 0：查询订单
		if("0".equals(type)){
			String orderid=intent.getStringExtra("orderid")+"";
			Log.e(TAG, "接收到广播:orderid>>"+orderid);
			newMoTa.startCheckOrder(orderid);
		}
	}

}
