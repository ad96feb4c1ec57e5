/*
 * Completes a Facebook-based authentication. When fbAuthType is 0, success parses the Authenticate
 * reply and stores the Facebook email as username with testPassword. It then calls
 * loggedSuccessfully with false and records that the password was asked for that email. Every type
 * then sets isTestedPasswordCorrect, login state 5 and connection 8 to null. Failure stores false
 * for the asked flag, sets state 6, calls loginDenied only for type 0 and always shows the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.datamodel.UserAccountSettings;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class AuthenticateFromFacebook implements IConst, SoapDelegateObj
{
	public int fbAuthType;
	public String testPassword;

	public void adaptSoapGraph(Object graph)
	{
		UserAccount userAccount = DataService.sharedManager().userAccount;
		
		if (fbAuthType == 0)
		{
			com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate auth = new com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate((SoapObject)graph);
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
