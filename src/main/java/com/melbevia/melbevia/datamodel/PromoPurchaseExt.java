/*
 * Adds to the generated PromoPurchase a history flag and a one-slot task table whose only index is
 * k_markAsUsedConnection. setConnection cancels the task being replaced, stores the new one and
 * sends observers an oldValue/newValue/name map. Serialization writes only isHistoryPurchase. The
 * slot is rebuilt empty on read, because the constructor does not run then.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.model.generated.Common.PromoPurchase;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PromoPurchaseExt extends PromoPurchase implements Serializable,
		IConst
{
	private static final long	serialVersionUID	= 1L;
	public boolean				isHistoryPurchase;
	private ArrayList<SoapTask>	connections;

	public static final int		k_markAsUsedConnection	= 0;

	private static final int	k_totalConnections		= 1;

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		isHistoryPurchase = in.readBoolean();
		connections = new ArrayList<SoapTask>(Collections.nCopies(
				k_totalConnections, (SoapTask)null));
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeBoolean(isHistoryPurchase);
	}

	public void cancelConnectionObject(int connectionType)
	{
		cancelConnectionObject(connectionType, true);
	}

	/**
	 * resetConncetion false cancels the task without clearing the slot. setConnection relies on
	 * this so that replacing a task does not recurse into a null update.
	 */
	public void cancelConnectionObject(int connectionType,
			boolean resetConncetion)
	{
		if (connections.get(connectionType) != null)
		{
			connections.get(connectionType).cancelTask();
			if (resetConncetion)
			{
				setConnection(null, connectionType);
			}
			MyLog.d(false, "PromoPurchaseExt",
					String.format(
							"Canceling connection of type %d !!!",
							connectionType));
		}
	}

	public SoapTask connection(int connectionType)
	{
		return connections.get(connectionType);
	}

	/**
	 * For the single index 0, observers see the name "connection0".
	 */
	public void setConnection(SoapTask value, int connectionType)
	{
		SoapTask oldValue = connection(connectionType);
		HashMap info = new HashMap();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection" + connectionType);
		if (value != null)
		{
			cancelConnectionObject(connectionType, false);
		}
		connections.set(connectionType, value);
		PromoPurchaseExt.this.setChanged();
		PromoPurchaseExt.this.notifyObservers(info);
	}

	public PromoPurchaseExt()
	{
		super();
		connections = new ArrayList<SoapTask>(Collections.nCopies(
				k_totalConnections, (SoapTask)null));
	}
}
