package com.zentelio.bottle;

import android.view.Gravity;

/** Settings of the game activity. */
public class Var {
	/** The day of the daily bonus comes from the game server's time, not the device clock. */
	public static boolean isUsingServerTime = true;
	/** Where the feature view (the cross-promotion banner) shows: at the bottom centre. */
	public static final int FEATURE_VIEW_RECT_BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	/** The in-app products that internalBilling(0..11) buys. */
	public static final String[] coinSkus = { "coins_1", "coins_2", "coins_3", "coins_4", "coins_5", "coins_6",
			"coins_7", "coins_8", "coins_9", "coins_10", "coins_11", "coins_12" };
}
