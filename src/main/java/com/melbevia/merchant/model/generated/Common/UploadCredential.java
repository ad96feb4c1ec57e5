/*
 * Maps one upload-credential element of a ksoap2 SOAP response onto four public fields and can
 * also be written with Java serialization. Both constructors start from clear(), so any field the
 * response lacks keeps its default of an empty string or 0. writeObject and readObject then carry
 * exactly those four values in a fixed order.
 */
package com.melbevia.merchant.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class UploadCredential extends BaseModel implements Serializable {

	/**
	 * Changing this value makes streams written under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;	
	protected int mType = 0;
	public String Username_;
	public String Password_;
	public long  MediaID_;
	public String MediaGUID_;	

	public UploadCredential() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the UploadCredential Web Service Result
	 */
	public UploadCredential(SoapObject obj) {
		SoapObject soapObj = obj;
		Object prop;		
		clear();
		
			
			if  ( soapObj.hasProperty("Username")) {
				prop = soapObj.getProperty("Username");
				// A value whose text is anyType{} is skipped, leaving the empty string set by
				// clear().
				if(prop != null && !prop.toString().equals("anyType{}")) {
					Username_ =  String.valueOf(prop.toString());
				}
			}	
		
				
			if  ( soapObj.hasProperty("Password")) {
				prop = soapObj.getProperty("Password");
				if(prop != null && !prop.toString().equals("anyType{}")) {
					Password_ =  String.valueOf(prop.toString());
				}
			}	
		
			prop = soapObj.getProperty("MediaID");
			if(prop != null) {
				
				MediaID_ =  Long.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("MediaGUID");
			if(prop != null) {
				
				MediaGUID_ =  String.valueOf(prop.toString());
			}				
		
	}
	
	

		/**
	 * Clears the UploadCredential model object attributes
	 */
	public void clear() {
		Username_ = "";
		Password_ = "";
		MediaID_ = 0;
		MediaGUID_ = "";
	}


	/**
	 * Save the UploadCredential model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}

	
	/**
	 * Writes only these four values, since defaultWriteObject is never called. readObject below
	 * must read them back in this same order, and writeUTF needs each string to be non-null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
			
		out.writeUTF(Username_);
		out.writeUTF(Password_);
		out.writeLong(MediaID_);
		out.writeUTF(MediaGUID_);
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		
		Username_ =  in.readUTF();
		Password_ =  in.readUTF();
		MediaID_ =  in.readLong();
		MediaGUID_ =  in.readUTF();
	}
		
	
	
}
