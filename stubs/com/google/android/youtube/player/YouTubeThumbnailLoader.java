// Stands in for YouTubeThumbnailLoader of the YouTube Android Player API (not served by any registry).
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
	enum ErrorReason {
	}

	interface OnThumbnailLoadedListener {
		void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

		void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
	}

	/** Loads the video's thumbnail into the view, then tells the listener. */
	void setVideo(String videoId);

	void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

	/** Frees the loader: no thumbnail is reported after this. */
	void release();
}
