package com.melbevia.melbevia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose text gets an outline of mStrokeSize pixels in mStrokeColor, drawn under the normal
 * text. A size of 0 draws no outline. The fields are read at each draw.
 */
public class OutlineTextView extends TextView {

	public float mStrokeSize = 0;
	public int mStrokeColor = 0;

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (mStrokeSize > 0 && layout != null) {
			TextPaint paint = getPaint();
			int color = paint.getColor();
			Paint.Style style = paint.getStyle();
			float width = paint.getStrokeWidth();
			paint.setColor(mStrokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mStrokeSize);

			// The text is placed where TextView draws it: inside the padding, moved down by the
			// vertical gravity.
			int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
			int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			int offset = 0;
			if (gravity != Gravity.TOP && layout.getHeight() < box) {
				offset = gravity == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
			}
			canvas.save();
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + offset);
			layout.draw(canvas);
			canvas.restore();

			paint.setColor(color);
			paint.setStyle(style);
			paint.setStrokeWidth(width);
		}
		super.onDraw(canvas);
	}
}
