/*
 * Lists the places added by the user carried in the launching intent, using that user's
 * addedPlacesCat as the category, and closes when the intent carries no user.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.os.Bundle;

import com.melbevia.melbevia.activity.finds.ChooseLocationListAdapter;
import com.melbevia.melbevia.activity.other.LocationsListActivity;
import com.utils.Common;

public class AddedPlacesActivity extends LocationsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    
        // The plain base onCreate runs first, then the category overload; the adapter is built
        // from the inherited category field after that overload.
        addedPlacesUser = Common.getIntentUser(getIntent());
        if (addedPlacesUser == null) {
			finish();
		} else {
	        super.onCreate(savedInstanceState, addedPlacesUser.addedPlacesCat);
	        
	        mAdapter = new ChooseLocationListAdapter(category);
			setListAdapter(mAdapter);
		}
    }

    @Override
    protected void onResume() {
        // The user is read from the intent again on every resume, and the category overload of
        // onResume is called instead of the plain one.
        addedPlacesUser = Common.getIntentUser(getIntent());
        if (addedPlacesUser == null) {
			finish();
		} else {
			super.onResume(addedPlacesUser.addedPlacesCat);
		}        
    }
}
