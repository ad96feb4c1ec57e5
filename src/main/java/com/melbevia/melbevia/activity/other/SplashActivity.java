/*
 * Runs the splash screen: the first time its window gains focus, it initializes the application,
 * stores the notification launch data and handles GCM registration. It then starts automatic
 * sign-in or shows the sign-in/register screen. Init runs at most once per instance and keeps the
 * splash up for at least SPLASH_DISPLAY_LENGTH milliseconds from its start. The activity observes
 * the shared user account from Init onward, so that while it is in front an authentication update
 * shows a sign-in wait dialog; onDestroy removes that observer.
 */
package com.melbevia.melbevia.activity.other;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gcm.GCMRegistrar;
import com.melbevia.melbevia.GCMIntentService;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.utils.IConfig;
import com.utils.MyLog;

import java.util.HashMap;
import java.util.Observable;

public class SplashActivity extends BaseActivity implements IConfig{
	
	/**
	 * Minimum on-screen time in milliseconds, measured by Init from m_activityStartTime.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	
	private boolean m_wasInitialized = false;
	long m_activityStartTime;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.splash);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
        // Removes the observer that Init registers, and only does so when DataService has a
        // context.
        if(DataService.getContext() != null) {
        	DataService.sharedManager().userAccount.deleteObserver(this);
        }
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can be gained many times. Setting the flag before posting means only the first
		// gain queues Init.
		if(hasFocus && !m_wasInitialized) {
			m_wasInitialized = true; 
			// Init is posted to this thread's looper with a 5 ms delay instead of being called
			// directly from the focus callback.
			new Handler().postDelayed(new Runnable() {
			         public void run() {
			        	 Init();
			         }
			    
			    }, 5);
		}
	}
	
	private void Init() {
		m_activityStartTime = System.currentTimeMillis();
		
	    // Must run before the isStartedFromNotification check below, because InitGCM is what
	    // writes that flag into DataService.
	    MelbeviaApplication.Initialize(SplashActivity.this); 
	    
	    InitGCM();
		
	    if(DataService.sharedManager().isStartedFromNotification){
	    	ClientAppsService.ApplicationReceivedNotification();
	    }
	    
	    // keep the splash screen visible for a minimum time
	    while (System.currentTimeMillis() - m_activityStartTime < SPLASH_DISPLAY_LENGTH) {
	    } 
	    
        // Registers before authenticating, so that the account's connection updates reach
        // update().
        DataService.sharedManager().userAccount.addObserver(this);
        
        // Automatic sign-in needs the setting turned on plus a stored, non-empty email and
        // password; otherwise the sign-in/register screen is shown.
        if(Settings.getInstance().GetUserSignAutomatically() && Settings.getInstance().GetUserEmail() != null && Settings.getInstance().GetUserEmail().length() > 0 &&
           Settings.getInstance().GetUserPassword() != null && Settings.getInstance().GetUserPassword().length() > 0) {
        	ClientAppsService.Authenticate();
        } else {
        	MelbeviaApplication.ShowSignRegister();
        }
	}
	
	private void InitGCM(){
		
		// Copies the notification extras into the shared DataService. A missing UID or PID extra
		// becomes 0, which the checks below treat as absent.
		DataService.sharedManager().isStartedFromNotification = 
			      getIntent().getBooleanExtra("started_from_notification", false);

		DataService.sharedManager().promoOrUGCText = 
			      getIntent().getStringExtra("notification_text");

		DataService.sharedManager().notificationUGCID = 
		      getIntent().getLongExtra("UID", 0);
		DataService.sharedManager().notificationPromoID = 
			      getIntent().getLongExtra("PID", 0);
		
	      if(DataService.sharedManager().isStartedFromNotification){
	    	  MelbeviaApplication.setAppStartScreen(4);
	    	  MyLog.d(false, TAG,  "Started from notification");
	    	  if(DataService.sharedManager().notificationUGCID > 0){
	    		  MyLog.d(false, TAG,  "UID = " + DataService.sharedManager().notificationUGCID);
	    	  }

	    	  if(DataService.sharedManager().notificationPromoID > 0){
	    		  MyLog.d(false, TAG,  "PID = " + DataService.sharedManager().notificationPromoID);
	    	  }
	      }else{
	    	  MyLog.d(false, TAG,  "NOT Started from notification");
	      }		
	      
		  // Make sure the device has everything set up for GCM and the manifest is set up
		  GCMRegistrar.checkDevice(this);
		  GCMRegistrar.checkManifest(this);

		// Get GCM registration id
		  String regId = GCMRegistrar.getRegistrationId(this);
		
		  // GCMRegistrar returns an empty string when the device has no registration, so
		  // registration is requested; otherwise the existing id is saved through
		  // GCMIntentService.
		  if(regId.equals(""))
		  {
			  GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		  }
		  else
		  {
			  GCMIntentService.saveGCMRegistrationID(this, regId);
			  MyLog.v(false, TAG, "GCM Already registered");
		  }
		
		
	}

	
	@Override
	public void update(Observable aObservable, Object data) {
		// Ignores updates while this activity is not in front.
		if(!isInFront) {
			return;
		}
		
		String field = null;
		HashMap<String, Object> observData = null;
		if(data != null && data instanceof HashMap<?, ?>) {
			observData = (HashMap<String, Object>)data;
			field = (String)observData.get("name");
		}
		
		// The sign-in wait dialog is shown only for the user account's "connection8" update, and
		// only while an authenticate connection exists.
		if(aObservable == DataService.sharedManager().userAccount) {
			if(field.equals("connection8")){
				if(DataService.sharedManager().userAccount.connection(UserAccount.k_authenticate) != null)
					showLoadingDialog(R.string.wait_msg_signin);
			}
		}
	}

}
