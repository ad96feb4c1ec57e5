/*
 * Forwards the result of a profile picture upload to the UserAccount in user: the success text, or
 * the error code and text.
 */
package com.melbevia.melbevia.connection.httpdelegates;

import com.melbevia.melbevia.connection.HTTPDelegateObj;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.utils.IConst;

public class UploadUserPic implements IConst, HTTPDelegateObj {
	
	public UserAccount user;

	@Override
	public void connectionSuccess(String result) {

		user.mediaUploadSuccess(result);
	}

	@Override
	public void connectionError(int errCode, String errTxt) {

		user.mediaUploadFailed(errCode, errTxt);
	}
	
}
