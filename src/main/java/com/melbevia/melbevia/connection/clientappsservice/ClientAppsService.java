/*
 * Builds the SOAP requests the app sends to its remote service and hands each one to the shared
 * TasksHelper queue. Each public static method follows the same steps: fill a ksoap2 SoapObject
 * with named properties (or pass null when the call has no body), create a delegate object from
 * the delegateobjects package that holds the model objects involved, call queueSoapRequest with
 * the shared sContext, and usually store the returned SoapTask on a model object through
 * setConnection with an integer index. Most state is shared through the
 * DataService.sharedManager() singleton, chiefly its userAccount, and through the category,
 * location, promo, UGC and data-manager objects passed in. Methods that load lists page through
 * results with TakeFrom and TakeTo values, computed from how many items are already loaded. The
 * static block reads the context once at class load, so DataService must already have its context
 * before this class is first used.
 */
package com.melbevia.melbevia.connection.clientappsservice;

import android.content.Context;
import android.location.Location;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.TasksHelper;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddCommentForUGC;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddCreditCard;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddToMyMelbevia;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddUGC;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddUGCLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddUGCMedia;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddUGCSuccessfullyCompleted;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AddView;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AppStarted;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.ApplicationReceivedNotification;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.Authenticate;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AuthenticateFromFacebook;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AuthenticateFromFacebook_v39;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.AuthenticateFromTwitter;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.Authenticate_v39;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.CallLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.ChangePassword;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.CollectPunchReward;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.FlagLocalezeLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.FlagUGC;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetAddUGCLocations;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetCategories;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetCommentsForLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetCommentsForUGC;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetCreditCard;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetEmailPreview;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetExperts;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetFindsInfo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetMyBusinesses;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetMyDashboard;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetMyPeople;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetMyPeopleInvitations;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetMyPeopleRequests;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetNotificationSettings;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetOffersInfo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPlaces;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPromoAndLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPromoData;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPromoFromURL;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPromoOrUGCFromText;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPromosForLocationSliding;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPurchaseInfo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetPurchasedPromos;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetRedemptionImageURL;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetSavedPromos;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetSavedUGCs;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUGCCategories;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUGCForLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUGCPlaces;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUgcAndLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUgcData;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUserAddedPlaces;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUserInfo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.GetUserUGCs;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.InviteFacebookFriends;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.InviteFriends;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.IsUserRegistered;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.LikePromo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.MarkPromoAsRead;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.NavigateLocation;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.PunchCardScan;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.PurchasePromo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.Register;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.RegisterViaFacebook;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.RegisterViaFacebook_v39;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.RegisterViaTwitter;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.RemoveFromMyMelbevia;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.ResetPassword;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.Save;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.SearchFriend;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.SendEmail;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.SendUserActions;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.SetUserPicture;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.SocialNetworkShare;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.Subscribe;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UnSave;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UnSubscribe;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UpdateAPNS;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UpdateCreditCard;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UpdateFrequency;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UpdateUserInfo;
import com.melbevia.melbevia.connection.clientappsservice.delegateobjects.UseDeal;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.FBInviteUserArray;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.UserActionArray;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.UserActionExt;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.BrowseInfo;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.PurchasedPDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.SavedPDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.SavedUGCsDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.Common.Invitation;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.utils.DialogRedeem;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MyLog;
import com.utils.MelbeviaLog;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Holds only static members and no per-instance state. It implements IConst so constants such as
 * k_facebook can be used without qualification.
 */
public class ClientAppsService  implements IConst 
{
	/**
	 * Context passed to every queueSoapRequest call and used by the register methods to read
	 * R.string.app_key. Nothing in this class assigns it outside the static block below.
	 */
	static Context sContext;
	static
	{
		// Runs once, when the class is first loaded. If DataService.getContext() changes later,
		// this copy does not follow it, and the register methods would call getString on whatever
		// was captured here.
		sContext = DataService.getContext();
	}

	
	/**
	 * Sends the email under the "email" property to CheckUserIsRegistered and lets an
	 * IsUserRegistered delegate handle the reply. The task is stored on the shared userAccount
	 * under index 13, which no other method in this class uses.
	 */
	public static void IsUserRegistered(String email) {
	    final String METHOD_NAME = "CheckUserIsRegistered";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("email", email);

        IsUserRegistered isUserRegisteredDelegate = new IsUserRegistered();
        SoapTask soapTask;
        // METHOD_NAME fills both the service method argument and the fifth argument. Calls that
        // work on a single object instead append that object's id to the fifth argument, so
        // requests for different objects pass different strings.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, isUserRegisteredDelegate, sContext, METHOD_NAME, true);
        DataService.sharedManager().userAccount.setConnection(soapTask, 13);
	}
	
	/**
	 * Only fbAuthtype 0 records the login-and-landing-page action and selects the _v39 method and
	 * delegate. Any other value uses plain "Authenticate". Example: Authenticate(0) queues
	 * "Authenticate_v39", while Authenticate(1) queues "Authenticate" with authenticateType 1
	 * copied into the delegate.
	 */
	public static void Authenticate(int fbAuthtype) {
        boolean authenticateV39 = false;
		if (fbAuthtype==0){
			DataService.sharedManager().userAccount.AddLoginAndLandingPageAction();
			authenticateV39 = true;
		}
		
		String METHOD_NAME;
		if (authenticateV39){
			METHOD_NAME = "Authenticate_v39";
		}
		else
			METHOD_NAME = "Authenticate";
		// Login state becomes 4 before the task is queued. The three register methods set 1
		// instead. The delegate's handling of the reply is not part of this class.
		DataService.sharedManager().userAccount.setLoginState(4);
		SoapDelegateObj authenticateDelegate;
		if (authenticateV39){
			authenticateDelegate = new Authenticate_v39();
			((Authenticate_v39)authenticateDelegate).authenticateType = fbAuthtype;
		}
		else {
			authenticateDelegate = new Authenticate();
			((Authenticate)authenticateDelegate).authenticateType = fbAuthtype;
		}
		
        SoapTask soapTask;
        // The body is null, so no properties are sent. Unlike TestPassword, no trailing username
        // and password arguments are passed. The task goes to index 8 on the shared account, the
        // same index that AuthenticateFromFacebook, AuthenticateFromTwitter and TestPassword use.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, authenticateDelegate, sContext, METHOD_NAME, true);
        DataService.sharedManager().userAccount.setConnection(soapTask, 8);
	}
	
	/**
	 * Same as Authenticate(0): it takes the _v39 path and records the login action.
	 */
	public static void Authenticate() {
		Authenticate(0);
	}
	
	
	
	/**
	 * Logs in with the Facebook profile cached on the shared userAccount. The login action is
	 * recorded only when fbAuthType is 0. The request uses the _v39 method name and delegate, both
	 * chosen by the local flag.
	 */
	public static void AuthenticateFromFacebook(String email, int fbAuthType){
		UserAccount userAccount = DataService.sharedManager().userAccount;
		if (fbAuthType==0)
			userAccount.AddLoginAndLandingPageAction();
		boolean authenticateV39 = true;
		String METHOD_NAME;
		if (authenticateV39)
			METHOD_NAME = "AuthenticateViaFacebook_v39";
		else
			METHOD_NAME = "AuthenticateViaFacebook";
		 
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		// The four Facebook profile values are added even when null, unlike RegisterViaFBAccount,
		// which skips null ones. updateUserData is sent as the string "true", not as a boolean.
		_client.addProperty("fbUID", userAccount.fbID);
		_client.addProperty("fbFirstName", userAccount.fbFirstName);
		_client.addProperty("fbLastName", userAccount.fbLastName);
		_client.addProperty("gender", userAccount.fbGender);
		_client.addProperty("updateUserData", "true");
		String userName = "";
		String password = "";
		// Picks the two trailing queue arguments. With fbAuthType 0 the username is the account's
		// fbEmail and the password is the email argument. With 1 they are the account's own
		// username() and password(). Any other value leaves both as empty strings.
		if (fbAuthType==0){
			userName = userAccount.fbEmail;
			password = email;
		}
		else if (fbAuthType==1){
			userName = userAccount.username();
			password = userAccount.password();
		}

		// Logs only the username; the password is not written to the log.
		MyLog.d(false, "", String.format("Logging with Username:%s", userName));
		// Login state is set to 4 before queueing, matching Authenticate.
		userAccount.setLoginState(4);
		SoapDelegateObj authenticateDelegate;
		if (authenticateV39){
			// The delegate receives the auth type and the email argument as testPassword, so the
			// reply handler sees the same value that went into the password argument for type 0.
			authenticateDelegate = new AuthenticateFromFacebook_v39();
			((AuthenticateFromFacebook_v39)authenticateDelegate).fbAuthType = fbAuthType;
			((AuthenticateFromFacebook_v39)authenticateDelegate).testPassword = email;
		}
		else {
			authenticateDelegate = new AuthenticateFromFacebook();
			((AuthenticateFromFacebook)authenticateDelegate).fbAuthType = fbAuthType;
			((AuthenticateFromFacebook)authenticateDelegate).testPassword = email;
		}
        SoapTask soapTask;
        // userName and password travel as the two extra queueSoapRequest arguments, not as SOAP
        // body properties.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, authenticateDelegate, sContext, METHOD_NAME, true, userName, password);
        userAccount.setConnection(soapTask, 8);
		
	}
	
