/*
 * Parses a SOAP response that lists a user's UGC items together with a set of locations, one user
 * record and a more-results flag. The response constructor resets state through clear(). It then
 * fills two arrays from the "UGCs" and "Locations" elements, one inner object per child, builds a
 * User when "TheUser" is present, and reads HasMore. Each inner class parses its own fields from a
 * child SoapObject. Numbers are parsed from text, and most text fields skip the "anyType{}"
 * placeholder so that the "" from clear() remains. Every inner class can copy its values onto the
 * matching Common type through FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUserUGCs extends BaseModel
{
	/**
	 * clear() replaces this null with an empty array, so after construction it holds either the
	 * parsed items or none.
	 */
	public UGC[] UGCs_ = null;
	public Location[] Locations_ = null;
	/**
	 * Stays null unless the response has "TheUser". clear() runs before it is set, and clear()
	 * never creates one.
	 */
	public User TheUser_;
	public boolean HasMore_;
	protected int mType;

    public GetUserUGCs()
    {
    	clear();
    }

    public GetUserUGCs(SoapObject aResponse)
    {
    	clear();

		Object _prop;
        if ( aResponse.hasProperty("UGCs"))
        {
            _prop = aResponse.getProperty("UGCs");
        	// The child count sets the array length. For example, a "UGCs" element with two items
        	// gives UGCs_[0] and UGCs_[1] in response order. A non-SoapObject child throws
        	// ClassCastException.
        	int _prop_count = ((SoapObject)_prop).getPropertyCount();
			UGCs_ = new UGC[_prop_count];
    		for ( int _i = 0; _i < _prop_count; _i++) {
	        	UGCs_[_i] = new UGC( (SoapObject)((SoapObject)_prop).getProperty(_i) );
	    	}
        }
        // Parsed independently of UGCs_, so the two arrays can differ in length and order.
        if ( aResponse.hasProperty("Locations"))
        {
            _prop = aResponse.getProperty("Locations");
        	int _prop_count = ((SoapObject)_prop).getPropertyCount();
			Locations_ = new Location[_prop_count];
    		for ( int _i = 0; _i < _prop_count; _i++) {
	        	Locations_[_i] = new Location( (SoapObject)((SoapObject)_prop).getProperty(_i) );
	    	}
        }
        if ( aResponse.hasProperty("TheUser"))
        {
            _prop = aResponse.getProperty("TheUser");
        	TheUser_ = new User( (SoapObject)_prop );
        }
        // Read with no hasProperty check. Any value other than the text "true" (in any case)
        // leaves HasMore_ false.
        _prop = aResponse.getProperty("HasMore");
        if ( _prop != null ) {
            HasMore_ = Boolean.valueOf(_prop.toString()).booleanValue();
        }
    }

    public void clear()
    {
    	// The arrays get fresh empty instances, but the existing User is reset in place, so a
    	// caller holding that User sees it zeroed.
    	UGCs_ = new UGC[0];
    	Locations_ = new Location[0];
    	if ( TheUser_ != null) {
			TheUser_.clear();
		}
		HasMore_ = false;
    }

    @Override
	public void save()
    {
    }


    /**
     * This is a non-static inner class, so an instance needs an enclosing GetUserUGCs.
     */
    public class UGC extends BaseModel
    {
    	public long UGCID_;
    	public String Title_;
    	public long PID_;
    	public boolean HasPicture_;
    	public String PostedDate_;
    	public int Likes_;
    	public int Comments_;
		protected int mType;

        public UGC()
        {
        	clear();
        }

        public UGC(SoapObject aResponse)
        {
        	clear();

			Object _prop = aResponse.getProperty("UGCID");
	        if ( _prop != null ) {
	            // Long.valueOf accepts text beyond the int range, such as "9000000000".
	            // Non-numeric text throws NumberFormatException and aborts the whole response
	            // parse.
	            UGCID_ = Long.valueOf(_prop.toString()).longValue();
	        }

	        if ( aResponse.hasProperty("Title"))
	        {
    	        _prop = aResponse.getProperty("Title");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	Title_ = String.valueOf(_prop.toString());
				}
		    }

			_prop = aResponse.getProperty("PID");
	        if ( _prop != null ) {
	            PID_ = Long.valueOf(_prop.toString()).longValue();
	        }
			_prop = aResponse.getProperty("HasPicture");
	        if ( _prop != null ) {
	            HasPicture_ = Boolean.valueOf(_prop.toString()).booleanValue();
	        }
			// PostedDate is stored as the raw text of the property. It gets no placeholder check
			// and no date parsing.
			_prop = aResponse.getProperty("PostedDate");
	        if ( _prop != null ) {
	            PostedDate_ = String.valueOf(_prop.toString());
	        }
			_prop = aResponse.getProperty("Likes");
	        if ( _prop != null ) {
	            // Likes and Comments are parsed as int; for example, "42" gives 42.
	            Likes_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("Comments");
	        if ( _prop != null ) {
	            Comments_ = Integer.valueOf(_prop.toString()).intValue();
	        }
        }

        /**
         * Resets the text fields to "" and the numbers and flag to zero and false.
         */
        public void clear()
        {
        	UGCID_ = 0;
        	Title_ = "";
        	PID_ = 0;
        	HasPicture_ = false;
        	PostedDate_ = "";
        	Likes_ = 0;
        	Comments_ = 0;
        }

        @Override
		public void save()
        {
        }

        /**
         * Copies all seven fields onto the caller's Common.UGC.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject)
        {
            serverObject.UGCID_ = this.UGCID_;
            serverObject.Title_ = this.Title_;
            serverObject.PID_ = this.PID_;
            serverObject.HasPicture_ = this.HasPicture_;
            serverObject.PostedDate_ = this.PostedDate_;
            serverObject.Likes_ = this.Likes_;
            serverObject.Comments_ = this.Comments_;
        }
    }

    /**
     * This Location reads only the name, the PID and the two category IDs. No coordinates are
     * parsed here.
     */
    public class Location extends BaseModel
    {
    	public String LocationName_;
    	public long PID_;
    	public int CategoryID_;
    	public int PrimaryCategoryID_;
		protected int mType;

        public Location()
        {
        	clear();
        }

        public Location(SoapObject aResponse)
        {
        	clear();

	        if ( aResponse.hasProperty("LocationName"))
	        {
    	        // This _prop is scoped to the if block, which is why the later declaration of the
    	        // same name is legal.
    	        Object _prop = aResponse.getProperty("LocationName");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	LocationName_ = String.valueOf(_prop.toString());
				}
		    }

			Object _prop = aResponse.getProperty("PID");
	        if ( _prop != null ) {
	            PID_ = Long.valueOf(_prop.toString()).longValue();
	        }
			_prop = aResponse.getProperty("CategoryID");
	        if ( _prop != null ) {
	            CategoryID_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("PrimaryCategoryID");
	        if ( _prop != null ) {
	            PrimaryCategoryID_ = Integer.valueOf(_prop.toString()).intValue();
	        }
        }

        /**
         * Resets the name to "" and the three numbers to zero.
         */
        public void clear()
        {
        	LocationName_ = "";
        	PID_ = 0;
        	CategoryID_ = 0;
        	PrimaryCategoryID_ = 0;
        }

        @Override
		public void save()
        {
        }

        /**
         * Sets only these four fields on the Common.Location and leaves its other fields as they
         * were.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject)
        {
            serverObject.LocationName_ = this.LocationName_;
            serverObject.PID_ = this.PID_;
            serverObject.CategoryID_ = this.CategoryID_;
            serverObject.PrimaryCategoryID_ = this.PrimaryCategoryID_;
        }
    }

    /**
     * Inner class parsing the single user record. It needs an enclosing GetUserUGCs instance.
     */
    public class User extends BaseModel
    {
    	public String UserID_;
    	public String About_;
    	public String AreaOfExpertise_;
    	public String GeographicZone_;
    	public String FirstName_;
    	public String LastName_;
    	public int UGCCount_;
    	public int Followers_;
		protected int mType;

        public User()
        {
        	clear();
        }

        public User(SoapObject aResponse)
        {
        	clear();

			// UserID is taken as raw text, without the hasProperty or "anyType{}" checks used for
			// the other text fields.
			Object _prop = aResponse.getProperty("UserID");
	        if ( _prop != null ) {
	            UserID_ = String.valueOf(_prop.toString());
	        }

	        if ( aResponse.hasProperty("About"))
	        {
    	        _prop = aResponse.getProperty("About");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	About_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("AreaOfExpertise"))
	        {
    	        _prop = aResponse.getProperty("AreaOfExpertise");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	AreaOfExpertise_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("GeographicZone"))
	        {
    	        _prop = aResponse.getProperty("GeographicZone");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	GeographicZone_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("FirstName"))
	        {
    	        _prop = aResponse.getProperty("FirstName");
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

			_prop = aResponse.getProperty("UGCCount");
	        if ( _prop != null ) {
	            // UGCCount and Followers are parsed as int from their text. Non-numeric text
	            // throws NumberFormatException.
	            UGCCount_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("Followers");
	        if ( _prop != null ) {
	            Followers_ = Integer.valueOf(_prop.toString()).intValue();
	        }
        }

        /**
         * Resets all text fields to "" and both counts to zero.
         */
        public void clear()
        {
        	UserID_ = "";
        	About_ = "";
        	AreaOfExpertise_ = "";
        	GeographicZone_ = "";
        	FirstName_ = "";
        	LastName_ = "";
        	UGCCount_ = 0;
        	Followers_ = 0;
        }

        @Override
		public void save()
        {
        }

        /**
         * Copies all eight fields onto the caller's Common.User.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject)
        {
            serverObject.UserID_ = this.UserID_;
            serverObject.About_ = this.About_;
            serverObject.AreaOfExpertise_ = this.AreaOfExpertise_;
            serverObject.GeographicZone_ = this.GeographicZone_;
            serverObject.FirstName_ = this.FirstName_;
            serverObject.LastName_ = this.LastName_;
            serverObject.UGCCount_ = this.UGCCount_;
            serverObject.Followers_ = this.Followers_;
        }
    }

}
