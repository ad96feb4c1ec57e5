/*
 * Parses a SOAP response about a location's promos and their media into plain Java fields. The
 * SoapObject constructor calls clear() for defaults, then reads the Promos list, the TheLocation
 * child, the Mediae list and the HasMore flag, creating nested Promo, Location and Media objects
 * from them. Each nested type parses its own element by the same rules and copies its values onto
 * the matching Common type through FillServerObject. Compared with GetPromosForLocation, this
 * Location has no lists and no ShowAddress flag, while this Promo carries many more detail, price
 * and punch-card fields.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetPromosForLocationSliding extends BaseModel {

    protected int mType;
    public Promo[] Promos_ = null;
    /**
     * Null unless the response has TheLocation. clear() resets an existing one in place but never
     * creates one, so callers must check for null.
     */
    public Location TheLocation_;
    public Media[] Mediae_ = null;
    public boolean HasMore_;

    public GetPromosForLocationSliding() {
        clear();
    }
    /**
     * aResponse must be non-null. Each list element, when present, is cast to SoapObject, and its
     * children must each be SoapObjects; the child count sets the array length, so four Promos
     * children give length 4 and an empty element gives length 0.
     */
    public GetPromosForLocationSliding(SoapObject aResponse) {
        clear();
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
        // Mediae is parsed on its own and is not matched against Promos_ here; each Media keeps
        // whatever PromoID value its element gave.
        if (aResponse.hasProperty("Mediae")) {
            Object object = aResponse.getProperty("Mediae");
            Mediae_ = new Media[((SoapObject) object).getPropertyCount()];

            int index = 0;
            while (index < Mediae_.length) {
                Mediae_[index] = new Media((SoapObject) ((SoapObject) object).getProperty(index));
                index++;
            }
        }
        // HasMore has no hasProperty check, and the null test skips only a present element without
        // a value. Boolean.valueOf returns true only for true in any letter case, so false, 1 or
        // yes all give false.
        Object object = aResponse.getProperty("HasMore");
        if (object != null) {
            HasMore_ = Boolean.valueOf(object.toString());
        }
    }

    /**
     * Promos_ and Mediae_ get new empty arrays rather than being emptied in place, so arrays a
     * caller already holds keep their contents.
     */
    public void clear() {
        Promos_ = new Promo[0];
        if (TheLocation_ !=null) {
            TheLocation_.clear();
        }
        Mediae_ = new Media[0];
        HasMore_ = false;
    }
    public void save() {
    }

    /**
     * Inner (non-static) class bound to an enclosing GetPromosForLocationSliding, so outside code
     * needs result.new Location(). It holds only address, contact, subscription and id fields.
     */
    public class Location extends BaseModel {

        protected int mType;
        public String Address_;
        public String MobileNumber_;
        public String City_;
        public String StateCode_;
        public String Zip_PostalCode_;
        public String WebSite_;
        public boolean IsSubscribed_;
        public String UserLocationID_;

        public Location() {
            clear();
        }
        /**
         * The six text fields are taken only when present and not anyType{}, otherwise they keep
         * clear()'s empty string. IsSubscribed and UserLocationID are read without a hasProperty
         * check, and UserLocationID is stored as its raw text.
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
            Object object = aResponse.getProperty("IsSubscribed");
            if (object != null) {
                IsSubscribed_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("UserLocationID");
            if (object != null) {
                UserLocationID_ = String.valueOf(object.toString());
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
        }
        public void save() {
        }

        /**
         * Copies only the eight fields this class holds. The Common.Location's
         * AcceptedPaymentMethods_, Languages_, BusinessHours_ and ShowAddress_ are left untouched
         * and keep whatever serverObject already had.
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
        }
    }

    /**
     * Shares PromoID, Title, IsRead, ExpirationDate and SmartDealStatusID with the Promo in
     * GetPromosForLocation but has no ImportTypeID. Being an inner class, it needs an enclosing
     * instance, as in result.new Promo().
     */
    public class Promo extends BaseModel {

        protected int mType;
        public long PromoID_;
        public String Text_;
        public String PromotionDetails_;
        public String PublicUrl_;
        public String PublicUrlTitle_;
        public boolean IsLimited_;
        public int RedemptionUsesLeft_;
        public int Likes_;
        public boolean HasRedemptionCode_;
        public boolean IsClipped_;
        /**
         * Parsed with Float.valueOf, so the text 2.5 gives 2.5f. Like Price_, a float keeps about
         * seven significant digits, so longer amounts are rounded.
         */
        public float MelbeviaDollarsEarn_;
        public String Instructions_;
        public String LastDateForUserRedemption_;
        public float Price_;
        /**
         * Parsed with Integer.valueOf, so only whole-number text is accepted: 25 gives 25, while
         * 25.0 throws NumberFormatException.
         */
        public int PercentageOff_;
        public String Title_;
        public boolean IsRead_;
        public String ExpirationDate_;
        public int SmartDealStatusID_;
        public boolean IsPunchCard_;
        public int AwardPunchesPerUser_;
        public int RemainingPunchCount_;

        public Promo() {
            clear();
        }
        /**
         * Only the six text fields Text, PromotionDetails, PublicUrl, PublicUrlTitle, Instructions
         * and Title are guarded by hasProperty; every other field is read directly, and unparsable
         * numeric text throws NumberFormatException and stops construction.
         */
        public Promo(SoapObject aResponse) {
            clear();
            Object object = aResponse.getProperty("PromoID");
            if (object != null) {
                PromoID_ = Long.valueOf(object.toString());
            }
            // Guarded text fields keep clear()'s empty string when absent or when the text is
            // anyType{}; Instructions and Title below follow the same rule.
            if (aResponse.hasProperty("Text")) {
                object = aResponse.getProperty("Text");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    Text_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("PromotionDetails")) {
                object = aResponse.getProperty("PromotionDetails");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    PromotionDetails_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("PublicUrl")) {
                object = aResponse.getProperty("PublicUrl");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    PublicUrl_ = String.valueOf(object.toString());
                }
            }
            if (aResponse.hasProperty("PublicUrlTitle")) {
                object = aResponse.getProperty("PublicUrlTitle");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    PublicUrlTitle_ = String.valueOf(object.toString());
                }
            }
            object = aResponse.getProperty("IsLimited");
            if (object != null) {
                IsLimited_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("RedemptionUsesLeft");
            if (object != null) {
                RedemptionUsesLeft_ = Integer.valueOf(object.toString());
            }
            object = aResponse.getProperty("Likes");
            if (object != null) {
                Likes_ = Integer.valueOf(object.toString());
            }
            object = aResponse.getProperty("HasRedemptionCode");
            if (object != null) {
                HasRedemptionCode_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("IsClipped");
            if (object != null) {
                IsClipped_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("MelbeviaDollarsEarn");
            if (object != null) {
                MelbeviaDollarsEarn_ = Float.valueOf(object.toString());
            }
            if (aResponse.hasProperty("Instructions")) {
                object = aResponse.getProperty("Instructions");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    Instructions_ = String.valueOf(object.toString());
                }
            }
            // LastDateForUserRedemption, like ExpirationDate, is kept as raw text, with no date
            // parsing and no anyType{} filter.
            object = aResponse.getProperty("LastDateForUserRedemption");
            if (object != null) {
                LastDateForUserRedemption_ = String.valueOf(object.toString());
            }
            object = aResponse.getProperty("Price");
            if (object != null) {
                Price_ = Float.valueOf(object.toString());
            }
            object = aResponse.getProperty("PercentageOff");
            if (object != null) {
                PercentageOff_ = Integer.valueOf(object.toString());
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
            // The three punch-card values are read independently; nothing here checks that
            // RemainingPunchCount_ relates to AwardPunchesPerUser_ or that IsPunchCard_ is true.
            object = aResponse.getProperty("IsPunchCard");
            if (object != null) {
                IsPunchCard_ = Boolean.valueOf(object.toString());
            }
            object = aResponse.getProperty("AwardPunchesPerUser");
            if (object != null) {
                AwardPunchesPerUser_ = Integer.valueOf(object.toString());
            }
            object = aResponse.getProperty("RemainingPunchCount");
            if (object != null) {
                RemainingPunchCount_ = Integer.valueOf(object.toString());
            }
        }

        public void clear() {
            PromoID_ = 0l;
            Text_ = "";
            PromotionDetails_ = "";
            PublicUrl_ = "";
            PublicUrlTitle_ = "";
            IsLimited_ = false;
            RedemptionUsesLeft_ = 0;
            Likes_ = 0;
            HasRedemptionCode_ = false;
            IsClipped_ = false;
            MelbeviaDollarsEarn_ = 0;
            Instructions_ = "";
            LastDateForUserRedemption_ = "";
            Price_ = 0;
            PercentageOff_ = 0;
            Title_ = "";
            IsRead_ = false;
            ExpirationDate_ = "";
            SmartDealStatusID_ = 0;
            IsPunchCard_ = false;
            AwardPunchesPerUser_ = 0;
            RemainingPunchCount_ = 0;
        }
        public void save() {
        }

        /**
         * Copies all 22 fields onto the Common.Promo. Each is a primitive or String, so nothing
         * mutable is shared; the Common.Promo's ImportTypeID_, which the other Promo sets, is left
         * as it was.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject) {
            serverObject.PromoID_ = PromoID_;
            serverObject.Text_ = Text_;
            serverObject.PromotionDetails_ = PromotionDetails_;
            serverObject.PublicUrl_ = PublicUrl_;
            serverObject.PublicUrlTitle_ = PublicUrlTitle_;
            serverObject.IsLimited_ = IsLimited_;
            serverObject.RedemptionUsesLeft_ = RedemptionUsesLeft_;
            serverObject.Likes_ = Likes_;
            serverObject.HasRedemptionCode_ = HasRedemptionCode_;
            serverObject.IsClipped_ = IsClipped_;
            serverObject.MelbeviaDollarsEarn_ = MelbeviaDollarsEarn_;
            serverObject.Instructions_ = Instructions_;
            serverObject.LastDateForUserRedemption_ = LastDateForUserRedemption_;
            serverObject.Price_ = Price_;
            serverObject.PercentageOff_ = PercentageOff_;
            serverObject.Title_ = Title_;
            serverObject.IsRead_ = IsRead_;
            serverObject.ExpirationDate_ = ExpirationDate_;
            serverObject.SmartDealStatusID_ = SmartDealStatusID_;
            serverObject.IsPunchCard_ = IsPunchCard_;
            serverObject.AwardPunchesPerUser_ = AwardPunchesPerUser_;
            serverObject.RemainingPunchCount_ = RemainingPunchCount_;
        }
    }

    /**
     * Inner class for one Mediae child, holding a path, a MediaType number and the PromoID it was
     * sent with.
     */
    public class Media extends BaseModel {

        protected int mType;
        public String Path_;
        public int MediaType_;
        public long PromoID_;

        public Media() {
            clear();
        }
        /**
         * Path keeps its empty default when missing or anyType{}. MediaType and PromoID are read
         * without a hasProperty check and parsed as int and long, so the texts 7 and 1024 give 7
         * and 1024L.
         */
        public Media(SoapObject aResponse) {
            clear();
            if (aResponse.hasProperty("Path")) {
                Object object = aResponse.getProperty("Path");
                if ((object != null) &&
                        (!object.toString().equals("anyType{}"))) {
                    Path_ = String.valueOf(object.toString());
                }
            }
            Object object = aResponse.getProperty("MediaType");
            if (object != null) {
                MediaType_ = Integer.valueOf(object.toString());
            }
            object = aResponse.getProperty("PromoID");
            if (object != null) {
                PromoID_ = Long.valueOf(object.toString());
            }
        }

        public void clear() {
            Path_ = "";
            MediaType_ = 0;
            PromoID_ = 0l;
        }
        public void save() {
        }

        /**
         * Copies the three fields onto the Common.Media; they are a String and two primitives, so
         * nothing mutable is shared.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject) {
            serverObject.Path_ = Path_;
            serverObject.MediaType_ = MediaType_;
            serverObject.PromoID_ = PromoID_;
        }
    }
}
