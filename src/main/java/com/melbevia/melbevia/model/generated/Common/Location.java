/*
 * Holds one location record taken from a SOAP service reply. The WCF constructor first calls
 * clear(), which sets every field to an empty string, zero, false or an empty array, and then
 * copies each property of the ksoap2 SoapObject into the field with the same name, so anything the
 * reply omits keeps its default. List properties are built element by element, and each
 * BusinessHours child is handed to the BusinessHour constructor. Java serialization is customised:
 * writeObject and readObject stream the fields one by one in the same fixed order, so the two
 * methods must always be changed together.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

//**************************************************************************************
//Do NOT modify this file. It was automatically generated.
//**************************************************************************************
public class Location extends BaseModel implements Serializable {

	//**************************************************************************************
	//Attributes
	//**************************************************************************************
	private static final long serialVersionUID = 1L;
	/**
	 * Text fields start as empty strings from clear() and are only replaced by non-null parsed
	 * text, which writeObject needs because writeUTF cannot write a null string.
	 */
	public String Address_;
	public String MobileNumber_;
	public String City_;
	public String StateCode_;
	public String Zip_PostalCode_;
	public String WebSite_;
	public boolean IsSubscribed_;
	public String UserLocationID_;
	public int UGCsCount_;
	public int CommentsCount_;
	public String LocationName_;
	public float Longitude_;
	public float Latitude_;
	public int CategoryID_;
	public int PromosCount_;
	public int Followers_;
	public int Likes_;
	public int UnreadPromosCount_;
	public long PID_;
	public int SmartDealStatusID_;
	public int PrimaryCategoryID_;
	public boolean HasBusinessDetails_;
	public String VideoURL_;
	public String BusinessDetailsText_;
	/**
	 * One int per child element of the reply's list, kept in reply order; when the reply has no
	 * such list, this is the empty array from clear().
	 */
	public int[] AcceptedPaymentMethods_;
	public int[] Languages_;
	/**
	 * One entry per child of the reply's BusinessHours element, each parsed by BusinessHour's own
	 * SoapObject constructor.
	 */
	public BusinessHour[] BusinessHours_;
	public boolean ShowAddress_;
	//**************************************************************************************
	//Session Attributes
	//**************************************************************************************
	protected int mType;
	
	//**************************************************************************************
	//Default constructor
	//**************************************************************************************
	public Location() {
		super();
		this.AcceptedPaymentMethods_ = null;
		this.Languages_ = null;
		this.BusinessHours_ = null;
		// clear() replaces the nulls assigned above with empty arrays, so a Location built here
		// has no null field.
		this.clear();
	}
	
	//**************************************************************************************
	//WCF Construcotr
	//**************************************************************************************
	public Location(SoapObject aResponse) {
		super();
		// clear() runs before parsing, so any property that is missing or empty leaves its
		// documented default rather than a Java null.
		this.clear();
		if (aResponse.hasProperty("Address")) {
			Object _prop = aResponse.getProperty("Address");
			// ksoap2 renders an empty or nil element as the text anyType{}; such a value, like
			// null, leaves the empty string set by clear() in place.
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Address_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("MobileNumber")) {
			Object _prop = aResponse.getProperty("MobileNumber");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.MobileNumber_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("City")) {
			Object _prop = aResponse.getProperty("City");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.City_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("StateCode")) {
			Object _prop = aResponse.getProperty("StateCode");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.StateCode_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("Zip_PostalCode")) {
			Object _prop = aResponse.getProperty("Zip_PostalCode");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Zip_PostalCode_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("WebSite")) {
			Object _prop = aResponse.getProperty("WebSite");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.WebSite_ = String.valueOf(_prop.toString());
			}
		}
		// Scalar properties from here on are read without a hasProperty check or the anyType{}
		// test. Boolean.valueOf returns true only for text equal to true, ignoring case, so
		// "false", "1" and "" all give false.
		Object _prop = aResponse.getProperty("IsSubscribed");
		if (_prop != null) {
			this.IsSubscribed_ = Boolean.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("UserLocationID");
		if (_prop != null) {
			this.UserLocationID_ = String.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("UGCsCount");
		if (_prop != null) {
			// Integer.valueOf throws NumberFormatException when the text is not a decimal int,
			// which ends the constructor; for example, "12" gives 12.
			this.UGCsCount_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("CommentsCount");
		if (_prop != null) {
			this.CommentsCount_ = Integer.valueOf(_prop.toString());
		}
		if (aResponse.hasProperty("LocationName")) {
			_prop = aResponse.getProperty("LocationName");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.LocationName_ = String.valueOf(_prop.toString());
			}
		}
		_prop = aResponse.getProperty("Longitude");
		if (_prop != null) {
			// Float.valueOf parses decimal text such as "-122.3", and the boxed result is unboxed
			// into the float field.
			this.Longitude_ = Float.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("Latitude");
		if (_prop != null) {
			this.Latitude_ = Float.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("CategoryID");
		if (_prop != null) {
			this.CategoryID_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("PromosCount");
		if (_prop != null) {
			this.PromosCount_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("Followers");
		if (_prop != null) {
			this.Followers_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("Likes");
		if (_prop != null) {
			this.Likes_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("UnreadPromosCount");
		if (_prop != null) {
			this.UnreadPromosCount_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("PID");
		if (_prop != null) {
			// PID is parsed as a long, so a value outside int range such as 3000000000 is kept
			// intact.
			this.PID_ = Long.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("SmartDealStatusID");
		if (_prop != null) {
			this.SmartDealStatusID_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("PrimaryCategoryID");
		if (_prop != null) {
			this.PrimaryCategoryID_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("HasBusinessDetails");
		if (_prop != null) {
			this.HasBusinessDetails_ = Boolean.valueOf(_prop.toString());
		}
		if (aResponse.hasProperty("VideoURL")) {
			_prop = aResponse.getProperty("VideoURL");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.VideoURL_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("BusinessDetailsText")) {
			_prop = aResponse.getProperty("BusinessDetailsText");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.BusinessDetailsText_ = String.valueOf(_prop.toString());
			}
		}
		if (aResponse.hasProperty("AcceptedPaymentMethods")) {
			_prop = aResponse.getProperty("AcceptedPaymentMethods");
			// The property is cast to SoapObject and its children are read by index, so a list of
			// three children gives a three-element array.
			int aCount = ((SoapObject)_prop).getPropertyCount();
			this.AcceptedPaymentMethods_ = new int[aCount];
			for (int i = 0; i < aCount; i++) {
				this.AcceptedPaymentMethods_[i] = Integer.valueOf(((SoapObject)_prop).getProperty(i).toString());
			}
		}
		if (aResponse.hasProperty("Languages")) {
			_prop = aResponse.getProperty("Languages");
			int aCount = ((SoapObject)_prop).getPropertyCount();
			this.Languages_ = new int[aCount];
			for (int i = 0; i < aCount; i++) {
				this.Languages_[i] = Integer.valueOf(((SoapObject)_prop).getProperty(i).toString());
			}
		}
		if (aResponse.hasProperty("BusinessHours")) {
			_prop = aResponse.getProperty("BusinessHours");
			int aCount = ((SoapObject)_prop).getPropertyCount();
			this.BusinessHours_ = new BusinessHour[aCount];
			for (int i = 0; i < aCount; i++) {
				// Each child is cast to SoapObject, because BusinessHour parses a whole element
				// rather than a plain value.
				this.BusinessHours_[i] = new BusinessHour((SoapObject)((SoapObject)_prop).getProperty(i));
			}
		}
		_prop = aResponse.getProperty("ShowAddress");
		if (_prop != null) {
			this.ShowAddress_ = Boolean.valueOf(_prop.toString());
		}
	}
	
	//**************************************************************************************
	//initialize attributes
	//**************************************************************************************
	public void clear() {
		// Both constructors call this method. A later call discards any parsed data and replaces
		// the three arrays with new empty ones.
		this.Address_ = "";
		this.MobileNumber_ = "";
		this.City_ = "";
		this.StateCode_ = "";
		this.Zip_PostalCode_ = "";
		this.WebSite_ = "";
		this.IsSubscribed_ = false;
		this.UserLocationID_ = "";
		this.UGCsCount_ = 0;
		this.CommentsCount_ = 0;
		this.LocationName_ = "";
		this.Longitude_ = 0.0f;
		this.Latitude_ = 0.0f;
		this.CategoryID_ = 0;
		this.PromosCount_ = 0;
		this.Followers_ = 0;
		this.Likes_ = 0;
		this.UnreadPromosCount_ = 0;
		this.PID_ = 0L;
		this.SmartDealStatusID_ = 0;
		this.PrimaryCategoryID_ = 0;
		this.HasBusinessDetails_ = false;
		this.VideoURL_ = "";
		this.BusinessDetailsText_ = "";
		this.AcceptedPaymentMethods_ = new int[0];
		this.Languages_ = new int[0];
		this.BusinessHours_ = new BusinessHour[0];
		this.ShowAddress_ = false;
	}
	
	//**************************************************************************************
	//Save Object
	//**************************************************************************************
	public void save() {
	}
	//**************************************************************************************
	//Serialize Obhects
	//**************************************************************************************
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Only these values are written, in this order, with no default field data. readObject
		// must read the same types in the same sequence, or later fields get wrong values or the
		// stream fails. writeUTF throws NullPointerException for a null string and
		// UTFDataFormatException for text longer than 65535 encoded bytes.
		out.writeUTF(this.Address_);
		out.writeUTF(this.MobileNumber_);
		out.writeUTF(this.City_);
		out.writeUTF(this.StateCode_);
		out.writeUTF(this.Zip_PostalCode_);
		out.writeUTF(this.WebSite_);
		out.writeBoolean(this.IsSubscribed_);
		out.writeUTF(this.UserLocationID_);
		out.writeInt(this.UGCsCount_);
		out.writeInt(this.CommentsCount_);
		out.writeUTF(this.LocationName_);
		out.writeFloat(this.Longitude_);
		out.writeFloat(this.Latitude_);
		out.writeInt(this.CategoryID_);
		out.writeInt(this.PromosCount_);
		out.writeInt(this.Followers_);
		out.writeInt(this.Likes_);
		out.writeInt(this.UnreadPromosCount_);
		out.writeLong(this.PID_);
		out.writeInt(this.SmartDealStatusID_);
		out.writeInt(this.PrimaryCategoryID_);
		out.writeBoolean(this.HasBusinessDetails_);
		out.writeUTF(this.VideoURL_);
		out.writeUTF(this.BusinessDetailsText_);
		// The arrays are written as objects, so a null array or a BusinessHour element is streamed
		// through standard Java serialization.
		out.writeObject(this.AcceptedPaymentMethods_);
		out.writeObject(this.Languages_);
		out.writeObject(this.BusinessHours_);
		out.writeBoolean(this.ShowAddress_);
	}
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Location's constructors do not run during deserialization, so any field not read here,
		// such as mType, keeps its Java default of zero.
		this.Address_ = in.readUTF();
		this.MobileNumber_ = in.readUTF();
		this.City_ = in.readUTF();
		this.StateCode_ = in.readUTF();
		this.Zip_PostalCode_ = in.readUTF();
		this.WebSite_ = in.readUTF();
		this.IsSubscribed_ = in.readBoolean();
		this.UserLocationID_ = in.readUTF();
		this.UGCsCount_ = in.readInt();
		this.CommentsCount_ = in.readInt();
		this.LocationName_ = in.readUTF();
		this.Longitude_ = in.readFloat();
		this.Latitude_ = in.readFloat();
		this.CategoryID_ = in.readInt();
		this.PromosCount_ = in.readInt();
		this.Followers_ = in.readInt();
		this.Likes_ = in.readInt();
		this.UnreadPromosCount_ = in.readInt();
		this.PID_ = in.readLong();
		this.SmartDealStatusID_ = in.readInt();
		this.PrimaryCategoryID_ = in.readInt();
		this.HasBusinessDetails_ = in.readBoolean();
		this.VideoURL_ = in.readUTF();
		this.BusinessDetailsText_ = in.readUTF();
		// The casts throw ClassCastException if the stream holds some other type at this position.
		this.AcceptedPaymentMethods_ = (int[])in.readObject();
		this.Languages_ = (int[])in.readObject();
		this.BusinessHours_ = (BusinessHour[])in.readObject();
		this.ShowAddress_ = in.readBoolean();
	}

}
