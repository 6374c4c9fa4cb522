package com.zentelio.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game activity's entry points, called as the game's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Gives the share test a real file, deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ActivityController<MainActivity> controller;
	private MainActivity game;

	@Before
	public void start() {
		// setup runs create, start and resume, leaving the activity in the state the game sees
		// once it is running.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
		idle();
	}

	/**
	 * Runs one second of posted work, short of the loading countdown that
	 * loadingCountsDownAndHides expects to still be running.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Counts exact matches rather than testing for any match, so tests can tell one call from two.
	 */
	private static long logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	private static long unityTold(String method) {
		return logged("Unity", "UnitySendMessage Platform." + method + "()");
	}

	private ViewGroup content() {
		return game.findViewById(android.R.id.content);
	}

	@Test
	public void startShowsLoadingKeepsScreenOnAndReadsAdsFreeBack() {
		assertEquals(View.VISIBLE, game.findViewById(R.id.fake_loading).getVisibility());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Expected server time is the clock in seconds plus the zone offset, for example now +
		// 28800 under UTC+8; five seconds of slack covers the run.
		long now = System.currentTimeMillis() / 1000 + DGlobalPrefences.GetTimeZoneOffsetSecond();
		assertTrue(Math.abs(game.internalGetServerTime() - now) < 5);
		assertEquals(Build.MODEL, game.getModel());

		assertFalse(game.internalIsAdsFree());
		game.setAdsFree(true);
		// A fresh activity reads ads-free back as true, so the setting outlives the instance that
		// set it.
		assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().internalIsAdsFree());
	}

	@Test
	public void loadingCountsDownAndHides() {
		long left = game.internalGetTimeLeft();
		// After one second of idling, between 3000 and 5000 ms of loading remain.
		assertTrue(left > 3000 && left <= 5000);
		game.internalHideFakeLoading();
		idle();
		assertEquals(View.GONE, game.findViewById(R.id.fake_loading).getVisibility());
	}

	@Test
	public void rewardedVideoTellsUnityOnceReadyAndToastsOtherwise() {
		game.internalShowRewardedVideo();
		game.internalShowRewardedVideo();
		idle();
		assertEquals(1, unityTold("OnRewardedVideoFinished"));
		assertEquals("reward video is not ready, come back later!", ShadowToast.getTextOfLatestToast());
		// Two loads in all: the one made at start and the one made after the shown ad.
		assertEquals(2, logged("AppLovin", "ad received!"));
	}

	@Test
	public void purchasesStayUnpaidWithoutTheStore() {
		game.internalCreateBilling();
		idle();
		// Under Robolectric the billing processor never initializes, so purchases only toast.
		// Index 12 is one past coinSkus, and no second toast appears.
		game.internalBilling(3);
		idle();
		assertEquals("Billing is not ready, please try again later!", ShadowToast.getTextOfLatestToast());
		game.internalBilling(12);
		idle();
		assertEquals(1, ShadowToast.shownToastCount());

		// A request code that is not the billing flow's changes nothing.
		game.onActivityResult(42, Activity.RESULT_OK, new Intent());
		assertEquals(1, ShadowToast.shownToastCount());
		// A forged purchase result with a bad signature must end in a failure toast and never tell
		// Unity of a purchase.
		Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + Var.coinSkus[3] + "\",\"purchaseToken\":\"t\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "forged");
		game.onActivityResult(32459, Activity.RESULT_OK, forged);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase failed"));
		assertEquals(0, ShadowLog.getLogsForTag("Unity").stream().filter(i -> i.msg.contains("Purchase")).count());
		controller.destroy();
	}

	@Test
	public void featureViewShowsAndHidesButNotWhileAdsFree() {
		// Showing the feature view adds one child to the content frame and hiding it removes that
		// child; while ads-free, showing adds nothing.
		int views = content().getChildCount();
		game.internalShowFeatureView();
		idle();
		assertEquals(views + 1, content().getChildCount());
		game.internalHideFeatureView();
		idle();
		assertEquals(views, content().getChildCount());

		game.setAdsFree(true);
		game.internalShowFeatureView();
		idle();
		assertEquals(views, content().getChildCount());
	}

	@Test
	public void fullScreenSmallShowsHidesAndClosesByBackOrTap() {
		assertTrue(game.internalIsFulScreenSmallReady());
		game.internalShowFullScreenSmall();
		idle();
		assertTrue(game.internalIsFullScreenSmallShowing());
		game.internalHideFullScreenSmall();
		idle();
		assertFalse(game.internalIsFullScreenSmallShowing());
		// Hiding from the game side does not tell Unity; only closes made by the user do.
		assertEquals(0, unityTold("HideFullScreenSmallFromAndroid"));

		game.internalShowFullScreenExitSmall();
		idle();
		// With the full screen up, back is consumed, closes it and tells Unity once. A tap on the
		// full screen, the content frame's last child, closes it and tells Unity again, for a
		// total of 2.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertFalse(game.internalIsFullScreenSmallShowing());
		assertEquals(1, unityTold("HideFullScreenSmallFromAndroid"));

		game.internalShowFullScreenSmall();
		idle();
		content().getChildAt(content().getChildCount() - 1).performClick();
		assertFalse(game.internalIsFullScreenSmallShowing());
		assertEquals(2, unityTold("HideFullScreenSmallFromAndroid"));

		game.setAdsFree(true);
		assertFalse(game.internalIsFulScreenSmallReady());
	}

	@Test
	public void moreGamesAndRatingOpenTheStore() {
		game.internalMoreGames();
		idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
		game.internalRating();
		idle();
		assertEquals("market://details?id=" + game.getPackageName(),
				shadowOf(game).getNextStartedActivity().getDataString());

		// checkActivities(true) makes startActivity throw when nothing resolves the intent, so
		// rating falls back to its toast.
		shadowOf(game.getApplication()).checkActivities(true);
		game.internalRating();
		idle();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailyBonusCountsConsecutiveDays() {
		// Day 20000 in seconds. Times of day + 100 and day + 200 fall on the same day, so the
		// count stays 1. Day + 86400 is the next day, giving 2. Reading at day 20002 is one day
		// after, so it still gives 2. Reading at 20003 skips a day, giving 0, and setting then
		// restarts at 1.
		long day = 20000 * 86400L;
		DGlobalPrefences.serverTime = day + 100;
		game.internalSetBonusCount();
		DGlobalPrefences.serverTime = day + 200;
		game.internalSetBonusCount();
		assertEquals(1, game.internalGetBonusCount());
		DGlobalPrefences.serverTime = day + 86400;
		game.internalSetBonusCount();
		DGlobalPrefences.serverTime = day + 2 * 86400;
		assertEquals(2, game.internalGetBonusCount());
		DGlobalPrefences.serverTime = day + 3 * 86400;
		assertEquals(0, game.internalGetBonusCount());
		game.internalSetBonusCount();
		assertEquals(1, game.internalGetBonusCount());
	}

	@Test
	public void analyticsReachFlurry() {
		// Stopping ends the Flurry session; the session start was logged once during setup.
		controller.stop();
		assertEquals(1, logged("Flurry", "start session YOUR_FLURRY_API_KEY"));
		assertEquals(1, logged("Flurry", "end session"));
		game.flurryLogEvent("level");
		game.flurryLogEventMap("score", "best", "12");
		assertEquals(1, logged("Flurry", "event level"));
		assertEquals(1, logged("Flurry", "event score {best=12}"));
	}

	@Test
	public void shareSendsTheImageOrElseTheText() throws Exception {
		// A two-byte image and three paths: the file itself, a missing file and an empty path.
		// Only the first is shared as an image; the other two fall back to a text with the score.
		File png = folder.newFile("shot.png");
		java.nio.file.Files.write(png.toPath(), new byte[] { 1, 2 });
		for (String path : new String[] { png.getPath(), png.getPath() + ".missing", "" }) {
			game.shareImage(path, "", 42);
			idle();
			// The started activity is a chooser, and the share intent is inside it as
			// EXTRA_INTENT.
			Intent shared = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			if (path.equals(png.getPath())) {
				assertEquals("image/png", shared.getType());
				Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
				// Querying the stream through the content resolver must report the file's 2 bytes,
				// so the shared URI reaches the real file.
				try (Cursor file = game.getContentResolver().query(stream, null, null, null, null)) {
					assertTrue(file.moveToFirst());
					assertEquals(2, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
				}
			} else {
				assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("My best score is 42,"));
			}
		}
	}

	@Test
	public void toastsShowTheirTextButNotNull() {
		game.showToastLong("long");
		idle();
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// A null text shows no toast, so two toasts in all, the long one and the short one.
		game.showToastShort(null);
		game.showToastShort("short");
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
