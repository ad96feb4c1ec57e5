/*
 * Parses a ksoap2 SOAP response that holds a list of locations and a more-results flag into plain
 * public fields. The SoapObject constructor first resets every field through clear(). It then
 * builds one inner Location per child of the "Locations" element, and each Location reads its own
 * fields the same way. Missing or placeholder values leave the defaults from clear() in place, so
 * the list is an empty array rather than null when the element is absent. Each Location can copy
 * its values onto a Common.Location through FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUserLocations extends BaseModel
{
	/**
	 * Both constructors call clear(), which replaces this null with an empty array, so after
	 * construction it holds either the parsed items or no items.
	 */
	public Location[] Locations_ = null;
	public boolean HasMore_;
	protected int mType;

    public GetUserLocations()
    {
    	clear();
    }

    public GetUserLocations(SoapObject aResponse)
    {
    	clear();

		Object _prop;
        if ( aResponse.hasProperty("Locations"))
        {
            _prop = aResponse.getProperty("Locations");
        	// The child count of the "Locations" element sizes the array. For example, three
        	// children give three Locations in response order. A child that is not a SoapObject
        	// fails the cast with ClassCastException.
        	int _prop_count = ((SoapObject)_prop).getPropertyCount();
			Locations_ = new Location[_prop_count];
    		for ( int _i = 0; _i < _prop_count; _i++) {
	        	Locations_[_i] = new Location( (SoapObject)((SoapObject)_prop).getProperty(_i) );
	    	}
        }
        // HasMore is read without a hasProperty check. Boolean.valueOf gives true only for the
        // text "true" in any letter case, so "1" or any other text leaves false.
        _prop = aResponse.getProperty("HasMore");
        if ( _prop != null ) {
            HasMore_ = Boolean.valueOf(_prop.toString()).booleanValue();
        }
    }

    public void clear()
    {
    	Locations_ = new Location[0];
		HasMore_ = false;
    }

    @Override
	public void save()
    {
    }


    /**
     * This is a non-static inner class, so building one outside this class needs an enclosing
     * GetUserLocations instance.
     */
    public class Location extends BaseModel
    {
    	public long PID_;
    	public String LocationName_;
    	public float Longitude_;
    	public float Latitude_;
    	public int CategoryID_;
    	public int PrimaryCategoryID_;
    	public boolean ShowAddress_;
		protected int mType;

        public Location()
        {
        	clear();
        }

        public Location(SoapObject aResponse)
        {
        	clear();

			Object _prop = aResponse.getProperty("PID");
	        if ( _prop != null ) {
	            PID_ = Long.valueOf(_prop.toString()).longValue();
	        }

	        if ( aResponse.hasProperty("LocationName"))
	        {
    	        _prop = aResponse.getProperty("LocationName");
    	        // Skips the "anyType{}" text that ksoap2 gives for an empty element, so the field
    	        // keeps the "" set by clear().
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	LocationName_ = String.valueOf(_prop.toString());
				}
		    }

			_prop = aResponse.getProperty("Longitude");
	        if ( _prop != null ) {
	            // Float.valueOf turns text such as "-37.81" into -37.81f. It throws
	            // NumberFormatException on text that is not a number, which aborts the whole
	            // response parse.
	            Longitude_ = Float.valueOf(_prop.toString()).floatValue();
	        }
			_prop = aResponse.getProperty("Latitude");
	        if ( _prop != null ) {
	            Latitude_ = Float.valueOf(_prop.toString()).floatValue();
	        }
			_prop = aResponse.getProperty("CategoryID");
	        if ( _prop != null ) {
	            CategoryID_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("PrimaryCategoryID");
	        if ( _prop != null ) {
	            PrimaryCategoryID_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("ShowAddress");
	        if ( _prop != null ) {
	            ShowAddress_ = Boolean.valueOf(_prop.toString()).booleanValue();
	        }
        }

        /**
         * Zeroes the numbers, sets false and "", so any field absent from a response reads as
         * these values.
         */
        public void clear()
        {
        	PID_ = 0;
        	LocationName_ = "";
        	Longitude_ = 0;
        	Latitude_ = 0;
        	CategoryID_ = 0;
        	PrimaryCategoryID_ = 0;
        	ShowAddress_ = false;
        }

        @Override
		public void save()
        {
        }

        /**
         * Copies all seven fields onto a server object that the caller supplies and keeps.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject)
        {
            serverObject.PID_ = this.PID_;
            serverObject.LocationName_ = this.LocationName_;
            serverObject.Longitude_ = this.Longitude_;
            serverObject.Latitude_ = this.Latitude_;
            serverObject.CategoryID_ = this.CategoryID_;
            serverObject.PrimaryCategoryID_ = this.PrimaryCategoryID_;
            serverObject.ShowAddress_ = this.ShowAddress_;
        }
    }

}
