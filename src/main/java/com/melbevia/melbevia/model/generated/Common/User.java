/*
 * Carries one user's public profile from a SOAP response: eight text fields, two flags and two
 * counts. clear sets every string to empty, both flags to false and both counts to zero. Both
 * constructors call it first, so any property the response lacks keeps that default. writeObject
 * and readObject serialize the twelve fields by hand in one shared order instead of using default
 * serialization.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class User extends BaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Not written by writeObject, so after deserialization mType is 0.
	 */
	protected int mType;
	public String About_;
	public String PictureURL_;
	public String AreaOfExpertise_;
	public String UserName_;
	public String FirstName_;
	public String LastName_;
	public String GeographicZone_;
	public String UserID_;
	public boolean IsExpert_;
	public boolean IsFriend_;
	public int UGCCount_;
	public int Followers_;
	
	public User()
	{
		clear();
	}
	
	public User(SoapObject aResponse)
	{
		clear();
		Object _prop;

		// Each guarded string is copied only when present and not the text anyType{}, which ksoap2
		// gives for an empty element. Otherwise the empty string from clear remains.
		if (aResponse.hasProperty("About"))
		{
			 _prop = aResponse.getProperty("About");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					About_ = String.valueOf(_prop.toString());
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

		if (aResponse.hasProperty("AreaOfExpertise"))
		{
			 _prop = aResponse.getProperty("AreaOfExpertise");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					AreaOfExpertise_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("UserName"))
		{
			 _prop = aResponse.getProperty("UserName");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					UserName_ = String.valueOf(_prop.toString());
				}
		}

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

		if (aResponse.hasProperty("GeographicZone"))
		{
			 _prop = aResponse.getProperty("GeographicZone");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					GeographicZone_ = String.valueOf(_prop.toString());
				}
		}

		// From here on there is no hasProperty check and no anyType{} filter, and the UserID text
		// is stored as given.
		_prop = aResponse.getProperty("UserID");
		if(_prop != null)
		{
			UserID_ = String.valueOf(_prop.toString());
		}

		// Boolean.valueOf gives true only for "true" in any letter case. So "True" sets the flag,
		// while "1" or "yes" leave it false.
		_prop = aResponse.getProperty("IsExpert");
		if(_prop != null)
		{
			IsExpert_ = Boolean.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("IsFriend");
		if(_prop != null)
		{
			IsFriend_ = Boolean.valueOf(_prop.toString());
		}

		// Integer.valueOf accepts only a decimal int. "15" gives 15, while "3000000000" is outside
		// the int range and throws NumberFormatException.
		_prop = aResponse.getProperty("UGCCount");
		if(_prop != null)
		{
			UGCCount_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("Followers");
		if(_prop != null)
		{
			Followers_ = Integer.valueOf(_prop.toString());
		}
	}
	
	public void clear()
	{
		About_ = "";
		PictureURL_ = "";
		AreaOfExpertise_ = "";
		UserName_ = "";
		FirstName_ = "";
		LastName_ = "";
		GeographicZone_ = "";
		UserID_ = "";
		IsExpert_ = false;
		IsFriend_ = false;
		UGCCount_ = 0;
		Followers_ = 0;
	}

	public void save()
	{
	}

	/**
	 * Field order here must match readObject exactly. Because serialVersionUID is fixed at 1, a
	 * reordered layout would still be accepted but read into the wrong fields. writeUTF throws
	 * NullPointerException for a null string and UTFDataFormatException past 65535 encoded bytes.
	 */
	private void writeObject(ObjectOutputStream o) throws IOException {
	  o.writeUTF(About_);
	  o.writeUTF(PictureURL_);
	  o.writeUTF(AreaOfExpertise_);
	  o.writeUTF(UserName_);
	  o.writeUTF(FirstName_);
	  o.writeUTF(LastName_);
	  o.writeUTF(GeographicZone_);
	  o.writeUTF(UserID_);
	  o.writeBoolean(IsExpert_);
	  o.writeBoolean(IsFriend_);
	  o.writeInt(UGCCount_);
	  o.writeInt(Followers_);
	}

	private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
	  About_ = o.readUTF();
	  PictureURL_ = o.readUTF();
	  AreaOfExpertise_ = o.readUTF();
	  UserName_ = o.readUTF();
	  FirstName_ = o.readUTF();
	  LastName_ = o.readUTF();
	  GeographicZone_ = o.readUTF();
	  UserID_ = o.readUTF();
	  IsExpert_ = o.readBoolean();
	  IsFriend_ = o.readBoolean();
	  UGCCount_ = o.readInt();
	  Followers_ = o.readInt();
	}
}
