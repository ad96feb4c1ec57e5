/*
 * Loads a page of expert users into a users data manager, which builds the entries itself from the
 * whole reply. A reload resets the manager first, even when the reply is null. Loading status ends
 * at 2 for an appended page, 1 after a reload and 5 on error, with setConnection(null, 0) in each
 * case.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetExperts implements SoapDelegateObj, IConst 
{
	public UsersDataMngr browsedManager;
	public boolean isReloading;

	public GetExperts() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		browsedManager.loadingStatus = 5;
		browsedManager.setConnection(null, 0);
		Common.showSoapError(errorCode);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		com.melbevia.melbevia.model.generated.WebMethodsResult.GetExperts soapRes = null;

		if (isReloading)
		{
			browsedManager.reset();
		}

		if (soapReq != null)
		{
			soapRes = new com.melbevia.melbevia.model.generated.WebMethodsResult.GetExperts((SoapObject)soapReq);
			browsedManager.appendContent(soapRes);
		}

		browsedManager.loadingStatus = !isReloading ? 2 : 1;
		browsedManager.setConnection(null, 0);
	}
}
