/*
 * Shows a case-insensitively sorted list of the keys from one of three Settings state maps, chosen
 * by the "country" intent extra. Tapping a row returns its text as the "state" extra with
 * RESULT_OK.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.common.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseStateActivity extends BaseListActivity {

    /**
     * Values of the "country" extra. Any other value, including the default -1 when the extra is
     * missing, returns RESULT_CANCELED and finishes without showing a list.
     */
    public static int k_chooseStateUS = 0;
    public static int k_chooseStateCA = 1;
    public static int k_chooseStateAU = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_country);
        
    	int forType = getIntent().getIntExtra("country", -1);
        ArrayList<String> strList = null;

        if(forType == k_chooseStateUS) {
            // Only the keys of the chosen map are listed; the values are not used here.
            strList = new ArrayList<String>(Settings.stateFullToShortUSA.keySet());
        } else if(forType == k_chooseStateCA) {
            strList = new ArrayList<String>(Settings.stateFullToShortCA.keySet());
        } else if(forType == k_chooseStateAU) {
            strList = new ArrayList<String>(Settings.stateFullToShortAU.keySet());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }


        if (strList != null) {
            // Sorting ignores case, so entries that differ only in capitalisation sit next to each
            // other.
            Collections.sort(strList, new Comparator<String>() {
                public int compare(String f1, String f2) {
                    return f1.compareToIgnoreCase(f2);
                }
            });

            setListAdapter(new ArrayAdapter<>(this, R.layout.list_item, strList.toArray()));

            ((TextView) findViewById(R.id.header_text)).setText(getString(R.string.choose_state));
            // Text filtering lets typing narrow the visible rows.
            getListView().setTextFilterEnabled(true);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The row view is cast straight to TextView, so the list_item layout's root must be one;
        // the value returned is the key exactly as displayed.
        String item = ((TextView) v).getText().toString();
        Intent i = new Intent();
        i.putExtra("state", item);
        setResult(RESULT_OK, i);
        finish();
    }

}
