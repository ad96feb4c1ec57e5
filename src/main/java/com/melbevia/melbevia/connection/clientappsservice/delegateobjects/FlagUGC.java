/*
 * Drops both the reply to a flag request and any error, without updating state or showing a
 * message.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.utils.IConst;

public class FlagUGC implements SoapDelegateObj, IConst 
{
	public FlagUGC() 
	{

	}

	@Override
	public void error(int errorCode) 
	{

	}

	@Override
	public void adaptSoapGraph(Object soapReq) 
	{
	}	
}
