/*
 * Lets the caller pick a location from a category's advertisers, using the LocationsListActivity
 * list with an extra footer row that opens AddNewLocationActivity. The category comes from the
 * launching intent, or else from the main category of DataService's nearbyDataMngrLocalizeFull
 * manager, both on creation and on every resume. A tapped row, or an OK result for request 8 or 7,
 * is passed straight back as this activity's result and the activity finishes.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.LocationsListActivity;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.utils.Common;

public class ChooseLocationActivity extends LocationsListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CategoryFull cat = Common.getIntentCategory (getIntent ());
		if (cat == null)
			cat = DataService.sharedManager(getApplicationContext()).nearbyDataMngrLocalizeFull.mainCategory();
		
		// The category is resolved first so the inherited two-argument onCreate receives it; the
		// category field read below is the inherited one.
		super.onCreate(savedInstanceState, cat);
		
        // Add footer to add new location functionality
		addLocFooterView = createAddLocationView();
		// The footer is added before setListAdapter, which older ListView versions require for
		// footers to show.
		getListView().addFooterView(addLocFooterView, null, true);
			
		mAdapter = new ChooseLocationListAdapter(category);
		setListAdapter (mAdapter);		
	}
	
	
	@Override
	protected void onResume() {
		CategoryFull cat = Common.getIntentCategory (getIntent());
		if (cat == null)
			cat = DataService.sharedManager().nearbyDataMngrLocalizeFull.mainCategory();
		
		// The category is resolved again on every resume and handed to the parent's onResume
		// overload.
		super.onResume(cat);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position counts the empty-list header that LocationsListActivity adds.
		LocationFull location = category.advertisers.get(position - l.getHeaderViewsCount());
		Intent i = new Intent();
		// Common.setIntentParams fills the result from the launching intent and the chosen
		// location.
		Common.setIntentParams(i, getIntent(), location);
		
		setResult(RESULT_OK, i);
		finish();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8: new location added from the footer, 7: location chosen
		if (requestCode == 8 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
		
		// Both branches forward the child's data unchanged; any other request code or a cancelled
		// result leaves this screen open.
		if (requestCode == 7 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();			
		}
	}
	

	private View createAddLocationView() {
		View addLocationView = View.inflate(this, R.layout.choose_location_footer, null);
		
		addLocationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(ChooseLocationActivity.this, AddNewLocationActivity.class);
				// Request code 8 is the one onActivityResult checks to forward a newly added
				// location.
				startActivityForResult(i, 8);
			}
		});
		
		return addLocationView;
	}

}
