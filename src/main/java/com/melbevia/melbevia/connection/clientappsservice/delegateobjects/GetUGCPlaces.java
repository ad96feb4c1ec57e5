/*
 * Turns a radius search reply of user-generated content into list entries for one browsed
 * category. adaptSoapGraph wraps the SOAP reply and, when reloading, resets the category first. It
 * then builds one LocationFull per returned location, reusing or registering the shared
 * LocationExt in DataService, and a second pass attaches UGCs to their parent locations by PID.
 * Finally it appends the batch, logs a user action whose kind depends on the sent request, sets
 * the category status and clears connection slot 0. The caller must set browsedCategory and
 * isReloading before either callback runs.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.location.Location;

import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUGCLocationsInfoInRadius_v38;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;

/**
 * Get UGC location info delegate object
 */
public class GetUGCPlaces implements IConst, SoapDelegateObj {
    /**
     * Category whose list is filled or reset; both callbacks dereference it, so it must be
     * non-null.
     */
    public CategoryFull browsedCategory;
    /**
     * When true, the category and its browse info are reset before the new batch is appended, and
     * the final status is 1 instead of 2.
     */
    public boolean isReloading;

    @Override
    public void error(int error) {
        // For start screen value 1, pending login and register landing actions are cancelled here;
        // adaptSoapGraph completes the same actions on success.
        if( MelbeviaApplication.getAppStartDefaultScreen() == 1 )
        {
            DataService.sharedManager().userAccount.CancelLoginAndLandingPageAction();
            DataService.sharedManager().userAccount.CancelRegisterAndLandingPageAction();
        }

        // Status 5 and a cleared slot 0 are set before the error is shown.
        browsedCategory.loadingStatus = 5;
        browsedCategory.setConnection(null, 0);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        if (result != null) {
            GetUGCLocationsInfoInRadius_v38 resultGraph = new GetUGCLocationsInfoInRadius_v38((SoapObject) result);

            // The reset happens only for a parsed reply, so a null result during a reload keeps
            // the old entries but still ends at status 1.
            if (isReloading == true) {
                //Reset browsed category data
                browsedCategory.reset();
                browsedCategory.resetBrowseInfo(browsedCategory.browseManager().browseInfo);
            }

            // advertisers keeps reply order for appending, and advertisersDict maps the PID text
            // to the same entries so the UGC pass can find parents. If a PID repeats, both entries
            // stay in the list, but the map holds only the last one.
            ArrayList<LocationFull> advertisers = new ArrayList<LocationFull>();
            Hashtable<String, LocationFull> advertisersDict = new Hashtable<String, LocationFull>();
            for (int i = 0; i < resultGraph.Locations_.length; i++) {
                //Extract location DTO
                GetUGCLocationsInfoInRadius_v38.Location locResult = resultGraph.Locations_[i];

                //Get corresponding data model object
                LocationExt l = DataService.sharedManager().getCommonLocation(String.format("%d", locResult.PID_));

                //If data model object is null - create a new one
                if (l == null) {
                    // A new shared location is registered before it is filled, so later lookups
                    // under the same PID key return this object.
                    l = new LocationExt();
                    l.PID_ = locResult.PID_;
                    DataService.sharedManager().addCommonLocation(l);
                }

                //Fill data model object with info from DTO
                locResult.FillServerObject(l);

                //Add it to the list's to-be-added dictionary
                LocationFull lf = new LocationFull(l);
                lf.databaseType = browsedCategory.databaseType();
                lf.selectedDealsType = 1;
                lf.myCategory = browsedCategory;
                lf.browseInfo = browsedCategory.browseInfo;
                lf.promosCountUGC = locResult.UGCsCount_;
                lf.categoryID = locResult.CategoryID_;
                // A fresh Location with an empty provider carries the reply's coordinates and
                // replaces any location object the shared model already held.
                lf.commonLocation.location = new Location("");
                lf.commonLocation.location.setLongitude(locResult.Longitude_);
                lf.commonLocation.location.setLatitude(locResult.Latitude_);

                advertisers.add(lf);
                advertisersDict.put(String.format("%d", locResult.PID_), lf);
            }

            //Now that locations are created, add ugcs
            for (int i = 0; i < resultGraph.UGCs_.length; i++) {
                //Extract ugc DTO
                GetUGCLocationsInfoInRadius_v38.UGC ugcResult = resultGraph.UGCs_[i];

                //Get corresponding parent location
                LocationFull lf = advertisersDict.get(String.format("%d", ugcResult.PID_));

                //If parent location is null, don't do any more processing for this ugc
                if (lf == null) {
                    // A UGC whose PID matches no location in this reply is skipped entirely and is
                    // not registered in DataService.
                    continue;
                }

                //Get corresponding data model object
                UgcExt u = DataService.sharedManager().getCommonUgc(String.format("%d", ugcResult.UGCID_));

                //If data model object is null - create a new one
                if (u == null) {
                    u = new UgcExt();
                    u.UGCID_ = ugcResult.UGCID_;
                    // A new UGC takes its database type from its parent entry, which took it from
                    // the browsed category.
                    u.databaseType = lf.databaseType;
                    DataService.sharedManager().addCommonUgc(u);
                }

                //Fill data model object with info from DTO
                ugcResult.FillServerObject(u);

                //Add it instead of prev ugc
                UgcFull uf = new UgcFull(u);
                // Each matching UGC overwrites lastUGC, so the UGC listed last for a PID wins; for
                // example, UGCs 7 then 9 for PID 3 leave UGC 9 on that location.
                lf.lastUGC = uf;
            }


            // HasMore_ comes straight from the reply, and appendAdvertisers adds this batch after
            // any entries kept from earlier pages.
            browsedCategory.moreAdvertisersAvailable = resultGraph.HasMore_;
            browsedCategory.appendAdvertisers(advertisers);
        }

        // The request stored on slot 0 decides the logged action: CategoryID plus text gives
        // compound, only CategoryID gives by-category, only text gives by-keyword, and neither
        // keeps the plain tips search. This step runs even for a null result.
        int actionID = k_userActionTipsSearch;
        //Distinguish between search and browse
        SoapObject soapClient = browsedCategory.connection(0).mSoapClient;
        boolean hasCategory = soapClient.hasProperty("CategoryID");
        boolean hasText = soapClient.hasProperty("text");
        if (hasCategory && hasText) {
            actionID = k_userActionTipsSearchCompound;
        } else if (hasCategory) {
            actionID = k_userActionTipsSearchByCat;
        } else if (hasText) {
            actionID = k_userActionTipsSearchByKeyword;
        }

        //Add user action
        MelbeviaLog.sharedMelbeviaLog().AddUserAction(actionID, new Date(browsedCategory.connection(0).startTime));

        if( MelbeviaApplication.getAppStartDefaultScreen() == 1 )
        {
            DataService.sharedManager().userAccount.CompleteLoginAndLandingPageAction();
            DataService.sharedManager().userAccount.CompleteRegisterAndLandingPageAction();
        }

        // Slot 0 is cleared last because the action logging above still reads its request and
        // start time.
        browsedCategory.loadingStatus = isReloading ? 1 : 2;
        browsedCategory.setConnection(null, 0);
    }
}
