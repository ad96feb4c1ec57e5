/*
 * Copies the signed-in user's profile reply into the shared UserAccount: dollars, counts, contact
 * fields, Facebook ID, picture URL and names. Both outcomes free user-account connection slot 3
 * and set login state 5. Only error also sets needInfoReload, and no error message is shown to the
 * user.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUserProfileInfo;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

/**
 * Get current user's info
 */
public class GetUserInfo implements IConst, SoapDelegateObj {

    @Override
    public void error(int error) {
        // On failure, the existing profile fields are kept and flagged for a later reload.
        UserAccount ua = DataService.sharedManager().userAccount;
        ua.setConnection(null, 3);
        ua.setLoginState(5);
        ua.needInfoReload = true;
    }

    @Override
    public void adaptSoapGraph(Object result) {
        //Graph the result
        GetUserProfileInfo resultGraph = new GetUserProfileInfo((SoapObject) result);
        UserAccount ua = DataService.sharedManager().userAccount;
        ua.melbeviaDollarsFloat = resultGraph.TheUserProfileInfo_.MelbeviaDollars_;
        ua.addedDealsCount = resultGraph.TheUserProfileInfo_.AddedDeals_;
        ua.addedPlacesCount = resultGraph.TheUserProfileInfo_.AddedPlaces_;
        ua.zipCode = resultGraph.TheUserProfileInfo_.Zip_;
        ua.country = resultGraph.TheUserProfileInfo_.Country_;
        ua.phoneNumber = resultGraph.TheUserProfileInfo_.Phone_;
        ua.facebookID = resultGraph.TheUserProfileInfo_.FacebookID_;
        ua.pictureURL = resultGraph.TheUserProfileInfo_.PictureURL_;
        // First and last names go into ownUserExt rather than into account fields.
        ua.ownUserExt.FirstName_ = resultGraph.TheUserProfileInfo_.FirstName_;
        ua.ownUserExt.LastName_ = resultGraph.TheUserProfileInfo_.LastName_;

        // Slot 3 is freed and login state 5 is set only after every profile field has been copied.
        DataService.sharedManager().userAccount.setConnection(null, 3);
        DataService.sharedManager().userAccount.setLoginState(5);
    }
}
