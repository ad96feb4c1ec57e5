/*
 * Stores whether an email is already registered, parsed from the reply text, then frees
 * user-account slot 13; error frees the slot and shows the failure.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.Common;
import com.utils.IConst;

public class IsUserRegistered implements IConst, SoapDelegateObj {

    @Override
    public void error(int error) {
        DataService.sharedManager().userAccount.setConnection(null, 13);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        // new Boolean(String) gives true only for the text true, ignoring case; any other text,
        // such as 1 or yes, gives false.
        DataService.sharedManager().userAccount.isEmailAlreadyRegistered = new Boolean(result.toString());
        DataService.sharedManager().userAccount.setConnection(null, 13);
    }
}
