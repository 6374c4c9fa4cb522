// Stand-in for AppLovin's rewarded video, which cannot be used here: every preload fills, and a shown ad
// is displayed and hidden at once.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinIncentivizedInterstitial {
	private AppLovinAd ad;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			ad = new AppLovinAd() {
			};
			listener.adReceived(ad);
		});
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show(Context context, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
			AppLovinAdDisplayListener display) {
		AppLovinAd shown = ad;
		if (shown == null) {
			return;
		}
		ad = null;
		display.adDisplayed(shown);
		display.adHidden(shown);
	}
}
