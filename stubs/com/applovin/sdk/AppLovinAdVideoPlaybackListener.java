// Stand-in for the AppLovin SDK, which cannot be used here: the video playback callbacks.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
