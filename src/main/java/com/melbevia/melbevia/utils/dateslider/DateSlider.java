package com.melbevia.melbevia.utils.dateslider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Base of the date picking dialogs. It keeps the chosen time between a minimum and a maximum, shows
 * the pickers a subclass builds above a Set button, and hands the chosen time to the listener when
 * Set is pressed.
 */
public abstract class DateSlider extends Dialog {

	public interface OnDateSetListener {
		void onDateSet(DateSlider view, Calendar selectedDate);
	}

	protected OnDateSetListener mListener;
	protected Calendar mTime;
	protected Calendar mMinTime;
	protected Calendar mMaxTime;

	/**
	 * The initial time is copied, so the caller may pass the same Calendar as the minimum.
	 */
	public DateSlider(Context context, OnDateSetListener listener, Calendar initialTime, Calendar minTime, Calendar maxTime) {
		super(context);
		mListener = listener;
		mTime = (Calendar) initialTime.clone();
		mMinTime = minTime;
		mMaxTime = maxTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(createPickers(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button setButton = new Button(getContext());
		setButton.setText("Set");
		setButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onDateSet(DateSlider.this, (Calendar) mTime.clone());
				}
				dismiss();
			}
		});
		layout.addView(setButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	/**
	 * Builds the picker views. They keep mTime up to date as the user changes them.
	 */
	protected abstract View createPickers();
}
