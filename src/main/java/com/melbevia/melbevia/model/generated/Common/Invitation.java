/*
 * Holds one invitation: sender id, target email, invite date, optional Facebook first name and
 * picture, and a type number. The SOAP constructor starts from clear's defaults and copies each
 * property it finds, while writeObject and readObject store the seven fields in one fixed order
 * that both must share.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Invitation extends BaseModel implements Serializable
{

	private static final long serialVersionUID = 1L;
	protected int mType;

	public long InvitationID_;
	public String FromUserID_;
   public String ToEmail_;
   public String DateInvited_;
   public String FacebookFirstName_;
   public String FacebookPictureURL_;
   public int InvitationTypeID_;
   


	public Invitation() 
	{
		clear();
	}


	/**
	 * FromUserID and DateInvited are copied as their raw text; ToEmail and the two Facebook fields
	 * are taken only when present and not the literal anyType{}, so an absent value stays the
	 * empty string. InvitationID and InvitationTypeID must parse as long and int, or valueOf
	 * throws NumberFormatException.
	 */
	public Invitation(SoapObject aResponse) 
	{
		clear();
		Object _prop;

		_prop = aResponse.getProperty("InvitationID");
		if(_prop != null)
			InvitationID_ = Long.valueOf(_prop.toString());

		_prop = aResponse.getProperty("FromUserID");
		if(_prop != null)
			FromUserID_ = String.valueOf(_prop.toString());

		if(aResponse.hasProperty("ToEmail"))
		{
			_prop = aResponse.getProperty("ToEmail");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				ToEmail_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("DateInvited");
		if(_prop != null)
			DateInvited_ = String.valueOf(_prop.toString());

		if(aResponse.hasProperty("FacebookFirstName"))
		{
			_prop = aResponse.getProperty("FacebookFirstName");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				FacebookFirstName_ = String.valueOf(_prop.toString());
		}

		if(aResponse.hasProperty("FacebookPictureURL"))
		{
			_prop = aResponse.getProperty("FacebookPictureURL");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				FacebookPictureURL_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("InvitationTypeID");
		if(_prop != null)
			InvitationTypeID_ = Integer.valueOf(_prop.toString());

	}


	public void clear()
	{	
		InvitationID_ = 0;
		FromUserID_ = "";
		ToEmail_ = "";
		DateInvited_ = "";
		FacebookFirstName_ = "";
		FacebookPictureURL_ = "";
		InvitationTypeID_ = 0;
	}

	
	public void save()
	{

	}


	/**
	 * Layout is a long, five UTF strings, then an int; changing it breaks reading earlier streams
	 * even though serialVersionUID stays 1, and any null string makes writeUTF throw.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{

		out.writeLong(InvitationID_);
		out.writeUTF(FromUserID_);
		out.writeUTF(ToEmail_);
		out.writeUTF(DateInvited_);
		out.writeUTF(FacebookFirstName_);
		out.writeUTF(FacebookPictureURL_);
		out.writeInt(InvitationTypeID_);
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{

		InvitationID_ = in.readLong();
		FromUserID_ = in.readUTF();
		ToEmail_ = in.readUTF();
		DateInvited_ = in.readUTF();
		FacebookFirstName_ = in.readUTF();
		FacebookPictureURL_ = in.readUTF();
		InvitationTypeID_ = in.readInt();
	}

}
