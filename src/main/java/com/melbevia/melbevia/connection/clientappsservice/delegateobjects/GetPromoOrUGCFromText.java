/*
 * Turns the SOAP reply for a promo or UGC looked up from text into cached model objects held by
 * the DataService singleton. A promo with a positive ID is handled first; otherwise a UGC with a
 * positive ID; otherwise nothing is stored. Each branch reuses or registers the shared promo or
 * UGC entry, its location and, for UGC, its author, fills them from the reply, wraps them in Full
 * objects and publishes them in the promoFromText or ugcFromText, locationFromText and
 * userFromText fields. Success and error both end by calling setConnection(null, 2) on
 * DataService.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.app.Activity;
import android.location.Location;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromoOrUGCFromNotification_v44;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.ksoap2.serialization.SoapObject;

public class GetPromoOrUGCFromText implements IConst, SoapDelegateObj {
	
	/**
	 * obj is the raw SoapObject; a null reply skips all parsing but still reaches the final
	 * setConnection call.
	 */
	public void adaptSoapGraph(Object obj) 
	{
		if (obj != null) {
			GetPromoOrUGCFromNotification_v44 result = new GetPromoOrUGCFromNotification_v44((SoapObject) obj);
			
			// A positive promo ID wins, so a reply carrying both a valid promo and a UGC is
			// handled only as a promo; an ID of 0 or less counts as absent.
			if ((result.ThePromo_ != null) && (result.ThePromo_.PromoID_ > 0))
			{
				// An expired promo stores nothing and only tells the user, naming its location;
				// this path reads TheLocation_ without a null check.
				if (result.IsPromoExpired_) {
					String locationName;
					// A cached location is first refreshed from the reply and its name used;
					// without one, the reply's own name is used and no location is added to the
					// cache.
					LocationExt loc = DataService.sharedManager().getCommonLocation(result.TheLocation_.UserLocationID_);
					if (loc == null)
						locationName = result.TheLocation_.LocationName_;
					else {
						result.TheLocation_.FillServerObject(loc);
						locationName = loc.LocationName_;
					}
					Activity act = MelbeviaApplication.getFrontOrLastActivity();
					// The message is skipped when no activity is available. quoteReplacement stops
					// a '$' or '\' in the name from being read as a group reference by
					// replaceFirst, and a null name becomes an empty string.
					if (act != null)
						Common.showMessage(act.getString(R.string.err_scanned_promo_expired).replaceFirst("%@", Matcher.quoteReplacement(locationName != null ? locationName : "")));
				}
				else {
					// The cache is keyed by the decimal string of the ID, e.g. 42 becomes "42";
					// when the promo is missing, a new empty PromoExt is added and then filled
					// below.
					PromoExt p = DataService.sharedManager().getCommonPromo(result.ThePromo_.PromoID_ + "");
					if (p == null) {
						p = new PromoExt();
						DataService.sharedManager().addCommonPromo(p);
					}
					result.ThePromo_.FillServerObject(p);
					// Set after FillServerObject, so these values stand whatever filling wrote.
					p.loadingStatus = 2;
					p.databaseType = 0; 
					PromoFull pr = new PromoFull(p);
					
					LocationExt l = DataService.sharedManager().getCommonLocation(result.TheLocation_.UserLocationID_);
					if (l == null) {
						l = new LocationExt();
						DataService.sharedManager().addCommonLocation(l);
					}
					result.TheLocation_.FillServerObject(l);
					LocationFull lf = new LocationFull(l);
					// Builds an android Location with an empty provider name from the reply's
					// coordinates.
					lf.commonLocation.location = new Location("");
					lf.commonLocation.location.setLongitude(result.TheLocation_.Longitude_);
					lf.commonLocation.location.setLatitude(result.TheLocation_.Latitude_);
					lf.commonLocation.isInfoLoaded = true;
					// The promo path always takes nearbyDataMngr browse info and databaseType 0;
					// the UGC path below chooses by the location's IDs.
					lf.browseInfo = DataService.sharedManager().nearbyDataMngr.browseInfo;
					lf.databaseType = 0;
					pr.ownLocation = lf;
					
					// A fresh list is used on each reply so media never pile up across lookups;
					// every Mediae_ row is attached to this one promo.
					pr.commonPromo.media = new ArrayList<Media>();
					if (result.Mediae_ != null) {
						for(GetPromoOrUGCFromNotification_v44.Media media : result.Mediae_)
						{
							Media m = new Media();
							media.FillServerObject(m);
							pr.commonPromo.media.add(m);
						}
					}
					
					DataService.sharedManager().promoFromText = pr;
					DataService.sharedManager().locationFromText = lf;
				}
			}
			else if ((result.TheUGC_ != null) && (result.TheUGC_.UGCID_ > 0))
			{
				// Mirrors the promo branch, but has no expiry check and attaches an author.
				UgcExt p = DataService.sharedManager().getCommonUgc(result.TheUGC_.UGCID_ + "");
				if (p == null) {
					p = new UgcExt();
					DataService.sharedManager().addCommonUgc(p);
				}
				result.TheUGC_.FillServerObject(p);
				p.loadingStatus = 2;
				UgcFull pr = new UgcFull(p);
				
				LocationExt l = DataService.sharedManager().getCommonLocation(result.TheLocation_.UserLocationID_);
				if (l == null) {
					l = new LocationExt();
					DataService.sharedManager().addCommonLocation(l);
				}
				result.TheLocation_.FillServerObject(l);
				LocationFull lf = new LocationFull(l);
				lf.commonLocation.location = new Location("");
				lf.commonLocation.location.setLongitude(result.TheLocation_.Longitude_);
				lf.commonLocation.location.setLatitude(result.TheLocation_.Latitude_);
				lf.commonLocation.isInfoLoaded = true;
				// A non-empty UserLocationID_ selects nearbyDataMngr and type 0 for both location
				// and UGC; otherwise a positive PID_ selects nearbyDataMngrLocalize and type 1; if
				// neither holds, both stay as constructed.
				if ((l.UserLocationID_ != null) && (l.UserLocationID_.length() > 0)) {
					lf.browseInfo = DataService.sharedManager().nearbyDataMngr.browseInfo;
					lf.databaseType = 0;
					p.databaseType = 0;
				}
				else if (l.PID_ > 0) {
					lf.browseInfo = DataService.sharedManager().nearbyDataMngrLocalize.browseInfo;
					lf.databaseType = 1;
					p.databaseType = 1;
				}
				pr.ownLocation = lf;
				
				pr.commonUgc.media = new ArrayList<Media>();
				if (result.Mediae_ != null) {
					for(GetPromoOrUGCFromNotification_v44.Media media : result.Mediae_)
					{
						Media m = new Media();
						media.FillServerObject(m);
						pr.commonUgc.media.add(m);
					}
				}
				
				// The author is looked up by the UGC's AuthorID_ but filled from TheUser_; a new
				// user gets its ID set before it is added to the cache.
				UserExt u = DataService.sharedManager().getCommonUser(result.TheUGC_.AuthorID_);
				if (u == null) {
					u = new UserExt();
					u.UserID_ = result.TheUGC_.AuthorID_;
					DataService.sharedManager().addCommonUser(u);
				}
				result.TheUser_.FillServerObject(u);
				// An existing entry for the same ID is kept, so only a missing author is added.
				if (!lf.ugcAuthors.containsKey(u.UserID_))
					lf.ugcAuthors.put(u.UserID_, u);
				
				DataService.sharedManager().ugcFromText = pr;
				DataService.sharedManager().locationFromText = lf;
				DataService.sharedManager().userFromText = u;
			}
		}
		
		// Reached for a null reply and for both branches, so the connection is always cleared on
		// success.
		DataService.sharedManager().setConnection(null, 2);
	}
	
	/**
	 * Clears the connection before showing the error for errCode.
	 */
	public void error(int errCode) 
	{
		DataService.sharedManager().setConnection(null, 2);
		Common.showSoapError(errCode);
	}
}
