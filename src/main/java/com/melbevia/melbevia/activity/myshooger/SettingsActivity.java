/*
 * Settings screen for staying signed in, choosing the location source and setting notification
 * preferences. Each control starts from values in the Settings singleton or in DataService and
 * writes user changes straight back to them. Every radio change then asks userAccount to compare
 * the server and app alert settings. The activity observes both DataService and its userAccount
 * from onCreate until onDestroy. Its update callback refreshes the address text and loading dialog
 * when a location update arrives, and reloads notification settings on a "connection0" event from
 * userAccount. It also opens the privacy and terms pages and starts a feedback email.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.common.MyLocationManager;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class SettingsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, Observer {
	
	// UI
	private CheckBox mKeepMeLoggedIn;
	private EditText etAddress;
	private RadioGroup radioGroupAddress;
    //notification
    private RadioGroup radioGroupNotificationChannel;
    private RadioGroup radioGroupFrequency;
    private RadioGroup radioGroupFriendsPosts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both registrations are undone in onDestroy; update ignores events while the activity is
		// not in front.
		DataService.sharedManager().addObserver(this);
		DataService.sharedManager().userAccount.addObserver(this);
		
		setContentView(R.layout.settings);
		
		((TextView) findViewById(R.id.header_text)).setText(getText(R.string.settings));
		((TextView) findViewById(R.id.app_version_label)).setText("Melbevia v" + Common.getAppVersion(this));
		
		// Keep me logged in button
		mKeepMeLoggedIn = (CheckBox) findViewById(R.id.chk_settings_keep_me_logged_in);
		// The stored value is applied before the listener is attached, so restoring it does not
		// trigger a save.
		mKeepMeLoggedIn.setChecked(Settings.getInstance().GetUserSignAutomatically());
		mKeepMeLoggedIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Settings.getInstance().SetUserSignAutomatically(isChecked);
				Settings.getInstance().SaveSettings();
			}
		});
		
		// Address
		etAddress = (EditText) findViewById(R.id.settings_address_field);
		radioGroupAddress = (RadioGroup) findViewById(R.id.settings__radiogroup_address);
		// Runs before the radio group listener is attached at the end of onCreate, so its check
		// call does not reach onCheckedChanged, which would save settings and start location
		// requests.
		updateLocationRadioGroup();
		
		// Set Address button
		etAddress.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Accepts any of the common IME actions or a hardware Enter key as a request to
				// look up the typed address.
				if ((actionId == EditorInfo.IME_ACTION_DONE) ||
					(actionId == EditorInfo.IME_ACTION_SEARCH) ||
					(actionId == EditorInfo.IME_ACTION_GO) ||
					(actionId == EditorInfo.IME_ACTION_NEXT) ||
					(actionId == EditorInfo.IME_ACTION_SEND) ||
					((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
	
					// An Enter key produces both down and up events; acting only on up, or on a
					// bare IME action with a null event, runs the lookup once per press. The down
					// event is still reported as handled.
					if(event == null || event.getAction() == KeyEvent.ACTION_UP) {
						Common.hideKeyboard(SettingsActivity.this);
						getCoordinatesFromAddress(etAddress.getText().toString());
					}
					handled = true;
				}
				return handled;
			}
		});
		
		// Location radio group
		radioGroupAddress.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the radio groups reflect DataService values that may have
		// changed while the screen was hidden.
		LoadNotificationSettings();
		updateLoadingDialog();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DataService.sharedManager().deleteObserver(this);
		DataService.sharedManager().userAccount.deleteObserver(this);
	}

	public void updateLocationRadioGroup() {
		// 0 means the device location is used and the address field is read-only; 1 means the
		// typed address is used. Any other value leaves the field and group as they are.
		if (Settings.getInstance().LocationService == 0) {
			MyLocationManager locManager = MyLocationManager.getInstance();
			etAddress.setText(locManager.getLocationAddressStr());
			//make sure it's disabled
			etAddress.setEnabled(false);
			etAddress.setFocusable(false);
			etAddress.setFocusableInTouchMode(false);	
			radioGroupAddress.check(R.id.settings__location_radio);
			
		} else if (Settings.getInstance().LocationService == 1) {
			etAddress.setText(Settings.getInstance().Address);
			//make sure it's enabled
			etAddress.setEnabled(true);
			etAddress.setFocusable(true);
			etAddress.setFocusableInTouchMode(true);
			radioGroupAddress.check(R.id.settings__address_radio);
			
			//if we have address, let's get the coordinates
			if (Settings.getInstance().Address.length() > 0){
				getCoordinatesFromAddress(Settings.getInstance().Address);
			}
		}
	}
	
	/**
	 * On the first call no listeners are attached yet, so these check calls write nothing back. On
	 * later calls the listeners are attached, and a check that changes the selection runs
	 * onCheckedChanged, which also triggers the alert settings comparison.
	 */
	private void LoadNotificationSettings()
	{
		radioGroupNotificationChannel = (RadioGroup)findViewById(R.id.settings__notification_channel);
		radioGroupFrequency = (RadioGroup)findViewById(R.id.settings__notification_freq);
		radioGroupFriendsPosts = (RadioGroup)findViewById(R.id.settings__friends_posts);
		
		// Only 0, 1, 4 and 5 select a button. 5, the sum of the email and phone codes, selects
		// both. Other values leave the group and the dependent options untouched.
		switch (DataService.sharedManager().notifsEnabledApp){
			case 0:
				radioGroupNotificationChannel.check(R.id.settings__notification_channel_none_radio);
				EnableNotificationOptions(false);
				break;
			case 1:
				radioGroupNotificationChannel.check(R.id.settings__notification_channel_email_radio);
				EnableNotificationOptions(true);
				break;
			case 4:
				radioGroupNotificationChannel.check(R.id.settings__notification_channel_phone_radio);
				EnableNotificationOptions(true);
				break;
			case 5:
				radioGroupNotificationChannel.check(R.id.settings__notification_channel_both_radio);
				EnableNotificationOptions(true);
				break;
			default:
				break;
		}
		radioGroupNotificationChannel.setOnCheckedChangeListener(this);
		
		// Values outside 1 to 3 leave the frequency group unchanged.
		switch (DataService.sharedManager().alertFrequencyApp){
			case 1:
				radioGroupFrequency.check(R.id.settings__real_time_radio);
				break;
			case 2:
				radioGroupFrequency.check(R.id.settings__daily_radio);
				break;
			case 3:
				radioGroupFrequency.check(R.id.settings__weekly_radio);
				break;
			default:
				break;
		}
		radioGroupFrequency.setOnCheckedChangeListener(this);
		
		if (DataService.sharedManager().alertFriendsEnabledApp) {
			radioGroupFriendsPosts.check(R.id.settings__friends_posts_on_radio);
		} else {
			radioGroupFriendsPosts.check(R.id.settings__friends_posts_off_radio);
		}
		radioGroupFriendsPosts.setOnCheckedChangeListener(this);
	}
	
	@Override 
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One handler serves all four groups and tells them apart only by checkedId, so every id
		// in the layout must be unique across groups.
		switch (checkedId) {
			case R.id.settings__location_radio: {
				//Need to "disable" the address field
				etAddress.setEnabled(false);
				etAddress.setFocusable(false);
				etAddress.setFocusableInTouchMode(false);
				// The mode is saved before the fetch, so the location code sees device mode when
				// results arrive.
				Settings.getInstance().LocationService = 0;
				Settings.getInstance().SaveSettings();
				
				MyLocationManager locManager = MyLocationManager.getInstance();
				etAddress.setText(locManager.getLocationAddressStr());
				Common.hideKeyboard(this);
				//Fetch the current location
				DataService.sharedManager().fetchLocation();
				break;
			}
			case R.id.settings__address_radio: {
				etAddress.setEnabled(true);
				etAddress.setFocusable(true);
				etAddress.setFocusableInTouchMode(true);
				etAddress.requestFocus();
				Common.hideKeyboard(this);
				MyLocationManager locManager = MyLocationManager.getInstance();
				//Stop listening for location updates
				locManager.stopListenForLocation();
				Settings.getInstance().LocationService = 1;
				Settings.getInstance().SaveSettings();
				etAddress.setText(Settings.getInstance().Address);
				// Only a non-empty stored address is looked up; an empty one leaves the
				// coordinates as they were.
				if (etAddress.getText().toString().length() > 0){
					getCoordinatesFromAddress(etAddress.getText().toString());
				}
				
				break;
			}
			case R.id.settings__notification_channel_phone_radio:
				DataService.sharedManager().notifsEnabledApp = 4;
				EnableNotificationOptions(true);
				break;
			case R.id.settings__notification_channel_email_radio:
				DataService.sharedManager().notifsEnabledApp = 1;
				EnableNotificationOptions(true);
				break;
			case R.id.settings__notification_channel_both_radio:
				DataService.sharedManager().notifsEnabledApp = 5;
				EnableNotificationOptions(true);
				break;
			case R.id.settings__notification_channel_none_radio:
				DataService.sharedManager().notifsEnabledApp = 0;
				EnableNotificationOptions(false);
				break;
			case R.id.settings__real_time_radio:
				DataService.sharedManager().alertFrequencyApp = 1;
				break;
			case R.id.settings__daily_radio:
				DataService.sharedManager().alertFrequencyApp = 2;
				break;
			case R.id.settings__weekly_radio:
				DataService.sharedManager().alertFrequencyApp = 3;
				break;
			case R.id.settings__friends_posts_on_radio:
				DataService.sharedManager().alertFriendsEnabledApp = true;
				break;
			case R.id.settings__friends_posts_off_radio:
				DataService.sharedManager().alertFriendsEnabledApp = false;
				break;
		}
		// Runs after a change in any group, including the two location buttons, passing true.
		DataService.sharedManager().userAccount.compareServerAndAppAlertsSettings(true);
	}
	
	public void setAddressDescriptionFromText(){
		// The field changes only once loading has finished and a location is available; otherwise
		// the current text stays.
		if (!DataService.sharedManager().isLocationLoading && DataService.sharedManager().isLocationAvailable){
			etAddress.setText(Settings.getInstance().Address);
		}
	}
	
	public void setAddressDescriptionFromGPS(){
		// Same guard as the text variant, but it shows the address string the location manager
		// resolved.
		if (!DataService.sharedManager().isLocationLoading && DataService.sharedManager().isLocationAvailable){
			MyLocationManager locManager = MyLocationManager.getInstance();
			etAddress.setText(locManager.getLocationAddressStr());
		}
	}
	
	/**
	 * Passes ID_PRIVACY under TAG_CONTENT so TermsActivity loads the privacy page.
	 */
	public void onPrivacyClicked(View v) {
		Intent i = new Intent(this, TermsActivity.class);
		i.putExtra(TermsActivity.TAG_CONTENT, TermsActivity.ID_PRIVACY);
		startActivity(i);
	}
	
	public void onTermsClicked(View v) {
		Intent i = new Intent(this, TermsActivity.class);
		i.putExtra(TermsActivity.TAG_CONTENT, TermsActivity.ID_TERMS);
		startActivity(i);
	}
	
	public void onContactUsClicked(View v) {
		// For a version "2.0" the subject reads as the feedback title followed by " (v2.0)". The
		// body starts with two blank lines and a "--" separator, then the app name, version and
		// device details.
		String appVersion = Common.getAppVersion(this);
		String appNameWithVersion = Common.getAppName(this) + " " + appVersion;
		String emailSubject = getString(R.string.feedback_title) + " (v" + appVersion + ")";
		String feedbackBody = "\n\n" + "--" + "\n" + appNameWithVersion + " on ";
		
		feedbackBody += Build.MANUFACTURER + " " + Build.MODEL + "(" +Build.DEVICE+") Android " + Build.VERSION.RELEASE;
		
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{getString(R.string.feedback_email)});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackBody);
		
		startActivity(Intent.createChooser(emailIntent, emailSubject));
	}
	
	//Status true will enable the views, status false will disable them
	private void EnableNotificationOptions(boolean status){
		// Only the frequency group's enabled flag is compared. When it already matches, the
		// friends group and both titles are left as they are too.
		if (radioGroupFrequency.isEnabled() != status){
			radioGroupFrequency.setEnabled(status);
			
			int cnt = radioGroupFrequency.getChildCount();
			for (int i= 0; i < cnt; i++){
				radioGroupFrequency.getChildAt(i).setEnabled(status);
			}
			radioGroupFriendsPosts.setEnabled(status);
			cnt = radioGroupFriendsPosts.getChildCount();
			for (int i= 0; i < cnt; i++){
				radioGroupFriendsPosts.getChildAt(i).setEnabled(status);
			}
			
			TextView tv = (TextView)findViewById(R.id.settings_melbevia_offers_title);
			TextView tv2 = (TextView)findViewById(R.id.settings_friends_posts_title);
			
			tv.setEnabled(status);
			tv2.setEnabled(status);
		}
	}
	

	/**
  	@brief request the location for the given address
 	*/
	protected void getCoordinatesFromAddress(String address)
	{
		DataService.sharedManager().fetchLocation(address);
	}
	
	
	/**
	* @brief dialog handling
	*/
	protected void updateLoadingDialog() {
		// -1 means no dialog. Location loading takes precedence over a pending
		// notification-settings connection.
		int messageID = -1;
		
		if (DataService.sharedManager().isLocationLoading)
			messageID = R.string.wait_msg_location;
		else if (DataService.sharedManager().userAccount.connection(UserAccount.k_getNotifSettings) != null)
			messageID = R.string.wait_msg_please_wait;
		
		if (messageID >= 0) showLoadingDialog(messageID);
		else hideLoadingDialog();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Events that arrive while the screen is not in front are dropped; onResume reloads the
		// notification settings and the dialog state.
		if (!this.isInFront) return;
		
		String name = null;
		// The event name comes from a HashMap's "name" entry or from a String payload; any other
		// payload leaves name null.
		if (data != null) {
			if (data instanceof HashMap<?, ?>) name = (String)(((HashMap<?, ?>)data).get("name"));
			else if (data instanceof String) name = (String)data;
		}
		
		// Observables are compared by identity, so the same name from different sources is handled
		// differently.
		if (observable == DataService.sharedManager() && (name != null && name.equals("LocationUpdated"))) {
			if (Settings.getInstance().LocationService == 1) setAddressDescriptionFromText();
			else if (Settings.getInstance().LocationService == 0) setAddressDescriptionFromGPS();
			updateLoadingDialog();
		} else if (observable == DataService.sharedManager().userAccount && "connection0".equals(name))
		{
			updateLoadingDialog();
			LoadNotificationSettings();
		}
	}
}
