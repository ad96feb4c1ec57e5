/*
 * Takes the server reply for the user's people requests and stores it in a MyPeopleDataMngr. On a
 * reload the manager's requests are reset first. A non-null reply is parsed into GetMyRequests and
 * appended, and the main requests category is marked loaded. On failure its status becomes 5 and
 * the error is shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyRequests;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetMyPeopleRequests implements IConst, SoapDelegateObj
{
	public boolean              isReloading;
	public MyPeopleDataMngr     browsedManager;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (isReloading)
			browsedManager.resetRequests();
		
		// The category is looked up after any reset, and the same lookup is repeated in error().
		CategoryFull theCategory = browsedManager.getMainRequestsCategory();
		
		if (graph != null)
		{
			GetMyRequests results = new GetMyRequests((SoapObject)graph);
			browsedManager.appendRequestsContent(results);
		}
		
		// Unlike GetMyPeople, status 2 and the cleared connection are applied even when the graph
		// is null.
		theCategory.loadingStatus = 2;
		theCategory.setConnection(null, 0);
	}

	@Override
	public void error(int error) 
	{
		CategoryFull theCategory = browsedManager.getMainRequestsCategory();
		theCategory.loadingStatus = 5;
		theCategory.setConnection(null, 0);
		Common.showSoapError(error);
	}
}
