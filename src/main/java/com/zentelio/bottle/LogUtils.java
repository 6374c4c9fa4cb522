/*
 * Writes an informational message to the Android log under the tag bottle.
 */
package com.zentelio.bottle;

import android.util.Log;

public class LogUtils {
	public static void out(String msg) {
		Log.i("bottle", msg);
	}
}
