/*
 * Applies notification settings once the server accepts a SOAP update. The values sent in the
 * request, not the reply graph, are written into Settings and saved. An error leaves Settings
 * unchanged and only clears the account's notification-settings connection.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.utils.IConst;

public class UpdateFrequency implements IConst, SoapDelegateObj {
	
	/**
	 * The three fields hold the values that were sent, and are applied only on success.
	 */
	public int alertsFrequencySended; 
	public int enabledNotifTypesSended;
	public boolean alertsFriendsEnabledSended;

	@Override
	public void adaptSoapGraph(Object graph) {
		
		Settings.getInstance().mNotificationFrequency = alertsFrequencySended;
		Settings.getInstance().mNotificationFriendsPosts = alertsFriendsEnabledSended;
		Settings.getInstance().mNotificationChannel = enabledNotifTypesSended;
		Settings.getInstance().SaveSettings();

		DataService.sharedManager().userAccount.setConnection(null, UserAccount.k_updateNotifSettings);
	}

	@Override
	public void error(int errorCode) {

		DataService.sharedManager().userAccount.setConnection(null, UserAccount.k_updateNotifSettings);
	}
}
