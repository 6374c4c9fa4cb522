// Stand-in for Baidu's analytics (mobstat): the served SDK does not run here, so each call is logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void onEvent(Context context, String eventId, String label, int count) {
		Log.i(TAG, "event " + eventId + " " + label + " " + count);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}
}
