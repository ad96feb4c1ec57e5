// Stands in for YouTubePlayerSupportFragment of the YouTube Android Player API (not served by any
// registry): a plain fragment whose player shows nothing.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	/** Reports success on the main thread, after the caller has returned. */
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, new YouTubePlayer() {
					@Override
					public void cueVideo(String videoId) {
					}
				}, false);
			}
		});
	}
}
