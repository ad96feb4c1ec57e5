/*
 * Location list screen for the businesses in a category, taken from the launching Intent or, when
 * it carries none, from the follow data manager's main category. onResume repeats the same
 * fallback before resuming the parent. Pull-to-refresh asks the data service to refresh
 * subscriptions.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbevia.melbevia.activity.offers.OffersMainListActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListAdapter;
import com.melbevia.melbevia.activity.other.LocationsListActivity;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.utils.Common;

public class MyBusinessesActivity extends LocationsListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CategoryFull cat = Common.getIntentCategory(getIntent());
		if (cat == null) cat = DataService.sharedManager(this.getApplicationContext()).followDataMngr.mainCategory();
		// The parent's category-taking onCreate runs after the plain one, and the adapter is then
		// built from the parent's category field.
		super.onCreate(savedInstanceState, cat);

		mAdapter = new OffersMainListAdapter(category);
		setListAdapter(mAdapter);
	}
	
	@Override
	protected void onResume() {
		CategoryFull cat = Common.getIntentCategory(getIntent());
		if (cat == null) cat = DataService.sharedManager().followDataMngr.mainCategory();
		super.onResume(cat);
	}
	
	public void onBrowseForMerchantsClick(View v) {
		Intent i = new Intent(this,OffersMainListActivity.class);
		startActivity(i);
	}

	@Override
	public void onRefresh() {
		DataService.sharedManager().refreshSubscriptions();
		
	    ((PullToRefreshListView) getListView()).onRefreshComplete();
	}
}
