/*
 * Handles the reply to requesting a user picture upload. The AddMedia result's credentials are
 * stored on the shared account, the completed upload state is set to 1, updateUploadState(true)
 * runs and connection slot 14 is cleared. On error the slot is cleared first, then
 * mediaUploadFailed receives the code and null.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.WebMethodsResult.AddMedia;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class SetUserPicture implements IConst, SoapDelegateObj
{
	@Override
	public void adaptSoapGraph(Object obj)
	{
		AddMedia result=new AddMedia((SoapObject)obj);
		final AddMedia.UploadCredential credentials=result.Credentials_;

		DataService.sharedManager().userAccount.uploadCredentials=credentials;
		DataService.sharedManager().userAccount.completedUploadState=1;
		DataService.sharedManager().userAccount.updateUploadState(true);

		DataService.sharedManager().userAccount.setConnection(null, 14);
	}


	@Override
	public void error(int errorCode)
	{
		DataService.sharedManager().userAccount.setConnection(null, 14);

		DataService.sharedManager().userAccount.mediaUploadFailed(errorCode, null);
	}
}
