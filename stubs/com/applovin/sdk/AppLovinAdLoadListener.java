// Stand-in for the AppLovin SDK, which cannot be used here: the ad load callbacks.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
