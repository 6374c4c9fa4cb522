// Stand-in for Flurry analytics: no served version has these calls, so each is logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "Flurry";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "start session " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "end session");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "event " + event + " " + params);
	}
}
