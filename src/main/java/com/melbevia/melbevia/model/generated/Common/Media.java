/*
 * Holds one media record from a SOAP reply. The WCF constructor fills Path_, MediaType_ and two
 * long IDs from the properties with the same names, after clear() has set their defaults. A custom
 * writeObject and readObject stream the four fields in one fixed order, which both methods must
 * keep.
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
public class Media extends BaseModel implements Serializable {

	//**************************************************************************************
	//Attributes
	//**************************************************************************************
	private static final long serialVersionUID = 1L;
	public String Path_;
	public int MediaType_;
	public long PromoID_;
	public long UGCID_;
	//**************************************************************************************
	//Session Attributes
	//**************************************************************************************
	protected int mType;
	
	//**************************************************************************************
	//Default constructor
	//**************************************************************************************
	public Media() {
		super();
		this.clear();
	}
	
	//**************************************************************************************
	//WCF Construcotr
	//**************************************************************************************
	public Media(SoapObject aResponse) {
		super();
		// Resetting first means that a missing Path, or one whose text is anyType{} (ksoap2's form
		// for an empty element), stays an empty string.
		this.clear();
		if (aResponse.hasProperty("Path")) {
			Object _prop = aResponse.getProperty("Path");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Path_ = String.valueOf(_prop.toString());
			}
		}
		// The numeric properties are read without a hasProperty check. Their text is parsed as
		// decimal, so "42" gives 42 and non-numeric text throws NumberFormatException.
		Object _prop = aResponse.getProperty("MediaType");
		if (_prop != null) {
			this.MediaType_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("PromoID");
		if (_prop != null) {
			this.PromoID_ = Long.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("UGCID");
		if (_prop != null) {
			this.UGCID_ = Long.valueOf(_prop.toString());
		}
	}
	
	//**************************************************************************************
	//initialize attributes
	//**************************************************************************************
	public void clear() {
		this.Path_ = "";
		this.MediaType_ = 0;
		this.PromoID_ = 0L;
		this.UGCID_ = 0L;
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
		// The write order is Path_, MediaType_, PromoID_, UGCID_, and readObject must match it
		// exactly. Path_ must be non-null for writeUTF, which clear() ensures when no Path is
		// parsed.
		out.writeUTF(this.Path_);
		out.writeInt(this.MediaType_);
		out.writeLong(this.PromoID_);
		out.writeLong(this.UGCID_);
	}
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The fields are read back in the order they were written. mType is not streamed, so it is
		// zero after deserialization because no constructor of Media runs.
		this.Path_ = in.readUTF();
		this.MediaType_ = in.readInt();
		this.PromoID_ = in.readLong();
		this.UGCID_ = in.readLong();
	}

}
