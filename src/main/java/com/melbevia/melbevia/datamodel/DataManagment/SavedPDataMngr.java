/*
 * Keeps the user's saved promotions as one pseudo category whose advertisers are the locations
 * those promotions belong to. reloadAll and loadNextPage hand this manager to
 * ClientAppsService.GetSavedPromos, and each response is merged through appendContent, which
 * reuses or registers the shared LocationExt and PromoExt objects held by DataService. savedPromos
 * and savedPromosList hold the same PromoFull objects, the map for lookup by id and the list in
 * arrival order, while savedLocations holds one LocationFull per location id. Most inherited fetch
 * methods are empty here, so the browse machinery in BaseDataManager triggers no server call
 * through them.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetSavedPromos;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class SavedPDataMngr extends BaseDataManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by the promo id formatted with %d (PromoID_ 42 becomes "42"); appendContent uses it to
	 * skip repeated promos and to find the promo that a media entry belongs to.
	 */
	public LinkedHashMap<String, PromoFull> savedPromos;

	/**
	 * Keyed by UserLocationID_ exactly as received; promos look up their location here through the
	 * same field.
	 */
	public LinkedHashMap<String, LocationFull> savedLocations;
	
	public ArrayList<PromoFull> savedPromosList;
	
	/**
	 * Set from the last response's HasMore_; writeObject does not write it, so a deserialized
	 * manager has it false until new content arrives.
	 */
	public boolean hasMore;
	
	/**
	 * Added to the category's itemsLoaded once per response, whatever the number of promos
	 * actually received.
	 */
	public int pageSize = 20;
	
	/**
	 * Reads the three collections in the order writeObject writes them, and the orders must stay
	 * in step. pageSize is set by hand because field initializers do not run during
	 * deserialization.
	 */
	private void readObject(java.io.ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		this.pageSize = 20;
		this.savedPromosList = (ArrayList<PromoFull>) stream.readObject();
		this.savedPromos = (LinkedHashMap<String, PromoFull>) stream.readObject();
		this.savedLocations = (LinkedHashMap<String, LocationFull>) stream.readObject();
	}

	private void writeObject(java.io.ObjectOutputStream stream)
			throws IOException {
		stream.writeObject(this.savedPromosList);
		stream.writeObject(this.savedPromos);
		stream.writeObject(this.savedLocations);
	}
	
	public SavedPDataMngr() {
		initSavedCategory();
	}

	public SavedPDataMngr(int databaseType, Integer theManagerID) {
		super(databaseType, theManagerID);
		initSavedCategory();
	}
	
	/**
	 * Builds the single pseudo category (id 0, more advertisers available) and empty collections;
	 * reset and appendContent later work on mainCategory().
	 */
	public void initSavedCategory(){
		CategoryFull savedPromosCat = new CategoryFull();
		savedPromosCat.setBrowseManager(this);
		savedPromosCat.CategoryID_ = 0;
		savedPromosCat.Name_ = "TheSavedPromotionsFakeCategory";
		savedPromosCat.moreAdvertisersAvailable = true;
		
		savedPromosList = new ArrayList<PromoFull>();
		savedPromos = new LinkedHashMap<String, PromoFull>();
		savedLocations = new LinkedHashMap<String, LocationFull>();
		hasMore = true;
		
		this.addCategory(savedPromosCat);
	}
	
	@Override
	public void reloadAll(){
		// true asks the service for a full reload, while loadNextPage below passes false for the
		// next page.
		ClientAppsService.GetSavedPromos(this, true);
	}
	
	public void loadNextPage(){
		ClientAppsService.GetSavedPromos(this, false);
	}
	
	/**
	 * This and the other empty overrides make the base manager's requests for advertisers,
	 * details, browse info, search, UGCs, users and comments do nothing for this manager.
	 */
	@Override
	public void GetAdvertisersFromServer(CategoryFull cat, boolean loadNextPage) {
		return;
	}

	@Override
	public void GetAdvLocationPromosFromServer(LocationFull theLocation, boolean loadNextPage) {
		
		return;
	}

	@Override
	public void GetPromoDetailsFromServer(PromoFull thePromo) {
		return;
	}
	
	@Override
	public void GetPromoAndLocationFromServer(PromoFull thePromo){
		ClientAppsService.GetPromoAndLocation(thePromo);
	}

	@Override
	public void GetBrowseInfo() {
		return;
	}

	@Override
	public void GetSearchResults() {
		return;
	}

	@Override
	public void GetUgcDetailsFromServer(UgcFull anUgc) {
		return;
	}
	
	@Override
	public void GetUgcAndLocationFromServer(UgcFull anUgc){
		return;
	}

	@Override
	public void GetUserRecentUGCs(UserExt theUser, boolean reloading) {
		return;
	}

	@Override
	public void GetUserLocationsFromServer(UserExt theUser, boolean reloading) {
		return;
	}

	@Override
	public void GetCommentsForUGC(UgcFull theUGC, boolean reloading) {
		return;
	}
	
	/**
	 * Replaces the collections with new ones instead of clearing them, so code still holding the
	 * old map or list keeps the old contents.
	 */
	public void reset() {
		CategoryFull savedPromosCat = mainCategory();
		savedPromosCat.reset();
		savedPromosList = new ArrayList<PromoFull>();
		savedPromos = new LinkedHashMap<String, PromoFull>();
		savedLocations = new LinkedHashMap<String, LocationFull>();
		hasMore = true;
	}

	/**
	 * Locations are merged first because promos attach to them through savedLocations, and media
	 * come last because they attach through savedPromos.
	 */
	public void appendContent(GetSavedPromos someContent) {
		hasMore = someContent.HasMore_;
		
		GetSavedPromos.Promo[] receivedPromos = someContent.SavedPromos_;
		GetSavedPromos.Location[] receivedLocations = someContent.Locations_;
		GetSavedPromos.Media[] receivedMediae = someContent.Mediae_;
		
		//Blending Locations
		for( int i = 0 ; i < receivedLocations.length; i++)
		{
			GetSavedPromos.Location aLocationResult = receivedLocations[i];
			
			LocationExt loc = DataService.sharedManager().getCommonLocation(aLocationResult.UserLocationID_);
			if (loc == null){
				loc = new LocationExt();
				loc.UserLocationID_ = aLocationResult.UserLocationID_;
				DataService.sharedManager().addCommonLocation(loc);
			}
			
			// Copies server fields onto the shared location every time, so data is refreshed even
			// for a location that is already saved.
			aLocationResult.FillServerObject(loc);

			// Only the first sighting creates a LocationFull and adds it to the category's
			// advertisers, so a location sent on two pages is listed once.
			if ( !savedLocations.containsKey(aLocationResult.UserLocationID_) ) {
				LocationFull oneLocation = new LocationFull(loc);
				oneLocation.databaseType = this.mainCategory().databaseType();
				oneLocation.selectedDealsType = 0;
				oneLocation.browseInfo = this.mainCategory().browseInfo;
				oneLocation.myCategory = this.mainCategory();
				oneLocation.categoryID = aLocationResult.CategoryID_;
				
				savedLocations.put(aLocationResult.UserLocationID_, oneLocation);
				this.mainCategory().advertisers.add(oneLocation);
			}
		}
		
		// Blending Promotions
		for( int i = 0 ; i < receivedPromos.length; i++)
		{
			GetSavedPromos.Promo aPromoResult = receivedPromos[i];
			
			// A promo already saved is skipped entirely, so its shared data is not refreshed by a
			// later page.
			if(savedPromos.containsKey(String.format("%d", aPromoResult.PromoID_)))
				continue;
			
			PromoExt promo = DataService.sharedManager().getCommonPromo(String.format("%d", aPromoResult.PromoID_));
			if ( promo == null ){
				promo = new PromoExt();
				promo.PromoID_ = aPromoResult.PromoID_;
				
				DataService.sharedManager().addCommonPromo(promo);
			}
			
			aPromoResult.FillServerObject(promo);
			
			// Set even when the shared promo already existed in DataService.
			promo.needReload = true;
			
			PromoFull promoFul = new PromoFull(promo);
			
			savedPromos.put(String.format("%d", aPromoResult.PromoID_), promoFul);
			savedPromosList.add(promoFul);
			
			// A promo whose location is not in savedLocations is still kept in the list and map
			// but attached to no advertiser.
			LocationFull advLoc = savedLocations.get(aPromoResult.UserLocationID_);
			
			if( advLoc != null )
				advLoc.appendPromos(new ArrayList<PromoFull>(Arrays.asList(promoFul)));
			
		}
		
		// Media come last because they attach through savedPromos. Media for an unknown PromoID_
		// are dropped, and the rest replace the shared promo's media list, which is cleared the
		// first time the promo is met in this response.
		HashSet<PromoFull> mediaClearedPromos = new HashSet<PromoFull>();
		for( int i = 0 ; i < receivedMediae.length; i++)
		{
			GetSavedPromos.Media aMediaResult = receivedMediae[i];
			
			PromoFull curPromo = savedPromos.get(String.format("%d", aMediaResult.PromoID_));
			
			if( curPromo == null )
				continue;
			
			Media m = new Media();
			aMediaResult.FillServerObject(m);
			if( mediaClearedPromos.add(curPromo) )
				curPromo.commonPromo.media.clear();
			curPromo.commonPromo.media.add(m);
		}
		
		CategoryFull savedPromosCat = this.mainCategory();
		// After two responses itemsLoaded has grown by 40, even if the second one held only 3
		// promos.
		savedPromosCat.itemsLoaded += this.pageSize;
	}
	
	/**
	 * After asking the service to save, subscribes to the promo's location through followDataMngr,
	 * but only when the promo has a location whose IsSubscribed_ is false.
	 */
	public void SavePromo(PromoFull savedPromotion){
		ClientAppsService.save(savedPromotion);
		
		if(savedPromotion.ownLocation != null &&
		   savedPromotion.ownLocation != null &&
		   !savedPromotion.ownLocation.commonLocation.IsSubscribed_ )
			DataService.sharedManager().followDataMngr.subscribeToAdvLocation(savedPromotion.ownLocation);
			
	};
	
	/**
	 * Only asks the service; the local collections are left unchanged here.
	 */
	public void UnSavePromo(PromoFull savedPromotion){
		ClientAppsService.unSave(savedPromotion);
	};
}
