package com.melbevia.melbevia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that starts a refresh when the user pulls its top row down past the refresh height and
 * lets go. The pull indicator is drawn in the top padding and is not a header view, so
 * getHeaderViewsCount() and the click positions count only the headers the screens add.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int k_stateIdle = 0;
	private static final int k_statePull = 1;
	private static final int k_stateRelease = 2;
	private static final int k_stateRefreshing = 3;

	private OnRefreshListener mOnRefreshListener;
	private int mState = k_stateIdle;
	// Y of the touch when the pull began, or -1 while no pull is going on
	private float mPullStartY = -1;
	private int mPull = 0;
	private int mRefreshHeight;
	private int mBasePaddingTop;
	private Paint mTextPaint;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBasePaddingTop = getPaddingTop();
		mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.GRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Closes the indicator. Screens call it when their refresh has been started or is over.
	 */
	public void onRefreshComplete() {
		mState = k_stateIdle;
		setPull(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mState != k_stateRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPullStartY = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mPullStartY < 0 && isAtTop()) {
					mPullStartY = ev.getY();
				}
				if (mPullStartY >= 0) {
					// Half the finger distance, so the list follows with some resistance.
					int pull = (int) ((ev.getY() - mPullStartY) / 2);
					if (pull > 0) {
						setPull(pull);
						return true;
					}
					if (mPull > 0) {
						setPull(0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPullStartY = -1;
				if (mPull > 0) {
					boolean release = mState == k_stateRelease && ev.getAction() == MotionEvent.ACTION_UP;
					// The list gets a cancel, so lifting the finger after a pull clicks no row.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					if (release) {
						startRefresh();
					} else {
						setPull(0);
					}
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	/**
	 * The indicator stays open at the refresh height until onRefreshComplete. The listener is called
	 * last because the screens close the indicator from inside onRefresh.
	 */
	private void startRefresh() {
		mState = k_stateRefreshing;
		setPull(mRefreshHeight);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		} else {
			onRefreshComplete();
		}
	}

	private void setPull(int pull) {
		mPull = pull;
		if (mState != k_stateRefreshing) {
			mState = pull == 0 ? k_stateIdle : (pull >= mRefreshHeight ? k_stateRelease : k_statePull);
		}
		setPadding(getPaddingLeft(), mBasePaddingTop + pull, getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPull > 0) {
			String text = mState == k_stateRefreshing ? "Loading..." : (mState == k_stateRelease ? "Release to refresh" : "Pull to refresh");
			float y = mBasePaddingTop + (mPull - mTextPaint.ascent() - mTextPaint.descent()) / 2;
			canvas.save();
			canvas.clipRect(0, mBasePaddingTop, getWidth(), mBasePaddingTop + mPull);
			canvas.drawText(text, getWidth() / 2, y, mTextPaint);
			canvas.restore();
		}
	}
}
