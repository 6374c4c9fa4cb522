package com.soldarel.a.m;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zentelio.bottle.mi.R;

public class Utils {
	/**
	 * The shortest time between two interstitials, in milliseconds, counted from the "lasttimer"
	 * that InsetActivity stores when an ad shows.
	 */
	public static final long INSET_INTERVAL = 60 * 1000;

	/** The Xiaomi position id of the splash ad. */
	public static String getStartKey(Context context) {
		return context.getString(R.string.mi_start_key);
	}

	/** The Xiaomi position id of the interstitial ad. */
	public static String getInsetKey(Context context) {
		return context.getString(R.string.mi_inset_key);
	}

	/** Opens the interstitial screen, unless one showed less than INSET_INTERVAL ago. */
	public static void startInsetAD(Activity activity) {
		long last = activity.getSharedPreferences("adtimer", Context.MODE_PRIVATE).getLong("lasttimer", 0);
		if (System.currentTimeMillis() - last >= INSET_INTERVAL) {
			activity.startActivity(new Intent(activity, InsetActivity.class));
		}
	}
}
