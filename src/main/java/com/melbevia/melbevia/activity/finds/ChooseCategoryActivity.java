/*
 * Shows every category name from the Settings name-to-id map as a filterable list. When a row is
 * tapped, it looks the id back up by the row's text and returns it to the caller under the
 * "category" extra, then closes. The rows appear in whatever order the map's key set yields.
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

public class ChooseCategoryActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.choose_country);
		
		((TextView)findViewById(R.id.header_text)).setText(getString(R.string.choose_category));
		
		// The map's keys become the row labels, copied into an array sized to the key set.
		String[] categoryNames = Settings.mIndexCategoryName.keySet().toArray(new String[Settings.mIndexCategoryName.keySet().size()]);
		
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item, categoryNames));
		
        ListView lv = getListView();
        lv.setTextFilterEnabled(true);
                
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
        
            	// Reads the label from the clicked view rather than from the position, so the root
            	// of the list_item layout must be a TextView or this cast fails.
            	String category = ((TextView) view).getText().toString();
            	// Reverse lookup through the same map that supplied the labels, turning the shown
            	// name back into its id.
            	Integer categoryId = Settings.mIndexCategoryName.get(category); 
            	
				// Return the chosen category id to the caller
				Intent i = new Intent();
				i.putExtra("category", categoryId);
				setResult(RESULT_OK, i);
				finish();
			}
            
        });
        
	}
	
}
