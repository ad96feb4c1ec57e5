/*
 * Holds one upload credential: a name, a secret, a numeric media id and a media GUID string. The
 * SOAP constructor first resets every field through clear, then copies each property it finds. The
 * private writeObject and readObject pair moves the four fields through Java serialization in one
 * fixed order.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class UploadCredential extends BaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected int mType;
	public String Username_;
	public String Password_;
	public long MediaID_;
	public String MediaGUID_;
	
	public UploadCredential()
	{
		clear();
	}
	
	public UploadCredential(SoapObject aResponse)
	{
		clear();
		Object _prop;

		if (aResponse.hasProperty("Username"))
		{
			 _prop = aResponse.getProperty("Username");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Username_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("Password"))
		{
			 _prop = aResponse.getProperty("Password");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Password_ = String.valueOf(_prop.toString());
				}
		}

		// MediaID is parsed with no anyType{} guard. Text such as "123" gives 123L, while
		// non-numeric text throws NumberFormatException out of the constructor.
		_prop = aResponse.getProperty("MediaID");
		if(_prop != null)
		{
			MediaID_ = Long.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("MediaGUID");
		if(_prop != null)
		{
			MediaGUID_ = String.valueOf(_prop.toString());
		}
	}
	
	public void clear()
	{
		Username_ = "";
		Password_ = "";
		MediaID_ = 0L;
		MediaGUID_ = "";
	}

	public void save()
	{
	}

	/**
	 * Writes only these four fields, in the order readObject reads them. writeUTF throws
	 * NullPointerException on a null string.
	 */
	private void writeObject(ObjectOutputStream o) throws IOException {
	  o.writeUTF(Username_);
	  o.writeUTF(Password_);
	  o.writeLong(MediaID_);
	  o.writeUTF(MediaGUID_);
	}

	private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
	  Username_ = o.readUTF();
	  Password_ = o.readUTF();
	  MediaID_ = o.readLong();
	  MediaGUID_ = o.readUTF();
	}
}
