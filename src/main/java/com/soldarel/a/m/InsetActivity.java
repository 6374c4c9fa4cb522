/*
 * Loads one interstitial ad over the insert layout and closes the activity once the ad can no
 * longer be shown. The ad is requested with the key from Utils.getInsetKey. When it loads, it is
 * shown and the current time is saved under "lasttimer" in the "adtimer" preferences. A load
 * error, a click or a close each call finish(). Show, error and click are counted through
 * StatService, whose resume and pause calls bracket the time the activity is visible.
 */
package com.soldarel.a.m;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zentelio.bottle.mi.R;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.adView.InterstitialAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public class InsetActivity extends Activity {
	private static final String TAG = "insert";

	/**
	 * 插屏广告实例
	 */
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert);

		// The ad is attached to this window's decor view, so it appears over the layout set above.
		mInterstitialAd = new InterstitialAd(getApplicationContext(),
				getWindow().getDecorView());
		try {
			mInterstitialAd.requestAd(Utils.getInsetKey(this),
					new AdListener() {

						@Override
						public void onAdLoaded() {
							Log.e(TAG, "ad is ready : "
									+ mInterstitialAd.isReady());
							StatService.onEvent(InsetActivity.this,
									"chaping", "show", 1);
							mInterstitialAd.show();
							// The time is stored in milliseconds since the epoch, and commit()
							// writes it synchronously before the callback returns.
							SharedPreferences sp = getSharedPreferences(
									"adtimer", MODE_PRIVATE);
							sp.edit()
									.putLong("lasttimer",
											System.currentTimeMillis())
									.commit();
						}

						@Override
						public void onAdError(AdError adError) {
							Log.e(TAG, "onAdError : " + adError.toString());
							StatService.onEvent(InsetActivity.this,
									"chaping", "error", 1);
							finish();
						}

						@Override
						public void onViewCreated(View view) {

						}

						@Override
						public void onAdEvent(AdEvent adEvent) {
							try {
								// Event types other than the two handled here are ignored, and an
								// exception while handling an event is printed instead of reaching
								// the ad SDK.
								switch (adEvent.mType) {
								// click
								case 1:
									StatService.onEvent(InsetActivity.this,
											"chaping", "click", 1);
									finish();
									break;
								// close
								case 2:
									finish();
									break;
								default:
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		} catch (Exception e) {
			// A failure to request leaves nothing to show, so the activity closes.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

}
