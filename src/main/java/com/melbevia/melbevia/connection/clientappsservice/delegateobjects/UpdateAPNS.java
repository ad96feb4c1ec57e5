/*
 * Reply handler whose success and error callbacks both do nothing, so the call's outcome is
 * ignored.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.utils.IConst;

public class UpdateAPNS implements IConst, SoapDelegateObj
{
	@Override
	public void adaptSoapGraph(Object obj)
	{
	}

	@Override
	public void error(int errorCode)
	{
	}
}
