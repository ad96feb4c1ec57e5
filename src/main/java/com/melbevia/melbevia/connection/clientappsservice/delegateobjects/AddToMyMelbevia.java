/*
 * On success it marks the user as a friend, logs action 16, sets the user's connection 1 to null
 * and flags the my-people data for reload. On failure it only sets that connection to null and
 * shows the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserExt;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class AddToMyMelbevia implements IConst, SoapDelegateObj
{
	public UserExt user;
	
	public void adaptSoapGraph(Object graph)
	{
		// Reads connection 1's start time, so it must precede the setConnection call below.
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(16, new Date(user.connection(1).startTime));
		user.IsFriend_ = true;
		user.setConnection(null, 1);
		DataService.sharedManager().myPeopleDataMngr.setNeedReload(true);
		DataService.sharedManager().myPeopleDataMngr.checkIfNeedToReloadRequests(user);
	}

	public void error(int errorCode)
	{
		user.setConnection(null, 1);
		Common.showSoapError(errorCode);
	}
}
