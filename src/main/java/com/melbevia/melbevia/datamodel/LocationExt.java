/*
 * Extends the generated Location with an android.location.Location built from its coordinates, an
 * info-loaded flag and three cancellable network task slots (follow, add UGC, add view).
 * Serialization writes only isInfoLoaded and rebuilds the rest on read. Replacing a task cancels
 * the previous one and notifies observers with the old and new values.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.model.generated.Common.Location;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LocationExt extends Location implements Serializable, IConst
{
	private static final long serialVersionUID = 1L;

	public static final int k_followConnection = 0;
	public static final int k_addUGCConnection = 1;
	public static final int k_addViewConnection = 2;
	
	private static final int k_totalConnections = 3;
	
	public android.location.Location location;
	public boolean isInfoLoaded;
	public boolean needReloadInfo;
	
	private ArrayList<SoapTask> connections;

	public LocationExt()
	{
		super();
		// Treats 1 as the default status; readObject maps 0 to the same value.
		this.SmartDealStatusID_ = 1;
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections,  (SoapTask)null));
	}
	
	private void readObject(java.io.ObjectInputStream stream)
			throws IOException, ClassNotFoundException 
	{
		// Rebuilt from the inherited Longitude_ and Latitude_ because this object is never written
		// to the stream.
		location = new android.location.Location("");
		location.setLongitude(Longitude_);
		location.setLatitude(Latitude_);
		isInfoLoaded = stream.readBoolean();
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections,  (SoapTask)null));
		if(SmartDealStatusID_ == 0)
			SmartDealStatusID_ = 1;
	}
	
	private void writeObject(java.io.ObjectOutputStream stream)
			throws IOException 
	{
		// Only isInfoLoaded is written; needReloadInfo comes back false and the connection slots
		// come back empty.
		stream.writeBoolean(isInfoLoaded);
	}
	
	public boolean hasDetails()
	{
		// True when the flag is set or any of the three arrays is non-null and non-empty.
		return HasBusinessDetails_ || 
				(BusinessHours_ != null && BusinessHours_.length > 0) ||
				(Languages_ != null && Languages_.length > 0) ||
				(AcceptedPaymentMethods_ != null && AcceptedPaymentMethods_.length > 0);
	}
	
	public void cancelConnectionObject(int idenitfier)	
	{
		cancelConnectionObject(idenitfier, true);
	}
	
	/**
	 * With resetConncetion the slot is cleared through setConnection(null), which notifies
	 * observers.
	 */
	public void cancelConnectionObject(int idenitfier, boolean resetConncetion)	
	{
		if (connection(idenitfier) != null)
		{
			connection(idenitfier).cancelTask();
			if(resetConncetion)
				setConnection(null, idenitfier);
			MyLog.d(false, "LocationExt", String.format("Canceling connection of type %d !!!", idenitfier));
		}
	};
	
	public SoapTask connection(int idenitfier) 
	{
	  return connections.get(idenitfier);
	}

	public void setConnection(SoapTask value, int idenitfier)
	{
		SoapTask oldValue = connection(idenitfier);
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection" + idenitfier);
		// Passes false so the old task is cancelled without a separate null notification before
		// the slot is overwritten.
		if (value != null)
			this.cancelConnectionObject(idenitfier, false);
		connections.set(idenitfier, value);
		setChanged();
		notifyObservers(info);
	}
}
