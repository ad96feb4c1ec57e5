/*
 * Handles the reply to a password reset request. Success and failure both clear the shared
 * account's connection slot 4. Success then shows the reset confirmation string and failure shows
 * the error. The email field is not read here.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.Common;
import com.utils.IConst;

public class ResetPassword implements IConst, SoapDelegateObj
{
	public String email;


	@Override
	public void adaptSoapGraph(Object obj)
	{
		DataService.sharedManager().userAccount.setConnection(null,4);
		Common.showMessage(R.string.reset_password_ok);
	}

	@Override
	public void error(int errorCode)
	{
		DataService.sharedManager().userAccount.setConnection(null,4);
		Common.showSoapError(errorCode);

	}
}
