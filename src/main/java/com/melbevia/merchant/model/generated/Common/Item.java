/*
 * Holds one name/value string pair, either left empty by the no-argument constructor or filled
 * from a ksoap2 SoapObject response, and carried through Java serialization by hand-written
 * readObject/writeObject methods that stream just the two strings in a fixed order.
 */
package com.melbevia.merchant.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Item extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Not written by writeObject, so a deserialized Item has mType 0.
	 */
	protected int mType;
	// تعریف متغیرها
	public String Name_;

	public String Value_;

	public Item() {
		super();
		
		clear();

	}
	
	public Item(SoapObject aResponse) {
		super();

		clear();
		
		// Both properties are optional: a missing one, or one whose text is anyType{}, keeps the
		// empty string set by clear().
		if (!aResponse.hasProperty("Name")) {
		} else {
			final Object _prop = aResponse.getProperty("Name");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Name_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}
		
		if (!aResponse.hasProperty("Value")) {
		} else {
			final Object _prop = aResponse.getProperty("Value");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				this.Value_ = String.valueOf((java.lang.String) _prop
						.toString());
			}
		}
	}
	
	

	public void clear() {
		Name_ = "";
		Value_ = "";
	}

	public void save() {

	}

	// ObjectInputStream
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		Name_ = stream.readUTF();
		Value_ = stream.readUTF();
	}

	// ObjectOutputStream
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
		// readObject must read in this same order; writeUTF throws UTFDataFormatException when a
		// string's modified UTF-8 form exceeds 65535 bytes.
		stream.writeUTF(Name_);
		stream.writeUTF(Value_);
	}
}
