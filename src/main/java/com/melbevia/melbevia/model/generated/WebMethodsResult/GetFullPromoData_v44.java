/*
 * Turns a ksoap2 SoapObject response into plain Java fields holding one promo, its location, a
 * list of media items and two top-level values. The outer constructor passes each nested element
 * to the constructor of the inner Promo, Location or Media class. Every constructor first calls
 * clear() through this() to set defaults, then overwrites only the values it finds in the
 * response. Promo, Location and Media can then copy their values into the matching Common classes
 * through FillServerObject. The inner classes are non-static, so each instance is tied to an
 * enclosing GetFullPromoData_v44 object.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetFullPromoData_v44 extends BaseModel{

	protected int mType;

	/**
	 * Non-static inner class, so code outside this class must create it through an outer instance,
	 * as in result.new Promo(response); the outer parsing constructor does this implicitly.
	 */
	public class Promo extends BaseModel{

	
		protected int mType;
	
		public long PromoID_;
		public String Title_; 
		public boolean IsRead_;
		public int SmartDealStatusID_;
		public String Text_;
		public String PromotionDetails_; 
		public String PublicUrl_;
		public String PublicUrlTitle_;
		public boolean IsLimited_;
		public int RedemptionUsesLeft_;
		public int Likes_;
		public boolean HasRedemptionCode_;
		public boolean IsClipped_;
		public int Shares_;
		public float MelbeviaDollarsEarn_;
		public String Instructions_;
		public String ExpirationDate_;
		public String LastDateForUserRedemption_;
		public float Price_;
		public int PercentageOff_;
		public boolean IsPunchCard_; 
		public int AwardPunchesPerUser_; 
		public int RemainingPunchCount_; 
		public String LastPunchDate_;
		public boolean MultiAwardPunchCount_; 
		public boolean MultiPunchesPerVisit_; 
		public int PunchVisitDurationMin_;
		public int ImportTypeID_;
		public boolean IsPunchAwardUsed_;


		public Promo(){
		
			clear();
		
		}

		/**
		 * Starts from the defaults that clear() sets through this(), then overwrites each field
		 * whose property is found; a skipped property keeps its default, so an absent Title leaves
		 * Title_ as an empty string rather than null.
		 */
		public Promo(SoapObject aResponse){
		
			this();
					
			// Numbers are parsed from the property's text with the wrapper valueOf methods, which
			// throw NumberFormatException on non-numeric text; for example "12345" becomes a
			// PromoID_ of 12345.
			Object _prop = aResponse.getProperty("PromoID");
			if (_prop != null){
		
				this.PromoID_ = Long.valueOf(_prop.toString());
		
			}
		
			// Optional strings are read only when the element exists and its text is not
			// "anyType{}", which is how ksoap2 prints an empty or nil element; otherwise the
			// empty-string default from clear() stays.
			if (aResponse.hasProperty("Title"))
			{
				_prop = aResponse.getProperty("Title");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.Title_ = String.valueOf(_prop.toString());
		
				}
			}
		
			_prop = aResponse.getProperty("IsRead");
			if (_prop != null){
		
				// Boolean.valueOf yields true only for "true" in any letter case, so "True" gives
				// true, while "1" or any other text gives false.
				this.IsRead_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("SmartDealStatusID");
			if (_prop != null){
		
				this.SmartDealStatusID_ = Integer.valueOf(_prop.toString());
		
			}
		
			if (aResponse.hasProperty("Text"))
			{
				_prop = aResponse.getProperty("Text");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.Text_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("PromotionDetails"))
			{
				_prop = aResponse.getProperty("PromotionDetails");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.PromotionDetails_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("PublicUrl"))
			{
				_prop = aResponse.getProperty("PublicUrl");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.PublicUrl_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("PublicUrlTitle"))
			{
				_prop = aResponse.getProperty("PublicUrlTitle");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.PublicUrlTitle_ = String.valueOf(_prop.toString());
		
				}
			}
		
			_prop = aResponse.getProperty("IsLimited");
			if (_prop != null){
		
				this.IsLimited_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("RedemptionUsesLeft");
			if (_prop != null){
		
				this.RedemptionUsesLeft_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Likes");
			if (_prop != null){
		
				this.Likes_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("HasRedemptionCode");
			if (_prop != null){
		
				this.HasRedemptionCode_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("IsClipped");
			if (_prop != null){
		
				this.IsClipped_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Shares");
			if (_prop != null){
		
				this.Shares_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("MelbeviaDollarsEarn");
			if (_prop != null){
		
				// Float.valueOf parses decimal text, so "2.5" gives 2.5f; Price_ below is parsed
				// the same way.
				this.MelbeviaDollarsEarn_ = Float.valueOf(_prop.toString());
		
			}
		
			if (aResponse.hasProperty("Instructions"))
			{
				_prop = aResponse.getProperty("Instructions");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.Instructions_ = String.valueOf(_prop.toString());
		
				}
			}
		
			// Dates are kept as the raw response text; no date parsing or validation happens here.
			_prop = aResponse.getProperty("ExpirationDate");
			if (_prop != null){
		
				this.ExpirationDate_ = String.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("LastDateForUserRedemption");
			if (_prop != null){
		
				this.LastDateForUserRedemption_ = String.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Price");
			if (_prop != null){
		
				this.Price_ = Float.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("PercentageOff");
			if (_prop != null){
		
				this.PercentageOff_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("IsPunchCard");
			if (_prop != null){
		
				this.IsPunchCard_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("AwardPunchesPerUser");
			if (_prop != null){
		
				this.AwardPunchesPerUser_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("RemainingPunchCount");
			if (_prop != null){
		
				this.RemainingPunchCount_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("LastPunchDate");
			if (_prop != null){
		
				this.LastPunchDate_ = String.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("MultiAwardPunchCount");
			if (_prop != null){
		
				this.MultiAwardPunchCount_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("MultiPunchesPerVisit");
			if (_prop != null){
		
				this.MultiPunchesPerVisit_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("PunchVisitDurationMin");
			if (_prop != null){
		
				this.PunchVisitDurationMin_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("ImportTypeID");
			if (_prop != null){
		
				this.ImportTypeID_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("IsPunchAwardUsed");
			if (_prop != null){
		
				this.IsPunchAwardUsed_ = Boolean.valueOf(_prop.toString());
		
			}
		
		}


		/**
		 * Resets every field to zero, false or an empty string, so string fields start as ""
		 * rather than null before any response is applied.
		 */
		public void clear(){
		
			this.PromoID_ = 0;
			this.Title_ = "";
			this.IsRead_ = false;
			this.SmartDealStatusID_ = 0;
			this.Text_ = "";
			this.PromotionDetails_ = "";
			this.PublicUrl_ = "";
			this.PublicUrlTitle_ = "";
			this.IsLimited_ = false;
			this.RedemptionUsesLeft_ = 0;
			this.Likes_ = 0;
			this.HasRedemptionCode_ = false;
			this.IsClipped_ = false;
			this.Shares_ = 0;
			this.MelbeviaDollarsEarn_ = 0;
			this.Instructions_ = "";
			this.ExpirationDate_ = "";
			this.LastDateForUserRedemption_ = "";
			this.Price_ = 0;
			this.PercentageOff_ = 0;
			this.IsPunchCard_ = false;
			this.AwardPunchesPerUser_ = 0;
			this.RemainingPunchCount_ = 0;
			this.LastPunchDate_ = "";
			this.MultiAwardPunchCount_ = false;
			this.MultiPunchesPerVisit_ = false;
			this.PunchVisitDurationMin_ = 0;
			this.ImportTypeID_ = 0;
			this.IsPunchAwardUsed_ = false;
		
		}


		public void save() {
				
		}

		/**
		 * Copies all 29 fields one to one into the given Common.Promo, which must not be null;
		 * String fields end up referring to the same String objects.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject){
		
			serverObject.PromoID_ = this.PromoID_;
			serverObject.Title_ = this.Title_;
			serverObject.IsRead_ = this.IsRead_;
			serverObject.SmartDealStatusID_ = this.SmartDealStatusID_;
			serverObject.Text_ = this.Text_;
			serverObject.PromotionDetails_ = this.PromotionDetails_;
			serverObject.PublicUrl_ = this.PublicUrl_;
			serverObject.PublicUrlTitle_ = this.PublicUrlTitle_;
			serverObject.IsLimited_ = this.IsLimited_;
			serverObject.RedemptionUsesLeft_ = this.RedemptionUsesLeft_;
			serverObject.Likes_ = this.Likes_;
			serverObject.HasRedemptionCode_ = this.HasRedemptionCode_;
			serverObject.IsClipped_ = this.IsClipped_;
			serverObject.Shares_ = this.Shares_;
			serverObject.MelbeviaDollarsEarn_ = this.MelbeviaDollarsEarn_;
			serverObject.Instructions_ = this.Instructions_;
			serverObject.ExpirationDate_ = this.ExpirationDate_;
			serverObject.LastDateForUserRedemption_ = this.LastDateForUserRedemption_;
			serverObject.Price_ = this.Price_;
			serverObject.PercentageOff_ = this.PercentageOff_;
			serverObject.IsPunchCard_ = this.IsPunchCard_;
			serverObject.AwardPunchesPerUser_ = this.AwardPunchesPerUser_;
			serverObject.RemainingPunchCount_ = this.RemainingPunchCount_;
			serverObject.LastPunchDate_ = this.LastPunchDate_;
			serverObject.MultiAwardPunchCount_ = this.MultiAwardPunchCount_;
			serverObject.MultiPunchesPerVisit_ = this.MultiPunchesPerVisit_;
			serverObject.PunchVisitDurationMin_ = this.PunchVisitDurationMin_;
			serverObject.ImportTypeID_ = this.ImportTypeID_;
			serverObject.IsPunchAwardUsed_ = this.IsPunchAwardUsed_;
		
		}

	
	}
	/**
	 * Stays null until a ThePromo element is parsed, because clear() resets an existing Promo but
	 * never creates one.
	 */
	public Promo ThePromo_;
	
	/**
	 * Same parsing pattern as Promo, applied to the location's name, coordinates, subscription
	 * flag and address fields.
	 */
	public class Location extends BaseModel{

	
		protected int mType;
	
		public String LocationName_;
		public float Longitude_;
		public float Latitude_;
		public int PrimaryCategoryID_;
		public boolean IsSubscribed_;
		public String UserLocationID_;
		public String Address_;
		public String MobileNumber_;
		public String City_;
		public String StateCode_;
		public String Zip_PostalCode_;
		public String WebSite_;
		public boolean ShowAddress_;


		public Location(){
		
			clear();
		
		}

		/**
		 * Coordinates go through Float.valueOf, so "-37.81" becomes -37.81f, stored at float
		 * precision.
		 */
		public Location(SoapObject aResponse){
		
			this();
					
			if (aResponse.hasProperty("LocationName"))
			{
				Object _prop = aResponse.getProperty("LocationName");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.LocationName_ = String.valueOf(_prop.toString());
		
				}
			}
		
			Object _prop = aResponse.getProperty("Longitude");
			if (_prop != null){
		
				this.Longitude_ = Float.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Latitude");
			if (_prop != null){
		
				this.Latitude_ = Float.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("PrimaryCategoryID");
			if (_prop != null){
		
				this.PrimaryCategoryID_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("IsSubscribed");
			if (_prop != null){
		
				this.IsSubscribed_ = Boolean.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("UserLocationID");
			if (_prop != null){
		
				this.UserLocationID_ = String.valueOf(_prop.toString());
		
			}
		
			if (aResponse.hasProperty("Address"))
			{
				_prop = aResponse.getProperty("Address");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.Address_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("MobileNumber"))
			{
				_prop = aResponse.getProperty("MobileNumber");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.MobileNumber_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("City"))
			{
				_prop = aResponse.getProperty("City");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.City_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("StateCode"))
			{
				_prop = aResponse.getProperty("StateCode");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.StateCode_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("Zip_PostalCode"))
			{
				_prop = aResponse.getProperty("Zip_PostalCode");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.Zip_PostalCode_ = String.valueOf(_prop.toString());
		
				}
			}
		
			if (aResponse.hasProperty("WebSite"))
			{
				_prop = aResponse.getProperty("WebSite");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.WebSite_ = String.valueOf(_prop.toString());
		
				}
			}
		
			_prop = aResponse.getProperty("ShowAddress");
			if (_prop != null){
		
				this.ShowAddress_ = Boolean.valueOf(_prop.toString());
		
			}
		
		}


		public void clear(){
		
			this.LocationName_ = "";
			this.Longitude_ = 0;
			this.Latitude_ = 0;
			this.PrimaryCategoryID_ = 0;
			this.IsSubscribed_ = false;
			this.UserLocationID_ = "";
			this.Address_ = "";
			this.MobileNumber_ = "";
			this.City_ = "";
			this.StateCode_ = "";
			this.Zip_PostalCode_ = "";
			this.WebSite_ = "";
			this.ShowAddress_ = false;
		
		}


		public void save() {
				
		}

		/**
		 * Copies all 13 fields into the given Common.Location, which must not be null.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject){
		
			serverObject.LocationName_ = this.LocationName_;
			serverObject.Longitude_ = this.Longitude_;
			serverObject.Latitude_ = this.Latitude_;
			serverObject.PrimaryCategoryID_ = this.PrimaryCategoryID_;
			serverObject.IsSubscribed_ = this.IsSubscribed_;
			serverObject.UserLocationID_ = this.UserLocationID_;
			serverObject.Address_ = this.Address_;
			serverObject.MobileNumber_ = this.MobileNumber_;
			serverObject.City_ = this.City_;
			serverObject.StateCode_ = this.StateCode_;
			serverObject.Zip_PostalCode_ = this.Zip_PostalCode_;
			serverObject.WebSite_ = this.WebSite_;
			serverObject.ShowAddress_ = this.ShowAddress_;
		
		}

	
	}
	public Location TheLocation_;
	/**
	 * Field initializers run before the constructor body, so this null is replaced by the empty
	 * array that clear() assigns; after construction, callers can read Mediae_.length without a
	 * null check.
	 */
	public Media[] Mediae_ = null;
	
	public class Media extends BaseModel{

	
		protected int mType;
	
		public String Path_;
		public int MediaType_; 
		public long PromoID_;


		public Media(){
		
			clear();
		
		}

		/**
		 * Path is read as an optional string, while MediaType and PromoID are parsed as numbers;
		 * PromoID uses Long.valueOf, so a value above the int range such as "3000000000" is kept
		 * intact.
		 */
		public Media(SoapObject aResponse){
		
			this();
					
			if (aResponse.hasProperty("Path"))
			{
				Object _prop = aResponse.getProperty("Path");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.Path_ = String.valueOf(_prop.toString());
		
				}
			}
		
			Object _prop = aResponse.getProperty("MediaType");
			if (_prop != null){
		
				this.MediaType_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("PromoID");
			if (_prop != null){
		
				this.PromoID_ = Long.valueOf(_prop.toString());
		
			}
		
		}


		public void clear(){
		
			this.Path_ = "";
			this.MediaType_ = 0;
			this.PromoID_ = 0;
		
		}


		public void save() {
				
		}

		/**
		 * Copies the three fields into the given Common.Media, which must not be null.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject){
		
			serverObject.Path_ = this.Path_;
			serverObject.MediaType_ = this.MediaType_;
			serverObject.PromoID_ = this.PromoID_;
		
		}

	
	}
	public boolean IsPromoExpired_;	
	public int EmployeeQRs_URLsToDealsID_;	

	public GetFullPromoData_v44(){
	
		clear();
	
	}

	/**
	 * Runs this() first so clear() sets the defaults, then parses the nested elements; each nested
	 * value is cast to SoapObject, so a primitive value at that element throws ClassCastException.
	 */
	public GetFullPromoData_v44(SoapObject aResponse){
	
		this();
				
		if (aResponse.hasProperty("ThePromo"))
		{
			Object _prop = aResponse.getProperty("ThePromo");
			this.ThePromo_ = new Promo((SoapObject)_prop); 
		}
	
		if (aResponse.hasProperty("TheLocation"))
		{
			Object _prop = aResponse.getProperty("TheLocation");
			this.TheLocation_ = new Location((SoapObject)_prop); 
		}
	
		if (aResponse.hasProperty("Mediae"))
		{
			// Each child of the Mediae element becomes one Media in the same index order; three
			// children give an array of length 3, and an element with no children gives an empty
			// array.
			Object _prop = aResponse.getProperty("Mediae"); 
			int _count = ((SoapObject)_prop).getPropertyCount();
			this.Mediae_ = new Media[_count];
			for (int i = 0; i < _count; i++){
		
				Mediae_[i] = new Media((SoapObject)((SoapObject)_prop).getProperty(i));
		
			}
		}
	
		// Top-level values are read after the nested objects; a null property leaves
		// IsPromoExpired_ at its false default.
		Object _prop = aResponse.getProperty("IsPromoExpired");
		if (_prop != null){
		
			this.IsPromoExpired_ = Boolean.valueOf(_prop.toString());
		
		}
	
		// Parsed as an int, so text outside the int range or non-numeric text throws
		// NumberFormatException.
		_prop = aResponse.getProperty("EmployeeQRs_URLsToDealsID");
		if (_prop != null){
		
			this.EmployeeQRs_URLsToDealsID_ = Integer.valueOf(_prop.toString());
		
		}
	
	}


	/**
	 * On the no-arg path, ThePromo_ and TheLocation_ are still null, so the guards skip them and
	 * they stay null. On a later call, the existing Promo and Location are reset in place rather
	 * than replaced, while the media entries are dropped and replaced by an empty array.
	 */
	public void clear(){
	
		if (ThePromo_ != null){
	
			ThePromo_.clear();
	
		}
		if (TheLocation_ != null){
	
			TheLocation_.clear();
	
		}
		this.Mediae_ = new Media[0];
		this.IsPromoExpired_ = false;
		this.EmployeeQRs_URLsToDealsID_ = 0;
	
	}


	public void save() {
			
	}

	
}
