/*
 * Holds a paged list of users for either the experts view or the friend-search view, chosen by
 * type, and tells observers whenever its network task changes. getUsers and reload call
 * ClientAppsService.GetUsers with this manager, and responses come back through appendContent,
 * which merges users into the shared UserExt objects held by DataService. loadingStatus gates
 * getUsers, and itemsLoaded, hasMore and users hold paging state. The connections slots keep the
 * running SoapTask; setConnection cancels any task it replaces and then notifies observers.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetExperts;
import com.melbevia.melbevia.model.generated.WebMethodsResult.SearchFriend;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

public class UsersDataMngr extends Observable implements Serializable, IConst{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Status codes are listed in getUsers; reset sets 0 and readObject derives 0 or 2 from the
	 * content.
	 */
	public int loadingStatus;
	
	public int pageSize = 20;

	/**
	 * Keyed by UserID_ in arrival order; getSelectedUser indexes into this order.
	 */
	public LinkedHashMap<String, UserExt> users = new LinkedHashMap<String, UserExt>();

	public int selectedUserIndex;

	public MyPeopleDataMngr peopleDataMngr;
	
	/**
	 * Compared with k_expertsDataManager and k_searchFriendsDataManager to decide how
	 * appendContent reads a response.
	 */
	public int type;
	
	/**
	 * One slot per connection id, pre-filled with null so get and set by index work; with one
	 * slot, k_mainConnection is the only valid id.
	 */
	private ArrayList<SoapTask> connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
	
	private final static int k_totalConnections = 1;
	
	public final static int k_mainConnection = 0;
	
	public boolean needReload = false;
	
	public boolean hasMore = true;
	
	public int itemsLoaded;
	
	public String searchText;
	
    /**
     * Reads back users, hasMore, itemsLoaded and type in write order; connections are rebuilt
     * empty because no task survives serialization, and selectedUserIndex and searchText are not
     * restored.
     */
    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
       	this.pageSize = 20;
       	users = (LinkedHashMap<String, UserExt>) stream.readObject();
        hasMore = stream.readBoolean();
        itemsLoaded = stream.readInt();
        type = stream.readInt();
        needReload = false;
        connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
        // 0: nothing loaded yet, 2: idle with content
        loadingStatus = (users.size() == 0) ? 0 : 2;
    }

    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {
    	stream.writeObject(users);
    	stream.writeBoolean(hasMore);
    	stream.writeInt(itemsLoaded);
    	stream.writeInt(type);
    }

	public UsersDataMngr(){
	}
	
	UsersDataMngr(int type){
		this();
		this.type = type;
	}

	/**
	 * type and the content's class name must agree; if neither branch matches, receivedUsers stays
	 * null and the loop throws a NullPointerException.
	 */
	public void appendContent(Object someContent){
		Object[] receivedUsers = null;
		
		if( type == k_expertsDataManager && someContent.getClass().getName().contains("GetExperts")){
			this.hasMore = ((GetExperts)someContent).HasMore_;
			receivedUsers = ((GetExperts)someContent).Experts_;
		}
		else if(type == k_searchFriendsDataManager && someContent.getClass().getName().contains("SearchFriend")){
			this.hasMore = ((SearchFriend)someContent).HasMore_;
			receivedUsers = ((SearchFriend)someContent).Friends_;
		}
		
		for (int i = 0 ; i < receivedUsers.length; i++){
			Object user = receivedUsers[i];
			
			String userID = null;
		
			// The same type and class test is repeated so each element is cast to the matching
			// nested User type.
			if( type == k_expertsDataManager && someContent.getClass().getName().contains("GetExperts"))
				userID = ((GetExperts.User)user).UserID_;
			
			else if(type == k_searchFriendsDataManager && someContent.getClass().getName().contains("SearchFriend"))
				userID = ((SearchFriend.User)user).UserID_;
			
			UserExt commonUser = DataService.sharedManager().getCommonUser(userID);
			
			if (commonUser == null){
				commonUser = new UserExt();
				commonUser.UserID_ = userID;
				DataService.sharedManager().addCommonUser(commonUser);
			}
			
			
			if( type == k_expertsDataManager && someContent.getClass().getName().contains("GetExperts"))
				((GetExperts.User)user).FillServerObject(commonUser);
			
			else if(type == k_searchFriendsDataManager && someContent.getClass().getName().contains("SearchFriend"))
				((SearchFriend.User)user).FillServerObject(commonUser);
			
			// Marks the shared user as an expert, which other managers holding the same UserExt
			// also see.
			if( type == k_expertsDataManager) commonUser.IsExpert_ = true;
			
			// A user already listed keeps its position; its shared object was refreshed above
			// anyway.
			if( !users.containsKey(userID)){
				users.put(userID, commonUser);}
		}

		itemsLoaded += this.pageSize;
	}

	/**
	 * Clears needReload before asking for a full reload and returns whether a request was made, so
	 * needReload alone triggers one reload.
	 */
	public boolean reload(boolean forceLoading){
		boolean shouldReload = false;
		
		if (forceLoading || needReload){
			needReload = false;
			shouldReload = true;
			ClientAppsService.GetUsers(this, true);
		}
			
		return shouldReload;
	}


	/**
	 * With && binding tighter than ||: a first page is fetched only when users is empty and status
	 * is 0 or 5, and a next page unless status is 3 or 4. Example: loadNextPage false, users
	 * empty, status 2 gives no request.
	 */
	public void getUsers(boolean loadNextPage) {
		// Loading status codes: 0 initial, 5 empty, 3 all loaded, 4 load error
		if( ! loadNextPage && users.size() == 0 && (loadingStatus == 0 || loadingStatus == 5) || loadNextPage  && loadingStatus != 3 && loadingStatus != 4){
			ClientAppsService.GetUsers(this, false);
		}
	}
	
	/**
	 * Old users are flagged needReload before being dropped, since the same objects remain shared
	 * through DataService.
	 */
	public void reset(){
		for(UserExt user:users.values()){
			user.needReload = true;
		}
		users = new LinkedHashMap<String, UserExt>();
		loadingStatus = 0;
		itemsLoaded = 0;
		hasMore = true;
	}

	public UserExt getSelectedUser(){
		// Copies the values to an array on each call; an index outside 0..size-1 gives null.
		return (users.size()>0 && selectedUserIndex >= 0 && selectedUserIndex < users.size())? ((UserExt)users.values().toArray()[selectedUserIndex]): null;
	}
	
	public void cancelConnectionObject(int connectionID){
		cancelConnectionObject(connectionID, true);
	}
	
	/**
	 * With needResetConnection false the cancelled task stays in its slot, which setConnection
	 * relies on before storing its new value itself.
	 */
	public void cancelConnectionObject(int connectionID, boolean needResetConnection){
		if (connections.get(connectionID) != null)
		{
			connections.get(connectionID).cancelTask();
			
			if (needResetConnection)
				setConnection(null, connectionID);
			
			MyLog.d(false, "UsersDataMngr", String.format("Canceling connection of type %d !!!", connectionID));
		}
	}

	public SoapTask connection(int connectionID) {
		return connections.get(connectionID);  
	}

	/**
	 * Observers receive a map with oldValue, newValue and name (connection0 for the main slot);
	 * setChanged is needed or notifyObservers delivers nothing.
	 */
	public void setConnection(SoapTask someValue, int connectionID) {
		SoapTask oldValue = connection(connectionID);
		
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", someValue);
		info.put("name", "connection" + connectionID); 

		if(someValue != null)
			cancelConnectionObject(connectionID, false);
		
		connections.set(connectionID, someValue);
		
		setChanged();
		notifyObservers(info);
	}
	
}
