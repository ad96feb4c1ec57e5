/*
 * Handles the reply to removing a user from the friend list. Success marks the user as not a
 * friend and flags the people list to reload. Both outcomes clear the user's connection slot 1,
 * and errors are shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserExt;
import com.utils.Common;
import com.utils.IConst;

public class RemoveFromMyMelbevia implements IConst, SoapDelegateObj
{
	public UserExt user;


	@Override
	public void adaptSoapGraph(Object obj)
	{
		user.IsFriend_=false;
		user.setConnection(null,1);

		DataService.sharedManager().myPeopleDataMngr.setNeedReload(true);
	}

	@Override
	public void error(int errorCode)
	{
		user.setConnection(null,1);

		Common.showSoapError(errorCode);
	}
}
