/*
 * Turns a page of user-added locations into list entries of a browsed category. Each result row is
 * merged into a shared location found by its PID, or created and registered when absent. That
 * location is wrapped in a new LocationFull tied to the category and its browse info, with a
 * position built from the row's coordinates. The page is appended and the has-more flag copied.
 * Both callbacks end with setConnection(null, 0) on the category, and error sets loading status 5.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.location.Location;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUGCLocationsInRadius;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetAddUGCLocations implements SoapDelegateObj, IConst
{
	/**
	 * Both callbacks dereference this, so it must be set before either one runs.
	 */
	public CategoryFull browsedCategory;
	public boolean isReloading;

	public GetAddUGCLocations() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		browsedCategory.loadingStatus = 5;
		browsedCategory.setConnection(null, 0);
		Common.showSoapError(errorCode);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		GetUGCLocationsInRadius soapRes = null;

		if (soapReq != null)
		{
			soapRes = new GetUGCLocationsInRadius((SoapObject)soapReq);
			// Reloading clears the category before the new page is appended, so a reload replaces
			// the list instead of extending it. A null reply skips this step and keeps the old
			// entries.
			if (isReloading) 
			{
				browsedCategory.reset();
				browsedCategory.resetBrowseInfo(browsedCategory.browseManager().browseInfo);
			}

			ArrayList<LocationFull> newAdvertisers = new ArrayList<LocationFull>();

			for (int i = 0; i < soapRes.Locations_.length; i++)
			{
				GetUGCLocationsInRadius.Location uH = soapRes.Locations_[i];

				LocationExt commonLocation = DataService.sharedManager().getCommonLocation("" + uH.PID_);
				if (commonLocation == null)
				{
					commonLocation = new LocationExt();
					commonLocation.PID_ = uH.PID_;
					DataService.sharedManager().addCommonLocation(commonLocation);
				}
				uH.FillServerObject(commonLocation);
				
				LocationFull adv = new LocationFull(commonLocation);
				adv.selectedDealsType = 1;
				adv.databaseType = browsedCategory.databaseType();
				adv.myCategory = browsedCategory;
				adv.browseInfo = browsedCategory.browseInfo;
				adv.categoryID = uH.CategoryID_;
				adv.commonLocation.location = new Location("");
				adv.commonLocation.location.setLongitude(uH.Longitude_); 				
				adv.commonLocation.location.setLatitude(uH.Latitude_);
								
				newAdvertisers.add(adv);
			}

			browsedCategory.moreAdvertisersAvailable = soapRes.HasMore_;
			browsedCategory.appendAdvertisers(newAdvertisers);
		}

		browsedCategory.loadingStatus = !isReloading ? 2 : 1;
		browsedCategory.setConnection(null, 0);
	}
}
