package com.soldarel.a.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.adView.InterstitialAd;
import com.xiaomi.ad.adView.SplashAd;
import com.zentelio.bottle.mi.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The splash and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
	@After
	public void fill() {
		// noFill is static and outlives a test, so a test that set it would make the ads in later
		// tests fail; resetting it after each test keeps the tests independent.
		SplashAd.noFill = InterstitialAd.noFill = false;
	}

	/**
	 * Advances the paused main looper's clock, running posted and delayed tasks due in that time,
	 * such as the splash's dismissal.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * True when any line logged under the tag equals msg exactly.
	 */
	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Test
	public void splashOpensTheGameWhenDismissedAndSwallowsBackWhileShown() {
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		View container = splash.findViewById(R.id.splash_ad_container);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertTrue(logged("StatService", "event kaiping show 1"));
		// Back is consumed (dispatchKeyEvent returns true) while the splash shows, and the
		// activity keeps running.
		assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());

		idle(5);
		assertEquals(View.GONE, container.getVisibility());
		assertTrue(splash.isFinishing());
		assertEquals(com.zentelio.bottle.MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedSplashOpensTheGame() {
		SplashAd.noFill = true;
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		assertTrue(splash.isFinishing());
		assertTrue(logged("StatService", "event kaiping error 1"));
		assertEquals(com.zentelio.bottle.MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void interstitialShowsStoresItsTimeAndCloses() {
		InsetActivity inset = Robolectric.setupActivity(InsetActivity.class);
		ViewGroup decor = (ViewGroup) inset.getWindow().getDecorView();
		ViewGroup ad = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
		long shown = inset.getSharedPreferences("adtimer", Context.MODE_PRIVATE).getLong("lasttimer", 0);
		// The show stored lasttimer, which must be within five seconds of now.
		assertTrue(System.currentTimeMillis() - shown < 5000);
		assertTrue(logged("StatService", "event chaping show 1"));
		assertFalse(inset.isFinishing());

		// The close button sends AdEvent(2), which finishes the activity.
		ad.getChildAt(0).performClick();
		assertTrue(inset.isFinishing());

		// A second interstitial checks a click on the ad body, which sends AdEvent(1); it is
		// reported as a click and also finishes.
		inset = Robolectric.setupActivity(InsetActivity.class);
		decor = (ViewGroup) inset.getWindow().getDecorView();
		decor.getChildAt(decor.getChildCount() - 1).performClick();
		assertTrue(inset.isFinishing());
		assertTrue(logged("StatService", "event chaping click 1"));
	}

	@Test
	public void interstitialWithoutAdFinishes() {
		InterstitialAd.noFill = true;
		assertTrue(Robolectric.setupActivity(InsetActivity.class).isFinishing());
	}

	@Test
	public void startInsetAdWaitsOneInterval() {
		// get() without setup only constructs the activity, so no splash ad runs; with empty
		// preferences lasttimer is 0, and now minus 0 is well over 60000 ms, so the interstitial
		// opens.
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).get();
		Utils.startInsetAD(splash);
		assertEquals(InsetActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// With lasttimer at now - 60000 + 5000, the gap is about 55000 ms, under INSET_INTERVAL,
		// so nothing starts; commit writes the value before the call reads it.
		splash.getSharedPreferences("adtimer", Context.MODE_PRIVATE).edit()
				.putLong("lasttimer", System.currentTimeMillis() - Utils.INSET_INTERVAL + 5000).commit();
		Utils.startInsetAD(splash);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
