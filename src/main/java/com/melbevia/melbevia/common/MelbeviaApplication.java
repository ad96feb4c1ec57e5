/*
 * Application-wide static hub that tracks which activity is in front, picks the screen to open at
 * start, and queues alert dialogs so they survive activity switches. Activities report themselves
 * through setFrontActivity and ActivityFinished, and setFrontActivity either shows the queued
 * alert on the new activity or saves DataService data to disk when nothing is in front.
 * showMessage adds to the queue, and ShowAlertFromQueue displays the head entry without removing
 * it. Only a button press pops that entry, so a dialog dismissed by an activity change is shown
 * again on the next activity. All state is static and shared by every caller.
 */
package com.melbevia.melbevia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.activity.myshooger.SettingsActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListActivity;
import com.melbevia.melbevia.activity.other.LoginActivity;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.IConst;

import java.util.ArrayList;

public class MelbeviaApplication extends Application implements IConst {

	/* APP_START_SCREEN */
	private static int s_appStartScreen = 0;
	/**
	 * Value that s_appStartScreen falls back to once EnterApplicationStartScreen has acted on it;
	 * nothing here changes it from 0.
	 */
	private static int s_appStartDefaultScreen = 0;
	
	public static int getAppStartScreen() {
		return s_appStartScreen;
	}
	public static void setAppStartScreen(int value) {
		s_appStartScreen = value;
	}
	public static int getAppStartDefaultScreen() {
		return s_appStartDefaultScreen;
	}
	/**
	 * Opens the activity chosen by s_appStartScreen, starting it from the front or last known
	 * activity and then finishing that activity. The promo/UGC detail choice opens the offers list
	 * too, and it also asks DataService for the promo. After a launch the choice resets to the
	 * default, so it takes effect once. An unmatched value, or having no known activity, leaves
	 * everything unchanged.
	 */
	public static void EnterApplicationStartScreen() {
		Activity activity = getFrontOrLastActivity();
		
		if (activity != null) {
			Intent appStartScreenIntent = null;
			if (s_appStartScreen == k_appStartOffersMainScreen) {
				appStartScreenIntent = new Intent(activity, OffersMainListActivity.class);
			} else if (s_appStartScreen == k_appStartFindsMainScreen) {
				appStartScreenIntent = new Intent(activity, FindsActivity.class);
			} else if (s_appStartScreen == k_appStartPromoOrUGCDetailScreen) {
				appStartScreenIntent = new Intent(activity, OffersMainListActivity.class);
				DataService.sharedManager().getPromoFromText();
			}
			
			if (appStartScreenIntent != null) {
				activity.startActivity(appStartScreenIntent);
				activity.finish();
				
				s_appStartScreen = s_appStartDefaultScreen;
			}
		}
	}	
	
	/* initialize */
	public static void Initialize(Activity frontActivity) {
		// Both singletons are created from the application context rather than from the passed
		// activity, so they are not tied to that activity's lifetime.
		Settings.getInstance(frontActivity.getApplicationContext());
		DataService.sharedManager(frontActivity.getApplicationContext());
	}
	
	/* ShowSignRegister */
	public static void ShowSignRegister() {
		// Does nothing when no activity is known or the login screen is already in front. The
		// login activity is started before CloseAllActivities so that there is an activity to land
		// on. NEW_TASK with CLEAR_TOP reuses an existing login instance by clearing the activities
		// above it.
		Activity activity = getFrontOrLastActivity();
		if (activity != null && !(activity instanceof LoginActivity)) {
			Intent loginActivityIntent = new Intent(activity, LoginActivity.class);
			loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(loginActivityIntent);			
			
			CloseAllActivities();
		}
	}
	
	
	/* Activity handling */
	private static Activity s_frontActivity = null;
	/**
	 * Every activity passed to setFrontActivity, oldest first, kept until it reports
	 * ActivityFinished or CloseAllActivities clears the list; the last entry is the fallback when
	 * none is in front.
	 */
	private static ArrayList<Activity> s_allActivities = new ArrayList<Activity>();

