/*
 * Keeps the list of places the user follows as one category and sends this screen's data requests
 * to static ClientAppsService calls. Each constructor builds that category through
 * initFollowCategory and registers it with addCategory, and the rest of the class reads it back
 * through mainCategory(). addLocationInFollowList and removeLocationFromFollowList change the
 * shared IsSubscribed_ flag and keep that category's advertisers list in step locally.
 * subscribeToAdvLocation and unSubscribeToAdvLocation send the same change to the server as
 * separate calls.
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

public class FollowDataMngr extends BaseDataManager implements Serializable {

	private static final long serialVersionUID = 1L;

    public FollowDataMngr()
    {
        super();
        initFollowCategory();
    }

	public FollowDataMngr(int databaseTypes, Integer theManagerID)
    {
        super(databaseTypes, theManagerID);
        initFollowCategory();
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {

    }

    private void writeObject(ObjectOutputStream stream) throws IOException {

    }
    /**
     * Category ID 0 and moreAdvertisersAvailable = true are set before any page has been fetched,
     * so the first paging request for the follow list is not blocked.
     */
    public void initFollowCategory(){
        CategoryFull followCat = new CategoryFull();
        followCat.setBrowseManager(this);
        followCat.CategoryID_ = 0;
        followCat.Name_ = "TheFollowFakeCategory";
        followCat.moreAdvertisersAvailable = true;
        addCategory(followCat);
    }

    /**
     * Passes false and the follow category to fillAdvertisersForNextPage from BaseDataManager.
     */
    public void reloadAll()
    {
        fillAdvertisersForNextPage(false, mainCategory());
    }

    /**
     * Followed places come from GetMyBusinesses rather than a nearby-places query, so the category
     * lists only the user's own subscriptions.
     */
    public void GetAdvertisersFromServer(CategoryFull category, boolean isReloading)
    {
        ClientAppsService.GetMyBusinesses(category, isReloading);
    }

    /**
     * Only databaseType 0 fetches anything: selectedDealsType 0 loads promos and 1 loads UGCs. Any
     * other pair, for example databaseType 1, sends no request.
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

    public void GetCommentsForUGC(UgcFull ugc, boolean isReloading)
    {

    }

    public void GetSearchResults()
    {

    }

    public void GetBrowseInfo()
    {

    }

    /**
     * A location already marked subscribed is skipped entirely, so a second call for the same
     * place adds nothing.
     */
    public void addLocationInFollowList(LocationFull advLocation){

        Boolean foundLocation = false;
        // The flag is set before the list search, so it becomes true even when a matching entry is
        // already in the follow list.
        if(!advLocation.commonLocation.IsSubscribed_){
            advLocation.commonLocation.IsSubscribed_ = true;
            // add to the special category unless already there
            for(LocationFull adv: mainCategory().advertisers)
            {
                // Duplicates are detected by UserLocationID_ equality, not by object identity. An
                // entry whose ID is null throws a NullPointerException here.
                if(adv.commonLocation.UserLocationID_.equals(advLocation.commonLocation.UserLocationID_))
                {
                    foundLocation = true;
                    break;
                }
            }
            if(!foundLocation){
                // A new LocationFull is appended rather than advLocation itself, and it is given
                // the follow category's databaseType, myCategory and browseInfo so it behaves as a
                // member of this list.
                LocationFull newLocation = new LocationFull(advLocation);
                newLocation.databaseType = mainCategory().databaseType();
                newLocation.myCategory = mainCategory();
                newLocation.browseInfo = mainCategory().browseInfo;
                mainCategory().appendAdvertiser(newLocation);

            }
        }
    }

    /**
     * Acts only on a subscribed location. It clears the flag even when no matching entry is found
     * in the list.
     */
    public void removeLocationFromFollowList(LocationFull advLocation){

        LocationFull locationToRemove = null;
        if(advLocation.commonLocation.IsSubscribed_){
            advLocation.commonLocation.IsSubscribed_ = false;
            // remove from the special category
            for(LocationFull adv: mainCategory().advertisers)
            {
                if(adv.commonLocation.UserLocationID_.equals(advLocation.commonLocation.UserLocationID_))
                {
                    locationToRemove = adv;
                    break;
                }
            }
            // Removal happens after the for-each loop ends; removing inside the loop would throw
            // ConcurrentModificationException. Only the first entry with a matching ID is removed.
            if(locationToRemove != null)
               mainCategory().advertisers.remove(locationToRemove);
        }
    }
    /**
     * Does not change IsSubscribed_ or the follow list; in this class those change only through
     * addLocationInFollowList and removeLocationFromFollowList.
     */
    public void subscribeToAdvLocation(LocationFull advlocation){
        ClientAppsService.subscribe(advlocation);
    }

    public void unSubscribeToAdvLocation(LocationFull advlocation){
        ClientAppsService.unSubscribe(advlocation);
    }
}
