/*
 * Loads the saved UGC list into a SavedUGCsDataMngr; with isReloading the manager is cleared
 * first, otherwise the reply is appended as a further page. Loading status and connection are
 * tracked on the main category.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.SavedUGCsDataMngr;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetSavedUGCs implements IConst, SoapDelegateObj {
	
	public SavedUGCsDataMngr browsedManager;
	public boolean isReloading;
	
	public void adaptSoapGraph(Object obj) 
	{
		// The reset comes before mainCategory() so the category read reflects the cleared manager.
		if (isReloading)
			browsedManager.reset();
		CategoryFull c = browsedManager.mainCategory();
		if (obj != null) {
			com.melbevia.melbevia.model.generated.WebMethodsResult.GetSavedUGCs result = new com.melbevia.melbevia.model.generated.WebMethodsResult.GetSavedUGCs((SoapObject) obj);
			browsedManager.appendContent(result);
		}
		// A null reply still marks the category as loaded with 2.
		c.loadingStatus = 2;
		c.setConnection(null, 0);
	}
	
	/**
	 * Sets 5 and clears the connection before showing the error.
	 */
	public void error(int errCode)  
	{
		CategoryFull c = browsedManager.mainCategory();
		c.loadingStatus = 5;
		c.setConnection(null, 0);
		Common.showSoapError(errCode);
	}
}
