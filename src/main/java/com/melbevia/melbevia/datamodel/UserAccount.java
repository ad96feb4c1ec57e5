/*
 * Holds the signed-in user's profile, counters, social-network fields, saved credit cards and
 * profile-picture upload state, and reports changes to observers through java.util.Observable with
 * a HashMap whose "name" key says what changed. Username and password live in the Settings
 * singleton, while sign-in, registration, logout and picture upload move the account along through
 * calls to ClientAppsService, DataService and MelbeviaApplication. Server requests are tracked in
 * a fixed list of SoapTask slots indexed by the k_ constants, and setConnection cancels whatever
 * task a slot already holds before replacing it. Custom writeObject and readObject persist a
 * chosen subset of fields in a fixed order and rebuild everything else on load.
 */
package com.melbevia.melbevia.datamodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.TextView;

import com.melbevia.melbevia.GCMIntentService;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.AccountActivity;
import com.melbevia.melbevia.activity.myshooger.PaymentInfoActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.HTTPTask;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.TasksHelper;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.connection.httpdelegates.UploadUserPic;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.model.generated.WebMethodsResult.AddMedia;
import com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate;
import com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate_v39;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.IConst;
import com.utils.MyLog;
import com.utils.MelbeviaLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

public class UserAccount extends Observable implements Serializable, IConst, IConfig
{
	private static final long serialVersionUID = 1L; //Do not change!!!
			
	/**
	 * Used as slot indexes for connection() and cancelConnectionObject, as logout and
	 * getMyDashboard do; each value used this way must stay below k_totalConnections.
	 */
	public static final int k_addOrUpdateCreditCard = 7;
	public static final int k_getCreditCard = 6;
	public static final int k_myDashboard = 5;
	public static final int k_resetPassword = 4;
	public static final int k_getUserInfo = 3;
	public static final int k_updateUserInfo = 2;
	public static final int k_getNotifSettings = 0;
	public static final int k_updateNotifSettings = 1;
	
	public static final int k_userPicUploaded = 15;
	
	
	public static final int k_appStartAuthenticate = 0;
	public static final int k_testPasswordAuthenticate = 1;
	public static final int k_authenticate = 8;
	public static final int k_register = 9;
	public static final int k_changePassword = 10;
	public static final int k_sendEmailInvitations = 11;
	public static final int k_sendFBInvitations = 12;
	public static final int k_isUserRegistered = 13;
	
	public static final int k_setUserPic = 14;

	public static final int k_fbAuthTypeLogin = 0;
	public static final int k_fbAuthTypeImportData = 1;

	/**
	 * Size of the connections list; k_userPicUploaded at 15 is the highest index that fits.
	 */
	private static final int k_totalConnections = 16; /*0-15*/
	
	/**
	 * Compared with the current Settings email in loggedSuccessfully; a mismatch means another
	 * account signed in, so per-user data is cleared before this is updated.
	 */
	String lastLoggedUsername = ""; //updated on log-in
	
	/**
	 * Changed through setLoginState so observers are told; readObject does not keep the stored
	 * value.
	 */
	int loginState = 0;
	
	//profile info
	public String zipCode = "";
	public String country = "";
	public String phoneNumber = "";
	
	public int melbeviaDollars = 0;
	public float melbeviaDollarsFloat = 0f;

	public int addedDealsCount = 0;
	public int addedPlacesCount = 0;
	public int myBussinessNewOffers = 0;
	public int myPeopleNewFinds = 0;
	public int myPeopleInvitations = 0;
	public int myPeopleRequests = 0;
	
	public boolean hasFirstName;
	public boolean hasOwnPosts;
	
	public String twitterUserName = "";
	public String twitterUserID = "";
	public String twitterAccessToken = "";
	public String twitterAccessTokenSecret = "";
	public String twitterEmail = "";
	public String twitterFullName = "";
	public String twitterDescription = "";
	
	public String facebookID = "";
	
	public String pictureURL = "";
	/**
	 * Not written by writeObject, so after loading it stays null until mediaUploadSuccess sets it.
	 */
	public Bitmap currentPicture;
	
	/**
	 * logout sets these again so the next session reloads; getSettingsFromServer and reloadInfo
	 * clear their flag before sending the request.
	 */
	public boolean needMyDashboardUpdate = true;
	public boolean needInfoReload = true;
	public boolean needSettingsReload = true;

	public boolean areCreditCardsLoaded;
	public boolean areCreditCardsDetailsLoaded;
	
	public Boolean isEmailAlreadyRegistered;
	
