/*
 * Keeps three one-time flags per user: whether the user was prompted to update the account, and
 * whether a password was asked for on FB or TW login. Entries live in DataService's shared
 * Hashtable keyed by user name. The check methods read without creating entries. The set methods
 * create an entry on demand, so a user appears in the table only after a flag is set.
 */
package com.melbevia.melbevia.datamodel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class UserAccountSettings implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	boolean wasPromptedToUpdateAccount = false;
	boolean wasAskedForPasswordOnFBLogin = false;
	boolean wasAskedForPasswordOnTWLogin = false;
	
	UserAccountSettings()
	{
		super();
	}
	
	/**
	 * No defaultReadObject is used, so the stream holds three bare booleans that must be read in
	 * exactly the order writeObject writes them.
	 */
	private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException 
	{
		this.wasPromptedToUpdateAccount = aInputStream.readBoolean();
		this.wasAskedForPasswordOnFBLogin = aInputStream.readBoolean();
		this.wasAskedForPasswordOnTWLogin = aInputStream.readBoolean();
	}
	
	private void writeObject(ObjectOutputStream aOutputStream) throws IOException 
	{
		aOutputStream.writeBoolean(this.wasPromptedToUpdateAccount);
		aOutputStream.writeBoolean(this.wasAskedForPasswordOnFBLogin);
		aOutputStream.writeBoolean(this.wasAskedForPasswordOnTWLogin);
	}
	
	/**
	 * Returns null for an unknown name when autoAdd is false, and otherwise inserts a new entry
	 * with all flags false. A null user_name makes Hashtable throw NullPointerException.
	 */
	public static UserAccountSettings getUserSettings(String user_name, boolean autoAdd)
	{
		Hashtable<String, UserAccountSettings> allUserSettings = DataService.sharedManager().allUserAccountsSetings;
		UserAccountSettings userSettings = allUserSettings.get(user_name);
		if(userSettings == null && autoAdd)
		{
			userSettings = new UserAccountSettings();
			allUserSettings.put(user_name, userSettings);
		}
		return userSettings;
	}
	
	public static boolean checkWasPromptedToUpdateAccount(String user_name)
	{
		UserAccountSettings userSettings = getUserSettings(user_name, false);
		// An unknown user reads as false, and no entry is created for them.
		return userSettings != null ? userSettings.wasPromptedToUpdateAccount : false;
	}
	
	public static void setWasPromptedToUpdateAccount(String user_name)
	{
		UserAccountSettings userSettings = getUserSettings(user_name, true);
		// This flag can only be turned on, unlike the FB and TW flags, whose setters take a value.
		userSettings.wasPromptedToUpdateAccount = true;
	}
	
	public static boolean checkWasAskedForPasswordOnFBLogin(String user_name)
	{
		UserAccountSettings userSettings = getUserSettings(user_name, false);
		return userSettings != null ? userSettings.wasAskedForPasswordOnFBLogin : false;
	}
	
	public static void setWasAskedForPasswordOnFBLogin(boolean value, String user_name)
	{
		UserAccountSettings userSettings = getUserSettings(user_name, true);
		userSettings.wasAskedForPasswordOnFBLogin = value;
	}
	
	public static boolean checkWasAskedForPasswordOnTWLogin(String user_name)
	{
		UserAccountSettings userSettings = getUserSettings(user_name, false);
		return userSettings != null ? userSettings.wasAskedForPasswordOnTWLogin : false;
	}
	
	public static void setWasAskedForPasswordOnTWLogin(boolean value, String user_name)
	{
		UserAccountSettings userSettings = getUserSettings(user_name, true);
		userSettings.wasAskedForPasswordOnTWLogin = value;
	}
}
