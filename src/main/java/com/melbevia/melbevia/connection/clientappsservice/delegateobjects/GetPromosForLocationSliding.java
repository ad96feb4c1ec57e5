/*
 * Fills a browsed location's promo list from one page of a sliding promo reply. Each promo is
 * resolved against the shared promo cache, wrapped in a PromoFull and indexed by its ID string;
 * media rows are then routed to their promo by PromoID_, and finally the location is refreshed and
 * the page appended. browsedLocation must be set before either callback runs, and both end by
 * calling its setConnection(null, 0).
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromosForLocationSliding_v43;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class GetPromosForLocationSliding implements IConst, SoapDelegateObj {
	
	public LocationFull	browsedLocation;
	public boolean		isReloading;
	
	public void adaptSoapGraph(Object obj) 
	{
		// Resetting happens before parsing, so a reload whose reply is null still leaves the promo
		// list emptied; the UGC delegate resets with 1 instead.
		if (isReloading)
			browsedLocation.reset(0);
		
		if (obj != null) {
			GetPromosForLocationSliding_v43 result = new GetPromosForLocationSliding_v43((SoapObject) obj);
			GetPromosForLocationSliding_v43.Media[] receivedMediae = result.Mediae_;
			ArrayList<PromoFull> promos = new ArrayList<PromoFull>();
			LinkedHashMap<String, PromoFull> promosDict = new LinkedHashMap<String, PromoFull>();
			for (int i=0; i<result.Promos_.length; i++) 
			{
				GetPromosForLocationSliding_v43.Promo gl = result.Promos_[i];
				// IDs are formatted with "%d", e.g. 17 becomes "17"; the dictionary uses the same
				// format so media lookups match.
				PromoExt p = DataService.sharedManager().getCommonPromo(String.format("%d", gl.PromoID_));
				if (p == null) {
					p = new PromoExt();
					p.PromoID_ = gl.PromoID_;
					DataService.sharedManager().addCommonPromo(p);
				}
				gl.FillServerObject(p);
				PromoFull pf = new PromoFull(p);
				pf.commonPromo.media = new ArrayList<Media>();
				// Promos inherit the database type of the location being browsed.
				pf.commonPromo.databaseType = browsedLocation.databaseType;
				promos.add(pf);
				promosDict.put(String.format("%d", gl.PromoID_), pf);
				p.loadingStatus = 2;
				p.needReload = false;
			}
			
			// Media whose PromoID_ is not among this page's promos are dropped.
			for (int i=0; i<receivedMediae.length; i++)
			{
				GetPromosForLocationSliding_v43.Media ml = receivedMediae[i];
				PromoFull promo = promosDict.get(String.format("%d", ml.PromoID_));
				if (promo != null) {
					Media media = new Media();
					ml.FillServerObject(media);
					promo.commonPromo.media.add(media);
				}
			}
			
			result.TheLocation_.FillServerObject(browsedLocation.commonLocation);
			browsedLocation.selectedPromoIndex = 0;
			// Records whether the server reports more promos after this page.
			browsedLocation.morePromotionsAvailableNormal = result.HasMore_;
			browsedLocation.appendPromos(promos);
			browsedLocation.commonLocation.isInfoLoaded = true;
			
		}
		// Status 2 with 0 is set even for a null reply; the error path sets 5 instead.
		browsedLocation.setLoadingStatus(2, 0);
		browsedLocation.setConnection(null, 0);
	}
	
	public void error(int errCode) 
	{
		browsedLocation.setLoadingStatus(5, 0);
		browsedLocation.setConnection(null, 0);
		Common.showSoapError(errCode);
	}
}
