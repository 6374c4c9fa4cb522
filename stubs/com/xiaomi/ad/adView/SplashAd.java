// Stand-in for the Xiaomi splash ad, which is not served: the default image is the ad. An empty position id, or noFill, fails.
package com.xiaomi.ad.adView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.ad.SplashAdListener;

public class SplashAd {
	/** How long the ad shows before it is dismissed. */
	public static final long SHOW_MILLIS = 3000;
	/** True stands for an ad network with no ad to give: every request then fails. */
	public static boolean noFill;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Context context;
	private final ViewGroup container;
	private final int defaultImage;
	private final SplashAdListener listener;

	public SplashAd(Context context, ViewGroup container, int defaultImage, SplashAdListener listener) {
		this.context = context;
		this.container = container;
		this.defaultImage = defaultImage;
		this.listener = listener;
	}

	public void requestAd(String positionId) {
		if (noFill || positionId == null || positionId.isEmpty()) {
			main.post(() -> listener.onAdFailed("no ad"));
			return;
		}
		main.post(() -> {
			ImageView ad = new ImageView(context);
			ad.setImageResource(defaultImage);
			ad.setScaleType(ImageView.ScaleType.FIT_XY);
			ad.setOnClickListener(v -> listener.onAdClick());
			container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			listener.onAdPresent();
			main.postDelayed(listener::onAdDismissed, SHOW_MILLIS);
		});
	}
}
