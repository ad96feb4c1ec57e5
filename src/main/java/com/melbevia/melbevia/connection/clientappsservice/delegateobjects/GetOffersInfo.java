/*
 * Turns the server's deals count into a display string stored in a BaseDataManager's offersInfo,
 * then clears the manager's slot-1 connection. The slot-1 connection is cleared on success, on a
 * null graph and on error alike, so a missing reply leaves offersInfo as it was.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.content.Context;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.WebMethodsResult.OffersInfo;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetOffersInfo implements IConst, SoapDelegateObj
{
	public BaseDataManager dataManager;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (graph != null)
		{
			OffersInfo results = new OffersInfo((SoapObject)graph);
	        Context context = DataService.getContext();
	        // Without an application Context no string resources can be read, so offersInfo keeps
	        // its old value.
	        if (context != null)
	        {
		        // A count of zero uses its own string. Any other count picks the plural form for
		        // that count and formats the count into it, so 3 selects the form for 3 and fills
		        // in "3".
		        if (results.DealsCount_ == 0)
		        	dataManager.offersInfo = context.getString(R.string.zero_deals_near_you);
		        else
		        	dataManager.offersInfo = String.format(context.getResources().getQuantityString(R.plurals.deals_near_you, results.DealsCount_), results.DealsCount_);
	        }
		}
		
		dataManager.setConnection(null, 1);
	}
	
	@Override
	public void error(int error) 
	{
		dataManager.setConnection(null, 1);
	}
}
