/*
 * Lists a category's advertisers as finds rows. The category comes from the launching intent, or
 * else from the main category of DataService's nearbyDataMngrLocalize manager, at creation and
 * again on each resume.
 */
package com.melbevia.melbevia.activity.finds;

import android.os.Bundle;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.LocationsListActivity;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.utils.HelpManager;
import com.utils.Common;

public class FindsActivity extends LocationsListActivity {
		
	@Override
	protected void onCreate (Bundle savedInstanceState) {	
		super.onCreate (savedInstanceState);
		
		CategoryFull cat = Common.getIntentCategory (getIntent ());
		if (cat == null)
			cat = DataService.sharedManager(getApplicationContext()).nearbyDataMngrLocalize.mainCategory();
		
		super.onCreate(savedInstanceState, cat);
		
		mAdapter = new FindsListAdapter (category);
		setListAdapter (mAdapter);
	}
	
	@Override
	protected void onResume () {
		CategoryFull cat = Common.getIntentCategory (getIntent ());
		if (cat == null)
			cat = DataService.sharedManager().nearbyDataMngrLocalize.mainCategory();
		
		super.onResume(cat);
		
		// Set on every resume, so coming back to this screen restores its help text.
		HelpManager.getInstance().setHelpStringId(R.string.help_finds);
	}

}
