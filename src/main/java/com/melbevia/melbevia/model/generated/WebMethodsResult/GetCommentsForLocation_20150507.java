/*
 * Maps a SOAP response SoapObject onto Java objects: an array of UGC entries, a nested Location,
 * an array of users and a HasMore flag. Each constructor that takes a SoapObject calls clear()
 * first and then overwrites only the fields the response supplies, so anything missing keeps its
 * default. Each UGC entry here carries text, an author id and name, a posting date, Domain,
 * DomainLogoURL, ReviewOriginalURL and an integer rating. The inner classes are non-static, so
 * they are created through an outer instance. Each can copy its values to the matching Common
 * model with FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import org.ksoap2.serialization.SoapObject;

public class GetCommentsForLocation_20150507 extends com.melbevia.melbevia.model.generated.BaseModel
{
    
    /**
     * The declared null never survives construction, because clear() swaps in an empty array. An
     * empty "UGCs" element likewise yields a zero-length array.
     */
    public UGC[] UGCs_ = null;
    
    /**
     * Left null when the response has no "TheLocation" property. Callers must check for null
     * before dereferencing it.
     */
    public Location TheLocation_;
    
    public User[] Users_ = null;
    
    /**
     * Set from the response text. It stays false when the text is anything but "true", ignoring
     * case.
     */
    public boolean HasMore_;
    
    protected int mType;
    
    public GetCommentsForLocation_20150507() {
        clear();
    }
    
    public GetCommentsForLocation_20150507(final SoapObject aResponse) {
        // Gives every part a default before parsing, so a partial response still produces non-null
        // arrays.
        clear();
        Object prop;
        
        if (aResponse.hasProperty("UGCs")) {
            prop = aResponse.getProperty("UGCs");
            
            // The value must be a nested SoapObject, or the cast throws ClassCastException. Five
            // children, for example, give propCount 5 and array indexes 0 to 4.
            final int propCount = ((SoapObject) prop).getPropertyCount();
            UGCs_ = new UGC[propCount];
            
            for (int i = 0; i < propCount; i++) {
                // Child i becomes element i, so the server's ordering of entries is kept.
                UGCs_[i] = new UGC((SoapObject) ((SoapObject) prop).getProperty(i));
            }
        }
        
        if (aResponse.hasProperty("TheLocation")) {
            prop = aResponse.getProperty("TheLocation");
            // A new Location is built each time; the one from clear() is not reused.
            TheLocation_= new Location((SoapObject)prop);
        }
        
        if (aResponse.hasProperty("Users")) {
            prop = aResponse.getProperty("Users");
            
            final int propCount = ((SoapObject) prop).getPropertyCount();
            Users_ = new User[propCount];
            
            for (int i = 0; i < propCount; i++) {
                // Each child of "Users" is parsed in order, in the same way as the UGC loop above.
                Users_[i] = new User((SoapObject) ((SoapObject) prop).getProperty(i));
            }
        }
        
        // Read without a hasProperty guard, unlike the parts above it.
        prop = aResponse.getProperty("HasMore");
        if (prop != null) {
            HasMore_ = Boolean.valueOf(prop.toString());
        }
        
    }
    
    /**
     * Parses one entry. Six of its string fields are optional and skip anyType{} text, while
     * UGCID, AuthorID, PostedDate and Rating are converted as they arrive.
     */
    public class UGC extends com.melbevia.melbevia.model.generated.BaseModel
    {
        
        public long UGCID_;
        
        public String Text_;
        
        public String AuthorID_;
        
        public String AuthorName_;
        
        public String PostedDate_;
        
        public String Domain_;
        
        public String DomainLogoURL_;
        
        public String ReviewOriginalURL_;
        
        public int Rating_;
        
        protected int mType;
        
        public UGC() {
            clear();
        }
        
        public UGC(final SoapObject aResponse) {
            clear();
            Object prop;
            
            prop = aResponse.getProperty("UGCID");
            if (prop != null) {
                // Non-numeric id text makes Long.valueOf throw NumberFormatException, and this
                // aborts the outer constructor as well.
                UGCID_ = Long.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("Text")) {
                prop = aResponse.getProperty("Text");
                // Text equal to anyType{} is ignored, so Text_ keeps "" from clear().
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   Text_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("AuthorID");
            if (prop != null) {
                AuthorID_ = String.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("AuthorName")) {
                prop = aResponse.getProperty("AuthorName");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   // AuthorName is optional, unlike AuthorID above, which is read without a
                   // presence check.
                   AuthorName_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("PostedDate");
            if (prop != null) {
                // Stored as raw text; no date parsing happens here.
                PostedDate_ = String.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("Domain")) {
                prop = aResponse.getProperty("Domain");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   Domain_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("DomainLogoURL")) {
                prop = aResponse.getProperty("DomainLogoURL");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   // DomainLogoURL is handled like Domain: it is taken only when present and not
                   // anyType{}.
                   DomainLogoURL_ = String.valueOf(prop.toString());
                }
            }
            
            if (aResponse.hasProperty("ReviewOriginalURL")) {
                prop = aResponse.getProperty("ReviewOriginalURL");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   ReviewOriginalURL_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("Rating");
            if (prop != null) {
                // Integer.valueOf parses the text and the result is unboxed into the int, so "4"
                // gives 4. Text such as "4.5" or "" throws NumberFormatException out of every
                // enclosing constructor.
                Rating_ = Integer.valueOf(prop.toString());
            }
            
        }
        
        /**
         * Defaults are 0 for the id and the rating and "" for every string, so a missing field
         * never leaves a null string.
         */
        public void clear() {
            UGCID_ = 0;
            Text_ = "";
            AuthorID_ = "";
            AuthorName_ = "";
            PostedDate_ = "";
            Domain_ = "";
            DomainLogoURL_ = "";
            ReviewOriginalURL_ = "";
            Rating_ = 0;
            
        }
        
        public void save() {
            
        }
        
        /**
         * Copies all nine fields onto the given Common.UGC, which must not be null.
         */
        public void FillServerObject(final com.melbevia.melbevia.model.generated.Common.UGC serverObject) {
            serverObject.UGCID_ = UGCID_;
            serverObject.Text_ = Text_;
            serverObject.AuthorID_ = AuthorID_;
            serverObject.AuthorName_ = AuthorName_;
            serverObject.PostedDate_ = PostedDate_;
            serverObject.Domain_ = Domain_;
            serverObject.DomainLogoURL_ = DomainLogoURL_;
            serverObject.ReviewOriginalURL_ = ReviewOriginalURL_;
            serverObject.Rating_ = Rating_;
            
        }
    }
    
    /**
     * The Location parser reads the six text fields only when present and not anyType{}, and reads
     * UserLocationID and the two flags directly.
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
                // An empty Address element arrives as anyType{} text and is skipped here.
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
                IsSubscribed_ = Boolean.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("UserLocationID");
            if (prop != null) {
                // UserLocationID gets no anyType{} filter, so it keeps whatever text arrives.
                UserLocationID_ = String.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("ShowAddress");
            if (prop != null) {
                // ShowAddress_ stays false unless the text is "true" in any case.
                ShowAddress_ = Boolean.valueOf(prop.toString());
            }
            
        }
        
        /**
         * Restores every default; the outer clear() calls this when a Location already exists.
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
         * Writes all nine location fields onto the given Common.Location.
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
     * Parses one user. The three name and picture strings skip anyType{} text, and UserID,
     * IsExpert and IsFriend are read directly.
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
                // Boolean.valueOf gives true for "TRUE" or "true" and false for any other text.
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
        
        /**
         * Resets all six user fields to "" or false.
         */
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
         * Copies the six user fields onto the given Common.User, which must not be null.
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
     * New empty arrays replace the old ones, so references held elsewhere keep their old contents.
     * An existing Location is cleared in place.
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
