/*
 * Turns a SOAP response into one UGC entry, its location and a list of media items. The
 * constructor reads the optional TheUGC and TheLocation children into the inner UGC and Location
 * objects, and reads each child of Mediae into a Media, keeping server order. Every class calls
 * clear() first, so any field the response leaves out keeps its default: an empty string, zero,
 * false or an empty array. Each inner class can copy its fields onto the matching Common type
 * through FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGCAndLocatoin extends BaseModel
{
	protected int mType;
		
	public GetUGCAndLocatoin()
	{
		clear();
	}

	/**
	 * Fields start cleared. TheUGC_ and TheLocation_ stay null when their child is absent, while
	 * Mediae_ is at least an empty array.
	 */
	public GetUGCAndLocatoin(SoapObject aResponse)
	{
		clear();
		
		if(aResponse.hasProperty("TheUGC"))
		{
			Object _prop = aResponse.getProperty("TheUGC");

			// The child is cast to SoapObject, so a plain value stored under this name throws
			// ClassCastException.
			TheUGC_ = new UGC((SoapObject)_prop);			
		}
		if(aResponse.hasProperty("TheLocation"))
		{
			Object _prop = aResponse.getProperty("TheLocation");

			TheLocation_ = new Location((SoapObject)_prop);			
		}
		if(aResponse.hasProperty("Mediae"))
		{
			Object _prop = aResponse.getProperty("Mediae");
			// The child count sets the array length. With 3 children the array has length 3, and
			// Mediae_[i] is built from child i, so server order is kept. Each child must itself be
			// a SoapObject.
			int _size = ((SoapObject)_prop).getPropertyCount();

			Mediae_ = new Media[_size];
			for(int i = 0; i < _size; ++i)
			{
				Mediae_[i] = new Media((SoapObject)((SoapObject)_prop).getProperty(i));
			}
		}
		
	}
	
	/**
	 * Existing children are reset in place rather than replaced. During construction both are
	 * still null, so only Mediae_ changes.
	 */
	public void clear()
	{
		if(TheUGC_ != null)
		{
			TheUGC_.clear();
		}
		if(TheLocation_ != null)
		{
			TheLocation_.clear();
		}
		// A zero-length array means that code looping over Mediae_ after construction needs no
		// null check.
		Mediae_ = new Media[0];	
	}
	public void save()
	{
		
	}
	
	public UGC TheUGC_;
	
	/**
	 * This is a non-static inner class, so each UGC needs an enclosing GetUGCAndLocatoin instance;
	 * the outer constructor supplies it.
	 */
	public class UGC extends BaseModel
	{
		protected int mType;
			
		public UGC()
		{
			clear();
		}

		public UGC(SoapObject aResponse)
		{
			clear();
			
			if(aResponse.hasProperty("Title"))
			{
				Object _prop = aResponse.getProperty("Title");


				// A value whose text is anyType{} is skipped, so Title_ keeps the empty string set
				// by clear().
				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Title_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("Text"))
			{
				Object _prop = aResponse.getProperty("Text");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Text_ =  String.valueOf(_prop.toString());;
				}
			}
			// Likes, Shares, IsSaved, AuthorID and PostedDate are read without a hasProperty
			// check, so the response is expected to carry them. A present value that is not a
			// whole number, such as "3.5", makes Integer.valueOf throw NumberFormatException.
			Object _prop = aResponse.getProperty("Likes");

			if(_prop != null)
			{
				Likes_ =  Integer.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("Shares");

			if(_prop != null)
			{
				Shares_ =  Integer.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("IsSaved");

			if(_prop != null)
			{
				// Boolean.valueOf gives true only for the text "true" in any letter case. "1" or
				// "yes" gives false.
				IsSaved_ =  Boolean.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("AuthorID");

			if(_prop != null)
			{
				// AuthorID and PostedDate have no anyType{} filter, so whatever text the value
				// prints is stored as is.
				AuthorID_ =  String.valueOf(_prop.toString());;
			}
			if(aResponse.hasProperty("AuthorName"))
			{
				_prop = aResponse.getProperty("AuthorName");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					AuthorName_ =  String.valueOf(_prop.toString());;
				}
			}
			_prop = aResponse.getProperty("PostedDate");

			if(_prop != null)
			{
				PostedDate_ =  String.valueOf(_prop.toString());;
			}
			if(aResponse.hasProperty("PublicUrl"))
			{
				_prop = aResponse.getProperty("PublicUrl");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					PublicUrl_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("PublicUrlTitle"))
			{
				_prop = aResponse.getProperty("PublicUrlTitle");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					PublicUrlTitle_ =  String.valueOf(_prop.toString());;
				}
			}
			
		}
		
		/**
		 * These defaults stay for any property the response omits or sends as anyType{}.
		 */
		public void clear()
		{
			Title_ = "";
			Text_ = "";
			Likes_ = 0;
			Shares_ = 0;
			IsSaved_ = false;
			AuthorID_ = "";
			AuthorName_ = "";
			PostedDate_ = "";
			PublicUrl_ = "";
			PublicUrlTitle_ = "";
		}
		public void save()
		{
			
		}
		
	/**
	 * Copies all ten fields onto the given server-side UGC, overwriting its values. aServerObject
	 * must not be null.
	 */
	public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC aServerObject)
	{
		aServerObject.Title_ = Title_;
		aServerObject.Text_ = Text_;
		aServerObject.Likes_ = Likes_;
		aServerObject.Shares_ = Shares_;
		aServerObject.IsSaved_ = IsSaved_;
		aServerObject.AuthorID_ = AuthorID_;
		aServerObject.AuthorName_ = AuthorName_;
		aServerObject.PostedDate_ = PostedDate_;
		aServerObject.PublicUrl_ = PublicUrl_;
		aServerObject.PublicUrlTitle_ = PublicUrlTitle_;
	}
		public String Title_;
		public String Text_;
		public int Likes_;
		public int Shares_;
		public boolean IsSaved_;
		public String AuthorID_;
		public String AuthorName_;
		public String PostedDate_;
		public String PublicUrl_;
		public String PublicUrlTitle_;
	}
	
	public Location TheLocation_;
	
	public class Location extends BaseModel
	{
		protected int mType;
			
		public Location()
		{
			clear();
		}

		/**
		 * Follows the UGC pattern. PID, UserLocationID, the coordinates, both category IDs and
		 * ShowAddress are read without a hasProperty check; the other strings are taken only when
		 * present and not anyType{}.
		 */
		public Location(SoapObject aResponse)
		{
			clear();
			
			Object _prop = aResponse.getProperty("PID");

			if(_prop != null)
			{
				// PID is parsed as a long, so a value such as 9000000000, beyond int range, still
				// fits.
				PID_ =  Long.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("UserLocationID");

			if(_prop != null)
			{
				UserLocationID_ =  String.valueOf(_prop.toString());;
			}
			if(aResponse.hasProperty("Address"))
			{
				_prop = aResponse.getProperty("Address");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Address_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("MobileNumber"))
			{
				_prop = aResponse.getProperty("MobileNumber");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					MobileNumber_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("City"))
			{
				_prop = aResponse.getProperty("City");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					City_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("StateCode"))
			{
				_prop = aResponse.getProperty("StateCode");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					StateCode_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("Zip_PostalCode"))
			{
				_prop = aResponse.getProperty("Zip_PostalCode");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Zip_PostalCode_ =  String.valueOf(_prop.toString());;
				}
			}
			if(aResponse.hasProperty("WebSite"))
			{
				_prop = aResponse.getProperty("WebSite");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					WebSite_ =  String.valueOf(_prop.toString());;
				}
			}
			_prop = aResponse.getProperty("Longitude");

			if(_prop != null)
			{
				// Parsing to float keeps about seven significant digits, so a coordinate such as
				// 151.2093417 is stored as roughly 151.2093.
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
			_prop = aResponse.getProperty("PrimaryCategoryID");

			if(_prop != null)
			{
				PrimaryCategoryID_ =  Integer.valueOf(_prop.toString());;			
			}
			if(aResponse.hasProperty("LocationName"))
			{
				_prop = aResponse.getProperty("LocationName");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					LocationName_ =  String.valueOf(_prop.toString());;
				}
			}
			_prop = aResponse.getProperty("ShowAddress");

			if(_prop != null)
			{
				ShowAddress_ =  Boolean.valueOf(_prop.toString());;			
			}
			
		}
		
		public void clear()
		{
			PID_ = 0;
			UserLocationID_ = "";
			Address_ = "";
			MobileNumber_ = "";
			City_ = "";
			StateCode_ = "";
			Zip_PostalCode_ = "";
			WebSite_ = "";
			Longitude_ = 0;
			Latitude_ = 0;
			CategoryID_ = 0;
			PrimaryCategoryID_ = 0;
			LocationName_ = "";
			ShowAddress_ = false;
		}
		public void save()
		{
			
		}
		
	/**
	 * Copies all fourteen fields onto the given Common.Location, overwriting its values.
	 */
	public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location aServerObject)
	{
		aServerObject.PID_ = PID_;
		aServerObject.UserLocationID_ = UserLocationID_;
		aServerObject.Address_ = Address_;
		aServerObject.MobileNumber_ = MobileNumber_;
		aServerObject.City_ = City_;
		aServerObject.StateCode_ = StateCode_;
		aServerObject.Zip_PostalCode_ = Zip_PostalCode_;
		aServerObject.WebSite_ = WebSite_;
		aServerObject.Longitude_ = Longitude_;
		aServerObject.Latitude_ = Latitude_;
		aServerObject.CategoryID_ = CategoryID_;
		aServerObject.PrimaryCategoryID_ = PrimaryCategoryID_;
		aServerObject.LocationName_ = LocationName_;
		aServerObject.ShowAddress_ = ShowAddress_;
	}
		public long PID_;
		public String UserLocationID_;
		public String Address_;
		public String MobileNumber_;
		public String City_;
		public String StateCode_;
		public String Zip_PostalCode_;
		public String WebSite_;
		public float Longitude_;
		public float Latitude_;
		public int CategoryID_;
		public int PrimaryCategoryID_;
		public String LocationName_;
		public boolean ShowAddress_;
	}
	
	public Media[] Mediae_ = null;
	
	public class Media extends BaseModel
	{
		protected int mType;
			
		public Media()
		{
			clear();
		}

		/**
		 * Path is optional and skipped when it reads anyType{}. MediaType is read without a check
		 * and parsed as an int.
		 */
		public Media(SoapObject aResponse)
		{
			clear();
			
			if(aResponse.hasProperty("Path"))
			{
				Object _prop = aResponse.getProperty("Path");


				if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Path_ =  String.valueOf(_prop.toString());;
				}
			}
			Object _prop = aResponse.getProperty("MediaType");

			if(_prop != null)
			{
				MediaType_ =  Integer.valueOf(_prop.toString());;			
			}
			
		}
		
		public void clear()
		{
			Path_ = "";
			MediaType_ = 0;
		}
		public void save()
		{
			
		}
		
	public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media aServerObject)
	{
		aServerObject.Path_ = Path_;
		aServerObject.MediaType_ = MediaType_;
	}
		public String Path_;
		public int MediaType_;
	}
	
}
