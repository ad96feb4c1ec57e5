/*
 * Handles the reply to collecting a punch reward. It wraps the SOAP object in the generated result
 * type and copies the returned promo into the shared common promo of the promo field. Success and
 * error both end with setConnection(null, 6) on that common promo.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class CollectPunchReward implements SoapDelegateObj, IConst
{
	public PromoFull promo;

	@Override
	public void adaptSoapGraph(Object soapReq)
	{
		com.melbevia.melbevia.model.generated.WebMethodsResult.CollectPunchReward res = new com.melbevia.melbevia.model.generated.WebMethodsResult.CollectPunchReward((SoapObject)soapReq);
		res.ThePromo_.FillServerObject(promo.commonPromo);
		promo.commonPromo.setConnection(null, 6);		
	}

	@Override
	public void error(int errorCode)
	{
		Common.showSoapError(errorCode);
		promo.commonPromo.setConnection(null, 6);
	}
}
