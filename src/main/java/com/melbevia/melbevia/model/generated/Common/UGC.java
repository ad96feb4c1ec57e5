/*
 * Holds one posted item with its author, text, counts, links and rating, read from a ksoap2
 * SoapObject and carried through Java serialization. clear() runs first in the SoapObject
 * constructor, so each field the response omits keeps "", 0 or false, and the strings read under a
 * hasProperty check also ignore the literal text anyType{}. writeObject and readObject define the
 * stream as a fixed sequence of field values, so they must list the same fields, in the same order
 * and with the same types.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class UGC
	extends BaseModel
	implements Serializable
{
	/**
	 * Stays 1L even if the written field list changes, so a reordered or extended writeObject
	 * would misread streams written before the change.
	 */
	private static final long serialVersionUID = 1L;
		
	protected int mType;
	
	public long UGCID_;
	public String Title_;
	public String AuthorID_;
	public String AuthorName_;
	public String UserLocationID_;
	public boolean HasPicture_;
	public long PID_;
	public String Text_;
	public int Likes_;
	public int Comments_;
	public String PostedDate_;
	public int Shares_;
	public boolean IsSaved_;
	public String PublicUrl_;
	public String PublicUrlTitle_;
	public String Domain_;
	public String DomainLogoURL_;
	public String ReviewOriginalURL_;
	public int Rating_;
	
	public UGC()
	{
		clear();
	}

	public UGC(SoapObject aResponse)
	{
		clear();

		// UGCID and PID are parsed with Long.valueOf, so values beyond int range such as
		// "3000000000" are kept; non-numeric text throws NumberFormatException out of the
		// constructor.
		Object prop = aResponse.getProperty("UGCID");
		if (prop != null)
			UGCID_ = Long.valueOf(prop.toString());

		if (aResponse.hasProperty("Title"))
		{
			prop = aResponse.getProperty("Title");
			if (prop != null && !prop.toString().equals("anyType{}"))
				Title_ = String.valueOf(prop.toString());
		}

		// AuthorID is read without hasProperty and without the anyType{} filter used for
		// AuthorName below, so it stores the property's toString text as is.
		prop = aResponse.getProperty("AuthorID");
		if (prop != null)
			AuthorID_ = String.valueOf(prop.toString());

		if (aResponse.hasProperty("AuthorName"))
		{
			prop = aResponse.getProperty("AuthorName");
			if (prop != null && !prop.toString().equals("anyType{}"))
				AuthorName_ = String.valueOf(prop.toString());
		}

		prop = aResponse.getProperty("UserLocationID");
		if (prop != null)
			UserLocationID_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("HasPicture");
		if (prop != null)
			HasPicture_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("PID");
		if (prop != null)
			PID_ = Long.valueOf(prop.toString());

		if (aResponse.hasProperty("Text"))
		{
			prop = aResponse.getProperty("Text");
			if (prop != null && !prop.toString().equals("anyType{}"))
				Text_ = String.valueOf(prop.toString());
		}

		prop = aResponse.getProperty("Likes");
		if (prop != null)
			Likes_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("Comments");
		if (prop != null)
			Comments_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("PostedDate");
		if (prop != null)
			PostedDate_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("Shares");
		if (prop != null)
			Shares_ = Integer.valueOf(prop.toString());

		// Boolean.valueOf gives true only for "true" in any letter case, so "1" leaves IsSaved
		// false; HasPicture is parsed the same way.
		prop = aResponse.getProperty("IsSaved");
		if (prop != null)
			IsSaved_ = Boolean.valueOf(prop.toString());

		if (aResponse.hasProperty("PublicUrl"))
		{
			prop = aResponse.getProperty("PublicUrl");
			if (prop != null && !prop.toString().equals("anyType{}"))
				PublicUrl_ = String.valueOf(prop.toString());
		}

		if (aResponse.hasProperty("PublicUrlTitle"))
		{
			prop = aResponse.getProperty("PublicUrlTitle");
			if (prop != null && !prop.toString().equals("anyType{}"))
				PublicUrlTitle_ = String.valueOf(prop.toString());
		}

		if (aResponse.hasProperty("Domain"))
		{
			prop = aResponse.getProperty("Domain");
			if (prop != null && !prop.toString().equals("anyType{}"))
				Domain_ = String.valueOf(prop.toString());
		}

		if (aResponse.hasProperty("DomainLogoURL"))
		{
			prop = aResponse.getProperty("DomainLogoURL");
			if (prop != null && !prop.toString().equals("anyType{}"))
				DomainLogoURL_ = String.valueOf(prop.toString());
		}

		// An absent ReviewOriginalURL, or the text anyType{}, keeps "", so writeObject can still
		// write it.
		if (aResponse.hasProperty("ReviewOriginalURL"))
		{
			prop = aResponse.getProperty("ReviewOriginalURL");
			if (prop != null && !prop.toString().equals("anyType{}"))
				ReviewOriginalURL_ = String.valueOf(prop.toString());
		}

		// Rating is parsed as a whole number: "4" gives 4, but "4.5" throws NumberFormatException.
		prop = aResponse.getProperty("Rating");
		if (prop != null)
			Rating_ = Integer.valueOf(prop.toString());
	}

	public void clear()
	{
		UGCID_ = 0;
		Title_ = "";
		AuthorID_ = "";
		AuthorName_ = "";
		UserLocationID_ = "";
		HasPicture_ = false;
		PID_ = 0;
		Text_ = "";
		Likes_ = 0;
		Comments_ = 0;
		PostedDate_ = "";
		Shares_ = 0;
		IsSaved_ = false;
		PublicUrl_ = "";
		PublicUrlTitle_ = "";
		Domain_ = "";
		DomainLogoURL_ = "";
		ReviewOriginalURL_ = "";
		Rating_ = 0;
	}

	public void save()
	{
	}

	/**
	 * Each string goes through writeUTF, which throws NullPointerException for null and
	 * UTFDataFormatException above 65535 encoded bytes, so one oversized Text_ fails the whole
	 * write.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeLong(UGCID_);
		out.writeUTF(Title_);
		out.writeUTF(AuthorID_);
		out.writeUTF(AuthorName_);
		out.writeUTF(UserLocationID_);
		out.writeBoolean(HasPicture_);
		out.writeLong(PID_);
		out.writeUTF(Text_);
		out.writeInt(Likes_);
		out.writeInt(Comments_);
		out.writeUTF(PostedDate_);
		out.writeInt(Shares_);
		out.writeBoolean(IsSaved_);
		out.writeUTF(PublicUrl_);
		out.writeUTF(PublicUrlTitle_);
		out.writeUTF(Domain_);
		out.writeUTF(DomainLogoURL_);
		out.writeUTF(ReviewOriginalURL_);
		out.writeInt(Rating_);
	}

	/**
	 * Reads each value back with the matching type in the writer's order; no constructor of this
	 * class runs during deserialization, so fields not read here, such as mType, stay at their
	 * Java defaults.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		UGCID_ = in.readLong();
		Title_ = in.readUTF();
		AuthorID_ = in.readUTF();
		AuthorName_ = in.readUTF();
		UserLocationID_ = in.readUTF();
		HasPicture_ = in.readBoolean();
		PID_ = in.readLong();
		Text_ = in.readUTF();
		Likes_ = in.readInt();
		Comments_ = in.readInt();
		PostedDate_ = in.readUTF();
		Shares_ = in.readInt();
		IsSaved_ = in.readBoolean();
		PublicUrl_ = in.readUTF();
		PublicUrlTitle_ = in.readUTF();
		Domain_ = in.readUTF();
		DomainLogoURL_ = in.readUTF();
		ReviewOriginalURL_ = in.readUTF();
		Rating_ = in.readInt();
	}
}
