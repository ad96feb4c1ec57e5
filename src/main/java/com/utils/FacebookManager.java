package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.FBInviteUser;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.FBInviteUserArray;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

import standin.facebook.FacebookDialog;
import standin.facebook.FacebookLoginActivity;
import standin.facebook.FacebookService;

/**
 * Facebook sign-in, the user's data (handed to UserAccount) and the share (type 0) and invite
 * (type 1) dialogs. Observers get a HashMap with "name", "oldValue" and "newValue", as from
 * UserAccount; "connection0" is the user-data request, sent when it starts and when it ends.
 */
public class FacebookManager extends Observable implements IConst {

	public interface FacebookInitInterface {
		void FacebookInitialized(Set<String> declinedPermissions);
	}

	public interface FacebookDialogInterface {
		void FacebookDialogCompleted(int dialogType, Bundle values, String error);
	}

	/**
	 * Request code of the sign-in screen: 1 to 20 are taken (IConst).
	 */
	private static final int k_loginRequestCode = 21;

	private static FacebookManager instance;

	public boolean isFacebookUserDataReceived = false;

	private String accessToken = null;
	private Set<String> grantedPermissions = new HashSet<String>();
	private Set<String> declinedPermissions = new HashSet<String>();
	private FacebookInitInterface loginCaller = null;
	private boolean notifyUserData;
	private Object[] connections = new Object[1];
	private Handler handler = new Handler(Looper.getMainLooper());

	public static FacebookManager sharedManager() {
		if (instance == null) {
			instance = new FacebookManager();
		}
		return instance;
	}

	public Object connection(int key) {
		return connections[key];
	}

	private void setConnection(Object value, int key) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", connections[key]);
		info.put("newValue", value);
		info.put("name", "connection" + key);
		connections[key] = value;
		setChanged();
		notifyObservers(info);
	}

	/**
	 * Signs in for a share or an invite; a session already open is kept.
	 */
	public void LoginToFacebook(FacebookInitInterface caller) {
		LoginToFacebook(caller, Arrays.asList("public_profile"), false, false);
	}

	/**
	 * newSession signs in anew even over an open session (the social login); reloadUserData asks
	 * for the user's data again over a session kept (the profile import). After a new sign-in the
	 * data is always asked for; it goes through connection 0 when either flag is set.
	 */
	public void LoginToFacebook(FacebookInitInterface caller, List<String> permissions, boolean newSession, boolean reloadUserData) {
		if (!newSession && accessToken != null && grantedPermissions.containsAll(permissions)) {
			caller.FacebookInitialized(declinedPermissions);
			if (reloadUserData)
				RunFacebookRequest(0, null, null, null, true);
			return;
		}
		loginCaller = caller;
		notifyUserData = newSession || reloadUserData;
		accessToken = null;
		DataService.sharedManager().userAccount.ResetFacebookData();

		Intent intent = new Intent(activityOf(caller), FacebookLoginActivity.class);
		intent.putExtra(FacebookLoginActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
		// A fragment starts the screen itself, as its own onActivityResult forwards the result
		// (OfferDetailsActivity forwards none); a nested fragment's results reach its activity.
		if (caller instanceof Fragment && ((Fragment) caller).getParentFragment() == null)
			((Fragment) caller).startActivityForResult(intent, k_loginRequestCode);
		else
			activityOf(caller).startActivityForResult(intent, k_loginRequestCode);
	}

	/**
	 * Ends the sign-in started by LoginToFacebook; any other request code is not ours.
	 */
	public static void FacebookHandleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		FacebookManager manager = sharedManager();
		if (requestCode != k_loginRequestCode || manager.loginCaller == null)
			return;
		FacebookInitInterface caller = manager.loginCaller;
		manager.loginCaller = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			manager.accessToken = data.getStringExtra(FacebookLoginActivity.EXTRA_TOKEN);
			manager.grantedPermissions = new HashSet<String>(Arrays.asList(data.getStringArrayExtra(FacebookLoginActivity.EXTRA_GRANTED)));
			manager.declinedPermissions = new HashSet<String>(Arrays.asList(data.getStringArrayExtra(FacebookLoginActivity.EXTRA_DECLINED)));
			caller.FacebookInitialized(manager.declinedPermissions);
			manager.RunFacebookRequest(0, null, null, null, manager.notifyUserData);
		}
	}

	/**
	 * Request 0 asks for the signed-in user's data and hands it to UserAccount; without a session
	 * it does nothing. The graph path, parameters and caller of other requests are never given in
	 * this app. With useConnection the request is connection 0, so its observers hear it start and
	 * end. The answer comes later, as from the network, once the screen that asked is back in front.
	 */
	public void RunFacebookRequest(int requestType, String graphPath, Bundle parameters, FacebookDialogInterface caller, final boolean useConnection) {
		if (requestType != 0 || accessToken == null)
			return;
		final String token = accessToken;
		Runnable request = new Runnable() {
			public void run() {
				Bundle me = FacebookService.me(token);
				if (me != null) {
					DataService.sharedManager().userAccount.UpdateFacebookData(me.getString("email"), me.getString("name"),
							me.getString("first_name"), me.getString("last_name"), me.getString("id"), me.getString("gender"));
					isFacebookUserDataReceived = true;
				}
				if (useConnection)
					setConnection(null, 0);
			}
		};
		if (useConnection)
			setConnection(request, 0);
		handler.post(request);
	}

	/**
	 * A finished share is reported to the server with k_facebook; a finished invite sends the
	 * invited friends. The caller is told either way.
	 */
	public void ShowFacebookDialog(final int dialogType, final FacebookDialogInterface caller, Bundle params, final Object item) {
		new FacebookDialog(activityOf(caller), accessToken, dialogType, params, new FacebookDialog.OnCompleteListener() {
			public void onComplete(Bundle values, String error) {
				if (error == null) {
					if (dialogType == 1) {
						String[] ids = values.getStringArray("to");
						String[] names = values.getStringArray("names");
						FBInviteUserArray users = new FBInviteUserArray();
						for (int i = 0; i < ids.length; i++)
							users.add(new FBInviteUser(ids[i], names[i]));
						ClientAppsService.InviteFacebookFriends(values.getString("request"), users);
					} else if (item instanceof PromoFull) {
						ClientAppsService.SharePromo((PromoFull) item, k_facebook);
					} else if (item instanceof UgcFull) {
						ClientAppsService.ShareUgc((UgcFull) item, k_facebook);
					}
				}
				caller.FacebookDialogCompleted(dialogType, values, error);
			}
		}).show();
	}

	private static Activity activityOf(Object caller) {
		return caller instanceof Fragment ? ((Fragment) caller).getActivity() : (Activity) caller;
	}
}
