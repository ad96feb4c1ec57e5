/*
 * Holds the app-wide state in one lazily created instance: settings and hint flags, a fixed set of
 * data managers, shared object caches keyed by ID, three server connection slots, and a disk cache
 * of downloaded images. On construction it restores cache.dat and views.dat through Java
 * serialization, building defaults when a file is missing or unreadable, then loads and trims the
 * three image caches. It observes the location manager and its handler, and when coordinates or an
 * address arrive it pushes the location and search radius into the managers, marks them for reload
 * and notifies its own observers with "LocationUpdated". persistToDiskMain must write fields in
 * exactly the order readArchivedData reads them.
 */
package com.melbevia.melbevia.datamodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.LocationHandler;
import com.melbevia.melbevia.common.MyLocationManager;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.CategoriesDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.FollowDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.NearbyDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.NearbyFullDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.PurchasedPDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.SavedPDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.SavedUGCsDataMngr;
import com.melbevia.melbevia.db.DBConnector;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts both ways in the observer pattern: it listens to the location manager and its handler, and
 * its own observers get either the string "LocationUpdated" or a map carrying "name", "oldValue"
 * and "newValue" when a connection slot changes.
 */
public class DataService extends Observable implements IConst, Observer {
	static final String TAG = "DataService";
	/**
	 * Image cache types; each is an index into the parallel cachedImages* arrays and
	 * cahcedImagesInfo, so values must stay within 0 to k_imageCacheTotalTypes - 1.
	 */
	public final static int k_imageCacheTypeUserPic = 0;
	public final static int k_imageCacheTypeUGCPic = 1;
	public final static int k_imageCacheTypePromoPic = 2;
	private final static int k_imageCacheTotalTypes = 3;
	
	/**
	 * The single instance; the constructor assigns it itself, so it is set even when the class is
	 * built with new instead of through sharedManager.
	 */
	static DataService sharedDataServiceManager = null;

	/**
	 * Shared static context used for every file, database and string lookup; most disk methods
	 * silently do nothing while it is null, but the constructor dereferences it directly.
	 */
	static Context context = null;
	
	/**
	 * Parallel per-type arrays: index file name of the saved info map, byte limit, current byte
	 * total, map from image file name to its SavedImageInfo, and refresh interval in milliseconds.
	 */
	String[] cachedImagesFilenames;
	long[] cachedImagesMaxSize;
	long[] cachedImagesSize;
	Hashtable<String,SavedImageInfo> []cahcedImagesInfo;
	int[] cachedRefreshIntervals;
	
	/**
	 * Set true at the end of the constructor so the first checkNeedToRefreshAll after start-up
	 * performs a full reload and location fetch.
	 */
	private boolean needToRefreshAll = false;
	
	public int alertFrequencyApp;
	public boolean alertFriendsEnabledApp;
	public int notifsEnabledApp;
	
	public long notificationPromoID = 0;
	public long notificationUGCID = 0;
	
	public UserAccount userAccount;
	
	/**
	 * Last time each promo and location was counted as viewed, keyed by its ID as text; saved
	 * separately in views.dat by persistToDiskAddViews.
	 */
	Hashtable<String, Date> promosAddViewDates;
	Hashtable<String, Date> 	locationsAddViewDates;
	
	/**
	 * Shared caches so each location, promo, UGC or user is held once and reused across managers;
	 * entries are added only when their key is absent.
	 */
	Hashtable<String, LocationExt> commonLocations;
	Hashtable<String, PromoExt> commonPromos;
	Hashtable<String, UgcExt> commonUGCs;
	Hashtable<String, UserExt> commonUsers;
	
	/**
	 * Display names keyed by language code; insertion order is kept by LinkedHashMap.
	 */
	LinkedHashMap<String, String> creditCardNames;
	LinkedHashMap<String, String> languages;
	LinkedHashMap<String, String> categoriesNames;
	LinkedHashMap<String, String> categoriesIcons;
	
	Hashtable<String, UserAccountSettings> allUserAccountsSetings;
	
	/**
	 * cacheVersion is the number written to cache.dat; oldCacheVersion is the number read back,
	 * and stays 0 when no file was read.
	 */
	private static int cacheVersion;
	private static int oldCacheVersion;
	/**
	 * Indices into the connections list; any index of k_totalConnections or more makes
	 * connections.get throw.
	 */
	public static final int k_addLocationConnection = 0;
	public static final int k_getPromoFromURLConnection = 1;
	public static final int k_getPromoOrUGCFromNotificationConnection = 2;
	private static final int k_totalConnections = 3;
	int categoriesDealsType;
	public int browseSortTypeOffers;
	public int browseSortTypeFinds;
	public int savedDealsType;
	public int myPeopleSelectedTab;
	public CategoriesDataMngr catDataMngr;
	public NearbyDataMngr nearbyDataMngr;
	public CategoriesDataMngr catDataMngrLocalize;
	public NearbyDataMngr nearbyDataMngrLocalize;
	public FollowDataMngr followDataMngr;
	public SavedPDataMngr savedPromosDataMngr;
	public SavedUGCsDataMngr savedUGCsDataMngr;
	public MyPeopleDataMngr myPeopleDataMngr;
	public NearbyFullDataMngr nearbyDataMngrLocalizeFull;
	public PurchasedPDataMngr purchasedDataMngr;
	public PurchasedPDataMngr purchasedOldDataMngr;
	/**
	 * Every data manager keyed by its managerID, filled once at the end of the constructor after
	 * the managers have been restored or created.
	 */
	public Hashtable<Integer,BaseDataManager> allDataManagers;
	public boolean isLocationLoading;
	public boolean isLocationAvailable;
	public String promoOrUGCText;
	public UserExt userFromText;
	public UgcFull ugcFromText;
	public PromoFull promoFromText;
	public LocationFull locationFromText;
	public LocationFull locationFromQRCode;
	public PromoFull promoFromQRCode;
	public int EmployeeQRs_URLsToDealsID;
	public boolean isStartedFromNotification;
	
	boolean	wasShownFBLoginHint;
	boolean wasShownTWLoginHint;
	boolean wasShownQRCodeHint;
	boolean wasShownLanguagesHint;
	boolean	wasAutoShownDealsHelp;
	boolean	wasAutoShownTipsHelp;
	boolean	wasAutoShownAddTipHelp;
	boolean	wasAutoShownExpertsHelp; 
	boolean	wasAutoShownMyMelbeviaHelp; 
	
	public LocationFull addedLocation;
	public boolean addedLocationSuccess;
	String currentLanguage;
	public int uploadMediaMethod; // 0 native, 1 custom
	/**
	 * Maps server error codes to string resource IDs; codes not present fall back to
	 * R.string.Error_1 in getErrorMessage.
	 */
	HashMap<Integer, Integer> soapErrorsMap;
	
	/**
	 * One slot per connection type; null means no task is running for that type.
	 */
	private ArrayList<SoapTask> connections;
	
