// Stands in for YouTubeThumbnailView of the YouTube Android Player API (not served by any registry). A
// thumbnail is a rendering: the view stays a plain ImageView, and its loader reports each video's
// thumbnail as loaded.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
	public interface OnInitializedListener {
		void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

		void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private YouTubeThumbnailLoader.OnThumbnailLoadedListener mListener;

	public YouTubeThumbnailView(Context context) {
		super(context);
	}

	/** Reports success on the main thread, after the caller has returned. */
	public void initialize(String developerKey, final OnInitializedListener listener) {
		final YouTubeThumbnailLoader loader = new YouTubeThumbnailLoader() {
			@Override
			public void setVideo(final String videoId) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mListener != null)
							mListener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
					}
				});
			}

			@Override
			public void setOnThumbnailLoadedListener(YouTubeThumbnailLoader.OnThumbnailLoadedListener listener) {
				mListener = listener;
			}

			@Override
			public void release() {
				mListener = null;
			}
		};
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubeThumbnailView.this, loader);
			}
		});
	}
}
