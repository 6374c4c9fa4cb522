// Stand-in for the Xiaomi ad SDK, which is not served: the splash ad's callbacks.
package com.xiaomi.ad;

public interface SplashAdListener {
	void onAdPresent();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String message);
}
