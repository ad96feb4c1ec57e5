/*
 * Holds the ZipURL text of a SOAP response. ZipURL_ keeps its cleared empty string when the
 * property is absent, null or the literal anyType{}.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetPassBookPackage extends BaseModel {
	protected int mType;
	
	public String ZipURL_;
	
	public GetPassBookPackage() {
		clear();
	}
	
	public GetPassBookPackage(SoapObject aResponse) {
		Object _prop;
		
		clear();
		if (aResponse.hasProperty("ZipURL")) {
			_prop = aResponse.getProperty("ZipURL");
			// Only in the non-null case is the empty string replaced.
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				ZipURL_ = String.valueOf(_prop.toString());
			}}
	}
	
	/** The method clears all class data */
	public void clear() {
		ZipURL_ = "";
	}
	
	public void save() {
		
	}
}
