/*
 * Resolves a promo reached through a URL. If the server reports the promo as expired, only a
 * message naming the location is shown. Otherwise the promo and its location are merged into
 * DataService's shared caches and linked together, media is rebuilt, and the results are published
 * on DataService for the QR-code flow. Every path ends by clearing DataService's slot-1
 * connection, and errors also show a message.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.app.Activity;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoAndLocationFromUrl_v44;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.ksoap2.serialization.SoapObject;

public class GetPromoFromURL implements IConst, SoapDelegateObj
{
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (graph != null)
		{
            GetPromoAndLocationFromUrl_v44 results = new GetPromoAndLocationFromUrl_v44((SoapObject)graph);
            if (results.IsPromoExpired_)
            {
                String locationName;
                // A cached location is refreshed from the reply and supplies the name. Otherwise
                // the name comes straight from the reply, and the cache is left untouched.
                LocationExt theCommonLocation = DataService.sharedManager().getCommonLocation(results.TheLocation_.UserLocationID_);
                if (theCommonLocation == null)
                    locationName = results.TheLocation_.LocationName_;
                else
                {
                    results.TheLocation_.FillServerObject(theCommonLocation);
                    locationName = theCommonLocation.LocationName_;
                }
                
                Activity activity = MelbeviaApplication.getFrontOrLastActivity();
                // The first "%@" in the resource text is replaced with the name. quoteReplacement
                // keeps any "$" or "\" in the name literal, and a null name becomes an empty
                // string. Without an activity, nothing is shown.
                if (activity != null)
	    			Common.showMessage(activity.getString(R.string.err_scanned_promo_expired).replaceFirst("%@", Matcher.quoteReplacement(locationName == null ? "" : locationName)));
            }
            else
            {
                // The cache key is the decimal text of PromoID_, the same form GetPlaces uses.
                PromoExt commonPromo = DataService.sharedManager().getCommonPromo(String.valueOf(results.ThePromo_.PromoID_));
                if (commonPromo == null)
                {
                    commonPromo = new PromoExt();
                    DataService.sharedManager().addCommonPromo(commonPromo);
                }
                
                results.ThePromo_.FillServerObject(commonPromo);
                // Status 2 and database type 0 are set after FillServerObject, so they override
                // whatever the fill wrote.
                commonPromo.loadingStatus = 2;
                commonPromo.databaseType = 0;
                PromoFull newPromo = new PromoFull(commonPromo);
                
                LocationExt commonLocation = DataService.sharedManager().getCommonLocation(results.TheLocation_.UserLocationID_);
                if (commonLocation == null)
                {
                    commonLocation = new LocationExt();
                    DataService.sharedManager().addCommonLocation(commonLocation);
                }
                
                results.TheLocation_.FillServerObject(commonLocation);
                LocationFull newLocation = new LocationFull(commonLocation);
                newLocation.commonLocation.location = new android.location.Location("");
                newLocation.commonLocation.location.setLongitude(results.TheLocation_.Longitude_);
                newLocation.commonLocation.location.setLatitude(results.TheLocation_.Latitude_);
                newLocation.commonLocation.isInfoLoaded = true;
                // The location uses the nearby manager's browse info rather than a category's
                // browse info.
                newLocation.browseInfo = DataService.sharedManager().nearbyDataMngr.browseInfo;
                newPromo.ownLocation = newLocation;
                
                newPromo.commonPromo.media = new ArrayList<Media>();
                if (results.Mediae_ != null)
                {
                    for (int i = 0; i < results.Mediae_.length; i++)
                    {
                        GetPromoAndLocationFromUrl_v44.Media thisM = results.Mediae_[i];
                        Media newM = new Media();
                        thisM.FillServerObject(newM);
                        newPromo.commonPromo.media.add(newM);
                    }
                }
                
                // The promo and location are stored as a pair for whoever reads the QR-code
                // result, and they replace any earlier scan.
                DataService.sharedManager().promoFromQRCode = newPromo;
                DataService.sharedManager().locationFromQRCode = newLocation;
                
                DataService.sharedManager().EmployeeQRs_URLsToDealsID = results.EmployeeQRs_URLsToDealsID_;
            }
		}
		
		// This runs after both the expired and the loaded branch, and also when the graph is null.
		DataService.sharedManager().setConnection(null, 1);
	}

	@Override
	public void error(int error) 
	{
		DataService.sharedManager().setConnection(null, 1);
		Common.showSoapError(error);
	}
}
