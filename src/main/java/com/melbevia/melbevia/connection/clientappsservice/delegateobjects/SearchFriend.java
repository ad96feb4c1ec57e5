/*
 * Handles a page of friend search results for browsedManager. A reload empties the manager before
 * results are appended, and a null reply appends nothing but still ends the load. loadingStatus
 * becomes 1 after a reload, 2 after a further page and 5 on error, and slot 0 is always cleared.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class SearchFriend implements IConst, SoapDelegateObj
{
	public boolean isReloading;
	public UsersDataMngr browsedManager;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		if (isReloading)
		{
			browsedManager.reset();
		}
		
		if (obj!=null)
		{
			// Fully qualified because this class is also named SearchFriend.
			com.melbevia.melbevia.model.generated.WebMethodsResult.SearchFriend result=new com.melbevia.melbevia.model.generated.WebMethodsResult.SearchFriend((SoapObject)obj);
			
			browsedManager.appendContent(result);
		}

		browsedManager.loadingStatus=(isReloading) ? 1 : 2;
		browsedManager.setConnection(null,0);
	}

	@Override
	public void error(int errorCode)
	{
		browsedManager.loadingStatus=5;
		browsedManager.setConnection(null,0);

		Common.showSoapError(errorCode);
	}
}
