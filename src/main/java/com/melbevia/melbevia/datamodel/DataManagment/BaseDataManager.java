/*
 * Keeps the downloaded categories, a separate search-result category and the shared browse
 * parameters, and decides when each kind of item must be fetched from the server. Each public fill
 * method checks the item's reload flag, its list size and its loading status, clears the flag, and
 * then calls an abstract Get hook that a subclass turns into a real server request. Server tasks
 * sit in a two-slot list indexed by the k_ connection constants. setConnection notifies Observable
 * listeners whenever a slot changes. Serialization keeps the categories, browse info, offers text,
 * status and database type, and readObject rebuilds the rest.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import android.location.Location;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Observable;

/**
 * Serializable abstract objects that stores incoming information about categories and locations and manages other class' connection to server.
 */
public abstract class BaseDataManager extends Observable implements Serializable, IConst{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Slot indices into connections; k_totalConnections fixes the list size at 2, so only indices
	 * 0 and 1 are valid for connection and setConnection.
	 */
	public static final int k_mainConnection = 0;
	public static final int k_offersInfoConnection = 1;
	private static final int k_totalConnections = 2;

	/**
	 * Restored as 0 when there are no categories and 2 otherwise, both after deserialization and
	 * after the main connection is cancelled.
	 */
	public int loadingStatus; 
	
	private int databaseType;
	
	public Integer managerID;
	
	public String offersInfo;
	
	public ArrayList<CategoryFull> categories = new ArrayList<CategoryFull>();
	public BrowseInfo browseInfo= new  BrowseInfo(); 
	public CategoryFull searchResultCat = new CategoryFull();
	/**
	 * Pre-filled with nulls so connections.get and connections.set work at both indices from the
	 * start, since ArrayList.set on an empty list would throw IndexOutOfBoundsException.
	 */
	private ArrayList<SoapTask> connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
	/**
	 * Consumed by reload(false), which starts a reload only while this is true and then clears it.
	 */
	private boolean needReload;
	
	//---------------------------------------------------- Serializable stuff ----------------------------------------------------//	
	
	public BaseDataManager(){
		// The search category gets its back-reference and ID 0 before any loading, and readObject
		// repeats the same setup.
		searchResultCat.setBrowseManager(this);
		searchResultCat.CategoryID_ = 0;
		loadingStatus = 0;
		offersInfo = "";
		needReload = false;
	}
	
	public BaseDataManager(int databaseType, Integer managerID){
		// Chains to the no-arg constructor so the search category setup is shared.
		this();
		this.databaseType = databaseType;
		this.managerID = managerID;
	}
	
