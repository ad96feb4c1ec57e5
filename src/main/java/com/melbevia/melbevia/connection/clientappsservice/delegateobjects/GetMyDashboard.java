/*
 * Copies dashboard counters from the reply onto the given account (new offers, friend posts,
 * invitations and requests), then clears its update-needed flag.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyMelbeviaDashboard;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetMyDashboard implements SoapDelegateObj, IConst 
{
	public UserAccount user;

	public GetMyDashboard() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		user.setConnection(null, 5);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		// With a null reply nothing is set, and unlike the error path, setConnection(null, 5) is
		// not called.
		if (soapReq != null)
		{
			GetMyMelbeviaDashboard soapRes = new GetMyMelbeviaDashboard((SoapObject)soapReq);

			user.myBussinessNewOffers = soapRes.UnreadPromoCount_;
			user.myPeopleNewFinds = soapRes.UnreadFriendUGCsCount_;
			user.myPeopleInvitations = soapRes.InvitationsCount_;
			user.myPeopleRequests = soapRes.RequestsCount_;
			user.needMyDashboardUpdate = false;
			user.setConnection(null, 5);
		}
	}
}
