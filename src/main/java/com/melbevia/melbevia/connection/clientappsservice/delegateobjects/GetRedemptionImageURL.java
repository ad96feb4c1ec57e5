/*
 * Hands the redemption code URL, read from the reply's toString, to an open redeem dialog. A reply
 * arriving after the dialog has closed is ignored.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.utils.DialogRedeem;
import com.utils.Common;
import com.utils.IConst;

public class GetRedemptionImageURL implements IConst, SoapDelegateObj {
	
	public DialogRedeem redeemDialog;
	public PromoFull promo;
	
    public void adaptSoapGraph(Object obj)
	{
		// The connection is cleared here only when the URL is delivered; a null reply or a closed
		// dialog leaves setConnection uncalled.
		if ((obj != null) && (redeemDialog != null) && redeemDialog.isShowing()) 
		{
    		redeemDialog.setRedeemCodeURL(obj.toString());
    		promo.commonPromo.setConnection(null, 10);
		}
    }
    
	/**
	 * k_noRedemptionCode keeps the dialog open in its unavailable state, any other code closes it
	 * and shows the error, and both set redeemUserActionID to -1.
	 */
	public void error(int errCode) 
	{
		if ((redeemDialog != null) && redeemDialog.isShowing()) {
			if (errCode == k_noRedemptionCode)
				redeemDialog.codeUnavailable();
			else {
				redeemDialog.dismiss();
				Common.showSoapError(errCode);
			}
			redeemDialog.redeemUserActionID = -1;
		}
		// Always reached, whether or not the dialog was showing.
		promo.commonPromo.setConnection(null, 10);
	}
}
