/*
 * Shows the offers list for a category taken from the launching intent, falling back to the nearby
 * data manager's main category when the intent carries none, and turns the right bar button into a
 * QR scan button. Tapping it opens CaptureActivity, asking it to capture a code and fetch a promo
 * from the URL; the button is hidden while the scanner opens and shown again in onStop.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbevia.barcode.client.android.CaptureActivity;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.LocationsListActivity;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.utils.HelpManager;
import com.utils.Common;

public class OffersMainListActivity extends LocationsListActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoryFull cat = Common.getIntentCategory(getIntent());
        // When the intent carries no category, the main nearby category is used instead.
        if (cat == null)
            cat = DataService.sharedManager(getApplicationContext()).nearbyDataMngr.mainCategory();
        super.onCreate(savedInstanceState, cat);
        // RIGHT
        Common.setButtonPressedEffect(rightBarBtn);
        rightBarBtn.setVisibility(View.VISIBLE);
        rightBarBtn.setTextSize(9);
        rightBarBtn.setText(R.string.scan);
        rightBarBtn.setBackgroundResource(R.drawable.scan_qr_btn);
        rightBarBtn.setPadding(0, Common.convertDipToPixels(this, 20), 0, 0);
        rightBarBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CaptureActivity.class);
                intent.putExtra("captureResultType", CaptureActivity.k_captureAndGetPromoFromURL);
                // An invisible view takes no taps, so the scanner cannot be launched twice; onStop
                // makes the button visible again.
                rightBarBtn.setVisibility(View.INVISIBLE);
                startActivity(intent);
            }
        });
        hasQRButton = true;
        // The adapter is built from the inherited category field, not from the local cat.
        mAdapter = new OffersMainListAdapter(category);
        setListAdapter(mAdapter);
    }
    @Override
    protected void onResume() {
        CategoryFull cat = Common.getIntentCategory(getIntent());
        if (cat == null)
            cat = DataService.sharedManager().nearbyDataMngr.mainCategory();
        super.onResume(cat);
        // help
        HelpManager.getInstance().setHelpStringId(R.string.help_offers);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        rightBarBtn.setVisibility(View.VISIBLE);
    }
}
