package com.melbevia.melbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.LoginActivity;
import com.melbevia.melbevia.ui.BaseFragments.BaseFragment;

/**
 * Page 0 of the login help pager: the thumbnail of the app's introduction video with a play button.
 * A tap plays the video in the standalone YouTube player. A recoverable YouTube error shows its
 * dialog once per LoginActivity; when that dialog reports the error fixed, setup runs again.
 */
public class HelpVideoView extends BaseFragment implements View.OnClickListener, YouTubeThumbnailView.OnInitializedListener {

	private RelativeLayout mVideoWrapper;
	private YouTubeThumbnailView mThumbnailView;
	private View mVideoFrame;
	private ImageView mVideoPlay;
	private ProgressBar mVideoProgress;

	public HelpVideoView() { }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Activity activity = getActivity();
		mVideoWrapper = new RelativeLayout(activity);

		RelativeLayout.LayoutParams centered = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		centered.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		mThumbnailView = new YouTubeThumbnailView(activity.getApplicationContext());
		mThumbnailView.setOnClickListener(this);
		mThumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mVideoFrame = new View(activity);
		mVideoFrame.setBackgroundResource(R.drawable.image_border);
		mVideoPlay = new ImageView(activity);
		mVideoPlay.setBackgroundResource(R.drawable.play_button);
		mVideoPlay.setOnClickListener(this);
		mVideoProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleLargeInverse);

		// Frame and play button stay hidden until the thumbnail has loaded.
		mVideoFrame.setVisibility(View.INVISIBLE);
		mVideoPlay.setVisibility(View.INVISIBLE);

		mVideoWrapper.addView(mThumbnailView, full);
		mVideoWrapper.addView(mVideoFrame, new RelativeLayout.LayoutParams(full));
		mVideoWrapper.addView(mVideoPlay, centered);
		mVideoWrapper.addView(mVideoProgress, new RelativeLayout.LayoutParams(centered));

		initYoutube();
		return mVideoWrapper;
	}

	@Override
	public void onResume() {
		super.onResume();
		// LoginActivity sets the flag when the YouTube error dialog (request 18) returns RESULT_OK.
		Activity activity = getActivity();
		if (activity instanceof LoginActivity && ((LoginActivity) activity).wasYoutubeErrorFixed) {
			((LoginActivity) activity).wasYoutubeErrorFixed = false;
			initYoutube();
		}
	}

	private void initYoutube() {
		if (mThumbnailView != null) {
			mVideoWrapper.setVisibility(View.VISIBLE);
			mVideoProgress.setVisibility(View.VISIBLE);
			mThumbnailView.initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	@Override
	public void onClick(View v) {
		// The standalone player is launched only when the YouTube service reports SUCCESS.
		if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity()).equals(YouTubeInitializationResult.SUCCESS)) {
			Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", k_melbeviaVideoID, 0, true, false);
			startActivity(intent);
		}
	}

	@Override
	public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
		loader.setVideo(k_melbeviaVideoID);
		loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {

			@Override
			public void onThumbnailLoaded(YouTubeThumbnailView view, String videoID) {
				mVideoFrame.setVisibility(View.VISIBLE);
				mVideoProgress.setVisibility(View.GONE);
				mVideoPlay.setVisibility(View.VISIBLE);
			}

			@Override
			public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
				// The video can still be played from the play button.
				mVideoFrame.setVisibility(View.GONE);
				mVideoProgress.setVisibility(View.GONE);
				mVideoPlay.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason) {
		mVideoWrapper.setVisibility(View.GONE);
		Activity activity = getActivity();
		if (errorReason.isUserRecoverableError()) {
			// The flag lives on the activity, so the dialog appears once per login screen. Request
			// code 18 returns to LoginActivity.onActivityResult.
			if (activity instanceof LoginActivity && !((LoginActivity) activity).wasYoutubeErrorDialogShown) {
				((LoginActivity) activity).wasYoutubeErrorDialogShown = true;
				errorReason.getErrorDialog(activity, 18).show();
			}
		} else if (activity != null) {
			String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
			Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
