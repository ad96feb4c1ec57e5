/*
 * Handles the reply to a Facebook friend invite. Success shows a confirmation, flags the
 * invitations list and the dashboard for reload, and frees user-account connection slot 12. Error
 * frees the same slot and shows the failure, and the reply content is never read.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.Common;
import com.utils.IConst;

public class InviteFacebookFriends implements IConst, SoapDelegateObj {

    @Override
    public void error(int error) {
        DataService.sharedManager().userAccount.setConnection(null, 12);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        Common.showMessage(R.string.FBInviteSuccess);
        DataService.sharedManager().myPeopleDataMngr.needReloadInvitations = true;
        DataService.sharedManager().userAccount.needMyDashboardUpdate = true;
        DataService.sharedManager().userAccount.setConnection(null, 12);
    }
}
