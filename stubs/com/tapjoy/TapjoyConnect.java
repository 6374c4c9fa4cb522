// Stand-in for the Tapjoy SDK, which is not served: the connect is logged.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i("Tapjoy", "connect " + appId);
	}
}
