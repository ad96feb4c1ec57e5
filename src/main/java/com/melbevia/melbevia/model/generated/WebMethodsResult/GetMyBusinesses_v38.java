/*
 * Parses a ksoap2 SoapObject into arrays of inner Location and Promo objects plus a HasMore flag.
 * The outer constructor clears state, then reads BusinessLocations, then Promos, then HasMore,
 * turning each container child into one inner object in element order. The Location here adds
 * PrimaryCategoryID and HasBusinessDetails to the basic place fields, and FillServerObject copies
 * every one of its fields onto a Common.Location. Promo is read the same way and copied onto a
 * Common.Promo. Each constructor calls clear() first, so missing properties leave "", 0, false or
 * empty arrays.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetMyBusinesses_v38 extends BaseModel
{
	protected int mType;

	/**
	 * Non-static inner class, so each instance holds a reference to the GetMyBusinesses_v38 object
	 * that built it.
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
			public int PrimaryCategoryID_;	
			public boolean HasBusinessDetails_;	

			// Constructor
			public Location() 
			{
				clear();
			}

			/**
			 * Only LocationName is guarded and filtered for "anyType{}". The numeric and boolean
			 * fields are parsed directly, so bad numeric text throws NumberFormatException.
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
				
				_prop = aResponse.getProperty("PrimaryCategoryID");
				if (_prop != null) PrimaryCategoryID_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("HasBusinessDetails");
				// Boolean.valueOf yields true only for "true" in any letter case; any other text
				// gives false.
				if (_prop != null) HasBusinessDetails_ =  Boolean.valueOf(_prop.toString());
				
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
				PrimaryCategoryID_ = 0;
				HasBusinessDetails_ = false;
			}
			
			public void save()
			{

			}
			/**
			 * Copies all ten fields, including PrimaryCategoryID_ and HasBusinessDetails_, onto
			 * the supplied target.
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
				serverObject.PrimaryCategoryID_ = PrimaryCategoryID_;
				serverObject.HasBusinessDetails_ = HasBusinessDetails_;

			}
	}

	/**
	 * Starts as null, but clear() in both constructors replaces it with an empty array.
	 */
	public Location[] BusinessLocations_ = null;

	public class Promo extends BaseModel
	{
			protected int mType;
			public String UserLocationID_;	
			public String Title_;	
			public long PromoID_;	
			public float Price_;	
			public int PercentageOff_;	
			public float MelbeviaDollarsEarn_;	

			// Constructor
			public Promo() 
			{
				clear();
			}

			/**
			 * Title is taken only when present and not "anyType{}". PromoID is read as a long, and
			 * Price and MelbeviaDollarsEarn are read as floats, so "9.99" is stored as the nearest
			 * float value.
			 */
			public Promo(SoapObject aResponse) 
			{
				clear();
				
				Object _prop;
				
				_prop = aResponse.getProperty("UserLocationID");
				if (_prop != null) UserLocationID_ =  String.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("Title"))
				{
					_prop = aResponse.getProperty("Title");
					if (_prop != null && !_prop.toString().equals("anyType{}")) Title_ =  String.valueOf(_prop.toString());
				}
				
				_prop = aResponse.getProperty("PromoID");
				if (_prop != null) PromoID_ =  Long.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Price");
				if (_prop != null) Price_ =  Float.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("PercentageOff");
				if (_prop != null) PercentageOff_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("MelbeviaDollarsEarn");
				if (_prop != null) MelbeviaDollarsEarn_ =  Float.valueOf(_prop.toString());
				
			}

			// Empty all fields
			public void clear()
			{
				UserLocationID_ = "";
				Title_ = "";
				PromoID_ = 0;
				Price_ = 0.0F;
				PercentageOff_ = 0;
				MelbeviaDollarsEarn_ = 0.0F;
			}
			
			public void save()
			{

			}
			/**
			 * Copies all six fields onto the caller's Common.Promo; strings are shared by
			 * reference.
			 */
			public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject) {
				serverObject.UserLocationID_ = UserLocationID_;
				serverObject.Title_ = Title_;
				serverObject.PromoID_ = PromoID_;
				serverObject.Price_ = Price_;
				serverObject.PercentageOff_ = PercentageOff_;
				serverObject.MelbeviaDollarsEarn_ = MelbeviaDollarsEarn_;

			}
	}

	public Promo[] Promos_ = null;
	public boolean HasMore_;	


	// Constructor
	public GetMyBusinesses_v38() 
	{
		clear();
	}

	/**
	 * Each container is optional. If Promos is missing, Promos_ stays the empty array from clear()
	 * while BusinessLocations_ can still be filled.
	 */
	public GetMyBusinesses_v38(SoapObject aResponse) 
	{
		clear();
		
		Object _prop;
		
		if (aResponse.hasProperty("BusinessLocations"))
		{
			_prop = aResponse.getProperty("BusinessLocations");
			// The cast assumes the container and each of its children are SoapObjects; a
			// plain-value child throws ClassCastException.
			int count = ((SoapObject)_prop).getPropertyCount();
			BusinessLocations_ = new Location[count];
			for (int i=0; i< count; i++)			
				BusinessLocations_[i] = new Location((SoapObject)((SoapObject)_prop).getProperty(i));
		}
		if (aResponse.hasProperty("Promos"))
		{
			_prop = aResponse.getProperty("Promos");
			int count = ((SoapObject)_prop).getPropertyCount();
			Promos_ = new Promo[count];
			for (int i=0; i< count; i++)			
				Promos_[i] = new Promo((SoapObject)((SoapObject)_prop).getProperty(i));
		}
		_prop = aResponse.getProperty("HasMore");
		if (_prop != null) HasMore_ =  Boolean.valueOf(_prop.toString());
		
	}

	// Empty all fields
	public void clear()
	{
		// New empty arrays are assigned, so arrays a caller already holds are left untouched.
		BusinessLocations_ = new Location[0];
		Promos_ = new Promo[0];
		HasMore_ = false;
	}
	
	public void save()
	{

	}
}
