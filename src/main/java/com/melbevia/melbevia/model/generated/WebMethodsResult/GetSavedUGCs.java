/*
 * Turns a SOAP response into arrays of user posts (UGC), users and locations, plus a HasMore_
 * flag, building each element with a nested class from one child SoapObject. The outer constructor
 * calls clear() first so that every list starts as a zero-length array, then replaces only the
 * arrays whose property is present, reading each one child by child. Each nested class resets its
 * fields with clear(), then reads its properties by name. Numbers and booleans are parsed from the
 * property text, and optional text fields skip the value "anyType{}". FillServerObject then copies
 * the parsed values onto the Common model object of the same name.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetSavedUGCs extends BaseModel
{
    protected int mType;
    /**
     * Replaced by clear() in both constructors, so after construction these arrays are never null,
     * only zero-length when the response lacks the list.
     */
    public UGC[] UGCs_ = null;
    public User[] Users_ = null;
    public Location[] Locations_ = null;
    public boolean HasMore_;
    
    public GetSavedUGCs()
    {
        clear();
    }
    
    public GetSavedUGCs(SoapObject aResponse)
    {
        // Needed before the list blocks because each block assigns its array only when its
        // property is present.
        clear();
        
        if (aResponse.hasProperty("UGCs"))
        {
            Object prop = aResponse.getProperty("UGCs");
            
            // The list value is cast to SoapObject (ClassCastException otherwise), and its child
            // count sizes the array: two UGC children give UGCs_ of length 2, filled in the same
            // order.
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            UGCs_ = new UGC[lPropertyCount];
            for (int i = 0; i < lPropertyCount; ++i) 
                this.UGCs_[i] = new UGC((SoapObject)((SoapObject)prop).getProperty(i));
        }
        
        if (aResponse.hasProperty("Users"))
        {
            Object prop = aResponse.getProperty("Users");
            
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            Users_ = new User[lPropertyCount];
            // Each User is built from the child at the same index, so Users_ has the same order as
            // the response list.
            for (int i = 0; i < lPropertyCount; ++i) 
                this.Users_[i] = new User((SoapObject)((SoapObject)prop).getProperty(i));
        }
        
        if (aResponse.hasProperty("Locations"))
        {
            Object prop = aResponse.getProperty("Locations");
            
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            Locations_ = new Location[lPropertyCount];
            for (int i = 0; i < lPropertyCount; ++i) 
                this.Locations_[i] = new Location((SoapObject)((SoapObject)prop).getProperty(i));
        }
        
        // simple property
        Object prop = aResponse.getProperty("HasMore");
        // HasMore is read without a hasProperty check; Boolean.valueOf makes it true only for
        // "true" in any case, and "1" gives false.
        if (prop != null)
            this.HasMore_ = Boolean.valueOf(prop.toString());
    }
    
    /**
     * Assigns fresh empty arrays rather than emptying the old ones, so arrays a caller already
     * holds are unchanged.
     */
    public void clear()
    {
        UGCs_ = new UGC[0];
        Users_ = new User[0];
        Locations_ = new Location[0];
        HasMore_ = false;
    }
    
    public void save()
    {
    }
    
    /**
     * This Location holds only an ID and a name, unlike the Location nested in GetSavedPromos, and
     * is an inner class bound to its GetSavedUGCs instance.
     */
    public class Location extends BaseModel
    {
        protected int mType;
        public long PID_;
        public String LocationName_;
        
        public Location()
        {
            clear();
        }
        
        public Location(SoapObject aResponse)
        {
            clear();
            
            // simple property
            Object prop = aResponse.getProperty("PID");
            // Long.valueOf parses the text, so "42" gives 42; non-numeric text throws
            // NumberFormatException, which aborts the enclosing constructor.
            if (prop != null)
                this.PID_ = Long.valueOf(prop.toString());
            
            // simple property
            if (aResponse.hasProperty("LocationName"))
            {
                prop = aResponse.getProperty("LocationName");
                // An absent LocationName or the text "anyType{}" leaves LocationName_ as the ""
                // from clear().
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.LocationName_ = String.valueOf(prop.toString());
            }
        }
        
        public void clear()
        {
            PID_ = 0;
            LocationName_ = "";
        }
        
        public void save()
        {
        }
        
        /**
         * Copies only PID_ and LocationName_ onto the server Location; its other fields are left
         * as they were.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location aServerObject)
        {
            aServerObject.PID_ = this.PID_;
            aServerObject.LocationName_ = this.LocationName_;
        }
    }
    
    /**
     * Holds list-level data for one post: counts, author ID and whether it has a picture, with no
     * body text.
     */
    public class UGC extends BaseModel
    {
        protected int mType;
        public long UGCID_, PID_;
        public int Likes_, Comments_;
        public String Title_, AuthorID_, PostedDate_;
        public boolean HasPicture_;
        
        public UGC()
        {
            clear();
        }
        
        public UGC(SoapObject aResponse)
        {
            clear();
            
            // simple property
            Object prop = aResponse.getProperty("UGCID");
            // Parsed as a long, so IDs above int range such as "5000000000" are kept.
            if (prop != null)
                this.UGCID_ = Long.valueOf(prop.toString());
            
            // simple property
            if (aResponse.hasProperty("Title"))
            {
                prop = aResponse.getProperty("Title");
                // Title_ stays "" when the property is absent or its text is "anyType{}".
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.Title_ = String.valueOf(prop.toString());
            }
            
            // simple property
            prop = aResponse.getProperty("AuthorID");
            // Unlike Title, this string has no "anyType{}" check, so whatever text the property
            // prints is stored as is.
            if (prop != null)
                this.AuthorID_ = String.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("HasPicture");
            if (prop != null)
                this.HasPicture_ = Boolean.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("PID");
            if (prop != null)
                this.PID_ = Long.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("PostedDate");
            // Kept as raw text; no date parsing or format check is done here.
            if (prop != null)
                this.PostedDate_ = String.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("Likes");
            // Integer.valueOf then unboxing: "7" gives 7, and text beyond int range or not numeric
            // throws NumberFormatException.
            if (prop != null)
                this.Likes_ = Integer.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("Comments");
            if (prop != null)
                this.Comments_ = Integer.valueOf(prop.toString());
        }
        
        public void clear()
        {
            UGCID_ = 0;
            Title_ = "";
            AuthorID_ = "";
            HasPicture_ = false;
            PID_ = 0;
            PostedDate_ = "";
            Likes_ = 0;
            Comments_ = 0;
        }
        
        public void save()
        {
        }
        
        /**
         * Copies all eight parsed fields onto the given object, overwriting them; the argument
         * must be non-null.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC aServerObject)
        {
            aServerObject.UGCID_ = this.UGCID_;
            aServerObject.Title_ = this.Title_;
            aServerObject.AuthorID_ = this.AuthorID_;
            aServerObject.HasPicture_ = this.HasPicture_;
            aServerObject.PID_ = this.PID_;
            aServerObject.PostedDate_ = this.PostedDate_;
            aServerObject.Likes_ = this.Likes_;
            aServerObject.Comments_ = this.Comments_;
        }
    }
    
    public class User extends BaseModel
    {
        protected int mType;
        public boolean IsExpert_, IsFriend_;
        public String UserID_, FirstName_, LastName_, PictureURL_;
        
        public User()
        {
            clear();
        }
        
        /**
         * Users are built independently of the UGCs, and nothing here links a UGC's AuthorID_ to a
         * User's UserID_.
         */
        public User(SoapObject aResponse)
        {
            clear();
            
            // simple property
            Object prop = aResponse.getProperty("UserID");
            if (prop != null)
                this.UserID_ = String.valueOf(prop.toString());
            
            // simple property
            if (aResponse.hasProperty("FirstName"))
            {
                prop = aResponse.getProperty("FirstName");
                // FirstName, LastName and PictureURL all keep "" from clear() when absent or when
                // their text is "anyType{}".
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.FirstName_ = String.valueOf(prop.toString());
            }
            
            // simple property
            if (aResponse.hasProperty("LastName"))
            {
                prop = aResponse.getProperty("LastName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.LastName_ = String.valueOf(prop.toString());
            }
            
            // simple property
            prop = aResponse.getProperty("IsExpert");
            // Boolean.valueOf gives true only for "true" in any case; any other text, such as "1",
            // leaves IsExpert_ false.
            if (prop != null)
                this.IsExpert_ = Boolean.valueOf(prop.toString());
            
            // simple property
            if (aResponse.hasProperty("PictureURL"))
            {
                prop = aResponse.getProperty("PictureURL");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.PictureURL_ = String.valueOf(prop.toString());
            }
            
            // simple property
            prop = aResponse.getProperty("IsFriend");
            if (prop != null)
                this.IsFriend_ = Boolean.valueOf(prop.toString());
        }
        
        public void clear()
        {
            UserID_ = "";
            FirstName_ = "";
            LastName_ = "";
            IsExpert_ = false;
            PictureURL_ = "";
            IsFriend_ = false;
        }
        
        public void save()
        {
        }
        
        /**
         * Copies the six user fields onto the given Common User and leaves its other fields
         * untouched.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User aServerObject)
        {
            aServerObject.UserID_ = this.UserID_;
            aServerObject.FirstName_ = this.FirstName_;
            aServerObject.LastName_ = this.LastName_;
            aServerObject.IsExpert_ = this.IsExpert_;
            aServerObject.PictureURL_ = this.PictureURL_;
            aServerObject.IsFriend_ = this.IsFriend_;
        }
    }
}
