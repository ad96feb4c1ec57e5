/*
 * Receiver of an HTTPTask outcome, called by HTTPAsyncTask on the UI thread.
 */
package com.melbevia.melbevia.connection;

public interface HTTPDelegateObj {
	
	public void connectionError(int errorCode, String message);
	
	public void connectionSuccess(String dataAsString);

}
