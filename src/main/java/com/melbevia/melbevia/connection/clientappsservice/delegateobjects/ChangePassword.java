/*
 * Handles the reply to a password change. On success it shows a confirmation, stores theNewPass on
 * the shared user account and sets the account's success flag. On error it remaps one code before
 * showing it. Both paths end with the same setConnection(null, 10) call on the account.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.utils.Common;
import com.utils.IConst;

public class ChangePassword implements SoapDelegateObj, IConst
{
	public String theNewPass;

	public void adaptSoapGraph(Object soapReq)
	{
		Common.showMessage(R.string.password_changed_succesfully);
		DataService.sharedManager().userAccount.setPassword(theNewPass);
		DataService.sharedManager().userAccount.isPasswordChangedSuccessfuly = true;
		DataService.sharedManager().userAccount.setConnection(null, 10);
	}

	public void error(int errorCode)
	{
		// a database error is reported with the change-specific error code
		if (errorCode == k_invalidCredentials) errorCode = k_wrongChangePasswordCurrentPass;
		DataService.sharedManager().userAccount.setConnection(null, 10);
		Common.showSoapError(errorCode);
	}
}
