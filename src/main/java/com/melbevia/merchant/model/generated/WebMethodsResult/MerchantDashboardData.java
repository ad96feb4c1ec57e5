/*
 * Reads a merchant dashboard SOAP result into thirteen int counters and one float, one property
 * per field. The constructor runs clear() to zero every field, then parses each property's text in
 * turn. There are no nested objects or arrays.
 */
package com.melbevia.merchant.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class MerchantDashboardData extends BaseModel {

	
	protected int mType = 0;
	public int MerchantSubscribersTotalEver_;
	public int MerchantSubscribersActive_;
	public int MerchantSubscribersNewInLastMonth_;
	public int UserActivityTotalClicks_;
	public int UserActivityTotalRedemptions_;
	public int UserActivityTotalReviews_;
	public int UserActivityLikes_;
	public int UserActivityShares_;
	public int UserActivityCalls_;
	public int UserActivitySaves_;
	public int UserActivityNavigates_;
	public float MyMelbeviaOffersEarned_;
	public int MyMelbeviaOffersBought_;
	public int MyMelbeviaOffersUsed_;	

	/**
	 * The no-argument form gives an all-zero object without any SOAP input.
	 */
	public MerchantDashboardData() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the MerchantDashboardData Web Service Result
	 */
	public MerchantDashboardData(SoapObject obj) {
		
		SoapObject soapObj = obj;
		Object prop;		
		// Each property below is fetched without a hasProperty check, unlike the optional string
		// fields of the other result types, so every name is read unconditionally.
		clear();
		
			prop = soapObj.getProperty("MerchantSubscribersTotalEver");
			if(prop != null) {
				
				// Integer.valueOf parses the element text, so 42 becomes 42. Text such as 42.0, or
				// a value above 2147483647, throws NumberFormatException and aborts construction.
				MerchantSubscribersTotalEver_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("MerchantSubscribersActive");
			if(prop != null) {
				
				MerchantSubscribersActive_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("MerchantSubscribersNewInLastMonth");
			if(prop != null) {
				
				MerchantSubscribersNewInLastMonth_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityTotalClicks");
			if(prop != null) {
				
				UserActivityTotalClicks_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityTotalRedemptions");
			if(prop != null) {
				
				UserActivityTotalRedemptions_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityTotalReviews");
			if(prop != null) {
				
				UserActivityTotalReviews_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityLikes");
			if(prop != null) {
				
				UserActivityLikes_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityShares");
			if(prop != null) {
				
				UserActivityShares_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityCalls");
			if(prop != null) {
				
				UserActivityCalls_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivitySaves");
			if(prop != null) {
				
				UserActivitySaves_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("UserActivityNavigates");
			if(prop != null) {
				
				UserActivityNavigates_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("MyMelbeviaOffersEarned");
			if(prop != null) {
				
				// This is the only non-integer field. Float.valueOf accepts decimals, so 12.5
				// becomes 12.5f and is stored with float precision.
				MyMelbeviaOffersEarned_ =  Float.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("MyMelbeviaOffersBought");
			if(prop != null) {
				
				MyMelbeviaOffersBought_ =  Integer.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("MyMelbeviaOffersUsed");
			if(prop != null) {
				
				// A parse failure here, as anywhere above, leaves earlier fields assigned, but the
				// constructor throws, so the object never reaches the caller.
				MyMelbeviaOffersUsed_ =  Integer.valueOf(prop.toString());
			}				
		
	}
	
	
	
	/**
	 * Clears the MerchantDashboardData model object
	 */
	public void clear() {
		// Resets every counter to zero; the float field receives the int literal 0 widened to
		// 0.0f.
		MerchantSubscribersTotalEver_ = 0;
		MerchantSubscribersActive_ = 0;
		MerchantSubscribersNewInLastMonth_ = 0;
		UserActivityTotalClicks_ = 0;
		UserActivityTotalRedemptions_ = 0;
		UserActivityTotalReviews_ = 0;
		UserActivityLikes_ = 0;
		UserActivityShares_ = 0;
		UserActivityCalls_ = 0;
		UserActivitySaves_ = 0;
		UserActivityNavigates_ = 0;
		MyMelbeviaOffersEarned_ = 0;
		MyMelbeviaOffersBought_ = 0;
		MyMelbeviaOffersUsed_ = 0;
	}

	
	
	/**
	 * Save the MerchantDashboardData model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}

	
}
