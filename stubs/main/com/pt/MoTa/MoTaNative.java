/*
 * Stand-in for the game's native side (the engine and its C++ logic, not rebuilt here): it logs
 * what newMoTa hands the game.
 */
package com.pt.MoTa;

import android.util.Log;

public class MoTaNative {

	private static final String TAG = "MoTaNative";

	/** Pay result: "status;ts;sign;orderid;payid". */
	public static void payResult(String data) {
		Log.i(TAG, "payResult " + data);
	}

	/** An order checked again: "status;ts;sign;orderid;payid". */
	public static void giveTool(String data) {
		Log.i(TAG, "giveTool " + data);
	}

	/** An order whose status the game should upload again. */
	public static void reNotifyCp(String orderid, int toolId) {
		Log.i(TAG, "reNotifyCp " + orderid + " " + toolId);
	}
}
