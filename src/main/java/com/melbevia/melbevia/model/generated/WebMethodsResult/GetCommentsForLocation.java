/*
 * Builds plain Java objects from a ksoap2 SoapObject response: an array of UGC entries, one
 * Location, an array of users and a HasMore flag. The response constructor calls clear() first, so
 * every field starts from a default, and then overwrites only the fields the response carries.
 * UGC, Location and User are inner classes, not static ones. Each one parses its own child
 * SoapObject in the same way, and each can copy its values onto the matching Common model through
 * FillServerObject. Each array is filled in response order, so index i comes from child i.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import org.ksoap2.serialization.SoapObject;

public class GetCommentsForLocation extends com.melbevia.melbevia.model.generated.BaseModel
{
    
    /**
     * Declared null, but clear() replaces it with an empty array in both constructors, so after
     * construction it is never null. A "UGCs" entry then replaces it with one element per child.
     */
    public UGC[] UGCs_ = null;
    
    /**
     * Stays null unless the response has "TheLocation". The field starts out null, and clear()
     * only resets a Location that already exists, so it never creates one.
     */
    public Location TheLocation_;
    
    public User[] Users_ = null;
    
    /**
     * True only when the HasMore text reads "true" in any letter case, because Boolean.valueOf
     * parses every other text, such as "1", as false.
     */
    public boolean HasMore_;
    
    protected int mType;
    
    public GetCommentsForLocation() {
        clear();
    }
    
    public GetCommentsForLocation(final SoapObject aResponse) {
        // Runs first so that parts missing from the response leave empty arrays and false, rather
        // than the null the array fields are declared with.
        clear();
        Object prop;
        
        if (aResponse.hasProperty("UGCs")) {
            prop = aResponse.getProperty("UGCs");
            
            // The cast assumes "UGCs" holds a nested SoapObject, and any other value type throws
            // ClassCastException. With three children, propCount is 3 and the loop fills indexes 0
            // to 2 in response order.
            final int propCount = ((SoapObject) prop).getPropertyCount();
            UGCs_ = new UGC[propCount];
            
            for (int i = 0; i < propCount; i++) {
                // Each child is cast to SoapObject and parsed by the inner UGC constructor. That
                // constructor is bound to this outer instance, because UGC is not a static nested
                // class.
                UGCs_[i] = new UGC((SoapObject) ((SoapObject) prop).getProperty(i));
            }
        }
        
        if (aResponse.hasProperty("TheLocation")) {
            prop = aResponse.getProperty("TheLocation");
            // Replaces the null field with a fully parsed Location. The cast fails in the same way
            // as for the arrays if the value is not a SoapObject.
            TheLocation_= new Location((SoapObject)prop);
        }
        
        if (aResponse.hasProperty("Users")) {
            prop = aResponse.getProperty("Users");
            
            final int propCount = ((SoapObject) prop).getPropertyCount();
            Users_ = new User[propCount];
            
            for (int i = 0; i < propCount; i++) {
                // Users are parsed into their own array, separate from UGCs_. Nothing in this
                // constructor links a UGC entry to a user.
                Users_[i] = new User((SoapObject) ((SoapObject) prop).getProperty(i));
            }
        }
        
        // Unlike the arrays and the location, HasMore is read without a hasProperty check. Its
        // behaviour for a missing name therefore rests on getProperty.
        prop = aResponse.getProperty("HasMore");
        if (prop != null) {
            HasMore_ = Boolean.valueOf(prop.toString());
        }
        
    }
    
    /**
     * Parses one UGC element. clear() sets a zero id and empty strings, and these stand in for any
     * field the element lacks.
     */
    public class UGC extends com.melbevia.melbevia.model.generated.BaseModel
    {
        
        public long UGCID_;
        
        public String Title_;
        
        public String AuthorID_;
        
        public String PostedDate_;
        
        protected int mType;
        
        public UGC() {
            clear();
        }
        
        public UGC(final SoapObject aResponse) {
            clear();
            Object prop;
            
            prop = aResponse.getProperty("UGCID");
            if (prop != null) {
                // Long.valueOf throws NumberFormatException for text that is not a whole number,
                // such as "12a". The exception propagates out of the outer constructor too, so the
                // whole response parse fails.
                UGCID_ = Long.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("Title")) {
                prop = aResponse.getProperty("Title");
                // Skips a value whose text is exactly anyType{}, so Title_ keeps the "" from
                // clear() instead of holding that marker text.
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   Title_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("AuthorID");
            if (prop != null) {
                // AuthorID has no anyType{} check, so that text would be stored here as it stands.
                AuthorID_ = String.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("PostedDate");
            if (prop != null) {
                PostedDate_ = String.valueOf(prop.toString());
            }
            
        }
        
        public void clear() {
            UGCID_ = 0;
            Title_ = "";
            AuthorID_ = "";
            PostedDate_ = "";
            
        }
        
        public void save() {
            
        }
        
        /**
         * Copies the four parsed fields onto the given Common.UGC, which must not be null.
         */
        public void FillServerObject(final com.melbevia.melbevia.model.generated.Common.UGC serverObject) {
            serverObject.UGCID_ = UGCID_;
            serverObject.Title_ = Title_;
            serverObject.AuthorID_ = AuthorID_;
            serverObject.PostedDate_ = PostedDate_;
            
        }
    }
    
    /**
     * Parses a single location. The six text fields ignore anyType{} values, while UserLocationID
     * and the two flags are read without that check.
     */
    public class Location extends com.melbevia.melbevia.model.generated.BaseModel
    {
        
        public String Address_;
        
        public String MobileNumber_;
        
        public String City_;
        
        public String StateCode_;
        
        public String Zip_PostalCode_;
        
        public String WebSite_;
        
        public boolean IsSubscribed_;
        
        public String UserLocationID_;
        
        public boolean ShowAddress_;
        
        protected int mType;
        
        public Location() {
            clear();
        }
        
        public Location(final SoapObject aResponse) {
            clear();
            Object prop;
            
            if (aResponse.hasProperty("Address")) {
                prop = aResponse.getProperty("Address");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   Address_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("MobileNumber")) {
                prop = aResponse.getProperty("MobileNumber");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   MobileNumber_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("City")) {
                prop = aResponse.getProperty("City");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   City_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("StateCode")) {
                prop = aResponse.getProperty("StateCode");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   StateCode_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("Zip_PostalCode")) {
                prop = aResponse.getProperty("Zip_PostalCode");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   Zip_PostalCode_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("WebSite")) {
                prop = aResponse.getProperty("WebSite");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   WebSite_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("IsSubscribed");
            if (prop != null) {
                // Text that is absent or is anything other than "true" leaves IsSubscribed_ false,
                // the value clear() set.
                IsSubscribed_ = Boolean.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("UserLocationID");
            if (prop != null) {
                UserLocationID_ = String.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("ShowAddress");
            if (prop != null) {
                ShowAddress_ = Boolean.valueOf(prop.toString());
            }
            
        }
        
        /**
         * Resets every field, so a reused Location carries no values from an earlier parse. The
         * outer clear() relies on this to reset TheLocation_ in place.
         */
        public void clear() {
            Address_ = "";
            MobileNumber_ = "";
            City_ = "";
            StateCode_ = "";
            Zip_PostalCode_ = "";
            WebSite_ = "";
            IsSubscribed_ = false;
            UserLocationID_ = "";
            ShowAddress_ = false;
            
        }
        
        public void save() {
            
        }
        
        /**
         * Writes all nine fields onto the given Common.Location, which must not be null.
         */
        public void FillServerObject(final com.melbevia.melbevia.model.generated.Common.Location serverObject) {
            serverObject.Address_ = Address_;
            serverObject.MobileNumber_ = MobileNumber_;
            serverObject.City_ = City_;
            serverObject.StateCode_ = StateCode_;
            serverObject.Zip_PostalCode_ = Zip_PostalCode_;
            serverObject.WebSite_ = WebSite_;
            serverObject.IsSubscribed_ = IsSubscribed_;
            serverObject.UserLocationID_ = UserLocationID_;
            serverObject.ShowAddress_ = ShowAddress_;
            
        }
    }
    
    /**
     * Parses one user. PictureURL, FirstName and LastName skip anyType{} text, while UserID and
     * both flags are taken as given.
     */
    public class User extends com.melbevia.melbevia.model.generated.BaseModel
    {
        
        public String PictureURL_;
        
        public String UserID_;
        
        public boolean IsExpert_;
        
        public boolean IsFriend_;
        
        public String FirstName_;
        
        public String LastName_;
        
        protected int mType;
        
        public User() {
            clear();
        }
        
        public User(final SoapObject aResponse) {
            clear();
            Object prop;
            
            if (aResponse.hasProperty("PictureURL")) {
                prop = aResponse.getProperty("PictureURL");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   PictureURL_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("UserID");
            if (prop != null) {
                UserID_ = String.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("IsExpert");
            if (prop != null) {
                // IsExpert_ and IsFriend_ become true only for the text "true" in any case; for
                // example, "1" yields false.
                IsExpert_ = Boolean.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("IsFriend");
            if (prop != null) {
                IsFriend_ = Boolean.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("FirstName")) {
                prop = aResponse.getProperty("FirstName");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   FirstName_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("LastName")) {
                prop = aResponse.getProperty("LastName");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   LastName_ = String.valueOf(prop.toString());
                }
            }
            
        }
        
        public void clear() {
            PictureURL_ = "";
            UserID_ = "";
            IsExpert_ = false;
            IsFriend_ = false;
            FirstName_ = "";
            LastName_ = "";
            
        }
        
        public void save() {
            
        }
        
        /**
         * Copies the six user fields onto the given Common.User.
         */
        public void FillServerObject(final com.melbevia.melbevia.model.generated.Common.User serverObject) {
            serverObject.PictureURL_ = PictureURL_;
            serverObject.UserID_ = UserID_;
            serverObject.IsExpert_ = IsExpert_;
            serverObject.IsFriend_ = IsFriend_;
            serverObject.FirstName_ = FirstName_;
            serverObject.LastName_ = LastName_;
            
        }
    }
    
    /**
     * Replaces both arrays with new empty ones rather than emptying them, so arrays handed out
     * earlier keep their contents. TheLocation_ is reset in place, and it stays null if it was
     * never set.
     */
    public void clear() {
        UGCs_ = new UGC[0];
        
        if (TheLocation_ != null) {
            TheLocation_.clear();
        }
        
        Users_ = new User[0];
        
        HasMore_ = false;
        
    }
    
    public void save() {
        
    }
}
