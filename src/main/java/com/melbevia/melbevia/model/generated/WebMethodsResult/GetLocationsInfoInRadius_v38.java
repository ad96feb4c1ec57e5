/*
 * Turns a ksoap2 SoapObject response into plain Java objects. The outer constructor reads the
 * Locations and Promos containers, builds one inner Location or Promo for each child, then reads
 * the HasMore flag. Every constructor calls clear() first, so a property the response lacks keeps
 * a default: an empty string, zero, false or an empty array. Each inner class reads its own child
 * SoapObject field by field, and FillServerObject can copy those fields onto the Common type of
 * the same name. The inner classes are non-static, so each instance is tied to an outer result
 * object.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetLocationsInfoInRadius_v38 extends BaseModel
{
	protected int mType;

	/**
	 * As a non-static inner class, code outside needs an outer instance to create one (outer.new
	 * Location()); the outer constructor supplies this implicitly.
	 */
	public class Location extends BaseModel
	{
			protected int mType;
			public int PrimaryCategoryID_;	
			public String LocationName_;	
			public String UserLocationID_;	
			public float Longitude_;	
			public float Latitude_;	
			public int CategoryID_;	
			public int PromosCount_;	
			public int Followers_;	
			public int Likes_;	
			public int SmartDealStatusID_;	
			public boolean HasBusinessDetails_;	
			public String VideoURL_;	
			public String BusinessDetailsText_;	

			// Constructor
			public Location() 
			{
				clear();
			}

			/**
			 * Unguarded fields are read directly. LocationName, VideoURL and BusinessDetailsText
			 * are taken only when the property exists and its text is not "anyType{}", so an empty
			 * element leaves them as the "" set by clear().
			 */
			public Location(SoapObject aResponse) 
			{
				clear();
				
				Object _prop;
				
				_prop = aResponse.getProperty("PrimaryCategoryID");
				// Integer.valueOf parses the element text, so "7" gives 7. Non-numeric text,
				// including "", throws NumberFormatException and aborts the whole constructor.
				if (_prop != null) PrimaryCategoryID_ =  Integer.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("LocationName"))
				{
					_prop = aResponse.getProperty("LocationName");
					if (_prop != null && !_prop.toString().equals("anyType{}")) LocationName_ =  String.valueOf(_prop.toString());
				}
				
				_prop = aResponse.getProperty("UserLocationID");
				if (_prop != null) UserLocationID_ =  String.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Longitude");
				// Float keeps about seven significant digits, so "144.963058" is stored rounded to
				// roughly 144.96306f.
				if (_prop != null) Longitude_ =  Float.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Latitude");
				if (_prop != null) Latitude_ =  Float.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("CategoryID");
				if (_prop != null) CategoryID_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("PromosCount");
				if (_prop != null) PromosCount_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Followers");
				if (_prop != null) Followers_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("Likes");
				if (_prop != null) Likes_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("SmartDealStatusID");
				if (_prop != null) SmartDealStatusID_ =  Integer.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("HasBusinessDetails");
				// Boolean.valueOf is true only for "true" in any letter case: "True" gives true,
				// while "1" or "yes" give false.
				if (_prop != null) HasBusinessDetails_ =  Boolean.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("VideoURL"))
				{
					_prop = aResponse.getProperty("VideoURL");
					if (_prop != null && !_prop.toString().equals("anyType{}")) VideoURL_ =  String.valueOf(_prop.toString());
				}
				
				if (aResponse.hasProperty("BusinessDetailsText"))
				{
					_prop = aResponse.getProperty("BusinessDetailsText");
					if (_prop != null && !_prop.toString().equals("anyType{}")) BusinessDetailsText_ =  String.valueOf(_prop.toString());
				}
				
			}

			// Empty all fields
			public void clear()
			{
				// Shared by the no-arg constructor and the parsing constructor. Strings start as
				// "" rather than null, and numbers start at 0.
				PrimaryCategoryID_ = 0;
				LocationName_ = "";
				UserLocationID_ = "";
				Longitude_ = 0.0F;
				Latitude_ = 0.0F;
				CategoryID_ = 0;
				PromosCount_ = 0;
				Followers_ = 0;
				Likes_ = 0;
				SmartDealStatusID_ = 0;
				HasBusinessDetails_ = false;
				VideoURL_ = "";
				BusinessDetailsText_ = "";
			}
			
			public void save()
			{

			}
			/**
			 * Copies all thirteen parsed fields onto a target that the caller supplies. String
			 * fields are assigned by reference, not duplicated.
			 */
			public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject) {
				serverObject.PrimaryCategoryID_ = PrimaryCategoryID_;
				serverObject.LocationName_ = LocationName_;
				serverObject.UserLocationID_ = UserLocationID_;
				serverObject.Longitude_ = Longitude_;
				serverObject.Latitude_ = Latitude_;
				serverObject.CategoryID_ = CategoryID_;
				serverObject.PromosCount_ = PromosCount_;
				serverObject.Followers_ = Followers_;
				serverObject.Likes_ = Likes_;
				serverObject.SmartDealStatusID_ = SmartDealStatusID_;
				serverObject.HasBusinessDetails_ = HasBusinessDetails_;
				serverObject.VideoURL_ = VideoURL_;
				serverObject.BusinessDetailsText_ = BusinessDetailsText_;

			}
	}

	/**
	 * The null initializer is always overwritten, because both constructors call clear(). A
	 * response without Locations therefore yields an array of length 0, not null.
	 */
	public Location[] Locations_ = null;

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
			 * Same pattern as Location: only Title is guarded and checked against "anyType{}".
			 * PromoID is parsed as a long, so ids above Integer.MAX_VALUE still fit.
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
	public GetLocationsInfoInRadius_v38() 
	{
		clear();
	}

	/**
	 * Steps run in order: clear(), then Locations, Promos and HasMore. Children keep their element
	 * order; for example, a Locations element with 3 children gives Locations_ of length 3, with
	 * index 0 built from the first child.
	 */
	public GetLocationsInfoInRadius_v38(SoapObject aResponse) 
	{
		clear();
		
		Object _prop;
		
		if (aResponse.hasProperty("Locations"))
		{
			_prop = aResponse.getProperty("Locations");
			// Both the container and each child are cast to SoapObject, so a child that is a plain
			// value rather than a complex element throws ClassCastException.
			int count = ((SoapObject)_prop).getPropertyCount();
			Locations_ = new Location[count];
			for (int i=0; i< count; i++)			
				Locations_[i] = new Location((SoapObject)((SoapObject)_prop).getProperty(i));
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
		// Each call assigns new empty arrays, so clearing a reused result does not change an array
		// a caller already holds.
		Locations_ = new Location[0];
		Promos_ = new Promo[0];
		HasMore_ = false;
	}
	
	public void save()
	{

	}
}
