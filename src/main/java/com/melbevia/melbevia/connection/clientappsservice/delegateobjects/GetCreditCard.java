/*
 * Rebuilds the account's credit card map from a credit-cards reply. The map is replaced, not
 * merged, so cards missing from the reply disappear. Each card is keyed by its card ID as text,
 * and the LinkedHashMap keeps reply order. The k_missingCreditCard error counts as an empty list,
 * other errors are shown, and every path ends with setConnection(null, 6) on the account.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetCreditCards;
import com.utils.Common;
import com.utils.IConst;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class GetCreditCard implements SoapDelegateObj, IConst 
{
	@Override
	public void error(int errorCode) 
	{
		/**
		 * Error 205 is treated as an empty list of credit cards.
		 */
		if (errorCode == k_missingCreditCard)
		{
			DataService.sharedManager().userAccount.creditCards = new LinkedHashMap<String, UserCard>();
			DataService.sharedManager().userAccount.areCreditCardsLoaded = true;
			DataService.sharedManager().userAccount.areCreditCardsDetailsLoaded = true;
		} else
		{
			Common.showSoapError(errorCode);
		}
		
		DataService.sharedManager().userAccount.setConnection(null, 6);		
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		// A null reply leaves the existing map and the loaded flags untouched.
		if (soapReq != null)
		{
			GetCreditCards bs = new GetCreditCards((SoapObject)soapReq);

			DataService.sharedManager().userAccount.creditCards = new LinkedHashMap<String, UserCard>();
			DataService.sharedManager().userAccount.areCreditCardsLoaded = true;
			DataService.sharedManager().userAccount.areCreditCardsDetailsLoaded = true;
			for (GetCreditCards.UserCard uc:bs.Cards_)
			{
				UserCard newCard = new UserCard();
				uc.FillServerObject(newCard);

				// A repeated card ID overwrites the earlier entry but keeps its original position
				// in the map.
				DataService.sharedManager().userAccount.creditCards.put("" + newCard.UserCardID_, newCard);
			}
		}
		
		DataService.sharedManager().userAccount.setConnection(null, 6);
	}
}
