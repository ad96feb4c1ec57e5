/*
 * Keeps the user's saved UGCs as one pseudo category whose advertisers are the locations the UGCs
 * belong to, along with the authors of those UGCs. reloadAll and loadNextPage call
 * ClientAppsService.GetSavedUGCs with this manager, and appendContent merges each response:
 * locations first, then users into a per-call author table, then UGCs, which attach to both.
 * Shared LocationExt, UserExt and UgcExt objects are fetched from or registered in DataService, so
 * one id maps to one object across managers. savedUGCs and savedUGCsList hold the same UgcFull
 * objects, the map keyed by id and the list in arrival order. UGC-and-location lookup and comment
 * loading go to the server; most other inherited fetches are empty.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetSavedUGCs;
import com.utils.IConst;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;

public class SavedUGCsDataMngr extends BaseDataManager implements Serializable, IConst {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by UGCID_ formatted with %d, so UGCID_ 7 becomes "7".
	 */
	public LinkedHashMap<String, UgcFull> savedUGCs;

	/**
	 * Keyed by the location's PID_ formatted with %d, the same key UGCs use to find their
	 * location.
	 */
	public LinkedHashMap<String, LocationFull> savedLocations;
	
	public ArrayList<UgcFull> savedUGCsList;
	
	/**
	 * Taken from the last response's HasMore_; not written by writeObject, so it reads back as
	 * false after deserialization.
	 */
	public boolean hasMoreUGCs;
	
	public int pageSize = 20;
	
	/**
	 * Must read in the same order writeObject writes; pageSize is reset by hand because field
	 * initializers do not run on deserialization.
	 */
	private void readObject(java.io.ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		this.pageSize = 20;
		this.savedUGCsList = (ArrayList<UgcFull>) stream.readObject();
		this.savedUGCs = (LinkedHashMap<String, UgcFull>) stream.readObject();
		this.savedLocations = (LinkedHashMap<String, LocationFull>) stream.readObject();
	}

	private void writeObject(java.io.ObjectOutputStream stream)
			throws IOException {
		stream.writeObject(this.savedUGCsList);
		stream.writeObject(this.savedUGCs);
		stream.writeObject(this.savedLocations);
	}
	
	public SavedUGCsDataMngr() {
		initSavedCategory();
	}

	public SavedUGCsDataMngr(int databaseType, Integer theManagerID) {
		super(databaseType, theManagerID);
		initSavedCategory();
	}
	
	/**
	 * Creates the pseudo category with id 0 and empty collections and registers it through
	 * addCategory; reset and appendContent later reach it as mainCategory().
	 */
	public void initSavedCategory(){
		CategoryFull savedPromosCat = new CategoryFull();
		savedPromosCat.setBrowseManager(this);
		savedPromosCat.CategoryID_ = 0;
		savedPromosCat.Name_ = "TheSavedPromotionsFakeCategory";
		savedPromosCat.moreAdvertisersAvailable = true;
		
		savedUGCsList = new ArrayList<UgcFull>();
		savedUGCs = new LinkedHashMap<String, UgcFull>();
		savedLocations = new LinkedHashMap<String, LocationFull>();
		hasMoreUGCs = true;
		
		this.addCategory(savedPromosCat);
	}
	
	@Override
	public void reloadAll(){
		ClientAppsService.GetSavedUGCs(this, true);
	}

	public void loadNextPage(){
		ClientAppsService.GetSavedUGCs(this, false);
	}
	
	/**
	 * The empty overrides from here on leave those base-manager requests without any server call,
	 * except the UGC-and-location and comment loaders below.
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
		ClientAppsService.GetUGCAndLocation(anUgc);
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
		ClientAppsService.GetCommentsForUGC(theUGC, reloading);
	}
	
	/**
	 * New collections are assigned rather than cleared, so older references keep their contents.
	 */
	public void reset() {
		CategoryFull savedPromosCat = mainCategory();
		savedPromosCat.reset();
		savedUGCsList = new ArrayList<UgcFull>();
		savedUGCs = new LinkedHashMap<String, UgcFull>();
		savedLocations = new LinkedHashMap<String, LocationFull>();
		hasMoreUGCs = true;
	}

	public void appendContent(GetSavedUGCs someContent) {
		hasMoreUGCs = someContent.HasMore_;

		GetSavedUGCs.UGC[] receivedUGCs = someContent.UGCs_;
		GetSavedUGCs.User[] receivedUsers = someContent.Users_;
		GetSavedUGCs.Location[] receivedLocations = someContent.Locations_;
		
		//Blending Locations
		for( int i = 0 ; i < receivedLocations.length; i++)
		{
			GetSavedUGCs.Location aLocationResult = receivedLocations[i];
			
			// Looks up the shared location by PID_ and registers a new one if absent, so later
			// responses and other managers reuse the same object.
			LocationExt loc = DataService.sharedManager().getCommonLocation(String.format("%d", aLocationResult.PID_));
			if (loc == null){
				loc = new LocationExt();
				loc.PID_ = aLocationResult.PID_;
				DataService.sharedManager().addCommonLocation(loc);
			}
			
			aLocationResult.FillServerObject(loc);

			// Only a location not yet saved gets a LocationFull and a place in the category's
			// advertisers; repeated locations are only refreshed.
			if ( !savedLocations.containsKey(String.format("%d", aLocationResult.PID_)) ) {
				LocationFull oneLocation = new LocationFull(loc);
				oneLocation.databaseType = this.mainCategory().databaseType();
				oneLocation.selectedDealsType = 1;
				oneLocation.browseInfo = this.mainCategory().browseInfo;
				oneLocation.myCategory = this.mainCategory();

				savedLocations.put(String.format("%d", aLocationResult.PID_), oneLocation);

				this.mainCategory().advertisers.add(oneLocation);
			}
		}
		
		// Adding users
		Hashtable<String, UserExt> ugcAuthors = new Hashtable<String, UserExt>();
		for (int i = 0 ; i < receivedUsers.length; i++){
			GetSavedUGCs.User user = receivedUsers[i];
			
			UserExt commonUser = DataService.sharedManager().getCommonUser(user.UserID_);
			if (commonUser == null){
				commonUser = new UserExt();
				commonUser.UserID_ = user.UserID_;
				DataService.sharedManager().addCommonUser(commonUser);
			}
			
			user.FillServerObject(commonUser);
			
			if( !ugcAuthors.contains(user.UserID_) )
				ugcAuthors.put(user.UserID_, commonUser);
		}
		
		//Blending UGCs
		for( int i = 0 ; i < receivedUGCs.length; i++)
		{
			GetSavedUGCs.UGC aUGCResult = receivedUGCs[i];
			
			UgcExt ugc = DataService.sharedManager().getCommonUgc(String.format("%d", aUGCResult.UGCID_));
			if (ugc == null){
				ugc = new UgcExt();
				ugc.UGCID_ = aUGCResult.UGCID_;
				DataService.sharedManager().addCommonUgc(ugc);
			}
			
			// The shared UGC is refreshed and flagged for reload on every response, including UGCs
			// that are already saved.
			aUGCResult.FillServerObject(ugc);
			
			ugc.needReload = true;
			ugc.commentsNeedReload = true;
			
			// Only a new id creates a UgcFull, so the list and map never hold two entries for one
			// UGC.
			if ( !savedUGCs.containsKey(String.format("%d", aUGCResult.UGCID_)) ) {
				UgcFull oneUGC = new UgcFull(ugc);
				savedUGCsList.add(oneUGC);
				savedUGCs.put(String.format("%d", aUGCResult.UGCID_), oneUGC);
				
				LocationFull advLoc = savedLocations.get(String.format("%d", aUGCResult.PID_));
				if ( advLoc != null ){
					// The UGC takes its databaseType from its saved location; a UGC whose PID_
					// matches no saved location is kept but not attached and keeps its
					// databaseType.
					ugc.databaseType = advLoc.databaseType;
					advLoc.appendPromosUGC(new ArrayList<UgcFull>(Arrays.asList(oneUGC)));
					
					UserExt ugcAuthor = ugcAuthors.get( aUGCResult.AuthorID_ );
					
					// The first author stored for an AuthorID_ on a location stays; later UGCs by
					// the same author leave it unchanged.
					if ( !advLoc.ugcAuthors.containsKey(aUGCResult.AuthorID_) )
						advLoc.ugcAuthors.put(aUGCResult.AuthorID_, ugcAuthor);
				}
			}
		}

		CategoryFull savedPromosCat = this.mainCategory();
		// Grows by pageSize per response regardless of how many UGCs arrived.
		savedPromosCat.itemsLoaded += this.pageSize;
	}
	
	/**
	 * Save and unsave only call the service and leave the local collections as they are.
	 */
	public void SaveUgc(UgcFull anUGC){
		ClientAppsService.saveUgc(anUGC);
	}
	
	public void UnSaveUgc(UgcFull anUGC){
		ClientAppsService.unSaveUgc(anUGC);
	}
}
