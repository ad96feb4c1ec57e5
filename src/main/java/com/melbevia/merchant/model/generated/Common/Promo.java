/*
 * Models a promotion read from a ksoap2 SoapObject: the constructor resets every field through
 * clear(), then overwrites each one the response supplies, building a nested Schedule and a
 * TimeInterval array on the way. readObject and writeObject stream the fields from ID_ to
 * CampaignID_, nested objects included, in one fixed order that the two methods must keep
 * identical.
 */
package com.melbevia.merchant.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Promo extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	protected int mType;
	// تعریف متغیرها
	public long ID_;

	public String LocationId_;

	public int PromoStatus_;

	public boolean IsExpired_;

	public String Title_;

	public String Text_;

	public Schedule PromoSchedule_;

	public String ImageURL_;

	/**
	 * The null initializer is replaced right away by clear(), which both constructors call, so a
	 * new Promo starts with an empty array.
	 */
	public TimeInterval[] Intervals_ = null;

	public int CampaignID_;

	public Promo() {
		super();
		
		clear();

	}
	
	public Promo(SoapObject aResponse) {
		super();

		clear();

		// ID, LocationId, PromoStatus, IsExpired and CampaignID are read without a hasProperty
		// check, so the response must carry them; non-numeric text such as anyType{} makes the
		// numeric parses throw NumberFormatException.
		Object _prop = aResponse.getProperty("ID");
		if (_prop != null) {
			ID_ = Long.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("LocationId");
		if (_prop != null) {
			LocationId_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("PromoStatus");
		if (_prop != null) {
			PromoStatus_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("IsExpired");
		if (_prop != null) {
			// Boolean.valueOf gives true only for the text true in any letter case; any other
			// text, for example 1, gives false.
			IsExpired_ = Boolean.valueOf(_prop.toString());
		}

		if (!aResponse.hasProperty("Title")) {
		} else {
			_prop = aResponse.getProperty("Title");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Title_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		if (!aResponse.hasProperty("Text")) {
		} else {
			_prop = aResponse.getProperty("Text");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Text_ = String.valueOf((java.lang.String) _prop.toString());
			}
		}

		if (!aResponse.hasProperty("PromoSchedule")) {
		} else {
			_prop = aResponse.getProperty("PromoSchedule");
			// When present, the property must be a SoapObject, since it is cast and handed
			// straight to the Schedule constructor.
			this.PromoSchedule_ = new Schedule((SoapObject) _prop);
		}

		if (!aResponse.hasProperty("ImageURL")) {
		} else {
			_prop = aResponse.getProperty("ImageURL");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.ImageURL_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}

		if (!aResponse.hasProperty("Intervals")) {
		} else {
			_prop = aResponse.getProperty("Intervals");
			// The array is sized to the child count and filled in order; for example two child
			// elements give Intervals_ of length 2, each child cast to SoapObject.
			final int _size1 = ((SoapObject) _prop).getPropertyCount();
			this.Intervals_ = new TimeInterval[_size1];
			for (int _j = 0; _j < _size1; _j++) {
				this.Intervals_[_j] = new TimeInterval(
						(SoapObject) ((SoapObject) _prop).getProperty(_j));
			}
		}

		_prop = aResponse.getProperty("CampaignID");
		if (_prop != null) {
			this.CampaignID_ = Integer.valueOf(_prop.toString());
		}
		
	}

	public void clear() {
		ID_ = 0;

		LocationId_ = "";

		PromoStatus_ = 0;

		IsExpired_ = false;

		Title_ = "";

		Text_ = "";

		// When clear() runs from a constructor PromoSchedule_ is still null, so a new Promo has no
		// schedule until the response provides one; on a later call the existing schedule is
		// cleared in place rather than replaced.
		if (PromoSchedule_ != null) {
			PromoSchedule_.clear();
		}

		ImageURL_ = "";

		Intervals_ = new TimeInterval[0];

		CampaignID_ = 0;
	}

	public void save() {

	}

	// ObjectInputStream
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		ID_ = stream.readLong();
		LocationId_ = stream.readUTF();
		PromoStatus_ = stream.readInt();
		IsExpired_ = stream.readBoolean();
		Title_ = stream.readUTF();
		Text_ = stream.readUTF();
		PromoSchedule_ = (Schedule) stream.readObject();
		ImageURL_ = stream.readUTF();
		Intervals_ = (TimeInterval[]) stream.readObject();
		CampaignID_ = stream.readInt();
	}

	// ObjectOutputStream
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
		stream.writeLong(ID_);
		stream.writeUTF(LocationId_);
		stream.writeInt(PromoStatus_);
		stream.writeBoolean(IsExpired_);
		stream.writeUTF(Title_);
		stream.writeUTF(Text_);
		stream.writeObject(PromoSchedule_);
		stream.writeUTF(ImageURL_);
		stream.writeObject(Intervals_);
		stream.writeInt(CampaignID_);
	}
}
