package com.melbevia.melbevia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that leaves to one child view (the map) every touch gesture that starts over it, so
 * the map can be panned without the page scrolling.
 */
public class CustomScrollView extends ScrollView {

	private View mStopScrollView;
	// True from a down over the stop view until that gesture ends
	private boolean mIsTouchOnStopView = false;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Null, or a view that is not shown, stops nothing.
	 */
	public void setStopScrollView(View view) {
		mStopScrollView = view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mIsTouchOnStopView = isOverStopView(ev);
		}
		boolean stop = mIsTouchOnStopView;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mIsTouchOnStopView = false;
		}
		return stop ? false : super.onInterceptTouchEvent(ev);
	}

	private boolean isOverStopView(MotionEvent ev) {
		if (mStopScrollView == null || !mStopScrollView.isShown()) {
			return false;
		}
		int[] location = new int[2];
		mStopScrollView.getLocationOnScreen(location);
		float x = ev.getRawX();
		float y = ev.getRawY();
		return x >= location[0] && x < location[0] + mStopScrollView.getWidth()
				&& y >= location[1] && y < location[1] + mStopScrollView.getHeight();
	}
}
