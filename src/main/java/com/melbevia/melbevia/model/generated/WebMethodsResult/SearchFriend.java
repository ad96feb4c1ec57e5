/*
 * Parses a friend-search result into an array of inner User objects plus a flag for more results.
 * The response constructor clears state, sizes Friends_ from the child count of the "Friends"
 * element, builds one User per child, and then reads HasMore. Each User parses its booleans and
 * counts from text. It takes its text fields only when they are present and not the "anyType{}"
 * placeholder, and otherwise keeps the "" from clear(). FillServerObject copies a User onto a
 * Common.User.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class SearchFriend extends BaseModel
{
	/**
	 * After either constructor this is an array, which is empty when the response has no "Friends"
	 * element.
	 */
	public User[] Friends_ = null;
	public boolean HasMore_;
	protected int mType;

    public SearchFriend()
    {
    	clear();
    }

    public SearchFriend(SoapObject aResponse)
    {
    	clear();

		Object _prop;
        if ( aResponse.hasProperty("Friends"))
        {
            _prop = aResponse.getProperty("Friends");
        	// For example, five child elements give a five-element array in response order. A
        	// child that is not a SoapObject throws ClassCastException.
        	int _prop_count = ((SoapObject)_prop).getPropertyCount();
			Friends_ = new User[_prop_count];
    		for ( int _i = 0; _i < _prop_count; _i++) {
	        	Friends_[_i] = new User( (SoapObject)((SoapObject)_prop).getProperty(_i) );
	    	}
        }
        // Read without a hasProperty check. Only the text "true", in any case, sets the flag.
        _prop = aResponse.getProperty("HasMore");
        if ( _prop != null ) {
            HasMore_ = Boolean.valueOf(_prop.toString()).booleanValue();
        }
    }

    public void clear()
    {
    	Friends_ = new User[0];
		HasMore_ = false;
    }

    @Override
	public void save()
    {
    }


    /**
     * This is a non-static inner class, so it needs an enclosing SearchFriend instance.
     */
    public class User extends BaseModel
    {
    	public String UserID_;
    	public String FirstName_;
    	public String LastName_;
    	public boolean IsExpert_;
    	public String PictureURL_;
    	public String UserName_;
    	public boolean IsFriend_;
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

			// UserID is stored as raw text, with no hasProperty or placeholder check.
			Object _prop = aResponse.getProperty("UserID");
	        if ( _prop != null ) {
	            UserID_ = String.valueOf(_prop.toString());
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

			_prop = aResponse.getProperty("IsExpert");
	        if ( _prop != null ) {
	            // IsExpert and IsFriend become true only for the text "true", ignoring case.
	            IsExpert_ = Boolean.valueOf(_prop.toString()).booleanValue();
	        }

	        if ( aResponse.hasProperty("PictureURL"))
	        {
    	        _prop = aResponse.getProperty("PictureURL");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	PictureURL_ = String.valueOf(_prop.toString());
				}
		    }

	        if ( aResponse.hasProperty("UserName"))
	        {
    	        _prop = aResponse.getProperty("UserName");
    	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
        	    	UserName_ = String.valueOf(_prop.toString());
				}
		    }

			_prop = aResponse.getProperty("IsFriend");
	        if ( _prop != null ) {
	            IsFriend_ = Boolean.valueOf(_prop.toString()).booleanValue();
	        }
			_prop = aResponse.getProperty("UGCCount");
	        if ( _prop != null ) {
	            // Counts are parsed as int, and non-numeric text throws NumberFormatException.
	            UGCCount_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("Followers");
	        if ( _prop != null ) {
	            Followers_ = Integer.valueOf(_prop.toString()).intValue();
	        }
        }

        /**
         * Resets text to "", flags to false and counts to zero, so these are the values of fields
         * missing from a response.
         */
        public void clear()
        {
        	UserID_ = "";
        	FirstName_ = "";
        	LastName_ = "";
        	IsExpert_ = false;
        	PictureURL_ = "";
        	UserName_ = "";
        	IsFriend_ = false;
        	UGCCount_ = 0;
        	Followers_ = 0;
        }

        @Override
		public void save()
        {
        }

        /**
         * Copies all nine fields onto the caller's Common.User.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject)
        {
            serverObject.UserID_ = this.UserID_;
            serverObject.FirstName_ = this.FirstName_;
            serverObject.LastName_ = this.LastName_;
            serverObject.IsExpert_ = this.IsExpert_;
            serverObject.PictureURL_ = this.PictureURL_;
            serverObject.UserName_ = this.UserName_;
            serverObject.IsFriend_ = this.IsFriend_;
            serverObject.UGCCount_ = this.UGCCount_;
            serverObject.Followers_ = this.Followers_;
        }
    }

}
