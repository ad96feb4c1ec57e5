/*
 * Reacts to a promo being marked as read by flagging the follow data and the dashboard for reload;
 * failures are ignored, with no message and no state change.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.IConst;

/**
 *  Delegate object for mark promo as read.
 */
public class MarkPromoAsRead implements IConst, SoapDelegateObj {

    @Override
    public void error(int error) {
    }

    @Override
    public void adaptSoapGraph(Object result) {
        //Reload follow data manager
        DataService.sharedManager().followDataMngr.setNeedReload(true);
        DataService.sharedManager().userAccount.needMyDashboardUpdate = true;
    }
}
