/*
 * Shows one offer, a PromoFull taken from the launching Intent, with its location in the header
 * and a follow button for that location. The offer body is an OfferDetailsView fragment placed
 * into promo_content when a lookup by tag finds none. setPromo observes both the offer and its
 * location's commonLocation. update reacts to connection0 notifications by refreshing the button
 * and, when the connection ends with a SoapTask whose errorCode is Integer.MAX_VALUE, showing a
 * following or not-following toast. Follow and unfollow requests go through DataService's
 * followDataMngr.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseFragmentActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.ui.OfferDetailsView;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.IConst;

import java.util.HashMap;
import java.util.Observable;

public class OfferDetailsActivity extends BaseFragmentActivity implements IConfig, IConst, Button.OnClickListener {

    /**
     * Observed through setPromo; it is null again after onDestroy.
     */
    private PromoFull promo;
    private Button followButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deal_details);

        // Observers are attached before the null check; an Intent without an offer closes the
        // screen.
        setPromo(Common.getIntentPromo(getIntent()));
        if (promo == null) {
            finish();
            return;
        }

        followButton = (Button) findViewById(R.id.follow_button);
        // The activity is its own click listener, and onClick routes by view id.
        followButton.setOnClickListener(this);
        Common.setButtonPressedEffect(followButton);

        final String k_offerFragmetTag = "offer_fragment";

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(k_offerFragmetTag);

        // With no fragment found under that tag, a new OfferDetailsView for promo replaces the
        // contents of promo_content.
        if (fragment == null) {
            Fragment offerView = new OfferDetailsView(promo);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.promo_content, offerView);
            fragmentTransaction.commit();
        }

        // This runs only on a fresh onCreate, not on recreation after a configuration change.
        if (savedInstanceState == null)
            promo.addView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same lookup as in onCreate; setPromo leaves the observers untouched when the Intent
        // yields the same object.
        setPromo(Common.getIntentPromo(getIntent()));
        if (promo == null)
            finish();
        else {
            updateUIWithLocationData();
            updateMyMelbevia();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setPromo(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.follow_button)
            onAddRemoveMelbevia(v);
    }

    public void onAddRemoveMelbevia(View v) {
        // The request is chosen from the current IsSubscribed_; the button is refreshed when
        // update receives connection0 notifications.
        if (promo.ownLocation.commonLocation.IsSubscribed_)
            DataService.sharedManager().followDataMngr.unSubscribeToAdvLocation(promo.ownLocation);
        else
            DataService.sharedManager().followDataMngr.subscribeToAdvLocation(promo.ownLocation);
    }

    private void updateMyMelbevia() {
        if (followButton != null) {
            // Disabled while the follow connection exists, so no second request can be started
            // meanwhile; the label and background follow IsSubscribed_.
            followButton.setEnabled(promo.ownLocation.commonLocation.connection(LocationExt.k_followConnection) == null);
            if (promo.ownLocation.commonLocation.IsSubscribed_) {
                followButton.setBackgroundResource(R.drawable.button_offers_removeshooger);
                followButton.setText(R.string.unfollow);
            } else {
                followButton.setBackgroundResource(R.drawable.button_offers_addshooger);
                followButton.setText(R.string.follow);
            }
        }
    }

    private void updateUIWithLocationData() {
        // Only the text fields are filled; the category icon view is hidden.
        LocationFull loc = promo.ownLocation;

        ((TextView) findViewById(R.id.lblLocationName)).setText(loc.commonLocation.LocationName_);
        ((TextView) findViewById(R.id.lblCategoryName)).setText(Settings.categoryString(loc.getCategoryID()));
        ((TextView) findViewById(R.id.lblDistance)).setText(loc.distanceDescription());

        ((ImageView) findViewById(R.id.imgCategory)).setVisibility(View.GONE);
    }

    public void onHeaderClick(View v) {
        Intent i = new Intent(this, LocationDetailsActivity.class);
        Common.setIntentParams(i, getIntent(), promo.ownLocation);
        startActivity(i);
    }

    /**
     * The identity check avoids double registration; the old offer and its location are detached
     * first, so a replaced offer no longer calls update.
     */
    private void setPromo(PromoFull value) {
        if (value != promo) {
            if (promo != null) {
                promo.commonPromo.deleteObserver(this);
                promo.ownLocation.commonLocation.deleteObserver(this);
            }
            promo = value;
            if (promo != null) {
                promo.commonPromo.addObserver(this);
                promo.ownLocation.commonLocation.addObserver(this);
            }
        }
    }

    public void update(Observable observable, Object data) {
        // Notifications are dropped unless isInFront is set; the button may then be stale until
        // onResume calls updateMyMelbevia again.
        if (isInFront) {
            String name = null;
            Object oldValue = null;
            Object newValue = null;

            if (data != null && data instanceof HashMap) {
                name = (String) ((HashMap) data).get("name");
                oldValue = ((HashMap) data).get("oldValue");
                newValue = ((HashMap) data).get("newValue");
            }

            // Example: an oldValue that is a SoapTask with errorCode Integer.MAX_VALUE, with
            // newValue null, gives true; a request starting, with oldValue null, gives false.
            boolean success = oldValue != null && newValue == null && oldValue instanceof SoapTask && ((SoapTask) oldValue).errorCode == Integer.MAX_VALUE;

            if (promo != null && promo.ownLocation != null && observable == promo.ownLocation.commonLocation && name != null) {
                // The button is refreshed on every connection0 change, including when a request
                // starts; the toast appears only on success and reads IsSubscribed_ after the
                // change, shown for 3000 with centred gravity.
                if (name.equals("connection0")) {
                    updateMyMelbevia();
                    if (success) {
                        if (promo.ownLocation.commonLocation.IsSubscribed_)
                            Common.showCenteredToast(this, R.string.following, 3000, Gravity.CENTER);
                        else
                            Common.showCenteredToast(this, R.string.not_following, 3000, Gravity.CENTER);
                    }
                }
            }
        }
    }
}
