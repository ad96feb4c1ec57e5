/*
 * Parses a SOAP response into arrays of users, locations and content items, plus a flag for
 * further results. Each nested class can copy its values onto the matching type in the Common
 * package. Construction runs clear() first, so all three arrays start empty and HasMore_ false.
 * Lists are then read in the order Friends, Locations, UGCs; each present list is rebuilt at its
 * child count, with every child handed to the nested class's SoapObject constructor. In each
 * nested class, clear() supplies defaults that the parsing constructor overwrites field by field,
 * and FillServerObject copies the result onward.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetMyPeople_v38 extends BaseModel
{
    protected int mType;

    public User[] Friends_;

    public Location[] Locations_;

    public UGC[] UGCs_;

    public boolean HasMore_;

    public GetMyPeople_v38()
    {
        // clear() overwrites these nulls at once, so a fresh instance holds zero-length arrays,
        // never null.
        Friends_ = null;
        Locations_ = null;
        UGCs_ = null;
        clear();
    }

    public GetMyPeople_v38(SoapObject aResponse)
    {
        Friends_ = null;
        Locations_ = null;
        UGCs_ = null;
        clear();

        Object prop = null;
        // An absent Friends element leaves the empty array in place. When present, the element and
        // every child must be SoapObjects or a ClassCastException is thrown. Two children yield
        // Friends_ of length 2, with Friends_[i] built from child i.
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

        // A present element with zero children gives a zero-length array, indistinguishable from
        // an absent one.
        if (aResponse.hasProperty("UGCs"))
        {
            prop = aResponse.getProperty("UGCs");
            int length = ((SoapObject) prop).getPropertyCount();
            UGCs_ = new UGC[length];
            for (int i = 0; i < length; i++)
                UGCs_[i] = new UGC((SoapObject) ((SoapObject) prop).getProperty(i));
        }

        // Read without a hasProperty check. Only the text true, in any letter case, gives true;
        // text such as 1 gives false.
        prop = aResponse.getProperty("HasMore");
        if (prop != null)
            HasMore_ = Boolean.valueOf(prop.toString());
    }

    /**
     * Called first by both constructors so that parsing only replaces what the response contains.
     * Calling it later drops parsed data.
     */
    public void clear()
    {
        Friends_ = new User[0];
        Locations_ = new Location[0];
        UGCs_ = new UGC[0];
        HasMore_ = false;
    }

    public void save()
    {

    }

    /**
     * Non-static inner class: each instance keeps a reference to its enclosing GetMyPeople_v38,
     * which the outer constructor passes implicitly.
     */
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
            // LocationName is read only when present and is ignored when it prints as anyType{},
            // so it keeps the empty string from clear().
            if (aResponse.hasProperty("LocationName"))
            {
                prop = aResponse.getProperty("LocationName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    LocationName_ = String.valueOf(prop.toString());
            }

            // PID is read with no hasProperty check. Long.valueOf turns 17 into 17L and throws
            // NumberFormatException on non-numeric text.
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
            // Assigns both fields onto the target; a null target throws NullPointerException.
            serverObject.LocationName_ = LocationName_;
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

        public String UserName_;

        public int UGCCount_;

        public User()
        {

            clear();
        }

        public User(SoapObject aResponse)
        {

            // clear() runs first so that fields absent from the response end up as empty strings,
            // false or 0 rather than null.
            clear();

            Object prop = null;
            // Every optional text field here follows one rule: read only if hasProperty reports
            // it, and skipped when its string form is anyType{}.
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

            // UserID and IsExpert are read without a hasProperty check. IsExpert_ becomes true
            // only for the text true in any letter case.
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

            if (aResponse.hasProperty("UserName"))
            {
                prop = aResponse.getProperty("UserName");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    UserName_ = String.valueOf(prop.toString());
            }

            // Integer.valueOf turns text 12 into 12. Text outside the int range, such as
            // 3000000000, or non-numeric text throws NumberFormatException out of the constructor.
            prop = aResponse.getProperty("UGCCount");
            if (prop != null)
                UGCCount_ = Integer.valueOf(prop.toString());
        }


        /**
         * Default state for all ten fields, relied on by the parsing constructor for anything the
         * response leaves out.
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
            UserName_ = "";
            UGCCount_ = 0;
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject)
        {
            // Assigns all ten fields onto the given object; no other state on it is touched.
            serverObject.PictureURL_ = PictureURL_;
            serverObject.FirstName_ = FirstName_;
            serverObject.LastName_ = LastName_;
            serverObject.UserID_ = UserID_;
            serverObject.IsExpert_ = IsExpert_;
            serverObject.GeographicZone_ = GeographicZone_;
            serverObject.About_ = About_;
            serverObject.AreaOfExpertise_ = AreaOfExpertise_;
            serverObject.UserName_ = UserName_;
            serverObject.UGCCount_ = UGCCount_;
        }
        //endregion
    }

    /**
     * Non-static inner class; each instance is tied to the enclosing GetMyPeople_v38 that created
     * it.
     */
    public class UGC  extends BaseModel
    {
        protected int mType;

        public boolean HasPicture_;

        public long PID_;

        public String PostedDate_;

        public String Title_;

        public long UGCID_;

        public String AuthorID_;

        public UGC()
        {

            clear();
        }

        public UGC(SoapObject aResponse)
        {

            // Defaults set here survive for any property the response omits: false, 0L or the
            // empty string.
            clear();

            Object prop = null;
            prop = aResponse.getProperty("HasPicture");
            if (prop != null)
                HasPicture_ = Boolean.valueOf(prop.toString());

            // Long.valueOf parses PID and UGCID, so 5 gives 5L and non-numeric text throws
            // NumberFormatException.
            prop = aResponse.getProperty("PID");
            if (prop != null)
                PID_ = Long.valueOf(prop.toString());

            prop = aResponse.getProperty("PostedDate");
            if (prop != null)
                PostedDate_ = String.valueOf(prop.toString());

            // Title alone among these fields is optional; if absent, or if it prints as anyType{},
            // it stays the empty string.
            if (aResponse.hasProperty("Title"))
            {
                prop = aResponse.getProperty("Title");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    Title_ = String.valueOf(prop.toString());
            }

            prop = aResponse.getProperty("UGCID");
            if (prop != null)
                UGCID_ = Long.valueOf(prop.toString());

            prop = aResponse.getProperty("AuthorID");
            if (prop != null)
                AuthorID_ = String.valueOf(prop.toString());
        }


        public void clear()
        {
            HasPicture_ = false;
            PID_ = 0L;
            PostedDate_ = "";
            Title_ = "";
            UGCID_ = 0L;
            AuthorID_ = "";
        }

        public void save()
        {

        }

        //region GetterFillers
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject)
        {
            // Assigns all six fields onto the target; a null target throws NullPointerException.
            serverObject.HasPicture_ = HasPicture_;
            serverObject.PID_ = PID_;
            serverObject.PostedDate_ = PostedDate_;
            serverObject.Title_ = Title_;
            serverObject.UGCID_ = UGCID_;
            serverObject.AuthorID_ = AuthorID_;
        }
        //endregion
    }

}
