/*
 * Finishes an add-credit-card request. It copies the server's card ID and number into the pending
 * card, passes the card to the account's updateCreditCard and sets account connection 7 to null.
 * On failure it sets that connection to null and shows the SOAP error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class AddCreditCard implements IConst, SoapDelegateObj
{
	public UserCard addedCard;
	public int openedFrom;
	
	public void adaptSoapGraph(Object graph)
	{
		// With a null reply the card is still passed on, keeping whatever ID and number it already
		// had.
		if (graph != null) {
			com.melbevia.melbevia.model.generated.WebMethodsResult.AddCreditCard card = new com.melbevia.melbevia.model.generated.WebMethodsResult.AddCreditCard((SoapObject) graph);
			addedCard.UserCardID_ = card.UserCardID_;
			addedCard.CreditCardNumber_ = card.CardNumber_;
		}
		
		DataService.sharedManager().userAccount.updateCreditCard(addedCard, true, openedFrom);
		
		DataService.sharedManager().userAccount.setConnection(null, 7);
	}

	public void error(int errorCode)
	{
		DataService.sharedManager().userAccount.setConnection(null, 7);
		Common.showSoapError(errorCode);	
	}
}
