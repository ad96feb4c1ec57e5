/*
 * Shows one location's details on a screen that pairs a map with an info panel. The location comes
 * from the launching Intent in onCreate and again in each onResume, is kept in advLocation, and
 * closes the screen when absent. onCreate builds the panel and requests the map asynchronously,
 * then onMapReady places a marker. updateUI fills the labels and buttons each time the screen
 * resumes. The directions, web and call handlers all read the same advLocation, which onDestroy
 * clears.
 */
package com.melbevia.melbevia.activity.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.ui.AdvertiserDetailView;
import com.melbevia.melbevia.ui.BaseFragments.BaseMapFragment;
import com.melbevia.melbevia.ui.CustomScrollView;
import com.utils.Common;
import com.utils.MyLog;

public class LocationDetailsActivity extends BaseFragmentActivity implements OnMapReadyCallback  {

	protected String TAG = getClass().getSimpleName();
	
	private LinearLayout scrollContentLayout;
	private CustomScrollView scrollView;
	/**
	 * Written only through setAdvLocation and read by updateUI, onMapReady and the click handlers;
	 * it is null after onDestroy.
	 */
	private LocationFull advLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataService.sharedManager(getApplicationContext());
				
		setContentView(R.layout.location_details);
		
		LocationFull loc = Common.getIntentLocation(getIntent());	
		setAdvLocation(loc);
		
