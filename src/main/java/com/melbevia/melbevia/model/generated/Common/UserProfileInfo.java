/*
 * Holds a user's own profile summary from a SOAP response: a float balance, two counts and seven
 * text fields. The constructor clears everything, then parses the three numeric properties first
 * without guards. It copies the string properties only when present and not anyType{}. A
 * hand-written writeObject and readObject pair serializes the ten fields in the same order, float
 * first.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class UserProfileInfo extends BaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected int mType;
	public float MelbeviaDollars_;
	public int AddedDeals_;
	public int AddedPlaces_;
	public String FirstName_;
	public String LastName_;
	public String Zip_;
	public String Country_;
	public String Phone_;
	public String FacebookID_;
	public String PictureURL_;
	
	public UserProfileInfo()
	{
		clear();
	}
	
	public UserProfileInfo(SoapObject aResponse)
	{
		clear();
		Object _prop;

		// Float.valueOf parses decimal text into a float. "12.5" gives exactly 12.5f, but "0.1" is
		// stored as the nearest float, and non-numeric text throws NumberFormatException.
		_prop = aResponse.getProperty("MelbeviaDollars");
		if(_prop != null)
		{
			MelbeviaDollars_ = Float.valueOf(_prop.toString());
		}

		// Counts parse as int: "4" gives 4, and a value past 2147483647 throws
		// NumberFormatException.
		_prop = aResponse.getProperty("AddedDeals");
		if(_prop != null)
		{
			AddedDeals_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("AddedPlaces");
		if(_prop != null)
		{
			AddedPlaces_ = Integer.valueOf(_prop.toString());
		}

		// The strings after the numbers stay empty when the property is absent or prints as
		// anyType{}, the form ksoap2 gives an empty element.
		if (aResponse.hasProperty("FirstName"))
		{
			 _prop = aResponse.getProperty("FirstName");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					FirstName_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("LastName"))
		{
			 _prop = aResponse.getProperty("LastName");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					LastName_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("Zip"))
		{
			 _prop = aResponse.getProperty("Zip");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Zip_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("Country"))
		{
			 _prop = aResponse.getProperty("Country");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Country_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("Phone"))
		{
			 _prop = aResponse.getProperty("Phone");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Phone_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("FacebookID"))
		{
			 _prop = aResponse.getProperty("FacebookID");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					FacebookID_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("PictureURL"))
		{
			 _prop = aResponse.getProperty("PictureURL");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					PictureURL_ = String.valueOf(_prop.toString());
				}
		}
	}
	
	/**
	 * Sets the defaults the constructors rely on: 0.0f, zeros and empty strings, never null.
	 * writeObject needs this because writeUTF rejects null.
	 */
	public void clear()
	{
		MelbeviaDollars_ = 0.0f;
		AddedDeals_ = 0;
		AddedPlaces_ = 0;
		FirstName_ = "";
		LastName_ = "";
		Zip_ = "";
		Country_ = "";
		Phone_ = "";
		FacebookID_ = "";
		PictureURL_ = "";
	}

	public void save()
	{
	}

	/**
	 * Order must mirror readObject field by field. mType is not written, so it comes back as 0.
	 */
	private void writeObject(ObjectOutputStream o) throws IOException {
	  o.writeFloat(MelbeviaDollars_);
	  o.writeInt(AddedDeals_);
	  o.writeInt(AddedPlaces_);
	  o.writeUTF(FirstName_);
	  o.writeUTF(LastName_);
	  o.writeUTF(Zip_);
	  o.writeUTF(Country_);
	  o.writeUTF(Phone_);
	  o.writeUTF(FacebookID_);
	  o.writeUTF(PictureURL_);
	}

	/**
	 * MelbeviaDollars_ is read first as a four-byte float, matching writeFloat.
	 */
	private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
	  MelbeviaDollars_ = o.readFloat();
	  AddedDeals_ = o.readInt();
	  AddedPlaces_ = o.readInt();
	  FirstName_ = o.readUTF();
	  LastName_ = o.readUTF();
	  Zip_ = o.readUTF();
	  Country_ = o.readUTF();
	  Phone_ = o.readUTF();
	  FacebookID_ = o.readUTF();
	  PictureURL_ = o.readUTF();
	}
}
