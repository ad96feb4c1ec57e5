/*
 * Concrete manager that turns each Get hook into a ClientAppsService call. The database type
 * chooses between promos and UGCs for a location, and between offers info and finds info for
 * browsing. Four hooks are left empty, so the matching fill methods still clear their flags and
 * return true without any request. The search category is given a fixed name in both constructors
 * and after deserialization.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Object that stores and retrieves incoming information about categories and locations from server and manages other class'es connection to server.
 */
public class CategoriesDataMngr extends BaseDataManager implements Serializable {

	private static final long serialVersionUID = 1L;
	
	//---------------------------------------------------- Serializable stuff ----------------------------------------------------//	
	
	public CategoriesDataMngr(){
		super();
		// Both constructors name the search category; readObject does the same because the base
		// readObject rebuilds it without a name.
		searchResultCat.Name_ = "TheBrowseSearchResultsFakeCategory";
	}
	
	public CategoriesDataMngr(int databaseType, Integer managerID){
		super(databaseType, managerID);
		searchResultCat.Name_ = "TheBrowseSearchResultsFakeCategory";
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Java serialization runs the base readObject before this one, so the rebuilt search
		// category already exists here and only needs its name again.
		searchResultCat.Name_ = "TheBrowseSearchResultsFakeCategory";
	}	

	/**
	 * Writes nothing, since this class adds no fields and the base writeObject stores all state.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
	}
	
	//-------------------------------------------------- Server communication ---------------------------------------------------//

	@Override
	public void reloadAll() {
		// Requests categories, then search results, then browse info; the search request only goes
		// out when a search word is set.
		ClientAppsService.GetCategories(this);
		GetSearchResults();
		GetBrowseInfo();
	}
	
	public void appendCategories(ArrayList<CategoryFull> otherCategories){
		// Starts a new list, so earlier categories are dropped, and equal duplicates within
		// otherCategories are skipped by addCategory.
		categories = new ArrayList<CategoryFull>();
		for (CategoryFull curCat : otherCategories){
			curCat.setBrowseManager(this);
			addCategory(curCat);
		}
	}

	@Override
	public void GetAdvertisersFromServer(CategoryFull category, boolean isReloading) {
		ClientAppsService.GetPlaces(category, isReloading);
	}

	@Override
	public void GetAdvLocationPromosFromServer(LocationFull advLocation, boolean isReloading) {
		// Database type 0 loads promos for deals type 0 and UGCs for deals type 1, and nothing for
		// other deals types; type 1 always loads UGCs, and any other type loads nothing.
		if (advLocation.databaseType == 0) {
			if (advLocation.selectedDealsType == 0){
				ClientAppsService.GetLocationPromos(advLocation, isReloading);
			} else if (advLocation.selectedDealsType == 1){
				ClientAppsService.GetLocationUGCs(advLocation, isReloading);
			} 
		}
		else if (advLocation.databaseType == 1) {
			ClientAppsService.GetLocationUGCs(advLocation, isReloading);
		}

	}

	@Override
	public void GetPromoDetailsFromServer(PromoFull promotion) {
		ClientAppsService.GetPromoData(promotion);
	}

	@Override
	public void GetUgcDetailsFromServer(UgcFull ugc) {
		ClientAppsService.GetUgcData(ugc);
	}
	
	@Override
	public void GetSearchResults() {
		// A null or empty word fetches nothing; otherwise the search category goes through the
		// first-page rule of fillAdvertisersForNextPage.
		if (searchResultCat.browseInfo.searchWord != null && !searchResultCat.browseInfo.searchWord.equals("")){
			fillAdvertisersForNextPage(false, searchResultCat);
		}
	}

	@Override
	public void GetCommentsForUGC(UgcFull ugc, boolean isReloading) {
		ClientAppsService.GetCommentsForUGC(ugc, isReloading);
	}

	@Override
	public void GetBrowseInfo() {
		// Type 0 requests offers info and type 1 finds info; any other type sends no request.
		if (getDatabaseType() == 0){
			ClientAppsService.GetOffersInfo(this);
		} else if (getDatabaseType() == 1){
			ClientAppsService.GetFindsInfo(this);
		}
	}

	@Override
	public void GetPromoAndLocationFromServer(PromoFull promo) {
		// Do nothing
	}

	@Override
	public void GetUgcAndLocationFromServer(UgcFull ugc) {
		// Do nothing
	}

	@Override
	public void GetUserRecentUGCs(UserExt user, boolean isReloading) {
		// Do nothing
	}

	@Override
	public void GetUserLocationsFromServer(UserExt user, boolean isReloading) {
		// Do nothing
	}

}
