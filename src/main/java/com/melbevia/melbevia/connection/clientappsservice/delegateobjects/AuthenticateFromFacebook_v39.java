/*
 * Finishes a Facebook login whose reply uses the Authenticate_v39 form. Only when fbAuthType is 0
 * is that reply parsed, the Facebook email and testPassword saved as credentials,
 * loggedSuccessfully called with false and the asked-for-password flag set true for that email.
 * Success then marks the tested password correct, sets login state 5 and sets connection 8 to
 * null. Errors store the flag as false, set state 6 and connection 8 to null, deny login for type
 * 0 and show the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.datamodel.UserAccountSettings;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class AuthenticateFromFacebook_v39 implements IConst, SoapDelegateObj
{
	public int fbAuthType;
	public String testPassword;

	public void adaptSoapGraph(Object graph)
	{
		UserAccount userAccount = DataService.sharedManager().userAccount;
		
		if (fbAuthType == 0)
		{
			com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate_v39 auth = new com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate_v39((SoapObject)graph);
			userAccount.setUsername(userAccount.fbEmail);
			userAccount.setPassword(testPassword);
			
			userAccount.loggedSuccessfully(auth, false);
			
			UserAccountSettings.setWasAskedForPasswordOnFBLogin(true, userAccount.fbEmail);
		}
		
		userAccount.isTestedPasswordCorrect = true;
		userAccount.setLoginState(5);
		userAccount.setConnection(null, 8);
	}
	
	public void error(int errorCode)
	{
		UserAccount userAccount = DataService.sharedManager().userAccount;
		UserAccountSettings.setWasAskedForPasswordOnFBLogin(false, userAccount.fbEmail);
		userAccount.isTestedPasswordCorrect = false;
		userAccount.setLoginState(6);
		userAccount.setConnection(null, 8);
		
		if (fbAuthType == 0)
			userAccount.loginDenied();
		
		Common.showSoapError(errorCode);
	}
}
