/*
 * Takes the server reply for the user's people list and stores it in a MyPeopleDataMngr. On a
 * reload the manager is reset first. A non-null reply is parsed into GetMyPeople_v38 and appended,
 * and the main category gets loading status 2 with its slot-0 connection cleared. On failure the
 * status becomes 5 and the error is shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyPeople_v38;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetMyPeople implements IConst, SoapDelegateObj
{
	public boolean              isReloading;
	public MyPeopleDataMngr     browsedManager;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		// The reset runs before the null check, so a reload that comes back with a null graph
		// still empties the list but leaves the category status and connection untouched.
		if (isReloading)
			browsedManager.reset();
		
		if (graph != null)
		{
			CategoryFull theCategory = browsedManager.mainCategory();
			GetMyPeople_v38 results = new GetMyPeople_v38((SoapObject)graph);
			browsedManager.appendContent(results);
			theCategory.loadingStatus = 2;
			theCategory.setConnection(null, 0);
		}
	}

	@Override
	public void error(int error) 
	{
		CategoryFull theCategory = browsedManager.mainCategory();
		theCategory.loadingStatus = 5;
		theCategory.setConnection(null, 0);
		Common.showSoapError(error);
	}
}
