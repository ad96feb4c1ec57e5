// Stands in for YouTubeApiServiceUtil of the YouTube Android Player API (not served by any registry): the
// service is this stand-in, so it is always there.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
	private YouTubeApiServiceUtil() {
	}

	public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
		return YouTubeInitializationResult.SUCCESS;
	}
}
