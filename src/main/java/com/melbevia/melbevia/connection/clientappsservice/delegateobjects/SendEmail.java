/*
 * Handles the reply to sending a promo or ugc by email. Unlike Save, both may be set and each is
 * handled. Success marks each one liked, and a reply whose text parses as true raises its like
 * count by one, e.g. from 4 to 5. Either way, promo slot 8 and ugc slot 6 are cleared, and errors
 * are not shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.IConst;

public class SendEmail implements IConst, SoapDelegateObj
{
	public PromoFull promo;
	public UgcFull ugc;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		if (promo!=null)
		{
			promo.commonPromo.isLiked=true;
		}
		if (ugc!=null)
		{
			ugc.commonUgc.isLiked=true;
		}
		if (obj!=null && Boolean.valueOf(obj.toString()))
		{
			if (promo!=null) promo.commonPromo.Likes_++;
			if (ugc!=null) ugc.commonUgc.Likes_++;
		}

		if (promo!=null)
		{
			promo.commonPromo.setConnection(null, 8);
		}
		if (ugc!=null)
		{
			ugc.commonUgc.setConnection(null,6);
		}
	}

	@Override
	public void error(int errorCode)
	{
		if (promo!=null)
		{
			promo.commonPromo.setConnection(null, 8);
		}
		if (ugc!=null)
		{
			ugc.commonUgc.setConnection(null,6);
		}
	}
}
