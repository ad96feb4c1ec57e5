/*
 * Takes the same steps as RegisterViaFacebook. On success the Authenticate_v39 reply and the
 * submitted username and password are applied to the shared account, the Facebook password prompt
 * is recorded as shown for that username, and loggedSuccessfully runs. User action 33 is then
 * logged from slot 9's start time before the slot is cleared. On error, registration is marked
 * denied and slot 9 is cleared before the error is shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccountSettings;
import com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate_v39;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class RegisterViaFacebook_v39 implements IConst, SoapDelegateObj
{
	public String username;
	public String password;


	@Override
	public void adaptSoapGraph(Object obj)
	{
		Authenticate_v39 result=new Authenticate_v39((SoapObject)obj);

		DataService.sharedManager().userAccount.setUsername(username);
		DataService.sharedManager().userAccount.setPassword(password);

		DataService.sharedManager().userAccount.isRegistrationSuccessful=true;
		UserAccountSettings.setWasAskedForPasswordOnFBLogin(true,username);
		DataService.sharedManager().userAccount.loggedSuccessfully(result,true);


		// Read before slot 9 is cleared on the line below.
		long startTime=DataService.sharedManager().userAccount.connection(9).startTime;
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(33, new Date(startTime));

		DataService.sharedManager().userAccount.setConnection(null,9);
	}

	@Override
	public void error(int errorCode)
	{
		DataService.sharedManager().userAccount.registerDenied();
		DataService.sharedManager().userAccount.setConnection(null,9);
		Common.showSoapError(errorCode);
	}
}