	public DataService()
	{
		super();
		// Published before the rest of construction, so a sharedManager() call made while this
		// constructor runs returns this instance rather than building a second one.
		sharedDataServiceManager = this;
		
		MyLocationManager locManager = MyLocationManager.getInstance();
		// Subscribes to both the location manager and its handler; update tells them apart by
		// identity and by the notification name.
		locManager.addObserver(this);
		locManager.locationHandler.addObserver(this);
		
		initSoapErrors();
		
		languages = new LinkedHashMap<String, String>();
		languages.put("en", "English");
		languages.put("fr", "French");
		languages.put("bg", "Български");
		currentLanguage = ""; 
				
		// Must run before the per-type cache reads below, which index into the arrays it
		// allocates.
		initImageCacheSettings();
		
		// Set after readMainSave would be too late to matter for reading, since readArchivedData
		// only checks that the stored version is greater than 0; this value is what
		// persistToDiskMain writes next.
		cacheVersion = 45;
		
		alertFrequencyApp = 1;
		alertFriendsEnabledApp = true;
		notifsEnabledApp = 4;
		
		
		categoriesDealsType = 0;
		browseSortTypeOffers = 0;
		browseSortTypeFinds = 0;
		savedDealsType = 2;
		myPeopleSelectedTab = 0;
		uploadMediaMethod = k_uploadByHTTP;
		
		// Creates or restores all managers, shared caches and the user account; the
		// allDataManagers registration below depends on none of them being null.
		readMainSave();
		readAddViewData();
		
		// For each image cache type, load its info file, then force a validity check and trim it
		// to its byte limit, saving the info file if anything was removed.
		for (int i = 0; i < k_imageCacheTotalTypes; i++)
		{
			readCachedImagesInfo(i);
			checkCachedImagesSize(i, true, true);
		}
		
		initAddedLocation();
		allDataManagers = new Hashtable<Integer, BaseDataManager>();
		allDataManagers.put(catDataMngr.managerID, catDataMngr);
		allDataManagers.put(nearbyDataMngr.managerID, nearbyDataMngr);
		allDataManagers.put(catDataMngrLocalize.managerID, catDataMngrLocalize);
		allDataManagers.put(nearbyDataMngrLocalize.managerID, nearbyDataMngrLocalize);
		allDataManagers.put(followDataMngr.managerID, followDataMngr);
		allDataManagers.put(savedPromosDataMngr.managerID, savedPromosDataMngr);
		allDataManagers.put(savedUGCsDataMngr.managerID, savedUGCsDataMngr);
		allDataManagers.put(myPeopleDataMngr.managerID, myPeopleDataMngr);
		allDataManagers.put(nearbyDataMngrLocalizeFull.managerID, nearbyDataMngrLocalizeFull);
		allDataManagers.put(purchasedDataMngr.managerID, purchasedDataMngr);
		allDataManagers.put(purchasedOldDataMngr.managerID, purchasedOldDataMngr);

		// Wraps a fixed-length list of nulls in an ArrayList so set can replace slots; the list
		// has exactly k_totalConnections entries.
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, null)); 
		needToRefreshAll = true;
	}
	
	
	/**
	 * Uses the stored static context; if none was set yet a new instance would be constructed with
	 * a null context.
	 */
	public static synchronized DataService sharedManager() {
		return DataService.sharedManager(context);
	}
	
    /**
     * Keeps the first non-null context it receives and ignores later ones; use setContext to
     * replace it. The instance is created on the first call.
     */
    public static synchronized DataService sharedManager(Context newContext) {
    	if (context == null) {
    		context = newContext;
    	}
        if ( sharedDataServiceManager == null ) {
        	sharedDataServiceManager = new DataService();
        }
        return sharedDataServiceManager;
    }
    
	
	
	public static void setContext(Context newContext)
	{
		context = newContext;
	}
	
	public static Context getContext()
	{
		return context;
	}

	/**
	 * Restores the main state from cache.dat; when the file is absent or any read step throws, the
	 * local database is deleted and every manager, cache and account is created fresh.
	 */
	private void readMainSave()
	{
		boolean cacheFileExists = true;
		boolean saveFileReadSuccess = false;
		FileInputStream fis = null;
		
		
		try
		{
			fis = context.openFileInput("cache.dat");
		}
		catch (FileNotFoundException fnfe)
		{
			cacheFileExists = false;
		}

		// openFileInput either returns a stream or throws, so both checks hold together; the flag
		// records the not-found case.
		if ((fis != null) && (cacheFileExists == true))
		{
			MyLog.d(false, "DataService", "Main cache file exists");

			try 
			{
				MyLog.d(false, "DataService", "Main cache file size = " + fis.available() / 1024.0F + " KBs");
				ObjectInputStream data = new ObjectInputStream(fis); 
				// Fields already assigned by readArchivedData before a failure are kept;
				// readArchivedData swallows its own exceptions, so saveFileReadSuccess is normally
				// set once the stream header was read.
				readArchivedData(data);
				data.close();
				fis.close();
				
				saveFileReadSuccess = true;
			} 
			catch (Exception ee) 
			{
				if (ee != null)
					MyLog.e(false, "DataService", ee.toString());
			}
		}
		
		if (saveFileReadSuccess == false)
		{
			MyLog.d(false, "DataService", "No or corrupted main save file !!! Initializing data structures ...");
			if (fis != null)
			{
				try { fis.close(); } catch (Exception ce) { }
			}
			
			// A missing or corrupt main save deletes the database too, so persisted managers and
			// database content cannot disagree.
			DBConnector.deleteDatabase(context);

			// Manager IDs run from 1 to 11 in this fixed order; readArchivedData assigns the same
			// numbers in the same order, so IDs match whichever path ran.
			int currentManagerID = 1;
			
			catDataMngr = new CategoriesDataMngr(0, currentManagerID++);
			nearbyDataMngr = new NearbyDataMngr(0, currentManagerID++);

			catDataMngrLocalize = new CategoriesDataMngr(1, currentManagerID++);
			nearbyDataMngrLocalize = new NearbyDataMngr(1, currentManagerID++);

			followDataMngr = new FollowDataMngr(0, currentManagerID++);

			savedPromosDataMngr = new SavedPDataMngr(0, currentManagerID++);

			savedUGCsDataMngr = new SavedUGCsDataMngr(1, currentManagerID++);

			myPeopleDataMngr = new MyPeopleDataMngr(1, currentManagerID++);

			nearbyDataMngrLocalizeFull = new NearbyFullDataMngr(1, currentManagerID++);

			purchasedDataMngr = new PurchasedPDataMngr(0, currentManagerID++);
			purchasedDataMngr.isHistoryPurchases = false;

			purchasedOldDataMngr = new PurchasedPDataMngr(0, currentManagerID++);
			purchasedOldDataMngr.isHistoryPurchases = true;

			commonLocations = new Hashtable<String, LocationExt>();
			commonPromos = new Hashtable<String, PromoExt>();
			commonUGCs = new Hashtable<String, UgcExt>();
			commonUsers = new Hashtable<String, UserExt>();
			
			userAccount = new UserAccount();

			allUserAccountsSetings = new Hashtable<String, UserAccountSettings>();
		}
	}

	/**
	 * Restores the two view-date maps from views.dat; when the file is absent or unreadable both
	 * maps start empty.
	 */
	private void readAddViewData()
	{
		boolean cacheFileExists = true;
		boolean saveFileReadSuccess = false;
		FileInputStream fis = null;
		
		
		try
		{
			fis = context.openFileInput("views.dat");
		}
		catch (FileNotFoundException fnfe)
		{
			cacheFileExists = false;
		}

		if ((fis != null) && (cacheFileExists == true))
		{
			MyLog.d(false, "DataService", "Add views cache file exists");

			try 
			{
				MyLog.d(false, "DataService", "Add views cache file size = " + fis.available() / 1024.0F + " KBs");
				ObjectInputStream data = new ObjectInputStream(fis); 
				
				// Must read in the order persistToDiskAddViews writes: promo dates first, then
				// location dates.
				promosAddViewDates = (Hashtable<String, Date>)data.readObject();
				locationsAddViewDates = (Hashtable<String, Date>)data.readObject();

				data.close();
				fis.close();

				saveFileReadSuccess = true;
			} 
			catch (Exception ee) 
			{
				if (ee != null)
					MyLog.e(false, "DataService", ee.toString());
			}
		}
		
		if (saveFileReadSuccess == false)
		{
			MyLog.d(false, "DataService", "No or corrupted add views save file !!!");
			if (fis != null)
			{
				try { fis.close(); } catch (Exception ce) { }
			}
			promosAddViewDates = new Hashtable<String, Date>();
			locationsAddViewDates = new Hashtable<String, Date>();
		}
	}
	
	/**
	 * Reads fields in exactly the order persistToDiskMain writes them: version, four ints, alert
	 * settings, nine hint flags, language, eleven managers, four shared caches, user account and
	 * account settings. Adding or moving a field needs the same change in both methods.
	 */
	public void readArchivedData(ObjectInputStream data)
	{
		try {
			MyLog.d(false, "DataService", "Reading save file ... ");

			oldCacheVersion = data.readInt(); 
			
			// A stored version of 0 or less means nothing after it is read; the null checks below
			// then supply defaults for every field.
			if (oldCacheVersion > 0)
			{
				categoriesDealsType = data.readInt();
				browseSortTypeOffers = data.readInt();
				browseSortTypeFinds = data.readInt();
				savedDealsType = data.readInt();
				
				alertFrequencyApp = data.readInt();
				alertFriendsEnabledApp = data.readBoolean();
				notifsEnabledApp = data.readInt();
				
				wasShownFBLoginHint = data.readBoolean();
				wasShownTWLoginHint = data.readBoolean();
				wasShownQRCodeHint = data.readBoolean();
				wasShownLanguagesHint = data.readBoolean();
				wasAutoShownDealsHelp = data.readBoolean();
				wasAutoShownTipsHelp = data.readBoolean();
				wasAutoShownAddTipHelp = data.readBoolean();
				wasAutoShownExpertsHelp = data.readBoolean();
				wasAutoShownMyMelbeviaHelp = data.readBoolean();
				
				currentLanguage = data.readUTF();

				catDataMngr = (CategoriesDataMngr)data.readObject();	
				nearbyDataMngr = (NearbyDataMngr)data.readObject();	

				catDataMngrLocalize = (CategoriesDataMngr)data.readObject();	
				nearbyDataMngrLocalize = (NearbyDataMngr)data.readObject();

				followDataMngr = (FollowDataMngr)data.readObject();	
				savedPromosDataMngr = (SavedPDataMngr)data.readObject();	
				savedUGCsDataMngr = (SavedUGCsDataMngr)data.readObject();	
				myPeopleDataMngr = (MyPeopleDataMngr)data.readObject();	
				nearbyDataMngrLocalizeFull = (NearbyFullDataMngr)data.readObject();	
				purchasedDataMngr = (PurchasedPDataMngr)data.readObject();	
				purchasedOldDataMngr = (PurchasedPDataMngr)data.readObject();	

				commonLocations  = (Hashtable<String, LocationExt>)data.readObject();	
				commonPromos  = (Hashtable<String, PromoExt>)data.readObject();
				commonUGCs  = (Hashtable<String, UgcExt>)data.readObject();
				commonUsers  = (Hashtable<String, UserExt>)data.readObject();
				
				// Every restored user is marked to reload, and its added-places category is
				// pointed back at the restored myPeopleDataMngr, so it refers to the manager
				// instance now in use.
				Iterator<UserExt> i = commonUsers.values().iterator();
				while ( i.hasNext() ) {
					UserExt user = i.next();
					user.needReload = true;
					user.addedPlacesCat.setBrowseManager(myPeopleDataMngr);
				}
				
				userAccount = (UserAccount)data.readObject();	

				allUserAccountsSetings  = (Hashtable<String, UserAccountSettings>)data.readObject();	
				
				MyLog.d(false, "DataService", "Restored from save file !!!");
			}
			else
			{
				MyLog.d(false, "DataService", "No save version !!!");
			}
		} 
		catch (Exception e) 
		{
			if (e != null)
				MyLog.e(false, "DataService", e.toString());
		}
		
		if (catDataMngr == null)
			catDataMngr = new CategoriesDataMngr();	
		if (nearbyDataMngr == null)
			nearbyDataMngr = new NearbyDataMngr();	

		if (catDataMngrLocalize == null)
			catDataMngrLocalize = new CategoriesDataMngr();	
		if (nearbyDataMngrLocalize == null)
			nearbyDataMngrLocalize = new NearbyDataMngr();

		if (followDataMngr == null)
			followDataMngr = new FollowDataMngr();	
		if (savedPromosDataMngr == null)
			savedPromosDataMngr = new SavedPDataMngr();	
		if (savedUGCsDataMngr == null)
			savedUGCsDataMngr = new SavedUGCsDataMngr();	
		if (myPeopleDataMngr == null)
			myPeopleDataMngr = new MyPeopleDataMngr();	
		if (nearbyDataMngrLocalizeFull == null)
			nearbyDataMngrLocalizeFull = new NearbyFullDataMngr();	
		if (purchasedDataMngr == null)
			purchasedDataMngr = new PurchasedPDataMngr();	
		if (purchasedOldDataMngr == null)
			purchasedOldDataMngr = new PurchasedPDataMngr();	

		if (commonLocations == null)
			commonLocations = new Hashtable<String, LocationExt>();	
		if (commonPromos == null)
			commonPromos = new Hashtable<String, PromoExt>();	
		if (commonUGCs == null)
			commonUGCs = new Hashtable<String, UgcExt>();
		if (commonUsers == null)
			commonUsers = new Hashtable<String, UserExt>();


		// Database type and manager ID are reassigned to every manager after restoring, giving the
		// same 1 to 11 numbering as the fresh path in readMainSave.
		int currentManagerID = 1;
		catDataMngr.setDatabaseType(0, currentManagerID++);
		nearbyDataMngr.setDatabaseType(0, currentManagerID++);

		catDataMngrLocalize.setDatabaseType(1, currentManagerID++);
		nearbyDataMngrLocalize.setDatabaseType(1, currentManagerID++);

		followDataMngr.setDatabaseType(0, currentManagerID++);

		savedPromosDataMngr.setDatabaseType(0, currentManagerID++);

		savedUGCsDataMngr.setDatabaseType(1, currentManagerID++);

		myPeopleDataMngr.setDatabaseType(1, currentManagerID++);

		nearbyDataMngrLocalizeFull.setDatabaseType(1, currentManagerID++);

		purchasedDataMngr.setDatabaseType(0, currentManagerID++);
		purchasedDataMngr.isHistoryPurchases = false;
		
		purchasedOldDataMngr.setDatabaseType(0, currentManagerID++);
		purchasedOldDataMngr.isHistoryPurchases = true;

		if (userAccount == null)
			userAccount = new UserAccount();

		if (allUserAccountsSetings  == null)
			allUserAccountsSetings  = new Hashtable<String, UserAccountSettings>();
		
		// An empty or missing language becomes "EN" here; the fresh path in readMainSave does not
		// call this method and keeps the empty string.
		if (currentLanguage == null || currentLanguage.equals(""))
			currentLanguage = "EN";
		
		clearCommonData();
	}
	
	/**
	 * Writes the whole main state to cache.dat in private mode; does nothing without a context,
	 * and on failure logs the error and closes the file stream.
	 */
	public void persistToDiskMain()
	{
		if (context != null)
		{
			MyLog.d(false, "DataService", "Saving main data tree ...");
	
			clearCommonData();
			
			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput("cache.dat", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);

				// The layout starts with the version, which readArchivedData reads into
				// oldCacheVersion; with this constructor that is 45.
				oos.writeInt(cacheVersion);

				oos.writeInt(categoriesDealsType);	
				oos.writeInt(browseSortTypeOffers);	
				oos.writeInt(browseSortTypeFinds);	
				oos.writeInt(savedDealsType);

				oos.writeInt(alertFrequencyApp);
				oos.writeBoolean(alertFriendsEnabledApp);
				oos.writeInt(notifsEnabledApp);
				
				oos.writeBoolean(wasShownFBLoginHint);
				oos.writeBoolean(wasShownTWLoginHint);
				oos.writeBoolean(wasShownQRCodeHint);
				oos.writeBoolean(wasShownLanguagesHint);
				oos.writeBoolean(wasAutoShownDealsHelp);
				oos.writeBoolean(wasAutoShownTipsHelp);
				oos.writeBoolean(wasAutoShownAddTipHelp);
				oos.writeBoolean(wasAutoShownExpertsHelp);
				oos.writeBoolean(wasAutoShownMyMelbeviaHelp);
				
				oos.writeUTF(currentLanguage);
				
				oos.writeObject(catDataMngr);	
				oos.writeObject(nearbyDataMngr);	

				oos.writeObject(catDataMngrLocalize);	
				oos.writeObject(nearbyDataMngrLocalize);

				oos.writeObject(followDataMngr);	
				oos.writeObject(savedPromosDataMngr);	
				oos.writeObject(savedUGCsDataMngr);	
				oos.writeObject(myPeopleDataMngr);	
				oos.writeObject(nearbyDataMngrLocalizeFull);
				oos.writeObject(purchasedDataMngr);	
				oos.writeObject(purchasedOldDataMngr);	

				oos.writeObject(commonLocations);	
				oos.writeObject(commonPromos);	
				oos.writeObject(commonUGCs);	
				oos.writeObject(commonUsers);
				oos.writeObject(userAccount);	

				oos.writeObject(allUserAccountsSetings);	
				
				oos.close();
				fos.close();

				MyLog.d(false, "DataService", "Main data tree saved !!!");
			} catch (Exception e) {
				if (e != null)
				{
					MyLog.e(false, "DataService", e.toString());
				}
				if (fos != null)
				{
					try { fos.close(); } catch (Exception ce) { }
				}
			}
		}
	}
	
	/**
	 * Writes the two view-date maps to views.dat in the order readAddViewData reads them; does
	 * nothing without a context.
	 */
	public void persistToDiskAddViews()
	{
		if (context != null)
		{
			MyLog.d(false, "DataService", "Saving Add views data ...");
			
			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput("views.dat", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);

				oos.writeObject(promosAddViewDates);	
				oos.writeObject(locationsAddViewDates);	
				
				oos.close();
				fos.close();

				MyLog.d(false, "DataService", "Add Views data saved !!!");
			} catch (Exception e) {
				if (e != null)
				{
					MyLog.e(false, "DataService", e.toString());
				}
				if (fos != null)
				{
					try { fos.close(); } catch (Exception ce) { }
				}
			}
		}
	}
	
	/**
	 * Builds the code-to-message table once; the null check makes repeated calls leave the
	 * existing map alone.
	 */
	public void initSoapErrors()
	{
	 	if (soapErrorsMap == null)
		{
	 		soapErrorsMap = new HashMap<Integer, Integer>();
	 		soapErrorsMap.put(-1, R.string.Error__1);
	 		soapErrorsMap.put(-2, R.string.Error__2);
	 		soapErrorsMap.put(-3, R.string.Error__3);
	 		soapErrorsMap.put(-101, R.string.Error__101);
	 		soapErrorsMap.put(-102, R.string.Error__102);
	 		soapErrorsMap.put(-103, R.string.Error__103);

	 		soapErrorsMap.put(1, R.string.Error_1);
	 		soapErrorsMap.put(4, R.string.Error_4);
	 		soapErrorsMap.put(8, R.string.Error_8);

	 		soapErrorsMap.put(101, R.string.Error_101);
	 		soapErrorsMap.put(103, R.string.Error_103);
	 		soapErrorsMap.put(104, R.string.Error_104);
	 		soapErrorsMap.put(105, R.string.Error_105);

	 		soapErrorsMap.put(106, R.string.Error_106);
	 		soapErrorsMap.put(109, R.string.Error_109);

	 		soapErrorsMap.put(110, R.string.Error_110);

	 		soapErrorsMap.put(195, R.string.Error_195);
	 		soapErrorsMap.put(196, R.string.Error_196);
	 		soapErrorsMap.put(197, R.string.Error_197);
	 		soapErrorsMap.put(198, R.string.Error_198);
	 		soapErrorsMap.put(199, R.string.Error_199);
	 		soapErrorsMap.put(200, R.string.Error_200);
	 		soapErrorsMap.put(201, R.string.Error_201);
	 		soapErrorsMap.put(202, R.string.Error_202);
	 		soapErrorsMap.put(203, R.string.Error_203);
	 		soapErrorsMap.put(204, R.string.Error_204);
	 		soapErrorsMap.put(206, R.string.Error_206);
	 		soapErrorsMap.put(207, R.string.Error_207);
	 		soapErrorsMap.put(208, R.string.Error_208);
	 		soapErrorsMap.put(210, R.string.Error_210);

	 		soapErrorsMap.put(300, R.string.Error_300);
	 		soapErrorsMap.put(301, R.string.Error_301);
	 		soapErrorsMap.put(302, R.string.Error_302);
	 		soapErrorsMap.put(303, R.string.Error_303);
	 		soapErrorsMap.put(304, R.string.Error_304);
	 		soapErrorsMap.put(305, R.string.Error_305);
	 		soapErrorsMap.put(306, R.string.Error_306);
	 		soapErrorsMap.put(307, R.string.Error_307);
	 		
	 	}
	}
	
	/**
	 * Looks the code up and returns the mapped string in the current context's language; for
	 * example a code of 500, which is not mapped, returns the R.string.Error_1 text.
	 */
	public String getErrorMessage(int errorCode)
	{
		if (soapErrorsMap.get(Integer.valueOf(errorCode)) != null)
			return context.getString(soapErrorsMap.get(Integer.valueOf(errorCode)));
		else	
			return context.getString(R.string.Error_1);
	}

	public int categoriesDealsType()
	{
		return categoriesDealsType;
	}
	
	/**
	 * Changing the deals type updates the category manager's search filter; when loginState is 5,
	 * it reloads at once if a search location is known, or for type 1 regardless, and otherwise
	 * requests a location, which triggers the reload through update.
	 */
	public void setCategoriesDealsType(int newValue)
	{
		if (categoriesDealsType != newValue)
		{
			categoriesDealsType = newValue;
	    	catDataMngr.browseInfo.searchDealsType = newValue;
			if (userAccount.loginState == 5)
			{
				if (((categoriesDealsType == 2 || categoriesDealsType == 0) && 
						catDataMngr.browseInfo.searchQueryLocation != null) ||
						categoriesDealsType == 1)
				{
					catDataMngr.setNeedReload(true);
					// Only the nearby manager's main request is cancelled; catDataMngr itself is
					// just marked for reload.
					nearbyDataMngr.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
				}
				else
					fetchLocation();
			}
		}
	}

	public int searchRadiusTypeOffers()
	{
		return Settings.getInstance().mSearchRadiusOffersIndex;
	}
	
	/**
	 * Saves the new radius index to Settings, then passes the radius in kilometres to both offer
	 * managers and marks them for reload; an unchanged value does nothing.
	 */
	public void setSearchRadiusTypeOffers(int newValue)
	{
		if (searchRadiusTypeOffers() != newValue)
		{
			Settings.getInstance().mSearchRadiusOffersIndex = newValue;
			Settings.getInstance().SaveSettings();
			
			catDataMngr.updateBrowseRadius(searchRadiusOffersInKM(), true);
			nearbyDataMngr.updateBrowseRadius(searchRadiusOffersInKM(), true);
			
			catDataMngr.setNeedReload(true);	
			nearbyDataMngr.setNeedReload(true);
		}
	}

	public int searchRadiusTypeFinds()
	{
		return Settings.getInstance().mSearchRadiusFindsIndex;
	}
	
	/**
	 * Same as the offers radius but for the two localized managers and the finds radius index.
	 */
	public void setSearchRadiusTypeFinds(int newValue)
	{
		if (searchRadiusTypeFinds() != newValue)
		{
			Settings.getInstance().mSearchRadiusFindsIndex = newValue;
			Settings.getInstance().SaveSettings();

			catDataMngrLocalize.updateBrowseRadius(searchRadiusFindsInKM(), true);
			nearbyDataMngrLocalize.updateBrowseRadius(searchRadiusFindsInKM(), true);
			
			catDataMngrLocalize.setNeedReload(true);
			nearbyDataMngrLocalize.setNeedReload(true); 
			}
	}
	
	/**
	 * Database type 0 reads the offers sort, 1 the finds sort, and any other value falls back to
	 * the offers sort.
	 */
	public int getBrowseSortType(int databaseType)
	{
		int result;
		
		switch (databaseType)
		{
		case 0:
			result = browseSortTypeOffers;
			break;
		case 1:
			result = browseSortTypeFinds;
			break;
		default:
			result = browseSortTypeOffers;
		}

		return result;
	}
	
	/**
	 * For each database type, a changed sort picks the manager that matches the new sort to reload
	 * and cancels the other one's main request; when loginState is not 5 only the stored value
	 * changes.
	 */
	public void setBrowseSortType(int newValue, int databaseType)
	{
		if (databaseType == 0)
		{
			if (browseSortTypeOffers != newValue)
			{
				browseSortTypeOffers = newValue;
				if (userAccount.loginState == 5)
				{
					// Sorting by category reloads the category manager and cancels nearby; sorting
					// by distance reloads nearby and cancels category; any other sort value leaves
					// both pointing at the nearby manager.
					BaseDataManager managerToReload = nearbyDataMngr;
					if (browseSortTypeOffers == k_browseSortByCategory) managerToReload = catDataMngr;

					BaseDataManager managerToStopReload = nearbyDataMngr;
					if (browseSortTypeOffers == k_browseSortByDistance) managerToStopReload = catDataMngr;

					// Reloads only when the manager to show already has a search location, or when
					// categoriesDealsType is 1; otherwise fetchLocation is called and the reload
					// waits for the location callback.
					if ((browseSortTypeOffers == k_browseSortByCategory && catDataMngr.browseInfo.searchQueryLocation != null &&
							(categoriesDealsType == 2 || categoriesDealsType == 0)) ||
							(categoriesDealsType == 1) ||
							(browseSortTypeOffers == k_browseSortByDistance && nearbyDataMngr.browseInfo.searchQueryLocation != null))
					{
						managerToReload.setNeedReload(true);
						managerToStopReload.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
					}
					else
						fetchLocation();
				}
			}
		}
		else if (databaseType == 1)
		{
			if (browseSortTypeFinds != newValue)
			{
				browseSortTypeFinds = newValue;
				if (userAccount.loginState == 5)
				{
					BaseDataManager managerToReload = nearbyDataMngrLocalize;
					if (browseSortTypeFinds == k_browseSortByCategory) managerToReload = catDataMngrLocalize;

					BaseDataManager managerToStopReload = nearbyDataMngrLocalize;
					if (browseSortTypeFinds == k_browseSortByDistance) managerToStopReload = catDataMngrLocalize;

					if ((browseSortTypeFinds == k_browseSortByCategory && catDataMngrLocalize.browseInfo.searchQueryLocation != null) ||
							(browseSortTypeFinds == k_browseSortByDistance && nearbyDataMngrLocalize.browseInfo.searchQueryLocation != null))
					{
						managerToReload.setNeedReload(true);
						managerToStopReload.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
					}
					else
						fetchLocation();
				}
			}

		}
	}
	
	/**
	 * Marks every manager and every shared cached object for reload, and clears the liked state of
	 * promos and UGCs so it is taken from fresh server data.
	 */
	public void needToReloadAllData()
	{
		savedPromosDataMngr.setNeedReload(true);
		savedUGCsDataMngr.setNeedReload(true);
		followDataMngr.setNeedReload(true);
				
		myPeopleDataMngr.setNeedReload(true);
		myPeopleDataMngr.needReloadRequests = true;
		myPeopleDataMngr.needReloadInvitations = true;
		myPeopleDataMngr.searchFriendsDataMngr.needReload = true;
		
		purchasedDataMngr.setNeedReload(true);
		purchasedOldDataMngr.setNeedReload(true);
		
		for (LocationExt location : commonLocations.values()) 
		{
			location.needReloadInfo = true;
		}
		
		for (PromoExt promo : commonPromos.values()) 
		{
			promo.isLiked = false;
			promo.needReload = true;
		}
		for (UgcExt ugc : commonUGCs.values()) 
		{
			ugc.isLiked = false;
			ugc.needReload = true;
			ugc.commentsNeedReload = true;
		}
		for (UserExt user : commonUsers.values()) 
		{
			user.needReload = true;
		}
		
	}
	
	/**
	 * Runs refreshAll at most once per set of the flag; the constructor sets it, so the first call
	 * after start-up refreshes.
	 */
	public void checkNeedToRefreshAll()
	{
		if (needToRefreshAll)
			refreshAll();
	}
	
	public void refreshAll()
	{
		// Cleared first, so a repeat call made during the refresh does not start another one.
		needToRefreshAll = false;
		needToReloadAllData();
		fetchLocation();
	}

	/**
	 * Ignored while a location is loading or none is available. With reloadData true, main
	 * requests of the browse managers are cancelled and they are marked for reload before the new
	 * parameters are applied.
	 */
	public void locationUpdate(String locName, Location location, boolean reloadData)
	{
		if (!isLocationLoading && isLocationAvailable == true)
		{
			if (reloadData)
			{
				catDataMngr.setNeedReload(true);
				catDataMngr.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
				nearbyDataMngr.setNeedReload(true);
				nearbyDataMngr.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
				
				catDataMngrLocalize.setNeedReload(true);
				catDataMngrLocalize.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
				nearbyDataMngrLocalize.setNeedReload(true);
				nearbyDataMngrLocalize.cancelConnectionObject(BaseDataManager.k_mainConnection, true);

				myPeopleDataMngr.expertsDataMngr.needReload = true;
				
				userAccount.ownUserExt.addedPlacesCat.needReload = true;
				
				nearbyDataMngrLocalizeFull.setNeedReload(true);
				nearbyDataMngrLocalizeFull.cancelConnectionObject(BaseDataManager.k_mainConnection, true);
			}
			
	    	// Offer managers use the offers radius and localized managers the finds radius, both
	    	// in kilometres; managers given 0 do not use a radius, and the full nearby manager
	    	// uses k_addUGCsCategoryRadius converted from miles.
	    	catDataMngr.updateBrowseParams(location, locName, searchRadiusOffersInKM(), true);
	    	nearbyDataMngr.updateBrowseParams(location, locName, searchRadiusOffersInKM(), true);
	    	
	    	catDataMngrLocalize.updateBrowseParams(location, locName, searchRadiusFindsInKM(), true);
	    	nearbyDataMngrLocalize.updateBrowseParams(location, locName, searchRadiusFindsInKM(), true);
	    	
			followDataMngr.updateBrowseParams(location, locName, 0, true);

	    	savedPromosDataMngr.updateBrowseParams(location, locName, 0, true);
	    	savedUGCsDataMngr.updateBrowseParams(location, locName, 0, true);
	    	
	    	myPeopleDataMngr.updateBrowseParams(location, locName, 0, true);
	    	
	    	nearbyDataMngrLocalizeFull.updateBrowseParams(location, locName, Common.miToKm(k_addUGCsCategoryRadius), true);

	    	purchasedDataMngr.updateBrowseParams(location, locName, 0, true);
	    	purchasedOldDataMngr.updateBrowseParams(location, locName, 0, true);
	    	
	    	// The location being added follows the current position only if one has been created;
	    	// initAddedLocation creates it in the constructor.
	    	if (addedLocation != null)
	    		addedLocation.browseInfo.update(location, locName);
		}
	}
	
	/**
	 * Copies loading and availability from the location manager, and once a fix is ready saves its
	 * coordinates to Settings and applies it with a full reload. Observers are notified even while
	 * still loading, so they can show the loading state.
	 */
	public void coordsChangeFromGPS()
	{
		MyLocationManager locManager = MyLocationManager.getInstance();
		isLocationAvailable = locManager.isLocationFound();
		isLocationLoading = locManager.isLoading();
		
		if (!isLocationLoading && isLocationAvailable)
		{	
			Settings.getInstance().Latitude = locManager.getMyLocation().getLatitude();
			Settings.getInstance().Longitude = locManager.getMyLocation().getLongitude();
			Settings.getInstance().SaveSettings();
		    
			locationUpdate(locManager.getLocationAddressStr(), locManager.getMyLocation(), true);
		}
		
		this.setChanged();	
		this.notifyObservers("LocationUpdated");
	}

	/**
	 * Applies the current location and address text without cancelling or reloading anything, then
	 * notifies observers.
	 */
	public void addressChangeFromGPS()
	{
		MyLocationManager locManager = MyLocationManager.getInstance();
		isLocationAvailable = locManager.isLocationFound();
		isLocationLoading = locManager.isLoading();
		
		if (!isLocationLoading && isLocationAvailable)
			locationUpdate(locManager.getLocationAddressStr(), locManager.getMyLocation(), false);

		this.setChanged();	
		this.notifyObservers("LocationUpdated");
	}

	/**
	 * Applies the address geocoded from a typed name: saves its coordinates and description to
	 * Settings, then builds a Location from them and applies it with a full reload.
	 */
	public void addressChangeFromText()
	{
		LocationHandler locationHandler = MyLocationManager.getInstance().locationHandler;
		isLocationAvailable = locationHandler.m_isAvailableFromName;
		isLocationLoading = locationHandler.getIsGettingFromName();
		
		if (!isLocationLoading && isLocationAvailable)
		{	
			Address aAddress = locationHandler.m_addressFromName;
			Settings.getInstance().Latitude = aAddress.getLatitude();
			Settings.getInstance().Longitude = aAddress.getLongitude();
			Settings.getInstance().Address = locationHandler.m_addressFromNameDesc;
			Settings.getInstance().SaveSettings();

			// An empty provider name is enough here, because only the latitude and longitude of
			// this Location are set and passed on.
			Location loc = new Location("");
			loc.setLongitude(Settings.getInstance().Longitude);
			loc.setLatitude(Settings.getInstance().Latitude);
			locationUpdate(Settings.getInstance().Address, loc, true);
		}

		this.setChanged();	
		this.notifyObservers("LocationUpdated");
	}

	/**
	 * Reloads only the manager matching savedDealsType; a value matching no branch does nothing.
	 */
	public void refreshSavedPromotions(boolean force)
	{
		if (savedDealsType == 0)
			savedPromosDataMngr.reload(force);
		else if (savedDealsType == 1)
			savedUGCsDataMngr.reload(force);
		else if (savedDealsType == k_purchasedDeals)
			purchasedDataMngr.reload(force);
		else if (savedDealsType == k_purchasedDealsOld)
			purchasedOldDataMngr.reload(force);
	}

	/**
	 * Marks the follow manager for reload before reloading, so the forced reload starts from a
	 * stale state.
	 */
	public void refreshSubscriptions()
	{
		followDataMngr.setNeedReload(true);
		followDataMngr.reload(true);
	}

	/**
	 * Reloads the list for the selected tab; other tab values do nothing.
	 */
	public void refreshMyPeople(boolean force)
	{
		if (myPeopleSelectedTab == k_myPeopleMain)
			myPeopleDataMngr.reload(force);
		else if (myPeopleSelectedTab == k_myPeopleInvitations)
			myPeopleDataMngr.reloadInvitations(force);
		else if (myPeopleSelectedTab == k_myPeopleRequests)
			myPeopleDataMngr.reloadRequests(force);
	}
	
	public void refreshPurchasedPromotions()
	{
		purchasedDataMngr.reload(true);
	}
	
	public void refreshPurchasedOldPromotions()
	{
		purchasedOldDataMngr.reload(true);
	}
	
	/**
	 * Radius values are looked up by the index stored in Settings, so an index outside the radius
	 * array throws.
	 */
	public int searchRadiusOffers()
	{
		return (int) aryRadiusValuesOffers[searchRadiusTypeOffers()];
	}
	
	public int searchRadiusFinds()
	{
		return (int) aryRadiusValuesFinds[searchRadiusTypeFinds()];
	}

	/**
	 * When the search scale is 1 the stored value is converted to kilometres and truncated by the
	 * int cast; any other scale returns the value unchanged.
	 */
	public int searchRadiusOffersInKM()
	{
		int value = (int) aryRadiusValuesOffers[searchRadiusTypeOffers()];
		// scale 1 means the radius values are in miles
		if (Settings.getInstance().mSearchScale == 1)
			value = (int) Common.miToKm(value);

		return value;
	}
	
	public int searchRadiusFindsInKM()
	{
		int value = (int) aryRadiusValuesFinds[searchRadiusTypeFinds()];
		// scale 1 means the radius values are in miles
		if (Settings.getInstance().mSearchScale == 1)
			value = (int) Common.miToKm(value);

		return value;
	}
	
	/**
	 * With GPS selected, starts listening for a fix; with address selected, geocodes the given
	 * address; any other service setting does nothing. Results arrive later through update.
	 */
	public void fetchLocation(String address) {
		if (Settings.getInstance().LocationService == k_locationServiceGPS)
			MyLocationManager.getInstance().listenForLocation(context);
		else if (Settings.getInstance().LocationService == k_locationServiceAddress)
			MyLocationManager.getInstance().locationHandler.getCoordsByAddress(address, context, true);
	}
	
	public void fetchLocation() {
		fetchLocation(Settings.getInstance().Address);
	}
	
	public LocationExt getCommonLocation(String locID)
	{
		return commonLocations.get(locID);
	}
	
	/**
	 * Keys by UserLocationID_ when it is non-empty and not yet present, otherwise by PID_ as
	 * decimal text when PID_ is positive and unused. For example, if "abc" is already present and
	 * PID_ is 7, the location is stored under "7". Returns true only when something was inserted.
	 */
	public boolean addCommonLocation(LocationExt location)
	{
		boolean result = false;
		 
		if (location.UserLocationID_ != null && !location.UserLocationID_.equals("") && !commonLocations.containsKey(location.UserLocationID_))
		{
			commonLocations.put(location.UserLocationID_, location);
			result = true;
			
		}
		else if (location.PID_ > 0 && !commonLocations.containsKey(String.format("%d", location.PID_)))
		{
			commonLocations.put(String.format("%d", location.PID_), location);
			result = true;
			
		}
		
		return result;
	}

	public PromoExt getCommonPromo(String promoID)
	{
		return commonPromos.get(promoID);
	}

	/**
	 * Keys by PromoID_ as decimal text; an existing entry is kept and false is returned.
	 */
	public boolean addCommonPromo(PromoExt promo)
	{
		boolean result = false;
		String promoID = String.format("%d", promo.PromoID_);
		 
		if (!commonPromos.containsKey(promoID))
		{
			commonPromos.put(promoID, promo);
			result = true;
		}
		
		return result;
	}

	public UgcExt getCommonUgc(String ugcID)
	{
		return commonUGCs.get(ugcID);
	}

	public boolean addCommonUgc(UgcExt ugc)
	{
		boolean result = false;
		String ugcID = String.format("%d", ugc.UGCID_);
		 
		if (!commonUGCs.containsKey(ugcID))
		{
			commonUGCs.put(ugcID, ugc);
			result = true;
		}
		
		return result;
	}

	public UserExt getCommonUser(String userID)
	{
		return commonUsers.get(userID);
	}

	/**
	 * Keys by UserID_ directly; a duplicate ID keeps the existing user and returns false.
	 */
	public boolean addCommonUser(UserExt user)
	{
		boolean result = false;
		 
		if (!commonUsers.containsKey(user.UserID_))
		{
			commonUsers.put(user.UserID_, user);
			result = true;
		}
		
		return result;
	}


	public void clearCommonData()
	{
	}

	/**
	 * These accessors read userAccount directly, which readMainSave guarantees is non-null after
	 * construction.
	 */
	public String username()
	{
		return userAccount.username();
	}
	
	public String password()
	{
		return userAccount.password();
	}

	public int loginState()
	{
		return userAccount.loginState;
	}
	
	public void setLoginState(int value)
	{
		userAccount.loginState = value;
	}

	public void cancelConnectionObject(int type, boolean cancelOwnedObjects)
	{
		cancelConnectionObject(type, cancelOwnedObjects, true);
	}

	/**
	 * Cancels the running task of the given type, if any; with resetConncetion the slot is cleared
	 * through setConnection, which also notifies observers.
	 */
	public void cancelConnectionObject(int type, boolean cancelOwnedObjects, boolean resetConncetion)
	{
		if (connections.get(type) != null)
		{
			connections.get(type).cancelTask();

			if (resetConncetion)
				setConnection(null, type);
			
			MyLog.d(false, "DataService", String.format("Canceling connection of type %d !!!", type));
		}
	}
	
	public SoapTask connection(int type) {
		return connections.get(type);
	}

	/**
	 * Replacing a slot first cancels the task it held, then stores the new value and notifies
	 * observers with a map holding the old value, the new value and the name "connection" plus the
	 * type.
	 */
	public void setConnection(SoapTask value, int type) {
		SoapTask oldValue = connection(type);

		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection" + type);
		
		if (value != null)
			cancelConnectionObject(type, false, false);
		
		connections.set(type, value);
		
		setChanged();
		notifyObservers(info);
	}
	
	/**
	 * Creates the location being added only when none exists, with database type 1; an existing
	 * one is kept as is.
	 */
	public void initAddedLocation()
	{
		if (addedLocation == null)
		{
			LocationFull newLocation = new LocationFull();
			newLocation.databaseType = 1;
			addedLocation = newLocation;
		}
	}
	
	/**
	 * Sends the pending location only while the add-location slot is empty, so a second call
	 * during a running request does nothing; the success flag is cleared before sending.
	 */
	public void addPendingLocation()
	{
		if (connection(DataService.k_addLocationConnection) == null)
		{
			addedLocationSuccess = false;
			ClientAppsService.AddLocation(addedLocation);
		}
	}
	
	/**
	 * Forwards to six managers: both category and both nearby managers, follow and my people; the
	 * saved, purchased and full nearby managers are not touched.
	 */
	public void setAllLocationsNeedReload(String locationID, int type, boolean setCategory)
	{
		catDataMngr.setAllLocationsNeedReload(locationID, type, setCategory);
		nearbyDataMngr.setAllLocationsNeedReload(locationID, type, setCategory);
		catDataMngrLocalize.setAllLocationsNeedReload(locationID, type, setCategory);
		nearbyDataMngrLocalize.setAllLocationsNeedReload(locationID, type, setCategory);
		followDataMngr.setAllLocationsNeedReload(locationID, type, setCategory);
		myPeopleDataMngr.setAllLocationsNeedReload(locationID, type, setCategory);
	}
	
	@Override
	public void update(Observable observable, Object data)
	{
		String name = null;
		
		if (data != null)
		{
			if (data instanceof HashMap<?, ?>)
				name = (String)((HashMap<?,?>)data).get("name");
			else if (data instanceof String)
				name = (String)data;
		}

		if (observable == MyLocationManager.getInstance() && Settings.getInstance().LocationService == k_locationServiceGPS && name != null && name.equals("isLoading"))
		{
			coordsChangeFromGPS();
		}
		else if (observable == MyLocationManager.getInstance().locationHandler && name != null)
		{
			if (name.equals("m_isGettingFromCoords"))
			{
				addressChangeFromGPS();
			}
			else if (name.equals("m_isGettingFromName"))
			{
				if (Settings.getInstance().LocationService == k_locationServiceAddress)
					addressChangeFromText();
			}
		}
	}
	
	/**
	 * Clears the previous QR results before requesting, so the fields hold only the answer to this
	 * request.
	 */
	public void getPromoFromURL(String url)
	{
		locationFromQRCode = null;
		promoFromQRCode = null;
		EmployeeQRs_URLsToDealsID = 0;
    	ClientAppsService.GetPromoFromURL(url);
    }
    
	/**
	 * Does nothing when there is no text; otherwise clears the four previous text results and
	 * sends the text.
	 */
	public void getPromoFromText()
	{
		if (promoOrUGCText != null && promoOrUGCText.length() != 0)
		{
			locationFromText = null;
			promoFromText = null;
			ugcFromText = null;
			userFromText = null;
			ClientAppsService.GetPromoOrUGCFromText(promoOrUGCText);
		}
    }
	
	public void getPromoFromText(String text)
	{
		promoOrUGCText = text;
		getPromoFromText();
    }
	
	/**
	 * Returns the version read from cache.dat at start-up, or 0 if nothing was read.
	 */
	public static int getOldCacheVersion()
	{
		return oldCacheVersion;
	}
	
	/**
	 * Stores the current time under the promo ID as text, marking it as viewed now; the change
	 * reaches disk only on persistToDiskAddViews.
	 */
	public void setAddView(PromoFull promo)
	{
		String key = "" + promo.commonPromo.PromoID_;
		Date value = new Date();
		
		promosAddViewDates.put(key, value);
	}

	public void setAddView(LocationFull location)
	{
		String key = "" + location.commonLocation.UserLocationID_;
		Date value = new Date();
		
		locationsAddViewDates.put(key, value);
	}

	/**
	 * Returns false only when a view was recorded between 0 and k_promoAddViewInterval whole hours
	 * ago. Hours are truncated: 5,400,000 ms gives 1 hour. A date up to an hour in the future also
	 * gives 0 hours and suppresses the view, while one further ahead gives a negative count and
	 * allows it.
	 */
	public boolean checkShouldAddView(PromoFull promo)
	{
		String key = "" + promo.commonPromo.PromoID_;
		boolean result = true;
		
		if (promosAddViewDates.containsKey(key))
		{
			Date lastViewDate = promosAddViewDates.get(key);
			Date now = new Date();
			
			long diff = now.getTime() - lastViewDate.getTime();
			
			long hours = diff / 1000 / 60 / 60;  

			if (hours < k_promoAddViewInterval && hours >= 0)
				result = false;
		}
		
		return result;
	}
	
	/**
	 * Same hour-based rule as the promo version, using location IDs and k_locationAddViewInterval.
	 */
	public boolean checkShouldAddView(LocationFull location)
	{
		String key = "" + location.commonLocation.UserLocationID_;
		boolean result = true;
		
		if (locationsAddViewDates.containsKey(key))
		{
			Date lastViewDate = locationsAddViewDates.get(key);
			Date now = new Date();
			
			long diff = now.getTime() - lastViewDate.getTime();
			
			long hours = diff / 1000 / 60 / 60;  

			if (hours < k_locationAddViewInterval && hours >= 0)
				result = false;
		}
		
		return result;
	}
	
	/**
	 * Allocates the per-type arrays and sets each type's file name and byte limit; a refresh
	 * interval of 0 turns off time-based expiry in checkIfCachedImageIsValid.
	 */
	private void initImageCacheSettings()
	{
		cachedImagesFilenames = new String[k_imageCacheTotalTypes];
		cachedImagesMaxSize = new long[k_imageCacheTotalTypes];
		cachedImagesSize = new long[k_imageCacheTotalTypes];
		cahcedImagesInfo = new Hashtable[k_imageCacheTotalTypes];
		cachedRefreshIntervals = new int[k_imageCacheTotalTypes];
		
		cachedImagesFilenames[k_imageCacheTypeUserPic] = "userProfilePics.dat";
		cachedImagesFilenames[k_imageCacheTypeUGCPic] = "ugcPics.dat";
		cachedImagesFilenames[k_imageCacheTypePromoPic] = "promoPics.dat";
		
		cachedImagesMaxSize[k_imageCacheTypeUserPic] = k_maxUserProfileImagesCacheSize; //10MB;
		cachedImagesMaxSize[k_imageCacheTypeUGCPic] = k_maxUGCImagesCacheSize; //15MB;
		cachedImagesMaxSize[k_imageCacheTypePromoPic] = k_maxPromoImagesCacheSize; //15MB;
		
		cachedRefreshIntervals[k_imageCacheTypeUserPic] = 0;
		cachedRefreshIntervals[k_imageCacheTypeUGCPic] = 0;
		cachedRefreshIntervals[k_imageCacheTypePromoPic] = 0;
	}
	
	/**
	 * Loads a type's byte total and info map from its file; when the file is missing or the map
	 * cannot be read, the map starts empty and the total is reset to 0, even if the total itself
	 * had been read.
	 */
	private void readCachedImagesInfo(int type)
	{
		boolean cacheFileExists = true;
		FileInputStream fis = null;
		
		try
		{
			fis = context.openFileInput(cachedImagesFilenames[type]);
		}
		catch (FileNotFoundException fnfe)
		{
			cacheFileExists = false;
		}

		if ((fis != null) && (cacheFileExists == true))
		{
			try 
			{
				MyLog.d(false, "DataService", "Cached images info file size = " + fis.available() / 1024.0F + " KBs -> " + cachedImagesFilenames[type]);
				
				ObjectInputStream data = new ObjectInputStream(fis);
				
				cachedImagesSize[type] = data.readLong();
				cahcedImagesInfo[type] = (Hashtable<String,SavedImageInfo>)data.readObject();

				MyLog.d(false, "DataService", "Total Cached images = " + cahcedImagesInfo[type].size() + " size = " + (long)(cachedImagesSize[type] / 1024) + " KBs");
				
				data.close();
				fis.close();
			} 
			catch (Exception ee) 
			{
				if (ee != null)
					MyLog.e(false, "DataService", ee.toString());
			}
		}
		
		// Closes the stream again in case reading failed before the close inside the try; closing
		// twice is harmless and errors are ignored.
		if (fis != null)
		{
			try { fis.close(); } catch (Exception ce) { }
		}

		if (cahcedImagesInfo[type] == null)
		{
			MyLog.d(false, "DataService", "No cached images info file !!! -> " + cachedImagesFilenames[type]);
			cahcedImagesInfo[type] = new Hashtable<String, SavedImageInfo>();
			cachedImagesSize[type] = 0;
		}
	}

	/**
	 * Writes the byte total and then the info map, in the order readCachedImagesInfo reads them.
	 */
	private void saveCachedImagesInfo(int type)
	{
		if (context != null)
		{
			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput(cachedImagesFilenames[type], Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);

				oos.writeLong(cachedImagesSize[type]);
				oos.writeObject(cahcedImagesInfo[type]);	
				
				oos.close();
				fos.close();

				MyLog.d(false, "DataService", "Saved File " + cachedImagesFilenames[type]);
			} catch (Exception e) 
			{
				if (e != null)
				{
					MyLog.e(false, "DataService", e.toString());
				}
				if (fos != null)
				{
					try { fos.close(); } catch (Exception ce) { }
				}
			}
		}
	}
	
	/**
	 * Only updates the time in memory unless saveCommonInfoToDisk is set; getIcon passes false, so
	 * access times reach disk with the next save of that type.
	 */
	private void updateCachedImageLastAccessDate(int type, String fileName, boolean saveCommonInfoToDisk)
	{
		SavedImageInfo info = cahcedImagesInfo[type].get(fileName);
		
		if (info != null)
		{
			info.lastAccessTime = System.currentTimeMillis();
			
			if (saveCommonInfoToDisk)
			{
				saveCachedImagesInfo(type);
			}
		}
	}
	
	/**
	 * Records a newly saved image file. If an entry already exists, its old size is subtracted
	 * first, so replacing a 40 KB image with a 50 KB one raises the total by 10 KB rather than 50
	 * KB.
	 */
	private void cacheImage(int type, int size, String fileName, String url, String timeStamp, boolean saveCommonInfoToDisk)
	{
		if (context != null)
		{
			SavedImageInfo info = cahcedImagesInfo[type].get(fileName);
			
			if (info != null)
			{
				cachedImagesSize[type] -= info.fileSize;
			}
			else
			{
				info = new SavedImageInfo();
				info.fileName = fileName;
				cahcedImagesInfo[type].put(fileName, info);
			}
			
			info.imageURL = url;
			info.serverTimeStamp = timeStamp;
			info.fileSize = size;
			info.lastAccessTime = System.currentTimeMillis();
			info.lastDownloadTime = System.currentTimeMillis();
			
			cachedImagesSize[type] += size;
			
			// checkCachedImagesSize already saves the info file whenever it returns true with
			// saving enabled, so this saves only when it changed nothing.
			if (!checkCachedImagesSize(type, false, saveCommonInfoToDisk) && saveCommonInfoToDisk)
			{
				saveCachedImagesInfo(type);
			}
		}
	}
	
	/**
	 * Bookkeeping is updated only when the file is actually deleted; if deletion fails the entry
	 * and total stay as they were.
	 */
	private void removeCachedImage(int type, String fileName, boolean saveCommonInfoToDisk)
	{
		if (context != null)
		{
			SavedImageInfo info = cahcedImagesInfo[type].get(fileName);

			if (info != null)
			{
				if (context.deleteFile(fileName))
				{
					cachedImagesSize[type] -= info.fileSize;
					cahcedImagesInfo[type].remove(fileName);
					
					if (saveCommonInfoToDisk)
						saveCachedImagesInfo(type);
				}
			}
		}
	}

	/**
	 * Deletes every image that checkIfCachedImageIsValid rejects and returns whether anything was
	 * removed. Passing empty URL and timestamp means only the refresh interval can reject an
	 * entry; with every interval at 0, no entry is rejected.
	 */
	private boolean checkIfCachedImagesAreValid(int type, boolean saveCommonInfoToDisk)
	{
		if (context != null)
		{
			boolean changed = false;
			Object[] infosArray = cahcedImagesInfo[type].values().toArray();
			// Iterates a copy of the values so entries can be removed from the Hashtable during
			// the loop without a ConcurrentModificationException.
			ArrayList<Object> imagesInfo = new ArrayList<Object>(Arrays.asList(infosArray));
			Iterator<Object> it = imagesInfo.iterator();
			
			while(it.hasNext())
			{
				SavedImageInfo info = (SavedImageInfo)it.next();

				boolean isValid = checkIfCachedImageIsValid(type, info.fileName, "", "");
				
				if (!isValid)
				{
					if (context.deleteFile(info.fileName))
					{
						cahcedImagesInfo[type].remove(info.fileName);
						cachedImagesSize[type] -= info.fileSize;
						changed = true;
					}
				}
			}
			
			if (changed && saveCommonInfoToDisk)
				saveCachedImagesInfo(type);
			
			return changed;
		}
		
		return false;
	}

	/**
	 * Keeps a type within its byte limit. Invalid images are removed first; if the total still
	 * exceeds the limit, images are deleted from least to most recently accessed until it fits.
	 * Returns true whenever the limit was exceeded or anything was removed, and saves the info
	 * file in those cases when saving is enabled.
	 */
	private boolean checkCachedImagesSize(int type, boolean forceValidationCheck, boolean saveCommonInfoToDisk)
	{
		boolean changed = false;
		
		if (context != null)
		{
			if (forceValidationCheck)
				changed = checkIfCachedImagesAreValid(type, false);

			// The validity pass runs here unless it already ran above, so it is never repeated
			// within one call.
			if (cachedImagesSize[type] > cachedImagesMaxSize[type])
			{
				if (!forceValidationCheck)
					changed = checkIfCachedImagesAreValid(type, false);

				// Trims by access time if the validity pass removed nothing or not enough; if it
				// removed enough, the else branch only saves.
				if (!changed || cachedImagesSize[type] > cachedImagesMaxSize[type])
				{
					Object[] infosArray = cahcedImagesInfo[type].values().toArray();
					ArrayList<Object> imagesInfo = new ArrayList<Object>(Arrays.asList(infosArray));
					// least recently accessed images are deleted first
					Collections.sort(imagesInfo, new Comparator<Object>() 
					{
						@Override
						public int compare(Object m1, Object m2)
						{
							SavedImageInfo info1 = (SavedImageInfo)m1;
							SavedImageInfo info2 = (SavedImageInfo)m2;
							
							return Long.valueOf(info1.lastAccessTime).compareTo(Long.valueOf(info2.lastAccessTime));
						}
					});
					
					Iterator<Object> it = imagesInfo.iterator();

					// Example: limit 10 MB, total 12 MB, oldest images 1.5 MB and 1 MB; after both
					// are deleted the total is 9.5 MB and the loop stops. Files whose deletion
					// fails are skipped and not counted.
					while(it.hasNext())
					{
						SavedImageInfo info = (SavedImageInfo)it.next();
						
						if (context.deleteFile(info.fileName))
						{
							cahcedImagesInfo[type].remove(info.fileName);
							cachedImagesSize[type] -= info.fileSize;
							
							if (cachedImagesSize[type] <= cachedImagesMaxSize[type])
								break;
						}
					}

					if (saveCommonInfoToDisk)
						saveCachedImagesInfo(type);
				}
				else
				{
					if (changed && saveCommonInfoToDisk)
						saveCachedImagesInfo(type);
				}
				
				// Reported as changed even if no file could be deleted, which tells cacheImage not
				// to save again.
				changed = true;
			}
			else
			{
				if (changed && saveCommonInfoToDisk)
					saveCachedImagesInfo(type);
			}
		}
		
		return changed;
	}
	
	/**
	 * An image is valid only if it has an entry, its stored URL and timestamp match the given
	 * ones, and its refresh interval has not passed. A null or empty URL or timestamp skips that
	 * comparison, and an interval of 0 or less skips the expiry check.
	 */
	private boolean checkIfCachedImageIsValid(int type, String fileName, String url, String timeStamp)
	{
		if (context == null)
			return false;
		
		SavedImageInfo info = cahcedImagesInfo[type].get(fileName);
		
		if (info != null)
		{
			boolean urlIsOK;
			boolean timeStampIsOK;
			boolean refreshIntervalExpired = false;
			
			int refreshInterval = cachedRefreshIntervals[type];
			long passedTime = 0;
			
			if (url != null && url.length() != 0 && !info.imageURL.equalsIgnoreCase(url))
				urlIsOK = false;
			else
				urlIsOK = true;

			if (timeStamp != null && timeStamp.length() != 0 && !info.serverTimeStamp.equalsIgnoreCase(timeStamp))
				timeStampIsOK = false;
			else
				timeStampIsOK = true;
			
			if (refreshInterval > 0)
			{
				passedTime = System.currentTimeMillis() - info.lastDownloadTime;
				
				// A negative elapsed time, from a download time later than the current clock,
				// counts as expired.
				if (passedTime >=0 && passedTime <= refreshInterval)
					refreshIntervalExpired = false;
				else
					refreshIntervalExpired = true;
			}
			
			if (!urlIsOK || !timeStampIsOK || refreshIntervalExpired)
			{
				if (!urlIsOK)
				{
					MyLog.d(false, "DataService", "checkIfCachedImageIsValid for " + fileName + ": different URL !!!");
					MyLog.d(false, "DataService", "cached URL = " + info.imageURL);
					MyLog.d(false, "DataService", "current URL = " + url);
				}
				
				if (!timeStampIsOK)
				{
					MyLog.d(false, "DataService", "checkIfCachedImageIsValid for " + fileName + ": different sameTimeStamp !!!");
					MyLog.d(false, "DataService", "cached timestamp = " + info.serverTimeStamp);
					MyLog.d(false, "DataService", "current timestamp = " + timeStamp);
				}

				if (refreshIntervalExpired)
				{
					MyLog.d(false, "DataService", "checkIfCachedImageIsValid for " + fileName + ": refresh interval expired !!!");
					MyLog.d(false, "DataService", "passedTime = " + passedTime + " refreshInterval = " + refreshInterval);
				}
				
				return false;
			}
			else
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the cached bitmap when the entry is valid for this URL and timestamp, or null when
	 * it is not, the file cannot be opened, or decoding fails; callers then download and call
	 * saveIcon.
	 */
	public Bitmap getIcon(int type, String fileName, String urlStr, String timeStamp) 
	{
		Context context = DataService.getContext();

		if (context == null)
			return null;
		
		boolean iconIsCached;
		Bitmap bitmap = null;
		
		iconIsCached = checkIfCachedImageIsValid(type, fileName, urlStr, timeStamp);

		if (iconIsCached)
		{
			boolean imageileExists = true;
			FileInputStream fis = null;

			try
			{
				fis = context.openFileInput(fileName);
			}
			catch (FileNotFoundException fnfe)
			{
				imageileExists = false;
			}

			if ((fis != null) && (imageileExists == true))
			{
				try 
				{
					MyLog.d(false, "DataService", "Image file " + fileName + " loaded; size = " + fis.available() / 1024.0F + " KBs");
					bitmap = BitmapFactory.decodeStream(fis);
					fis.close();
				} 
				catch (Exception ee) 
				{
					if (ee != null)
						MyLog.e(false, "DataService", ee.toString());
				}
			}

			// The access time is refreshed whenever the entry was valid, even if the file could
			// not be read, and is not saved to disk here.
			sharedManager().updateCachedImageLastAccessDate(type, fileName, false);
		}

		return bitmap;
	}

	/**
	 * Compresses the bitmap to PNG in memory, writes the bytes to the named file and registers it
	 * in the cache with its compressed size, which may trigger trimming of that type. Does nothing
	 * for a null context or bitmap.
	 */
	public void saveIcon(int type, String fileName, String urlStr, String timeStamp, Bitmap bitmap) 
	{
		Context context = DataService.getContext();
		
		if (context != null && bitmap != null)
		{
			boolean success = false;
			ByteArrayOutputStream	baos = new ByteArrayOutputStream();
			
			{
				FileOutputStream fos = null;
				try {
					fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

					// PNG is lossless, so the quality argument of 100 does not change the output;
					// baos.size() is the exact byte count written to the file.
					if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos))
					{
						baos.writeTo(fos);
						MyLog.d(false, "DataService", "Image " + fileName + " saved; size = " + baos.size() / 1024 + " KBs");

						success = true;
					}

					if (success)
					{
						// Registered only after the bytes are written, with saving enabled, so the
						// info file reflects the new size at once.
						sharedManager().cacheImage(type, baos.size(), fileName, urlStr, timeStamp, true);
					}

					baos.close();
					fos.close();
				}catch (Exception e) {
					if (e != null)
					{
						MyLog.e(false, "DataService", e.toString());
					}
					if (fos != null)
					{
						try { fos.close(); } catch (Exception ce) { }
					}
				}
			}
		}
	}
}
