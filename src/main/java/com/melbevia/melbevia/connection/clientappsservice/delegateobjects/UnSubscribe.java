/*
 * Handles the reply to unfollowing a location. Success clears the followed flag, lowers the
 * follower count by one, frees connection slot 0 and flags the follow list and dashboard for
 * refresh, without logging an action. Errors free slot 0 and show the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.utils.Common;
import com.utils.IConst;

public class UnSubscribe implements IConst, SoapDelegateObj
{
	public LocationFull location;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		location.commonLocation.IsSubscribed_=false;
		location.commonLocation.Followers_--;
		location.commonLocation.setConnection(null,0);

		DataService.sharedManager().followDataMngr.setNeedReload(true);
		DataService.sharedManager().userAccount.needMyDashboardUpdate=true;
	}

	@Override
	public void error(int errorCode)
	{
		location.commonLocation.setConnection(null, 0);

		Common.showSoapError(errorCode);
	}
}
