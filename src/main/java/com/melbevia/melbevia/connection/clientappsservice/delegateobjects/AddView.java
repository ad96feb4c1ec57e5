/*
 * Completes view requests for a promo, a location, or both. Each non-null target has its
 * connection set to null (11 for a promo, 2 for a location), and only on success is it passed to
 * DataService.setAddView. Errors are not shown to the user.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.IConst;

public class AddView implements IConst, SoapDelegateObj
{
	public PromoFull promo;
	public LocationFull location;
	public UgcFull ugc;
	
	public void adaptSoapGraph(Object graph)
	{
		if(promo != null) {
			promo.commonPromo.setConnection(null, 11);
			
			DataService.sharedManager().setAddView(promo);
		}
		
		if(location != null) {
			location.commonLocation.setConnection(null, 2);
			
			DataService.sharedManager().setAddView(location);
		}
	}

	public void error(int errorCode)
	{
		if(promo != null) {
			promo.commonPromo.setConnection(null, 11);
		}
		
		if(location != null) {
			location.commonLocation.setConnection(null, 2);
		}
	}

}
