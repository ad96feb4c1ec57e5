/*
 * Takes the server reply for the user's people invitations and stores it in a MyPeopleDataMngr. On
 * a reload the manager's invitations are reset first. A non-null reply is parsed into
 * GetMyInvitations and appended. On failure the status becomes 5, the connection is cleared and
 * the error is shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyInvitations;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetMyPeopleInvitations implements IConst, SoapDelegateObj
{
	public boolean              isReloading;
	public MyPeopleDataMngr     browsedManager;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (isReloading)
			browsedManager.resetInvitations();
		
		if (graph != null)
		{
			GetMyInvitations results = new GetMyInvitations((SoapObject)graph);
			browsedManager.appendInvitationsContent(results);
		}
		
		// The status and connection are updated even when the graph is null. A reload ends at
		// status 1 and a paged load at status 2.
		browsedManager.invitationsLoadingStatus = isReloading ? 1 : 2;
		browsedManager.setConnection(null, 0);
	}

	@Override
	public void error(int error) 
	{
		browsedManager.invitationsLoadingStatus = 5;
		browsedManager.setConnection(null, 0);
		Common.showSoapError(error);
	}
}
