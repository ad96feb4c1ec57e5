/*
 * Handles the reply to uploading a batch of logged user actions. Success only frees the log's
 * connection. On error the loop reads actions, so the caller must set it to the batch that was
 * sent before the connection is freed.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.UserActionExt;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.ArrayList;

public class SendUserActions implements IConst, SoapDelegateObj
{
	public ArrayList<UserActionExt> actions;



	@Override
	public void adaptSoapGraph(Object obj)
	{
		MelbeviaLog.sharedMelbeviaLog().setConnection(null);
	}

	@Override
	public void error(int errorCode)
	{
		// put the unsent actions back into the log so they are sent later
		for (UserActionExt action : actions)
		{
			MelbeviaLog.sharedMelbeviaLog().AddUserAction(action);
		}

		MelbeviaLog.sharedMelbeviaLog().setConnection(null);
	}
}
