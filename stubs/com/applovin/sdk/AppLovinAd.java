// Stand-in for the AppLovin SDK, which cannot be used here: an ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
