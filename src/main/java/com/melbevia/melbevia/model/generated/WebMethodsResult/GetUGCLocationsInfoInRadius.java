/*
 * Turns a SOAP response into a list of location summaries plus a HasMore flag. Each summary holds
 * a category, name, PID, coordinates, a UGC count, likes, and the title and posted text of the
 * last UGC. The constructor clears first, builds one Location per child of Locations in order,
 * then reads HasMore. FillServerObject copies the identifying, position and count fields onto a
 * Common.Location.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGCLocationsInfoInRadius extends BaseModel
{
	protected int mType;
		
	public GetUGCLocationsInfoInRadius()
	{
		clear();
	}

	public GetUGCLocationsInfoInRadius(SoapObject aResponse)
	{
		clear();
		
		if(aResponse.hasProperty("Locations"))
		{
			Object _prop = aResponse.getProperty("Locations");
			// The child count sets the array length, and index i matches child i. With no
			// Locations child, the array stays empty and is never null.
			int _size = ((SoapObject)_prop).getPropertyCount();

			Locations_ = new Location[_size];
			for(int i = 0; i < _size; ++i)
			{
				Locations_[i] = new Location((SoapObject)((SoapObject)_prop).getProperty(i));
			}
		}
		// Read even when Locations is absent. Boolean.valueOf turns any text other than "true", in
		// any letter case, into false.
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
			
			// CategoryID, PID, the coordinates, UGCsCount, Likes and LastUGCPostedDate are read
			// without a hasProperty check. Integer.valueOf and Long.valueOf throw
			// NumberFormatException on non-numeric text.
			Object _prop = aResponse.getProperty("CategoryID");

			if(_prop != null)
			{
				CategoryID_ =  Integer.valueOf(_prop.toString());;			
			}
			if(aResponse.hasProperty("LocationName"))
			{
				_prop = aResponse.getProperty("LocationName");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					LocationName_ =  String.valueOf(_prop.toString());;
				}
			}
			_prop = aResponse.getProperty("PID");

			if(_prop != null)
			{
				PID_ =  Long.valueOf(_prop.toString());;			
			}
			// Stored as a float, which keeps about seven significant digits.
			_prop = aResponse.getProperty("Longitude");

			if(_prop != null)
			{
				Longitude_ =  Float.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("Latitude");

			if(_prop != null)
			{
				Latitude_ =  Float.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("UGCsCount");

			if(_prop != null)
			{
				UGCsCount_ =  Integer.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("Likes");

			if(_prop != null)
			{
				Likes_ =  Integer.valueOf(_prop.toString());;			
			}
			if(aResponse.hasProperty("LastUGCTitle"))
			{
				_prop = aResponse.getProperty("LastUGCTitle");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					LastUGCTitle_ =  String.valueOf(_prop.toString());;
				}
			}
			// The value is kept as raw text, with no anyType{} filter and no date parsing.
			_prop = aResponse.getProperty("LastUGCPostedDate");

			if(_prop != null)
			{
				LastUGCPostedDate_ =  String.valueOf(_prop.toString());;
			}
			
		}
		
		public void clear()
		{
			CategoryID_ = 0;
			LocationName_ = "";
			PID_ = 0;
			Longitude_ = 0;
			Latitude_ = 0;
			UGCsCount_ = 0;
			Likes_ = 0;
			LastUGCTitle_ = "";
			LastUGCPostedDate_ = "";
		}
		public void save()
		{
			
		}
		
	/**
	 * Copies category, name, PID, coordinates, UGC count and likes onto the given object,
	 * overwriting those values. LastUGCTitle_ and LastUGCPostedDate_ remain only on this object.
	 */
	public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location aServerObject)
	{
		aServerObject.CategoryID_ = CategoryID_;
		aServerObject.LocationName_ = LocationName_;
		aServerObject.PID_ = PID_;
		aServerObject.Longitude_ = Longitude_;
		aServerObject.Latitude_ = Latitude_;
		aServerObject.UGCsCount_ = UGCsCount_;
		aServerObject.Likes_ = Likes_;
	}
		public int CategoryID_;
		public String LocationName_;
		public long PID_;
		public float Longitude_;
		public float Latitude_;
		public int UGCsCount_;
		public int Likes_;
		public String LastUGCTitle_;
		public String LastUGCPostedDate_;
	}
	
}
