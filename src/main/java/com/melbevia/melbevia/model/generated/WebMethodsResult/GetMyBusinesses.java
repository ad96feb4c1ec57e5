/*
 * Parses a ksoap2 SoapObject into a list of inner Location objects plus a HasMore flag. clear()
 * runs first in each constructor, so absent properties keep empty or zero defaults and
 * BusinessLocations_ is an empty array rather than null. Each child of the BusinessLocations
 * container becomes one Location, built in element order. A Location carries basic place data plus
 * details of a last promo, and FillServerObject copies part of it onto a Common.Location.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetMyBusinesses extends BaseModel
{
	protected int mType;

	/**
	 * Non-static inner class; the outer constructor creates each instance through its implicit
	 * outer reference.
	 */
	public class Location extends BaseModel
	{
			protected int mType;
			public String UserLocationID_;	
			public String LocationName_;	
			public int CategoryID_;	
			public float Longitude_;	
			public float Latitude_;	
			public int UnreadPromosCount_;	
			public int PromosCount_;	
			public int SmartDealStatusID_;	
			public String LastPromoTitle_;	
			public long LastPormoID_;	
			public float LastPromoPrice_;	
			public int LastPromoPercentageOff_;	
			public float LastPromoMelbeviaDollarsEarn_;	

			// Constructor
			public Location() 
			{
				clear();
			}

			/**
			 * Only LocationName and LastPromoTitle are guarded and filtered for "anyType{}"; the
			 * remaining fields are read directly. LastPormoID is parsed with Long.valueOf, so it
			 * can exceed the int range.
			 */
			public Location(SoapObject aResponse) 
			{
				clear();
				
				Object _prop;
				
				_prop = aResponse.getProperty("UserLocationID");
				if (_prop != null) UserLocationID_ =  String.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("LocationName"))
				{
					_prop = aResponse.getProperty("LocationName");
					if (_prop != null && !_prop.toString().equals("anyType{}")) LocationName_ =  String.valueOf(_prop.toString());
				}
				
				_prop = aResponse.getProperty("CategoryID");
				if (_prop != null) CategoryID_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Longitude");
				if (_prop != null) Longitude_ =  Float.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Latitude");
				if (_prop != null) Latitude_ =  Float.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("UnreadPromosCount");
				if (_prop != null) UnreadPromosCount_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("PromosCount");
				if (_prop != null) PromosCount_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("SmartDealStatusID");
				if (_prop != null) SmartDealStatusID_ =  Integer.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("LastPromoTitle"))
				{
					_prop = aResponse.getProperty("LastPromoTitle");
					if (_prop != null && !_prop.toString().equals("anyType{}")) LastPromoTitle_ =  String.valueOf(_prop.toString());
				}
				
				_prop = aResponse.getProperty("LastPormoID");
				if (_prop != null) LastPormoID_ =  Long.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("LastPromoPrice");
				if (_prop != null) LastPromoPrice_ =  Float.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("LastPromoPercentageOff");
				if (_prop != null) LastPromoPercentageOff_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("LastPromoMelbeviaDollarsEarn");
				if (_prop != null) LastPromoMelbeviaDollarsEarn_ =  Float.valueOf(_prop.toString());
				
			}

			// Empty all fields
			public void clear()
			{
				UserLocationID_ = "";
				LocationName_ = "";
				CategoryID_ = 0;
				Longitude_ = 0.0F;
				Latitude_ = 0.0F;
				UnreadPromosCount_ = 0;
				PromosCount_ = 0;
				SmartDealStatusID_ = 0;
				LastPromoTitle_ = "";
				LastPormoID_ = 0;
				LastPromoPrice_ = 0.0F;
				LastPromoPercentageOff_ = 0;
				LastPromoMelbeviaDollarsEarn_ = 0.0F;
			}
			
			public void save()
			{

			}
			/**
			 * Copies only the first eight fields, through SmartDealStatusID_. The five LastPromo
			 * and LastPormo fields stay on this object and are not written to the target.
			 */
			public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject) {
				serverObject.UserLocationID_ = UserLocationID_;
				serverObject.LocationName_ = LocationName_;
				serverObject.CategoryID_ = CategoryID_;
				serverObject.Longitude_ = Longitude_;
				serverObject.Latitude_ = Latitude_;
				serverObject.UnreadPromosCount_ = UnreadPromosCount_;
				serverObject.PromosCount_ = PromosCount_;
				serverObject.SmartDealStatusID_ = SmartDealStatusID_;

			}
	}

	/**
	 * Never null after construction, because clear() replaces the initializer's null with an empty
	 * array before any parsing.
	 */
	public Location[] BusinessLocations_ = null;
	public boolean HasMore_;	


	// Constructor
	public GetMyBusinesses() 
	{
		clear();
	}

	public GetMyBusinesses(SoapObject aResponse) 
	{
		clear();
		
		Object _prop;
		
		// When BusinessLocations is absent, the empty array from clear() remains. When it is
		// present with 2 children, the array gets length 2 in element order.
		if (aResponse.hasProperty("BusinessLocations"))
		{
			_prop = aResponse.getProperty("BusinessLocations");
			int count = ((SoapObject)_prop).getPropertyCount();
			BusinessLocations_ = new Location[count];
			for (int i=0; i< count; i++)			
				BusinessLocations_[i] = new Location((SoapObject)((SoapObject)_prop).getProperty(i));
		}
		// HasMore_ stays false unless the element text is "true", ignoring letter case.
		_prop = aResponse.getProperty("HasMore");
		if (_prop != null) HasMore_ =  Boolean.valueOf(_prop.toString());
		
	}

	// Empty all fields
	public void clear()
	{
		BusinessLocations_ = new Location[0];
		HasMore_ = false;
	}
	
	public void save()
	{

	}
}
