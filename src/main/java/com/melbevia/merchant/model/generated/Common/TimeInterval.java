/*
 * Holds one start/end time pair as text, read from a ksoap2 SoapObject and streamed by
 * hand-written serialization methods; Promo and Schedule build arrays of these, one per child
 * element of their interval lists.
 */
package com.melbevia.merchant.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class TimeInterval extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	protected int mType;
	// تعریف متغیرها
	public String StartTime_;

	public String EndTime_;

	public TimeInterval() {
		super();
		
		clear();

	}
	
	public TimeInterval(SoapObject aResponse) {
		super();

		clear();
		Object _prop;
		
		// Both properties are read without a hasProperty check, so the response must carry them,
		// and their text is copied without an anyType{} filter.
		_prop = aResponse.getProperty("StartTime");
		if (_prop != null) {
			this.StartTime_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("EndTime");
		if (_prop != null) {
			this.EndTime_ = String.valueOf(_prop.toString());
		}
	}
	
	

	public void clear() {
		StartTime_ = "";

		EndTime_ = "";
	}

	public void save() {

	}
	
	

	
	
	

	// ObjectInputStream
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		StartTime_ = stream.readUTF();
		EndTime_ = stream.readUTF();
	}

	// ObjectOutputStream
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
		stream.writeUTF(StartTime_);
		stream.writeUTF(EndTime_);
	}
}
