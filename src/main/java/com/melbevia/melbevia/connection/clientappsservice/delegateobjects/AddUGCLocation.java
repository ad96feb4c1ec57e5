/*
 * Handles the reply to adding a new location. The reply's text is parsed as the new PID_, and the
 * pending added location in DataService gets an android Location built from its stored latitude
 * and longitude. The added-places count is then incremented and the nearby and added-places data
 * are flagged for reload. addedLocationSuccess records the outcome: true here, false in error.
 * Both paths set the DataService add-location connection to null.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.location.Location;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class AddUGCLocation implements IConst, SoapDelegateObj
{
	public LocationFull location;
	
	public void adaptSoapGraph(Object graph)
	{
        // The start time is read before the connection is set to null at the end.
        long startTime = DataService.sharedManager().connection(DataService.k_addLocationConnection).startTime;
        MelbeviaLog.sharedMelbeviaLog().AddUserAction(12, new Date(startTime));
		
        DataService.sharedManager().addedLocation.commonLocation.location = new Location("");
		DataService.sharedManager().addedLocation.commonLocation.location.setLongitude(DataService.sharedManager().addedLocation.commonLocation.Longitude_);
		DataService.sharedManager().addedLocation.commonLocation.location.setLatitude(DataService.sharedManager().addedLocation.commonLocation.Latitude_);
		DataService.sharedManager().addedLocation.commonLocation.PID_ = Long.valueOf(graph.toString());
		
		DataService.sharedManager().userAccount.addedPlacesCount++;
		
		DataService.sharedManager().addedLocationSuccess = true;
		DataService.sharedManager().nearbyDataMngrLocalizeFull.setNeedReload(true);
		
		DataService.sharedManager().userAccount.ownUserExt.addedPlacesCat.needReload = true;
		
		DataService.sharedManager().setConnection(null, DataService.k_addLocationConnection);
	}

	public void error(int errorCode)
	{
		Common.showSoapError(errorCode);
		DataService.sharedManager().addedLocationSuccess = false;
		DataService.sharedManager().setConnection(null, DataService.k_addLocationConnection);
	}

}
