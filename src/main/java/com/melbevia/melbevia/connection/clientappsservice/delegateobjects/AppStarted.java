/*
 * Both callbacks are empty, so the reply and any error code are discarded without effect.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.utils.IConst;

public class AppStarted implements IConst, SoapDelegateObj
{
	
	public void adaptSoapGraph(Object graph)
	{
	}

	public void error(int errorCode)
	{
	}
}
