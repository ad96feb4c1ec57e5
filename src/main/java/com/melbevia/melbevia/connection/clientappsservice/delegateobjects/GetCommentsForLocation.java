/*
 * Loads a page of user posts for one location, together with the users who wrote them. Posts and
 * users are each merged into shared objects keyed by ID, created and registered when absent, so
 * every holder of the same ID sees the update. Posts are wrapped and appended to the location,
 * authors go into its author map, and the reply's location data refills its shared location.
 * Success sets loading status 2 and error sets 5, each with second argument 1, and both end with
 * setConnection(null, 0).
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetCommentsForLocation_20150507;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetCommentsForLocation implements SoapDelegateObj, IConst
{
	public LocationFull browsedLocation;
	public boolean isReloading;

	public GetCommentsForLocation() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		browsedLocation.setLoadingStatus(5, 1);
		browsedLocation.setConnection(null, 0);
		Common.showSoapError(errorCode);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		// The reset comes before the null check, so a reload with a null reply still empties the
		// location's posts.
		if (isReloading)
		{
			browsedLocation.reset(1);
		}

		if (soapReq != null)
		{
			GetCommentsForLocation_20150507 soapRes = new GetCommentsForLocation_20150507((SoapObject)soapReq);
			ArrayList<UgcFull> newUGCs = new ArrayList<UgcFull>();

			// Preparing data structures for new ugcs
			for (int i = 0; i < soapRes.UGCs_.length; i++)
			{
				GetCommentsForLocation_20150507.UGC uH = soapRes.UGCs_[i];

				// The lookup takes a string, so the numeric ID is formatted with %d.
				UgcExt commonUgc = DataService.sharedManager().getCommonUgc(String.format("%d", uH.UGCID_));
				if (commonUgc == null)
				{
					commonUgc = new UgcExt();
					commonUgc.UGCID_ = uH.UGCID_;
					commonUgc.databaseType = browsedLocation.databaseType;
					DataService.sharedManager().addCommonUgc(commonUgc);
				}
				uH.FillServerObject(commonUgc);
				UgcFull ugc = new UgcFull(commonUgc);
				newUGCs.add(ugc);
			}

			// Preparing data structures for new user info
			for (int i = 0; i < soapRes.Users_.length; i++)
			{
				GetCommentsForLocation_20150507.User uH = soapRes.Users_[i];

				UserExt commonUser = DataService.sharedManager().getCommonUser(uH.UserID_);
				if (commonUser == null)
				{
					commonUser = new UserExt();
					commonUser.UserID_ = uH.UserID_;
					DataService.sharedManager().addCommonUser(commonUser);
				}
				uH.FillServerObject(commonUser);
				
				// An author already in the map is kept, so the first entry for a user ID wins.
				if (!browsedLocation.ugcAuthors.containsKey(uH.UserID_)) browsedLocation.ugcAuthors.put(uH.UserID_, commonUser);
			}

			soapRes.TheLocation_.FillServerObject(browsedLocation.commonLocation);
			browsedLocation.selectedPromoIndex = 0;
			browsedLocation.morePromotionsAvailableUGC = soapRes.HasMore_;
			browsedLocation.appendPromosUGC(newUGCs);
			browsedLocation.commonLocation.isInfoLoaded = true;
		}

		browsedLocation.setLoadingStatus(2, 1);
		browsedLocation.setConnection(null, 0);
	}
}
