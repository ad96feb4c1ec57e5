/*
 * Forwards the result of a media upload to the UgcFull item in ugc: success text or error code and
 * text.
 */
package com.melbevia.melbevia.connection.httpdelegates;

import com.melbevia.melbevia.connection.HTTPDelegateObj;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.IConst;

public class UploadUGCPic implements IConst, HTTPDelegateObj {

	public UgcFull ugc;
	
	@Override
	public void connectionSuccess(String result) {

		ugc.mediaUploadSuccess(result);
	}

	@Override
	public void connectionError(int errCode, String errTxt) {

		ugc.mediaUploadFailed(errCode, errTxt);
	}

}
