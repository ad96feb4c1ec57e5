/*
 * Fills an already existing PromoFull from a combined promo-and-location reply. The shared promo
 * and its own location's shared data are overwritten in place, the location gets fresh
 * coordinates, and the media list is rebuilt. Its commonPromo gets status 2 on success, and status
 * 5 on a null graph or on error, with the connection cleared in each case.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetPromoAndLocation implements IConst, SoapDelegateObj
{
	public PromoFull promo;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (graph != null)
		{
			com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoAndLocation results = new com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoAndLocation((SoapObject)graph);
			com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoAndLocation.Promo newPromo = results.ThePromo_;
			// FillServerObject writes into the existing shared objects, so other holders of the
			// same promo or location see the new data.
			newPromo.FillServerObject(promo.commonPromo);
			
			com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoAndLocation.Location newLoc = results.TheLocation_;
			newLoc.FillServerObject(promo.ownLocation.commonLocation);
            promo.ownLocation.commonLocation.location = new android.location.Location("");
            promo.ownLocation.commonLocation.location.setLongitude(newLoc.Longitude_);
            promo.ownLocation.commonLocation.location.setLatitude(newLoc.Latitude_);
            // This flag is set only here, after the location fields and coordinates are filled.
            promo.ownLocation.commonLocation.isInfoLoaded = true;
			
			// The list is always replaced, so a reply without media leaves an empty list rather
			// than the old media.
			promo.commonPromo.media = new ArrayList<Media>();
			if (results.Mediae_ != null)
			{
				for (int i = 0; i < results.Mediae_.length; i++)
				{
					com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoAndLocation.Media thisM = results.Mediae_[i];
					Media newM = new Media();
					thisM.FillServerObject(newM);
					promo.commonPromo.media.add(newM);
				}
			}
			
			promo.commonPromo.loadingStatus = 2;
			promo.commonPromo.setConnection(null, 0);
		}
		else
		{
			// A null graph is treated as a failure, but unlike error() no message is shown.
			promo.commonPromo.loadingStatus = 5;
			promo.commonPromo.setConnection(null, 0);
		}
	}

	@Override
	public void error(int error) 
	{
		promo.commonPromo.loadingStatus = 5;
		promo.commonPromo.setConnection(null, 0);
		Common.showSoapError(error);
	}
}
