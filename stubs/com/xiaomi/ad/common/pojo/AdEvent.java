// Stand-in for the Xiaomi ad SDK, which is not served: a tap on a shown ad, mType 1 on the ad, 2 on its close mark.
package com.xiaomi.ad.common.pojo;

public class AdEvent {
	public int mType;

	public AdEvent(int type) {
		mType = type;
	}
}
