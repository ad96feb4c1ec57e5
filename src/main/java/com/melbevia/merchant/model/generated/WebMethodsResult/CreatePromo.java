package com.melbevia.merchant.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class CreatePromo extends BaseModel {

	
	protected int mType = 0;
	public int CampaignID_;
	/**
	 * This is the nested CreatePromo.UploadCredential, which shadows the Common class of the same
	 * name inside this file.
	 */
	public UploadCredential Credentials_;	

	public CreatePromo() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the CreatePromo Web Service Result
	 */
	public CreatePromo(SoapObject obj) {
		
		SoapObject soapObj = obj;
		Object prop;		
		// Credentials_ is still null here, so clear() creates no credential. It stays null unless
		// the response has "Credentials".
		clear();
		
		
			prop = soapObj.getProperty("CampaignID");
			if(prop != null) {
				
				// Integer.valueOf throws NumberFormatException on non-numeric text or on values
				// beyond 2147483647.
				CampaignID_ =  Integer.valueOf(prop.toString());
			}				
		
				if(soapObj.hasProperty("Credentials")) {
					prop = soapObj.getProperty("Credentials");
					Credentials_ = new UploadCredential((SoapObject) prop);
				}
				
			
	}
	
	
	
	/**
	 * Clears the CreatePromo model object
	 */
	public void clear() {
		CampaignID_ = 0;
		// On a reused object the existing credential is emptied in place rather than dropped.
		if (Credentials_ != null) {
			Credentials_.clear();
		}
	}

	
	
	/**
	 * Save the CreatePromo model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}



	/**
	 * Upload credentials returned with the CreatePromo result.
	 */
	public class UploadCredential extends BaseModel {

		
		protected int mType = 0;
		public String Username_;
		public String Password_;
		public long MediaID_;
		public String MediaGUID_;

		public UploadCredential() {
			clear();
		}
		public UploadCredential(SoapObject obj) {

			SoapObject soapObj = obj;
			Object prop;		
			clear();


				if  ( soapObj.hasProperty("Username")) {
					prop = soapObj.getProperty("Username");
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
 * Copies every field into the Common UploadCredential. The fully qualified name is needed because
 * the simple name means this nested class here.
 */
public void FillServerObject(com.melbevia.merchant.model.generated.Common.UploadCredential serverObject)
		{
			serverObject.Username_ = Username_;
            serverObject.Password_ = Password_;
            serverObject.MediaID_ = MediaID_;
            serverObject.MediaGUID_ = MediaGUID_;
			
		}
	}
	
}
