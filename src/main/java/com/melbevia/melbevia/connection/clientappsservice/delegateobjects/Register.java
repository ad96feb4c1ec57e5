/*
 * Handles the reply to a plain registration call. On success it stores the submitted username and
 * password on the shared user account, marks registration done, passes the parsed Authenticate
 * result to loggedSuccessfully with true, logs user action 32 timed from connection slot 9 and
 * clears that slot. On error it marks registration denied, clears slot 9 and shows the error.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.WebMethodsResult.Authenticate;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class Register implements IConst, SoapDelegateObj
{
	public String username;
	public String password;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		Authenticate result = new Authenticate((SoapObject) obj);

		DataService.sharedManager().userAccount.setUsername(username);
		DataService.sharedManager().userAccount.setPassword(password);

		DataService.sharedManager().userAccount.isRegistrationSuccessful=true;
		DataService.sharedManager().userAccount.loggedSuccessfully(result,true);

		// Read before slot 9 is cleared on the line below.
		long startTime=DataService.sharedManager().userAccount.connection(9).startTime;
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(32,new Date(startTime));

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
