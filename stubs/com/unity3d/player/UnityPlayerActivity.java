// Stand-in for the Unity engine's player activity: the engine is not rebuilt here, so a plain view is the game's surface.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View surface = new View(this);
		surface.setBackgroundColor(Color.DKGRAY);
		setContentView(surface);
	}
}
