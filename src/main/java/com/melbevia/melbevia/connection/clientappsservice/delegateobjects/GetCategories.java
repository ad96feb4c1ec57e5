/*
 * Builds category objects from a categories-in-radius reply and appends them to a data manager.
 * Each category gets the manager as its browse manager before it is filled, then its browse info
 * is reset from the manager's. Success leaves loading status 1, and error sets 5 and shows the
 * error. Both call setConnection(null, 0).
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.CategoriesDataMngr;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetCategoriesInfoInRadius;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetCategories implements SoapDelegateObj, IConst
{
	public BaseDataManager dataManager;

	public GetCategories() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		dataManager.setConnection(null, 0);
		dataManager.loadingStatus = 5;
		Common.showSoapError(errorCode);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		GetCategoriesInfoInRadius soapRes = null;

		if (soapReq != null)
		{
			soapRes = new GetCategoriesInfoInRadius((SoapObject)soapReq);
			ArrayList<CategoryFull> newCategories = new ArrayList<CategoryFull>();

			for (int i = 0; i < soapRes.Categories_.length; i++)
			{
				GetCategoriesInfoInRadius.Category resultCategory = soapRes.Categories_[i];

				CategoryFull category = new CategoryFull();
				category.setBrowseManager(dataManager);
				resultCategory.FillServerObject(category);
				category.resetBrowseInfo(dataManager.browseInfo);
				newCategories.add(category);
			}
			((CategoriesDataMngr)dataManager).appendCategories(newCategories);
		}

		dataManager.setConnection(null, 0);
		dataManager.loadingStatus = 1;
	}
}
