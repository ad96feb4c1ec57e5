/*
 * Reads the user's notification settings from a SOAP reply: frequency, real-time friend-post
 * alerts and enabled notification types. Each value that is present is written to two places, the
 * DataService singleton and the Settings singleton, and the settings are then saved. Both success
 * and error clear the user account's slot-0 connection.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.IConst;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetNotificationSettings implements IConst, SoapDelegateObj
{
	public GetNotificationSettings()
	{
	}
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		String alertFrequency = null, alertFriendsEnabled = null, alertNotifsEnabled = null;
		// One PropertyInfo is reused for every index, and getPropertyInfo overwrites its fields on
		// each pass.
		PropertyInfo pInfo = new PropertyInfo();
		SoapObject soapObj = (SoapObject)graph;
		
		// Property names must match exactly, and other properties are ignored. If a name appears
		// twice, the later value wins.
		for (int i = 0; i < soapObj.getPropertyCount(); i++)
		{
			soapObj.getPropertyInfo(i, pInfo);
			if (pInfo.name.equals("NotificationFrequency"))
				alertFrequency = pInfo.getValue().toString();
			else if (pInfo.name.equals("WantUGCRealTimeNotification"))
				alertFriendsEnabled = pInfo.getValue().toString();
			else if (pInfo.name.equals("EnabledNotificationTypes"))
				alertNotifsEnabled = pInfo.getValue().toString();
		}
		
		// A missing or empty value leaves both stores unchanged. Integer.valueOf throws
		// NumberFormatException for non-numeric text, for example "2x".
		if (alertFrequency != null && alertFrequency.length() > 0)
        {
            DataService.sharedManager().alertFrequencyApp = Integer.valueOf(alertFrequency);
            Settings.getInstance().mNotificationFrequency = Integer.valueOf(alertFrequency);
        }
        
        if (alertFriendsEnabled != null && alertFriendsEnabled.length() > 0)
        {
            // Boolean.valueOf gives true only for "true" in any letter case, so any other text,
            // for example "1", becomes false.
            DataService.sharedManager().alertFriendsEnabledApp = Boolean.valueOf(alertFriendsEnabled);
            Settings.getInstance().mNotificationFriendsPosts = Boolean.valueOf(alertFriendsEnabled);
        }
        
        if (alertNotifsEnabled != null && alertNotifsEnabled.length() > 0)
        {
            DataService.sharedManager().notifsEnabledApp = Integer.valueOf(alertNotifsEnabled);
            Settings.getInstance().mNotificationChannel = Integer.valueOf(alertNotifsEnabled);
        }
        
        // Settings are saved even when none of the three properties was found.
        Settings.getInstance().SaveSettings();
        DataService.sharedManager().userAccount.setConnection(null, 0);
	}
	
	@Override
	public void error(int error) 
	{
		// The error path only frees the connection and shows no message.
		DataService.sharedManager().userAccount.setConnection(null, 0);
	}
}
