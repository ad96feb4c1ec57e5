/*
 * Receives upload credentials for a UGC's media. It stores them on the UGC, moves
 * completedUploadState to 1 and calls updateUploadState(true). On failure it reports through
 * mediaUploadFailed with a null second argument. Both paths set the UGC's connection 8 to null.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.model.generated.WebMethodsResult.AddMedia;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class AddUGCMedia implements IConst, SoapDelegateObj
{
	public UgcFull ugc;

	public void adaptSoapGraph(Object graph)
	{
		AddMedia media = new AddMedia((SoapObject)graph);
		
		AddMedia.UploadCredential credential = media.Credentials_;
		
		ugc.uploadCredentials = credential;
		ugc.completedUploadState = 1;
		ugc.updateUploadState(true);
		ugc.commonUgc.setConnection(null, 8);
	}

	public void error(int errorCode)
	{
		ugc.commonUgc.setConnection(null, 8);
		ugc.mediaUploadFailed(errorCode, null);
	}
}
