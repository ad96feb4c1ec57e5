/*
 * Reads a SOAP response into arrays of users, locations and content items, plus a flag telling
 * whether more results can be fetched. Nested classes can copy their values onto the matching
 * types in the Common package. The outer constructor calls clear() so every array starts empty and
 * HasMore_ false. It then rebuilds each list that is present at its child count, handing each
 * child to a nested class's SoapObject constructor. Each nested class sets defaults in clear(),
 * overwrites them from the response in its parsing constructor, and copies them out in
 * FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetMyRequests extends BaseModel
{
    protected int mType;

    public User[] Users_;

    public Location[] Locations_;

    public UGC[] UGCs_;

    public boolean HasMore_;

    public GetMyRequests()
    {
        // These nulls last only until clear() below, which installs zero-length arrays.
        Users_ = null;
        Locations_ = null;
        UGCs_ = null;
        clear();
    }

    public GetMyRequests(SoapObject aResponse)
    {
        Users_ = null;
        Locations_ = null;
        UGCs_ = null;
        clear();

        Object prop = null;
        // When Users is absent, Users_ stays empty. When present, the element and each child are
        // cast to SoapObject, so any other type throws ClassCastException. Four children give
        // Users_ of length 4, with entry i built from child i.
        if (aResponse.hasProperty("Users"))
        {
            prop = aResponse.getProperty("Users");
            int length = ((SoapObject) prop).getPropertyCount();
            Users_ = new User[length];
            for (int i = 0; i < length; i++)
                Users_[i] = new User((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        if (aResponse.hasProperty("Locations"))
        {
            prop = aResponse.getProperty("Locations");
            int length = ((SoapObject) prop).getPropertyCount();
            Locations_ = new Location[length];
            for (int i = 0; i < length; i++)
                Locations_[i] = new Location((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        // As with the other lists, a present UGCs element with no children results in a
        // zero-length array.
        if (aResponse.hasProperty("UGCs"))
        {
            prop = aResponse.getProperty("UGCs");
            int length = ((SoapObject) prop).getPropertyCount();
            UGCs_ = new UGC[length];
            for (int i = 0; i < length; i++)
                UGCs_[i] = new UGC((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        // HasMore is read without a hasProperty check. Boolean.valueOf gives true only for the
        // text true in any case, so 1 gives false.
        prop = aResponse.getProperty("HasMore");
        if (prop != null)
            HasMore_ = Boolean.valueOf(prop.toString());
    }

    /**
     * Both constructors depend on this running first, so that missing lists read as empty. Calling
     * it afterwards discards parsed lists.
     */
    public void clear()
    {
        Users_ = new User[0];
        Locations_ = new Location[0];
        UGCs_ = new UGC[0];
        HasMore_ = false;
    }

    public void save()
    {

    }

    /**
     * Non-static inner class, so each UGC holds a reference to its enclosing GetMyRequests and
     * cannot be created without one.
     */
    public class UGC  extends BaseModel
    {
        protected int mType;

        public long UGCID_;

        public String AuthorID_;

        public long PID_;

        public boolean HasPicture_;

        public String Title_;

        public String PostedDate_;

        public UGC()
        {

            clear();
        }

        public UGC(SoapObject aResponse)
        {

            // clear() first, so every field the response omits keeps 0L, false or the empty
            // string.
            clear();

            Object prop = null;
            // UGCID and PID go through Long.valueOf: text 9 becomes 9L, while non-numeric text
            // throws NumberFormatException out of the constructor.
            prop = aResponse.getProperty("UGCID");
            if (prop != null)
                UGCID_ = Long.valueOf(prop.toString());

            prop = aResponse.getProperty("AuthorID");
            if (prop != null)
                AuthorID_ = String.valueOf(prop.toString());

            prop = aResponse.getProperty("PID");
            if (prop != null)
                PID_ = Long.valueOf(prop.toString());

            prop = aResponse.getProperty("HasPicture");
            if (prop != null)
                HasPicture_ = Boolean.valueOf(prop.toString());

            // Title is the one optional field here: it is read only when present, and it is not
            // replaced when its string form is anyType{}.
            if (aResponse.hasProperty("Title"))
            {
                prop = aResponse.getProperty("Title");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    Title_ = String.valueOf(prop.toString());
            }

            prop = aResponse.getProperty("PostedDate");
            if (prop != null)
                PostedDate_ = String.valueOf(prop.toString());
        }


        public void clear()
        {
            UGCID_ = 0L;
            AuthorID_ = "";
            PID_ = 0L;
            HasPicture_ = false;
            Title_ = "";
            PostedDate_ = "";
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject)
        {
            // Assigns all six fields onto the target object; a null target throws
            // NullPointerException.
            serverObject.UGCID_ = UGCID_;
            serverObject.AuthorID_ = AuthorID_;
            serverObject.PID_ = PID_;
            serverObject.HasPicture_ = HasPicture_;
            serverObject.Title_ = Title_;
            serverObject.PostedDate_ = PostedDate_;
        }
        //endregion
    }

    /**
     * Non-static inner class tied to the enclosing GetMyRequests, which the outer constructor
     * supplies implicitly.
     */
    public class Location  extends BaseModel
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

            Object prop = null;
            // PID is read unconditionally and parsed as a long, so non-numeric text throws
            // NumberFormatException.
            prop = aResponse.getProperty("PID");
            if (prop != null)
                PID_ = Long.valueOf(prop.toString());

            // LocationName is optional and skipped when it prints as anyType{}, leaving the empty
            // string.
            if (aResponse.hasProperty("LocationName"))
            {
                prop = aResponse.getProperty("LocationName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    LocationName_ = String.valueOf(prop.toString());
            }
        }


        public void clear()
        {
            PID_ = 0L;
            LocationName_ = "";
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject)
        {
            // Assigns both fields onto the target; a null target throws NullPointerException.
            serverObject.PID_ = PID_;
            serverObject.LocationName_ = LocationName_;
        }
        //endregion
    }

    /**
     * Non-static inner class; instances exist only alongside an enclosing GetMyRequests.
     */
    public class User extends BaseModel
    {
        protected int mType;

        public String UserID_;

        public String About_;

        public String PictureURL_;

        public String AreaOfExpertise_;

        public String UserName_;

        public String FirstName_;

        public String LastName_;

        public String GeographicZone_;

        public boolean IsExpert_;

        public int UGCCount_;

        public User()
        {

            clear();
        }

        public User(SoapObject aResponse)
        {

            // Defaults from clear() remain for whatever the response omits, so absent text fields
            // are empty strings, not null.
            clear();

            Object prop = null;
            // UserID is read without a hasProperty check and stored as its string form.
            prop = aResponse.getProperty("UserID");
            if (prop != null)
                UserID_ = String.valueOf(prop.toString());

            // The optional text fields that follow are each read only when present, and skipped
            // when their string form is anyType{}.
            if (aResponse.hasProperty("About"))
            {
                prop = aResponse.getProperty("About");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    About_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("PictureURL"))
            {
                prop = aResponse.getProperty("PictureURL");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    PictureURL_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("AreaOfExpertise"))
            {
                prop = aResponse.getProperty("AreaOfExpertise");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    AreaOfExpertise_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("UserName"))
            {
                prop = aResponse.getProperty("UserName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    UserName_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("FirstName"))
            {
                prop = aResponse.getProperty("FirstName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    FirstName_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("LastName"))
            {
                prop = aResponse.getProperty("LastName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    LastName_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("GeographicZone"))
            {
                prop = aResponse.getProperty("GeographicZone");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    GeographicZone_ = String.valueOf(prop.toString());
            }

            // IsExpert_ is true only for the text true in any letter case; any other text gives
            // false.
            prop = aResponse.getProperty("IsExpert");
            if (prop != null)
                IsExpert_ = Boolean.valueOf(prop.toString());

            // Integer.valueOf turns 12 into 12. Non-numeric text, or a value beyond the int range,
            // throws NumberFormatException.
            prop = aResponse.getProperty("UGCCount");
            if (prop != null)
                UGCCount_ = Integer.valueOf(prop.toString());
        }


        /**
         * Default state for all ten fields, which the parsing constructor needs in place before it
         * reads the response.
         */
        public void clear()
        {
            UserID_ = "";
            About_ = "";
            PictureURL_ = "";
            AreaOfExpertise_ = "";
            UserName_ = "";
            FirstName_ = "";
            LastName_ = "";
            GeographicZone_ = "";
            IsExpert_ = false;
            UGCCount_ = 0;
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject)
        {
            // Assigns all ten fields onto the given object; nothing else on it is changed here.
            serverObject.UserID_ = UserID_;
            serverObject.About_ = About_;
            serverObject.PictureURL_ = PictureURL_;
            serverObject.AreaOfExpertise_ = AreaOfExpertise_;
            serverObject.UserName_ = UserName_;
            serverObject.FirstName_ = FirstName_;
            serverObject.LastName_ = LastName_;
            serverObject.GeographicZone_ = GeographicZone_;
            serverObject.IsExpert_ = IsExpert_;
            serverObject.UGCCount_ = UGCCount_;
        }
        //endregion
    }

}
