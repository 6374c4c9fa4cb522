// Stand-in for the AppLovin SDK, which cannot be used here: the reward callbacks.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
