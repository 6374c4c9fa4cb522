// Stand-in for the Doodle Mobile game center (cross-promotion), which is not served: plain placeholders for its
// banner and full screen, and this machine's clock for the game server's time.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static final String TAG = "Platform";
	private static Activity activity;
	private static Resources.FullScreenCloseListener closeListener;
	private static View banner;
	private static View fullScreen;
	private static Handler handler;

	public static void setActivity(Activity activity) {
		Platform.activity = activity;
		banner = fullScreen = null;
	}

	public static Activity getActivity() {
		return activity;
	}

	/** The game server is not here: the time is this machine's clock, in seconds. */
	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		new Handler(Looper.getMainLooper())
				.post(() -> listener.onServerTimeRecived(System.currentTimeMillis() / 1000));
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
		closeListener = listener;
	}

	public static boolean isFullScreenSmallIsReady() {
		return activity != null;
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreen != null;
	}

	/** 5: show the banner at the gravity in obj; 6: hide it; 9, 17: show the full screen; 16: hide it; 2: more games. */
	public static Handler getHandler(Activity caller) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper(), Platform::handle);
		}
		return handler;
	}

	private static boolean handle(Message msg) {
		Log.i(TAG, "command " + msg.what);
		switch (msg.what) {
		case 5:
			if (banner == null) {
				banner = placeholder("More games", 0xFF6A1B9A);
				activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, (Integer) msg.obj));
			}
			break;
		case 6:
			banner = remove(banner);
			break;
		case 9:
		case 17:
			if (fullScreen == null) {
				fullScreen = placeholder("Tap to close", 0xFF2E7D32);
				fullScreen.setOnClickListener(v -> {
					fullScreen = remove(fullScreen);
					if (closeListener != null) {
						closeListener.onFullSCreenClosed();
					}
				});
				activity.addContentView(fullScreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			break;
		case 16:
			fullScreen = remove(fullScreen);
			break;
		case 2:
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=games")));
			} catch (Exception e) {
				Log.w(TAG, "no store: " + e);
			}
			break;
		}
		return true;
	}

	private static View placeholder(String text, int color) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(0xFFFFFFFF);
		view.setBackgroundColor(color);
		view.setPadding(24, 24, 24, 24);
		return view;
	}

	private static View remove(View view) {
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return null;
	}
}
