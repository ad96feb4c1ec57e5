/*
 * Holds client-side lists for several paged server feeds (people with their UGCs, requests,
 * invitations, and a chosen user's recent UGCs) and merges each parsed result page into them. The
 * load methods only hand this object or a target to ClientAppsService. The append methods take the
 * matching result types and, for each page, first resolve locations and users through
 * DataService's shared caches, then wrap each UGC and link it to authors and locations already
 * held. Every map is keyed by a decimal ID string and keeps insertion order. Custom serialization
 * saves only the maps and the two sub-managers. One connection slot is tracked, and observers are
 * notified on every change to it.
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.Common.Invitation;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyInvitations;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyPeople_v38;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetMyRequests;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUserUGCs;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyPeopleDataMngr extends BaseDataManager implements Serializable, IConst {

	private static final long serialVersionUID = 1L;
	/**
	 * Each sub-manager gets a back-reference to this object in Init and again in readObject,
	 * because that link is not restored by deserializing the sub-manager alone.
	 */
	public 	UsersDataMngr expertsDataMngr;
	public 	UsersDataMngr searchFriendsDataMngr;
	/**
	 * Index of the only connection slot; connections holds exactly k_totalConnections entries, so
	 * any other index makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public	static final int k_invitationsConnection = 0;
	private static final int k_totalConnections = 1;
	/**
	 * Rebuilt rather than serialized, so after deserialization the slot starts out null.
	 */
	private ArrayList<SoapTask> connections;
	/**
	 * The three myPeople maps are filled together by appendContent and cleared together by reset
	 * and initMainCategory.
	 */
	public	LinkedHashMap<String, UgcFull> myPeopleUGCsList;
	public	LinkedHashMap<String, LocationFull> myPeopleAdvLocations;
	public	LinkedHashMap<String, UserExt> myPeopleUGCAuthors;
	public	LinkedHashMap<String, UgcFull> myPeopleRequestsUGCsList;
	public	LinkedHashMap<String, LocationFull> myPeopleRequestsAdvLocations;
	public	LinkedHashMap<String, UserExt> myPeopleRequestsUGCAuthors;
	public	LinkedHashMap<String, Invitation> myInvitations;
	public	LinkedHashMap<String, UgcFull> usersUGCsList;
	public	LinkedHashMap<String, LocationFull> usersAdvLocations;
	/**
	 * Each itemsLoaded counter grows by its page size after every appended page, not by the number
	 * of items received, so a final page of 7 UGCs still moves usersItemsLoaded from 20 to 40.
	 */
	public	int usersPageSize;
	public	int usersItemsLoaded;
	public	int usersRequestsPageSize;
	public	int usersRequestsItemsLoaded;
	public	int invitationsPageSize;
	public	int invitationsItemsLoaded;
	public	boolean hasMoreUsers;
	public	boolean hasMoreRequestsUsers;
	public	boolean hasMoreInvitations;
	/**
	 * Set by checkIfNeedToReloadRequests and consumed by reloadRequests, which clears it before
	 * starting the reload.
	 */
	public	boolean needReloadRequests;
	public	boolean needReloadInvitations;
	/**
	 * This class only ever assigns 0 or 2 here: 0 after init or when deserialized with no
	 * invitations, 2 when invitations were restored.
	 */
	public	int invitationsLoadingStatus;
	
	public MyPeopleDataMngr() {
		super();
		Init();
	}
	
	public MyPeopleDataMngr(int databaseType_, Integer theManagerID_) {
		super(databaseType_, theManagerID_);
		Init();
	}
	
	/**
	 * The three categories are added in the order main, users, requests, which matches the fixed
	 * indexes 1 and 2 read by getUsersCategory and getMainRequestsCategory, so this call order
	 * must stay as it is.
	 */
	public void Init() {
		expertsDataMngr = new UsersDataMngr(k_expertsDataManager);
		searchFriendsDataMngr = new UsersDataMngr(k_searchFriendsDataManager);
		// nCopies gives the list one real null element, so connections.set(0, ...) in
		// setConnection works; an empty ArrayList with only a capacity would throw on set.
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		expertsDataMngr.peopleDataMngr = this;
		searchFriendsDataMngr.peopleDataMngr = this;
		usersPageSize = 20;
		usersRequestsPageSize = 20;
		invitationsPageSize = 20;
		invitationsLoadingStatus = 0;
		initMainCategory();
		initUsersCategory();
		initMainRequestsCategory();
		initInvitations();
	}
	
    /**
     * Reads the eleven objects in exactly the order writeObject writes them. Changing one side
     * without the other breaks the casts or shifts every later field. Other fields are not read
     * from the stream, which is why each page size is set to 20 here.
     */
    @SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream stream)
    	    throws IOException, ClassNotFoundException{
    	    usersPageSize = 20;
    	    myPeopleUGCsList = (LinkedHashMap<String, UgcFull>)stream.readObject();
    	    myPeopleAdvLocations = (LinkedHashMap<String, LocationFull>)stream.readObject();
    	    myPeopleUGCAuthors = (LinkedHashMap<String, UserExt>)stream.readObject();
    	    usersRequestsPageSize = 20;
    	    myPeopleRequestsUGCsList = (LinkedHashMap<String, UgcFull>)stream.readObject();
    	    myPeopleRequestsAdvLocations = (LinkedHashMap<String, LocationFull>)stream.readObject();
    	    myPeopleRequestsUGCAuthors = (LinkedHashMap<String, UserExt>)stream.readObject();
    	    myInvitations = (LinkedHashMap<String, Invitation>)stream.readObject();
    	    invitationsPageSize = 20;
    	    // No invitations restored gives status 0; any restored invitation gives status 2.
    	    invitationsLoadingStatus = (myInvitations.size() == 0 ? 0 : 2);
    	    usersUGCsList = (LinkedHashMap<String, UgcFull>)stream.readObject();
    	    usersAdvLocations = (LinkedHashMap<String, LocationFull>)stream.readObject();
    	    expertsDataMngr = (UsersDataMngr)stream.readObject();
    	    searchFriendsDataMngr = (UsersDataMngr)stream.readObject();
    	    expertsDataMngr.peopleDataMngr = this;
    	    searchFriendsDataMngr.peopleDataMngr = this;
    	    // Connections are never written, so a fresh single null slot is created here.
    	    connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
    	    // When no category is found at index 2, initMainRequestsCategory adds one. It also
    	    // replaces the three requests maps just read at the top of this method with empty maps
    	    // and sets hasMoreRequestsUsers to true.
    	    if(getMainRequestsCategory() == null)
    	    	initMainRequestsCategory();

    	}
      
    /**
     * Writes only the nine maps and the two sub-managers. The counters, flags and connections are
     * left out and are rebuilt or reset by readObject.
     */
    private void writeObject(ObjectOutputStream stream)
    	      throws IOException{
    		stream.writeObject(myPeopleUGCsList);
    		stream.writeObject(myPeopleAdvLocations);
    		stream.writeObject(myPeopleUGCAuthors);
    		stream.writeObject(myPeopleRequestsUGCsList);
    		stream.writeObject(myPeopleRequestsAdvLocations);
    		stream.writeObject(myPeopleRequestsUGCAuthors);
    		stream.writeObject(myInvitations);
    		stream.writeObject(usersUGCsList);
    		stream.writeObject(usersAdvLocations);
    		stream.writeObject(expertsDataMngr);
    		stream.writeObject(searchFriendsDataMngr);
    	}    
    
	/**
	 * Creates the placeholder category whose advertisers list collects LocationFull entries from
	 * appendContent, and resets the three maps that feed it. The category is added before the maps
	 * are replaced, so a call on an existing object adds a further category.
	 */
	public void initMainCategory(){
		
		CategoryFull mainCat = new CategoryFull();
        mainCat.setBrowseManager(this);

        mainCat.CategoryID_ = 0;
        mainCat.Name_ = "TheMyPeopleUGCsFakeCategory";
        mainCat.moreAdvertisersAvailable = true;
        addCategory(mainCat);
        myPeopleUGCsList = new LinkedHashMap<String, UgcFull>();
        myPeopleAdvLocations = new LinkedHashMap<String, LocationFull>();
        myPeopleUGCAuthors = new LinkedHashMap<String, UserExt>();
		hasMoreUsers = true;
	}
	
	/**
	 * Same setup as initMainCategory for the requests feed, with its own placeholder category and
	 * maps.
	 */
	public void initMainRequestsCategory(){
		
		CategoryFull mainCat = new CategoryFull();
        mainCat.setBrowseManager(this);

        mainCat.CategoryID_ = 0;
        mainCat.Name_ = "TheMyPeopleRequestsUGCsFakeCategory";
        mainCat.moreAdvertisersAvailable = true;
        addCategory(mainCat);
        myPeopleRequestsUGCsList = new LinkedHashMap<String, UgcFull>();
        myPeopleRequestsAdvLocations = new LinkedHashMap<String, LocationFull>();
        myPeopleRequestsUGCAuthors = new LinkedHashMap<String, UserExt>();
		hasMoreRequestsUsers = true;
	}
	
	/**
	 * Creates the category that appendRecentUGCs fills with the locations of a user's recent UGCs,
	 * and starts the two maps shared across all users.
	 */
	public void initUsersCategory(){
		
		CategoryFull usersCat = new CategoryFull();
        usersCat.setBrowseManager(this);

        usersCat.CategoryID_ = 0;
        usersCat.Name_ = "TheMyPeopleUsersUGCsFakeCategory";
        usersCat.moreAdvertisersAvailable = true;
        addCategory(usersCat);
		usersUGCsList = new LinkedHashMap<String, UgcFull>();
		usersAdvLocations = new LinkedHashMap<String, LocationFull>();
	}
	
	/**
	 * Also serves as the reset used at construction; resetInvitations zeroes the item counter
	 * instead of the loading status.
	 */
	public void initInvitations(){
		
		myInvitations = new LinkedHashMap<String, Invitation>();
		invitationsLoadingStatus = 0;
		hasMoreInvitations = true;
	}
	
	public CategoryFull getUsersCategory() {
		return getCategory(1);
	}
	
	public CategoryFull getMainRequestsCategory() {
		return getCategory(2);
	}
	
	@Override
	public void reloadAll(){
		ClientAppsService.GetMyPeople(this, true);
	}
	
	public void loadNextPage(){
		ClientAppsService.GetMyPeople(this, false);
	}

	public void reloadAllRequests(){
		ClientAppsService.GetMyPeopleRequests(this, true);
	}
	
	/**
	 * Starts a reload only when forced or when a flag was raised earlier, and returns whether one
	 * was started. The flag is cleared first, so a flag raised while the request runs triggers
	 * another reload on the next call.
	 */
	public boolean reloadRequests(boolean force_) {
		boolean refreshing = false;
		if(force_ || needReloadRequests)
		{
			needReloadRequests = false;
			refreshing = true;
			reloadAllRequests();
		}
		return refreshing;
	}
	
	public void loadRequestsNextPage(){
		ClientAppsService.GetMyPeopleRequests(this, false);
	}
	
	@Override
	public void GetUgcAndLocationFromServer(UgcFull ugc_){
		ClientAppsService.GetUGCAndLocation(ugc_);
	}
	
 	/**
 	 * Marks every previously listed author for reload before dropping the maps, because those
 	 * UserExt objects are shared through DataService and may still be shown elsewhere.
 	 */
 	public void reset(){
 		
 		mainCategory().reset();
 		for(UserExt user: myPeopleUGCAuthors.values())
 		{
 			user.needReload = true;
 		}
 		myPeopleUGCsList = new LinkedHashMap<String, UgcFull>();
 	    myPeopleAdvLocations = new LinkedHashMap<String, LocationFull>();
 	    myPeopleUGCAuthors = new LinkedHashMap<String, UserExt>();
		usersItemsLoaded = 0;
		hasMoreUsers = true;
 	}

 	/**
 	 * Mirrors reset for the requests feed, using the requests category and maps.
 	 */
 	public void resetRequests(){
 		
 		getMainRequestsCategory().reset();
 		for(UserExt user: myPeopleRequestsUGCAuthors.values())
 		{
 			user.needReload = true;
 		}
 		myPeopleRequestsUGCsList = new LinkedHashMap<String, UgcFull>();
 	    myPeopleRequestsAdvLocations = new LinkedHashMap<String, LocationFull>();
 	    myPeopleRequestsUGCAuthors = new LinkedHashMap<String, UserExt>();
		usersRequestsItemsLoaded = 0;
		hasMoreRequestsUsers = true;
 	}
 	
    /**
     * Runs in three passes, and their order matters. Locations and friends are registered first so
     * the UGC pass can look up each UGC's author and location, from this page or an earlier one.
     * The shared DataService objects are refreshed on every page, even when already listed
     * locally. Local wrappers are created only once per ID.
     */
    public void appendContent(GetMyPeople_v38 content){
    	
    	GetMyPeople_v38.UGC receivedUGC;
		GetMyPeople_v38.UGC[] receivedUGCs;
		GetMyPeople_v38.User receivedFriend;
		GetMyPeople_v38.User[] receivedFriends;
		GetMyPeople_v38.Location locationResult;
		GetMyPeople_v38.Location[] receivedLocations;
    	LocationFull newLocation;
		LocationExt	location;
		UserExt commonUser;
		UgcExt ugcExt;
		UgcFull newUGC;
		UserExt ugcAuthor;
		LocationFull advLoc;
		
    	// Taken straight from the server page, so an empty last page still stops further paging.
    	hasMoreUsers = content.HasMore_;
    	receivedUGCs = content.UGCs_;
    	receivedFriends = content.Friends_;
    	receivedLocations = content.Locations_;
    	
    	for(int i = 0; i < receivedLocations.length; i++)
    	{
    		locationResult = receivedLocations[i];
			// PID 42 becomes the key "42", the same key format used by the local map below.
			location = DataService.sharedManager().getCommonLocation(String.format("%d", locationResult.PID_));
			if(location == null)
			{
				location = new LocationExt();
				location.PID_ = locationResult.PID_;
				DataService.sharedManager().addCommonLocation(location);
			}
			// Fills the shared LocationExt in place, so every wrapper around it sees the new data.
			locationResult.FillServerObject(location);
			if(!myPeopleAdvLocations.containsKey(String.format("%d", locationResult.PID_)))
			{
				newLocation = new LocationFull(location);
	            // New wrappers copy the main category's database type and browse info and are
	            // appended to its advertisers in server order.
	            newLocation.databaseType = mainCategory().databaseType();
	            newLocation.selectedDealsType = 1;
	            newLocation.browseInfo = mainCategory().browseInfo;
	            myPeopleAdvLocations.put(String.format("%d", locationResult.PID_), newLocation);
	            mainCategory().advertisers.add(newLocation);
			}
		}

		for(int i = 0; i < receivedFriends.length; i++)
		{
			receivedFriend = receivedFriends[i];
			commonUser = DataService.sharedManager().getCommonUser(receivedFriend.UserID_);
			if(commonUser == null)
			{
				commonUser = new UserExt();
				commonUser.UserID_ = receivedFriend.UserID_;
				DataService.sharedManager().addCommonUser(commonUser);
			}
			receivedFriend.FillServerObject(commonUser);
			// A user appearing in this feed is marked a friend. appendRequestsContent sets the
			// same shared flag to false.
			commonUser.IsFriend_ = true;
			if(!myPeopleUGCAuthors.containsKey(receivedFriend.UserID_))
            {
				myPeopleUGCAuthors.put(receivedFriend.UserID_, commonUser);
            }
		}

		for(int i = 0; i < receivedUGCs.length; i++)
		{
			receivedUGC = receivedUGCs[i];
			ugcExt = DataService.sharedManager().getCommonUgc(String.format("%d", receivedUGC.UGCID_));
    		if(ugcExt == null)
    		{
    			ugcExt = new UgcExt();
    			ugcExt.UGCID_ = receivedUGC.UGCID_;
    			DataService.sharedManager().addCommonUgc(ugcExt);
    		}
    		receivedUGC.FillServerObject(ugcExt);
			// A UGC already listed keeps its existing UgcFull and links; only the shared UgcExt
			// was refreshed above.
			if(!myPeopleUGCsList.containsKey(String.format("%d", receivedUGC.UGCID_)))
			{
				newUGC = new UgcFull(ugcExt);
	            myPeopleUGCsList.put(String.format("%d", receivedUGC.UGCID_), newUGC);
				// The author can be missing when the page did not include that user and no earlier
				// page did either; then no lastUGC is set.
				ugcAuthor = myPeopleUGCAuthors.get(receivedUGC.AuthorID_);
	            if(ugcAuthor != null)
	            {
	            	ugcAuthor.lastUGC = newUGC;
	            }
	            advLoc = myPeopleAdvLocations.get(String.format("%d", receivedUGC.PID_));
	            if(advLoc != null)
	            {
	            	ugcExt.databaseType = advLoc.databaseType;
					// Each newly listed UGC is handed to its location one at a time as a
					// single-element list.
					advLoc.appendPromosUGC(new ArrayList<UgcFull>(Arrays.asList(newUGC)));
	            	if(!advLoc.ugcAuthors.containsKey(receivedUGC.AuthorID_))
	            	{
	            		advLoc.ugcAuthors.put(receivedUGC.AuthorID_, ugcAuthor);
	            	}
	            }
			}
			
		}
		// Counts a full page regardless of how many UGCs arrived.
		usersItemsLoaded += usersPageSize;
    }
 	
    /**
     * Same three-pass merge as appendContent, but into the requests maps and category. Users from
     * this feed have IsFriend_ set to false on their shared object.
     */
    public void appendRequestsContent(GetMyRequests content){
    	
    	GetMyRequests.UGC receivedUGC;
		GetMyRequests.UGC[] receivedUGCs;
		GetMyRequests.User receivedFriend;
		GetMyRequests.User[] receivedFriends;
		GetMyRequests.Location locationResult;
		GetMyRequests.Location[] receivedLocations;
    	LocationFull newLocation;
		LocationExt	location;
		UserExt commonUser;
		UgcExt ugcExt;
		UgcFull newUGC;
		UserExt ugcAuthor;
		LocationFull advLoc;
		
    	hasMoreRequestsUsers = content.HasMore_;
    	receivedUGCs = content.UGCs_;
    	receivedFriends = content.Users_;
    	receivedLocations = content.Locations_;
    	
    	for(int i = 0; i < receivedLocations.length; i++)
    	{
    		locationResult = receivedLocations[i];
			location = DataService.sharedManager().getCommonLocation(String.format("%d", locationResult.PID_));
			if(location == null)
			{
				location = new LocationExt();
				location.PID_ = locationResult.PID_;
				DataService.sharedManager().addCommonLocation(location);
			}
			locationResult.FillServerObject(location);
			if(!myPeopleRequestsAdvLocations.containsKey(String.format("%d", locationResult.PID_)))
            {
				newLocation = new LocationFull(location);
	            newLocation.databaseType = getMainRequestsCategory().databaseType();
	            newLocation.selectedDealsType = 1;
	            newLocation.browseInfo = getMainRequestsCategory().browseInfo;
	            myPeopleRequestsAdvLocations.put(String.format("%d", locationResult.PID_), newLocation);
	            getMainRequestsCategory().advertisers.add(newLocation);
			}
		}

		for(int i = 0; i < receivedFriends.length; i++)
		{
			receivedFriend = receivedFriends[i];
			commonUser = DataService.sharedManager().getCommonUser(receivedFriend.UserID_);
			if(commonUser == null)
			{
				commonUser = new UserExt();
				commonUser.UserID_ = receivedFriend.UserID_;
				DataService.sharedManager().addCommonUser(commonUser);
			}
			receivedFriend.FillServerObject(commonUser);
			// Because the UserExt is shared through DataService, this overwrites any true value
			// set when the same user came through appendContent.
			commonUser.IsFriend_ = false;
			if(!myPeopleRequestsUGCAuthors.containsKey(receivedFriend.UserID_))
            {
				myPeopleRequestsUGCAuthors.put(receivedFriend.UserID_, commonUser);
            }
		}

		for(int i = 0; i < receivedUGCs.length; i++)
		{
			receivedUGC = receivedUGCs[i];
			ugcExt = DataService.sharedManager().getCommonUgc(String.format("%d", receivedUGC.UGCID_));
    		if(ugcExt == null)
    		{
    			ugcExt = new UgcExt();
    			ugcExt.UGCID_ = receivedUGC.UGCID_;
    			DataService.sharedManager().addCommonUgc(ugcExt);
    		}
    		receivedUGC.FillServerObject(ugcExt);
			if(!myPeopleRequestsUGCsList.containsKey(String.format("%d", receivedUGC.UGCID_)))
			{
				newUGC = new UgcFull(ugcExt);
	            myPeopleRequestsUGCsList.put(String.format("%d", receivedUGC.UGCID_), newUGC);
				ugcAuthor = myPeopleRequestsUGCAuthors.get(receivedUGC.AuthorID_);
	            if(ugcAuthor != null)
	            {
	            	ugcAuthor.lastUGC = newUGC;
	            }
	            advLoc = myPeopleRequestsAdvLocations.get(String.format("%d", receivedUGC.PID_));
	            if(advLoc != null)
	            {
	            	ugcExt.databaseType = advLoc.databaseType;
					advLoc.appendPromosUGC(new ArrayList<UgcFull>(Arrays.asList(newUGC)));
	            	if(!advLoc.ugcAuthors.containsKey(receivedUGC.AuthorID_))
	            	{
	            		advLoc.ugcAuthors.put(receivedUGC.AuthorID_, ugcAuthor);
	            	}
	            }
			}
			
		}
		usersRequestsItemsLoaded += usersPageSize;
    }

    /**
     * Compares by object identity, which works because users come from DataService's shared cache.
     * It only raises flags; the reload itself happens on a later reloadRequests call.
     */
    public void checkIfNeedToReloadRequests(UserExt user_) {
    	
    	for(UserExt checkedUser: myPeopleRequestsUGCAuthors.values())
    	{
    		if(user_ == checkedUser)
    		{
    			needReloadRequests = true;
    			DataService.sharedManager().userAccount.needMyDashboardUpdate = true;
    			break;
    		}
    	}
    }
    
    /**
     * Starts a user's recent list from scratch. Entries stay in usersUGCsList and
     * usersAdvLocations, so they are reused if the same UGCs arrive again.
     */
    public void resetUserRecentUGCs(UserExt user_)
    {
    	user_.recentUGCs = new LinkedHashMap<String, UgcFull>();
    	user_.itemsLoaded = 0;
    	user_.loadingStatus = 0;
    }
    
    /**
     * Merges one page of a single user's UGCs. The user object is refreshed from the page first,
     * then locations are registered in the users category, then each UGC is linked. A UGC already
     * known from any user's earlier page reuses its existing UgcFull, so one wrapper can appear in
     * several users' recent lists.
     */
    public void appendRecentUGCs(GetUserUGCs content, UserExt user_){
    	
    	GetUserUGCs.UGC receivedUGC;
		GetUserUGCs.UGC[] receivedUGCs;
    	String ugcID;
		GetUserUGCs.Location locationResult;
		GetUserUGCs.Location[] receivedLocations;
		UgcExt ugcExt;
		UgcFull newUGC, oldUgc;
    	LocationFull newLocation;
		GetUserUGCs.User receivedUser;
		LocationFull advLoc;
    	LocationExt	location;

    	user_.hasMoreRecentUGCs = content.HasMore_;
    	receivedUGCs = content.UGCs_;
    	receivedLocations = content.Locations_;
    	receivedUser = content.TheUser_;
    	receivedUser.FillServerObject(user_);
    	
    	for(int i = 0; i < receivedLocations.length; i++)
    	{
    		locationResult = receivedLocations[i];
			location = DataService.sharedManager().getCommonLocation(String.format("%d", locationResult.PID_));
			if(location == null)
			{
				location = new LocationExt();
				location.PID_ = locationResult.PID_;
				DataService.sharedManager().addCommonLocation(location);
			}
			locationResult.FillServerObject(location);
			if(!usersAdvLocations.containsKey(String.format("%d", locationResult.PID_)))
			{
				newLocation = new LocationFull(location);
	            newLocation.databaseType = getUsersCategory().databaseType();
	            newLocation.selectedDealsType = 1;
	            newLocation.browseInfo = getUsersCategory().browseInfo;
	            // Unlike the people feeds, these wrappers also record their server category ID and
	            // a back-link to the users category.
	            newLocation.categoryID = locationResult.CategoryID_;
	            newLocation.myCategory = getUsersCategory();
	            usersAdvLocations.put(String.format("%d", locationResult.PID_), newLocation);
	            getUsersCategory().advertisers.add(newLocation);
			}
		}

		for(int i = 0; i < receivedUGCs.length; i++)
		{
			receivedUGC = receivedUGCs[i];
			ugcID = String.format("%d", receivedUGC.UGCID_);
			ugcExt = DataService.sharedManager().getCommonUgc(ugcID);
    		if(ugcExt == null)
    		{
    			ugcExt = new UgcExt();
    			ugcExt.UGCID_ = receivedUGC.UGCID_;
    			DataService.sharedManager().addCommonUgc(ugcExt);
    		}
    		receivedUGC.FillServerObject(ugcExt);
    		// The author is forced to this user, and both reload flags are set so details and
    		// comments are fetched again when the UGC is opened.
    		ugcExt.AuthorID_ = user_.UserID_;
    		ugcExt.needReload = true;
    		ugcExt.commentsNeedReload = true;
    		oldUgc = usersUGCsList.get(ugcID);
			if(oldUgc == null)
			{
				newUGC = new UgcFull(ugcExt);
	            usersUGCsList.put(ugcID, newUGC);
	            advLoc = usersAdvLocations.get(String.format("%d", receivedUGC.PID_));
	            if(advLoc != null)
	            {
	            	ugcExt.databaseType = advLoc.databaseType;
					advLoc.appendPromosUGC(new ArrayList<UgcFull>(Arrays.asList(newUGC)));
	            	UserExt locUser = advLoc.ugcAuthors.get(user_.UserID_);
	            	// Replaces an entry that holds a different UserExt object with the same ID, so
	            	// the location always links to the instance passed in.
	            	if((locUser == null) || (locUser != user_))
	            	{
	            		advLoc.ugcAuthors.put(user_.UserID_, user_);
	            	}
	            }
	            if(!user_.recentUGCs.containsKey(ugcID))
				{
					user_.recentUGCs.put(ugcID, newUGC);
				}
			}
			else
			{
	            // The UGC is already wrapped, so only its membership in this user's list and the
	            // location's author link are ensured; appendPromosUGC is not called again.
	            if(!user_.recentUGCs.containsKey(ugcID))
				{
					user_.recentUGCs.put(ugcID, oldUgc);
				}
	            advLoc = usersAdvLocations.get(String.format("%d", receivedUGC.PID_));
	            if(advLoc != null)
	            {
	            	UserExt locUser = advLoc.ugcAuthors.get(user_.UserID_);
	            	if((locUser == null) || (locUser != user_))
	            	{
	            		advLoc.ugcAuthors.put(user_.UserID_, user_);
	            	}
	            }
	            
			}
			
		}
		// Uses the user's own pageSize, so paging for each user is tracked separately from the
		// feed counters.
		user_.itemsLoaded += user_.pageSize;
    }    

    public void resetUserAddedPlaces(UserExt user_)
    {
    	// Clears the field before the call so initAddedPlacesCategory rebuilds the category from
    	// scratch.
    	user_.addedPlacesCat = null;
    	user_.initAddedPlacesCategory();
    }
    
	@Override
	public void GetUserRecentUGCs(UserExt user_, boolean isReloading_){
		ClientAppsService.GetUserUgcs(user_, isReloading_);
	}
 
	@Override
	public void GetUserLocationsFromServer(UserExt user_, boolean isReloading_) {
		ClientAppsService.GetUserLocations(user_, isReloading_);
	}
	
	@Override
	public void GetAdvLocationPromosFromServer(LocationFull advLocation_, boolean isReloading_) {
		ClientAppsService.GetLocationUGCs(advLocation_, isReloading_);
	}
	
	@Override
	public void GetUgcDetailsFromServer(UgcFull ugc_){
		ClientAppsService.GetUgcData(ugc_);
	}

	@Override
	public void GetCommentsForUGC(UgcFull ugcFull_, boolean newForLocation_){
		ClientAppsService.GetCommentsForUGC(ugcFull_, newForLocation_);
	}
	
	/**
	 * The next four overrides do nothing for this manager.
	 */
	@Override
	public void GetAdvertisersFromServer(CategoryFull category_, boolean isReloading_) {}
	
	@Override
	public void GetPromoDetailsFromServer(PromoFull promo_) {}
	
	@Override
	public void GetPromoAndLocationFromServer(PromoFull promo_) {}
	
	@Override
	public void GetSearchResults() { }

	@Override
	public void GetBrowseInfo() { }

	public boolean reloadInvitations(boolean force_) {
		boolean refreshing = false;
		if(force_ || needReloadInvitations)
		{
			needReloadInvitations = false;
			refreshing = true;
			reloadAllInvitations();
		}
		return refreshing;
	}
	
	public void reloadAllInvitations(){
		ClientAppsService.GetMyPeopleInvitations(this, true);
	}
	
	public void loadInvitationsNextPage(){
		ClientAppsService.GetMyPeopleInvitations(this, false);
	}

 	public void resetInvitations(){
 		
 		myInvitations = new LinkedHashMap<String, Invitation>();
 		invitationsItemsLoaded = 0;
 		hasMoreInvitations = true;
 	}

    /**
     * Upserts by invitation ID. An invitation already held is updated in place and keeps its
     * original position in the map; a new one is appended at the end.
     */
    public void appendInvitationsContent(GetMyInvitations content){
    	
    	GetMyInvitations.Invitation receivedInvitation;
		GetMyInvitations.Invitation[] receivedInvitations;
		String key;
		Invitation invitation;
		
		hasMoreInvitations = content.HasMore_;
    	receivedInvitations = content.Invitations_;
    	
    	for(int i = 0; i < receivedInvitations.length; i++)
    	{
    		receivedInvitation = receivedInvitations[i];
    		key =  String.format("%d", receivedInvitation.InvitationID_);
    		invitation = myInvitations.get(key);
    		if(invitation == null)
    		{
    			invitation = new Invitation();
    			myInvitations.put(key, invitation);
    		}
    		receivedInvitation.FillServerObject(invitation);
		}
		// Advances by a full page size even when fewer invitations arrive.
		invitationsItemsLoaded += invitationsPageSize;
    }    
    
	/**
	 * Cancelling through this overload also clears the slot, which notifies observers.
	 */
	@Override
	public void cancelConnectionObject(int k_connectionObject, boolean forReset) {
		cancelConnectionObject(k_connectionObject, forReset, true);
	}
	
	@Override
	public void cancelConnectionObject(int k_connectionObject, boolean forReset, boolean resetConnection) {
		// An empty slot is ignored, so cancelling twice is harmless.
		if (connections.get(k_connectionObject) != null) {
			connections.get(k_connectionObject).cancelTask();
			if(resetConnection)
				setConnection(null, k_connectionObject);
			MyLog.d(false, "MyPeopleDataMngr", String.format("Canceling connection of type %d !!!", k_connectionObject));
		}
	}
	
	@Override
	public SoapTask connection(int connectionIndex) {
		return connections.get(connectionIndex);

	}

	/**
	 * Every call, including one that stores null, notifies observers with a map holding the old
	 * task, the new task and a name such as "connection0".
	 */
	@Override
	public void setConnection(SoapTask value, int connectionIndex) {
		SoapTask oldValue = connection(connectionIndex);
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection"+connectionIndex);
		// A running task is cancelled before it is replaced. Passing false stops the cancel from
		// calling back into setConnection, which would otherwise send a second notification with
		// null before this one.
		if(value != null)
			cancelConnectionObject(connectionIndex, false, false);
		connections.set(connectionIndex, value);
		setChanged();
		notifyObservers(info);

	}
    
}
