/*
 * Refreshes an existing PromoFull's shared promo from a GetPromo reply and rebuilds its media
 * list. Status 2 is set whenever a reply is handled, and status 5 with an error message when the
 * call fails. The slot-0 connection is cleared in both cases.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetPromo;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetPromoData implements IConst, SoapDelegateObj
{
	public PromoFull promotion;
	
	@Override
	public void adaptSoapGraph(Object graph)
	{
		if (graph != null)
		{
			GetPromo results = new GetPromo((SoapObject)graph);
			GetPromo.Promo newPromo = results.ThePromo_;
			newPromo.FillServerObject(promotion.commonPromo);
			
	        // The list is replaced on each reply, so media missing from the reply results in an
	        // empty list.
	        promotion.commonPromo.media = new ArrayList<Media>();
			if (results.Mediae_ != null)
			{
				for (int i = 0; i < results.Mediae_.length; i++)
				{
					GetPromo.Media thisM = results.Mediae_[i];
					Media newM = new Media();
					thisM.FillServerObject(newM);
					promotion.commonPromo.media.add(newM);
				}
			}
		}
		
		// Status 2 is set even for a null graph, so the promo then counts as loaded with its old
		// data.
		promotion.commonPromo.loadingStatus = 2;
		promotion.commonPromo.setConnection(null, 0);
	}

	@Override
	public void error(int error) 
	{
		promotion.commonPromo.loadingStatus = 5;
		promotion.commonPromo.setConnection(null, 0);
		Common.showSoapError(error);
	}
}
