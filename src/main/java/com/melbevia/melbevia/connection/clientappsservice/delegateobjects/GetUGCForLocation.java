/*
 * Fills a browsed location's UGC list from a reply. Each UGC is resolved against the shared UGC
 * cache, refreshed and wrapped; authors are refreshed in the user cache and recorded in the
 * location's ugcAuthors map; the optional location block updates the UGC count and location data
 * before the list is appended. Both paths end by calling setConnection(null, 0) on
 * browsedLocation.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUGCsForLocation;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetUGCForLocation implements IConst, SoapDelegateObj {
	
	/**
	 * Must be set before a callback; every step writes into it.
	 */
	public LocationFull	browsedLocation;
	public boolean		isReloading;
	
	public void adaptSoapGraph(Object obj) 
	{
		// Clears before parsing, using reset(1) where the promo delegate uses reset(0).
		if (isReloading)
			browsedLocation.reset(1);
		
		if (obj != null) {
			GetUGCsForLocation result = new GetUGCsForLocation((SoapObject) obj);
			ArrayList<UgcFull> ugc = new ArrayList<UgcFull>();
			for (int i=0; i<result.UGCs_.length; i++) 
			{
				GetUGCsForLocation.UGC gl = result.UGCs_[i];
				
				// Keyed by the "%d" string of the ID, e.g. 8 becomes "8".
				UgcExt ue = DataService.sharedManager().getCommonUgc(String.format("%d", gl.UGCID_));
				if (ue == null) {
					ue = new UgcExt();
					ue.UGCID_ = gl.UGCID_;
					// The database type is copied only for a newly cached UGC; an existing entry
					// keeps its own.
					ue.databaseType = browsedLocation.databaseType;
					DataService.sharedManager().addCommonUgc(ue);
				}
				gl.FillServerObject(ue);
				// Every UGC in the reply is flagged for reload of itself and its comments, whether
				// new or cached.
				ue.needReload = true;
				ue.commentsNeedReload = true;
				
				UgcFull file = new UgcFull(ue);
				ugc.add(file);
			}
			// Users are matched to the cache by UserID_ and created with that ID when missing.
			for (int i=0; i<result.Users_.length; i++)
			{
				GetUGCsForLocation.User ul = result.Users_[i];
				UserExt u = DataService.sharedManager().getCommonUser(ul.UserID_);
				if (u == null) {
					u = new UserExt();
					u.UserID_ = ul.UserID_;
					DataService.sharedManager().addCommonUser(u);
				}
				ul.FillServerObject(u);
				// The first author stored for an ID is kept; later ones are not added.
				if (!browsedLocation.ugcAuthors.containsKey(ul.UserID_))
					browsedLocation.ugcAuthors.put(ul.UserID_, u);
			}

			// The location block is optional, so the count and location data change only when it
			// is present.
			if (result.TheLocation_ != null) {
				browsedLocation.promosCountUGC = result.TheLocation_.UGCsCount_;
				result.TheLocation_.FillServerObject(browsedLocation.commonLocation);
			}
			
			// Selection returns to the first entry before the new UGCs are appended.
			browsedLocation.selectedPromoIndex = 0;
			browsedLocation.appendPromosUGC(ugc);
			browsedLocation.commonLocation.isInfoLoaded = true;
			
		}
		// Status 2 with 1 is set even for a null reply; errors set 5 with 1.
		browsedLocation.setLoadingStatus(2, 1);
		browsedLocation.setConnection(null, 0);
	}
	
	/**
	 * Leaves the current list in place and only updates status and connection before showing the
	 * error.
	 */
	public void error(int errCode) 
	{
		browsedLocation.setLoadingStatus(5, 1);
		browsedLocation.setConnection(null, 0);
		Common.showSoapError(errCode);
	}
}
