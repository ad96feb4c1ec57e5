/*
 * Models a review read from a ksoap2 SoapObject: the constructor first clears every field to 0 or
 * the empty string, then copies each property the response supplies. Java serialization is done by
 * hand in readObject and writeObject, which stream nine fields, one long, one int and seven UTF
 * strings, in a single fixed order.
 */
package com.melbevia.merchant.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Review extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Left out of the stream, so it reads back as 0 after deserialization.
	 */
	protected int mType;
	// تعریف متغیرها
	public long ReviewID_;

	public String Text_;

	public String AuthorName_;

	public String AuthorPictureURL_;

	public int Rating_;

	public String Domain_;

	public String DomainLogoURL_;

	public String ReviewOriginalURL_;

	public String PostedDate_;

	public Review() {
		super();
		
		clear();

	}
	
	public Review(SoapObject aResponse) {
		super();

		clear();
		Object _prop;
		
		// ReviewID, Rating and PostedDate have no hasProperty check, so the response must contain
		// them; ReviewID and Rating also need numeric text, else NumberFormatException is thrown.
		_prop = aResponse.getProperty("ReviewID");
		if (_prop != null) {
			this.ReviewID_ = Long.valueOf(_prop.toString());
		}

		// Optional strings: a missing property or the text anyType{} keeps the empty string from
		// clear().
		if (!aResponse.hasProperty("Text")) {
		} else {
			_prop = aResponse.getProperty("Text");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Text_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		if (!aResponse.hasProperty("AuthorName")) {
		} else {
			_prop = aResponse.getProperty("AuthorName");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.AuthorName_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		if (!aResponse.hasProperty("AuthorPictureURL")) {
		} else {
			_prop = aResponse.getProperty("AuthorPictureURL");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.AuthorPictureURL_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		_prop = aResponse.getProperty("Rating");
		if (_prop != null) {
			// For example the text 4 gives Rating_ 4; no range is checked on the value.
			this.Rating_ = Integer.valueOf(_prop.toString());
		}

		if (!aResponse.hasProperty("Domain")) {
		} else {
			_prop = aResponse.getProperty("Domain");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Domain_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		if (!aResponse.hasProperty("DomainLogoURL")) {
		} else {
			_prop = aResponse.getProperty("DomainLogoURL");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.DomainLogoURL_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		if (!aResponse.hasProperty("ReviewOriginalURL")) {
		} else {
			_prop = aResponse.getProperty("ReviewOriginalURL");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.ReviewOriginalURL_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		// Copied as the property's text without the anyType{} filter used for the optional strings
		// above.
		_prop = aResponse.getProperty("PostedDate");
		if (_prop != null) {
			this.PostedDate_ = String.valueOf(_prop.toString());
		}
	}
	
	
	
	

	public void clear() {
		ReviewID_ = 0;

		Text_ = "";

		AuthorName_ = "";

		AuthorPictureURL_ = "";

		Rating_ = 0;

		Domain_ = "";

		DomainLogoURL_ = "";

		ReviewOriginalURL_ = "";

		PostedDate_ = "";
	}

	public void save() {

	}

	// ObjectInputStream
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		ReviewID_ = stream.readLong();
		Text_ = stream.readUTF();
		AuthorName_ = stream.readUTF();
		AuthorPictureURL_ = stream.readUTF();
		Rating_ = stream.readInt();
		Domain_ = stream.readUTF();
		DomainLogoURL_ = stream.readUTF();
		ReviewOriginalURL_ = stream.readUTF();
		PostedDate_ = stream.readUTF();
	}

	// ObjectOutputStream
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
		// readObject must read in exactly this order and with these types; swapping two writeUTF
		// calls would quietly put strings into the wrong fields.
		stream.writeLong(ReviewID_);
		stream.writeUTF(Text_);
		stream.writeUTF(AuthorName_);
		stream.writeUTF(AuthorPictureURL_);
		stream.writeInt(Rating_);
		stream.writeUTF(Domain_);
		stream.writeUTF(DomainLogoURL_);
		stream.writeUTF(ReviewOriginalURL_);
		stream.writeUTF(PostedDate_);
	}
}