	/**
	 * Reads the fields in exactly the order writeObject writes them, so both methods must be
	 * changed together.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		managerID = in.readInt();
		
		browseInfo = (BrowseInfo)in.readObject();
		
		categories = (ArrayList<CategoryFull>)(in.readObject());
		
		offersInfo = in.readUTF();
		
		loadingStatus = in.readInt();
		
		databaseType = in.readInt();
		
		// needReload, connections and searchResultCat are not in the stream, so they are rebuilt
		// here: no reload pending and both task slots empty.
		needReload = false;
		
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		
		if (categories == null) categories = new ArrayList<CategoryFull>();
		
		if (browseInfo == null){
			browseInfo = new BrowseInfo();
		}
		
		// Each restored category is pointed back at this manager again.
		for(CategoryFull cat : categories){
			cat.setBrowseManager(this);
		}
		
		// Overrides the status read above: 3 categories give 2 and none give 0, so the stored
		// value only advances the stream.
		loadingStatus = categories.size() == 0 ? 0 : 2;
		
		searchResultCat = new CategoryFull();
		searchResultCat.setBrowseManager(this);
		searchResultCat.CategoryID_ = 0;
	}	

	// Serializable stuff
	private void writeObject(ObjectOutputStream out) throws IOException {
		// writeInt unboxes managerID, so managerID must be non-null when the object is written;
		// writeUTF needs offersInfo non-null as well.
		out.writeInt(managerID);
		
		out.writeObject(browseInfo);
		
		out.writeObject(categories);
		
		out.writeUTF(offersInfo);
		
		out.writeInt(loadingStatus);
		
		out.writeInt(databaseType);
	}
	
	//---------------------------------------------------- Category maintaining -------------------------------------------------//
	
	public void addCategory(CategoryFull category){
        // contains uses equals, so a category equal to one already stored is skipped.
        if (!categories.contains(category)) categories.add(category);
    }
	
	public CategoryFull getCategory(int catIndex){
		CategoryFull cat;
		// Returns null for a null list, a negative index or one past the end; with 3 categories,
		// index 3 gives null.
		if (categories != null && catIndex >= 0 && catIndex < categories.size()){
			cat = categories.get(catIndex);
		} else {
			cat = null;
		}
		return cat;
	}
	
	public CategoryFull mainCategory(){
		// The first category, or null while the list is empty.
		return getCategory(0);
	}
	
	public void setAllLocationsNeedReload(String locID, int infoType, boolean setCategoryLoading){
		// Flags the location with locID in every category and in the search category; with
		// setCategoryLoading, every category is flagged even when it does not hold that location.
		for (CategoryFull cat : categories){
			LocationFull loc = cat.getAdvertiserWithID(locID);
			if (loc != null){
				loc.setNeedReload(true, infoType);
			}
			if (setCategoryLoading) cat.needReload = true;
		}

		LocationFull loc = searchResultCat.getAdvertiserWithID(locID);
		if (loc != null){
			loc.setNeedReload(true, infoType);
		}
		if (setCategoryLoading) searchResultCat.needReload = true;
	}
	
	//---------------------------------------------------- Server communication -------------------------------------------------//

	/** 
	 * Starts reloading of current object with information from server.
	 * @param forceReload - if set to true - will reload anyway, otherwise - only if needReload variable is set to true.
	 * @return - true if reload process is started, false if not.
	 */
 	public boolean reload(boolean forceReload){
		boolean reloadStarted = false;
		if (forceReload || needReload){
			// The flag is cleared before reloadAll runs, so a second reload(false) does nothing
			// unless something sets the flag again.
			needReload = false;
			reloadStarted = true;
			reloadAll();
		}
		return reloadStarted;
	}
	
 	//----------- Advertisers ---------------------------- //
 	
 	public boolean fillAdvertisersForNextPage(boolean nextPage, CategoryFull category){
 		boolean updated;
 		// Fetches only for a category named "TheFollowFakeCategory" or one with a search location,
 		// and then only if it is flagged, or a first page is asked for while it is empty with
 		// status 0 or 5, or a next page is asked for while its status is neither 3 nor 4. Example:
 		// nextPage false, no advertisers, status 5 fetches with isReloading true.
 		if ((category.Name_.equals("TheFollowFakeCategory") || category.browseInfo.searchQueryLocation != null) && 
 				(category.needReload || 
 						(!nextPage && category.advertisers.size() == 0 &&
 								(category.loadingStatus == 0 || category.loadingStatus == 5)) ||
 						(nextPage && category.loadingStatus != 3 && category.loadingStatus != 4))){
			// A next-page call without a pending reload is the only case that passes isReloading
			// false; in every other case the list is loaded from the start.
			boolean isReloading = category.needReload || !nextPage; 
			category.needReload = false;
			GetAdvertisersFromServer(category, isReloading);
			updated = true;
		} else {
			updated = false;
		}
		return updated;
 	}
	
	abstract public void GetAdvertisersFromServer(CategoryFull category, boolean isReloading);

	//----------- Positions ---------------------------- //

