/*
 * Handles the server's reply to a promo purchase and updates shared state from it. A non-null
 * reply credits the promo's earned dollars, debits the dollars used, marks the promo bought,
 * stores the parsed purchase record and may follow the promo's location. Success and failure both
 * drop the CVV cached under the chosen card's ID and clear the promo's connection slot 4.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.model.generated.WebMethodsResult.TransactionResult;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class PurchasePromo implements IConst, SoapDelegateObj
{
	public PromoFull promo;
	public UserCard creditCard;
	public float usedMelbeviaDollars;
	public boolean addBusinessToMyMelbevia;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		if (obj!=null)
		{

			// Earned dollars are added and used dollars subtracted; e.g. earning 2.5 and spending
			// 5 on a balance of 10 leaves 7.5.
			DataService.sharedManager().userAccount.melbeviaDollarsFloat+=promo.commonPromo.MelbeviaDollarsEarn_;
			DataService.sharedManager().userAccount.melbeviaDollarsFloat-=usedMelbeviaDollars;

			promo.commonPromo.isPurchaseSuccessful=true;
			TransactionResult transactionResult=new TransactionResult((SoapObject) obj);

			PromoPurchaseExt ext=new PromoPurchaseExt();
			// The ID is set on ext before the server's purchase fields are copied into it, and ext
			// is then stored together with the promo.
			ext.PromoID_=promo.commonPromo.PromoID_;
			transactionResult.ThePromoPurchase_.FillServerObject(ext);

			DataService.sharedManager().purchasedDataMngr.addPurchasedPromo(ext,promo);

			if (addBusinessToMyMelbevia)
			{
				// Skipped when the location is already followed.
				if (!promo.ownLocation.commonLocation.IsSubscribed_)
				DataService.sharedManager().followDataMngr.subscribeToAdvLocation(promo.ownLocation);
			}
		}

		String key=null;
		if (creditCard!=null)	key=""+creditCard.UserCardID_;

		if (key!=null && key.length()>0)
		{
			DataService.sharedManager().userAccount.tempCvvSecurityCodes.remove(key);
		}


		// Read here, before slot 4 is cleared at the end; this logging also runs when the reply
		// was null.
		long startTime=promo.commonPromo.connection(4).startTime;
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(10, new Date(startTime));


		promo.commonPromo.setConnection(null,4);
	}

	@Override
	public void error(int errorCode)
	{
		Common.showSoapError(errorCode);


		// on these purchase errors the cached CVV is dropped and asked for again
		if (errorCode==k_paymentTransactionFailedInvalidNumber ||
				errorCode==k_paymentTransactionFailedExpired ||
				errorCode==k_paymentTransactionFailedDeclined ||
				errorCode==k_paymentTransactionFailedAVSMismatch ||
				errorCode==k_paymentTransactionFailedInvalidCVV
				)
		{
			String key=null;
			if (creditCard!=null)	key=""+creditCard.UserCardID_;

			if (key!=null && key.length()>0)
			{
				DataService.sharedManager().userAccount.tempCvvSecurityCodes.remove(key);

				creditCard.ShouldAskForCVV_=true;
			}
		}


		// Cleared for every error code, not only the payment failures above.
		promo.commonPromo.setConnection(null,4);
	}
}
