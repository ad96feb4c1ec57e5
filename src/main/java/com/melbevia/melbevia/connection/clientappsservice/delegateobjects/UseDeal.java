/*
 * Handles the reply to a SOAP request that marks a purchased deal as used. On success it lowers
 * the local uses count, marks both purchase lists for reload and logs a redeem action. It then
 * clears the purchase's mark-as-used connection. On error it may remap the code, reload the lists
 * and close an open details screen before showing the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.app.Activity;

import com.melbevia.melbevia.activity.myshooger.dealwallet.PurchasedDealDetailsActivity;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class UseDeal implements IConst, SoapDelegateObj {
	
	public PromoPurchaseExt promoPurchase;

	public void adaptSoapGraph(Object graph) {

		// This is a local decrement made without reading the reply, so the count only stays
		// correct when each success is delivered once.
		promoPurchase.UsesLeft_--;
		DataService.sharedManager().purchasedDataMngr.setNeedReload(true);
		DataService.sharedManager().purchasedOldDataMngr.setNeedReload(true);
		// The logged time is the connection's start time, so it must be read before the connection
		// is cleared below.
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(k_userActionRedeemMelbeviaOffer,
				new Date(promoPurchase.connection(PromoPurchaseExt.k_markAsUsedConnection).startTime));
		promoPurchase.setConnection(null, PromoPurchaseExt.k_markAsUsedConnection);
	}
	
	@Override
	public void error(int errorCode) {
		
		if (errorCode == k_noInternetConnection) {
			// A missing connection gets a separate code, so the message shown can be specific to
			// marking a deal as used.
			errorCode = k_noInternetConnectionMarkAsUsed;
		} else if (errorCode == k_promoPurchaseRefunded) {
			//here we should reload purchase list and close current
			//details view if opened
			DataService.sharedManager().purchasedDataMngr.setNeedReload(true);
			DataService.sharedManager().purchasedOldDataMngr.setNeedReload(true);
			Activity act = MelbeviaApplication.getFrontOrLastActivity();
			if (act != null) {
				if (act instanceof PurchasedDealDetailsActivity) {
					PurchasedDealDetailsActivity activityInstance =
							((PurchasedDealDetailsActivity) act);
					// A details screen is closed only when it shows a purchase equal to this one;
					// any other front screen is left open.
					if ((activityInstance.getPromoPurchase()!=null)
						&&(activityInstance.getPromoPurchase().equals(promoPurchase))) {
						activityInstance.finish();
					}
				}
			}
		}
		
		Common.showSoapError(errorCode);		
		promoPurchase.setConnection(null, PromoPurchaseExt.k_markAsUsedConnection);
	}

}
