/*
 * Turns a SOAP response into a list of locations plus a HasMore flag. The constructor clears
 * first, builds one inner Location per child of Locations in order, then reads HasMore. Each
 * Location parses a name, coordinates, category IDs, PID, an address and ShowAddress, and keeps
 * its cleared defaults for optional strings that are absent. FillServerObject copies these fields
 * onto a Common.Location.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGCLocationsInRadius extends BaseModel
{
	protected int mType;
		
	public GetUGCLocationsInRadius()
	{
		clear();
	}

	public GetUGCLocationsInRadius(SoapObject aResponse)
	{
		clear();
		
		if(aResponse.hasProperty("Locations"))
		{
			Object _prop = aResponse.getProperty("Locations");
			// Zero children gives an empty array, the same result as when Locations is missing
			// altogether.
			int _size = ((SoapObject)_prop).getPropertyCount();

			Locations_ = new Location[_size];
			for(int i = 0; i < _size; ++i)
			{
				Locations_[i] = new Location((SoapObject)((SoapObject)_prop).getProperty(i));
			}
		}
		// HasMore is read whether or not Locations was present. Any text other than "true", in any
		// letter case, becomes false.
		Object _prop = aResponse.getProperty("HasMore");

			if(_prop != null)
			{
				HasMore_ =  Boolean.valueOf(_prop.toString());;			
			}
		
	}
	
	public void clear()
	{
		Locations_ = new Location[0];	
		HasMore_ = false;
	}
	public void save()
	{
		
	}
	
	public Location[] Locations_ = null;
	public boolean HasMore_;
	
	/**
	 * This Location is separate from the Location classes in the other result types. As a
	 * non-static inner class, it needs an enclosing instance.
	 */
	public class Location extends BaseModel
	{
		protected int mType;
			
		public Location()
		{
			clear();
		}

		public Location(SoapObject aResponse)
		{
			clear();
			
			// Only LocationName and Address are checked for presence and anyType{}. The numeric
			// and boolean fields are read without a check.
			if(aResponse.hasProperty("LocationName"))
			{
				Object _prop = aResponse.getProperty("LocationName");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					LocationName_ =  String.valueOf(_prop.toString());;
				}
			}
			Object _prop = aResponse.getProperty("Longitude");

			if(_prop != null)
			{
				// A float keeps about seven significant digits, so precision beyond that is lost.
				Longitude_ =  Float.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("Latitude");

			if(_prop != null)
			{
				Latitude_ =  Float.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("CategoryID");

			if(_prop != null)
			{
				CategoryID_ =  Integer.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("PID");

			if(_prop != null)
			{
				// PID is parsed as a long, so IDs above int range, such as 3000000000, are
				// accepted.
				PID_ =  Long.valueOf(_prop.toString());;			
			}
			if(aResponse.hasProperty("Address"))
			{
				_prop = aResponse.getProperty("Address");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Address_ =  String.valueOf(_prop.toString());;
				}
			}
			_prop = aResponse.getProperty("PrimaryCategoryID");

			if(_prop != null)
			{
				PrimaryCategoryID_ =  Integer.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("ShowAddress");

			if(_prop != null)
			{
				ShowAddress_ =  Boolean.valueOf(_prop.toString());;			
			}
			
		}
		
		public void clear()
		{
			LocationName_ = "";
			Longitude_ = 0;
			Latitude_ = 0;
			CategoryID_ = 0;
			PID_ = 0;
			Address_ = "";
			PrimaryCategoryID_ = 0;
			ShowAddress_ = false;
		}
		public void save()
		{
			
		}
		
	/**
	 * Copies all eight fields onto the given Common.Location, overwriting its values.
	 */
	public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location aServerObject)
	{
		aServerObject.LocationName_ = LocationName_;
		aServerObject.Longitude_ = Longitude_;
		aServerObject.Latitude_ = Latitude_;
		aServerObject.CategoryID_ = CategoryID_;
		aServerObject.PID_ = PID_;
		aServerObject.Address_ = Address_;
		aServerObject.PrimaryCategoryID_ = PrimaryCategoryID_;
		aServerObject.ShowAddress_ = ShowAddress_;
	}
		public String LocationName_;
		public float Longitude_;
		public float Latitude_;
		public int CategoryID_;
		public long PID_;
		public String Address_;
		public int PrimaryCategoryID_;
		public boolean ShowAddress_;
	}
	
}
