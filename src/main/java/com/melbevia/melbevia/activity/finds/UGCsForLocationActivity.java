/*
 * Lists the UGCs of one location taken from the launching intent, with an empty-message header, a
 * "more" footer that asks the location to load more, and a flag button. Tapping a row selects the
 * UGC and asks the category's browse manager to fill it. TipDetailsActivity opens once the UGC's
 * loadingStatus is 2, either at once or later when an observer notification leads refresh to find
 * it loaded. The activity observes the location, its commonLocation and the selected UGC's
 * commonUgc. setAdvLocation and setSelectedUGC keep those registrations paired, and onDestroy
 * clears both.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.utils.FlagDialog;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

/**
 * An activity for browsing UGCs for certain location
 */
public class UGCsForLocationActivity extends BaseListActivity
{

	private UGCsForLocationListAdapter	mAdapter;

	private LocationFull				advLocation;
	private UgcFull						selectedUGC;

	private View						emptyHeaderView;
	private View						footerMore;
	private View						emptyViewContent;
	private TextView					emptyViewText;
	private View						footerMoreContent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_for_location);

		LocationFull loc = Common.getIntentLocation(getIntent());
		if (loc == null)
		{
			this.finish();
		}
		else
		{
			setAdvLocation(loc);

			emptyHeaderView = View.inflate(this, R.layout.empty_view_common, null);
			footerMore = View.inflate(this, R.layout.more_footer, null);

			// setting views with data
			emptyViewContent = emptyHeaderView.findViewById(R.id.content);
			emptyViewText = (TextView) emptyHeaderView.findViewById(R.id.dw_text1);
			emptyViewText.setText(R.string.no_tips_for_location);

			footerMoreContent = footerMore.findViewById(R.id.content);
			footerMoreContent.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Any notification advLocation sends afterwards triggers refresh, which
					// redraws the list and the footer.
					advLocation.load(true);
				}
			});

			// flag button
			Button rightBarBtn = (Button) findViewById(R.id.bar_right_btn);
			rightBarBtn.setVisibility(View.VISIBLE);
			rightBarBtn.setBackgroundResource(R.drawable.button_flag);
			rightBarBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onFlagClick(v);
				}
			});

			// adding the empty-list header and the "more" footer
			getListView().addHeaderView(emptyHeaderView, null, false);
			getListView().addFooterView(footerMore, null, false);

			mAdapter = new UGCsForLocationListAdapter(advLocation);
			setListAdapter(mAdapter);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		LocationFull loc = Common.getIntentLocation(getIntent());
		if (loc == null)
		{
			this.finish();
		}
		else
		{
			// The intent is re-read on each resume; setAdvLocation ignores the same object, so
			// observers stay registered once.
			setAdvLocation(loc);
			updateUI();
			refresh(true);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		setAdvLocation(null);
		// Dropping the selection also calls cancelConnectionObject(0) on that UGC and stops
		// observing it.
		setSelectedUGC(null);
	}

	private void checkEmptyHeader(boolean hideView)
	{
		emptyViewContent.setVisibility(hideView ? View.GONE : View.VISIBLE);
	}

	private void updateUI()
	{
		((TextView) findViewById(R.id.header_text)).setText(getString(R.string.finds));

		((TextView) findViewById(R.id.lblLocationName)).setText(advLocation.commonLocation.LocationName_);
		((TextView) findViewById(R.id.lblCategoryName)).setText(Settings.categoryString(advLocation.getCategoryID()));
		((ImageView) findViewById(R.id.imgCategory)).setImageDrawable(Common.getDrawable(this,
				Settings.categoryIcon(advLocation.getCategoryID())));
		((TextView) findViewById(R.id.lblDistance)).setText(advLocation.distanceDescription());
	}

	private void checkMoreFooter()
	{
		// The footer shows only while more promotions exist and the location's loadingStatus is
		// not 3.
		if (advLocation.morePromotionsAvailable() && advLocation.loadingStatus() != 3)
			footerMoreContent.setVisibility(View.VISIBLE);
		else
			footerMoreContent.setVisibility(View.GONE);
	}

	private void goToDetails()
	{
		Intent i = null;
		if (selectedUGC != null)
		{
			i = new Intent(this, TipDetailsActivity.class);
			Common.setIntentParams(i, getIntent(), selectedUGC);
		}
		if (i != null)
			startActivity(i);

		// reset vars
		setSelectedUGC(null);
	}

	private void refresh(boolean fromResume)
	{
		if (fromResume)
			((BaseAdapter) getListAdapter()).notifyDataSetChanged();

		// The empty message is hidden first. It is shown again below only when no load is in
		// progress, no more promotions are available and getPromotions(1) is empty.
		checkEmptyHeader(true);

		// check the status to proceed
		final int noLoading_status = -1;
		// -1 means no UGC is selected, and it matches none of the status checks that follow.
		int ugcLoadingStatus = noLoading_status;
		boolean newActivityStarted = false;

		if (selectedUGC != null)
		{
			ugcLoadingStatus = selectedUGC.commonUgc.loadingStatus;
		}
		// A selected UGC in status 5 is dropped. In status 2 its details open, and
		// newActivityStarted keeps the wait dialog from being hidden below.
		if (selectedUGC != null && ugcLoadingStatus == 5)
		{ // cancel UGC view if loading was cancelled
			setSelectedUGC(null);
		}
		else if (selectedUGC != null && ugcLoadingStatus == 2)
		{ // UGC loaded, show its details then
			goToDetails();
			newActivityStarted = true;
		}

		if (advLocation.loadingStatus() == 5)
		{ // loading cancelled, fall back to the promotions already present
			// Status 5 becomes 2 when promotions exist and 0 otherwise; for example, five
			// promotions give 2.
			advLocation.setLoadingStatus(advLocation.promotions().size() > 0 ? 2 : 0);
		}
		// The wait dialog shows and the list update is skipped when either the selected UGC or the
		// location is in status 3.
		if (ugcLoadingStatus == 3 || advLocation.loadingStatus() == 3)
		{ // show loading alert
			this.showLoadingDialog(R.string.wait_msg_please_wait);
		}
		else
		{ // loading not in progress, update the view
			if (advLocation.loadingStatus() == 1)
				advLocation.setLoadingStatus(2);

			if (!fromResume && advLocation.loadingStatus() == 2)
				((BaseAdapter) getListAdapter()).notifyDataSetChanged();

			if (!advLocation.morePromotionsAvailable() && advLocation.getPromotions(1).size() == 0)
			{
				checkEmptyHeader(false);
			}
			if (!newActivityStarted)
				this.hideLoadingDialog();
		}

		checkMoreFooter();
	}

	public void onHeaderClick(View v)
	{
		Intent i = new Intent(this, LocationDetailsActivity.class);
		Common.setIntentParams(i, getIntent(), advLocation);
		startActivity(i);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// Adapter positions exclude the header; with the single header view, list position 3 maps
		// to promotionsUGC index 2. Clicks on the header or footer fall outside the range and are
		// ignored.
		int pos = position - getListView().getHeaderViewsCount();
		if (pos >= 0 && pos < advLocation.promotionsUGC.size())
		{
			int promoLoadingStatus = -1;

			// some promotions have been selected
			advLocation.selectedPromoIndex = pos;

			// Only deal type 1 selects a UGC; for other types promoLoadingStatus stays -1 and
			// nothing opens. If fillUgc leaves the UGC in another status, it stays selected, and
			// refresh opens it once a notification finds status 2.
			if (advLocation.selectedDealsType == 1)
			{
				// show UGC details
				setSelectedUGC((UgcFull) advLocation.selectedPromo());
				advLocation.myCategory.browseManager().fillUgc(selectedUGC);
				promoLoadingStatus = selectedUGC.commonUgc.loadingStatus;
			}
			if (promoLoadingStatus == 2)
				goToDetails();
		}
	}

	public void onFlagClick(View v)
	{
		FlagDialog myFlag = new FlagDialog(this, advLocation.commonLocation.PID_, FlagDialog.k_dialogFlagUGCLocation);
		myFlag.show();
	}

	// selected UGC
	public void setSelectedUGC(UgcFull value)
	{
		if (selectedUGC != value)
		{
			if (selectedUGC != null)
			{
				// cancelConnectionObject(0) is called on the outgoing UGC before this activity
				// stops observing it.
				selectedUGC.commonUgc.cancelConnectionObject(0);
				selectedUGC.commonUgc.deleteObserver(this);
			}
			selectedUGC = value;
			if (selectedUGC != null)
			{
				selectedUGC.commonUgc.addObserver(this);
			}
		}
	}

	// location itself
	private void setAdvLocation(LocationFull value)
	{
		if (value != advLocation)
		{
			if (advLocation != null)
			{
				advLocation.deleteObserver(this);
				advLocation.commonLocation.deleteObserver(this);
			}
			advLocation = value;
			if (advLocation != null)
			{
				advLocation.addObserver(this);
				advLocation.commonLocation.addObserver(this);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data)
	{
		if (isInFront)
		{
			String name = null;
			if (data != null && data instanceof HashMap<?, ?>)
			{
				name = (String) ((HashMap<?, ?>) data).get("name");
			}
			// && binds tighter than ||, so any notification from advLocation refreshes whatever
			// its name, while one from the selected UGC's commonUgc refreshes only when named
			// connection0. Notifications from commonLocation match neither test.
			if (observable == advLocation || (selectedUGC != null && observable == selectedUGC.commonUgc)
					&& name != null && name.equals("connection0"))
				refresh(false);
		}
	}
}
