// Stand-in for the Xiaomi interstitial ad, which is not served: a plain ad view over the window. An empty position id, or noFill, fails.
package com.xiaomi.ad.adView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public class InterstitialAd {
	/** True stands for an ad network with no ad to give: every request then fails. */
	public static boolean noFill;
	private final Context context;
	private final ViewGroup decorView;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Context context, View decorView) {
		this.context = context;
		this.decorView = (ViewGroup) decorView;
	}

	public void requestAd(String positionId, AdListener listener) {
		this.listener = listener;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (noFill || positionId == null || positionId.isEmpty()) {
				listener.onAdError(new AdError("no ad"));
			} else {
				ready = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		FrameLayout ad = new FrameLayout(context);
		ad.setBackgroundColor(0xFF283593);
		ad.setOnClickListener(v -> listener.onAdEvent(new AdEvent(1)));
		TextView close = new TextView(context);
		close.setText("Close");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(0xFFC62828);
		close.setPadding(24, 24, 24, 24);
		close.setOnClickListener(v -> listener.onAdEvent(new AdEvent(2)));
		ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		decorView.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		listener.onViewCreated(ad);
	}
}
