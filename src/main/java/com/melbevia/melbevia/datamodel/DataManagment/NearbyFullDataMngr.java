/*
 * Manages a nearby-locations list whose main category is filled through
 * ClientAppsService.GetAddUGCLocations, plus a renamed inherited search category. Within this
 * class, only listing and search requests reach the server. reloadAll refreshes the main category
 * first and then the search results, and it fetches no browse info.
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

public class NearbyFullDataMngr extends BaseDataManager implements Serializable {

	private static final long serialVersionUID = 1L;

    public NearbyFullDataMngr()
    {
        super();
        initNearbyCategory();
        // Gives this manager's search category a name different from NearbyDataMngr's, so the two
        // categories can be told apart. The same assignment is repeated after deserialization.
        searchResultCat.Name_ = "TheNearbyFullSearchResultsFakeCategory";
    }

	public NearbyFullDataMngr(int databaseType, Integer theManagerID)
    {
        super(databaseType, theManagerID);
        initNearbyCategory();
        searchResultCat.Name_ = "TheNearbyFullSearchResultsFakeCategory";
    }

    // Restore the search results category name after deserialization
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        searchResultCat.Name_ = "TheNearbyFullSearchResultsFakeCategory";
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {

    }

    /**
     * Same setup as the nearby category but under its own name. moreAdvertisersAvailable starts
     * true and loadingStatus 0.
     */
    public void initNearbyCategory(){
        CategoryFull nearbyCat = new CategoryFull();
        nearbyCat.setBrowseManager(this);
        nearbyCat.CategoryID_ = 0;
        nearbyCat.Name_ = "TheNearbyFullFakeCategory";
        nearbyCat.moreAdvertisersAvailable = true;
        nearbyCat.loadingStatus = 0;
        addCategory(nearbyCat);
    }

    /**
     * The order is main list first, then search. The search step does nothing while the search
     * word is null or empty.
     */
    public void reloadAll()
    {
        fillAdvertisersForNextPage(false, mainCategory());
        GetSearchResults();
    }

    /**
     * Locations for this list come from GetAddUGCLocations, not from GetPlaces as in
     * NearbyDataMngr.
     */
    public void GetAdvertisersFromServer(CategoryFull category, boolean isReloading)
    {
        ClientAppsService.GetAddUGCLocations(category, isReloading);
    }

    public void GetAdvLocationPromosFromServer(LocationFull advLocation, boolean isReloading)
    {
    }

    public void GetPromoAndLocationFromServer(PromoFull promo)
    {
    }

    public void GetUgcAndLocationFromServer(UgcFull ugc)
    {

    }

    public void GetPromoDetailsFromServer(PromoFull promotion)
    {
    }

    public void GetUserRecentUGCs(UserExt user, boolean isReloading)
    {

    }

    public void GetUserLocationsFromServer(UserExt user, boolean isReloading)
    {

    }

    public void GetUgcDetailsFromServer(UgcFull ugc)
    {
    }

    /**
     * A search is triggered only by a non-null, non-empty searchResultCat.browseInfo.searchWord.
     */
    public void GetSearchResults()
    {
        if(searchResultCat.browseInfo.searchWord != null && !searchResultCat.browseInfo.searchWord.equals(""))
        {
            fillAdvertisersForNextPage(false, searchResultCat);
        }
    }

    public void GetCommentsForUGC(UgcFull ugc, boolean isReloading)
    {

    }

    public void GetBrowseInfo()
    {

    }
}
