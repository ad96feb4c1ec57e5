/*
 * Holds the app's user, search, location and notification preferences in one lazily built shared
 * instance, and fills static lookup tables for categories and for country and state names. The
 * first getInstance(Context) keeps the context, creates the instance and runs Init, which loads
 * the stored preferences and then builds the category arrays and the country maps. Every step
 * reads through the static context, so the static category helpers give usable results only after
 * that first call. Changes to the public fields stay in memory until SaveSettings writes them
 * back.
 */
package com.melbevia.melbevia.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class Settings implements IConst{
	
	/**
	 * Shared by the instance and the static helpers; categoryString and every resource or asset
	 * read go through it.
	 */
	private static Context mContext = null;
	
	public final String PREFS_NAME = "MELBEVIA_PREFS_USER";
	/**
	 * Needs at least 8 characters, at least one ASCII letter, and at least one digit or non-word
	 * character: "abcdefg1" and "abcdefg!" match, "abcdefgh" does not.
	 */
	public final String USER_PASS_VALIDATOR = "^.*(?=.{8,})(?=.*[a-zA-Z])(?=.*[\\d\\W]).*$";
	
	public final String KEY_LATITUDE = "settings_latitude";
	public final String KEY_LONGITUDE = "settings_longitude";
	public final String KEY_ADDRESS = "settings_address";
	public final String KEY_SEARCH_RADIUS_OFFERS = "Search_Radius_Offers_Index";
	public final String KEY_SEARCH_RADIUS_FINDS = "Search_Radius_Finds_Index";
	public final String KEY_LOCATION_SERVICE = "settings_location_service";
	public final String NOTIFICATIONS_FREQUENCY = "NOTIFICATIONS_FREQUENCY";
	public final String NOTIFICATIONS_CHANNEL = "NOTIFICATIONS_CHANNEL";
	/**
	 * The stored key is this exact text, so changing it would leave earlier saved values unread.
	 */
	public final String NOTIFICATIONS_FRIEND_POSTS = "NOTIFICATIONS_FRINED_POSTS";
	
	/**
	 * Field values are only starting values; LoadSettings replaces them with stored values, or
	 * with the same defaults when a key is missing.
	 */
	public double Latitude = 0.0, Longitude = 0.0;
	public String Address = "";
	public int LocationService = 0;
	/**
	 * 0 selects kilometres in scaleString; any other value gives miles.
	 */
	public int mSearchScale = 1;
	public int mSearchRadiusOffersIndex = 3;
	public int mSearchRadiusFindsIndex = 3;
	public int mNotificationChannel = 4;
	public int mNotificationFrequency = 1;
	public boolean mNotificationFriendsPosts = true;
	
	/**
	 * Keys are category names as read from resources in the current locale; values are category
	 * numbers.
	 */
	public static HashMap<String, Integer> mIndexCategoryName;
	/**
	 * Indexed by category number across 50 slots; a 0 entry means no resource is set for that
	 * category.
	 */
	private static int[] mCategoryToIcon;
	private static int[] mCategoryToSmallIcon;
	private static int[] mCategoryToString;
	
	public static HashMap<String, String> stateFullToShortUSA;
    public static HashMap<String, String> stateShortToFullUSA;
    public static HashMap<String, String> stateFullToShortCA;
    public static HashMap<String, String> stateShortToFullCA;
    public static HashMap<String, String> stateFullToShortAU;
    public static HashMap<String, String> stateShortToFullAU;
    
    /**
     * Filled from the countries asset, keyed by the short code read from each line.
     */
    public static HashMap<String, String> countryPhoneCode;
    public static HashMap<String, String> countryFullToShort;
    public static HashMap<String, String> countryShortToFull;
	
	//start set Profile data
	
	private String mUserEmail = "";
	private String mUserPassword = "";
	private boolean mKeepSignedIn = false;
	private String mUserID = "";
	public long mDeviceTimeDifferenceMS = 0;
	
	//end of set Profile data
	
	private static Settings instance = null;
	
	/**
	 * Relies on a context already stored by an earlier getInstance(Context) or setContext, since
	 * it passes the static field through.
	 */
	public static synchronized Settings getInstance() {
		return getInstance(mContext);
	}

	public static synchronized Settings getInstance(Context context) {
		// Only the first context is kept; later calls with another context leave the stored one in
		// place.
		if (mContext == null) {
			mContext = context;
		}
		
		if (instance == null) {
			// Both creation and Init happen under the class lock, so concurrent first calls build
			// just one instance.
			instance = new Settings();
			instance.Init();
		}
		
		return instance;
	}
	
	/**
	 * Replaces the context for later lookups but does not rerun Init, so the loaded values and
	 * tables stay as they were.
	 */
	public void setContext(Context context) {
		if (context == null) {
			throw new NullPointerException();
		}
		mContext = context;
	}
	
	/**
	 * Can be called again to reload preferences and rebuild all the static tables from the current
	 * context.
	 */
	public void Init(){
		LoadSettings();
		initCategories();
        initCountriesData();
	}
	
	public void LoadSettings() {
		MyLog.i(false, "Melbevia Settings", "LOAD");
		
		// Mode 0 is Context.MODE_PRIVATE; the same file and key names must match SaveSettings.
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
		
		mSearchScale = settings.getInt("SearchScale", 1);
		mSearchRadiusOffersIndex = settings.getInt(KEY_SEARCH_RADIUS_OFFERS, 3);
		mSearchRadiusFindsIndex = settings.getInt(KEY_SEARCH_RADIUS_FINDS, 3);
		SetUserEmail(settings.getString("emailUsr", ""));
		SetUserPassword(settings.getString("emailPsw", ""));
		// When nothing is stored, automatic sign-in defaults to true, unlike the false field
		// default.
		SetUserSignAutomatically(settings.getBoolean("autoLogin", true));
		mNotificationChannel = settings.getInt(NOTIFICATIONS_CHANNEL, 4);
		mNotificationFrequency = settings.getInt(NOTIFICATIONS_FREQUENCY, 1);
		mNotificationFriendsPosts = settings.getBoolean(NOTIFICATIONS_FRIEND_POSTS, true);
		// Coordinates are stored as floats, so values read back carry only float precision, about
		// seven significant digits.
		Latitude = settings.getFloat(KEY_LATITUDE, 0);
		Longitude = settings.getFloat(KEY_LONGITUDE, 0);
		Address = settings.getString(KEY_ADDRESS, "");
		LocationService = settings.getInt(KEY_LOCATION_SERVICE, 0);
	}

	public void SaveSettings() {
		MyLog.i(false, "Melbevia Settings", "SAVE");
		
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt("SearchScale", mSearchScale);
		editor.putInt(KEY_SEARCH_RADIUS_OFFERS, mSearchRadiusOffersIndex);
		editor.putInt(KEY_SEARCH_RADIUS_FINDS, mSearchRadiusFindsIndex);
		editor.putInt(NOTIFICATIONS_FREQUENCY, mNotificationFrequency);
		editor.putInt(NOTIFICATIONS_CHANNEL, mNotificationChannel);
		editor.putBoolean(NOTIFICATIONS_FRIEND_POSTS, mNotificationFriendsPosts);
		editor.putString("emailUsr", GetUserEmail());
		// The password is kept on disk only for automatic sign-in, the one start that reads it back.
		editor.putString("emailPsw", GetUserSignAutomatically() ? GetUserPassword() : "");
		editor.putBoolean("autoLogin", GetUserSignAutomatically());
		editor.putString(KEY_ADDRESS, Address);
		editor.putFloat(KEY_LATITUDE, (float)Latitude);
		editor.putFloat(KEY_LONGITUDE, (float)Longitude);
		editor.putInt(KEY_LOCATION_SERVICE, LocationService);
		// commit writes synchronously before returning; its success flag is not checked.
		editor.commit();
	}
	
	public String scaleString(){
		//mi, km
		if(mSearchScale == 0){
			// Kilometres come from resources, while miles use the fixed text "mi".
			return mContext.getString(R.string.km);
		}
		return "mi";
	}
	
	public String GetUserEmail() {
		return mUserEmail;
	}
	
	public void SetUserEmail(String value) {
		mUserEmail = value;
	}
	
	public String GetUserPassword() {
		return mUserPassword;
	}
	
	public void SetUserPassword(String value) {
		mUserPassword = value;
	}
	
	public String GetUserID() {
		return mUserID;
	}
	
	public void SetUserID(String value) {
		mUserID = value;
	}
	
	public boolean GetUserSignAutomatically() {
		return mKeepSignedIn;
	}
	
	public void SetUserSignAutomatically(boolean value) {
		mKeepSignedIn = value;
	}

	/**
	 * The server text is parsed with the device's default time zone and locale; the difference
	 * itself comes from StringUtils.GetDateDifferenceInMS.
	 */
	public void SetDeviceTimeDifference(String serverDateTimeStr) {
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try{
			mDeviceTimeDifferenceMS = StringUtils.GetDateDifferenceInMS(outputFormat, serverDateTimeStr);
			MyLog.d(false, "Melbevia Settings", "mDeviceTimeDifferenceMS set to " + mDeviceTimeDifferenceMS);
		} catch (ParseException e) {

		}
	}
	
	/**
	 * Any category at or above the array length, or with no icon set, falls back to cat_nothing: 3
	 * gives the restaurants icon, 5 and 60 give cat_nothing. A negative number is not checked, so
	 * callers must pass non-negative values.
	 */
	public static int categoryIcon(int category) {
		if (category < mCategoryToIcon.length && mCategoryToIcon[category] != 0)
			return mCategoryToIcon[category];
		return R.drawable.cat_nothing;
	}
	
	public static int categoryIconSmall(int category) {
		if (category < mCategoryToSmallIcon.length && mCategoryToSmallIcon[category] != 0)
			return mCategoryToSmallIcon[category];
		return R.drawable.cat_nothing;
	}
	
	/**
	 * Unknown or unset categories give an empty string rather than null, so callers can show the
	 * result directly.
	 */
	public static String categoryString(int category) {
		if (category >= mCategoryToString.length)
			return "";
		if (mCategoryToString[category] == 0)
			return "";
		return mContext.getString(mCategoryToString[category]);
	}
	
	/**
	 * Returns the array size, 50, not the 14 filled categories; loops over this range must handle
	 * empty names from categoryString.
	 */
	public static int categoriesCount() {
		return mCategoryToString.length;
	}
	
	/**
	 * The three arrays and the name map all cover the same 14 category numbers, so a new category
	 * needs an entry in each of the four places.
	 */
	private void initCategories() {
		mCategoryToIcon = new int[50];
		mCategoryToSmallIcon = new int[50];
		mCategoryToString = new int[50];
		mIndexCategoryName = new HashMap<String, Integer>();
		
		//Automotive
		mCategoryToIcon[2] = R.drawable.cat_automotive_ic;
		//Restaurants
		mCategoryToIcon[3] = R.drawable.cat_restaurants_ic;
		//Health
		mCategoryToIcon[4] = R.drawable.cat_health_ic;
		//Entertainment
		mCategoryToIcon[7] = R.drawable.cat_entertainment_ic;
		//Electronics
		mCategoryToIcon[16] = R.drawable.cat_electronics_ic;
		//Services
		mCategoryToIcon[19] = R.drawable.cat_services_ic;
		//Babies
		mCategoryToIcon[24] = R.drawable.cat_babies_kids_ic;
		//Groceries
		mCategoryToIcon[26] = R.drawable.cat_groceries_ic;
		//Home
		mCategoryToIcon[27] = R.drawable.cat_home_ic;
		//Retail
		mCategoryToIcon[28] = R.drawable.cat_retail_ic;
		//Sports
		mCategoryToIcon[29] = R.drawable.cat_sports_ic;
		//Travel
		mCategoryToIcon[30] = R.drawable.cat_travel_ic;
		//Bars
		mCategoryToIcon[40] = R.drawable.cat_bars_ic;
		//Cafes
		mCategoryToIcon[41] = R.drawable.cat_cafes_ic;
		
		//Automotive
		mCategoryToSmallIcon[2] = R.drawable.cat_automotive_small;
		//Restaurants
		mCategoryToSmallIcon[3] = R.drawable.cat_restaurants_small;
		//Health
		mCategoryToSmallIcon[4] = R.drawable.cat_health_small;
		//Entertainment
		mCategoryToSmallIcon[7] = R.drawable.cat_entertainment_small;
		//Electronics
		mCategoryToSmallIcon[16] = R.drawable.cat_electronics_small;
		//Services
		mCategoryToSmallIcon[19] = R.drawable.cat_services_small;
		//Babies
		mCategoryToSmallIcon[24] = R.drawable.cat_babies_kids_small;
		//Groceries
		mCategoryToSmallIcon[26] = R.drawable.cat_groceries_small;
		//Home
		mCategoryToSmallIcon[27] = R.drawable.cat_home_small;
		//Retail
		mCategoryToSmallIcon[28] = R.drawable.cat_retail_small;
		//Sports
		mCategoryToSmallIcon[29] = R.drawable.cat_sports_small;
		//Travel
		mCategoryToSmallIcon[30] = R.drawable.cat_travel_small;
		//Bars
		mCategoryToSmallIcon[40] = R.drawable.cat_bars_small;
		//Cafes
		mCategoryToSmallIcon[41] = R.drawable.cat_cafes_small;
		
		//Automotive
		mCategoryToString[2] = R.string.cat_automotive;
		//Restaurants
		mCategoryToString[3] = R.string.cat_restaurants;
		//Health
		mCategoryToString[4] = R.string.cat_health;
		//Entertainment
		mCategoryToString[7] = R.string.cat_entertainment;
		//Electronics
		mCategoryToString[16] = R.string.cat_electronics;
		//Services
		mCategoryToString[19] = R.string.cat_services;
		//Babies
		mCategoryToString[24] = R.string.cat_babies_kids;
		//Groceries
		mCategoryToString[26] = R.string.cat_groceries;
		//Home
		mCategoryToString[27] = R.string.cat_home;
		//Retail
		mCategoryToString[28] = R.string.cat_retail;
		//Sports
		mCategoryToString[29] = R.string.cat_sports;
		//Travel
		mCategoryToString[30] = R.string.cat_travel;
		//Bars
		mCategoryToString[40] = R.string.cat_bars;
		//Cafes
		mCategoryToString[41] = R.string.cat_cafes;
		
		// Names are resolved once here, so a locale change after Init leaves the old names as
		// keys.
		mIndexCategoryName.put(mContext.getString(R.string.cat_automotive), 2);
		mIndexCategoryName.put(mContext.getString(R.string.cat_restaurants), 3);
		mIndexCategoryName.put(mContext.getString(R.string.cat_health), 4);
		mIndexCategoryName.put(mContext.getString(R.string.cat_entertainment), 7);
		mIndexCategoryName.put(mContext.getString(R.string.cat_electronics), 16);
		mIndexCategoryName.put(mContext.getString(R.string.cat_services), 19);
		mIndexCategoryName.put(mContext.getString(R.string.cat_babies_kids), 24);
		mIndexCategoryName.put(mContext.getString(R.string.cat_groceries), 26);
		mIndexCategoryName.put(mContext.getString(R.string.cat_home), 27);
		mIndexCategoryName.put(mContext.getString(R.string.cat_retail), 28);
		mIndexCategoryName.put(mContext.getString(R.string.cat_sports), 29);
		mIndexCategoryName.put(mContext.getString(R.string.cat_travel), 30);
		mIndexCategoryName.put(mContext.getString(R.string.cat_bars), 40);
		mIndexCategoryName.put(mContext.getString(R.string.cat_cafes), 41);
	}
	
	/**
	 * Each asset fills its own pair of maps; only the countries file also fills phone codes, the
	 * state files pass null for them.
	 */
	private void initCountriesData() {
        countryPhoneCode = new HashMap<String, String>();
        countryFullToShort = new HashMap<String, String>();
        countryShortToFull = new HashMap<String, String>();

        readAndFillCountriesData("countries/Countries.strings", countryFullToShort, countryShortToFull, countryPhoneCode);

        stateFullToShortUSA = new HashMap<String, String>();
        stateShortToFullUSA = new HashMap<String, String>();

        readAndFillCountriesData("countries/StateNamesUS.strings", stateFullToShortUSA, stateShortToFullUSA, null);

        stateFullToShortCA = new HashMap<String, String>();
        stateShortToFullCA = new HashMap<String, String>();

        readAndFillCountriesData("countries/StateNamesCA.strings", stateFullToShortCA, stateShortToFullCA, null);

        stateFullToShortAU = new HashMap<String, String>();
        stateShortToFullAU = new HashMap<String, String>();

        readAndFillCountriesData("countries/StateNamesAU.strings", stateFullToShortAU, stateShortToFullAU, null);
    }

	/**
	 * Reads lines of the form "KEY"="VALUE"; and fills the maps both ways. For "XX"="Name:99"; the
	 * separator is at index 3, so key is "XX" and value runs from index 6 to length minus 2,
	 * giving "Name:99", which with a phone map splits into name "Name" and code "99".
	 */
	private void readAndFillCountriesData(String inputFileName, HashMap<String, String> fullToShortMap, HashMap<String, String> shortToFullMap, HashMap<String, String> phoneCodes) {
        InputStream is = null;
        try {
            is = mContext.getAssets().open(inputFileName);

            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            String line = reader.readLine();

            while (line != null) {
                // Lines of 9 characters or fewer, or not starting with a quote, are skipped, so
                // blank and comment lines drop out.
                if (line.length() > 9 && line.startsWith("\"")) {
                    int countryPhoneIndex = line.indexOf("\"=\"");
                    String key = countryPhoneIndex >= 0 ? line.substring(1, countryPhoneIndex) : null;
                    String value = countryPhoneIndex >= 0 ? line.substring(countryPhoneIndex + 3, line.length() - 2) : null;

                    String fullName = value;
                    String phoneCode = null;
                    if (phoneCodes != null) {
                        int phoneIdx = value != null && value.length() > 0 ? value.indexOf(":") : -1;
                        // In the countries file a value with no colon yields a null name, so the
                        // whole line is dropped.
                        fullName = phoneIdx >= 0 ? value.substring(0, phoneIdx) : null;
                        phoneCode = phoneIdx >= 0 ? value.substring(phoneIdx + 1) : null;
                    }

                    // A line is kept only with a non-empty key and name, plus a non-empty code
                    // when codes are collected; a repeated key or name overwrites the earlier
                    // entry.
                    if (key != null && key.length() > 0 && fullName != null && fullName.length() > 0 &&
                            ((phoneCode != null && phoneCode.length() > 0) || phoneCodes == null)) {
                        if (phoneCodes != null)
                            phoneCodes.put(key, phoneCode);

                        fullToShortMap.put(fullName, key);
                        shortToFullMap.put(key, fullName);
                    }
                }

                line = reader.readLine();
            }

        } catch (IOException e) {
            // A read failure is only logged, so the maps keep whatever lines were parsed before
            // it.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // Closing the asset stream also ends the reader and stream reader that wrap
                    // it.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
}
