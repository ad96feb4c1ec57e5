/*
 * Handles a login or password-check reply. With authenticateType 0 the reply is parsed into an
 * Authenticate result and passed to loggedSuccessfully; with 1, only a non-null tested password is
 * saved. Success sets isTestedPasswordCorrect true and login state 5. Failure sets it false and
 * state 6, calls loginDenied for type 0 and shows the error. Both paths set the account's
 * connection 8 to null.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class Authenticate implements IConst, SoapDelegateObj
{
	public int authenticateType;
	public String testPassword;

	public void adaptSoapGraph(Object graph)
	{
		if (authenticateType == 0)
		{
			com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate auth = new com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate((SoapObject)graph);
			DataService.sharedManager().userAccount.loggedSuccessfully(auth, true);
		}
		else if (authenticateType == 1)
		{
			if (testPassword != null)
				DataService.sharedManager().userAccount.setPassword(testPassword);
		}
		
		DataService.sharedManager().userAccount.isTestedPasswordCorrect = true;
		DataService.sharedManager().userAccount.setLoginState(5);
		DataService.sharedManager().userAccount.setConnection(null, 8);
	}

	public void error(int errorCode)
	{
		DataService.sharedManager().userAccount.isTestedPasswordCorrect = false;
		DataService.sharedManager().userAccount.setLoginState(6);
		DataService.sharedManager().userAccount.setConnection(null, 8);
		
		if (authenticateType == 0)
			DataService.sharedManager().userAccount.loginDenied();
		else if (authenticateType == 1)
		{
			// For a password check, invalid credentials are shown as k_wrongTestPassword instead.
			if (errorCode == k_invalidCredentials)
				errorCode = k_wrongTestPassword;
		}
		Common.showSoapError(errorCode);
	}
}
