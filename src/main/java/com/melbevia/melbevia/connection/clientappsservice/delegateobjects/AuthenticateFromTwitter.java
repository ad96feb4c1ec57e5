/*
 * Completes a Twitter-based login. The reply is always parsed as an Authenticate_v39 result, the
 * account's Twitter email becomes the username with testPassword as password, and
 * loggedSuccessfully runs with false. It then marks the password as asked for that email, sets
 * isTestedPasswordCorrect and login state 5, and sets connection 8 to null. On failure the flag is
 * stored as false for the same email, state 6 is set, loginDenied is called and the error is
 * shown.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.datamodel.UserAccountSettings;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

public class AuthenticateFromTwitter implements IConst, SoapDelegateObj
{
	public String testPassword;

	public void adaptSoapGraph(Object graph)
	{	
		com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate_v39 auth = new com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate_v39((SoapObject)graph);
		UserAccount userAccount = DataService.sharedManager().userAccount;
		
		String twEmail = userAccount.twitterEmail;
		
		userAccount.setUsername(twEmail);
		userAccount.setPassword(testPassword);
	
		userAccount.loggedSuccessfully(auth, false);
		
		UserAccountSettings.setWasAskedForPasswordOnTWLogin(true, twEmail);
		
		userAccount.isTestedPasswordCorrect = true;
		userAccount.setLoginState(5);
		userAccount.setConnection(null, 8);
	}
	
	public void error(int errorCode)
	{
		UserAccount userAccount = DataService.sharedManager().userAccount;
		
		String twEmail = userAccount.twitterEmail;
		
		UserAccountSettings.setWasAskedForPasswordOnTWLogin(false, twEmail);
		userAccount.isTestedPasswordCorrect = false;
		userAccount.setLoginState(6);
		userAccount.setConnection(null, 8);
		
		userAccount.loginDenied();
		
		Common.showSoapError(errorCode);
	}
}
