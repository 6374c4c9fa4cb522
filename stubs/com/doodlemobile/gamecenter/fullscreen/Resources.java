// Stand-in for the Doodle Mobile game center (cross-promotion), which is not served: its listeners.
package com.doodlemobile.gamecenter.fullscreen;

public class Resources {
	public interface GetServerTimeListener {
		void onServerTimeRecived(long serverTime);
	}

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}
}
