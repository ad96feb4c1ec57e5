/*
 * Builds the UGC category list from a reply: each category is bound to the data manager, filled
 * from the reply, given the manager's browse info and appended in one batch. The success path
 * needs dataManager to be a CategoriesDataMngr because of the cast.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.CategoriesDataMngr;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUGCCategoriesInfoInRadius;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetUGCCategories implements IConst, SoapDelegateObj {
	
	/**
	 * Must be set before a callback; both paths read it.
	 */
	public BaseDataManager dataManager;
	
	public void adaptSoapGraph(Object obj) 
	{
		if (obj != null) {
			GetUGCCategoriesInfoInRadius result = new GetUGCCategoriesInfoInRadius((SoapObject) obj);
			ArrayList<CategoryFull> cats = new ArrayList<CategoryFull>();
			// setBrowseManager runs before FillServerObject, and resetBrowseInfo after it, so the
			// manager's browseInfo stands over anything filling wrote.
			for (int i=0; i<result.Categories_.length; i++) {
				GetUGCCategoriesInfoInRadius.Category gc = result.Categories_[i];
				CategoryFull c = new CategoryFull();
				c.setBrowseManager(dataManager);
				gc.FillServerObject(c);
				c.resetBrowseInfo(dataManager.browseInfo);
				cats.add(c);
			}
			((CategoriesDataMngr)dataManager).appendCategories(cats);
		}
		// Success stores loadingStatus 1, unlike the 2 used by the list delegates; the error path
		// stores 5.
		dataManager.setConnection(null, 0);
		dataManager.loadingStatus = 1;
	}
	
	/**
	 * Clears the connection and marks the failure before showing the error.
	 */
	public void error(int errCode) 
	{
		dataManager.setConnection(null, 0);
		dataManager.loadingStatus = 5;
		Common.showSoapError(errCode);
	}
}
