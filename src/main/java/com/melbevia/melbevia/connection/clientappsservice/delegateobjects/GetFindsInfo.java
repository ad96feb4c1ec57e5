/*
 * Turns a count of nearby user posts into the data manager's offers text. A count of zero gives a
 * fixed string. Any other count gives a plural string formatted with that count, so 3 uses the
 * plural form chosen for 3 and fills it with 3. Errors and null replies leave the text as it was,
 * and both callbacks end with setConnection(null, 1).
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.content.Context;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.WebMethodsResult.FindsInfo;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetFindsInfo implements SoapDelegateObj, IConst 
{
	public BaseDataManager dataManager = null;

	public GetFindsInfo() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		dataManager.setConnection(null, 1);        
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		FindsInfo res = null;

		if (soapReq != null)
		{
			res = new FindsInfo((SoapObject)soapReq);
			Context appContext = DataService.getContext(); 

			// Without an app context no resources can be read, so the text is left unchanged.
			if (appContext != null) 
			{
				if (res.UGCsCount_ == 0) 
				{
					dataManager.offersInfo = appContext.getString(R.string.no_tips_near_you);			        
				} else 
				{
					dataManager.offersInfo = String.format(appContext.getResources().getQuantityString(R.plurals.tips_near_you, res.UGCsCount_), res.UGCsCount_);			        			        
				}			
			}
		} 
		
		dataManager.setConnection(null, 1);        
	}
}
