package com.melbevia.melbevia.utils.dateslider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a month and a year, e.g. a card's expiry date. The reported Calendar is on the first day of
 * the chosen month. At the minimum and maximum years only the months inside the range can be
 * chosen.
 */
public class MonthYearDateSlider extends DateSlider {

	private NumberPicker mMonthPicker;
	private NumberPicker mYearPicker;

	public MonthYearDateSlider(Context context, OnDateSetListener listener, Calendar initialTime, Calendar minTime, Calendar maxTime) {
		super(context, listener, initialTime, minTime, maxTime);
		// Day 1 exists in every month, so changing the month never rolls the date over.
		mTime.set(Calendar.DAY_OF_MONTH, 1);
	}

	@Override
	protected View createPickers() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		mMonthPicker = new NumberPicker(getContext());
		mMonthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mMonthPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
		});
		mYearPicker = new NumberPicker(getContext());
		mYearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mYearPicker.setMinValue(mMinTime.get(Calendar.YEAR));
		mYearPicker.setMaxValue(mMaxTime.get(Calendar.YEAR));
		mYearPicker.setWrapSelectorWheel(false);
		mYearPicker.setValue(mTime.get(Calendar.YEAR));
		updateMonthRange();
		mMonthPicker.setValue(mTime.get(Calendar.MONTH) + 1);
		readPickers();

		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (picker == mYearPicker) {
					updateMonthRange();
				}
				readPickers();
			}
		};
		mMonthPicker.setOnValueChangedListener(listener);
		mYearPicker.setOnValueChangedListener(listener);

		layout.addView(mMonthPicker);
		layout.addView(mYearPicker);
		return layout;
	}

	/**
	 * Months run 1 to 12, narrowed to the range at its first and last year. NumberPicker moves a
	 * value that falls outside into the new range.
	 */
	private void updateMonthRange() {
		int year = mYearPicker.getValue();
		mMonthPicker.setMinValue(year == mMinTime.get(Calendar.YEAR) ? mMinTime.get(Calendar.MONTH) + 1 : 1);
		mMonthPicker.setMaxValue(year == mMaxTime.get(Calendar.YEAR) ? mMaxTime.get(Calendar.MONTH) + 1 : 12);
		mMonthPicker.setWrapSelectorWheel(false);
	}

	private void readPickers() {
		mTime.set(Calendar.YEAR, mYearPicker.getValue());
		mTime.set(Calendar.MONTH, mMonthPicker.getValue() - 1);
	}
}
