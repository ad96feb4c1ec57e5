/*
 * Stores the subject and body of an email share preview on whichever target was set, a promo or a
 * user post. If both are set, only the promo gets the text, yet both have their connection
 * cleared: the promo with 7 and the post with 5. Errors show the message after the same clearing.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.SendEmailPreview;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetEmailPreview implements SoapDelegateObj, IConst 
{
	public PromoFull promo;	
	public UgcFull ugc;
	
	public GetEmailPreview() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		if (promo != null) promo.commonPromo.setConnection(null, 7);
		// Each target is null-checked, so either may be left unset; with neither set, only the
		// error is shown.
		if (ugc != null) ugc.commonUgc.setConnection(null, 5);
		Common.showSoapError(errorCode);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
		if (soapReq != null)
		{
			SendEmailPreview soapRes = new SendEmailPreview((SoapObject)soapReq);
			
			if (promo != null)
			{
				promo.commonPromo.shareEmailBody = soapRes.Body_;
				promo.commonPromo.shareEmailSubject = soapRes.Subject_;
			} else
			if (ugc != null)
			{
				ugc.commonUgc.shareEmailBody = soapRes.Body_;
				ugc.commonUgc.shareEmailSubject = soapRes.Subject_;				
			}		
		}
		
		if (promo != null) promo.commonPromo.setConnection(null, 7);
		if (ugc != null) ugc.commonUgc.setConnection(null, 5);
	}
}
