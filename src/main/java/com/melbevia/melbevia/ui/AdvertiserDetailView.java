/*
 * Shows a business location's opening hours, spoken languages and accepted payment methods as
 * three sections of small title, value and icon items flowed into rows. The constructor inflates
 * one of two layouts chosen by view type. initData turns the location's data into DataElement
 * items and sums each section's width. Items are placed later, from global-layout listeners, once
 * the scroll views have a measured width that addValues can read. addValues sets each item's
 * margins to wrap it into lines and records every non-empty section in dataItems.
 * updateItemsBackgrounds, run from the payments listener, reads dataItems to style the first and
 * last sections or to hide the whole view.
 */
package com.melbevia.melbevia.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvertiserDetailView extends LinearLayout implements IConst {

	/**
	 * The map screen type gets the advertiser_detail layout, 12 sp text and capped line counts;
	 * any other value gets advertiser_detail2 and 10 sp text, with lines wrapped at the scroll
	 * view's width.
	 */
	public static int k_advertiserInfoViewTypeMapScreen = 1;
	public static int k_advertiserInfoViewTypeBusinessDetailsScreen = 2;
	
	private LocationFull advLocation;

	LinearLayout hoursView;
	LinearLayout languagesView;
	LinearLayout paymentsView;
	
	int	  viewType;
	/**
	 * When true, lines wrap at the scroll view's measured width instead of at a share of the
	 * section's total width; it is true for every type except the map screen.
	 */
	boolean disableScrollView;
	
	private ArrayList<DataElement> hours = new ArrayList<AdvertiserDetailView.DataElement>();
	private ArrayList<DataElement> languages = new ArrayList<AdvertiserDetailView.DataElement>();
	private ArrayList<DataElement> payments = new ArrayList<AdvertiserDetailView.DataElement>();

	/**
	 * Maps payment method codes 1 to 9 to their drawables; a code missing from this map gets no
	 * item.
	 */
	private HashMap<Integer, Integer> paymentTypesDict = new HashMap<Integer, Integer>();
	
	/**
	 * Each total adds item width plus spacingX for every item in the section. For example, two
	 * items 100 and 60 px wide with spacingX 20 give 200.
	 */
	int totalHoursWidth = 0;
	int totalLangsWidth = 0;
	int totalPaymentsWidth = 0;
	
	// Layout offsets and spacing of the data items
	int startX, spacingX;
	int startY, spacingY;
	
	/**
	 * Holds the sections that received at least one item, in the order their listeners placed
	 * them; the first and last entries become the top and bottom cells.
	 */
	ArrayList<LinearLayout> dataItems = new ArrayList<LinearLayout>();
	
	public AdvertiserDetailView(Context context, int type, LocationFull loc) {
		super(context);
		
		// These must be set before initData, which adds spacingX into the section totals.
		startX = Common.convertDipToPixels(getContext(), 10);
		spacingX = Common.convertDipToPixels(getContext(), 10);		
		
		startY = 0;
		spacingY = Common.convertDipToPixels(getContext(), 5);
		
		disableScrollView = false;
		
		viewType = type;
		advLocation = loc;
		disableScrollView = (viewType != k_advertiserInfoViewTypeMapScreen);
		LayoutInflater.from(context).inflate(viewType == k_advertiserInfoViewTypeMapScreen ? R.layout.advertiser_detail : R.layout.advertiser_detail2, this, true);
		initData();
	
		hoursView = (LinearLayout)findViewById(R.id.hoursView);
		languagesView = (LinearLayout)findViewById(R.id.languagesView);
		paymentsView = (LinearLayout)findViewById(R.id.paymentsView);

		hoursView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ViewGroup content = (ViewGroup)hoursView.findViewById(R.id.content);
						// Global layout fires on every layout pass, so items are added only while
						// content has no children, which keeps them from being added twice.
						if(content.getChildCount() == 0){
						addValues(hoursView, hours, totalHoursWidth, viewType==k_advertiserInfoViewTypeMapScreen ? 2 : Integer.MAX_VALUE);
						}
					}
				});

		languagesView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ViewGroup content = (ViewGroup)languagesView.findViewById(R.id.content);
						if(content.getChildCount() == 0){
						addValues(languagesView, languages, totalLangsWidth, viewType==k_advertiserInfoViewTypeMapScreen ? 2 : Integer.MAX_VALUE);
						}
					}
				});

		paymentsView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ViewGroup content = (ViewGroup)paymentsView.findViewById(R.id.content);
						if(content.getChildCount() == 0){
						// Payments are capped at one line on the map screen.
						// updateItemsBackgrounds runs only from this listener, so it sees just the
						// sections already recorded in dataItems at that moment.
						addValues(paymentsView, payments, totalPaymentsWidth, viewType==k_advertiserInfoViewTypeMapScreen ? 1 : Integer.MAX_VALUE);
						updateItemsBackgrounds();
						}
					}
				});
	}
	
	private void initData() {
		// init payment types
		paymentTypesDict.put(1, R.drawable.pay_cash);
		paymentTypesDict.put(2, R.drawable.pay_check);
		paymentTypesDict.put(3, R.drawable.pay_visa);
		paymentTypesDict.put(4, R.drawable.pay_americanexpress);
		paymentTypesDict.put(5, R.drawable.pay_mastercard);
		paymentTypesDict.put(6, R.drawable.pay_discover);
		paymentTypesDict.put(7, R.drawable.pay_dinersclub);
		paymentTypesDict.put(8, R.drawable.pay_other);
		paymentTypesDict.put(9, R.drawable.pay_paypal);
		
		// hours

		
		for (int i = 0; i < advLocation.commonLocation.BusinessHours_.length; i++) {
			BusinessHour hour = advLocation.commonLocation.BusinessHours_[i];
			int dayNameStrID = Common.getWeekDayName(hour.DayOfWeek_);
			if (dayNameStrID >= 0) {
				String dayStr = getContext().getString(dayNameStrID);
				DataElement data = new DataElement(dayStr + ":", hour.Time_, -1);
				hours.add(data);
				totalHoursWidth += (data.getTotalWidth() + spacingX);
			}
		}

		// languages
		
		for (int i = 0; i < advLocation.commonLocation.Languages_.length; i++) {
			int lang = advLocation.commonLocation.Languages_[i];
			int langNameStrID = Common.getLanguageName(lang);
			if (langNameStrID >= 0) {
				String langStr = getContext().getString(langNameStrID);
				DataElement data = new DataElement("", langStr, -1);
				languages.add(data);
				totalLangsWidth += (data.getTotalWidth() + spacingX);
			}
		}

		// payments
		for (int i = 0; i < advLocation.commonLocation.AcceptedPaymentMethods_.length; i++) {
			Integer imgID = paymentTypesDict
					.get(advLocation.commonLocation.AcceptedPaymentMethods_[i]);
			if (imgID != null) {
				DataElement data = new DataElement("", "", imgID);
				payments.add(data);
				totalPaymentsWidth += (data.getTotalWidth() + spacingX);
			}
		}
	}
	
	/**
	 * Holds one item: a title, a value and an optional icon side by side in its own LinearLayout,
	 * with pixel sizes measured up front for the wrapping in addValues. An empty text or a
	 * negative icon id leaves that part out.
	 */
	private class DataElement
	{
		private int icon;
		private String title, value;
		
		int titleWidth = 0;
		int titleHeight = 0;
		int valueWidth = 0;
		int valueHeight = 0;
		int iconWidth = 0;
		int iconHeight = 0;
		int height = 0;
		
		public static final int k_spacing = 3;
		
		public LinearLayout container = null;
		
		public TextView tvTitle = null;
		public TextView tvValue = null;
		public ImageView ivIcon = null;
		
		public DataElement(String aTitle, String aValue, int aIcon)
		{
			setTitle(aTitle);
			setValue(aValue);
			setIcon(aIcon);
			
			container = new LinearLayout(getContext());
			// A part gets k_spacing dip of right padding only when another part follows it in the
			// container.
			if (tvTitle!=null)
			{
				container.addView(tvTitle);
				if((tvValue!=null) || (ivIcon!=null))
					tvTitle.setPadding(0, 0, Common.convertDipToPixels(getContext(), k_spacing), 0);
			}
			if (tvValue!=null)
			{
				container.addView(tvValue);
				if(ivIcon!=null)
					tvValue.setPadding(0, 0, Common.convertDipToPixels(getContext(), k_spacing), 0);
			}
			if(ivIcon!=null) container.addView(ivIcon);
				
		}
		
		private void setTitle(String aTitle)
		{
			title = aTitle;
			tvTitle = createDataLabel(title);
			if(tvTitle!=null)
			{
				tvTitle.setTypeface(null, Typeface.BOLD);
				Rect bounds = new Rect();
				Paint paintTitle = tvTitle.getPaint();
				// The bold typeface is set before measuring, so the title width reflects the bold
				// text.
				paintTitle.getTextBounds(title, 0, title.length(), bounds);
				titleWidth = bounds.width();
				titleHeight = bounds.height();
				if (titleHeight>height) height = titleHeight;
			}		
		}
		
		private void setValue(String aValue)
		{
			value = aValue;
			tvValue = createDataLabel(value);
			if(tvValue!=null)
			{
				Rect bounds = new Rect();
				Paint paintValue = tvValue.getPaint();
				paintValue.getTextBounds(value, 0, value.length(), bounds);
				valueWidth = bounds.width();
				valueHeight = bounds.height();
				if (valueHeight>height) height = valueHeight;
			}
		}
		
		private void setIcon(int aIcon)
		{
			icon = aIcon;
			// Hours and languages pass -1 here, so only payment items carry an icon; height ends
			// as the tallest of the parts.
			if(icon>=0)
			{
				ivIcon = new ImageView(getContext());
				ivIcon.setImageResource(icon);
				if(ivIcon!=null){
					iconWidth = ivIcon.getDrawable().getIntrinsicWidth();
					iconHeight = ivIcon.getDrawable().getIntrinsicHeight();
					if (iconHeight>height) height = iconHeight;
				}
			}
		}
		
		/**
		 * Adds k_spacing after each text part that has width. At 2 px per dip, a 40 px title and a
		 * 60 px value give 40+6+60+6 = 112.
		 */
		public int getTotalWidth()
		{
			int total = titleWidth + (titleWidth>0 ? Common.convertDipToPixels(getContext(), k_spacing) : 0) +
						valueWidth + (valueWidth>0 ? Common.convertDipToPixels(getContext(), k_spacing) : 0) +
						iconWidth;
			return total;
		}

		public int getTotalHeight()
		{
			return height;
		}
	}
	
	private TextView createDataLabel(String text){
		return createDataLabel(text, Color.rgb(47, 82, 82));
	}
	
	private TextView createDataLabel(String text, int color) {
		TextView tv = null;
		// Returns null for null or empty text, which DataElement takes as "no such part".
		if (text != null && text.length() > 0) {
			tv = new TextView(getContext());
			tv.setTextSize(viewType == k_advertiserInfoViewTypeMapScreen ? 12 : 10);
			tv.setText(text);
			tv.setTextColor(color);
		}
		return tv;
	}
	
	private void addValues(LinearLayout view, ArrayList<DataElement> arrayData, int totalDataW, int maxLinesCount){
		
		if (arrayData != null && arrayData.size() != 0) {
			
			HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll);

			ViewGroup contentView = (ViewGroup)view.findViewById(R.id.content);

			// Each line starts at startX as its left margin.
			int totalWidth = startX + totalDataW;
			int currentX = startX;
			int currentY = startY;
			int currentLine = 0;
			int maxLineWidth = 0;
			int dataCount = arrayData.size();
			boolean goToNextLine = false;
			
			for(int i = 0; i < dataCount; i++){

				DataElement data = arrayData.get(i);
				
				if(goToNextLine) {
					goToNextLine = false;
					currentLine++;
					currentX = startX;
					// The new line is placed one item height plus spacingY lower, using the height
					// of the item that starts it.
					currentY += data.getTotalHeight() + spacingY;
				}
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(currentX, currentY, 0, 0);
				data.container.setLayoutParams(lp);
				
				contentView.addView(data.container);
					
				// On the map screen with two lines, startX 20 and totalDataW 380 give a 400 px
				// total, so each line aims at about 200 px.
				int approximateLineWidth;
				if (disableScrollView)
					approximateLineWidth = scrollView.getWidth();
				else
					approximateLineWidth = totalWidth / maxLinesCount;
				
				int nextDataWidth = ((i < (dataCount - 1)) ? arrayData.get(
						i + 1).getTotalWidth() : 0);
				currentX += (data.getTotalWidth() + spacingX);
				int nextX = currentX + (nextDataWidth + spacingX);
				int currentDifferenceFromApproximateW = approximateLineWidth
						- currentX;
				int nextDifferenceFromApproximateW = nextX
						- approximateLineWidth;
				boolean nextDiffWillBeLarger = (Math.abs(nextDifferenceFromApproximateW) > Math
						.abs(currentDifferenceFromApproximateW));

				// Breaks happen only before the last allowed line, so that line takes all the
				// remaining items. Without the scroll limit, the next item moves down if it would
				// overshoot the target by more than the current line falls short. For example,
				// with a 200 px target and currentX 150, a next item giving nextX 250 stays (50 vs
				// 50), while one giving 270 breaks.
				if (currentLine < maxLinesCount - 1
						&& (disableScrollView && nextX > approximateLineWidth || (!disableScrollView && (currentX >= approximateLineWidth 
						|| (nextX > approximateLineWidth && nextDiffWillBeLarger))))) {
					goToNextLine = true;
				}

				if(goToNextLine || (i == (dataCount - 1))){
					// Drops the trailing spacingX and adds startX as a right margin, matching the
					// right padding set on the line's last container.
					int currentMaxWidth = currentX - spacingX + startX;
					if(maxLineWidth < currentMaxWidth) maxLineWidth = currentMaxWidth;
					data.container.setPadding(0, 0, startX, 0);
					
					if(!disableScrollView && i == (dataCount - 1)){						
						if(scrollView.getScrollBarStyle() != View.SCROLLBARS_OUTSIDE_INSET && maxLineWidth > scrollView.getWidth()){
							scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
						}
						// Fading is enabled only when the content overflows the scroll view by
						// less than two thirds of startX. With startX 20 that limit is 13 px, so a
						// 10 px overflow fades and a 30 px one keeps the bar shown.
						scrollView.setScrollbarFadingEnabled(maxLineWidth > scrollView.getWidth()
								&& (maxLineWidth - scrollView.getWidth()) < (startX * 2 / 3));
					}
				}				
			}
	
			dataItems.add(view);
		} else {
			// An empty section is hidden and never enters dataItems.
			view.setVisibility(GONE);
		}
	}
	
	/**
	 * Hides the whole view when no section has items. On the map screen it gives the first
	 * section's title a top background and the last section's scroll view a bottom background, and
	 * one section can receive both.
	 */
	private void updateItemsBackgrounds(){
		if(dataItems.size() == 0)
			setVisibility(GONE);
		else if(viewType==k_advertiserInfoViewTypeMapScreen){
			LinearLayout topCell = dataItems.get(0);
			LinearLayout bottomCell = dataItems.get(dataItems.size() - 1);
			TextView topTV = (TextView)topCell.findViewById(R.id.title);
			topTV.setBackgroundResource(R.drawable.bg_white_top);
			topTV.setPadding(Common.convertDipToPixels(getContext(), 10), 0, 0, 0);
			HorizontalScrollView scrollView = (HorizontalScrollView)bottomCell.findViewById(R.id.scroll);
			scrollView.setBackgroundResource(R.drawable.bg_gray_bottom);
		}
	}

}
