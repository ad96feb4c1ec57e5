/*
 * Handles the reply to saving a promo or a ugc. When promo is set it is used, otherwise ugc, so
 * only one is acted on. Success logs user action 19 from that object's connection slot 1 start
 * time, flags the matching saved list to reload, marks the object saved and clears slot 1. Errors
 * only clear the slot and show the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class Save implements IConst, SoapDelegateObj
{
	public PromoFull promo;
	public UgcFull ugc;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		if (promo!=null)
		{
			long startTime=promo.commonPromo.connection(1).startTime;
			MelbeviaLog.sharedMelbeviaLog().AddUserAction(19, new Date(startTime));

			DataService.sharedManager().savedPromosDataMngr.setNeedReload(true);

			promo.commonPromo.IsClipped_=true;
			promo.commonPromo.setConnection(null, 1);
		}
		else if (ugc!=null)
		{
			long startTime=ugc.commonUgc.connection(1).startTime;
			MelbeviaLog.sharedMelbeviaLog().AddUserAction(19, new Date(startTime));

			DataService.sharedManager().savedUGCsDataMngr.setNeedReload(true);

			ugc.commonUgc.IsSaved_=true;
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
