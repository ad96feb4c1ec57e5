package com.melbevia.merchant.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

/**
 * Result of the Authenticate call, filled from its SOAP response.
 */
public class Authenticate extends BaseModel {

	
	protected int mType = 0;
	public String UserID_;
	public String MerchantName_;
	public String MerchantLogoURL_;	

	public Authenticate() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the Authenticate Web Service Result
	 */
	public Authenticate(SoapObject obj) {
		
		SoapObject soapObj = obj;
		Object prop;		
		// Reset first, so omitted elements stay "".
		clear();
		
		
			// Read without a hasProperty or "anyType{}" check, unlike MerchantName and
			// MerchantLogoURL. The element text is stored as received.
			prop = soapObj.getProperty("UserID");
			if(prop != null) {
				
				UserID_ =  String.valueOf(prop.toString());
			}				
		
				
			if  ( soapObj.hasProperty("MerchantName")) {
				prop = soapObj.getProperty("MerchantName");
				if(prop != null && !prop.toString().equals("anyType{}")) {
					MerchantName_ =  String.valueOf(prop.toString());
				}
			}	
		
				
			if  ( soapObj.hasProperty("MerchantLogoURL")) {
				prop = soapObj.getProperty("MerchantLogoURL");
				if(prop != null && !prop.toString().equals("anyType{}")) {
					MerchantLogoURL_ =  String.valueOf(prop.toString());
				}
			}	
		
	}
	
	
	
	/**
	 * Clears the Authenticate model object
	 */
	public void clear() {
		UserID_ = "";
		MerchantName_ = "";
		MerchantLogoURL_ = "";
	}

	
	
	/**
	 * Save the Authenticate model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}

	
}
