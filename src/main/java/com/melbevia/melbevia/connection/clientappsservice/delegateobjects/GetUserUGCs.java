/*
 * Fills a person's recent UGC list through MyPeopleDataMngr. On reload, the list is cleared first,
 * even when the reply is null. A non-null reply is parsed into the generated result type of the
 * same name and appended. Both non-error paths set the user's status to 2 and free slot 0; error
 * sets 5 and shows the failure.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.UserExt;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetUserUGCs implements IConst, SoapDelegateObj {
    /**
     * Manager that owns the recent UGC lists; this delegate only passes it the parsed reply and
     * the user.
     */
    public MyPeopleDataMngr browsedManager;
    public UserExt user;
    public boolean isReloading;

    @Override
    public void error(int error) {
        user.loadingStatus = 5;
        user.setConnection(null, 0);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        if (isReloading) {
            browsedManager.resetUserRecentUGCs(user);
        }

        if (result != null) {
            // Fully qualified because this class shares the result type's simple name.
            com.melbevia.melbevia.model.generated.WebMethodsResult.GetUserUGCs resultGraph = new com.melbevia.melbevia.model.generated.WebMethodsResult.GetUserUGCs((SoapObject) result);

            browsedManager.appendRecentUGCs(resultGraph, user);
        }


        user.loadingStatus = 2;
        user.setConnection(null, 0);
    }
}
