/*
 * Manages the nearby-places screen. A main category is filled through ClientAppsService.GetPlaces,
 * and the inherited searchResultCat is renamed so it can be told apart from other managers' search
 * categories. reloadAll refreshes three things in order: the main category's first page, the
 * search results (only while a search word is set), and the browse info chosen by the manager's
 * database type. Promo, UGC and comment lookups are forwarded to ClientAppsService.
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

public class NearbyDataMngr extends BaseDataManager implements Serializable {

	private static final long serialVersionUID = 1L;

    public NearbyDataMngr()
    {
        super();
        initNearbyCategory();
        // searchResultCat comes from BaseDataManager and already exists once super() returns. The
        // same name is assigned in both constructors and in readObject so it matches however the
        // object was created.
        searchResultCat.Name_ = "TheNearbySearchResultsFakeCategory";
    }

	public NearbyDataMngr(int databaseTypes, Integer theManagerID)
    {
        super(databaseTypes, theManagerID);
        initNearbyCategory();
        searchResultCat.Name_ = "TheNearbySearchResultsFakeCategory";
    }

    // Restore the search results category name after deserialization
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        searchResultCat.Name_ = "TheNearbySearchResultsFakeCategory";
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
    }

    /**
     * Unlike the follow category, loadingStatus is set to 0 explicitly here before the category is
     * registered.
     */
    public void initNearbyCategory(){
        CategoryFull nearbyCat = new CategoryFull();
        nearbyCat.setBrowseManager(this);
        nearbyCat.CategoryID_ = 0;
        nearbyCat.Name_ = "TheNearbyFakeCategory";
        nearbyCat.moreAdvertisersAvailable = true;
        nearbyCat.loadingStatus = 0;
        addCategory(nearbyCat);
    }

    /**
     * The search step is skipped when there is no search word, so a plain reload never starts an
     * empty search.
     */
    @Override
    public void reloadAll()
    {
        fillAdvertisersForNextPage(false, mainCategory());
        GetSearchResults();
        GetBrowseInfo();
    }

    public void GetAdvertisersFromServer(CategoryFull category, boolean isReloading)
    {
        ClientAppsService.GetPlaces(category, isReloading);
    }

    /**
     * For databaseType 0, selectedDealsType chooses promos (0) or UGCs (1). For databaseType 1,
     * UGCs are always loaded whatever selectedDealsType is. Any other database type sends nothing.
     */
    public void GetAdvLocationPromosFromServer(LocationFull advLocation, boolean isReloading)
    {
        if(advLocation.databaseType == 0){
            if(advLocation.selectedDealsType == 0 ){
                ClientAppsService.GetLocationPromos(advLocation, isReloading);
            }
            else if (advLocation.selectedDealsType == 1) {
                ClientAppsService.GetLocationUGCs(advLocation, isReloading);
            }
        }
        else if(advLocation.databaseType == 1){
            ClientAppsService.GetLocationUGCs(advLocation, isReloading);
        }
    }

    public void GetPromoAndLocationFromServer(PromoFull promo)
    {
        ClientAppsService.GetPromoAndLocation(promo);
    }

    public void GetUgcAndLocationFromServer(UgcFull ugc)
    {

    }

    public void GetPromoDetailsFromServer(PromoFull promotion)
    {
        ClientAppsService.GetPromoData(promotion);
    }

    public void GetUserRecentUGCs(UserExt user, boolean isReloading)
    {

    }

    public void GetUserLocationsFromServer(UserExt user, boolean isReloading)
    {

    }

    public void GetUgcDetailsFromServer(UgcFull ugc)
    {
        ClientAppsService.GetUgcData(ugc);
    }

    /**
     * Both null and "" count as no search: fillAdvertisersForNextPage is not called, and
     * searchResultCat is left as it was.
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
        ClientAppsService.GetCommentsForUGC(ugc, isReloading);

    }

    /**
     * The whole manager is passed rather than a category. Database type 0 requests offers info, 1
     * requests finds info, and any other value sends nothing.
     */
    public void GetBrowseInfo()
    {
        if (this.getDatabaseType() == 0)
        {
            ClientAppsService.GetOffersInfo(this);
        }
        else if (this.getDatabaseType() == 1)
        {
            ClientAppsService.GetFindsInfo(this);
        }
    }
}
