// Stand-in for the Doodle Mobile game center (cross-promotion), which is not served: the server time and the
// daily bonus kept in the preferences of Platform's activity.
package com.doodlemobile.gamecenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

import java.util.TimeZone;

public class DGlobalPrefences {
	private static final long DAY = 24 * 3600;
	public static long serverTime;

	public static long GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}

	/** Counts the day of time (in seconds): one more after yesterday's bonus, the same on the same day, else 1. */
	public static void SetBonusDay(long time) {
		SharedPreferences prefs = prefs();
		long day = time / DAY;
		long last = prefs.getLong("bonusDay", Long.MIN_VALUE);
		if (day != last) {
			int count = day == last + 1 ? prefs.getInt("bonusCount", 0) + 1 : 1;
			prefs.edit().putLong("bonusDay", day).putInt("bonusCount", count).commit();
		}
	}

	/** The count of consecutive bonus days, while the last one is today or yesterday; else 0. */
	public static int GetBonusDayCount(long time) {
		SharedPreferences prefs = prefs();
		long day = time / DAY;
		long last = prefs.getLong("bonusDay", Long.MIN_VALUE);
		return day == last || day == last + 1 ? prefs.getInt("bonusCount", 0) : 0;
	}

	private static SharedPreferences prefs() {
		return Platform.getActivity().getSharedPreferences("bonus", Context.MODE_PRIVATE);
	}
}