 	public boolean fillAdvLocationPromosForNextPage(boolean nextPage, LocationFull advLocation){
 		boolean updated;
 		// Uses the same page rule as the advertisers method, applied to the location's promotions
 		// and status; a null location never fetches.
 		if (advLocation != null && (advLocation.needReload() ||
 				(!nextPage && advLocation.promotions().size() == 0 &&
 						(advLocation.loadingStatus() == 0 || advLocation.loadingStatus() == 5)) ||
 				(nextPage && advLocation.loadingStatus() != 3 && advLocation.loadingStatus() != 4))){
 			boolean isReloading = advLocation.needReload() || !nextPage; 
 			advLocation.setNeedReload(false);
 			GetAdvLocationPromosFromServer(advLocation, isReloading);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
 	}

	abstract public void GetAdvLocationPromosFromServer(LocationFull advLocation, boolean isReloading);

 	//----------- Promos ---------------------------- //
 
	public boolean fillPromo(PromoFull promo){
		boolean updated;
		// Single items have no paging: they fetch when flagged or when the status is 0 or 5, and
		// otherwise return false.
		if (promo.commonPromo.needReload || 
				(promo.commonPromo.loadingStatus == 0 || 
				 promo.commonPromo.loadingStatus == 5)){
			promo.commonPromo.needReload = false;
			GetPromoDetailsFromServer(promo);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
	}
	
	abstract public void GetPromoDetailsFromServer(PromoFull promotion);

	//----------- UGCs ---------------------------- //
	
	public boolean fillUgc(UgcFull ugc){
		boolean updated;
		if (ugc.commonUgc.needReload || 
				(ugc.commonUgc.loadingStatus == 0 || 
				ugc.commonUgc.loadingStatus == 5)){
			ugc.commonUgc.needReload = false;
			GetUgcDetailsFromServer(ugc);
			updated = true;
		} else {
			updated = false;
		}
		return updated;
	}

	abstract public void GetUgcDetailsFromServer(UgcFull ugc);

	//----------- Promo and Location ---------------------------- //
	
	public boolean fillPromoAndLocation(PromoFull promo){
		boolean updated;
		// Also fetches when the promo's own location info is not loaded or is flagged; both flags
		// are cleared before the call.
		if (promo.commonPromo.needReload || 
				(promo.commonPromo.loadingStatus == 0 || 
				 promo.commonPromo.loadingStatus == 5) ||
				!promo.ownLocation.commonLocation.isInfoLoaded ||
				promo.ownLocation.commonLocation.needReloadInfo){
			promo.commonPromo.needReload = false;
			promo.ownLocation.commonLocation.needReloadInfo = false;
			GetPromoAndLocationFromServer(promo);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
	}
	
	abstract public void GetPromoAndLocationFromServer(PromoFull promo);

	//----------- UGC and Location ---------------------------- //
	
	public boolean fillUgcAndLocation(UgcFull ugc){
		boolean updated;
		// Same rule as for promos, applied to the UGC and its own location.
		if (ugc.commonUgc.needReload || 
				(ugc.commonUgc.loadingStatus == 0 || 
				 ugc.commonUgc.loadingStatus == 5) ||
				!ugc.ownLocation.commonLocation.isInfoLoaded ||
				ugc.ownLocation.commonLocation.needReloadInfo){
			ugc.commonUgc.needReload = false;
			ugc.ownLocation.commonLocation.needReloadInfo = false;
			GetUgcAndLocationFromServer(ugc);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
	}
	
	abstract public void GetUgcAndLocationFromServer(UgcFull ugc);
	
	//----------- UGCs for user ---------------------------- //

 	public boolean fillUGCsForUserForNextPage(boolean nextPage, UserExt user){
 		boolean updated;
 		// Paging rule applied to the user's flag, recentUGCs list and loading status.
 		if (user.needReload ||
 				(!nextPage && user.recentUGCs.size() == 0 &&
 						(user.loadingStatus == 0 || user.loadingStatus == 5)) ||
 				(nextPage && user.loadingStatus != 3 && user.loadingStatus != 4)) {
 			boolean isReloading = user.needReload || !nextPage; 
 			user.needReload = false;
 			GetUserRecentUGCs(user, isReloading);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
 	}
	
	abstract public void GetUserRecentUGCs(UserExt user, boolean isReloading);

	//----------- Locations for user ---------------------------- //

 	public boolean fillLocationsForUserForNextPage(boolean nextPage, UserExt user){
 		boolean updated;
 		// The user's added places are tracked in addedPlacesCat, so the decision uses that
 		// category's state, but the whole user is passed to the fetch.
 		CategoryFull currCat = user.addedPlacesCat;
 		if (currCat.needReload ||
 				(!nextPage && currCat.advertisers.size() == 0 &&
 						(currCat.loadingStatus == 0 || currCat.loadingStatus == 5)) ||
 				(nextPage && currCat.loadingStatus != 3 && currCat.loadingStatus != 4)) {
 			boolean isReloading = currCat.needReload || !nextPage; 
 			currCat.needReload = false;
 			GetUserLocationsFromServer(user, isReloading);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
 	}
	
	abstract public void GetUserLocationsFromServer(UserExt user, boolean isReloading);

	//----------- Comments ---------------------------- //
	
 	public boolean fillCommentsForUGCForNextPage(boolean nextPage, UgcFull ugc){
 		boolean updated;
 		// Comments have their own reload flag and loading status, separate from the UGC's, so
 		// loading comments leaves the UGC's own state unchanged.
 		if (ugc.commonUgc.commentsNeedReload ||
 				(!nextPage && ugc.commonUgc.comments.size() == 0 &&
 						(ugc.commonUgc.commentsLoadingStatus == 0 || ugc.commonUgc.commentsLoadingStatus == 5)) ||
 				(nextPage && ugc.commonUgc.commentsLoadingStatus != 3 && ugc.commonUgc.commentsLoadingStatus != 4)) {
 			boolean isReloading = ugc.commonUgc.commentsNeedReload || !nextPage; 
			ugc.commonUgc.commentsNeedReload = false;
 			GetCommentsForUGC(ugc, isReloading);
 			updated = true;
		} else {
			updated = false;
		}
		return updated;
 	}

	abstract public void GetCommentsForUGC(UgcFull ugc, boolean isReloading);
	
	//-------------------------------------------------- Browse Results -----------------------------------------------------//

	public void reloadSearchResultCat(String searchWord){
		// A null searchWord keeps the previous search word, and the fetch is requested either way.
		if (searchWord != null){
			searchResultCat.browseInfo.searchWord = searchWord;
		}
		GetSearchResults();
	}

	/** Downloads Search Results info for category. */
	abstract public void GetSearchResults();
	
	public void reloadBrowseInfo(){
		GetBrowseInfo();
	}
	
	abstract public void GetBrowseInfo();
	
	//-------------------------------------------------- Helper functions ---------------------------------------------------//

	public boolean currentlyContainsAdvertiser(LocationFull advertiserToChecck){
		// Stops at the first category that reports the advertiser; the search category is not
		// checked.
		boolean containsAdvertiser = false;
		for(CategoryFull category : categories){
			if (category.currentlyContainsAdvertiser(advertiserToChecck)) {
				containsAdvertiser = true;
				break;
			}
		}
		return containsAdvertiser;
	}
	
	public void updateWithAdvertiser(LocationFull toAdvertiser){
		for(CategoryFull category : categories){
			category.updateWithAdvertiser(toAdvertiser);
		}
	}

	/**
	 * Returns the first match in category order, or null; the search category is not searched.
	 */
	public LocationFull getAdvertiserWithID(String userLocationID){
		LocationFull toAdvertiser = null;
		for(CategoryFull category : categories){
			toAdvertiser = category.getAdvertiserWithID(userLocationID); 
			if (toAdvertiser != null) {
				break;
			}
		}
		return toAdvertiser;
	}

	public void sortCategories(){
		for(CategoryFull category : categories){
			category.sortAdvertisers();
		}
	}

	public void updateBrowseLocName(String searchLocationName, boolean includeThisIntoUpdate){
		// Only the manager's own browse info changes unless includeThisIntoUpdate is true; then
		// every category, each of its advertisers, the search category and its advertisers get the
		// same name.
		browseInfo.updateLocName(searchLocationName);
		if (includeThisIntoUpdate){
			for(CategoryFull category : categories){
				category.browseInfo.updateLocName(searchLocationName);
				for(LocationFull adv : category.advertisers){
					adv.browseInfo.updateLocName(searchLocationName);
				}
			}
			searchResultCat.browseInfo.updateLocName(searchLocationName);
			for(LocationFull adv : searchResultCat.advertisers){
				adv.browseInfo.updateLocName(searchLocationName);
			}
		}
	}

	public void updateBrowseRadius(double searchQueryRadius, boolean includeThisIntoUpdate){
		// Same propagation as updateBrowseLocName, applied to the radius.
		browseInfo.updateRadius(searchQueryRadius);
		if (includeThisIntoUpdate){
			for(CategoryFull category : categories){
				category.browseInfo.updateRadius(searchQueryRadius);
				for(LocationFull adv : category.advertisers){
					adv.browseInfo.updateRadius(searchQueryRadius);
				}
			}
			searchResultCat.browseInfo.updateRadius(searchQueryRadius);
			for(LocationFull adv : searchResultCat.advertisers){
				adv.browseInfo.updateRadius(searchQueryRadius);
			}
		}
	}

	public void updateBrowseParams(Location searchQueryLocation, String searchLocationName, double searchRadius, boolean includeThisIntoUpdate){
		// Same propagation again, setting location, name and radius together.
		browseInfo.update(searchQueryLocation, searchLocationName, searchRadius);
		if (includeThisIntoUpdate){
			for(CategoryFull category : categories){
				category.browseInfo.update(searchQueryLocation, searchLocationName, searchRadius);
				for(LocationFull adv : category.advertisers){
					adv.browseInfo.update(searchQueryLocation, searchLocationName, searchRadius);
				}
			}
			searchResultCat.browseInfo.update(searchQueryLocation, searchLocationName, searchRadius);
			for(LocationFull adv : searchResultCat.advertisers){
				adv.browseInfo.update(searchQueryLocation, searchLocationName, searchRadius);
			}
		}
	}

	/**
	 * To cancel connection object of specified type for current manager and for categories inside it.<br/>
	 * Will reset all webConnection objects and loading statuses of categories. 
	 * @param connectionType - type of connection to be canceled.
	 * @param invokeForChildObjs - if true - will also cancel connection for all child objects.
	 */
	public void cancelConnectionObject(int connectionType, boolean invokeForChildObjs){
		cancelConnectionObject(connectionType, invokeForChildObjs, true);
	}
	
	/**
	 * With resetConncetion false, the cancelled task stays in its slot; setConnection relies on
	 * this so that no extra null notification goes out before the new task is stored.
	 */
	public void cancelConnectionObject(int connectionType, boolean invokeForChildObjs, boolean resetConncetion){
		if (connection(connectionType) != null){
			connection(connectionType).cancelTask();
			if (resetConncetion) setConnection(null, connectionType);
			// Only the main slot recomputes loadingStatus, using the same 0-or-2 rule as
			// readObject.
			if (connectionType == k_mainConnection){
				loadingStatus = categories.size() == 0 ? 0 : 2;
			}
			MyLog.d(false, "BaseDataManager", String.format("Canceling connection of type %d !!!", connectionType));
		}
		// Child categories always have their main slot cancelled, whatever connectionType was
		// given here.
		if (invokeForChildObjs){
			for (CategoryFull category : categories){
				category.cancelConnectionObject(k_mainConnection, invokeForChildObjs, resetConncetion);
			}
			searchResultCat.cancelConnectionObject(k_mainConnection, invokeForChildObjs);
		}
	}

	abstract public void reloadAll();
	
	//---------------------------------------------------- Getters and setters -------------------------------------------------//
	
	public SoapTask connection(int connectionType){
		return connections.get(connectionType);
	};
	public void setConnection(SoapTask value, int connectionType){
		// Observers receive a map with the old task, the new task and a name such as
		// "connection1".
		SoapTask oldValue = connection(connectionType);
		HashMap<String, Object> changesInfo = new HashMap<String, Object>();    	
		changesInfo.put("oldValue", oldValue);
		changesInfo.put("newValue", value);
		changesInfo.put("name", "connection" + connectionType);
		// A non-null replacement cancels the running task first; storing null skips this, so
		// cancelConnectionObject's own reset does not call back into cancellation.
		if (value != null) cancelConnectionObject(connectionType, false, false);
		connections.set(connectionType, value);
		// Observable only notifies after setChanged, so this order is required.
		setChanged();
		notifyObservers(changesInfo);
	};
	
	public boolean getNeedReload(){
		return needReload;
	}
	public void setNeedReload(boolean value){
		// Propagates the flag to every category and the search category, but not to their
		// locations.
		needReload = value;
		for (CategoryFull cat : categories){
			cat.needReload = value;
		}
		searchResultCat.needReload = value;
	}

	public int getDatabaseType(){
		return databaseType;
	}

	public void setDatabaseType(int newDatabaseType, Integer newManagerID){
		// managerID is always replaced, but the categories are updated only when the type actually
		// changes.
		this.managerID = newManagerID;
		if (databaseType != newDatabaseType){
			databaseType = newDatabaseType;
			for (CategoryFull cat : categories){
				cat.updateDatabaseType(newDatabaseType);
			}
		}
	}

}
