/*
 * Loads comments for one user post into its shared post object. A reload clears the existing
 * comments first, even if the reply is null, and a non-null reply is appended. Success sets
 * comments loading status 2 and error sets 5. Both end with setConnection(null, 4) on the shared
 * post.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class GetCommentsForUGC implements SoapDelegateObj, IConst 
{
	public UgcFull ugc;
	public boolean isReloading;

	public GetCommentsForUGC() 
	{

	}

	@Override
	public void error(int errorCode) 
	{
		ugc.commonUgc.commentsLoadingStatus = 5;
		ugc.commonUgc.setConnection(null, 4);
		Common.showSoapError(errorCode);
	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{		
		com.melbevia.melbevia.model.generated.WebMethodsResult.GetCommentsForUGC soapRes = null;

		if (isReloading)
		{
			ugc.commonUgc.resetComments(); 
		}

		if (soapReq != null)
		{
			soapRes = new com.melbevia.melbevia.model.generated.WebMethodsResult.GetCommentsForUGC((SoapObject)soapReq);
			ugc.commonUgc.appendComments(soapRes);
		}

		ugc.commonUgc.commentsLoadingStatus = 2;
		ugc.commonUgc.setConnection(null, 4);
	}
}
