/*
 * Stand-in for China Mobile's analytics agent (outside code that can't be had here): it logs the
 * activity's resume and pause.
 */
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {

	public static void onResume(Context context) {
		Log.i("MobileAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("MobileAgent", "onPause " + context.getClass().getSimpleName());
	}
}