	/**
	 * Called with the activity coming to the front, or with null when it leaves, and repeating the
	 * same value does nothing. On a real change, the dialog shown on the previous activity is
	 * dismissed but stays at the queue head, so ShowAlertFromQueue shows it again on the new
	 * activity. A null front saves DataService data to disk, but only when DataService already has
	 * a context.
	 */
	public static void setFrontActivity(Activity frontActivity) {
		if (s_frontActivity != frontActivity) {
			if (s_frontActivity != null) {
				if (s_currentDialog != null) {
					s_currentDialog.dismiss();
					s_currentDialog = null;
					s_currentDialogType = 0;
				}
			}
			
			s_frontActivity = frontActivity;
			
			if (s_frontActivity == null) {
				if (DataService.getContext() != null) {
					DataService.sharedManager().persistToDiskMain();
					DataService.sharedManager().persistToDiskAddViews();
				}
			} else {
				if (!s_allActivities.contains(s_frontActivity)) {
					s_allActivities.add(s_frontActivity);
				}
				ShowAlertFromQueue();
			}
		}
	}
	
	public static Activity getFrontActivity() {
		return s_frontActivity;
	}
	
	/**
	 * Returns the front activity, else the most recently registered one, else null when none are
	 * tracked.
	 */
	public static Activity getFrontOrLastActivity() {
		if (s_frontActivity != null) {
			return s_frontActivity;
		} else if (s_allActivities != null && s_allActivities.size() > 0) {
			return s_allActivities.get(s_allActivities.size() - 1);
		} else {
			return null;
		}
	}

	/**
	 * Callers report each finished activity here so that the list, and the fallback in
	 * getFrontOrLastActivity, stop returning it.
	 */
	public static void ActivityFinished(Activity activity) {
		if (s_allActivities.contains(activity)) {
			s_allActivities.remove(activity);
		}
	}
	
