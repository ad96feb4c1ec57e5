package com.melbevia.melbevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.ui.BaseFragments.BaseFragment;
import com.utils.Common;

/**
 * First page of the advertiser pager: the location's business hours, languages and payment methods
 * in the business-details form of AdvertiserDetailView, inside a vertical scroll view.
 */
public class BusinessDetailsView extends BaseFragment {

	private LocationFull advLocation;

	public BusinessDetailsView() { }

	/**
	 * Fragments recreated by the system use the no-arg constructor; the location then comes back
	 * through onCreate.
	 */
	public BusinessDetailsView(LocationFull loc) {
		advLocation = loc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (advLocation == null && savedInstanceState != null) {
			Intent intent = (Intent) savedInstanceState.getParcelable("intent");
			advLocation = Common.getIntentLocation(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ScrollView view = new ScrollView(getActivity());
		if (advLocation != null) {
			view.addView(new AdvertiserDetailView(getActivity(), AdvertiserDetailView.k_advertiserInfoViewTypeBusinessDetailsScreen, advLocation));
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (advLocation != null) {
			Intent intent = new Intent();
			Common.setIntentParams(intent, getActivity().getIntent(), advLocation);
			// The key "intent" must match the one read in onCreate.
			outState.putParcelable("intent", intent);
		}
	}
}
