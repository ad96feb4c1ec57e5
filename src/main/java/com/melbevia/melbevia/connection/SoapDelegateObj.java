/*
 * Receiver of a SoapTask outcome, called by SoapAsyncTask on the UI thread.
 */
package com.melbevia.melbevia.connection;

public interface SoapDelegateObj {
	
	public void adaptSoapGraph(Object soapGraph);
	
	public void error(int errorId);
}
