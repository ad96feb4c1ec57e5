/*
 * Handles the reply to a friend invite on user-account connection slot 11, showing a message on
 * success or the error on failure and freeing the slot either way.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.Common.Invitation;
import com.utils.Common;
import com.utils.IConst;

public class InviteFriends implements IConst, SoapDelegateObj {

    /**
     * When non-null, success only shows the message; when null, the invitations list and the
     * dashboard are also flagged for reload.
     */
    public Invitation invitation;

    @Override
    public void error(int error) {
        DataService.sharedManager().userAccount.setConnection(null, 11);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        Common.showMessage(R.string.invite_dialog_msg);
        if (invitation == null) {
            DataService.sharedManager().myPeopleDataMngr.needReloadInvitations = true;
            DataService.sharedManager().userAccount.needMyDashboardUpdate = true;
        }
        DataService.sharedManager().userAccount.setConnection(null, 11);
    }
}
