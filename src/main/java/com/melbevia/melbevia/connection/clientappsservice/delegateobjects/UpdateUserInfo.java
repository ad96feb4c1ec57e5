/*
 * Handles the reply to a SOAP request that updates the user's profile. On success it merges
 * updateAccount into the shared account, together with the new password when one was sent. Both
 * success and error clear the update connection and set login state 5. Errors are shown to the
 * user.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.utils.Common;
import com.utils.IConst;

public class UpdateUserInfo implements IConst, SoapDelegateObj {
	
	public UserAccount updateAccount;
	public String newPassword;

	@Override
	public void adaptSoapGraph(Object graph) {

		// A password change counts only when newPassword is non-null and not empty, so "" behaves
		// like null.
		boolean changePassword = ((newPassword!=null) && (!newPassword.equals("")));
		
		if (changePassword) {
			DataService.sharedManager().userAccount.updateWithAccount(updateAccount,newPassword);
		} else {
			DataService.sharedManager().userAccount.updateWithAccount(updateAccount);
		}
		DataService.sharedManager().userAccount.setConnection(null, UserAccount.k_updateUserInfo);
		DataService.sharedManager().userAccount.setLoginState(5);	
		// This only ever sets hasFirstName to true and never clears it, so removing a first name
		// leaves the flag as it was.
		if ((DataService.sharedManager().userAccount.ownUserExt.FirstName_!=null)
			&&(!DataService.sharedManager().userAccount.ownUserExt.FirstName_.equals(""))) {
			DataService.sharedManager().userAccount.hasFirstName=true;
		}
	}

	@Override
	public void error(int errorCode) {

		boolean changePassword = ((newPassword!=null) && (!newPassword.equals("")));
		// a wrong-password error while changing the password is reported with its own code
		int errorCodeActual = errorCode==k_invalidCredentials && 
				changePassword ? 
				k_wrongChangePasswordCurrentPass : errorCode;
		DataService.sharedManager().userAccount.setConnection(null, UserAccount.k_updateUserInfo);
		DataService.sharedManager().userAccount.setLoginState(5);
		Common.showSoapError(errorCodeActual);
	}

}
