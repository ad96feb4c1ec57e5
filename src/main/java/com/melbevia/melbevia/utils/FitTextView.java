package com.melbevia.melbevia.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text until it fits the view's width. It only ever shrinks, so a later
 * wider size does not grow the text back.
 */
public class FitTextView extends TextView {

	private boolean fit = true;

	private boolean fitCompleted = false;

	// The minimum text size the view will try to use. This attempts to avoid
	// completely tiny text.
	private float m_minTextSize = k_minTextSize;

	public static final float k_minTextSize = 8;
	public static final float k_changeTextSizeStep = 2;

	private OnTextResizeListener m_textResizeListener;

	public FitTextView(Context context) {
		super(context);
	}

	public FitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeListener(OnTextResizeListener listener) {
		m_textResizeListener = listener;
	}

	public void setFitTextToBox(Boolean fit) {
		this.fit = fit;
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// Any explicit size change lets the next layout pass fit again.
		fitCompleted = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCompleted = false;	
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (fit) {
			// Runs before super.onLayout so that this layout pass already uses the shrunk size.
			shrinkToFit(getWidth(), getTextSize());
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	protected void shrinkToFit(int width, float startTextSize) {
		if (!fitCompleted && width > 0) { // 0 check is required to detect views
										  // which are not
										  // rendered yet (like if one
										  // (parent)view is visibility:hide and
										  // the other (child) is not)

			Paint textPaint = getPaint(); // Use paint to resize text.
			String text = getText().toString();

			// Measure the text on our own
			float currentW = textPaint.measureText(text);

			float size = getTextSize();

			// getTextSize is in pixels, hence COMPLEX_UNIT_PX. The check uses the size before
			// shrinking, so the final size can fall one step below m_minTextSize, e.g. 8 px
			// becomes 6 px.
			if (currentW > width && size >= m_minTextSize) {
				// Unless we get the desired width, reduce.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, size
						- k_changeTextSizeStep);

				// The two-argument setTextSize is not the overridden one, so fitCompleted stays
				// false through the loop. startTextSize passes through unchanged, so the listener
				// receives the size from before the first step.
				shrinkToFit(width, startTextSize);

			} else {
				fitCompleted = true;
				if (m_textResizeListener != null) {
					m_textResizeListener.onTextResize(this, startTextSize, size);
				}
			}
		}
	}

	public interface OnTextResizeListener {
		public void onTextResize(TextView textView, float oldSize,
				float newSize);
	}
}
