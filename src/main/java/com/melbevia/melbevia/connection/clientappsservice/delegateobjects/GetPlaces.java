/*
 * Handles a locations-in-radius search reply for a CategoryFull. Each returned location is merged
 * into DataService's shared location cache and wrapped in a LocationFull bound to the category.
 * Each promo is merged into the shared promo cache and attached to its location. The batch is then
 * appended to the category. Afterwards the search is logged as a user action, whose type depends
 * on the parameters of the request still held in connection slot 0. Landing-page login and
 * register actions are completed or cancelled, and the connection is released last.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetLocationsInfoInRadius_v38;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;

public class GetPlaces implements IConst, SoapDelegateObj
{
	public boolean      isReloading;
	public CategoryFull browsedCategory;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (graph != null)
		{
            GetLocationsInfoInRadius_v38 results = new GetLocationsInfoInRadius_v38((SoapObject)graph);
            // Here the reset happens only when a reply arrived, so a reload with a null graph
            // keeps the old advertisers.
            if (isReloading)
            {
                browsedCategory.reset();
                browsedCategory.resetBrowseInfo(browsedCategory.browseManager().browseInfo);
            }
            
            ArrayList<LocationFull> advList = new ArrayList<LocationFull>();
            // advDict indexes the new locations by UserLocationID_ so promos can find their
            // location. With duplicate IDs both entries stay in advList, but the dictionary holds
            // only the later one.
            Hashtable<String, LocationFull> advDict = new Hashtable<String, LocationFull>();
            for (int i = 0; i < results.Locations_.length; i++)
            {
            	GetLocationsInfoInRadius_v38.Location theLocation = results.Locations_[i];
				// The shared cache entry is reused when present. Otherwise a new one is created
				// with the ID and registered before it is filled, so every view of this location
				// shares one object that the reply refreshes.
				LocationExt commonLocation = DataService.sharedManager().getCommonLocation(theLocation.UserLocationID_);
                if (commonLocation == null)
                {
                    commonLocation = new LocationExt();
                    commonLocation.UserLocationID_ = theLocation.UserLocationID_;
                    DataService.sharedManager().addCommonLocation(commonLocation);
                }
				theLocation.FillServerObject(commonLocation);
                
                LocationFull newLoc = new LocationFull(commonLocation);
                newLoc.databaseType = browsedCategory.databaseType();
                newLoc.myCategory = browsedCategory;
				newLoc.browseInfo = browsedCategory.browseInfo;
				newLoc.selectedDealsType = 0;
	            newLoc.promosCountNormal = theLocation.PromosCount_;
				newLoc.categoryID = theLocation.CategoryID_;
                newLoc.smartDealStatusID = theLocation.SmartDealStatusID_;
                // The coordinates are written onto a new android Location with an empty provider
                // name, which replaces any earlier position on the shared object.
                newLoc.commonLocation.location = new android.location.Location("");
                newLoc.commonLocation.location.setLongitude(theLocation.Longitude_);
                newLoc.commonLocation.location.setLatitude(theLocation.Latitude_);
				
				advList.add(newLoc);
				advDict.put(theLocation.UserLocationID_, newLoc);
            }
			
			// A promo whose location is not in this reply is skipped. When several promos share a
			// location, the last one processed becomes lastPromo.
			for (int i = 0; i < results.Promos_.length; i++)
			{
				GetLocationsInfoInRadius_v38.Promo thePromo = results.Promos_[i];
				LocationFull advLoc = advDict.get(thePromo.UserLocationID_);
				if (advLoc != null)
				{
					// Promos are cached under the decimal string of PromoID_, for example 42
					// becomes "42".
					PromoExt commonPromo = DataService.sharedManager().getCommonPromo(String.format("%d", thePromo.PromoID_));
					if (commonPromo == null)
					{
                        commonPromo = new PromoExt();
                        commonPromo.PromoID_ = thePromo.PromoID_;
						DataService.sharedManager().addCommonPromo(commonPromo);
					}
					
					thePromo.FillServerObject(commonPromo);
					PromoFull newPromo = new PromoFull(commonPromo);
                    // The promo takes the database type of the category that owns its location.
                    newPromo.commonPromo.databaseType = advLoc.databaseType;
					advLoc.lastPromo = newPromo;
				}
			}
			
            browsedCategory.moreAdvertisersAvailable = results.HasMore_;
            browsedCategory.appendAdvertisers(advList);
		}

        // Log the search as a user action chosen by which request parameters were sent
        int searchType = k_userActionOffersSearch;
        
        // The request must be read before setConnection(null, 0) at the end, because that call
        // releases slot 0.
        SoapObject request = browsedCategory.connection(0).mSoapClient;
        boolean hasCatIDProp = request.hasProperty("CategoryID");
        boolean hasSearchTextProp = request.hasProperty("text");
        
        // Both parameters give the compound type, CategoryID alone gives the by-category type,
        // text alone gives the by-keyword type, and neither gives the plain offers search.
        if (hasCatIDProp && hasSearchTextProp)
            searchType = k_userActionOffersSearchCompond;
        else if (hasCatIDProp)
            searchType = k_userActionOffersSearchByCat;
        else if (hasSearchTextProp)
            searchType = k_userActionOffersSearchByKeyword;
        
        // The action is timestamped with the request's start time, not with the time the reply
        // arrived.
        MelbeviaLog.sharedMelbeviaLog().AddUserAction(searchType, new Date(browsedCategory.connection(0).startTime));
		
		// Only when the default start screen is 0 do the pending login and register landing
		// actions complete here. error() cancels the same two actions.
		if (MelbeviaApplication.getAppStartDefaultScreen() == 0)
        {
            DataService.sharedManager().userAccount.CompleteLoginAndLandingPageAction();
            DataService.sharedManager().userAccount.CompleteRegisterAndLandingPageAction();
        }
		
		// A reload ends at status 1 and a paged load at status 2. This applies even when the graph
		// is null.
		browsedCategory.loadingStatus = isReloading ? 1 : 2;
		browsedCategory.setConnection(null, 0);
	}

	@Override
	public void error(int error) 
	{
        if (MelbeviaApplication.getAppStartDefaultScreen() == 0)
        {
            DataService.sharedManager().userAccount.CancelLoginAndLandingPageAction();
            DataService.sharedManager().userAccount.CancelRegisterAndLandingPageAction();
        }
		
		browsedCategory.loadingStatus = 5;
		browsedCategory.setConnection(null, 0);
		Common.showSoapError(error);
	}
}
