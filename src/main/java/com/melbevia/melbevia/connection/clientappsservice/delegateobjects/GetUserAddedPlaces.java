/*
 * Loads the places a user added into a browsed category's list. adaptSoapGraph parses the reply
 * and resets the category first when reloading. For each returned location, it reuses or registers
 * the shared LocationExt keyed by PID, refreshes it, and wraps it in a LocationFull tied to the
 * category. The batch is appended with the reply's more-pages flag, then the status becomes 1 on
 * reload or 2 otherwise and connection slot 0 is freed. error sets status 5, frees the slot and
 * shows the failure.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.location.Location;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUserLocations;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Gets an user's added places
 */
public class GetUserAddedPlaces implements IConst, SoapDelegateObj {
    /**
     * Must be set before the reply arrives; both callbacks write its status and connection.
     */
    public CategoryFull browsedCategory;
    public boolean isReloading;

    @Override
    public void error(int error) {
        browsedCategory.loadingStatus = 5;
        browsedCategory.setConnection(null, 0);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        if (result != null) {
            GetUserLocations resultGraph = new GetUserLocations((SoapObject) result);

            // Reset runs only with a parsed reply, so a null result on reload keeps the previous
            // entries yet still ends at status 1.
            if (isReloading == true) {
                //Reset browsed category data
                browsedCategory.reset();
                browsedCategory.resetBrowseInfo(browsedCategory.browseManager().browseInfo);
            }

            ArrayList<LocationFull> advertisers = new ArrayList<LocationFull>();
            for (int i = 0; i < resultGraph.Locations_.length; i++) {
                //Extract location DTO
                GetUserLocations.Location locResult = resultGraph.Locations_[i];

                //Get corresponding data model object
                LocationExt l = DataService.sharedManager().getCommonLocation(locResult.PID_ + "");

                //If data model object is null - create a new one
                if (l == null) {
                    // The PID as text is the lookup key; a missing entry is created and registered
                    // before filling, so later lookups return this same object.
                    l = new LocationExt();
                    l.PID_ = locResult.PID_;
                    DataService.sharedManager().addCommonLocation(l);
                }

                //Fill data model object with info from DTO
                locResult.FillServerObject(l);
                // Each entry points back to the category and its browse info; no UGC count or last
                // UGC is set for these places.
                LocationFull lf = new LocationFull(l);
                lf.selectedDealsType = 1;
                lf.databaseType = browsedCategory.databaseType();
                lf.myCategory = browsedCategory;
                lf.browseInfo = browsedCategory.browseInfo;
                lf.categoryID = locResult.CategoryID_;
                // Coordinates go into a fresh Location, replacing any location object on the
                // shared model.
                lf.commonLocation.location = new Location("");
                lf.commonLocation.location.setLongitude(locResult.Longitude_);
                lf.commonLocation.location.setLatitude(locResult.Latitude_);

                advertisers.add(lf);
            }

            // HasMore_ is taken from the reply, and the batch goes after entries from earlier
            // pages.
            browsedCategory.moreAdvertisersAvailable = resultGraph.HasMore_;
            browsedCategory.appendAdvertisers(advertisers);
        }

        browsedCategory.loadingStatus = isReloading ? 1 : 2;
        browsedCategory.setConnection(null, 0);
    }
}