		// With no location in the intent the screen closes before any view setup, since every
		// later step dereferences loc.
		if (loc == null) {
			finish();
		}
		else {	
	        ((TextView)findViewById(R.id.header_text)).setText(getString(R.string.map));
	
			scrollView = (CustomScrollView)findViewById(R.id.scrollview);
			
	        scrollContentLayout = (LinearLayout)findViewById(R.id.scrollContentView);
	
	        // Index 0 places the detail view above any children already in scrollContentLayout.
	        AdvertiserDetailView detailView = new AdvertiserDetailView(this, AdvertiserDetailView.k_advertiserInfoViewTypeMapScreen, loc);
	        scrollContentLayout.addView(detailView, 0);
	        
	        BaseMapFragment map = (BaseMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);	
	        // Without Play Services the map is never requested here, so no marker appears unless
	        // onActivityResult requests it later.
	        if (Common.checkPlayServices(this))
	        	map.getMapAsync(this);
	        
	        // Runs whether or not the Play Services check passed, so the layout must always
	        // contain the map fragment.
	        scrollView.setStopScrollView(map.getView());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-reading on every resume keeps the views in step with the current intent, and updateUI
		// runs here rather than in onCreate.
		LocationFull loc = Common.getIntentLocation(getIntent());	
		setAdvLocation(loc);
		
		if (loc == null) {
			finish();
		}
		else {
			updateUI();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		setAdvLocation(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 20 returning RESULT_OK repeats the map request; any other result
		// leaves the map as it is.
		if (requestCode == 20 && resultCode == RESULT_OK) {
	        BaseMapFragment map = (BaseMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
	        map.getMapAsync(this);
		}
	}
	
	boolean isInFront;
	
	@Override
	public void onMapReady(GoogleMap gMap) {
		
		MyLog.d(false, TAG, "onMapReady");
		
		gMap.getUiSettings().setMapToolbarEnabled(false);
		gMap.getUiSettings().setZoomControlsEnabled(false);
		
        //Display in map location of advertiser
        float latitude = advLocation.commonLocation.Latitude_;
        float longitude = advLocation.commonLocation.Longitude_;
	                                
        // A zero in either coordinate counts as missing: latitude 0 with longitude 144.9 places no
        // marker and leaves the camera where it was. ShowAddress_ false also suppresses the
        // marker.
        if (advLocation.commonLocation.ShowAddress_ && latitude != 0 && longitude != 0) {
	        LatLng current = new LatLng(latitude, longitude);

	        gMap.addMarker(new MarkerOptions().position(current).title(""));

            // The camera centres at once on the marker, then animates to zoom level 17 around that
            // centre.
            gMap.moveCamera(CameraUpdateFactory.newLatLng(current));
            gMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        }
	}
	
	private void updateUI() {
	
		((TextView)findViewById(R.id.lblName)).setText(advLocation.commonLocation.LocationName_);
		
		String phoneNumber = advLocation.commonLocation.MobileNumber_;
		// Both null and "" count as no phone, which removes the button from the layout.
		boolean hasPhone = (phoneNumber != null && phoneNumber.length() > 0);
	
		Button phoneButton = (Button)findViewById(R.id.buttonPhone);
		if (hasPhone) {
			phoneButton.setVisibility(View.VISIBLE);
			
			phoneButton.setText(Common.phoneNumberFormat(phoneNumber));
			
			Common.setButtonPressedEffect(phoneButton);
		}
		else {
			phoneButton.setVisibility(View.GONE);
		}
		
		((ImageView)findViewById(R.id.imgCategory)).setImageDrawable(Common.getDrawable(this,  Settings.categoryIcon(advLocation.getCategoryID())));
		
		String websiteURL = advLocation.commonLocation.WebSite_;
		Button webTV = (Button)findViewById(R.id.buttonWeb);
		if (websiteURL != null && websiteURL.length() != 0){
			webTV.setVisibility(View.VISIBLE);
			webTV.setText(websiteURL);
		}
		else{
			// Unlike the phone button, the web button becomes INVISIBLE, so it keeps its space in
			// the layout.
			webTV.setVisibility(View.INVISIBLE);
		}
		
        TextView address1 = (TextView)findViewById(R.id.lblAddress1);
        TextView address2 = (TextView)findViewById(R.id.lblAddress2);
        Button directionsBtn = (Button)findViewById(R.id.buttonDirections);

        String addressLine1 = advLocation.fullAddressLine1();
        String addressLine2 = advLocation.fullAddressLine2();
        address1.setText(addressLine1);
        address2.setText(addressLine2);
        // Only the first address line is hidden when empty; the second keeps whatever visibility
        // the layout gives it.
        address1.setVisibility(addressLine1 != null && addressLine1.length() > 0 ? View.VISIBLE : View.GONE);
        // The directions button follows the same ShowAddress_ flag that gates the map marker.
        directionsBtn.setVisibility(advLocation.commonLocation.ShowAddress_ ? View.VISIBLE : View.GONE);
	}
	
	public void onDirections(View v) {
		// A false result from NavigateLocation is reported as a location without coordinates.
		if (!Common.NavigateLocation(this, advLocation)) {
			Common.showMessage(R.string.business_no_coordinates);
		}
	}
	
	public void onWeb(View v){
		String websiteURL = advLocation.commonLocation.WebSite_;
		
		if (websiteURL != null && websiteURL.length() > 0){
			// Make sure the url has a scheme
			if (!websiteURL.startsWith("http://") && !websiteURL.startsWith("https://")) {
				websiteURL = "http://" + websiteURL;
			}
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteURL));
			startActivity(i);
		}
		else{
			Common.showMessage(R.string.business_no_website);
		}
	}
	
	public void onCall(View v){
		
		// Assume no telephony until it is found
		boolean hasPhone = false;
		
		// Is there telephony hardware in the device
		final String telephony = "android.hardware.telephony";
		// Telephony is found by a case-insensitive name match over the system feature list; if the
		// lookup throws, the catch assumes telephony so a call is still tried.
		try {
	    	PackageManager pm = getPackageManager();
	    	FeatureInfo[] fList = pm.getSystemAvailableFeatures(); 
	    	for (FeatureInfo f: fList) {
	                if (f.name != null && f.name.equalsIgnoreCase(telephony)) {
	                        hasPhone = true;
	                        break;
	                }
	    	}
		}
		catch (Exception e) {
	        hasPhone = true;
	    }
		
		// No telephony shows the no-device message, an empty number shows the no-phone message,
		// and a failed dial reuses the no-device message.
		if (hasPhone) {
			
			String phoneNumber = advLocation.commonLocation.MobileNumber_;
			if (phoneNumber != null && phoneNumber.length() > 0) {
		
				try {	
					Common.CallLocation(this, advLocation);
				}
				catch (ActivityNotFoundException e) {
					Common.showMessage(R.string.business_no_phone_device);
				}
			}
			else {
				Common.showMessage(R.string.business_no_phone);	
			}
		}
		else {
			Common.showMessage(R.string.business_no_phone_device);	
		}
		
	}
	
	private void setAdvLocation(LocationFull value) {
		// Compares references, so a distinct but equal location object still replaces the stored
		// one.
		if (value != advLocation) {
			advLocation = value;
		}	
	} 
}