	public static void CloseAllActivities() {
		if (s_allActivities.size() == 0) {
			return;
		}
		// Walks from newest to oldest and skips activities already finishing; the list is then
		// cleared, so later ActivityFinished calls find nothing to remove.
		for (int i = s_allActivities.size() - 1; i >= 0; i--) {
			Activity activity = s_allActivities.get(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		s_allActivities.clear();
	}
	
	/* Alert handling */
	public static class AlertData {
		public int dialogType;
		public String mesasge;
		public String title;
		public String positiveBtn;
		public String negativeBtn;
	}
	/**
	 * Pending alerts, where index 0 is the one shown or about to be shown; it stays there until a
	 * button pops it.
	 */
	private static ArrayList<AlertData> s_dialogsQueue = new ArrayList<AlertData>();    
    private static Dialog s_currentDialog = null;
    /**
     * Type of the dialog on screen, read by the button handlers at click time; it is 0 when no
     * dialog is shown.
     */
    private static int s_currentDialogType = 0;
	
    /**
     * Plain alert: type 0, an empty title, a single OK button and no negative button.
     */
    public static void showMessage(String message) {
    	showMessage(0, message, "", "OK", "");
    }
	
	/**
	 * With an empty queue and an activity in front, the alert is queued and shown at once; with no
	 * front activity it is only queued, and the next setFrontActivity shows it. With a non-empty
	 * queue the alert is dropped when all five fields equal the head entry, and otherwise it is
	 * queued behind the head. Example: while A is displayed, a second A is dropped, but two calls
	 * with B queue both copies, because only the head is compared.
	 */
	public static void showMessage(int dialogType, String message, String title, String positiveBtn, String negativeBtn) {
		boolean onlySaveDialogData = false;
		boolean skipDialog = false;
		
		if (s_dialogsQueue.size() > 0) {
			AlertData lastDialogInfo = s_dialogsQueue.get(0);
			if (
					lastDialogInfo.dialogType == dialogType && 
					lastDialogInfo.mesasge.equals(message) &&
					lastDialogInfo.title.equals(title) &&
					lastDialogInfo.positiveBtn.equals(positiveBtn) &&
					lastDialogInfo.negativeBtn.equals(negativeBtn)
					) {
				skipDialog = true;
			} else {
				onlySaveDialogData = true;
			}
		} else if (s_frontActivity == null) {
			onlySaveDialogData = true;
		}
		
		if (!skipDialog) {
	    	AlertData data = new AlertData();
	    	
	    	data.dialogType = dialogType;
	    	data.mesasge = message;
	    	data.title = title;
	    	data.positiveBtn = positiveBtn;
	    	data.negativeBtn = negativeBtn;
	    	
	    	s_dialogsQueue.add(data);
	    	
	    	if (!onlySaveDialogData) {
	    		ShowAlertFromQueue();
	    	}
		}
 	}
    
	/**
	 * Builds a non-cancelable dialog for the head entry on the front activity without removing the
	 * entry, so only a button press moves the queue on. A button whose label is null or empty is
	 * left out.
	 */
	private static void ShowAlertFromQueue() {
		if (s_dialogsQueue.size() > 0) {
			AlertData data = s_dialogsQueue.get(0);
			
			 AlertDialog.Builder builder = new AlertDialog.Builder(s_frontActivity);
			 builder.setCancelable(false);
			 builder.setMessage(data.mesasge);
			 builder.setTitle(data.title);
			 if (data.positiveBtn != null && data.positiveBtn.length() > 0) {
				 builder.setPositiveButton(data.positiveBtn, new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
						 if (s_frontActivity != null) {
							 // For a location-services alert, the positive button opens the system
							 // location settings, and the result returns through
							 // handleOnActivityResult. For a location error alert, it restarts
							 // location listening.
							 if (s_currentDialogType == k_dialogTypeEnableLocationServices) {
								 Intent myIntent = new Intent( "android.settings.LOCATION_SOURCE_SETTINGS" );
								 s_frontActivity.startActivityForResult(myIntent, REQUEST_ENABLE_LOCATION_SERVICES);
							 } else if (s_currentDialogType == k_dialogTypeCoreLocationError) {
								 MyLocationManager.getInstance().listenForLocation(s_frontActivity);
							 }
						 }							 
						 // Popping before dismiss clears the current-dialog state and shows the
						 // next queued alert, if any.
						 PopAlertFromQueue();
						 dialog.dismiss();
					 }
				 });
			 }
			 if (data.negativeBtn != null && data.negativeBtn.length() > 0) {
				 builder.setNegativeButton(data.negativeBtn, new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
						 // For either location alert, the negative button switches the location
						 // setting to address mode. It then opens SettingsActivity, or refreshes
						 // its radio group if that screen is already in front.
						 if (s_frontActivity != null && (s_currentDialogType == k_dialogTypeEnableLocationServices || s_currentDialogType == k_dialogTypeCoreLocationError)) {
							 Settings.getInstance().LocationService = k_locationServiceAddress;
							 
							 if (!(s_frontActivity instanceof SettingsActivity)) {
								 Intent i = new Intent(s_frontActivity, SettingsActivity.class);
								 s_frontActivity.startActivity(i);
								 
								 
							 } else {
								 ((SettingsActivity)s_frontActivity).updateLocationRadioGroup();
							 }							 
						 }							 
						 PopAlertFromQueue();
						 dialog.dismiss();
					 }
				 });
			 }
			 AlertDialog alert = builder.create();
			 // The message TextView is looked up after show(), once the dialog's views exist, to
			 // centre its text.
			 alert.show();
			 ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);			 
			 
			 // Recorded after showing so that setFrontActivity can dismiss this dialog and the
			 // button handlers can read its type.
			 s_currentDialog = alert;
			 s_currentDialogType = data.dialogType;
		}
	}
	
	/**
	 * Called by either button: clears the current-dialog state, removes the head entry and shows
	 * the next entry if one exists.
	 */
	private static void PopAlertFromQueue() {
		s_currentDialog = null;
		s_currentDialogType = 0;
			
		if (s_dialogsQueue.size() > 0) {
			s_dialogsQueue.remove(0);
			ShowAlertFromQueue();
		}
	}
	
	/**
	 * Only the location-settings request is handled, and the location is fetched again whatever
	 * the result code.
	 */
	public static void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_ENABLE_LOCATION_SERVICES:
				DataService.sharedManager().fetchLocation();
				break;
				
		}
	}
}
