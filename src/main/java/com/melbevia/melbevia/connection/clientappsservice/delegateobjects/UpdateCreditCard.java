/*
 * Handles the reply to a SOAP request that adds or updates a credit card. On success it copies the
 * card number from the reply into updatedCard, then passes the card and openedFrom to the shared
 * user account. Both success and error clear the account's add-or-update card connection, and an
 * error is also shown to the user.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class UpdateCreditCard implements IConst, SoapDelegateObj {
	
	public UserCard updatedCard;
	public int openedFrom;

	@Override
	public void adaptSoapGraph(Object graph) {
		
		if (graph != null) {
			com.melbevia.melbevia.model.generated.WebMethodsResult.UpdateCreditCard resultObj = 
					new com.melbevia.melbevia.model.generated.WebMethodsResult.UpdateCreditCard((SoapObject) graph);
			updatedCard.CreditCardNumber_ = resultObj.CardNumber_;
		}

		// Runs even when graph is null, so the card is then stored with the number it already
		// held.
		DataService.sharedManager().userAccount.updateCreditCard(updatedCard,false,openedFrom);
		DataService.sharedManager().userAccount.setConnection(null, UserAccount.k_addOrUpdateCreditCard);
	}

	@Override
	public void error(int errorCode) {
		
		DataService.sharedManager().userAccount.setConnection(null, UserAccount.k_addOrUpdateCreditCard);
		Common.showSoapError(errorCode);
	}

}
