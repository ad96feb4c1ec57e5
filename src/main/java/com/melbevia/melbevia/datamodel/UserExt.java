/*
 * Extends the generated User with client-side state: recent UGCs kept in insertion order, paging
 * and loading flags, a placeholder category for added places, and two SoapTask slots for the main
 * and follow connections. Replacing a slot cancels the old task and sends observers a map holding
 * the old value, the new value and the slot name. Custom serialization keeps the UGC map, the
 * counters, the last UGC and the category. Connections and pageSize are rebuilt after
 * deserialization.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.model.generated.Common.User;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserExt extends User implements Serializable, IConst
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The slots are indexed by k_mainConnection (0) and k_followConnection (1); any other index
	 * makes ArrayList throw IndexOutOfBoundsException.
	 */
	private static final int k_totalConnections = 2;
	public static final int k_mainConnection = 0;
	public static final int k_followConnection = 1;
	
	public int pageSize = 20;
	public int itemsLoaded;
	
	private Date lastAccessDate;
	
	private ArrayList<SoapTask> connections;
	
	public LinkedHashMap<String, UgcFull> recentUGCs;
	public boolean needReload;
	
	/**
	 * This class sets it only to 0 when no UGCs are held or 2 when some are.
	 */
	public int loadingStatus;
	public boolean hasMoreRecentUGCs;
	public UgcFull lastUGC;
	
	//own categories
	public CategoryFull addedPlacesCat;
	
	public UserExt() 
    {
		super();
		// The list is pre-filled with two nulls so that get and set by index work; set on an empty
		// ArrayList would throw.
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		recentUGCs = new LinkedHashMap<String, UgcFull>();
        loadingStatus = 0;
        itemsLoaded = 0;
        hasMoreRecentUGCs = true;
        
        // DataService must already provide myPeopleDataMngr, because the placeholder category is
        // bound to it here.
        initAddedPlacesCategory();
    }

	/**
	 * Fields are read in writeObject's order. pageSize and connections are not in the stream, so
	 * they are rebuilt, and lastAccessDate stays null.
	 */
	private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException 
	{
		pageSize = 20;
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		recentUGCs = (LinkedHashMap<String, UgcFull>)aInputStream.readObject();
		loadingStatus = aInputStream.readInt();
		itemsLoaded = aInputStream.readInt();
		hasMoreRecentUGCs = aInputStream.readBoolean();
		lastUGC = (UgcFull)aInputStream.readObject();
		addedPlacesCat = (CategoryFull)aInputStream.readObject();
		// A null category in the stream is replaced by a fresh placeholder.
		if(addedPlacesCat == null)
		{
		    initAddedPlacesCategory();
		}
		
		// The stored status is overridden by the map size, so an interrupted load comes back as 0
		// or 2.
		loadingStatus = recentUGCs.size() > 0 ? 2 : 0;
	}
	
	private void writeObject(ObjectOutputStream aOutputStream) throws IOException 
	{
		aOutputStream.writeObject(recentUGCs);
		aOutputStream.writeInt(loadingStatus);
		aOutputStream.writeInt(itemsLoaded);
		aOutputStream.writeBoolean(hasMoreRecentUGCs);
		aOutputStream.writeObject(lastUGC);
		aOutputStream.writeObject(addedPlacesCat);
	}
	
	public boolean hasPicture()
    {
        return PictureURL_ != null && !PictureURL_.equals("");
    }
    
    public String getProfilePictureFileName()
    {
        return "userpic" + UserID_;
    }
    
    public Date lastAccessDate()
    {
    	return lastAccessDate;
    }
    
    public void setLastAccessDate(Date value)
    {
    	// This is a reference comparison, so an equal but distinct Date is still assigned.
    	if(value != lastAccessDate)
    	{
    		lastAccessDate = value;
    	}
    }
    
    public void cancelConnectionObject(int type, boolean forceCancel)
	{
		cancelConnectionObject(type, forceCancel, true);
	}
	
	/**
	 * With resetConncetion false, the cancelled task stays in its slot; setConnection relies on
	 * this because it overwrites the slot itself. Cancelling the main slot recomputes
	 * loadingStatus by the same rule as readObject.
	 */
	public void cancelConnectionObject(int type, boolean forceCancel, boolean resetConncetion)
	{
		if(connections.get(type) != null)
		{
			connections.get(type).cancelTask();
			if(resetConncetion)
			{
				setConnection(null, type);
			}
			
			if(type == k_mainConnection)
			{
		    	loadingStatus = recentUGCs.size() == 0 ? 0 : 2; 
			}
			
		    MyLog.d(false, "UserExt", String.format("Canceling connection of type %d !!!", type));
		}
	}
    
	public SoapTask connection(int connType)
	{
		return connections.get(connType);
	}
	
	/**
	 * The old value is captured before any cancellation. The old task is cancelled only when a
	 * non-null task replaces it, and passing null just empties the slot. Observers see the name
	 * "connection0" or "connection1".
	 */
	public void setConnection(SoapTask value, int connType)
	{
		SoapTask oldValue = connection(connType);
		
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection" + connType);
		
		if(value != null)
		{
			cancelConnectionObject(connType, false, false);
		}
		
		this.connections.set(connType, value);
		setChanged();
		notifyObservers(info);
	}
	
	/**
	 * Falls back to the other name part, then to UserName_. For example, k_priorityLastName with
	 * an empty LastName_ and FirstName_ "Ana" returns "Ana", and an unrecognised priority always
	 * returns UserName_.
	 */
	public String getAvailableName(int namePriority)
    {
		boolean hasFirstName = FirstName_ != null && !FirstName_.equals("");
		boolean hasLastName = LastName_ != null && !LastName_.equals("");
		
		if(namePriority == k_priorityFirstAndLastName)
		{
			if(hasFirstName && hasLastName)
			{
				return FirstName_ + " " + LastName_;
			}
			else if(hasFirstName)
			{
				return FirstName_;
			}
			else if(hasLastName)
			{
				return LastName_;
			}
		}
		else if(namePriority == k_priorityFirstName)
		{
			if(hasFirstName)
			{
				return FirstName_;
			}
			else if(hasLastName)
			{
				return LastName_;
			}
		}
		else if(namePriority == k_priorityLastName)
		{
			if(hasLastName)
			{
				return LastName_;
			}
			else if(hasFirstName)
			{
				return FirstName_;
			}
		}
		
		return UserName_;
    }
	
	//own specific methods
	public void initAddedPlacesCategory()
	{
	    // An existing category is kept; a new one gets CategoryID_ 0, loadingStatus 0 and more
	    // advertisers marked as available.
	    if(addedPlacesCat == null)
	    {
	        addedPlacesCat = new CategoryFull();
	        addedPlacesCat.setBrowseManager(DataService.sharedManager().myPeopleDataMngr);
	        addedPlacesCat.CategoryID_ = 0;
	        addedPlacesCat.Name_ = "TheAddedPlacesFakeCategory";
	        addedPlacesCat.moreAdvertisersAvailable = true;
	        addedPlacesCat.loadingStatus = 0;
	    }
	}
}
