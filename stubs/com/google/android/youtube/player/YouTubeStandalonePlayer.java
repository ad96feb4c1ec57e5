// Stands in for YouTubeStandalonePlayer of the YouTube Android Player API (not served by any registry):
// the video is handed to whatever app views vnd.youtube: links.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
	private YouTubeStandalonePlayer() {
	}

	/** A viewer has its own start time, playback and window, so timeMillis, autoplay and lightboxMode go unused. */
	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoplay, boolean lightboxMode) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
	}
}
