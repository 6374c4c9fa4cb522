/*
 * Launch screen that shows a splash ad in the splash_ad_container view and then hands over to the
 * game activity in com.zentelio.bottle. When the ad is dismissed or fails, the container is hidden
 * and a what=1 message is posted to mHandler. The handler then starts the game activity and
 * finishes this one. Until that happens the back key is swallowed, so the splash cannot be left
 * early.
 */
package com.soldarel.a.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.zentelio.bottle.mi.R;
import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.SplashAd;

public class MainActivity extends Activity {
	private static final String TAG = "miAd";

	private ViewGroup mContainer;

	/**
	 * Only what==1 acts, and the launch runs as a separate message on this handler's thread
	 * instead of inside the ad callback.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg != null) {
				if (msg.what == 1) {
					startActivity();
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		mContainer = findViewById(R.id.splash_ad_container);
		startShow();
	}

	private void startShow() {
		// R.drawable.home is passed as the splash's default image. Show, click and failure are
		// counted through StatService under "kaiping".
		SplashAd splashAd = new SplashAd(this, mContainer,
				R.drawable.home, new SplashAdListener() {
					@Override
					public void onAdPresent() {
						Log.d(TAG, "onAdPresent");
						StatService.onEvent(MainActivity.this, "kaiping", "show", 1);
					}

					@Override
					public void onAdClick() {
						Log.d(TAG, "onAdClick");
						StatService.onEvent(MainActivity.this, "kaiping", "click", 1);
					}

					@Override
					public void onAdDismissed() {
						Log.d(TAG, "onAdDismissed");
						mContainer.setVisibility(View.GONE);
						mContainer
								.setBackgroundResource(R.drawable.home);
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onAdFailed(String message) {
						Log.d(TAG, "onAdFailed, message: " + message);
						StatService.onEvent(MainActivity.this, "kaiping", "error", 1);
						mContainer.setVisibility(View.GONE);
						mContainer
								.setBackgroundResource(R.drawable.home);
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				});
		splashAd.requestAd(Utils.getStartKey(this));
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The check depends on the container's visibility: once either ad callback sets it to
		// GONE, back presses reach the normal handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& mContainer.getVisibility() == View.VISIBLE) {
			return true;
		} else
			return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	/**
	 * A no-argument overload separate from startActivity(Intent). finish() drops the splash, so
	 * back from the game does not return to it.
	 */
	public void startActivity(){
		Intent intent=new Intent(this,com.zentelio.bottle.MainActivity.class);
		startActivity(intent);
		finish();
	}
}
