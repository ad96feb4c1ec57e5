/*
 * Turns a SOAP response about promos at one location into plain Java fields. The SoapObject
 * constructor first calls clear() to set defaults, then reads the Promos list, the TheLocation
 * child and the HasMore flag, building one nested Promo per list child and one nested Location.
 * Promo and Location each parse their own element by the same rules and can copy their values onto
 * the matching Common types through FillServerObject. Strings default to empty, numbers to zero
 * and flags to false, so guarded elements that are absent keep those defaults.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;

import org.ksoap2.serialization.SoapObject;

public class GetPromosForLocation extends BaseModel {

    protected int mType;
    /**
     * Starts null from its initializer, but clear() swaps in a zero-length array during
     * construction, so it is non-null after either constructor.
     */
    public Promo[] Promos_ = null;
    /**
     * Stays null unless the response has a TheLocation element. clear() only resets an existing
     * Location in place and never creates one, so readers must check for null.
     */
    public Location TheLocation_;
    public boolean HasMore_;

    public GetPromosForLocation() {
        clear();
    }
    public GetPromosForLocation(SoapObject aResponse) {
        clear();
        // The Promos value is cast to SoapObject, and its child count sets the array length; each
        // child must itself be a SoapObject. For example, three children fill indices 0, 1 and 2,
        // while an element with no children gives a zero-length array.
        if (aResponse.hasProperty("Promos")) {
            Object object = aResponse.getProperty("Promos");
            Promos_ = new Promo[((SoapObject) object).getPropertyCount()];

            int index = 0;
            while (index < Promos_.length) {
                Promos_[index] = new Promo((SoapObject)((SoapObject) object).getProperty(index));
                index++;
            }
        }
        if (aResponse.hasProperty("TheLocation")) {
            Object object = aResponse.getProperty("TheLocation");
            TheLocation_ = new Location((SoapObject) object);
        }
        // HasMore is read without a hasProperty check, and the null test only skips a present
        // element that has no value. Boolean.valueOf gives true only for the text true in any
        // letter case, so True gives true and 1 gives false.
        Object object = aResponse.getProperty("HasMore");
        if (object != null) {
            HasMore_ = Boolean.valueOf(object.toString());
        }
    }

    /**
     * TheLocation_ is not set to null but is cleared in place when it exists, so any other holder
     * of that Location sees it reset too.
     */
    public void clear() {
        Promos_ = new Promo[0];
        if (TheLocation_ !=null) {
            TheLocation_.clear();
        }
        HasMore_ = false;
    }
    public void save() {
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing GetPromosForLocation, and
     * outside code must create one through an instance, as in result.new Location().
     */
    public class Location extends BaseModel {

        protected int mType;
        public int[] AcceptedPaymentMethods_ = null;
        public int[] Languages_ = null;

        public BusinessHour[] BusinessHours_ = null;
        public String Address_;
        public String MobileNumber_;
        public String City_;
        public String StateCode_;
        public String Zip_PostalCode_;
        public String WebSite_;
        public boolean IsSubscribed_;
        public String UserLocationID_;
        public boolean ShowAddress_;

        public Location() {
            clear();
        }
        /**
         * Each of the six text fields is taken only when it is present and its text is not
         * anyType{}, the text an empty element gives; otherwise it keeps clear()'s empty string.
         */
        public Location(SoapObject aResponse) {
            clear();
            if (aResponse.hasProperty("Address")) {
                Object object = aResponse.getProperty("Address");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    Address_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("MobileNumber")) {
                Object object = aResponse.getProperty("MobileNumber");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    MobileNumber_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("City")) {
                Object object = aResponse.getProperty("City");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    City_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("StateCode")) {
                Object object = aResponse.getProperty("StateCode");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    StateCode_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("Zip_PostalCode")) {
                Object object = aResponse.getProperty("Zip_PostalCode");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    Zip_PostalCode_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("WebSite")) {
                Object object = aResponse.getProperty("WebSite");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    WebSite_ = String.valueOf(object.toString());
                }
            }
            // IsSubscribed and UserLocationID have no hasProperty check, and UserLocationID skips
            // the anyType{} filter, so its text is stored as given.
            Object object = aResponse.getProperty("IsSubscribed");
            if (object != null) {
                IsSubscribed_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("UserLocationID");
            if (object != null) {
                UserLocationID_ = String.valueOf(object.toString());
            }
            // Each child is converted through toString and Integer.valueOf and then unboxed, so
            // the text 3 gives 3, while non-numeric text throws NumberFormatException and ends the
            // constructor. Languages is parsed the same way.
            if (aResponse.hasProperty("AcceptedPaymentMethods")) {
                object = aResponse.getProperty("AcceptedPaymentMethods");
                AcceptedPaymentMethods_ = new int[((SoapObject) object).getPropertyCount()];

                int index = 0;
                while (index < AcceptedPaymentMethods_.length) {
                    AcceptedPaymentMethods_[index] = Integer.valueOf(((SoapObject) object).getProperty(index).toString());
                    index++;
                }
            }
            if (aResponse.hasProperty("Languages")) {
                object = aResponse.getProperty("Languages");
                Languages_ = new int[((SoapObject) object).getPropertyCount()];

                int index = 0;
                while (index < Languages_.length) {
                    Languages_[index] = Integer.valueOf(((SoapObject) object).getProperty(index).toString());
                    index++;
                }
            }
            if (aResponse.hasProperty("BusinessHours")) {
                object = aResponse.getProperty("BusinessHours");
                BusinessHours_ = new BusinessHour[((SoapObject) object).getPropertyCount()];

                int index = 0;
                while (index < BusinessHours_.length) {
                    BusinessHours_[index] = new BusinessHour((SoapObject)((SoapObject) object).getProperty(index));
                    index++;
                }
            }
            object = aResponse.getProperty("ShowAddress");
            if (object != null) {
                ShowAddress_ = Boolean.valueOf(object.toString());
            }
        }

        public void clear() {
            Address_ = "";
            MobileNumber_ = "";
            City_ = "";
            StateCode_ = "";
            Zip_PostalCode_ = "";
            WebSite_ = "";
            IsSubscribed_ = false;
            UserLocationID_ = "";
            AcceptedPaymentMethods_ = new int[0];
            Languages_ = new int[0];
            BusinessHours_ = new BusinessHour[0];
            ShowAddress_ = false;
        }
        public void save() {
        }

        /**
         * Copies every field onto the Common.Location. The two int lists go into fresh arrays, but
         * BusinessHours_ passes the same array reference, so both objects share it and its
         * BusinessHour elements.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject) {
            serverObject.Address_ = Address_;
            serverObject.MobileNumber_ = MobileNumber_;
            serverObject.City_ = City_;
            serverObject.StateCode_ = StateCode_;
            serverObject.Zip_PostalCode_ = Zip_PostalCode_;
            serverObject.WebSite_ = WebSite_;
            serverObject.IsSubscribed_ = IsSubscribed_;
            serverObject.UserLocationID_ = UserLocationID_;
            serverObject.AcceptedPaymentMethods_ = new int[ AcceptedPaymentMethods_.length];
            System.arraycopy( AcceptedPaymentMethods_,0,serverObject.AcceptedPaymentMethods_,0, AcceptedPaymentMethods_.length);
            serverObject.Languages_ = new int[ Languages_.length];
            System.arraycopy( Languages_,0,serverObject.Languages_,0, Languages_.length);
            serverObject.BusinessHours_ = BusinessHours_;
            serverObject.ShowAddress_ = ShowAddress_;
        }
    }

    public class Promo extends BaseModel {

        protected int mType;
        public long PromoID_;
        public String Title_;
        public boolean IsRead_;
        public String ExpirationDate_;
        public int SmartDealStatusID_;
        public int ImportTypeID_;

        public Promo() {
            clear();
        }
        public Promo(SoapObject aResponse) {
            clear();
            // PromoID and the later fields other than Title are read without a hasProperty check;
            // the text 1024 gives 1024L, and non-numeric text throws NumberFormatException.
            Object object = aResponse.getProperty("PromoID");
            if (object != null) {
                PromoID_ = Long.valueOf(object.toString());
            }
            if (aResponse.hasProperty("Title")) {
                object = aResponse.getProperty("Title");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    Title_ = String.valueOf(object.toString());
                }
            }
            object = aResponse.getProperty("IsRead");
            if (object != null) {
                IsRead_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("ExpirationDate");
            if (object != null) {
                ExpirationDate_ = String.valueOf(object.toString());
            }
            object = aResponse.getProperty("SmartDealStatusID");
            if (object != null) {
                SmartDealStatusID_ = Integer.valueOf(object.toString());
            }
            object = aResponse.getProperty("ImportTypeID");
            if (object != null) {
                ImportTypeID_ = Integer.valueOf(object.toString());
            }
        }

        public void clear() {
            PromoID_ = 0l;
            Title_ = "";
            IsRead_ = false;
            ExpirationDate_ = "";
            SmartDealStatusID_ = 0;
            ImportTypeID_ = 0;
        }
        public void save() {
        }

        /**
         * Every copied value is a primitive or String, so the server object shares nothing mutable
         * with this Promo.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject) {
            serverObject.PromoID_ = PromoID_;
            serverObject.Title_ = Title_;
            serverObject.IsRead_ = IsRead_;
            serverObject.ExpirationDate_ = ExpirationDate_;
            serverObject.SmartDealStatusID_ = SmartDealStatusID_;
            serverObject.ImportTypeID_ = ImportTypeID_;
        }
    }
}
