// Stands in for YouTubePlayer of the YouTube Android Player API (not served by any registry). A video
// player is a renderer: the stand-in player shows nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	/** What a player is obtained from (YouTubePlayerSupportFragment). */
	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	void cueVideo(String videoId);
}
