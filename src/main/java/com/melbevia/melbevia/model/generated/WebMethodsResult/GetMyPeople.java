/*
 * Turns a SOAP response into arrays of content items, users and locations, plus a flag saying
 * whether more results exist, and lets each item copy its values onto a matching object in the
 * Common package. The outer constructor calls clear() first, so every array starts empty and
 * HasMore_ false. It then replaces each list that is present with an array sized to that element's
 * child count, building each entry through the nested class's SoapObject constructor. Each nested
 * class repeats the pattern: clear() sets defaults, the SoapObject constructor overwrites what the
 * response holds, and FillServerObject copies the fields onward.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetMyPeople extends BaseModel
{
    protected int mType;

    public UGC[] UGCs_;

    public User[] Friends_;

    public Location[] Locations_;

    public boolean HasMore_;

    public GetMyPeople()
    {
        // clear() replaces these nulls at once, so a new instance starts with three zero-length
        // arrays rather than null.
        UGCs_ = null;
        Friends_ = null;
        Locations_ = null;
        clear();
    }

    public GetMyPeople(SoapObject aResponse)
    {
        UGCs_ = null;
        Friends_ = null;
        Locations_ = null;
        clear();

        Object prop = null;
        // When UGCs is absent, UGCs_ keeps its empty array. When it is present, the element and
        // each child must be SoapObjects or the casts throw ClassCastException. An element with
        // three children gives an array of length 3 whose entry i is built from child i.
        if (aResponse.hasProperty("UGCs"))
        {
            prop = aResponse.getProperty("UGCs");
            int length = ((SoapObject) prop).getPropertyCount();
            UGCs_ = new UGC[length];
            for (int i = 0; i < length; i++)
                UGCs_[i] = new UGC((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        // A present list element with no children gives a zero-length array, the same result as an
        // absent one.
        if (aResponse.hasProperty("Friends"))
        {
            prop = aResponse.getProperty("Friends");
            int length = ((SoapObject) prop).getPropertyCount();
            Friends_ = new User[length];
            for (int i = 0; i < length; i++)
                Friends_[i] = new User((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        if (aResponse.hasProperty("Locations"))
        {
            prop = aResponse.getProperty("Locations");
            int length = ((SoapObject) prop).getPropertyCount();
            Locations_ = new Location[length];
            for (int i = 0; i < length; i++)
                Locations_[i] = new Location((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        // HasMore is read without a hasProperty check. Boolean.valueOf gives true only for the
        // text true in any letter case, so TRUE gives true while 1 or yes gives false.
        prop = aResponse.getProperty("HasMore");
        if (prop != null)
            HasMore_ = Boolean.valueOf(prop.toString());
    }

    /**
     * Both constructors call this first, so parsing only overwrites what the response contains.
     * Calling it later discards any parsed lists.
     */
    public void clear()
    {
        UGCs_ = new UGC[0];
        Friends_ = new User[0];
        Locations_ = new Location[0];
        HasMore_ = false;
    }

    public void save()
    {

    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing GetMyPeople. The
     * outer constructor supplies it implicitly; other code needs an outer instance to create one.
     */
    public class UGC  extends BaseModel
    {
        protected int mType;

        public long UGCID_;

        public String Title_;

        public boolean HasPicture_;

        public String PostedDate_;

        public String AuthorID_;

        public long PID_;

        public UGC()
        {

            clear();
        }

        public UGC(SoapObject aResponse)
        {

            // Running clear() first means any missing property keeps its default: 0 for the ids,
            // false for HasPicture_, and the empty string for text fields.
            clear();

            Object prop = null;
            // Long.valueOf turns text such as 42 into 42L. Non-numeric text, or a number beyond
            // the long range, throws NumberFormatException out of this constructor.
            prop = aResponse.getProperty("UGCID");
            if (prop != null)
                UGCID_ = Long.valueOf(prop.toString());

            // Title is optional. It is read only when present, and it stays the empty string from
            // clear() when its string form is anyType{}.
            if (aResponse.hasProperty("Title"))
            {
                prop = aResponse.getProperty("Title");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    Title_ = String.valueOf(prop.toString());
            }

            prop = aResponse.getProperty("HasPicture");
            if (prop != null)
                HasPicture_ = Boolean.valueOf(prop.toString());

            prop = aResponse.getProperty("PostedDate");
            if (prop != null)
                PostedDate_ = String.valueOf(prop.toString());

            prop = aResponse.getProperty("AuthorID");
            if (prop != null)
                AuthorID_ = String.valueOf(prop.toString());

            prop = aResponse.getProperty("PID");
            if (prop != null)
                PID_ = Long.valueOf(prop.toString());
        }


        public void clear()
        {
            UGCID_ = 0L;
            Title_ = "";
            HasPicture_ = false;
            PostedDate_ = "";
            AuthorID_ = "";
            PID_ = 0L;
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject)
        {
            // Assigns all six fields onto the given object; a null argument throws
            // NullPointerException on the first assignment.
            serverObject.UGCID_ = UGCID_;
            serverObject.Title_ = Title_;
            serverObject.HasPicture_ = HasPicture_;
            serverObject.PostedDate_ = PostedDate_;
            serverObject.AuthorID_ = AuthorID_;
            serverObject.PID_ = PID_;
        }
        //endregion
    }

    public class User extends BaseModel
    {
        protected int mType;

        public String PictureURL_;

        public String FirstName_;

        public String LastName_;

        public String UserID_;

        public boolean IsExpert_;

        public String GeographicZone_;

        public String About_;

        public String AreaOfExpertise_;

        public User()
        {

            clear();
        }

        public User(SoapObject aResponse)
        {

            clear();

            Object prop = null;
            // Optional text fields follow one rule: read only when hasProperty reports them, and
            // left empty when their string form is anyType{}. UserID and IsExpert below are read
            // without that check.
            if (aResponse.hasProperty("PictureURL"))
            {
                prop = aResponse.getProperty("PictureURL");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    PictureURL_ = String.valueOf(prop.toString());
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

            prop = aResponse.getProperty("UserID");
            if (prop != null)
                UserID_ = String.valueOf(prop.toString());

            prop = aResponse.getProperty("IsExpert");
            if (prop != null)
                IsExpert_ = Boolean.valueOf(prop.toString());

            if (aResponse.hasProperty("GeographicZone"))
            {
                prop = aResponse.getProperty("GeographicZone");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    GeographicZone_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("About"))
            {
                prop = aResponse.getProperty("About");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    About_ = String.valueOf(prop.toString());
            }

            if (aResponse.hasProperty("AreaOfExpertise"))
            {
                prop = aResponse.getProperty("AreaOfExpertise");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    AreaOfExpertise_ = String.valueOf(prop.toString());
            }
        }


        /**
         * The SoapObject constructor relies on this running first, so absent optional fields read
         * as empty strings rather than null.
         */
        public void clear()
        {
            PictureURL_ = "";
            FirstName_ = "";
            LastName_ = "";
            UserID_ = "";
            IsExpert_ = false;
            GeographicZone_ = "";
            About_ = "";
            AreaOfExpertise_ = "";
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject)
        {
            // Assigns only these eight fields; any other state on the target is left as it was.
            serverObject.PictureURL_ = PictureURL_;
            serverObject.FirstName_ = FirstName_;
            serverObject.LastName_ = LastName_;
            serverObject.UserID_ = UserID_;
            serverObject.IsExpert_ = IsExpert_;
            serverObject.GeographicZone_ = GeographicZone_;
            serverObject.About_ = About_;
            serverObject.AreaOfExpertise_ = AreaOfExpertise_;
        }
        //endregion
    }

    public class Location  extends BaseModel
    {
        protected int mType;

        public String LocationName_;

        public long PID_;

        public Location()
        {

            clear();
        }

        public Location(SoapObject aResponse)
        {

            clear();

            Object prop = null;
            // LocationName gets the optional anyType{} filter. PID is always read, so text 17
            // gives 17L and non-numeric text throws NumberFormatException.
            if (aResponse.hasProperty("LocationName"))
            {
                prop = aResponse.getProperty("LocationName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    LocationName_ = String.valueOf(prop.toString());
            }

            prop = aResponse.getProperty("PID");
            if (prop != null)
                PID_ = Long.valueOf(prop.toString());
        }


        public void clear()
        {
            LocationName_ = "";
            PID_ = 0L;
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject)
        {
            serverObject.LocationName_ = LocationName_;
            serverObject.PID_ = PID_;
        }
        //endregion
    }

}