	//credit cards
	public LinkedHashMap<String, UserCard> creditCards = new LinkedHashMap<String, UserCard>(); 
	/**
	 * Neither map is written by writeObject; readObject and logout replace both with empty maps.
	 */
	public LinkedHashMap<String, String> tempCvvSecurityCodes = new LinkedHashMap<String, String>(); 
	
	//Login
	public boolean isTestedPasswordCorrect;
	public boolean isPasswordChangedSuccessfuly;
	public boolean isRegistrationSuccessful;
	
	/**
	 * The shared UserExt for the signed-in user; loggedSuccessfully replaces it with the instance
	 * DataService already holds for the same user ID, so edits made through either reference land
	 * on the same object.
	 */
	public UserExt ownUserExt = new UserExt();
	
	//Serialization part
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException{
		// Reads must follow exactly the order and types used in writeObject, or every later field
		// is read from the wrong bytes.
		lastLoggedUsername = in.readUTF();
		
		loginState = in.readInt();

		//check if user is not registered (username or password are blank!!!)
		boolean hasBlankCredentials = ((username()==null) || (username().equals("")) || (password()==null) || (password().equals("")));
		
		// The stored state is read only to advance the stream; it is replaced by 0 or 3 depending
		// on whether both credentials, read from Settings rather than from the stream, are
		// non-empty.
		loginState = hasBlankCredentials?0:3;
		
		zipCode = in.readUTF();
		country = in.readUTF();
		phoneNumber = in.readUTF();
		melbeviaDollars = in.readInt();
		melbeviaDollarsFloat = in.readFloat();
		addedDealsCount = in.readInt();
		addedPlacesCount = in.readInt();
		myBussinessNewOffers = in.readInt();
		myPeopleNewFinds = in.readInt();
		myPeopleInvitations = in.readInt();
		myPeopleRequests = in.readInt();
		
		needMyDashboardUpdate = true; //must be always updated on startup
		needSettingsReload = true;
		
		twitterUserName = in.readUTF();
		twitterUserID = in.readUTF();
		twitterAccessToken = in.readUTF();
		twitterAccessTokenSecret = in.readUTF();
		
		// writeObject always writes these three strings, but caches written with an older format
		// below 45 lack them, so they are read only when DataService reports a cache version of at
		// least 45.
		if(DataService.getOldCacheVersion()>=45){
			twitterEmail = in.readUTF();
			twitterFullName = in.readUTF();
			twitterDescription = in.readUTF();
		}else{
			twitterEmail = "";
			twitterFullName = "";
			twitterDescription = "";
		}
		
		facebookID = in.readUTF();
		pictureURL = in.readUTF();
		
		//set request and credit cards
		
		creditCards = new LinkedHashMap<String, UserCard>(); 
		tempCvvSecurityCodes= new LinkedHashMap<String, String>(); 
		
		ownUserExt = (UserExt)in.readObject();
		
		// The stream can hold null here, in which case the user ID already in Settings is left
		// unchanged.
		if(ownUserExt!=null)
			Settings.getInstance().SetUserID(ownUserExt.UserID_);
		
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask) null));
		
		isUploadUserPicRetryEnabled = true;
		
		// Restored accounts always start with no pending upload and upload state 0.
		ResetUpload();
	}

	/**
	 * Writes the persisted fields in the order readObject expects; cards, CVV codes, bitmaps,
	 * flags and connections are not written. writeUTF rejects null, so every string written here
	 * must be non-null when the account is saved.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException{
		out.writeUTF(lastLoggedUsername);
		
		out.writeInt(loginState);
		
		out.writeUTF(zipCode);
		out.writeUTF(country);
		out.writeUTF(phoneNumber);
		out.writeInt(melbeviaDollars);
		out.writeFloat(melbeviaDollarsFloat);
		out.writeInt(addedDealsCount);
		out.writeInt(addedPlacesCount);
		out.writeInt(myBussinessNewOffers);
		out.writeInt(myPeopleNewFinds);
		out.writeInt(myPeopleInvitations);
		out.writeInt(myPeopleRequests);
		
		out.writeUTF(twitterUserName);
		out.writeUTF(twitterUserID);
		out.writeUTF(twitterAccessToken);
        out.writeUTF(twitterAccessTokenSecret);
        out.writeUTF(twitterEmail);
    	out.writeUTF(twitterFullName);
    	out.writeUTF(twitterDescription);
        out.writeUTF(facebookID);
        out.writeUTF(pictureURL);

        out.writeObject(ownUserExt);
	}
	
	/**
	 * Stores currentPassword in Settings first, then applies the other account's fields through
	 * the one-argument version below.
	 */
	public void updateWithAccount(UserAccount updateAccount, String currentPassword){
		setPassword(currentPassword);
		updateWithAccount(updateAccount);
	}
	
	/**
	 * Copies the editable profile fields and the first and last name from updateAccount, writes
	 * updateAccount's password to Settings and confirms with a three-second centered toast.
	 */
	public void updateWithAccount(UserAccount updateAccount){
		setPassword(updateAccount.password()); //just reset (do not need to be changed)
		zipCode = updateAccount.zipCode;
		country = updateAccount.country;
		phoneNumber = updateAccount.phoneNumber;
		zipCode = updateAccount.zipCode;
		ownUserExt.FirstName_ = updateAccount.ownUserExt.FirstName_;
		ownUserExt.LastName_ = updateAccount.ownUserExt.LastName_;
		
		Common.showCenteredToast(R.string.account_updated, 3000, android.view.Gravity.CENTER);		
	}
	
	/**
	 * Credentials are not fields of this class; these accessors read and write the Settings
	 * singleton, so they are stored with the other settings rather than by writeObject.
	 */
	public String username(){
		return Settings.getInstance().GetUserEmail();
	}
	
	public void setUsername(String value){
		Settings.getInstance().SetUserEmail(value);
	}
	
	public String password(){
		return Settings.getInstance().GetUserPassword();
	}
	
	public void setPassword(String value){
		Settings.getInstance().SetUserPassword(value);
	}
   
	public int loginState(){
		return loginState;
	}
   
	/**
	 * Notifies only on a real change, with oldValue, newValue and name "loginState"; for example
	 * going from 3 to 5 sends oldValue 3 and newValue 5, while setting 5 again sends nothing.
	 */
	public void setLoginState(int newLoginState){
		if(newLoginState!=loginState){
			HashMap<String, Object> info = new HashMap<String, Object>();
			info.put("oldValue", (Integer) loginState);
			info.put("newValue", (Integer) newLoginState);
			info.put("name","loginState");
			
			loginState = newLoginState;
			
			setChanged();
			notifyObservers(info);
		}
	}
   
	
	/**
	 * Without forcePerform, nothing is sent while an update is already in its slot or when the app
	 * values in DataService equal those in Settings. With forcePerform, matching values cancel any
	 * pending update and differing values always send a new one.
	 */
	public void compareServerAndAppAlertsSettings(boolean forcePerform){
		if((!forcePerform && connection(k_updateNotifSettings)!=null)
				|| (DataService.sharedManager().alertFrequencyApp==Settings.getInstance().mNotificationFrequency
				&& DataService.sharedManager().alertFriendsEnabledApp == Settings.getInstance().mNotificationFriendsPosts
				&& DataService.sharedManager().notifsEnabledApp == Settings.getInstance().mNotificationChannel)){
			if(forcePerform) cancelConnectionObject(k_updateNotifSettings);
		}else{
			// The second argument is passed through as given; the other three are the app-side
			// values from DataService.
			ClientAppsService.UpdateNotificationSettings(DataService.sharedManager().alertFrequencyApp, 4,  
											DataService.sharedManager().alertFriendsEnabledApp,
											DataService.sharedManager().notifsEnabledApp);
		}
	}

	/**
	 * Returns true only when a request was sent; the flag is cleared first, so further calls do
	 * nothing until something sets it again, as logout and readObject do.
	 */
	public boolean getSettingsFromServer() {
		boolean isLoadStarted = false;
		
		if(needSettingsReload){
			needSettingsReload = false;
			
			ClientAppsService.GetUserSettings();
			isLoadStarted = true;
		}
		
		return isLoadStarted;
	}
	
	/**
	 * force sends the request even when needInfoReload is already false; either way the flag ends
	 * false.
	 */
	public boolean reloadInfo(boolean force) {
		boolean isLoadStarted = false;
		
		if(force||needInfoReload){
			needInfoReload = false;
			
			ClientAppsService.GetUserProfileInfo();
			isLoadStarted = true;
		}
		
		return isLoadStarted;
	}
	
	/**
	 * Shows the update-account prompt at most once per username, and only when the last
	 * authentication said the user has no first name; otherwise goes straight to the start screen.
	 */
	public void enterApplication(){
		boolean wasPromptedToUpdateAccount = UserAccountSettings.checkWasPromptedToUpdateAccount(username());
		
		if(wasPromptedToUpdateAccount || hasFirstName){
			MelbeviaApplication.EnterApplicationStartScreen();
		}else{
			//show prompt
			CancelLoginAndLandingPageAction();
			CancelRegisterAndLandingPageAction();
			
			createUpdateAccountPrompt();
			// Recorded right after showing, so the prompt is not repeated on a later sign-in
			// whichever button is pressed.
			UserAccountSettings.setWasPromptedToUpdateAccount(username());
		}
	}
	
	/**
	 * Finishes sign-in from an authentication result: switches to the user's shared profile
	 * object, copies what the result carries, informs the server, sets login state 5 and refreshes
	 * data, optionally entering the app; the Facebook request runs last whether or not openApp is
	 * set.
	 */
	public void loggedSuccessfully(Object obj, boolean openApp){
		if(!lastLoggedUsername.equals(username())){
			//account changed
			resetInfo();
			lastLoggedUsername = username();
		}
		
		// The user ID must be stored before the getCommonUser lookup below, which reads it back
		// from Settings; if obj is neither result type, the ID already in Settings is used.
		if(obj instanceof Authenticate){
			Authenticate autResult = (Authenticate)obj;
			Settings.getInstance().SetUserID(autResult.UserID_);
		}else if(obj instanceof Authenticate_v39){
			Authenticate_v39 autResult = (Authenticate_v39)obj;
			Settings.getInstance().SetUserID(autResult.UserID_);
		}
		
		// Reuses the UserExt that DataService already knows, so there is one object per user; a
		// new one is created and registered only when none exists.
		UserExt ownUser = DataService.sharedManager().getCommonUser(Settings.getInstance().GetUserID());
		if(ownUser!=null){
			ownUserExt = ownUser;
			ownUserExt.needReload = true;
		}else{
			ownUserExt = new UserExt();
			ownUserExt.UserID_ = Settings.getInstance().GetUserID();
			
			DataService.sharedManager().addCommonUser(ownUserExt);
		}

		if(obj instanceof Authenticate){
			Authenticate autResult = (Authenticate)obj;
			
			Settings.getInstance().SetDeviceTimeDifference(autResult.ServerUTC_);
			
			hasFirstName = autResult.HasFirstName_;
			hasOwnPosts = autResult.HasPosts_;
		}else if(obj instanceof Authenticate_v39){
			Authenticate_v39 autResult = (Authenticate_v39)obj;
			
			Settings.getInstance().SetDeviceTimeDifference(autResult.ServerUTC_);
			
			hasFirstName = autResult.HasFirstName_;
			hasOwnPosts = autResult.HasPosts_;
		
			// Only Authenticate_v39 carries ProfileInfo_, so on the plain Authenticate path the
			// profile values already in this object are kept.
			melbeviaDollarsFloat = autResult.ProfileInfo_.MelbeviaDollars_;
			addedDealsCount = autResult.ProfileInfo_.AddedDeals_;
			addedPlacesCount = autResult.ProfileInfo_.AddedPlaces_;
			zipCode = autResult.ProfileInfo_.Zip_;
			country = autResult.ProfileInfo_.Country_;
			phoneNumber = autResult.ProfileInfo_.Phone_;
			facebookID = autResult.ProfileInfo_.FacebookID_;
			pictureURL = autResult.ProfileInfo_.PictureURL_;
			
			ownUserExt.FirstName_ = autResult.ProfileInfo_.FirstName_;
			ownUserExt.LastName_ = autResult.ProfileInfo_.LastName_;
			ownUserExt.PictureURL_ = autResult.ProfileInfo_.PictureURL_;
		}
		
		ownUserExt.UserID_ = Settings.getInstance().GetUserID();
		ownUserExt.UserName_ = username();
		
		// Order matters: the server is told the app started and given the push ID, settings are
		// saved and fetched, and login state 5 is set so observers see it before data is refreshed
		// and the app is entered.
		ClientAppsService.ApplicationStarted();
		ClientAppsService.UpdateAPNS_ID(GCMIntentService.getGCMRegistrationID(), 4);
		
		Settings.getInstance().SaveSettings();
		
		getSettingsFromServer();
		
		setLoginState(5);
		DataService.sharedManager().refreshAll();
		
		if(openApp) 
			enterApplication();
		
		FacebookManager.sharedManager().RunFacebookRequest(0, null, null, null, false);
	}
	
	/**
	 * Sets state 6, returns to the sign-in/register screen and cancels the open login log action;
	 * registerDenied does the same with state 2 and the registration action.
	 */
	public void loginDenied(){
		setLoginState(6);
		
		MelbeviaApplication.ShowSignRegister();
		CancelLoginAndLandingPageAction();
	}
	
	public void registerDenied() {
		setLoginState(2);
		
		MelbeviaApplication.ShowSignRegister();
		CancelRegisterAndLandingPageAction();
	}
	
	/**
	 * Cancels pending profile, dashboard and credit-card requests and any upload, marks every
	 * cached part for reload, drops cards and login result flags, turns off automatic sign-in and
	 * returns to the sign-in screen with start screen 0.
	 */
	public void logout(){
		cancelConnectionObject(k_getUserInfo);
		cancelConnectionObject(k_updateUserInfo);
		cancelConnectionObject(k_myDashboard);
		cancelConnectionObject(k_getCreditCard);
		cancelConnectionObject(k_addOrUpdateCreditCard);
		
		ResetUpload();
		
		needMyDashboardUpdate = true;
		needInfoReload = true;
		needSettingsReload = true;
		
		areCreditCardsLoaded = false;
		areCreditCardsDetailsLoaded = false;
		
	    creditCards = new LinkedHashMap<String,UserCard>(); 
	    tempCvvSecurityCodes = new LinkedHashMap<String, String>(); 
	    
	    isTestedPasswordCorrect = false;
	    isPasswordChangedSuccessfuly = false;
	    isRegistrationSuccessful = false;
	    
	    // The username and password stay in Settings; automatic sign-in is turned off, so the saved
	    // password is cleared from disk.
	    Settings.getInstance().SetUserSignAutomatically(false);
	    Settings.getInstance().SaveSettings();
	    
	    MelbeviaApplication.ShowSignRegister();		
		MelbeviaApplication.setAppStartScreen(0);
	}
	
	/**
	 * Called from loggedSuccessfully when a different username signs in, so one user's counters,
	 * follows, saved items, people lists and purchases are cleared before the next user's data
	 * loads.
	 */
	public void resetInfo(){
		zipCode = "";
		country = "";
		phoneNumber = "";

		melbeviaDollarsFloat = 0;
		melbeviaDollars = 0;
		
		addedDealsCount = 0;
		addedPlacesCount = 0;
		myBussinessNewOffers = 0;
		myPeopleNewFinds = 0;
		myPeopleInvitations = 0;
		myPeopleRequests = 0;
		
		pictureURL = "";
		
		DataService.sharedManager().followDataMngr.mainCategory().reset();
		DataService.sharedManager().savedPromosDataMngr.reset();
		DataService.sharedManager().savedUGCsDataMngr.reset();
		
		DataService.sharedManager().myPeopleDataMngr.reset();
		DataService.sharedManager().myPeopleDataMngr.resetRequests();
		DataService.sharedManager().myPeopleDataMngr.resetInvitations();
		
		DataService.sharedManager().purchasedDataMngr.reset();
		DataService.sharedManager().purchasedOldDataMngr.reset();
	}
	
	/**
	 * Starts a dashboard request only while an update is needed and the k_myDashboard slot is
	 * empty, so repeated calls do not stack requests.
	 */
	public void getMyDashboard(){
		if(needMyDashboardUpdate && connection(k_myDashboard)==null)
			ClientAppsService.GetMyDashboard(this);
	}
	
	public void updateCreditCard(UserCard creditCard, boolean isAdding, int openedFrom){
		// Cards are keyed by their ID as a string, e.g. UserCardID_ 42 gives key "42"; the
		// LinkedHashMap keeps them in insertion order.
		String creditCardIDKey = "" + creditCard.UserCardID_;
		
		if(isAdding){ //adding
			UserCard creditCardToAdd = creditCards.get(creditCardIDKey);
			
			// Adding a card whose ID is already present leaves the stored card untouched.
			if(creditCardToAdd == null){
				creditCards.put(creditCardIDKey, creditCard);
				areCreditCardsLoaded = true;
				areCreditCardsDetailsLoaded = true;
			}
		}else{
			UserCard creditCardToUpdate = creditCards.get(creditCardIDKey);
			
			// Updating an ID that is not in the map changes nothing, yet observers are still
			// notified below.
			if(creditCardToUpdate!=null){
				creditCardToUpdate.NickName_ = creditCard.NickName_;
				
				creditCardToUpdate.CardHolderName_ = creditCard.CardHolderName_;
				
				creditCardToUpdate.Address_ = creditCard.Address_;
				creditCardToUpdate.City_ = creditCard.City_;
				creditCardToUpdate.State_ = creditCard.State_;
				creditCardToUpdate.Zip_ = creditCard.Zip_;
				creditCardToUpdate.Country_ = creditCard.Country_;
				
				creditCardToUpdate.ExpirationDate_ = creditCard.ExpirationDate_;
				
				creditCardToUpdate.CCType_ = creditCard.CCType_;
				
				creditCardToUpdate.CreditCardNumber_ = creditCard.CreditCardNumber_;
				creditCardToUpdate.CVVSecurityCode_ = creditCard.CVVSecurityCode_;
			}
		}
		
		// The toast appears only for the regular opening path; the observer notification is sent
		// in every case.
		if(openedFrom == PaymentInfoActivity.k_cardOpenedFromRegular)
			Common.showCenteredToast(R.string.credit_card_saved, 3000, android.view.Gravity.CENTER);
		
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("name", "CreditCardAddedOrUpdated");
		
		setChanged();
		notifyObservers(info);
	}
	
	//Upload
	private HTTPTask uploadUserPicHTTPRequest;
	
	public HTTPTask uploadUserPicHTTPRequest(){
		return this.uploadUserPicHTTPRequest;
	}
	
	/**
	 * Same pattern as setConnection: a non-null value first cancels the earlier request without
	 * clearing the field (forcePerform false keeps this setter from calling itself), then stores
	 * the value and notifies with oldValue, newValue and name.
	 */
	public void setUploadUserPicHTTPRequest(HTTPTask value){
		HTTPTask oldValue = this.uploadUserPicHTTPRequest;
		
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name","uploadUserPicHTTPRequest");
			
		if(value!=null) cancelUploadUserPicHTTPRequest(false);
		
		this.uploadUserPicHTTPRequest = value;
		
		setChanged();
		notifyObservers(info);
	}
	
	public void cancelUploadUserPicHTTPRequest(){
		cancelUploadUserPicHTTPRequest(true);
	}
	
	/**
	 * Turns retry off before cancelling, so a failure later reported for this request ends in
	 * ResetUpload instead of the retry dialog; forcePerform true also clears the field and
	 * notifies observers.
	 */
	public void cancelUploadUserPicHTTPRequest(boolean forcePerform){
		if(uploadUserPicHTTPRequest!=null){
			isUploadUserPicRetryEnabled = false;
			uploadUserPicHTTPRequest.cancelTask();
			if(forcePerform) setUploadUserPicHTTPRequest(null);
			
			MyLog.d(false,"UserAccount","Canceling user pic HTTP request connection !!!");
		}
	}
	
	public Bitmap imageToUpload;	
	
	public void SetImageToUpload(Bitmap value){
		imageToUpload = value;
		
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("name","imageToUpload");
		
		setChanged();
		notifyObservers(info);
	}

	/**
	 * With completedUploadState 0 the extension is set to JPEG and SetUserPicture is called; with
	 * 1 the bitmap is uploaded; any other value does nothing.
	 */
	public void updateUploadState(boolean forcePerform){
		switch(completedUploadState){
		case 0:
			uploadedImageExtention = "JPEG";
			
			ClientAppsService.SetUserPicture();
			break;
		case 1:
			uploadPendingMedia();
			break;
		}
	}
	
	/**
	 * Does nothing unless imageToUploadPath is set; the HTTP path queues a request only while none
	 * is in progress, and the FTP path only re-enables retry.
	 */
	public void uploadPendingMedia(){
		int uploadMediaMethod = DataService.sharedManager().uploadMediaMethod;
		
		if(imageToUploadPath!=null){
			if(uploadMediaMethod == k_uploadByFTP && uploadUserPicFTPRequest == null){
				isUploadUserPicRetryEnabled = true;
			}else if(uploadMediaMethod == k_uploadByHTTP && uploadUserPicHTTPRequest == null){
				isUploadUserPicRetryEnabled = true;
				
				byte[] imageData = null;
				
				// The file name is the media GUID from uploadCredentials plus ".jpg", so
				// uploadCredentials must be set before this runs.
				String fileName = String.format("%s.%s", uploadCredentials.MediaGUID_, "jpg");
	    	    try {
	    	    	final ByteArrayOutputStream _mByte = new ByteArrayOutputStream();
	    	    	// Encodes imageToUpload as JPEG at quality 100 in memory, so imageToUpload
	    	    	// must not be null here.
	    	    	imageToUpload.compress(Bitmap.CompressFormat.JPEG, 100, _mByte);
	    	    	imageData = _mByte.toByteArray();
	    	    	_mByte.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The form fields carry the media ID, username and password taken from
				// uploadCredentials.
				HashMap<String, String> param = new HashMap<String, String>();

		    	param.put("MediaID", String.valueOf(uploadCredentials.MediaID_));
		    	param.put("User", uploadCredentials.Username_);
		    	param.put("Pass", uploadCredentials.Password_);
		    	
		    	UploadUserPic uploadDelegate = new UploadUserPic();
		    	uploadDelegate.user = this;
		    	
				// The queued task is stored through the setter so observers hear of it; the last
				// argument joins the upload address with the media ID, username and password.
				setUploadUserPicHTTPRequest(
						TasksHelper.getInstance().queueHTTPRequest(
								Common.serverURL("https://media.example/Upload.ashx"),
								"POST",
								param, 
								fileName,
								imageData,
								uploadDelegate,
								"https://media.example/Upload.ashx" + uploadCredentials.MediaID_ + uploadCredentials.Username_ + uploadCredentials.Password_));
			}
		}
	}
	
	/**
	 * Clears credentials, path and extension and sets the state back to 0, so the next upload
	 * starts from the SetUserPicture step; clearing imageToUpload through its setter also notifies
	 * observers.
	 */
	public void ResetUpload() {
		cancelConnectionObject(k_setUserPic); //before image set on null
		cancelUploadUserPicHTTPRequest();//before image set on null as well
		
		uploadedImageExtention = null;
		uploadCredentials = null;
		completedUploadState = 0;
		imageToUploadPath = null;
		SetImageToUpload(null);
	}

	/**
	 * Set true when an upload starts and false when one is cancelled; mediaUploadFailed offers a
	 * retry only while it is true.
	 */
	public boolean isUploadUserPicRetryEnabled = true;

	public void mediaUploadSuccess(Object obj) {
		// Must happen before ResetUpload, which sets imageToUpload to null.
		currentPicture = imageToUpload; //copy current being uploaded
		
		setUploadUserPicHTTPRequest(null);
		ResetUpload();
	}
	
	public void mediaUploadFailed(int errorCode, Object obj) {
		// Cleared first because uploadPendingMedia queues a new HTTP request only while this field
		// is null, so Retry could not restart the upload otherwise.
		setUploadUserPicHTTPRequest(null);
		
		if(isUploadUserPicRetryEnabled){
			Activity frontActivity = MelbeviaApplication.getFrontOrLastActivity();
			// With no activity to host the dialog, nothing is reset and the upload state stays as
			// it was.
			if (frontActivity != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(frontActivity);
				// Not cancelable, so the user must pick Retry, which reruns updateUploadState from
				// the current state, or Cancel, which calls ResetUpload.
				builder.setMessage(frontActivity.getString(R.string.err_image_upload_failed))
						.setCancelable(false)
						.setPositiveButton("Retry",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										updateUploadState(false);
										
										dialog.dismiss();
									}
								}
						).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										ResetUpload();
										
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				((TextView)alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
			}
		}else{
			ResetUpload();
		}
	}
	
	//Facebook local storage
	public String fbEmail;
	public String fbName;
	public String fbFirstName;
	public String fbLastName;
	public String fbID;	
	public String fbGender;
	
	/**
	 * Empties the cached Facebook profile and tells FacebookManager that its user data must be
	 * received again.
	 */
	public void ResetFacebookData(){
		fbEmail = "";
		fbName = "";
		fbFirstName = "";
		fbLastName = "";
		fbID = "";
		fbGender = "";
		
		FacebookManager.sharedManager().isFacebookUserDataReceived = false;
	}
	
	public void UpdateFacebookData(String email, String fullName, String firstName, String lastName, String ID, String gender){
		fbEmail = email;
		fbName = fullName;
		fbFirstName = firstName;
		fbLastName = lastName;
		fbID = ID;
		fbGender = gender;
	}
	
    public AddMedia.UploadCredential uploadCredentials;
     
    /**
     * Selects the step updateUploadState runs, 0 or 1; ResetUpload sets it to 0.
     */
    public int completedUploadState;
    public String imageToUploadPath;
    public String uploadedImageExtention;

	private Object uploadUserPicFTPRequest;
	
	/**
	 * IDs returned by MelbeviaLog for open log actions; -1 means none, and only values above 0 are
	 * cancelled or completed.
	 */
	int userActionLoginAndLoadMainID = -1;
	int userActionRegisterAndLoadMainID = -1;
	
	/**
	 * Starts a log action chosen by the default start screen: screen 0 gives action 1, screen 1
	 * gives action 2, and any other screen records nothing and leaves the ID as it was.
	 */
	public void AddLoginAndLandingPageAction(){//append log actions 
		int currentUserAction = -1;
		
		if (MelbeviaApplication.getAppStartDefaultScreen() == 0)
			currentUserAction = 1;
		else if(MelbeviaApplication.getAppStartDefaultScreen() == 1)
			currentUserAction = 2;
		
		if(currentUserAction >= 0) userActionLoginAndLoadMainID = MelbeviaLog.sharedMelbeviaLog().AddUserAction(currentUserAction, new Date(), null);
	}
	
	public void CancelLoginAndLandingPageAction(){//append log actions 
		// Resetting the ID to -1 makes cancel and complete each take effect at most once per
		// started action.
		if(userActionLoginAndLoadMainID > 0) {
			MelbeviaLog.sharedMelbeviaLog().CancelUserAction(userActionLoginAndLoadMainID);
			userActionLoginAndLoadMainID = -1;
		}
	}
	
	public void CompleteLoginAndLandingPageAction(){//append log actions 
		if(userActionLoginAndLoadMainID > 0) {
			MelbeviaLog.sharedMelbeviaLog().CompleteUserAction(userActionLoginAndLoadMainID, false);
			userActionLoginAndLoadMainID = -1;
		}
	}	
	
	/**
	 * Same as the login version, with actions 3 and 4.
	 */
	public void AddRegisterAndLandingPageAction(){//append log actions 
		int currentUserAction = -1;
		
		if (MelbeviaApplication.getAppStartDefaultScreen() == 0)
			currentUserAction = 3;
		else if(MelbeviaApplication.getAppStartDefaultScreen() == 1)
			currentUserAction = 4;
		
		if(currentUserAction >= 0) userActionRegisterAndLoadMainID = MelbeviaLog.sharedMelbeviaLog().AddUserAction(currentUserAction, new Date(), null);
	}
	
	public void CancelRegisterAndLandingPageAction(){//append log actions 
		if(userActionRegisterAndLoadMainID > 0) {
			MelbeviaLog.sharedMelbeviaLog().CancelUserAction(userActionRegisterAndLoadMainID);
			userActionRegisterAndLoadMainID = -1;
		}
	}
	
	public void CompleteRegisterAndLandingPageAction(){//append log actions 
		if(userActionRegisterAndLoadMainID > 0) {
			MelbeviaLog.sharedMelbeviaLog().CompleteUserAction(userActionRegisterAndLoadMainID, false);
			userActionRegisterAndLoadMainID = -1;
		}
	}

	int serverTimeInSecondsDifference;
	
	/**
	 * Instance field initializers, including the connection list declared below, run before this
	 * body, so ResetUpload can already use the list.
	 */
	public UserAccount() {
		ResetUpload();
	}

	public void cancelConnectionObject(int connectionType){
		cancelConnectionObject(connectionType, true);
	}
	
	/**
	 * forcePerform false only cancels the task and leaves it in its slot, which setConnection
	 * relies on to avoid calling itself; true also clears the slot and notifies observers. A key
	 * outside 0 to 15 makes the list throw.
	 */
	public void cancelConnectionObject(int connectionType, boolean forcePerform){
		if(connections.get(connectionType)!=null){
			connections.get(connectionType).cancelTask();
			if(forcePerform) setConnection(null, connectionType);
			
			MyLog.d(false,"UserAccount","Canceling connection of type " + connectionType + " !!!");
		}
	}
	
	/**
	 * Pre-filled with 16 nulls so get and set work at any valid key from the start; set on an
	 * empty ArrayList would throw.
	 */
	private ArrayList<SoapTask> connections = new ArrayList<SoapTask>
	(Collections.nCopies(k_totalConnections, (SoapTask) null));
	
	public SoapTask connection(int key){
		return connections.get(key);
	}
	
	/**
	 * For example setConnection(task, k_myDashboard) cancels any task already in slot 5, stores
	 * task and notifies with name "connection5"; passing null just clears the slot and notifies.
	 */
	public void setConnection(SoapTask value, int key){
		SoapTask oldValue = connection(key);
		
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name","connection" + key);
		
		if(value!=null) cancelConnectionObject(key, false);
		
		connections.set(key, value);
		
		setChanged();
		notifyObservers(info);
	}

	//Dialogs
	public void createUpdateAccountPrompt(){
		
		// Nothing is shown when no activity is available; NO enters the start screen, and YES
		// opens AccountActivity marked as coming from this prompt.
		final Activity frontActivity = MelbeviaApplication.getFrontOrLastActivity();
		if (frontActivity != null) {
			final String message = frontActivity.getString(R.string.question_update_profile);
	
			AlertDialog.Builder builder = new AlertDialog.Builder(frontActivity);
			builder.setMessage(message)
			.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MelbeviaApplication.EnterApplicationStartScreen();
							 
							dialog.dismiss();
						}
					}
			).setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent i = new Intent(frontActivity, AccountActivity.class);
							i.putExtra("coming_from", AccountActivity.k_myAccountOpenedFromInitialPrompt);
			    			frontActivity.startActivity(i);
			    			
							dialog.dismiss();
						}
					});
	
	
			AlertDialog alert = builder.create();
			alert.show();
			((TextView)alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
		}
	}

}
