/*
 * Handles the reply to sharing a promo or ugc on a social network, in the same way as SendEmail
 * but with different slots. Each object that is set is marked liked, and its like count rises by
 * one when the reply's text parses as true. Promo slot 9 and ugc slot 7 are cleared on both
 * outcomes, and errors are not shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.IConst;

public class SocialNetworkShare implements IConst, SoapDelegateObj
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
			promo.commonPromo.setConnection(null, 9);
		}
		if (ugc!=null)
		{
			ugc.commonUgc.setConnection(null,7);
		}
	}

	@Override
	public void error(int errorCode)
	{
		if (promo!=null)
		{
			promo.commonPromo.setConnection(null, 9);
		}
		if (ugc!=null)
		{
			ugc.commonUgc.setConnection(null,7);
		}
	}
}
