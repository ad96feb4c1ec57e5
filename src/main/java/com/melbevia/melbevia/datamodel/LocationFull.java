/*
 * Holds the state of one location screen: its location record, two paged item lists (normal
 * promotions at type 0 and user-generated content at type 1) with their counters and loading
 * flags, a map of content authors, and a single slot for a cancellable SOAP task. Most per-type
 * accessors branch on a type argument, and the argumentless variants pass selectedDealsType, so
 * changing that field changes which list the rest of the class works on. Serialization is custom:
 * writeObject and readObject must keep the same field order, and readObject rebuilds the task
 * slot, fills null lists, recomputes loading statuses and re-links every item's ownLocation back
 * to this instance. Observers are notified only when setConnection changes the task slot.
 */
package com.melbevia.melbevia.datamodel;

import android.graphics.Bitmap;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataManagment.BrowseInfo;
import com.melbevia.melbevia.utils.Distance;
import com.utils.Common;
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

public class LocationFull extends Observable implements Serializable, IConst
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Index into connections; k_totalConnections sizes that list to one slot, so 0 is the only
	 * valid index and any other value throws IndexOutOfBoundsException.
	 */
	public static final int k_mainConnection = 0;
	
    private static final int k_totalConnections = 1;
    
	/**
	 * Values for addedPostType: AddPost sends 0 and 1 through AddUgc and 2 through AddUgcComment,
	 * while -1 or any other value sends nothing.
	 */
	public static final int k_addNewUGC = 0;
	public static final int k_addCommentForLocation = 1;
	public static final int k_addCommentForUGC = 2;
	public static final int k_addPostInvalid = -1;
	
	/**
	 * Added to the items-loaded counter once for each append that adds anything; it is not
	 * serialized, so the copy constructor and readObject set it back to 20.
	 */
	public int pageSize = 20;
    
    /**
     * Shared by both lists and read against whichever list selectedDealsType picks; reset(type)
     * sets it to -1, and selectedPromo returns null for any out-of-range value.
     */
    public int selectedPromoIndex; //TODO: review and refactor
    /**
     * Position in ugcAuthors' insertion order, resolved by selectedAuthor.
     */
    public int selectedAuthorIndex; //TODO: review and refactor
    
	public BrowseInfo browseInfo = new BrowseInfo();
    public CategoryFull myCategory;//TODO: hold id and then put to dictionary and retrieve from there
    public LocationExt commonLocation = new LocationExt();
	public ArrayList<Object> promotionsNormal = new ArrayList<Object>();//TODO: make private
	public int itemsLoadedNormal = 0;
	/**
	 * readObject and cancelConnectionObject set this to 0 when the normal list is empty and 2 when
	 * it holds items.
	 */
	private int loadingStatusNormal = 0;
	public ArrayList<Object> promotionsUGC = new ArrayList<Object>();//TODO: make private
	public int itemsLoadedUGC = 0;
	private int loadingStatusUGC = 0;
	/**
	 * LinkedHashMap keeps insertion order, which selectedAuthor relies on to turn an index into an
	 * author.
	 */
	public LinkedHashMap<String, UserExt> ugcAuthors = new LinkedHashMap<String, UserExt>();
	/**
	 * Collections.nCopies returns an immutable list, so it is wrapped in an ArrayList to allow
	 * set(); the single slot starts empty.
	 */
	private ArrayList<SoapTask> connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, null));
	/**
	 * 0 selects the normal list and 1 the UGC list; any other value makes the typed getters return
	 * null, 0 or false.
	 */
	public int selectedDealsType = 0;
	
	public int databaseType;//TODO: divide into subclasses with static etc
	public int promosCountNormal;
	public int unreadCountNormal;
	public int promosCountUGC;
	public int unreadCountUGC;
	
	public int categoryID;//TODO: use object CategoryFull instead, and then use it locally
	/**
	 * Defaults to 1, and readObject also turns a stored 0 into 1.
	 */
	public int smartDealStatusID = 1;
	
	public boolean needReloadOffers;//TODO: make private
	public boolean needReloadUGCs;//TODO: make private
	
	public boolean morePromotionsAvailableNormal;
	public boolean morePromotionsAvailableUGC;
	public PromoFull lastPromo;//TODO: use only in one category (country)
	public UgcFull lastUGC;//TODO: use only in one category (country)
	
	public String country;
	public String email;
	
	//fields for adding new UGC
	public String dealOrCommentNewText;
	public Bitmap imageToUpload;
	public String imageToUploadPath;
	public String uploadedImageExtention;
	public UgcFull addedCommentUGC;
	public int addedPostType;
	
	public LocationFull()
	{
		ResetAddUgcParams();
	}
	
	/**
	 * Shares the browseInfo and commonLocation objects with the source rather than copying them;
	 * lists, authors, paging flags, selection, myCategory and the task slot are not taken, so the
	 * new instance starts with empty lists.
	 */
	public LocationFull(LocationFull newLocation)
	{
		this();
		pageSize = 20;
		browseInfo = newLocation.browseInfo;
		commonLocation = newLocation.commonLocation;
		databaseType = newLocation.databaseType;
		promosCountNormal = newLocation.promosCountNormal;
		unreadCountNormal = newLocation.unreadCountNormal;
		promosCountUGC = newLocation.promosCountUGC;
		unreadCountUGC = newLocation.unreadCountUGC;
		categoryID = newLocation.categoryID;
		smartDealStatusID = newLocation.smartDealStatusID;
	}
	
	public LocationFull(LocationExt newLocation)
	{
		this();
		commonLocation = newLocation;
	}
	
	/**
	 * Because Observable is not Serializable, its constructor runs and gives a fresh observer
	 * list, but this class's field initializers do not run, so every field needing a default must
	 * be set here; fields not read stay null, 0 or false.
	 */
	private void readObject(ObjectInputStream stream)
		     throws IOException, ClassNotFoundException
	{
		pageSize = 20;
		// Reads must follow exactly the order and types written by writeObject, or later values
		// come out shifted or the cast fails.
		categoryID = stream.readInt();
		smartDealStatusID = stream.readInt();
		if (smartDealStatusID == 0)
		{
			smartDealStatusID = 1;
		}
		browseInfo = (BrowseInfo)stream.readObject();
		commonLocation = (LocationExt)stream.readObject();
		promotionsNormal = (ArrayList<Object>)stream.readObject();
		promotionsUGC = (ArrayList<Object>)stream.readObject();
		ugcAuthors = (LinkedHashMap<String, UserExt>)stream.readObject();
		promosCountNormal = stream.readInt();
		unreadCountNormal = stream.readInt();
		itemsLoadedNormal = stream.readInt();
		loadingStatusNormal = stream.readInt();
		promosCountUGC = stream.readInt();
		unreadCountUGC = stream.readInt();
		itemsLoadedUGC = stream.readInt();
		loadingStatusUGC = stream.readInt();
		selectedDealsType = stream.readInt();
		morePromotionsAvailableNormal = stream.readBoolean();
		morePromotionsAvailableUGC = stream.readBoolean();
		lastPromo = (PromoFull)stream.readObject();
		lastUGC = (UgcFull)stream.readObject();
		
		// Without this the slot list stays null after deserialization and connection(),
		// setConnection and cancelConnectionObject would throw.
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, null));//we need a mutable list here
		
		// A list written as null comes back null; replacing it keeps size() and iteration below
		// from throwing.
		if (promotionsNormal == null)
		{
			promotionsNormal = new ArrayList<Object>();
		}
		if (promotionsUGC == null)
		{
			promotionsUGC = new ArrayList<Object>();
		}
		if (browseInfo == null)
		{
			browseInfo = new BrowseInfo();
		}
		// The status just read from the stream is overwritten, since no task survives
		// deserialization; for example, a UGC list restored with 5 items gets status 2, an empty
		// one gets 0.
		loadingStatusNormal = 	promotionsNormal.size() == 0 ?
								0 : 2;
		loadingStatusUGC = 		promotionsUGC.size() == 0 ?
								0 : 2;
		
		// ownLocation on each restored item is set back to this instance; every element must be a
		// PromoFull here (UgcFull in the next loop) or the cast throws ClassCastException.
		for (Object promo: promotionsNormal)
		{
			((PromoFull)promo).ownLocation = this;
		}
		for (Object promo: promotionsUGC)
		{
			((UgcFull)promo).ownLocation = this;
		}
	}
	
	/**
	 * Writes fields in the fixed order readObject expects; pageSize, the task slot, myCategory,
	 * selection indexes, reload flags, upload fields, country, email and databaseType are not
	 * written.
	 */
	private void writeObject(ObjectOutputStream stream)
			throws IOException
	{
		stream.writeInt(categoryID);
		stream.writeInt(smartDealStatusID);
		stream.writeObject(browseInfo);
		stream.writeObject(commonLocation);
		stream.writeObject(promotionsNormal);
		stream.writeObject(promotionsUGC);
		stream.writeObject(ugcAuthors);
		stream.writeInt(promosCountNormal);
		stream.writeInt(unreadCountNormal);
		stream.writeInt(itemsLoadedNormal);
		stream.writeInt(loadingStatusNormal);
		stream.writeInt(promosCountUGC);
		stream.writeInt(unreadCountUGC);
		stream.writeInt(itemsLoadedUGC);
		stream.writeInt(loadingStatusUGC);
		stream.writeInt(selectedDealsType);
		stream.writeBoolean(morePromotionsAvailableNormal);
		stream.writeBoolean(morePromotionsAvailableUGC);
		stream.writeObject(lastPromo);
		stream.writeObject(lastUGC);
	}
	
	public String fullAddressLine1()
	{
		// Returns the street address only when it is present and ShowAddress_ allows it, otherwise
		// an empty string.
		return commonLocation.Address_ != null && commonLocation.ShowAddress_ ? commonLocation.Address_ : "";
	}
	
	/**
	 * Builds "City, ST ZIP" from the non-empty parts; for City "Springfield", StateCode "IL", Zip
	 * "62701" it yields "Springfield, IL 62701", with only a state it yields " IL", trimmed to
	 * "IL".
	 */
	public String fullAddressLine2()
	{
		String address = new String("");
		if (commonLocation.City_ != null && !commonLocation.City_.equals(""))
		{
			address = address.concat(commonLocation.City_);
		}
		if ((commonLocation.StateCode_ != null && !commonLocation.StateCode_.equals("")) ||
				(commonLocation.Zip_PostalCode_ != null && !commonLocation.Zip_PostalCode_.equals("")))
		{
			// The comma is added only when a city already precedes the state or postal code.
			if (!address.equals("")) address = address.concat(",");
			if (commonLocation.StateCode_ != null && !commonLocation.StateCode_.equals(""))
			{
				address = address.concat(" " + commonLocation.StateCode_);
			}
			if (commonLocation.Zip_PostalCode_ != null && !commonLocation.Zip_PostalCode_.equals(""))
			{
				address = address.concat(" " + commonLocation.Zip_PostalCode_);
			}
		}
		return address.trim();
	}
	
	/**
	 * Joins the two lines with ", " when both are non-empty, otherwise returns whichever one is
	 * non-empty or ""; "1 Main St" plus "Springfield, IL 62701" gives "1 Main St, Springfield, IL
	 * 62701".
	 */
	public String fullAddressAt1Line()
	{
		String adressLine1 = fullAddressLine1();
		String adressLine2 = fullAddressLine2();
		String adressLine = "";
		if (adressLine1 == null || adressLine1.equals("") || adressLine2 == null || adressLine2.equals(""))
		{
			if (adressLine1 == null || adressLine1.equals(""))
			{
				if (adressLine2 == null || adressLine2.equals(""))
				{
					adressLine = "";
				}
				else
				{
					adressLine = adressLine2;
				}
			}
			else
			{
				adressLine = adressLine1;
			}	
		}
		else
		{
			adressLine = adressLine1 + ", " + adressLine2;
		}
		return adressLine;
	}
	
	/**
	 * Same choice as fullAddressAt1Line, but a newline separates the lines when both are present.
	 */
	public String fullAddressAt2Lines()
	{
		String adressLine1 = fullAddressLine1();
		String adressLine2 = fullAddressLine2();
		String adressLine = "";
		if (adressLine1 == null || adressLine1.equals("") || adressLine2 == null || adressLine2.equals(""))
		{
			if (adressLine1 == null || adressLine1.equals(""))
			{
				if (adressLine2 == null || adressLine2.equals(""))
				{
					adressLine = "";
				}
				else
				{
					adressLine = adressLine2;
				}
			}
			else
			{
				adressLine = adressLine1;
			}
		}
		else
		{
			adressLine = String.format("%s\n%s", adressLine1, adressLine2);
		}
		return adressLine;
	}
	
	public String distanceDescription()
	{
		String distance = "";
		// Empty string unless both the search point and this location's coordinates are set; the
		// distance is computed in statute miles.
		if (browseInfo != null && browseInfo.searchQueryLocation != null && commonLocation.location != null)
		{
			distance = Distance.calculateDistance(browseInfo.searchQueryLocation, commonLocation.location, Distance.STATUTE_MILES);
		}
		return distance;
	}
	
	/**
	 * Reads from the list chosen by selectedDealsType; returns null for an out-of-range index or a
	 * deals type other than 0 or 1.
	 */
	public Object selectedPromo()
	{
		Object selectedPromo = null;
		if (selectedDealsType == 0)
		{
			if (promotionsNormal.size() > 0 && selectedPromoIndex >= 0 && selectedPromoIndex < promotionsNormal.size())
			{
				selectedPromo = promotionsNormal.get(selectedPromoIndex);
			}
		}
		else if (selectedDealsType == 1)
		{
			if (promotionsUGC.size() > 0 && selectedPromoIndex >= 0 && selectedPromoIndex < promotionsUGC.size())
			{
				selectedPromo = promotionsUGC.get(selectedPromoIndex);
			}
		}
		return selectedPromo;
	}
	
	public UserExt selectedAuthor()
	{
		UserExt selectedAuthor = null;
		if (ugcAuthors.size() > 0 && selectedAuthorIndex >= 0 && selectedAuthorIndex < ugcAuthors.size())
		{
			// Copies the map values into a new array on each call so the index can follow
			// insertion order.
			selectedAuthor = ugcAuthors.values().toArray(new UserExt[0])[selectedAuthorIndex];
		}
		return selectedAuthor;
	}
	
	/**
	 * Replaces the list rather than clearing it, so code holding the old list is unaffected; the
	 * more-available flag is set so the next load starts again from page one, while counts and
	 * unread totals are kept.
	 */
	public void reset(int type)
	{
		if (type == 0)
		{
			promotionsNormal = new ArrayList<Object>();
			loadingStatusNormal = 0;
			morePromotionsAvailableNormal = true;
			itemsLoadedNormal = 0;
			selectedPromoIndex = -1;
		}
		else if (type == 1)
		{
			promotionsUGC = new ArrayList<Object>();
			loadingStatusUGC = 0;
			morePromotionsAvailableUGC = true;
			itemsLoadedUGC = 0;
			selectedPromoIndex = -1;
		}
	}
	
	public void reset()
	{
		reset(selectedDealsType);
	}
	
	public boolean load(boolean nextPage)
	{
		// myCategory must be set before calling, or this throws NullPointerException; paging and
		// appending are left to the category's browse manager.
		return this.myCategory.browseManager().fillAdvLocationPromosForNextPage(
				nextPage, this);
    }
	
	/**
	 * Skips items the list already contains by equals; with promosCountNormal 45, 40 items held
	 * and 5 new ones, itemsLoadedNormal grows by pageSize (20, not 5) and the more flag becomes 45
	 * > 45, false. A batch that adds nothing ends paging and pins the count to the list size.
	 */
	public void appendPromos(ArrayList<PromoFull> newPromos)
	{
		boolean anyAdded = false;
		
		for (PromoFull promo: newPromos)
		{
			// contains scans the whole list, so each append costs the list size times the batch
			// size.
			if (!promotionsNormal.contains(promo))
			{
				promotionsNormal.add(promo);
				promo.ownLocation = this;
				anyAdded = true;
			}
		}
		
		if (anyAdded)
		{
			itemsLoadedNormal += pageSize;
			// When the server already reported no more pages, the count is taken from the list so
			// the comparison below stays false.
			if (!morePromotionsAvailableNormal)
			{
				promosCountNormal = promotionsNormal.size();
			}
			morePromotionsAvailableNormal = promosCountNormal > promotionsNormal.size();
		}
		else
		{
			morePromotionsAvailableNormal = false;
			promosCountNormal = promotionsNormal.size();
		}
	}
	
	/**
	 * Same as appendPromos, except that a zero total count is treated as unknown: with count 0 and
	 * the flag still true, the flag is left as it was instead of ending paging.
	 */
	public void appendPromosUGC(ArrayList<UgcFull> newPromos)
	{
		boolean anyAdded = false;
		
		for (UgcFull promo: newPromos)
		{
			if (!promotionsUGC.contains(promo))
			{
				promotionsUGC.add(promo);
				promo.ownLocation = this;
				anyAdded = true;
			}
		}
		
		if (anyAdded)
		{
			itemsLoadedUGC += pageSize;
			if (!morePromotionsAvailableUGC)
			{
				promosCountUGC = promotionsUGC.size();
			}
			if (promosCountUGC > 0)
			{
				morePromotionsAvailableUGC = promosCountUGC > promotionsUGC.size();
			}
		}
		else
		{
			morePromotionsAvailableUGC = false;
			promosCountUGC = promotionsUGC.size();
		}
	}
	
	/**
	 * The typed getters and setters below all switch on 0 for normal and 1 for UGC; setters ignore
	 * other types and getters return null, 0 or false for them.
	 */
	public ArrayList<Object> getPromotions(int type)
	{
		if (type == 0)
		{
			return promotionsNormal;
		}
		else if (type == 1)
		{
			return promotionsUGC;
		}
		else
		{
			return null;
		}
	}
	
	public void setPromotions(ArrayList<Object> value, int type)
	{
		if (type == 0)
		{
			promotionsNormal = value;
		}
		else if (type == 1)
		{
			promotionsUGC = value;
		}
	}
	
	public int getPromosCount(int type)
	{
		if (type == 0)
		{
			return promosCountNormal;
		}
		else if (type == 1)
		{
			return promosCountUGC;
		}
		else
		{
			return 0;
		}
	}
	
	public void setPromosCount(int value, int type)
	{
		if (type == 0)
		{
			promosCountNormal = value;
		}
		else if (type == 1)
		{
			promosCountUGC = value;
		}
	}
	
	public int getUnreadCount(int type)
	{
		if (type == 0)
		{
			return unreadCountNormal;
		}
		else if (type == 1)
		{
			return unreadCountUGC;
		}
		else
		{
			return 0;
		}
	}
	
	public void setUnreadCount(int value, int type)
	{
		if (type == 0)
		{
			unreadCountNormal = value;
		}
		else if (type == 1)
		{
			unreadCountUGC = value;
		}
	}
	
	public int getItemsLoaded(int type)
	{
		if (type == 0)
		{
			return itemsLoadedNormal;
		}
		else if (type == 1)
		{
			return itemsLoadedUGC;
		}
		else
		{
			return 0;
		}
	}
	
	public void setItemsLoaded(int value, int type)
	{
		if (type == 0)
		{
			itemsLoadedNormal = value;
		}
		else if (type == 1)
		{
			itemsLoadedUGC = value;
		}
	}
	
	public int getLoadingStatus(int type)
	{
		if (type == 0)
		{
			return loadingStatusNormal;
		}
		else if (type == 1)
		{
			return loadingStatusUGC;
		}
		else
		{
			return 0;
		}
	}
	
	public void setLoadingStatus(int value, int type)
	{
		if (type == 0)
		{
			loadingStatusNormal = value;
		}
		else if (type == 1)
		{
			loadingStatusUGC = value;
		}
	}
	
	public boolean getMorePromotionsAvailable(int type)
	{
		if (type == 0)
		{
			return morePromotionsAvailableNormal;
		}
		else if (type == 1)
		{
			return morePromotionsAvailableUGC;
		}
		else
		{
			return false;
		}
	}
	
	public void setMorePromotionsAvailable(boolean value, int type)
	{
		if (type == 0)
		{
			morePromotionsAvailableNormal = value;
		}
		else if (type == 1)
		{
			morePromotionsAvailableUGC = value;
		}
	}
	
	public boolean getNeedReload(int type)
	{
		if (type == 0)
		{
			return needReloadOffers;
		}
		else if (type == 1)
		{
			return needReloadUGCs;
		}
		else
		{
			return false;
		}
	}
	
	public void setNeedReload(boolean value, int type)
	{
		if (type == 0)
		{
			needReloadOffers = value;
		}
		else if (type == 1)
		{
			needReloadUGCs = value;
		}
	}
	
	public void AddPost()
	{
		// Posts a new item or a comment on the location through AddUgc, and a comment on an
		// existing item through AddUgcComment; any other type sends nothing.
		if (addedPostType == k_addNewUGC || addedPostType == k_addCommentForLocation)
		{
			ClientAppsService.AddUgc(this);
		}
		else if (addedPostType == k_addCommentForUGC)
		{
			ClientAppsService.AddUgcComment(this);
		}
	}
	
	/**
	 * Success and failure both clear the same upload fields; the flag does not change what
	 * happens.
	 */
	public void ResetAddUgc(boolean reportSuccess)
	{
		ResetAddUgcParams();
	}
	
	/**
	 * Clears the text, image, path, extension and target comment, but leaves addedPostType as it
	 * was.
	 */
	public void ResetAddUgcParams()
	{
		dealOrCommentNewText = null;
		imageToUpload = null;
		imageToUploadPath = null;
		uploadedImageExtention = null;
		addedCommentUGC = null;
	}
	
	public void AddUGCSuccess()
	{
		ResetAddUgc(true);
	}
	
	public void AddUGCFailed(int statusCode)
	{
		// The error is shown for the status code first, then the pending text and image are
		// cleared, so the input is lost on failure as well.
		Common.showSoapError(statusCode);
		ResetAddUgc(false);
	}
	
	public void cancelConnectionObject(int type, boolean allSubobjects)
	{
		cancelConnectionObject(type, allSubobjects, true);
	}
	
	/**
	 * Does nothing if the slot is empty; otherwise the task is cancelled and, for the main slot,
	 * the loading status of the currently selected list drops to 0 or 2 depending on whether it
	 * holds items. setConnection passes removeFromList false because it fills the slot itself,
	 * which avoids calling back into setConnection.
	 */
	public void cancelConnectionObject(int type, boolean allSubobjects, boolean removeFromList)
	{
		if (connections.get(type) != null)
		{	
			connections.get(type).cancelTask();
			
			if (removeFromList) setConnection(null, type);
			
			if (type == k_mainConnection)
			{
				setLoadingStatus(promotions().size() == 0 ? 
								0 : 2);
			}
			//TODO: USE FOR THE OTHER CONNECTIONS IF NEEDED
			
			MyLog.d(false, "LocationFull", String.format("Canceling connection of type %d !!!", type));
		}
	}
	
	public SoapTask connection(int type)
	{
		return connections.get(type);
	}
	
	/**
	 * Observers receive a map with the previous task, the new one and the name "connection" plus
	 * the slot index, for example "connection0". A non-null value cancels the running task first;
	 * passing null clears the slot without cancelling.
	 */
	public void setConnection(SoapTask value, int type)
	{
		SoapTask oldValue = connection(type);
		HashMap<String, Object> newInfo = new HashMap<String, Object>();
		newInfo.put("oldValue", oldValue);
		newInfo.put("newValue", value);
		newInfo.put("name", "connection" + type);
    	if (value != null)
    	{
    		cancelConnectionObject(type, false, false);
    	}
    	
    	connections.set(type, value);
    	// notifyObservers does nothing unless setChanged has been called first.
    	this.setChanged();
    	notifyObservers(newInfo);
	}
	
	/**
	 * The argumentless accessors from here on read and write through the list chosen by
	 * selectedDealsType.
	 */
	public ArrayList<Object> promotions()
	{
		return getPromotions(selectedDealsType);
	}
	
	public void setPromotions(ArrayList<Object> value)
	{
		setPromotions(value, selectedDealsType);
	}
	
	public int promosCount()
	{
		return getPromosCount(selectedDealsType);
	}
	
	public void setPromosCount(int value)
	{
		setPromosCount(value, selectedDealsType);
	}
	
	public int unreadCount()
	{
		return getUnreadCount(selectedDealsType);
	}
	
	public void setUnreadCount(int value)
	{
		setUnreadCount(value, selectedDealsType);
	}
	
	public int itemsLoaded()
	{
		return getItemsLoaded(selectedDealsType);
	}
	
	public void setItemsLoaded(int value)
	{
		setItemsLoaded(value, selectedDealsType);
	}
	
	public int loadingStatus()
	{
		return getLoadingStatus(selectedDealsType);
	}
	
	public void setLoadingStatus(int value)
	{
		setLoadingStatus(value, selectedDealsType);
	}
	
	public boolean morePromotionsAvailable()
	{
		return getMorePromotionsAvailable(selectedDealsType);
	}
	
	public void setMorePromotionsAvailable(boolean value)
	{
		setMorePromotionsAvailable(value, selectedDealsType);
	}
	
	public boolean needReload()
	{
		return getNeedReload(selectedDealsType);
	}
	
	public void setNeedReload(boolean value)
	{
		setNeedReload(value, selectedDealsType);
	}
	
	/**
	 * Uses the location's primary category when there is no category or its name is one of the
	 * listed placeholder names, otherwise the category's own ID; the categoryID field is not
	 * consulted.
	 */
	public int getCategoryID()
	{
		int catID = 0;
		
		String catName = myCategory != null ? myCategory.Name_ : null;
		
		if (catName == null || (//TODO: MAKE NAMES WITH number, or move to array of names
						catName.equals("TheNearbyFakeCategory") ||
						catName.equals("TheFollowFakeCategory") ||
						catName.equals("TheSavedPromotionsFakeCategory") ||
						catName.equals("TheSavedUGCsFakeCategory") ||
						catName.equals("TheNearbySearchResultsFakeCategory") ||
						catName.equals("TheBrowseSearchResultsFakeCategory") ||
						catName.equals("TheMyPeopleUGCsFakeCategory") ||
						catName.equals("TheMyPeopleUsersUGCsFakeCategory") ||
						catName.equals("TheNearbyFullFakeCategory") ||
						catName.equals("TheNearbyFullSearchResultsFakeCategory") ||
						catName.equals("ThePurchasedPromotionsFakeCategory") ||
						catName.equals("TheAddedPlacesFakeCategory")))
		{
			catID = commonLocation.PrimaryCategoryID_;
		}
		else
		{
			catID = myCategory.CategoryID_;
		}
		
		return catID;
	}
	
	/**
	 * Linear search returning the first item whose ID matches, or null; every element must be a
	 * PromoFull, as getUGCWithID likewise needs UgcFull elements.
	 */
	public PromoFull getPromoWithID(long promoID)
	{
		PromoFull fitPromo = null;
		for (Object p: promotionsNormal)
		{
			if (((PromoFull)p).commonPromo.PromoID_ == promoID)
			{
				fitPromo = (PromoFull)p;
				break;
			}
		}
		return fitPromo;
	}
	
	public UgcFull getUGCWithID(long ugcID)
	{
		UgcFull fitPromo = null;
		for (Object p: promotionsUGC)
		{
			if (((UgcFull)p).commonUgc.UGCID_ == ugcID)
			{
				fitPromo = (UgcFull)p;
				break;
			}
		}
		return fitPromo;
	}
	
	public void addView()
	{
		// Sends a view only when no add-view task is already running on commonLocation and the
		// data service agrees one should be added.
		if (commonLocation.connection(LocationExt.k_addViewConnection) == null && DataService.sharedManager().checkShouldAddView(this))
		{
			ClientAppsService.addView(this);
		}
	}
}