	/**
	 * Logs in with the Twitter data cached on the shared userAccount and always records the
	 * login-and-landing-page action first. The email argument becomes the password argument and
	 * the delegate's testPassword; twitterEmail becomes the username argument.
	 */
	public static void AuthenticateFromTwitter(String email)
	{
		DataService.sharedManager().userAccount.AddLoginAndLandingPageAction();
	
		String METHOD_NAME = "AuthenticateViaTwitter";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		String twAccountEmail = DataService.sharedManager().userAccount.twitterEmail;
		String twAccountID = DataService.sharedManager().userAccount.twitterUserID;
		String twAccountFullName = DataService.sharedManager().userAccount.twitterFullName;
		String twAccountDesc = DataService.sharedManager().userAccount.twitterDescription;
		// twAccountDescription is sent whenever it is non-null, even when empty. twitterUID and
		// twFullName must also be non-empty. twitterEmail is never added to the body here; it is
		// passed only as the username argument.
		if (twAccountDesc!=null)
			_client.addProperty("twAccountDescription", twAccountDesc);
		if (twAccountID!=null && twAccountID.length()>0)
			_client.addProperty("twitterUID", twAccountID);
		if (twAccountFullName!=null && twAccountFullName.length()>0)
			_client.addProperty("twFullName", twAccountFullName);

		String userName = twAccountEmail;
		String password = email;
		MyLog.d(false, "", String.format("Logging with Username:%s", userName));
		DataService.sharedManager().userAccount.setLoginState(4);
		AuthenticateFromTwitter authenticateDelegate;
		authenticateDelegate = new AuthenticateFromTwitter();
		authenticateDelegate.testPassword = email;
        SoapTask soapTask;
        // Uses the same queue overload and index 8 as the Facebook login, so both login paths
        // store their task under the same index.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, authenticateDelegate, sContext, METHOD_NAME, true, userName, password);
        DataService.sharedManager().userAccount.setConnection(soapTask, 8);
		
		
	}
	

	
	/**
	 * Queues a plain Authenticate call to check a candidate password. The username comes from
	 * Settings and the candidate is the password argument. It neither records a login action nor
	 * changes the login state. The delegate carries testPassword and authenticateType so the reply
	 * can be matched to this check.
	 */
	public static void TestPassword(String testPass, int authenticateType)
	{
		final String METHOD_NAME = "Authenticate";
		Authenticate delegateObj = new Authenticate();
		delegateObj.testPassword = testPass;
		delegateObj.authenticateType = authenticateType;
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true, Settings.getInstance().GetUserEmail(), testPass);
        DataService.sharedManager().userAccount.setConnection(soapTask, 8);
	}

	/**
	 * Registers an email account. It records the register-and-landing-page action, sends userName,
	 * password, deviceID and the app key from resources, and sets login state 1 before queueing.
	 */
	public static void Register(String username, String password)
	{
		DataService.sharedManager().userAccount.AddRegisterAndLandingPageAction();
		
		String METHOD_NAME = "Register";
	      
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("userName", username);
		_client.addProperty("password", password);
		_client.addProperty("deviceID", Common.getDeviceID());
		// Reads R.string.app_key through sContext, so a null captured context fails here before
		// anything is queued.
		_client.addProperty("clientAppKey", sContext.getString(R.string.app_key));
		DataService.sharedManager().userAccount.setLoginState(1);
		Register delegateObj = new Register();
		// The delegate keeps the username and password for use when the reply arrives, since the
		// SOAP object is not kept here.
		delegateObj.username = username;
		delegateObj.password = password;
		
	    SoapTask soapTask;
        // The three register methods pass false as the last argument; every other queue call in
        // this class passes true. The task is stored under index 9, which these three methods
        // share.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, false);

        DataService.sharedManager().userAccount.setConnection(soapTask, 9);
	}
	/**
	 * Registers through the cached Facebook profile. It uses the _v39 method and delegate, chosen
	 * by the local flag, and records the register-and-landing-page action first.
	 */
	public static void RegisterViaFBAccount(String password) 
	{
		UserAccount userAccount = DataService.sharedManager().userAccount;
		userAccount.AddRegisterAndLandingPageAction();
		boolean registerV39 = true;
		String METHOD_NAME;
		if (registerV39)
			METHOD_NAME = "RegisterViaFacebookAccount_v39";
		else
			METHOD_NAME = "RegisterViaFacebookAccount";
	    
		
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		// fbEmail and password are always added. The four profile fields are added only when
		// non-null, so a missing gender drops the "gender" property instead of sending an empty
		// value.
		_client.addProperty("fbEmail", userAccount.fbEmail);
		_client.addProperty("password", password);
		if (userAccount.fbID!=null)
			_client.addProperty("fbUID", userAccount.fbID);
		if (userAccount.fbFirstName!=null)
			_client.addProperty("fbFirstName", userAccount.fbFirstName);
		if (userAccount.fbLastName!=null)
			_client.addProperty("fbLastName", userAccount.fbLastName);
		if (userAccount.fbGender!=null)
			_client.addProperty("gender", userAccount.fbGender);
		
		// deviceID and clientAppKey are appended after the profile fields, as in Register.
		_client.addProperty("deviceID", Common.getDeviceID());
		_client.addProperty("clientAppKey", sContext.getString(R.string.app_key));
		
		// Login state 1 is the same value Register sets, as opposed to 4 for the authenticate
		// methods.
		userAccount.setLoginState(1);
		SoapDelegateObj delegateObj;
		MyLog.d(false, "", String.format("Registering via facebook with Username:%s", userAccount.fbEmail));
		if (registerV39){
			// The delegate's username is fbEmail, the same value sent as the "fbEmail" property.
			delegateObj = new RegisterViaFacebook_v39();
			((RegisterViaFacebook_v39)delegateObj).username = userAccount.fbEmail;
			((RegisterViaFacebook_v39)delegateObj).password = password;
		}
		else{
			delegateObj = new RegisterViaFacebook();
			((RegisterViaFacebook)delegateObj).username = userAccount.fbEmail;
			((RegisterViaFacebook)delegateObj).password = password;
		}
		
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, false);

        userAccount.setConnection(soapTask, 9);
	}
	
	/**
	 * Registers through the cached Twitter data, with the same optional-field rules as
	 * AuthenticateFromTwitter. twEmail, password, deviceID and clientAppKey are always added. The
	 * delegate keeps twitterEmail and the password, and the task is stored under index 9 like the
	 * other register calls.
	 */
	public static void RegisterViaTWAccount(String password)
	{
		UserAccount userAccount = DataService.sharedManager().userAccount;
		userAccount.AddRegisterAndLandingPageAction();
		
		String METHOD_NAME = "RegisterViaTwitterAccount";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		String twAccountEmail = DataService.sharedManager().userAccount.twitterEmail;
		String twAccountID = DataService.sharedManager().userAccount.twitterUserID;
		String twAccountFullName = DataService.sharedManager().userAccount.twitterFullName;
		String twAccountDesc = DataService.sharedManager().userAccount.twitterDescription;
		if (twAccountDesc!=null)
			_client.addProperty("twAccountDescription", twAccountDesc);
		if (twAccountID!=null && twAccountID.length()>0)
			_client.addProperty("twitterUID", twAccountID);
		if (twAccountFullName!=null && twAccountFullName.length()>0)
			_client.addProperty("twFullName", twAccountFullName);
		// twEmail is added even if twitterEmail is null, unlike the three Twitter fields above it.
		_client.addProperty("twEmail", twAccountEmail);

		_client.addProperty("password", password);
		
		_client.addProperty("deviceID", Common.getDeviceID());
		_client.addProperty("clientAppKey", sContext.getString(R.string.app_key));
		
		userAccount.setLoginState(1);
		SoapDelegateObj delegateObj;
		MyLog.d(false, "", String.format("Registering via Twitter with Username:%s", twAccountEmail));
		delegateObj = new RegisterViaTwitter();
		((RegisterViaTwitter)delegateObj).username = twAccountEmail;
		((RegisterViaTwitter)delegateObj).password = password;
		
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, false);

        userAccount.setConnection(soapTask, 9);
	}
		
	/**
	 * Reports app start-up. isStartedFromNotification is sent as the string "true" or "false". The
	 * returned task is not stored anywhere in this class.
	 */
	public static void ApplicationStarted(){
		String METHOD_NAME = "ApplicationStarted";
		boolean started_from_notification = DataService.sharedManager().isStartedFromNotification;
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("IsEnterFromNotification", started_from_notification?"true":"false");
		
		
		AppStarted delegateObj = new AppStarted();
        TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);
	}
	
	/**
	 * Sends the notification token under "AppleID" and the type mask as a decimal string; for
	 * example, 5 is sent as "5". No task is stored.
	 */
	public static void UpdateAPNS_ID(String the_ID, int notificationTypes){
		final String METHOD_NAME = "UpdateClientNotificationID";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("AppleID", the_ID);
		_client.addProperty("IPhoneNotificationType", ""+notificationTypes);
		UpdateAPNS delegateObj = new UpdateAPNS();
	    TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);
	}
	
	/**
	 * Sends no body and stores no task; the reply goes only to the delegate.
	 */
	public static void ApplicationReceivedNotification(){
		final String METHOD_NAME = "ApplicationNotificationReceived";
		
		ApplicationReceivedNotification delegateObj = new ApplicationReceivedNotification();
	    TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true);
	}
	
	/**
	 * The email is both the "usernameEmail" property and the delegate's email field. The task is
	 * stored under index 4 on the shared account.
	 */
	public static void ResetPassword(String email)
	{
		final String METHOD_NAME = "ResetPassword";
	      
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("usernameEmail", email);
		
		ResetPassword delegateObj = new ResetPassword();
		delegateObj.email = email;
		
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 4);

	}
	
	/**
	 * Only the new password is in the body. The current password goes as the password argument
	 * with Settings' stored email as the username, so the request is made with the old
	 * credentials. The delegate keeps theNewPass, and the task uses index 10.
	 */
	public static void ChangePassword(String newPass, String currentPass)
	{
		final String METHOD_NAME = "ChangePassword";
	      
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("newPassword", newPass);
		
		ChangePassword delegateObj = new ChangePassword();
		delegateObj.theNewPass = newPass;
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true, Settings.getInstance().GetUserEmail(), currentPass);

        DataService.sharedManager().userAccount.setConnection(soapTask, 10);
	}
	
	/**
	 * Sends no body. The task is stored under index 3 on the shared account.
	 */
	public static void GetUserProfileInfo()
	{
	    final String METHOD_NAME = "GetUserProfileInfo";
	    
	    GetUserInfo delegateObj = new GetUserInfo();
	
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true);
        DataService.sharedManager().userAccount.setConnection(soapTask, 3);
	}
	
	/**
	 * Uses DataService's stored password as the current password and an empty new password.
	 * Through the overload below, the "password" property then carries the current password.
	 */
	public static void SaveUserProfileInfo(UserAccount info) {
		SaveUserProfileInfo(info, DataService.sharedManager().password(), "");		
	}
	
	/**
	 * Sends profile fields from info. firstName, lastName, zip, country and phone are each added
	 * only when non-null. The delegate gets the account and newPassword, and the task is stored
	 * under index 2 on the shared account rather than on info.
	 */
	public static void SaveUserProfileInfo(UserAccount info, String currentPassword, String newPassword) { 
		final String METHOD_NAME = "SaveUserProfileInfo";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		if (info.ownUserExt.FirstName_!=null)
			_client.addProperty("firstName", info.ownUserExt.FirstName_);
		if (info.ownUserExt.LastName_!=null)
			_client.addProperty("lastName", info.ownUserExt.LastName_);
        if (info.zipCode!=null)
		    _client.addProperty("zip", info.zipCode);
        if (info.country!=null)
            _client.addProperty("country", info.country);
        if (info.phoneNumber!=null)
            _client.addProperty("phone", info.phoneNumber);
		// Example: with newPassword "abc123", "abc123" is sent. With null or "", currentPassword
		// is sent instead, so the property is always present.
		if (newPassword!=null && !newPassword.equals(""))
			_client.addProperty("password", newPassword);
		else
			_client.addProperty("password", currentPassword);
			
		UpdateUserInfo delegateObj = new UpdateUserInfo();
		delegateObj.updateAccount = info;
		delegateObj.newPassword = newPassword;
	    SoapTask soapTask;
        // The trailing arguments are Settings' email and currentPassword, the same pair
        // ChangePassword uses.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true, Settings.getInstance().GetUserEmail(), currentPassword);

        DataService.sharedManager().userAccount.setConnection(soapTask, 2);
	}
	
	
	/**
	 * The task is stored on the user passed in, under index 5, not on DataService's shared
	 * account. Different UserAccount objects therefore each hold their own dashboard task. The
	 * delegate keeps the same user.
	 */
	public static void GetMyDashboard(UserAccount user)
	{
	    final String METHOD_NAME = "GetMyMelbeviaDashboard";
	    
	    GetMyDashboard delegateObj = new GetMyDashboard();
	    delegateObj.user = user;
	
		SoapTask soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true);
		user.setConnection(soapTask, 5);
	}
	
	/**
	 * Sends no body. The task is stored under index 6 on the shared account.
	 */
	public static void GetCreditCard()
	{
	    final String METHOD_NAME = "GetCreditCards";
    
		GetCreditCard delegateObj = new GetCreditCard();
		
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 6);
	}
	
	/**
	 * Copies every card field into the body. CCType is sent as a decimal string, and State is
	 * added only when non-null. openedFrom is not sent; only the delegate keeps it, along with the
	 * card itself. The task is stored under index 7, shared with UpdateCreditCard.
	 */
	public static void AddCreditCard(UserCard card, int openedFrom)
	{
	    final String METHOD_NAME = "AddCreditCard";
	    SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("CardHolderName", card.CardHolderName_);
		_client.addProperty("Address", card.Address_);
		_client.addProperty("City", card.City_);
		_client.addProperty("Zip", card.Zip_);
		_client.addProperty("Country", card.Country_);
		_client.addProperty("ExpirationDate", card.ExpirationDate_);
		_client.addProperty("CCType", ""+card.CCType_);
		_client.addProperty("CreditCardNumber", card.CreditCardNumber_);
		_client.addProperty("CardNickName", card.NickName_);
		if (card.State_!=null)
			_client.addProperty("State", card.State_);
		AddCreditCard delegateObj = new  AddCreditCard();
		delegateObj.addedCard = card;
		delegateObj.openedFrom = openedFrom;
		
	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 7);
	}
	
	/**
	 * Same fields as AddCreditCard, plus UserCardID as a decimal string so the service can tell
	 * which card to change. The delegate keeps updatedCard and openedFrom, and the task also uses
	 * index 7.
	 */
	public static void UpdateCreditCard(UserCard card, int openedFrom)
	{
	    final String METHOD_NAME = "UpdateCreditCard";
	    SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
	    _client.addProperty("UserCardID", ""+card.UserCardID_);
		_client.addProperty("CardHolderName", card.CardHolderName_);
		_client.addProperty("Address", card.Address_);
		_client.addProperty("City", card.City_);
		_client.addProperty("Zip", card.Zip_);
		_client.addProperty("Country", card.Country_);
		_client.addProperty("ExpirationDate", card.ExpirationDate_);
		_client.addProperty("CCType", ""+card.CCType_);
		_client.addProperty("CreditCardNumber", card.CreditCardNumber_);
		_client.addProperty("CardNickName", card.NickName_);
		if (card.State_!=null)
			_client.addProperty("State", card.State_);
		UpdateCreditCard delegateObj = new  UpdateCreditCard();
		delegateObj.updatedCard = card;
		delegateObj.openedFrom = openedFrom;

	    SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 7);
	}
	
	/**
	 * Database type 0 selects GetCategoriesInfoInRadius with a GetCategories delegate. Type 1
	 * selects GetUGCCategoriesInfoInRadius with a GetUGCCategories delegate. Both delegates get
	 * the manager so the reply fills it.
	 */
	public static void GetCategories(BaseDataManager theDataManager) {
		String METHOD_NAME =  "GetCategoriesInfoInRadius";
		if (theDataManager.getDatabaseType()==0)
			METHOD_NAME = "GetCategoriesInfoInRadius";
		else if (theDataManager.getDatabaseType()==1)
			METHOD_NAME = "GetUGCCategoriesInfoInRadius";


		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		Location cl = theDataManager.browseInfo.searchQueryLocation;
		// Latitude, longitude and radiusInKm are added together, and only when a search location
		// exists. With no location the request has no properties. Numbers are sent as strings; for
		// example, a radius of 5 becomes "5".
		if (cl != null){
			_client.addProperty("latitude",
					"" + cl.getLatitude());
			_client.addProperty("longitude",
					"" + cl.getLongitude());
			_client.addProperty("radiusInKm",
					"" + theDataManager.browseInfo.searchQueryRadius);
		}


		SoapDelegateObj delegateObj = null;
		if (theDataManager.getDatabaseType()==0){
			delegateObj = new GetCategories();
			((GetCategories)delegateObj).dataManager = theDataManager;
		}
		else if (theDataManager.getDatabaseType()==1){
			delegateObj = new GetUGCCategories();
			((GetUGCCategories)delegateObj).dataManager = theDataManager;
		}
		SoapTask soapTask ;
		// The fifth argument is METHOD_NAME plus managerID, so two managers loading categories at
		// once pass different strings.
		soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theDataManager.managerID, true);
		
		// The manager's loadingStatus is set to 3 after queueing, and the task is stored under
		// index 0 on the manager.
		theDataManager.loadingStatus = 3;
		theDataManager.setConnection(soapTask, 0);

	}
	
	/**
	 * Loads one page of places for a category. Database type 0 uses GetLocationsInfoInRadius_v38
	 * with a GetPlaces delegate; type 1 uses GetUGCLocationsInfoInRadius_v38 with a GetUGCPlaces
	 * delegate.
	 */
	public static void GetPlaces(CategoryFull theBrowsedCategory, boolean isReloading) {
		String METHOD_NAME = null;
		if (theBrowsedCategory.databaseType()==0)
			METHOD_NAME = "GetLocationsInfoInRadius_v38";
		else if (theBrowsedCategory.databaseType()==1)
			METHOD_NAME = "GetUGCLocationsInfoInRadius_v38";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		BrowseInfo browseInfo;
		// When reloading, the search location and radius come from the category's browse manager.
		// Otherwise they come from the category's own browseInfo. The search word below always
		// comes from the category's own browseInfo.
		if (isReloading==true)
			browseInfo = theBrowsedCategory.browseManager().browseInfo;
		else
			browseInfo = theBrowsedCategory.browseInfo;
		Location cl = browseInfo.searchQueryLocation;
		if (cl != null){
			_client.addProperty("latitude",
					"" + cl.getLatitude());
			_client.addProperty("longitude",
					"" + cl.getLongitude());
			_client.addProperty("radiusInKm",
					"" + browseInfo.searchQueryRadius);
		}

		// Paging example: with pageSize 20 and itemsLoaded 40, a normal load asks for TakeFrom
		// "40" and TakeTo "60". A reload ignores itemsLoaded and asks for "0" to "20".
		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedCategory.pageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedCategory.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		// CategoryID is sent for any category whose name is not one of the three fake names. It is
		// also sent for the two search-result names, but only when CategoryID_ is above 0. For
		// example, "TheBrowseSearchResultsFakeCategory" with id 0 sends none, with id 7 sends 7,
		// and "TheNearbyFakeCategory" never sends one.
		if (!( (theBrowsedCategory.Name_.equals("TheNearbyFakeCategory"))||(theBrowsedCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theBrowsedCategory.Name_.equals("TheBrowseSearchResultsFakeCategory")) )
				||
			( 
				((theBrowsedCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theBrowsedCategory.Name_.equals("TheBrowseSearchResultsFakeCategory"))) 
				&&(theBrowsedCategory.CategoryID_>0)
			)
		)
			_client.addProperty("CategoryID", theBrowsedCategory.CategoryID_);
		// The "text" property is added only for the two search-result categories, and only when
		// the search word is non-null and non-empty.
		if (((theBrowsedCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theBrowsedCategory.Name_.equals("TheBrowseSearchResultsFakeCategory")))){
			if (theBrowsedCategory.browseInfo.searchWord!=null && !theBrowsedCategory.browseInfo.searchWord.equals(""))
				_client.addProperty("text", theBrowsedCategory.browseInfo.searchWord);
		}
		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);

		SoapDelegateObj delegateObj = null;
		if (theBrowsedCategory.databaseType()==0){
			delegateObj = new GetPlaces();
			((GetPlaces)delegateObj).browsedCategory = theBrowsedCategory;
			((GetPlaces)delegateObj).isReloading = isReloading;
		}
		else if (theBrowsedCategory.databaseType()==1){
			delegateObj = new GetUGCPlaces();
			((GetUGCPlaces)delegateObj).browsedCategory = theBrowsedCategory;
			((GetUGCPlaces)delegateObj).isReloading = isReloading;
		}
		// The fifth argument joins the method name, the category name and the id; for example,
		// category "Food" with id 12 gives "GetLocationsInfoInRadius_v38Food12".
		SoapTask soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theBrowsedCategory.Name_ + (theBrowsedCategory.CategoryID_), true);

		// cancelConnectionObject is passed isReloading and runs after queueing but before
		// setConnection stores the new task. Keep that order so the new task is stored only after
		// the cancel call.
		theBrowsedCategory.cancelConnectionObject(0, isReloading);
		// Example: a reload, or a first load with itemsLoaded 0, sets loadingStatus 3. Loading the
		// next page with 20 items already loaded sets 4.
		if (isReloading==true || (theBrowsedCategory.itemsLoaded==0))
			theBrowsedCategory.loadingStatus = 3;
		else
			theBrowsedCategory.loadingStatus = 4;
		theBrowsedCategory.setConnection(soapTask, 0);
	}
	
	
	/**
	 * Loads one page of promos for a location through GetPromosForLocationSliding_v43. Paging uses
	 * itemsLoadedNormal; for example, pageSize 10 with 30 loaded gives "30" to "40", and a reload
	 * gives "0" to "10".
	 */
	public static void GetLocationPromos(LocationFull theAdvertiserLocation, boolean isReloading){
		String METHOD_NAME = "GetPromosForLocationSliding_v43";

		int i_TakeFrom = 0;
		int i_TakePage = theAdvertiserLocation.pageSize;
		if (!isReloading){
			i_TakeFrom = theAdvertiserLocation.itemsLoadedNormal;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = String.format("%d" ,(i_TakeFrom));
		String takeTo = String.format("%d", (i_TakeTo));

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		// "Text", with a capital T, is sent for the two search-result categories whenever the word
		// is non-null, even when empty. GetPlaces also requires the word to be non-empty.
		if (((theAdvertiserLocation.myCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theAdvertiserLocation.myCategory.Name_.equals("TheBrowseSearchResultsFakeCategory")))){
			if (theAdvertiserLocation.browseInfo.searchWord!=null)
				_client.addProperty("Text", theAdvertiserLocation.browseInfo.searchWord);
		}
	
		CategoryFull theCategory = theAdvertiserLocation.myCategory;
		// Compared with GetPlaces, "TheFollowFakeCategory" is added to the excluded names, and the
		// category must be non-null. The id is sent as a string here.
		if (theCategory!=null&&
				(!( 
					(theCategory.Name_.equals("TheNearbyFakeCategory"))||(theCategory.Name_.equals("TheFollowFakeCategory"))
					||(theCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theCategory.Name_.equals("TheBrowseSearchResultsFakeCategory")) 
					)
				||
					( 
						((theCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theCategory.Name_.equals("TheBrowseSearchResultsFakeCategory"))) 
						&&(theCategory.CategoryID_>0)
					)
				)
			)
		{
			_client.addProperty("CategoryID", "" + theCategory.CategoryID_);
		}
		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);
		// UserLocationID is always sent, and the same id forms the suffix of the fifth argument.
		_client.addProperty("UserLocationID", ""+theAdvertiserLocation.commonLocation.UserLocationID_);

		GetPromosForLocationSliding delegateObj = new GetPromosForLocationSliding();
		delegateObj.browsedLocation = theAdvertiserLocation;
		delegateObj.isReloading = isReloading;

		SoapTask soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theAdvertiserLocation.commonLocation.UserLocationID_, true);
		// setLoadingStatus gets 3 with second argument 0 here, while GetLocationUGCs passes 1.
		// Both methods store their task under index 0 on the location.
		theAdvertiserLocation.setLoadingStatus(3, 0);

		theAdvertiserLocation.setConnection(soapTask, 0);


	}
	
	
	/**
	 * Fetches offers info for a manager, sending coordinates and radius only when a search
	 * location is set. The fifth argument carries managerID, and the task is stored under index 1
	 * on the manager. No loadingStatus is changed.
	 */
	public static void GetOffersInfo(BaseDataManager theOffersManager) {
		String METHOD_NAME = "OffersInfo";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		Location cl = theOffersManager.browseInfo.searchQueryLocation;
		if (cl != null){
			_client.addProperty("latitude",
					"" + cl.getLatitude());
			_client.addProperty("longitude",
					"" + cl.getLongitude());
			_client.addProperty("radiusInKm",
					"" + theOffersManager.browseInfo.searchQueryRadius);
		}

		GetOffersInfo delegateObj = new GetOffersInfo();
		delegateObj.dataManager = theOffersManager;
		SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theOffersManager.managerID, true);

        theOffersManager.setConnection(soapTask, 1);

	}
	
	/**
	 * Mirrors GetOffersInfo but calls FindsInfo. It also stores its task under index 1, so on the
	 * same manager the two share that index.
	 */
	public static void GetFindsInfo(BaseDataManager theFindsManager) {
		String METHOD_NAME = "FindsInfo";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		Location cl = theFindsManager.browseInfo.searchQueryLocation;
		if (cl != null){
			_client.addProperty("latitude",
					"" + cl.getLatitude());
			_client.addProperty("longitude",
					"" + cl.getLongitude());
			_client.addProperty("radiusInKm",
					"" + theFindsManager.browseInfo.searchQueryRadius);
		}

		GetFindsInfo delegateObj = new GetFindsInfo();
		delegateObj.dataManager = theFindsManager;
		SoapTask soapTask ;
		soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theFindsManager.managerID, true);

        theFindsManager.setConnection(soapTask, 1);

	}
	
	
	/**
	 * Loads one page of comments or UGCs for a location. Database type 0 calls
	 * GetCommentsForLocation_20150507 keyed by UserLocationID. Type 1 calls GetUGCsForLocation
	 * keyed by the numeric PID, sent as "pid".
	 */
	public static void GetLocationUGCs(LocationFull theAdvertiserLocation, boolean isReloading){
		String METHOD_NAME = null;
        if (theAdvertiserLocation.databaseType==0)
            METHOD_NAME = "GetCommentsForLocation_20150507";
        else if (theAdvertiserLocation.databaseType==1)
            METHOD_NAME = "GetUGCsForLocation";

		// Pages with itemsLoadedUGC, a separate counter from the itemsLoadedNormal used for
		// promos. For example, pageSize 10 with 10 loaded gives "10" to "20".
		int i_TakeFrom = 0;
		int i_TakePage = theAdvertiserLocation.pageSize;
		if (!isReloading){
			i_TakeFrom = theAdvertiserLocation.itemsLoadedUGC;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = String.format("%d", i_TakeFrom);
		String takeTo = String.format("%d", i_TakeTo);

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		// identifierID is both the request's id property and the suffix of the fifth argument, so
		// the two always match.
		String identifierID = null;
		if (theAdvertiserLocation.databaseType==0){
			identifierID = theAdvertiserLocation.commonLocation.UserLocationID_;
			_client.addProperty("UserLocationID", identifierID);
		}
		else if (theAdvertiserLocation.databaseType==1){
			identifierID = "" + theAdvertiserLocation.commonLocation.PID_;
			_client.addProperty("pid", identifierID);
		}
		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);

		SoapDelegateObj delegateObj = null;
		if (theAdvertiserLocation.databaseType==0){
			delegateObj = new GetCommentsForLocation();
			((GetCommentsForLocation)delegateObj).browsedLocation = theAdvertiserLocation;
			((GetCommentsForLocation)delegateObj).isReloading = isReloading;
		}
		else if (theAdvertiserLocation.databaseType==1){
			delegateObj = new GetUGCForLocation();
			((GetUGCForLocation)delegateObj).browsedLocation = theAdvertiserLocation;
			((GetUGCForLocation)delegateObj).isReloading = isReloading;
		}
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + identifierID, true);

        // The second argument 1 is used here and 0 in GetLocationPromos, while the task is stored
        // under index 0 in both.
        theAdvertiserLocation.setLoadingStatus(3, 1);

        theAdvertiserLocation.setConnection(soapTask, 0);


	}
	
	
	/**
	 * Fetches a full promo by id. loadingStatus 3 is set on commonPromo after queueing, and the
	 * task is stored under index 0 on commonPromo.
	 */
	public static void GetPromoData(PromoFull promo) {
		String METHOD_NAME = "GetPromo";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);

		GetPromoData delegateObj = new GetPromoData();
		delegateObj.promotion = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.loadingStatus = 3;

        promo.commonPromo.setConnection(soapTask, 0);


	}
	/**
	 * Same pattern as GetPromoData for a UGC, using GetUGC_20150511 and the "ugcID" property. The
	 * status and task go on commonUgc under index 0.
	 */
	public static void GetUgcData(UgcFull theUGC) {
		String METHOD_NAME = "GetUGC_20150511";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("ugcID", ""+theUGC.commonUgc.UGCID_);

		GetUgcData delegateObj = new GetUgcData();
		delegateObj.ugc = theUGC;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theUGC.commonUgc.UGCID_, true);

        theUGC.commonUgc.loadingStatus = 3;

        theUGC.commonUgc.setConnection(soapTask, 0);

	}
	
	/**
	 * Saves a promo. save and unSave both store their task under index 1 on commonPromo; their
	 * fifth arguments differ only by method name, e.g. "Save42" versus "UnSave42".
	 */
	public static void save(PromoFull promo) {
		String METHOD_NAME = "Save";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);
		
		Save delegateObj = new Save();
		delegateObj.promo = promo;
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 1);

	}

	/**
	 * Reverse of save, sharing its property name and index 1.
	 */
	public static void unSave(PromoFull promo) {
		String METHOD_NAME = "UnSave";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);
		
		UnSave delegateObj = new UnSave();
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 1);
	}


	/**
	 * Reuses the Save delegate but fills its ugc field and leaves promo unset. The reply handler
	 * therefore depends on which field is non-null.
	 */
	public static void saveUgc(UgcFull ugc) {
		String METHOD_NAME = "SaveUGC";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("UGCID", ""+ugc.commonUgc.UGCID_);

		Save delegateObj = new Save();
		delegateObj.ugc = ugc;
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);

        ugc.commonUgc.setConnection(soapTask, 1);

	}

	/**
	 * Reuses the UnSave delegate with only ugc set, and stores the task under index 1 on commonUgc
	 * like saveUgc.
	 */
	public static void unSaveUgc(UgcFull ugc) {
		String METHOD_NAME = "UnSaveUGC";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("UGCID", ""+ugc.commonUgc.UGCID_);

		UnSave delegateObj = new UnSave();
		delegateObj.ugc = ugc;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);

        ugc.commonUgc.setConnection(soapTask, 1);
	}

	/**
	 * Sends "PromoID" with a capital P, while save sends "promoID". Each property name goes on the
	 * wire exactly as written. The task uses index 2 on commonPromo.
	 */
	public static void LikePromo(PromoFull promo) {
		String METHOD_NAME = "Like";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("PromoID", ""+promo.commonPromo.PromoID_);
		
		LikePromo delegateObj = new LikePromo();
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 2);
	}

	/**
	 * Reuses the LikePromo delegate with only its ugc field set. The property is spelled "UGCId",
	 * and the task uses index 2 on commonUgc.
	 */
	public static void LikeUgc(UgcFull ugc) {
		String METHOD_NAME = "LikeUGC";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("UGCId", ""+ugc.commonUgc.UGCID_);
		
		LikePromo delegateObj = new LikePromo();
		delegateObj.ugc = ugc;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);

        ugc.commonUgc.setConnection(soapTask, 2);
	}

	/**
	 * Records a promo view. The task is stored under index 11 on commonPromo.
	 */
	public static void addView(PromoFull promo) {
		String METHOD_NAME = "AddView";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("PromoID", ""+promo.commonPromo.PromoID_);
		
		AddView delegateObj = new AddView();
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 11);		
	}
	
	/**
	 * The delegate gets no promo reference and the task is not stored, so the reply cannot update
	 * the promo through this call.
	 */
	public static void markPromoAsRead(PromoFull promo) {
		String METHOD_NAME = "MarkAsRead";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);
		
		MarkPromoAsRead delegateObj = new MarkPromoAsRead();
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

	}
	
	
	/**
	 * The location overload of addView calls UserLocationsAddView and stores its task under index
	 * 2 on commonLocation, not on the LocationFull itself.
	 */
	public static void addView(LocationFull loc) {
		String METHOD_NAME = "UserLocationsAddView";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("locationId", ""+loc.commonLocation.UserLocationID_);
		
		AddView delegateObj = new AddView();
		delegateObj.location = loc;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + loc.commonLocation.UserLocationID_, true);

        loc.commonLocation.setConnection(soapTask, 2);
		
	}
	
	/**
	 * Adds a user to My People by sending userID as a decimal string. AddToMyMelbevia and
	 * RemoveFromMyMelbevia both store their task under index 1 on the user.
	 */
	public static void AddToMyMelbevia(UserExt user) {
		String METHOD_NAME = "AddToMyPeople";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("userID", ""+user.UserID_);
		
		AddToMyMelbevia delegateObj = new AddToMyMelbevia();
		delegateObj.user = user;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + user.UserID_, true);

        user.setConnection(soapTask, 1);
		
	}
	
	/**
	 * Mirror of AddToMyMelbevia using RemoveFromMyPeople, with the same property name and index.
	 */
	public static void RemoveFromMyMelbevia(UserExt user) {
		String METHOD_NAME = "RemoveFromMyPeople";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("userID", ""+user.UserID_);
		
		RemoveFromMyMelbevia delegateObj = new RemoveFromMyMelbevia();
		delegateObj.user = user;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + user.UserID_, true);

        user.setConnection(soapTask, 1);
		
	}
	
	/**
	 * Follows a location. subscribe and unSubscribe both store their task under index 0 on
	 * commonLocation.
	 */
	public static void subscribe(LocationFull advLocation) {
		String METHOD_NAME = "Subscribe";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("UserLocationID", ""+advLocation.commonLocation.UserLocationID_);
		
		Subscribe delegateObj = new Subscribe();
		delegateObj.location = advLocation;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + advLocation.commonLocation.UserLocationID_, true);

        advLocation.commonLocation.setConnection(soapTask, 0);
	}
	
	public static void unSubscribe(LocationFull advLocation) {
		// The service method is "Unsubscribe" with a lowercase s, unlike the method name of this
		// Java method.
		String METHOD_NAME = "Unsubscribe";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("UserLocationID", ""+advLocation.commonLocation.UserLocationID_);
		
		UnSubscribe delegateObj = new UnSubscribe();
		delegateObj.location = advLocation;


        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + advLocation.commonLocation.UserLocationID_, true);

        advLocation.commonLocation.setConnection(soapTask, 0);
	}
	
	/**
	 * Sends the UGC id and the action type as decimal strings. The fifth argument joins both; for
	 * example, UGCID 12 with actionType 3 gives "Flag123". No task is stored.
	 */
	public static void flagUGC(long UGCID, int actionType) {
		String METHOD_NAME = "Flag";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("UGCID", ""+UGCID);
		_client.addProperty("eUGCStatus", ""+actionType);
		
		FlagUGC delegateObj = new FlagUGC();
        TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + UGCID + actionType, true);
	}
	
	/**
	 * Like flagUGC, but identifies the place by "pid" and sends "flagActionType". No task is
	 * stored.
	 */
	public static void flagLocation(long LocationPID, int actionType) {
		String METHOD_NAME = "FlagLocalezeLocation";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("pid", ""+LocationPID);
		_client.addProperty("flagActionType", ""+actionType);
		
		FlagLocalezeLocation delegateObj = new FlagLocalezeLocation();
		TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + LocationPID + actionType, true);
	}

	/**
	 * Asks the service to build an email preview for either a promo or a UGC. The promo wins when
	 * both are given. The id goes under "PromoID" or "UGCID", and fromEmail is taken from
	 * Settings.
	 */
	public static void GetEmailPreview(PromoFull promotion, UgcFull ugc) {
		String METHOD_NAME = "SendEmailPreview";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		String dealID = "";
		String dealKey = "";
		if (promotion != null) {
			// %d formats the numeric id; for example, 42 becomes "42".
			dealID = String.format("%d", promotion.commonPromo.PromoID_);
			dealKey = "PromoID";
		}
		else if (ugc!=null){
			dealID = String.format("%d", ugc.commonUgc.UGCID_);
			dealKey = "UGCID";
		}
		_client.addProperty(dealKey, dealID);
		_client.addProperty("fromEmail", Settings.getInstance().GetUserEmail());
		
		GetEmailPreview delegateObj = new GetEmailPreview();
		delegateObj.promo = promotion;
		delegateObj.ugc = ugc;

        SoapTask soapTask;
        // The fifth argument is the method name plus the key name, e.g. "SendEmailPreviewPromoID",
        // without the id. All promo previews therefore pass the same string.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + dealKey, true);

        // The promo stores the task under index 7 and a UGC under index 5. When both arguments are
        // null, no object receives the task.
        if (promotion!=null)
            promotion.commonPromo.setConnection(soapTask, 7);
        else if (ugc!=null)
            ugc.commonUgc.setConnection(soapTask, 5);
	}
	
	/**
	 * Sends an email about a promo or a UGC, picking the id property the same way as
	 * GetEmailPreview. Each address is added only when non-null and non-empty, so an empty cc
	 * leaves "ccEmail" out entirely.
	 */
	public static void SendMail(PromoFull promotion, UgcFull ugc, String fromEmail, String toEmail, String ccEmail, String bccEmail) {
		String METHOD_NAME = "SendEmail";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		String dealID = "";
		String dealKey = "";
		if (promotion != null) {
			dealID = String.format("%d", promotion.commonPromo.PromoID_);
			dealKey = "PromoID";
		}
		else if (ugc!=null){
			dealID = String.format("%d", ugc.commonUgc.UGCID_);
			dealKey = "UGCID";
		}
		_client.addProperty(dealKey, dealID);
		if (fromEmail!=null && fromEmail.length()>0)
			_client.addProperty("fromEmail", fromEmail);
		if (toEmail!=null && toEmail.length()>0)
			_client.addProperty("toEmail", toEmail);
		if (ccEmail!=null && ccEmail.length()>0)
			_client.addProperty("ccEmail", ccEmail);
		if (bccEmail!=null && bccEmail.length()>0)
			_client.addProperty("bccEmail", bccEmail);
		
		SendEmail delegateObj = new SendEmail();

		delegateObj.promo = promotion;
		delegateObj.ugc = ugc;


        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + dealKey, true);

        // The task is stored under index 8 for a promo and index 6 for a UGC, different from the
        // preview indices 7 and 5.
        if (promotion!=null)
            promotion.commonPromo.setConnection(soapTask, 8);
        else if (ugc!=null)
            ugc.commonUgc.setConnection(soapTask, 6);
	}
	
	public static void SharePromo(PromoFull promo, int type){

        String METHOD_NAME = "SharePromo_v44";
        SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
        // Both the id and the network type are sent as decimal strings.
        _client.addProperty("PromoID", ""+promo.commonPromo.PromoID_);
        _client.addProperty("socialNetworkType", ""+type);

        //the Facebook user ID is sent only for share type 131072
        String fbUserID = DataService.sharedManager().userAccount.fbID;
        if ((type == k_facebook) && (fbUserID!=null && fbUserID.length()>0)){
            _client.addProperty("fbUserID", fbUserID);
        }

        SocialNetworkShare delegateObj = new SocialNetworkShare();
        delegateObj.promo = promo;

        SoapTask soapTask;
        // The fifth argument appends the promo id and then the type; for example, promo 42 with
        // type 4 gives "SharePromo_v44424". The task is stored under index 9 on commonPromo.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_ + type, true);

        promo.commonPromo.setConnection(soapTask, 9);
    }

	public static void ShareUgc(UgcFull ugc, int type) {

        String METHOD_NAME = "ShareUGC_v44";
        SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
        // The UGC version of SharePromo, with the same fbUserID rule. The task is stored under
        // index 7 on commonUgc.
        _client.addProperty("UGCID", ""+ugc.commonUgc.UGCID_);
        _client.addProperty("socialNetworkType", ""+type);

        //the Facebook user ID is sent only for share type 131072
        String fbUserID = DataService.sharedManager().userAccount.fbID;
        if ((type == k_facebook) && (fbUserID!=null && fbUserID.length()>0)){
            _client.addProperty("fbUserID", fbUserID);
        }

        SocialNetworkShare delegateObj = new SocialNetworkShare();
        delegateObj.ugc = ugc;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_ + type, true);

        ugc.commonUgc.setConnection(soapTask, 7);
    }
	
	/**
	 * Reports a call to the location, sending UserLocationID_ as it is, without string conversion.
	 * Neither this nor NavigateLocation stores the task.
	 */
	public static void CallLocation(LocationFull location) 
	{
		String METHOD_NAME = "CallLocation";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("userLocationID", location.commonLocation.UserLocationID_);
		
		CallLocation delegateObj = new CallLocation();

        TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + location.commonLocation.UserLocationID_, true);
	}
	
	public static void NavigateLocation(LocationFull location) 
	{
		// The service method is AddNavigate. Otherwise this matches CallLocation.
		String METHOD_NAME = "AddNavigate";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("userLocationID", location.commonLocation.UserLocationID_);
		
		NavigateLocation delegateObj = new NavigateLocation();
        TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + location.commonLocation.UserLocationID_, true);

	}
	
	/**
	 * Requests purchase details for a promo. The task is stored under index 3 on commonPromo, and
	 * the delegate keeps the promo for the reply.
	 */
	public static void GetPurchaseInfo(PromoFull promo) 
	{
		String METHOD_NAME = "GetPurchaseInformation";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);
		
		GetPurchaseInfo delegateObj = new GetPurchaseInfo();
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 3);
	}


	
	/**
	 * creditCard and addBusinessToMyMelbevia are not sent in this request; they are only handed to
	 * the delegate.
	 */
	public static void PurchasePromo(PromoFull promo, UserCard creditCard, float userMelbeviaDollars, boolean addBusinessToMyMelbevia, int employeeQRID, String cardCVVCode)
	{
		String METHOD_NAME = "PurchasePromo";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);

		// The float is turned into a string by concatenation; for example, 2.5f becomes "2.5" and
		// 0 becomes "0.0". It is always sent, even when zero.
		_client.addProperty("melbeviaDollars", ""+userMelbeviaDollars);

		// The employee QR id is added only when positive, so 0 or a negative value omits it.
		// GetRedemptionImageURL uses the same rule.
		if (employeeQRID>0)
			_client.addProperty("EmployeeQRs_URLsToDealsID", ""+employeeQRID);

		// cvv is added only when non-null and non-empty.
		if (cardCVVCode!=null && cardCVVCode.length()>0)
			_client.addProperty("cvv", cardCVVCode);


		// The delegate keeps the promo, card, Melbevia dollars and the add-to-MyMelbevia flag.
		PurchasePromo delegateObj = new PurchasePromo();
		delegateObj.promo = promo;
		delegateObj.creditCard = creditCard;
		delegateObj.usedMelbeviaDollars = userMelbeviaDollars;
		delegateObj.addBusinessToMyMelbevia = addBusinessToMyMelbevia;
        SoapTask soapTask;
        // The fifth argument is the method name plus the promo id, and the task is stored under
        // index 4 on commonPromo.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 4);
	}
	
	/**
	 * Marks a purchased deal as used, keyed by PromoPurchaseID_. The task is stored under index 0
	 * on the purchase object itself.
	 */
	public static void UseDeal(PromoPurchaseExt promoPurchase)
	{
		String METHOD_NAME = "UseDeal";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoPurchaseID", ""+promoPurchase.PromoPurchaseID_);

		UseDeal delegateObj = new UseDeal();
		delegateObj.promoPurchase = promoPurchase;
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promoPurchase.PromoPurchaseID_, true);

        promoPurchase.setConnection(soapTask, 0);
		
	}
	
	/**
	 * Submits a new user-added place. LocationName and the category id are always sent. Address,
	 * City, State, Country, ZipCode, Phone, eMail and WebSite are each sent only when non-null and
	 * non-empty. Country and email come from LocationFull's own fields; the rest come from
	 * commonLocation.
	 */
	public static void AddLocation(LocationFull location)
	{

		String METHOD_NAME = "AddUGCLocation";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		_client.addProperty("LocationName", location.commonLocation.LocationName_);

		_client.addProperty("CategoryID", ""+location.categoryID);

		if (location.commonLocation.Address_!=null&&location.commonLocation.Address_.length()>0)
			_client.addProperty("Address", location.commonLocation.Address_);
		if (location.commonLocation.City_!=null&&location.commonLocation.City_.length()>0)
			_client.addProperty("City", location.commonLocation.City_);

		if (location.commonLocation.StateCode_!=null&&location.commonLocation.StateCode_.length()>0)
			_client.addProperty("State", location.commonLocation.StateCode_);			

		if (location.country!=null&&location.country.length()>0)
			_client.addProperty("Country", location.country);

		// The coordinate is turned into a string by concatenation; for example, 34.5 becomes
		// "34.5".
		String locationLong = ""+location.commonLocation.Longitude_;
		if (locationLong!=null&&locationLong.length()>0)
			_client.addProperty("Longitude", locationLong);



		String locationLat = ""+location.commonLocation.Latitude_;
		if (locationLat!=null&&locationLat.length()>0)
			_client.addProperty("Latitude", locationLat);

		if (location.commonLocation.Zip_PostalCode_!=null&&location.commonLocation.Zip_PostalCode_.length()>0)
			_client.addProperty("ZipCode", location.commonLocation.Zip_PostalCode_);

		if (location.commonLocation.MobileNumber_!=null&&location.commonLocation.MobileNumber_.length()>0)
			_client.addProperty("Phone", location.commonLocation.MobileNumber_);

		if (location.email!=null&&location.email.length()>0)
			_client.addProperty("eMail", location.email);

		if (location.commonLocation.WebSite_!=null&&location.commonLocation.WebSite_.length()>0)
			_client.addProperty("WebSite", location.commonLocation.WebSite_);	


		AddUGCLocation delegateObj = new AddUGCLocation();
		delegateObj.location = location;

        SoapTask soapTask;
        // The fifth argument is the bare method name. The task is stored under index 0 on
        // DataService's shared manager, not on the location.
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().setConnection(soapTask, 0);
	}

    /**
     * Posts the text in dealOrCommentNewText as a new UGC for a location. Database type 0
     * identifies the location by userLocationID, and type 1 by pid.
     */
    public static void AddUgc(LocationFull location)
    {
        String METHOD_NAME = "AddUGC_20141205";
        String locationID_insertStrring = "";

        SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

        _client.addProperty("text", location.dealOrCommentNewText);
        if (location.databaseType==0){
            // Only type 0 fills the suffix of the fifth argument; for type 1 the suffix stays
            // empty and the argument is just "AddUGC_20141205".
            locationID_insertStrring = location.commonLocation.UserLocationID_;
            _client.addProperty("userLocationID", location.commonLocation.UserLocationID_);
        }
        else if (location.databaseType==1){
            // For type 1 the PID is written into commonLocation.UserLocationID_ as a string, and
            // that change stays on the location after the call returns.
            location.commonLocation.UserLocationID_= ""+location.commonLocation.PID_;
            _client.addProperty("pid", "" + location.commonLocation.PID_);
        }

        AddUGC delegateObj = new AddUGC();
        delegateObj.ugcLocation = location;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + locationID_insertStrring, true);
        // The task is stored under index 1 on commonLocation.
        location.commonLocation.setConnection(soapTask, 1);
    }

	
	/**
	 * Registers media for an existing UGC. The media type and upload method are sent as decimal
	 * strings, and the file extension comes from ugc.uploadedImageExtention. The upload method is
	 * read from DataService at call time, and the task is stored under index 8 on commonUgc.
	 */
	public static void AddUgcMedia(UgcFull ugc, int mediaExtType) 
	{
		String METHOD_NAME = "AddMedia";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int uploadMethod = DataService.sharedManager().uploadMediaMethod;
		_client.addProperty("UGCID", ""+ugc.commonUgc.UGCID_);
		_client.addProperty("mediaType", ""+mediaExtType);
		_client.addProperty("fileExtention", ugc.uploadedImageExtention);
		_client.addProperty("uploadMethod", ""+uploadMethod);
		
		AddUGCMedia delegateObj = new AddUGCMedia();
		delegateObj.ugc = ugc;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);

        ugc.commonUgc.setConnection(soapTask, 8);
	}

	/**
	 * Sends only the UGC id. The task is stored under index 9 on the UgcExt passed in.
	 */
	public static void AddUGCSuccessfullyCompleted(UgcExt ugcExt)
	{
		String METHOD_NAME = "AddUGCSuccessfullyCompleted";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		_client.addProperty("UGCID", ""+ugcExt.UGCID_);

		AddUGCSuccessfullyCompleted delegateObj = new AddUGCSuccessfullyCompleted();
		delegateObj.ugcExt = ugcExt;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugcExt.UGCID_, true);

        ugcExt.setConnection(soapTask, 9);
	}

	/**
	 * Posts a comment on the UGC held in location.addedCommentUGC, so that field must be set
	 * before calling. The text comes from dealOrCommentNewText, the same field AddUgc uses.
	 */
	public static void AddUgcComment(LocationFull location) 
	{
		UgcFull ugc = location.addedCommentUGC;
		String METHOD_NAME = "AddUGCComment";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		_client.addProperty("text", location.dealOrCommentNewText);
		_client.addProperty("UGCID", ""+ugc.commonUgc.UGCID_);


		AddCommentForUGC delegateObj = new AddCommentForUGC();
		delegateObj.ugcLocation = location;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);


        // The task is stored under index 3 on the commented UGC's commonUgc, not on the location.
        location.addedCommentUGC.commonUgc.setConnection(soapTask, 3);
	}
	
	/**
	 * Asks for the redemption code image of a promo. The dialog is passed only to the delegate, so
	 * the reply can update it. The task is stored under index 10 on commonPromo.
	 */
	public static void GetRedemptionImageURL(PromoFull promo, int employeeQRID, DialogRedeem redeemDialog) {
		String METHOD_NAME = "GetRedemptionCodeUrl";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("PromoID", ""+promo.commonPromo.PromoID_);

		if (employeeQRID>0)
			_client.addProperty("EmployeeQRs_URLsToDealsID", ""+employeeQRID);

		GetRedemptionImageURL delegateObj = new GetRedemptionImageURL();
		delegateObj.redeemDialog = redeemDialog;
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 10);
	}
	
	
	/**
	 * Loads one page of UGC locations through GetUGCLocationsInRadius. The location, radius,
	 * paging and CategoryID rules are the same as in GetPlaces, but the search location always
	 * comes from the category's own browseInfo.
	 */
	public static void GetAddUGCLocations(CategoryFull theBrowsedCategory, boolean isReloading) {
		String METHOD_NAME = "GetUGCLocationsInRadius";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
	
		Location cl = theBrowsedCategory.browseInfo.searchQueryLocation;
		if (cl != null){
			_client.addProperty("latitude",
					"" + cl.getLatitude());
			_client.addProperty("longitude",
					"" + cl.getLongitude());
			_client.addProperty("radiusInKm",
					"" + theBrowsedCategory.browseInfo.searchQueryRadius);
		}

		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedCategory.pageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedCategory.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		if (!( (theBrowsedCategory.Name_.equals("TheNearbyFakeCategory"))||(theBrowsedCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theBrowsedCategory.Name_.equals("TheBrowseSearchResultsFakeCategory")) )
				||
			( 
				((theBrowsedCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theBrowsedCategory.Name_.equals("TheBrowseSearchResultsFakeCategory"))) 
				&&(theBrowsedCategory.CategoryID_>0)
			)
		)
			_client.addProperty("CategoryID", theBrowsedCategory.CategoryID_);
		// Also sends the search text for "TheNearbyFullSearchResultsFakeCategory", which GetPlaces
		// does not check.
		if (
			((theBrowsedCategory.Name_.equals("TheNearbySearchResultsFakeCategory"))||(theBrowsedCategory.Name_.equals("TheBrowseSearchResultsFakeCategory")))||
			(theBrowsedCategory.Name_.equals("TheNearbyFullSearchResultsFakeCategory"))
		)
		{
			if (theBrowsedCategory.browseInfo.searchWord!=null && !theBrowsedCategory.browseInfo.searchWord.equals(""))
				_client.addProperty("text", theBrowsedCategory.browseInfo.searchWord);
		}
		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);

		GetAddUGCLocations delegateObj = new GetAddUGCLocations();
		delegateObj.browsedCategory = theBrowsedCategory;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask ;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + theBrowsedCategory.Name_ + (theBrowsedCategory.CategoryID_), true);


		// Always passes true to cancelConnectionObject, whereas GetPlaces passes isReloading. It
		// still runs before setConnection.
		theBrowsedCategory.cancelConnectionObject(0, true);
		if (isReloading==true || (theBrowsedCategory.itemsLoaded==0))
			theBrowsedCategory.loadingStatus = 3;
		else
			theBrowsedCategory.loadingStatus = 4;
		theBrowsedCategory.setConnection(soapTask, 0);
	}
	
	
	/**
	 * Loads one page of the places a user added, into user.addedPlacesCat. Latitude and longitude
	 * come from that category's browse manager, and no radius is sent.
	 */
	public static void GetUserLocations(UserExt user, boolean isReloading) 
	{
		String METHOD_NAME = "GetUserLocations";
		CategoryFull theBrowsedCategory = user.addedPlacesCat;
		BaseDataManager theDataManager = theBrowsedCategory.browseManager();
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		Location cl = theDataManager.browseInfo.searchQueryLocation;
		if (cl != null){
			_client.addProperty("latitude",
					"" + cl.getLatitude());
			_client.addProperty("longitude",
					"" + cl.getLongitude());
		}

		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedCategory.pageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedCategory.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);
		// userID is passed as it is, without string conversion. The same id forms the suffix of
		// the fifth argument.
		_client.addProperty("userID", user.UserID_);

		GetUserAddedPlaces delegateObj = new GetUserAddedPlaces();
		delegateObj.browsedCategory = theBrowsedCategory;
		delegateObj.isReloading = isReloading;
        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + user.UserID_, true);

		// Sets status 3 or 4 with the same rule as GetPlaces, but calls no cancelConnectionObject
		// first.
		if (isReloading==true || (theBrowsedCategory.itemsLoaded==0))
			theBrowsedCategory.loadingStatus = 3;
		else
			theBrowsedCategory.loadingStatus = 4;
        theBrowsedCategory.setConnection(soapTask, 0);

	}
	
	
	/**
	 * Manager type 0 searches experts through GetExperts and sends coordinates from
	 * peopleDataMngr. Type 1 searches friends through SearchFriend and sends no coordinates.
	 * Paging uses the manager's own pageSize and itemsLoaded.
	 */
	public static void GetUsers(UsersDataMngr theDataManager, boolean isReloading){
		String METHOD_NAME = null;
		if (theDataManager.type==0)
			METHOD_NAME = "GetExperts";
		else if (theDataManager.type==1)
			METHOD_NAME = "SearchFriend";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		
		int i_TakeFrom = 0;
		int i_TakePage = theDataManager.pageSize;
		if (!isReloading){
			i_TakeFrom = theDataManager.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

        if (theDataManager.type==0){
            Location cl = theDataManager.peopleDataMngr.browseInfo.searchQueryLocation;
            if (cl != null){
                _client.addProperty("latitude",
                        "" + cl.getLatitude());
                _client.addProperty("longitude",
                        "" + cl.getLongitude());
            }

        }
        _client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);

        // The "text" filter is sent for either type when searchText is non-empty.
        if (theDataManager.searchText!=null&&theDataManager.searchText.length()>0){
            _client.addProperty("text", theDataManager.searchText);
        }

        SoapDelegateObj delegateObj = null;
		if (theDataManager.type==0){
			delegateObj = new GetExperts();
			((GetExperts)delegateObj).browsedManager = theDataManager;
			((GetExperts)delegateObj).isReloading = isReloading;
		}
		else if (theDataManager.type==1){
			delegateObj = new SearchFriend();
			((SearchFriend)delegateObj).browsedManager = theDataManager;
			((SearchFriend)delegateObj).isReloading = isReloading;
		}

        SoapTask soapTask ;
        soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        // cancelConnectionObject takes a single argument on this manager type. Status 3 is set
        // whether or not this is a reload.
        theDataManager.cancelConnectionObject(0);
		theDataManager.loadingStatus = 3;

		theDataManager.setConnection(soapTask, 0);

	}
	
	/**
	 * Loads one page of a user's UGCs. It pages with the user's own pageSize and itemsLoaded; for
	 * example, 10 with 20 loaded gives "20" to "30". The delegate also gets the shared
	 * myPeopleDataMngr.
	 */
	public static void GetUserUgcs(UserExt user, boolean isReloading)
	{
		String METHOD_NAME = "GetUserUGCs";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int i_TakeFrom = 0;
		int i_TakePage = user.pageSize;
		if (!isReloading){
			i_TakeFrom = user.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("userID", user.UserID_);
		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);

		GetUserUGCs delegateObj = new GetUserUGCs();

		delegateObj.user = user;
		delegateObj.browsedManager = DataService.sharedManager().myPeopleDataMngr;
		delegateObj.isReloading = isReloading;
		
        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + user.UserID_, true);

		// Status 3 is set on the user and the task is stored under index 0 on the user.
		user.loadingStatus = 3;

		user.setConnection(soapTask, 0);

	}


	/**
	 * Fetches a UGC together with its location. The status and task go on commonUgc under index 0,
	 * the same index GetUgcData uses.
	 */
	public static void GetUGCAndLocation(UgcFull ugc)
	{
		String METHOD_NAME = "GetUGCAndLocatoin";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("ugcID", ""+ugc.commonUgc.UGCID_);

		GetUgcAndLocation delegateObj = new GetUgcAndLocation();
		delegateObj.ugc = ugc;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);
		ugc.commonUgc.loadingStatus = 3;

		ugc.commonUgc.setConnection(soapTask, 0);

	}

	/**
	 * Promo version of GetUGCAndLocation. It shares index 0 on commonPromo with GetPromoData.
	 */
	public static void GetPromoAndLocation(PromoFull promo)
	{
		String METHOD_NAME = "GetPromoAndLocation";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);

		GetPromoAndLocation delegateObj = new GetPromoAndLocation();
		delegateObj.promo = promo;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);
		promo.commonPromo.loadingStatus = 3;

		promo.commonPromo.setConnection(soapTask, 0);
    }

    /**
     * Loads one page of comments for a UGC, using commentsPageSize and commentsItemsLoaded, which
     * are kept apart from the UGC's other counters. For example, page size 5 with 5 loaded gives
     * "5" to "10".
     */
    public static void GetCommentsForUGC(UgcFull ugc, boolean isReloading) {
        String METHOD_NAME = "GetCommentsForUGC";

        SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

        int i_TakeFrom = 0;
        int i_TakePage = ugc.commonUgc.commentsPageSize;
        if (!isReloading){
            i_TakeFrom = ugc.commonUgc.commentsItemsLoaded;
        }
        int i_TakeTo = i_TakeFrom + i_TakePage;

        String takeFrom = ""+ i_TakeFrom;
        String takeTo = "" + i_TakeTo;

        _client.addProperty("UGCID", ""+ugc.commonUgc.UGCID_);
        _client.addProperty("TakeFrom", takeFrom);
        _client.addProperty("TakeTo", takeTo);

        GetCommentsForUGC delegateObj = new GetCommentsForUGC();

        delegateObj.ugc = ugc;
        delegateObj.isReloading = isReloading;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + ugc.commonUgc.UGCID_, true);

        // commentsLoadingStatus, not loadingStatus, is set to 3, and the task is stored under
        // index 4 on commonUgc.
        ugc.commonUgc.commentsLoadingStatus = 3;
        ugc.commonUgc.setConnection(soapTask, 4);

    }
	
	/**
	 * Loads one page of the user's businesses with paging only, no location or category. The
	 * status rule and the cancel-before-store order are the same as in GetAddUGCLocations.
	 */
	public static void GetMyBusinesses(CategoryFull theBrowsedCategory, boolean isReloading){
		String METHOD_NAME = "GetMyBusinesses_v38";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		
		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedCategory.pageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedCategory.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);

		GetMyBusinesses delegateObj = new GetMyBusinesses();
		delegateObj.browsedCategory = theBrowsedCategory;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);


		theBrowsedCategory.cancelConnectionObject(0, true);
		if (isReloading==true || (theBrowsedCategory.itemsLoaded==0))
			theBrowsedCategory.loadingStatus = 3;
		else
			theBrowsedCategory.loadingStatus = 4;
		theBrowsedCategory.setConnection(soapTask, 0);
	}

	/**
	 * Pages with the manager's usersPageSize and usersItemsLoaded, but stores the status and task
	 * on the manager's main category. The status is always 3, even when loading a later page.
	 */
	public static void GetMyPeople(MyPeopleDataMngr theBrowsedDataManager, boolean isReloading) {
		String METHOD_NAME = "GetMyPeople_v38";
        CategoryFull theBrowsedCategory = theBrowsedDataManager.mainCategory();

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedDataManager.usersPageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedDataManager.usersItemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);


		GetMyPeople delegateObj = new GetMyPeople();
		delegateObj.browsedManager = theBrowsedDataManager;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask =
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);


		theBrowsedCategory.cancelConnectionObject(0, true);
        theBrowsedCategory.loadingStatus = 3;
		theBrowsedCategory.setConnection(soapTask, 0);

	}
	
	/**
	 * Pages with invitationsPageSize and invitationsItemsLoaded. Unlike GetMyPeople, the cancel,
	 * invitationsLoadingStatus and task all go on the manager itself.
	 */
	public static void GetMyPeopleInvitations(MyPeopleDataMngr theBrowsedDataManager, boolean isReloading) {
		String METHOD_NAME = "GetMyInvitations";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedDataManager.invitationsPageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedDataManager.invitationsItemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);
		
		
		GetMyPeopleInvitations delegateObj = new GetMyPeopleInvitations();
		delegateObj.browsedManager = theBrowsedDataManager;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);


		theBrowsedDataManager.cancelConnectionObject(0, true);
		theBrowsedDataManager.invitationsLoadingStatus = 3;
		theBrowsedDataManager.setConnection(soapTask, 0);

	}
	
	/**
	 * Pages with the requests counters, and puts the cancel, status and task on the category from
	 * getMainRequestsCategory.
	 */
	public static void GetMyPeopleRequests(MyPeopleDataMngr theBrowsedDataManager, boolean isReloading) {
		String METHOD_NAME = "GetMyRequests";
        CategoryFull theBrowsedCategory = theBrowsedDataManager.getMainRequestsCategory();

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int i_TakeFrom = 0;
		int i_TakePage = theBrowsedDataManager.usersRequestsPageSize;
		if (!isReloading){
			i_TakeFrom = theBrowsedDataManager.usersRequestsItemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);
		
		
		GetMyPeopleRequests delegateObj = new GetMyPeopleRequests();
		delegateObj.browsedManager = theBrowsedDataManager;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);


		theBrowsedCategory.cancelConnectionObject(0, true);
        theBrowsedCategory.loadingStatus = 3;
		theBrowsedCategory.setConnection(soapTask, 0);

	}

	/**
	 * Page size comes from the manager, but the offset comes from its main category's itemsLoaded.
	 * For example, manager pageSize 20 with the category at 40 gives "40" to "60".
	 */
	public static void GetSavedPromos(SavedPDataMngr dataManager, boolean isReloading){
		String METHOD_NAME = "GetSavedPromos";

		CategoryFull category = dataManager.mainCategory();
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		
		int i_TakeFrom = 0;
		int i_TakePage = dataManager.pageSize;
		if (!isReloading){
			i_TakeFrom = category.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);
		
		
		GetSavedPromos delegateObj = new GetSavedPromos();
		delegateObj.browsedManager = dataManager;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);


		category.cancelConnectionObject(0, true);
		category.loadingStatus = 3;

		category.setConnection(soapTask, 0);

	}

	/**
	 * Same pattern as GetSavedPromos for saved UGCs.
	 */
	public static void GetSavedUGCs(SavedUGCsDataMngr dataManager, boolean isReloading){
		String METHOD_NAME = "GetSavedUGCs";

		CategoryFull category = dataManager.mainCategory();
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int i_TakeFrom = 0;
		int i_TakePage = dataManager.pageSize;
		if (!isReloading){
			i_TakeFrom = category.itemsLoaded;
		}
		int i_TakeTo = i_TakeFrom + i_TakePage;

		String takeFrom = ""+ i_TakeFrom;
		String takeTo = "" + i_TakeTo;

		_client.addProperty("TakeFrom", takeFrom);
		_client.addProperty("TakeTo", takeTo);


		GetSavedUGCs delegateObj = new GetSavedUGCs();
		delegateObj.browsedManager = dataManager;
		delegateObj.isReloading = isReloading;

        SoapTask soapTask =
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);


		category.cancelConnectionObject(0, true);
		category.loadingStatus = 3;

		category.setConnection(soapTask, 0);

	}
	
	/**
	 * Sends no body and does no paging. isHistoryPurchases switches the call to
	 * GetPurchasedPromosHistory, and the fifth argument switches with it.
	 */
	public static void GetPurchasedPromos(PurchasedPDataMngr dataManager){
		String METHOD_NAME = "GetPurchasedPromos";
		if (dataManager.isHistoryPurchases)
			METHOD_NAME = "GetPurchasedPromosHistory";
		CategoryFull category = dataManager.mainCategory();
		
		GetPurchasedPromos delegateObj = new GetPurchasedPromos();
		delegateObj.browsedManager = dataManager;
		
        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true);

		category.cancelConnectionObject(0, true);
		category.loadingStatus = 3;

		category.setConnection(soapTask, 0);

	}


	
	/**
	 * Sends the addresses as one string under "emails". The task is stored under index 11 on the
	 * shared account.
	 */
	public static void InviteFriends(String emailStr) {
		String METHOD_NAME = "InviteAFriend";
        SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
        _client.addProperty("emails", emailStr);

        InviteFriends delegateObj = new InviteFriends();

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 11);
	}
	
    /**
     * Adds the friends array as a complex property, not a string. fbUserID is added only when
     * non-empty. The task is stored under index 12.
     */
    public static void InviteFacebookFriends(String facebookInvitationID, FBInviteUserArray usersArray) {
		String METHOD_NAME = "InviteFacebookFriends_v44";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("facebookInvitationID", facebookInvitationID);
        _client.addProperty("friends", usersArray);
		//add facebook id as well
		String fbUserID = DataService.sharedManager().userAccount.fbID;
		if (fbUserID!=null && fbUserID.length()>0)
			_client.addProperty("fbUserID", fbUserID);

		InviteFacebookFriends delegateObj = new InviteFacebookFriends();

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);
        DataService.sharedManager().userAccount.setConnection(soapTask, 12);                       
	}
	
	/**
	 * Reuses the InviteAFriend call with the invitation's ToEmail_, and passes the invitation to
	 * the delegate. InviteFriends leaves that field unset. Both use index 11.
	 */
	public static void ResendInvitation(Invitation theInvitation) {
		String METHOD_NAME = "InviteAFriend";
        SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
        _client.addProperty("emails", theInvitation.ToEmail_);

        InviteFriends delegateObj = new InviteFriends();
        delegateObj.invitation = theInvitation;

        SoapTask soapTask = 
            TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 11);
	}
	
	/**
	 * Starts a profile picture upload for the shared account, sending the account's image
	 * extension and DataService's upload method as a string. The task is stored under index 14.
	 */
	public static void SetUserPicture() {
		UserAccount myUserAccount = DataService.sharedManager().userAccount;
		String METHOD_NAME = "SetUserPicture";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);

		int uploadMethod = DataService.sharedManager().uploadMediaMethod;
		_client.addProperty("fileExtention", myUserAccount.uploadedImageExtention);
		_client.addProperty("uploadMethod", ""+uploadMethod);
		
		SetUserPicture delegateObj = new SetUserPicture();

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        myUserAccount.setConnection(soapTask, 14);
	}
	
	/**
	 * Resolves a promo from a URL. The task is stored under index 1 on DataService's shared
	 * manager; AddLocation uses index 0 and GetPromoOrUGCFromText uses index 2.
	 */
	public static void GetPromoFromURL(String URL){
		String METHOD_NAME = "GetPromoFromUrl_v44";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("url", URL);
		GetPromoFromURL delegateObj = new GetPromoFromURL();
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().setConnection(soapTask, 1);
	}
	
	/**
	 * Sends the notification text and stores the task under index 2 on the shared manager.
	 */
	public static void GetPromoOrUGCFromText(String text){
		String METHOD_NAME = "GetPromoOrUGCFromNotification_v44";
	    SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("notificationText", text);
		GetPromoOrUGCFromText delegateObj = new GetPromoOrUGCFromText();
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().setConnection(soapTask, 2);
	}
	
	/**
	 * Frequency, notification type and the enabled-types mask are sent as decimal strings.
	 * WantUGCRealTimeNotification is added as a boolean value.
	 */
	public static void UpdateNotificationSettings(int freq, int notificationType, boolean followAutomatically,
			int enabledNotificatioTypes){
		String METHOD_NAME = "UpdateNotificationSettings_20131125";

		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("NotificationFrequency", ""+freq);
		_client.addProperty("NotificationType", ""+notificationType);
		_client.addProperty("WantUGCRealTimeNotification", followAutomatically);
		_client.addProperty("EnabledNotificationTypes", ""+enabledNotificatioTypes);
			
			
		// The delegate keeps the frequency, the flag and the enabled types, but not
		// notificationType. The task is stored under index 1 on the shared account.
		UpdateFrequency delegateObj = new UpdateFrequency();
		delegateObj.alertsFrequencySended = freq;
		delegateObj.alertsFriendsEnabledSended = followAutomatically;
		delegateObj.enabledNotifTypesSended = enabledNotificatioTypes;
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        DataService.sharedManager().userAccount.setConnection(soapTask, 1);
	}
	
	/**
	 * Sends no body. The task is stored under index 0 on the shared account.
	 */
	public static void GetUserSettings(){
		String METHOD_NAME = "GetNotificationSettings_20131125";

		GetNotificationSettings delegateObj = new GetNotificationSettings();
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, null, delegateObj, sContext, METHOD_NAME, true);
        DataService.sharedManager().userAccount.setConnection(soapTask, 0);
	}

	/**
	 * Sends the scanned code under "scannedURL" together with the promo id. The task is stored
	 * under index 5 on commonPromo.
	 */
	public static void PunchCardScan(String scannedCode, PromoFull promo) {
		String METHOD_NAME = "PunchCardScan";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("scannedURL", scannedCode);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);
		
		PunchCardScan delegateObj = new PunchCardScan();
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 5);
	}

	/**
	 * Copies each action's actionInfo into one UserActionArray sent as a single property, in list
	 * order. The delegate keeps the original list, and an empty list still sends an empty array.
	 */
	public static void LogUserActions(ArrayList<UserActionExt> actions){
		String METHOD_NAME = "LogUserActions";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
        UserActionArray userActions = new UserActionArray();
        for(UserActionExt action : actions){
            userActions.add(action.actionInfo);
        }
        _client.addProperty("userActions", userActions);
		
		
		SendUserActions delegateObj = new SendUserActions();
		delegateObj.actions = actions;
        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME, true);

        // The task goes to the MelbeviaLog singleton, whose setConnection takes no index.
        MelbeviaLog.sharedMelbeviaLog().setConnection(soapTask);
	}

	/**
	 * Claims a punch-card reward for the promo. The task is stored under index 6 on commonPromo,
	 * next to PunchCardScan's index 5.
	 */
	public static void CollectPunchReward(PromoFull promo) {
		String METHOD_NAME = "CollectPunchReward";
		SoapObject _client = new SoapObject("http://www.service.example/", METHOD_NAME);
		_client.addProperty("promoID", ""+promo.commonPromo.PromoID_);
		
		CollectPunchReward delegateObj = new CollectPunchReward();
		delegateObj.promo = promo;

        SoapTask soapTask;
        soapTask = TasksHelper.getInstance().queueSoapRequest(METHOD_NAME, _client, delegateObj, sContext, METHOD_NAME + promo.commonPromo.PromoID_, true);

        promo.commonPromo.setConnection(soapTask, 6);
	}
	
}
