/*
 * Turns a SOAP response carrying one user's profile into a holder for a nested UserProfileInfo.
 * The response constructor calls clear() first, then creates the nested object only when the
 * "TheUserProfileInfo" element exists, so otherwise the reference stays null. UserProfileInfo
 * parses its numeric fields from text. It takes each text field only when that field is present
 * and is not the "anyType{}" placeholder, and in those other cases keeps the "" from clear().
 * FillServerObject copies the parsed values onto a Common.UserProfileInfo.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUserProfileInfo extends BaseModel
{
	/**
	 * This field has no initializer, so it stays null until a response containing the profile
	 * element is parsed.
	 */
	public UserProfileInfo TheUserProfileInfo_;
	protected int mType;

    public GetUserProfileInfo()
    {
    	clear();
    }

    public GetUserProfileInfo(SoapObject aResponse)
    {
    	// TheUserProfileInfo_ is still null at this point, so this clear() changes nothing; it
    	// only matters on later calls.
    	clear();

        if ( aResponse.hasProperty("TheUserProfileInfo"))
        {
            Object _prop = aResponse.getProperty("TheUserProfileInfo");
        	// The element is cast straight to SoapObject, and a value of any other type throws
        	// ClassCastException.
        	TheUserProfileInfo_ = new UserProfileInfo( (SoapObject)_prop );
        }
    }

    public void clear()
    {
    	// Resets the existing nested object in place instead of dropping it, so any holder of that
    	// reference sees the zeroed values. It never creates an object when the field is null.
    	if ( TheUserProfileInfo_ != null) {
			TheUserProfileInfo_.clear();
		}
    }

    @Override
	public void save()
    {
    }


    public class UserProfileInfo extends BaseModel
    {
    	public float MelbeviaDollars_;
    	public int AddedDeals_;
    	public int AddedPlaces_;
    	public String FirstName_;
    	public String LastName_;
    	public String Zip_;
    	public String Country_;
    	public String Phone_;
    	public String FacebookID_;
    	public String PictureURL_;
		protected int mType;

        public UserProfileInfo()
        {
        	clear();
        }

        public UserProfileInfo(SoapObject aResponse)
        {
        	clear();

			// Numeric fields are read without a hasProperty check and parsed from their text. For
			// example, "12.5" becomes 12.5f, while non-numeric text throws NumberFormatException.
			Object _prop = aResponse.getProperty("MelbeviaDollars");
	        if ( _prop != null ) {
	            MelbeviaDollars_ = Float.valueOf(_prop.toString()).floatValue();
	        }
			_prop = aResponse.getProperty("AddedDeals");
	        if ( _prop != null ) {
	            AddedDeals_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("AddedPlaces");
	        if ( _prop != null ) {
	            AddedPlaces_ = Integer.valueOf(_prop.toString()).intValue();
	        }

	        if ( aResponse.hasProperty("FirstName"))
	        {
    	        _prop = aResponse.getProperty("FirstName");
    	        // The "anyType{}" test keeps ksoap2's empty-element text out of the field, so an
    	        // empty name stays "".
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	FirstName_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("LastName"))
	        {
    	        _prop = aResponse.getProperty("LastName");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	LastName_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("Zip"))
	        {
    	        _prop = aResponse.getProperty("Zip");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	Zip_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("Country"))
	        {
    	        _prop = aResponse.getProperty("Country");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	Country_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("Phone"))
	        {
    	        _prop = aResponse.getProperty("Phone");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	Phone_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("FacebookID"))
	        {
    	        _prop = aResponse.getProperty("FacebookID");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	FacebookID_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("PictureURL"))
	        {
    	        _prop = aResponse.getProperty("PictureURL");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	PictureURL_ = String.valueOf(_prop.toString());
				}
		    }
        }

        /**
         * Sets every number to zero and every text field to "", so fields absent from a response
         * read as these values rather than null.
         */
        public void clear()
        {
        	MelbeviaDollars_ = 0;
        	AddedDeals_ = 0;
        	AddedPlaces_ = 0;
        	FirstName_ = "";
        	LastName_ = "";
        	Zip_ = "";
        	Country_ = "";
        	Phone_ = "";
        	FacebookID_ = "";
        	PictureURL_ = "";
        }

        @Override
		public void save()
        {
        }

        /**
         * Copies all ten fields onto the caller's server object.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UserProfileInfo serverObject)
        {
            serverObject.MelbeviaDollars_ = this.MelbeviaDollars_;
            serverObject.AddedDeals_ = this.AddedDeals_;
            serverObject.AddedPlaces_ = this.AddedPlaces_;
            serverObject.FirstName_ = this.FirstName_;
            serverObject.LastName_ = this.LastName_;
            serverObject.Zip_ = this.Zip_;
            serverObject.Country_ = this.Country_;
            serverObject.Phone_ = this.Phone_;
            serverObject.FacebookID_ = this.FacebookID_;
            serverObject.PictureURL_ = this.PictureURL_;
        }
    }

}
