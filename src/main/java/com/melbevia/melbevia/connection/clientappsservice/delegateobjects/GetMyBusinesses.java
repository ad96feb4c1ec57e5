/*
 * Builds the list of the user's business locations for a category and attaches each location's
 * latest promo. Locations are merged into shared location objects by user location ID and wrapped
 * in new LocationFull entries that carry counts, category and coordinates. A map from that ID to
 * each entry lets the promo pass find its location. The page is appended with its has-more flag.
 * Loading status ends at 2, at 1 after a reload, or at 5 on error, with setConnection(null, 0) in
 * each case.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.location.Location;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyBusinesses_v38;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class GetMyBusinesses implements SoapDelegateObj, IConst
{
	public CategoryFull browsedCategory;
	public boolean isReloading;

	public GetMyBusinesses() 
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
		GetMyBusinesses_v38 soapRes = null;

		if (soapReq != null)
		{
			soapRes = new GetMyBusinesses_v38((SoapObject)soapReq);
			// The reset happens only when a reply arrived, so a reload with a null reply keeps the
			// old list.
			if (isReloading) 
			{
				browsedCategory.reset();
				browsedCategory.resetBrowseInfo(browsedCategory.browseManager().browseInfo);
			}

			ArrayList<LocationFull> newAdvertisers = new ArrayList<LocationFull>();
			LinkedHashMap<String, LocationFull> locationsDictionary = new LinkedHashMap<String, LocationFull>();

			for (int i = 0; i < soapRes.BusinessLocations_.length; i ++)
			{
				GetMyBusinesses_v38.Location bL = soapRes.BusinessLocations_[i];

				LocationExt businessLocation = DataService.sharedManager().getCommonLocation(bL.UserLocationID_);
				if (businessLocation == null) 
				{
					// A new location is filled but not registered in the shared store, unlike the
					// promo pass below, so the next load creates it again.
					businessLocation = new LocationExt();
				}
				bL.FillServerObject(businessLocation);

				LocationFull adv = new LocationFull(businessLocation);
				adv.databaseType = browsedCategory.databaseType();
				adv.myCategory = browsedCategory;
				adv.browseInfo = browsedCategory.browseInfo;
				adv.selectedDealsType = 0;
				adv.unreadCountNormal = bL.UnreadPromosCount_;
				adv.promosCountNormal = bL.PromosCount_;
				adv.categoryID = bL.CategoryID_;
				adv.smartDealStatusID = bL.SmartDealStatusID_;
				adv.commonLocation.location = new Location("");
				adv.commonLocation.location.setLongitude(bL.Longitude_); 				
				adv.commonLocation.location.setLatitude(bL.Latitude_);
				
				newAdvertisers.add(adv);
				locationsDictionary.put(bL.UserLocationID_, adv);				
			}
			
			for (int i = 0; i < soapRes.Promos_.length; i ++)
			{
				GetMyBusinesses_v38.Promo pH = soapRes.Promos_[i];
				
				// Promos whose location ID is not in this page are skipped.
				LocationFull mappedLocation = locationsDictionary.get(pH.UserLocationID_);
				if (mappedLocation != null)
				{
					PromoExt commonPromo = DataService.sharedManager().getCommonPromo(String.format("%d", pH.PromoID_));
					if (commonPromo == null)
					{
						commonPromo = new PromoExt();
						commonPromo.PromoID_ = pH.PromoID_;
						DataService.sharedManager().addCommonPromo(commonPromo);
					}
					pH.FillServerObject(commonPromo);
					PromoFull fullPromo = new PromoFull(commonPromo);
					fullPromo.commonPromo.databaseType = mappedLocation.databaseType;
					// Each matching promo overwrites lastPromo, so when several share a location
					// the one latest in the reply is kept; for promos A then B at one location, B
					// remains.
					mappedLocation.lastPromo = fullPromo;
				}
			}						

			browsedCategory.appendAdvertisers(newAdvertisers);
			browsedCategory.moreAdvertisersAvailable = soapRes.HasMore_;					
		}

		browsedCategory.loadingStatus = !isReloading ? 2 : 1;
		browsedCategory.setConnection(null, 0);
	}
}
