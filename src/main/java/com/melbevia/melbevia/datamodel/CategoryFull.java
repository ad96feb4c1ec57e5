/*
 * Holds one category's page-by-page list of advertiser locations together with its browse/search
 * settings, loading state and a fixed set of cancellable network task slots. Loading is delegated
 * to the attached BaseDataManager, which feeds results back through
 * appendAdvertiser/appendAdvertisers. Each append de-duplicates, advances itemsLoaded and calls
 * sortAdvertisers, which subclasses override. Custom serialization keeps only the list, browse
 * info and counters and relinks each advertiser to this category on read. Replacing or cancelling
 * a task notifies observers, and cancelling can cascade to the advertisers' own tasks.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.BrowseInfo;
import com.melbevia.melbevia.model.generated.Common.Category;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CategoryFull extends Category implements IConst, Serializable  
{
	private static final long serialVersionUID = 1L;
	
	public static final int k_mainConnection = 0;
	
	/**
	 * One slot per identifier; identifiers outside 0..k_totalConnections-1 make
	 * connection/setConnection throw IndexOutOfBoundsException.
	 */
	private static final int k_totalConnections = 1;
	private BaseDataManager browseManager;
	public boolean moreAdvertisersAvailable;
	public int loadingStatus;// 0 - not loaded
								// 2 - loaded
	public int itemsLoaded;
	public int selectedAdvertiserIndex;
	public int pageSize = 50;
	public boolean needReload;
	
	public ArrayList<LocationFull> advertisers;
	public BrowseInfo browseInfo;
	
	private ArrayList<SoapTask> connections; 
	
	public CategoryFull()
	{
		loadingStatus = 0;
		itemsLoaded = 0;
		advertisers = new ArrayList<LocationFull>();
		browseInfo = new BrowseInfo();
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections,  (SoapTask)null));
	}
	
	/**
	 * Field initializers of a Serializable class are not run on deserialization, so pageSize and
	 * connections are rebuilt by hand here. Reads must stay in the same order as writeObject.
	 * browseManager is not restored and must be set again before load or databaseType.
	 */
	private void readObject(java.io.ObjectInputStream stream)
			throws IOException, ClassNotFoundException 
	{
		pageSize = 50;
		browseInfo = (BrowseInfo)stream.readObject();
		advertisers = (ArrayList<LocationFull>)stream.readObject();
		itemsLoaded = stream.readInt();
		loadingStatus = stream.readInt();
		moreAdvertisersAvailable = stream.readBoolean();
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections,  (SoapTask)null));
		if(advertisers == null)
			advertisers = new ArrayList<LocationFull>();
		if (browseInfo == null)
			browseInfo = new BrowseInfo();
		for( LocationFull adv : advertisers)
		{
			// Re-links each advertiser to this category and makes it share this category's
			// BrowseInfo object.
			adv.myCategory = this;
			adv.browseInfo = browseInfo;
		}
		// Overrides the stored status: 2 when any advertiser was restored, otherwise 0.
		loadingStatus = advertisers.size() == 0 ? 0 : 2;
	}
	
	private void writeObject(java.io.ObjectOutputStream stream)
			throws IOException 
	{
		stream.writeObject(browseInfo);
		stream.writeObject(advertisers);
		stream.writeInt(itemsLoaded);
		stream.writeInt(loadingStatus);
		stream.writeBoolean(moreAdvertisersAvailable);
	}
	
	public void reset()
	{
		advertisers = new ArrayList<LocationFull>();
		loadingStatus = 0;
		moreAdvertisersAvailable = true;
		itemsLoaded = 0;
		selectedAdvertiserIndex = -1;
	}

	/**
	 * Requires a non-null browseManager.
	 */
	public boolean load(final boolean isLoadMore)
	{
		return browseManager.fillAdvertisersForNextPage(isLoadMore, this);
	}

	public boolean loadForUser(UserExt user, final boolean isLoadMore)
	{
		return browseManager.fillLocationsForUserForNextPage(isLoadMore, user);
	}

	public void appendAdvertiser(LocationFull newAdvertiser)
	{
		
		// Duplicates are detected with LocationFull.equals; a duplicate leaves the count and order
		// unchanged.
		if (!advertisers.contains(newAdvertiser))
		{
			advertisers.add(newAdvertiser);
			itemsLoaded = itemsLoaded + 1;
			sortAdvertisers();
		}
	}
	
	public void appendAdvertisers(ArrayList<LocationFull> newAdvertisers)
	{
		boolean advertisersAdded = false;
		for (LocationFull adv : newAdvertisers)
		{
			if (!advertisers.contains(adv))
			{
				advertisers.add(adv);
				advertisersAdded = true;
			}
		}
		if (advertisersAdded)
		{
			// Counts a whole page when at least one entry is new, so 3 new of 50 still adds
			// pageSize (50).
			itemsLoaded = itemsLoaded + pageSize;
			sortAdvertisers();
		}
		else
		{
			// A batch with nothing new, including an empty one, ends paging and recomputes
			// PromosCount_ as the sum of promosCount() over all advertisers.
			moreAdvertisersAvailable = false;
			PromosCount_ = 0;
			for (LocationFull adv : advertisers)
				PromosCount_ += adv.promosCount();
		}
	}
	
	public LocationFull selectedAdvertiser()
	{
		// Returns null for an empty list or any index outside 0..size-1, including the -1 set by
		// reset.
		if(advertisers.size() == 0 || 
				!(selectedAdvertiserIndex >= 0 && selectedAdvertiserIndex < advertisers.size()))
			return null;
		return advertisers.get(selectedAdvertiserIndex);
	}
	
	//in the child classes we sort the advertisers by some property
	public void sortAdvertisers()
	{
	}
	
	public boolean currentlyContainsAdvertiser(LocationFull advertiserToChecck)
	{
		for(LocationFull adv : advertisers)
			if(adv.commonLocation.UserLocationID_.equals(advertiserToChecck.commonLocation.UserLocationID_))
				return true;
		return false;
	}
	
	/**
	 * Copies the four promo/unread counters onto every entry with the same UserLocationID_ and
	 * re-sorts only if one matched.
	 */
	public void updateWithAdvertiser(LocationFull toAdvertiser)
	{
		boolean needCategoryResort = false;
		for(LocationFull advLoc : advertisers)
		{
			if(advLoc.commonLocation.UserLocationID_.equals(toAdvertiser.commonLocation.UserLocationID_))
			{
				advLoc.promosCountNormal = toAdvertiser.promosCountNormal;
				advLoc.unreadCountNormal = toAdvertiser.unreadCountNormal;
				advLoc.promosCountUGC = toAdvertiser.promosCountUGC;
				advLoc.unreadCountUGC = toAdvertiser.unreadCountUGC;
				needCategoryResort = true;
			}
		}
		if(needCategoryResort)
			sortAdvertisers();
	}
	
	/**
	 * Matches either the UserLocationID_ or the decimal PID_, so PID_ 42 is found with "42"; theID
	 * must not be null.
	 */
	public LocationFull getAdvertiserWithID(String theID)
	{
		for(LocationFull adv : advertisers)
			if(theID.equals(adv.commonLocation.UserLocationID_)
					||
					theID.equals(String.format("%d", adv.commonLocation.PID_)))
					return adv;
		return null;
	}
	
	/**
	 * Only the four location/radius/deal settings come from withInfo; searchWord is kept from the
	 * current info only for the three search-result categories, and everything else starts from
	 * BrowseInfo defaults.
	 */
	public void resetBrowseInfo(BrowseInfo withInfo)
	{
		//keep some properties
		BrowseInfo newInfo = new BrowseInfo();
		newInfo.searchQueryLocation = withInfo.searchQueryLocation;
		newInfo.searchLocationName = withInfo.searchLocationName;
		newInfo.searchQueryRadius = withInfo.searchQueryRadius;
		newInfo.searchDealsType = withInfo.searchDealsType;
		if(Name_.equals("TheNearbySearchResultsFakeCategory") ||
				Name_.equals("TheBrowseSearchResultsFakeCategory") ||
				Name_.equals("TheNearbyFullSearchResultsFakeCategory"))
			newInfo.searchWord = browseInfo.searchWord;
		browseInfo = newInfo;
	}
	
	public void updateDatabaseType(int value)
	{
		for (LocationFull adv : advertisers)
			adv.databaseType = value;
	}
	
	public boolean AreAllLocationsLoaddedAndFromSameCat()
	{
		// Requires loading finished with no further pages; an empty list then returns true.
		if(loadingStatus != 2 || moreAdvertisersAvailable)
			return false;
		int firstLocCatID = -1;
		for(LocationFull loc : advertisers)
			if(firstLocCatID == -1)
				firstLocCatID = loc.categoryID;
			else
				if(firstLocCatID != loc.categoryID)
					return false;
		return true;
	}

	
	public void cancelConnectionObject(int idenitfier, boolean cancelOwnedObjects)	
	{
		cancelConnectionObject(idenitfier, cancelOwnedObjects, true);
	}
	
	/**
	 * Clearing the slot goes through setConnection(null), which notifies observers. Cancelling the
	 * main task resets loadingStatus from the list size. With cancelOwnedObjects, each
	 * advertiser's main task is cancelled as well, whether or not this category had one.
	 */
	public void cancelConnectionObject(int idenitfier, boolean cancelOwnedObjects, boolean resetConncetion)	
	{
		if (connection(idenitfier) != null)
		{
			connection(idenitfier).cancelTask();
			if(resetConncetion)
				setConnection(null, idenitfier);
			if(idenitfier == k_mainConnection)
				loadingStatus = advertisers.size() == 0 ? 0 : 2;
			MyLog.d(false, "CategoryFull", String.format("Canceling connection of type %d !!!", idenitfier));
		}
		if(cancelOwnedObjects)
			for(LocationFull adv : advertisers)
				adv.cancelConnectionObject(LocationFull.k_mainConnection, cancelOwnedObjects, resetConncetion);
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
		// Cancels the old task first and passes false so the slot is not first nulled with a
		// separate notification; the old value is captured before this.
		if (value != null)
			this.cancelConnectionObject(idenitfier, false, false);
		connections.set(idenitfier, value);
		setChanged();
		notifyObservers(info);
	}	

	public BaseDataManager browseManager() 
	{
		return browseManager;
	}
	public void setBrowseManager(BaseDataManager value)
	{
		if(value != browseManager)
		{
			this.browseManager = value;
			if (value != null)
			{
				// Pushes the new manager's database type onto already loaded advertisers.
				for(LocationFull adv : this.advertisers)
				{
					adv.databaseType = this.databaseType();
				}
			}
		}
	}
	
	public int databaseType()
	{
		return browseManager.getDatabaseType();
	}
}
