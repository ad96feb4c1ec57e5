/*
 * Handles the reply to following a location. Success logs user action 16 from the location's
 * connection slot 0 start time, marks it followed, adds one follower, clears the slot and flags
 * the follow list and dashboard for refresh. Errors only clear slot 0 and show the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class Subscribe implements IConst, SoapDelegateObj
{
	public LocationFull location;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		// Read before slot 0 is cleared below.
		long startTime=location.commonLocation.connection(0).startTime;
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(16, new Date(startTime));

		location.commonLocation.IsSubscribed_=true;
		location.commonLocation.Followers_++;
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
