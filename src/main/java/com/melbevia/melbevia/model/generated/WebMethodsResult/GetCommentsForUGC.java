/*
 * Converts a SOAP response into an array of Comment objects, an array of users and a HasMore flag.
 * The constructor clears everything to empty arrays and false, then replaces each part the
 * response carries, filling each array in the order of the nested children. Comment and User are
 * inner classes that parse their own child SoapObject, skipping anyType{} text in the optional
 * string fields. Each can copy its values onto a Common model through FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import org.ksoap2.serialization.SoapObject;

public class GetCommentsForUGC extends com.melbevia.melbevia.model.generated.BaseModel
{
    
    /**
     * Never null after construction, because clear() swaps the declared null for an empty array.
     */
    public Comment[] Comments_ = null;
    
    public User[] Users_ = null;
    
    public boolean HasMore_;
    
    protected int mType;
    
    public GetCommentsForUGC() {
        clear();
    }
    
    public GetCommentsForUGC(final SoapObject aResponse) {
        // Sets the defaults before any parsing, so a response without "Comments" or "Users" still
        // leaves empty arrays.
        clear();
        Object prop;
        
        if (aResponse.hasProperty("Comments")) {
            prop = aResponse.getProperty("Comments");
            
            // "Comments" must be a nested SoapObject. Two children give an array of length 2,
            // filled in response order.
            final int propCount = ((SoapObject) prop).getPropertyCount();
            Comments_ = new Comment[propCount];
            
            for (int i = 0; i < propCount; i++) {
                Comments_[i] = new Comment((SoapObject) ((SoapObject) prop).getProperty(i));
            }
        }
        
        if (aResponse.hasProperty("Users")) {
            prop = aResponse.getProperty("Users");
            
            final int propCount = ((SoapObject) prop).getPropertyCount();
            Users_ = new User[propCount];
            
            for (int i = 0; i < propCount; i++) {
                // Each child of "Users" must itself be a SoapObject; the cast throws
                // ClassCastException otherwise.
                Users_[i] = new User((SoapObject) ((SoapObject) prop).getProperty(i));
            }
        }
        
        // Read without a hasProperty guard. Only the text "true", in any case, sets the flag.
        prop = aResponse.getProperty("HasMore");
        if (prop != null) {
            HasMore_ = Boolean.valueOf(prop.toString());
        }
        
    }
    
    /**
     * Parses one comment. clear() sets CommentID_ to 0 and the strings to "" before any response
     * value is read.
     */
    public class Comment extends com.melbevia.melbevia.model.generated.BaseModel
    {
        
        public long CommentID_;
        
        public String Text_;
        
        public String PostedDate_;
        
        public String AuthorID_;
        
        protected int mType;
        
        public Comment() {
            clear();
        }
        
        public Comment(final SoapObject aResponse) {
            clear();
            Object prop;
            
            prop = aResponse.getProperty("CommentID");
            if (prop != null) {
                // Throws NumberFormatException if the id text is not a whole number in long range,
                // such as "9223372036854775808".
                CommentID_ = Long.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("Text")) {
                prop = aResponse.getProperty("Text");
                // Text that reads exactly anyType{} is dropped, so Text_ stays "".
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   Text_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("PostedDate");
            if (prop != null) {
                PostedDate_ = String.valueOf(prop.toString());
            }
            
            prop = aResponse.getProperty("AuthorID");
            if (prop != null) {
                AuthorID_ = String.valueOf(prop.toString());
            }
            
        }
        
        public void clear() {
            CommentID_ = 0;
            Text_ = "";
            PostedDate_ = "";
            AuthorID_ = "";
            
        }
        
        public void save() {
            
        }
        
        public void FillServerObject(final com.melbevia.melbevia.model.generated.Common.Comment serverObject) {
            serverObject.CommentID_ = CommentID_;
            serverObject.Text_ = Text_;
            serverObject.PostedDate_ = PostedDate_;
            serverObject.AuthorID_ = AuthorID_;
            
        }
    }
    
    /**
     * Parses one user. FirstName, LastName and PictureURL are guarded by hasProperty and skip
     * anyType{} text, whereas UserID and IsExpert are read directly.
     */
    public class User extends com.melbevia.melbevia.model.generated.BaseModel
    {
        
        public String FirstName_;
        
        public String LastName_;
        
        public String UserID_;
        
        public String PictureURL_;
        
        public boolean IsExpert_;
        
        protected int mType;
        
        public User() {
            clear();
        }
        
        public User(final SoapObject aResponse) {
            clear();
            Object prop;
            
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
            
            prop = aResponse.getProperty("UserID");
            if (prop != null) {
                UserID_ = String.valueOf(prop.toString());
            }
            
            if (aResponse.hasProperty("PictureURL")) {
                prop = aResponse.getProperty("PictureURL");
                if ((prop != null) && (!prop.toString().equals("anyType{}"))) {
                   PictureURL_ = String.valueOf(prop.toString());
                }
            }
            
            prop = aResponse.getProperty("IsExpert");
            if (prop != null) {
                IsExpert_ = Boolean.valueOf(prop.toString());
            }
            
        }
        
        public void clear() {
            FirstName_ = "";
            LastName_ = "";
            UserID_ = "";
            PictureURL_ = "";
            IsExpert_ = false;
            
        }
        
        public void save() {
            
        }
        
        /**
         * Copies the five user fields onto the given Common.User, which must not be null.
         */
        public void FillServerObject(final com.melbevia.melbevia.model.generated.Common.User serverObject) {
            serverObject.FirstName_ = FirstName_;
            serverObject.LastName_ = LastName_;
            serverObject.UserID_ = UserID_;
            serverObject.PictureURL_ = PictureURL_;
            serverObject.IsExpert_ = IsExpert_;
            
        }
    }
    
    /**
     * Fresh empty arrays replace any earlier ones, and HasMore_ goes back to false.
     */
    public void clear() {
        Comments_ = new Comment[0];
        
        Users_ = new User[0];
        
        HasMore_ = false;
        
    }
    
    public void save() {
        
    }
}
