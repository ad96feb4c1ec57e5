/*
 * Lists the full country names from Settings' full-to-short map, sorted case-insensitively with
 * "United States" moved to the top. It returns the tapped name and its short form to the caller
 * under "country" and "country_short". Text filtering is on, so typing narrows the list.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseCountryActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.choose_country);
		
		((TextView)findViewById(R.id.header_text)).setText(getString(R.string.choose_country));
		
		ArrayList<String> countriesList = new ArrayList<String>(Settings.countryFullToShort.keySet());
		
		Collections.sort(countriesList, new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {
				// A case-insensitive comparison keeps names like "united kingdom" among the
				// capitalised names instead of sorting them after all of them.
				return s1.compareToIgnoreCase(s2);
			}
		});
		
		// move USA to the top
		String USAString = "United States";
        int index = countriesList.indexOf(USAString); 
        // index > 0 skips both the not-found case (-1) and the already-first case (0). When the
        // map has no such name, nothing is inserted.
        if (index > 0) {
            countriesList.remove(index);
            countriesList.add(0, USAString);
        }
		
		// toArray() without an argument gives an Object[], hence ArrayAdapter<Object>; each row
		// shows the element's toString, which is the name itself.
		setListAdapter(new ArrayAdapter<Object>(this, R.layout.list_item, countriesList.toArray ()));
		
        ListView lv = getListView();
        lv.setTextFilterEnabled(true);
                
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
        
            	String country = ((TextView) view).getText().toString();
            	
				// Return the chosen country to the caller
				Intent i = new Intent();
				i.putExtra("country", country);
				// The short code comes from StringUtils applied to the displayed full name, not
				// from the map.
				i.putExtra("country_short", StringUtils.getShortCountry(country));
				setResult(RESULT_OK, i);
				finish();
			}
            
        });
	}
	
}
