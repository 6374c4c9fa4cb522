// Stand-in for the AppLovin SDK, which cannot be used here: the start is logged.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "sdk initialized");
	}
}
