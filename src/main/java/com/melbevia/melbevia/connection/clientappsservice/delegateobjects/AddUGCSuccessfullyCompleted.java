/*
 * Ignores the reply content: success and failure alike only set the UGC's connection 9 to null.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.utils.IConst;

public class AddUGCSuccessfullyCompleted implements IConst, SoapDelegateObj
{
	public UgcExt ugcExt;
	
	public void adaptSoapGraph(Object graph)
	{
		ugcExt.setConnection(null, 9);
	}

	public void error(int errorCode)
	{
		ugcExt.setConnection(null, 9);
	}
}
