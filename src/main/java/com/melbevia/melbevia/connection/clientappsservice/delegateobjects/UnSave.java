/*
 * Handles the reply to unsaving a promo or ugc, mirroring Save without logging an action. The
 * promo wins when both are set. Success flags the matching saved list to reload, clears the saved
 * flag and frees connection slot 1. Errors free the slot and show the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;
import com.utils.IConst;

public class UnSave implements IConst, SoapDelegateObj
{
	public PromoFull promo;
	public UgcFull ugc;



	@Override

	public void adaptSoapGraph(Object obj)
	{
		if (promo!=null)
		{
			DataService.sharedManager().savedPromosDataMngr.setNeedReload(true);

			promo.commonPromo.IsClipped_=false;
			promo.commonPromo.setConnection(null, 1);
		}
		else if (ugc!=null)
		{
			DataService.sharedManager().savedUGCsDataMngr.setNeedReload(true);

			ugc.commonUgc.IsSaved_=false;
			ugc.commonUgc.setConnection(null,1);
		}
	}

	@Override
	public void error(int errorCode)
	{
		if (promo!=null)
		{
			promo.commonPromo.setConnection(null, 1);
		}
		else if (ugc!=null)
		{
			ugc.commonUgc.setConnection(null, 1);
		}

		Common.showSoapError(errorCode);
	}
}
