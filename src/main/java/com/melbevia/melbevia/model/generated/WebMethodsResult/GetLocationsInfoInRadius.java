/*
 * Turns a ksoap2 SoapObject response into an array of location summaries plus a HasMore flag. The
 * outer constructor builds one inner Location per child of the Locations element, each starting
 * from the defaults set by clear(). Each Location parses its own name, coordinates, counters and
 * last-promo values, and FillServerObject copies part of them into Common.Location.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetLocationsInfoInRadius extends BaseModel{

	protected int mType;

	/**
	 * Non-static inner class, so code outside this class must create it through an outer instance;
	 * it follows the same defaults-then-overwrite parsing as the other generated models.
	 */
	public class Location extends BaseModel{

	
		protected int mType;
	
		public String LocationName_;
		public String UserLocationID_;
		public float Longitude_;
		public float Latitude_;
		public int CategoryID_; 
		public int PromosCount_;
		public int Followers_; 
		public int Likes_;
		public int SmartDealStatusID_;
		public String LastPromoTitle_; 
		public long LastPormoID_;
		public float LastPromoPrice_;
		public int LastPromoPercentageOff_;
		public float LastPromoMelbeviaDollarsEarn_;


		public Location(){
		
			clear();
		
		}

		public Location(SoapObject aResponse){
		
			this();
					
			if (aResponse.hasProperty("LocationName"))
			{
				Object _prop = aResponse.getProperty("LocationName");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.LocationName_ = String.valueOf(_prop.toString());
		
				}
			}
		
			Object _prop = aResponse.getProperty("UserLocationID");
			if (_prop != null){
		
				this.UserLocationID_ = String.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Longitude");
			if (_prop != null){
		
				this.Longitude_ = Float.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Latitude");
			if (_prop != null){
		
				this.Latitude_ = Float.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("CategoryID");
			if (_prop != null){
		
				this.CategoryID_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("PromosCount");
			if (_prop != null){
		
				this.PromosCount_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Followers");
			if (_prop != null){
		
				this.Followers_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("Likes");
			if (_prop != null){
		
				this.Likes_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("SmartDealStatusID");
			if (_prop != null){
		
				this.SmartDealStatusID_ = Integer.valueOf(_prop.toString());
		
			}
		
			if (aResponse.hasProperty("LastPromoTitle"))
			{
				_prop = aResponse.getProperty("LastPromoTitle");
				if (_prop != null && !_prop.toString().equals("anyType{}")){
		
					this.LastPromoTitle_ = String.valueOf(_prop.toString());
		
				}
			}
		
			// Parsed as a long, so "42" gives 42L, and IDs above the int range are kept intact.
			_prop = aResponse.getProperty("LastPormoID");
			if (_prop != null){
		
				this.LastPormoID_ = Long.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("LastPromoPrice");
			if (_prop != null){
		
				this.LastPromoPrice_ = Float.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("LastPromoPercentageOff");
			if (_prop != null){
		
				this.LastPromoPercentageOff_ = Integer.valueOf(_prop.toString());
		
			}
		
			_prop = aResponse.getProperty("LastPromoMelbeviaDollarsEarn");
			if (_prop != null){
		
				this.LastPromoMelbeviaDollarsEarn_ = Float.valueOf(_prop.toString());
		
			}
		
		}


		public void clear(){
		
			this.LocationName_ = "";
			this.UserLocationID_ = "";
			this.Longitude_ = 0;
			this.Latitude_ = 0;
			this.CategoryID_ = 0;
			this.PromosCount_ = 0;
			this.Followers_ = 0;
			this.Likes_ = 0;
			this.SmartDealStatusID_ = 0;
			this.LastPromoTitle_ = "";
			this.LastPormoID_ = 0;
			this.LastPromoPrice_ = 0;
			this.LastPromoPercentageOff_ = 0;
			this.LastPromoMelbeviaDollarsEarn_ = 0;
		
		}


		public void save() {
				
		}

		/**
		 * Copies only the first nine fields into the given Common.Location; LastPromoTitle_,
		 * LastPormoID_, LastPromoPrice_, LastPromoPercentageOff_ and LastPromoMelbeviaDollarsEarn_
		 * are not transferred.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject){
		
			serverObject.LocationName_ = this.LocationName_;
			serverObject.UserLocationID_ = this.UserLocationID_;
			serverObject.Longitude_ = this.Longitude_;
			serverObject.Latitude_ = this.Latitude_;
			serverObject.CategoryID_ = this.CategoryID_;
			serverObject.PromosCount_ = this.PromosCount_;
			serverObject.Followers_ = this.Followers_;
			serverObject.Likes_ = this.Likes_;
			serverObject.SmartDealStatusID_ = this.SmartDealStatusID_;
		
		}

	
	}
	/**
	 * The null initializer is overwritten by the empty array from clear() during construction, so
	 * Locations_ is an array once any constructor returns.
	 */
	public Location[] Locations_ = null;	
	public boolean HasMore_;	

	public GetLocationsInfoInRadius(){
	
		clear();
	
	}

	public GetLocationsInfoInRadius(SoapObject aResponse){
	
		this();
				
		// Each child of Locations becomes one Location in index order; for example, five children
		// give Locations_.length of 5, and each child is cast to SoapObject before parsing.
		if (aResponse.hasProperty("Locations"))
		{
			Object _prop = aResponse.getProperty("Locations"); 
			int _count = ((SoapObject)_prop).getPropertyCount();
			this.Locations_ = new Location[_count];
			for (int i = 0; i < _count; i++){
		
				Locations_[i] = new Location((SoapObject)((SoapObject)_prop).getProperty(i));
		
			}
		}
	
		Object _prop = aResponse.getProperty("HasMore");
		if (_prop != null){
		
			this.HasMore_ = Boolean.valueOf(_prop.toString());
		
		}
	
	}


	/**
	 * Drops any parsed locations by assigning a fresh empty array and sets HasMore_ back to false.
	 */
	public void clear(){
	
		this.Locations_ = new Location[0];
		this.HasMore_ = false;
	
	}


	public void save() {
			
	}

	
}
