// Stand-in for the AppLovin SDK, which cannot be used here: the ad display callbacks.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}
