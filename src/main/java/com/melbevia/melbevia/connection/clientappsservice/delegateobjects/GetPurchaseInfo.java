/*
 * Merges a purchase information reply into the shared user account and the given promo. Each
 * returned card is stored in creditCards under its ID string, the promo fields are filled into
 * promo.commonPromo and the dollar balance is saved. promo must be set before either callback, and
 * both end by calling setConnection(null, 3) on the promo.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetPurchaseInformation;
import com.utils.Common;
import com.utils.IConst;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads the user's cards, melbevia dollars and purchase details for one promo.
 */
public class GetPurchaseInfo implements IConst, SoapDelegateObj {
	
	/**
	 * Target whose commonPromo receives the reply and the loaded flag.
	 */
	public PromoFull promo;
	
	public void adaptSoapGraph(Object obj) 
	{
		if (obj != null) {
			GetPurchaseInformation result = new GetPurchaseInformation((SoapObject) obj);
			GetPurchaseInformation.UserCard[] ucl = result.UserCards_;
			UserCard newCard;
			String key;
			// Cards are put by key, so one with the same ID replaces the stored one and other
			// stored cards are kept; e.g. ID 5 is stored under "5".
			for(int i=0; i<ucl.length; i++)
			{
				newCard = new UserCard();
				ucl[i].FillServerObject(newCard);
				key = String.format("%d", newCard.UserCardID_);
				DataService.sharedManager().userAccount.creditCards.put(key, newCard);
			}
			
			GetPurchaseInformation.Promo pp = result.ThePromo_;
			pp.FillServerObject(promo.commonPromo);
			DataService.sharedManager().userAccount.melbeviaDollarsFloat = result.MelbeviaDollars_;
		}
		// These flags are set even for a null reply: cards count as loaded while their details do
		// not.
		DataService.sharedManager().userAccount.areCreditCardsLoaded = true;
		DataService.sharedManager().userAccount.areCreditCardsDetailsLoaded = false;
		promo.commonPromo.isPurchaseInfoLoaded = true;
		promo.commonPromo.setConnection(null, 3);
	}
	
	public void error(int errCode)  
	{
		// A missing card is not shown as an error; it becomes an empty card list with both flags
		// true. isPurchaseInfoLoaded is not set on this path.
		if (errCode == k_missingCreditCard) {
			DataService.sharedManager().userAccount.creditCards = new LinkedHashMap<String, UserCard>();
			DataService.sharedManager().userAccount.areCreditCardsLoaded = true;
			DataService.sharedManager().userAccount.areCreditCardsDetailsLoaded = true;
		}
		else
			Common.showSoapError(errCode);
		promo.commonPromo.setConnection(null, 3);
	}
}
