/*
 * Turns a SOAP response into three separate arrays of locations, promos and media, plus a HasMore_
 * flag, with each array element built by a nested class from one child SoapObject. The outer
 * constructor first calls clear() so that every array starts empty, then walks each list present
 * in the response child by child and hands each child to the matching nested constructor. Every
 * nested class follows the same steps: reset its defaults with clear(), read properties by name
 * and convert their text, and offer FillServerObject to copy the parsed values onto a Common model
 * object of the same name. The three lists are parsed independently, and nothing here relates a
 * Promo to a Location or a Media, though they carry ID fields of the same names.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetSavedPromos extends BaseModel
{
    protected int mType;
    /**
     * These null initializers run before the constructor body, and both constructors then call
     * clear(), so once an object is built these arrays are zero-length rather than null.
     */
    public Location[] Locations_ = null;
    public Promo[] SavedPromos_ = null;
    public Media[] Mediae_ = null;
    /**
     * Stays false unless the response carries a HasMore value whose text is "true" in any letter
     * case.
     */
    public boolean HasMore_;
    
    public GetSavedPromos()
    {
        clear();
    }
    
    public GetSavedPromos(SoapObject aResponse)
    {
        // Must run before parsing: each list block below replaces its array only when the property
        // is present, so a list missing from the response keeps the zero-length array set here.
        clear();
        
        if (aResponse.hasProperty("Locations"))
        {
            Object prop = aResponse.getProperty("Locations");
            
            // The list property must be a SoapObject or the cast throws ClassCastException; its
            // child count sets the array length, so three Location children give a Locations_ of
            // length 3 with child i at index i.
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            Locations_ = new Location[lPropertyCount];
            // Each child is cast and parsed on its own, and the nested classes are inner
            // (non-static) classes, so each new element is bound to this outer instance.
            for (int i = 0; i < lPropertyCount; ++i) 
                this.Locations_[i] = new Location((SoapObject)((SoapObject)prop).getProperty(i));
        }
        
        if (aResponse.hasProperty("SavedPromos"))
        {
            Object prop = aResponse.getProperty("SavedPromos");
            
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            SavedPromos_ = new Promo[lPropertyCount];
            for (int i = 0; i < lPropertyCount; ++i) 
                this.SavedPromos_[i] = new Promo((SoapObject)((SoapObject)prop).getProperty(i));
        }
        
        if (aResponse.hasProperty("Mediae"))
        {
            Object prop = aResponse.getProperty("Mediae");
            
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            Mediae_ = new Media[lPropertyCount];
            for (int i = 0; i < lPropertyCount; ++i) 
                this.Mediae_[i] = new Media((SoapObject)((SoapObject)prop).getProperty(i));
        }
        
        // simple property
        Object prop = aResponse.getProperty("HasMore");
        // Unlike the lists, this read has no hasProperty guard; the null check covers a property
        // that is present with a null value. Boolean.valueOf yields true only for "true" in any
        // case, so "1" or "yes" gives false.
        if (prop != null)
            this.HasMore_ = Boolean.valueOf(prop.toString());
    }
    
    /**
     * Assigns new empty arrays instead of emptying the old ones, so an array that a caller already
     * holds keeps its elements.
     */
    public void clear()
    {
        Locations_ = new Location[0];
        SavedPromos_ = new Promo[0];
        Mediae_ = new Media[0];
        HasMore_ = false;
    }
    
    public void save()
    {
    }
    
    /**
     * Being an inner class, code outside GetSavedPromos can create one only through an outer
     * instance, as outer.new Location().
     */
    public class Location extends BaseModel
    {
        protected int mType;
        public String LocationName_, UserLocationID_;
        public int CategoryID_, PrimaryCategoryID_;
        
        public Location()
        {
            clear();
        }
        
        public Location(SoapObject aResponse)
        {
            clear();
            
            // simple property
            if (aResponse.hasProperty("LocationName"))
            {
                Object prop = aResponse.getProperty("LocationName");
                // The text "anyType{}" is treated as no value, as is an absent property, so in
                // both cases LocationName_ keeps the "" set by clear().
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.LocationName_ = String.valueOf(prop.toString());
            }
            
            // simple property
            Object prop = aResponse.getProperty("UserLocationID");
            if (prop != null)
                this.UserLocationID_ = String.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("CategoryID");
            // Integer.valueOf parses the text and the result is unboxed, so "12" gives 12;
            // non-numeric text throws NumberFormatException, which aborts the whole GetSavedPromos
            // constructor.
            if (prop != null)
                this.CategoryID_ = Integer.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("PrimaryCategoryID");
            if (prop != null)
                this.PrimaryCategoryID_ = Integer.valueOf(prop.toString());
        }
        
        public void clear()
        {
            LocationName_ = "";
            UserLocationID_ = "";
            CategoryID_ = 0;
            PrimaryCategoryID_ = 0;
        }
        
        public void save()
        {
        }
        
        /**
         * Overwrites exactly these four fields on the given object and leaves its other fields
         * untouched; a null argument throws NullPointerException on the first assignment.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location aServerObject)
        {
            aServerObject.LocationName_ = this.LocationName_;
            aServerObject.UserLocationID_ = this.UserLocationID_;
            aServerObject.CategoryID_ = this.CategoryID_;
            aServerObject.PrimaryCategoryID_ = this.PrimaryCategoryID_;
        }
    }
    
    public class Promo extends BaseModel
    {
        protected int mType;
        public long PromoID_;
        public String UserLocationID_, Title_;
        public boolean IsRead_;
        public int SmartDealStatusID_;
        
        public Promo()
        {
            clear();
        }
        
        public Promo(SoapObject aResponse)
        {
            clear();
            
            // simple property
            Object prop = aResponse.getProperty("PromoID");
            // Parsed as a long, so an ID such as "3000000000", beyond int range, still fits.
            if (prop != null)
                this.PromoID_ = Long.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("UserLocationID");
            if (prop != null)
                this.UserLocationID_ = String.valueOf(prop.toString());
            
            // simple property
            if (aResponse.hasProperty("Title"))
            {
                prop = aResponse.getProperty("Title");
                // Same rule as LocationName: an absent Title or the text "anyType{}" leaves the
                // empty string from clear().
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.Title_ = String.valueOf(prop.toString());
            }
            
            // simple property
            prop = aResponse.getProperty("IsRead");
            if (prop != null)
                this.IsRead_ = Boolean.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("SmartDealStatusID");
            if (prop != null)
                this.SmartDealStatusID_ = Integer.valueOf(prop.toString());
        }
        
        public void clear()
        {
            PromoID_ = 0;
            UserLocationID_ = "";
            Title_ = "";
            IsRead_ = false;
            SmartDealStatusID_ = 0;
        }
        
        public void save()
        {
        }
        
        /**
         * Copies all five parsed fields, including IsRead_ and SmartDealStatusID_, onto the
         * server-side Promo and overwrites what it held.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo aServerObject)
        {
            aServerObject.PromoID_ = this.PromoID_;
            aServerObject.UserLocationID_ = this.UserLocationID_;
            aServerObject.Title_ = this.Title_;
            aServerObject.IsRead_ = this.IsRead_;
            aServerObject.SmartDealStatusID_ = this.SmartDealStatusID_;
        }
    }
    
    public class Media extends BaseModel
    {
        protected int mType;
        public int MediaType_;
        public String Path_;
        public long PromoID_;
        
        public Media()
        {
            clear();
        }
        
        public Media(SoapObject aResponse)
        {
            clear();
            
            // simple property
            if (aResponse.hasProperty("Path"))
            {
                Object prop = aResponse.getProperty("Path");
                // An absent Path or the text "anyType{}" leaves Path_ as "".
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.Path_ = String.valueOf(prop.toString());
            }
            
            // simple property
            Object prop = aResponse.getProperty("MediaType");
            if (prop != null)
                this.MediaType_ = Integer.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("PromoID");
            // A long, like Promo.PromoID_; this class only stores the value and does no lookup of
            // the promo.
            if (prop != null)
                this.PromoID_ = Long.valueOf(prop.toString());
        }
        
        public void clear()
        {
            Path_ = "";
            MediaType_ = 0;
            PromoID_ = 0;
        }
        
        public void save()
        {
        }
        
        /**
         * Copies the three parsed fields onto the given Common Media object.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media aServerObject)
        {
            aServerObject.Path_ = this.Path_;
            aServerObject.MediaType_ = this.MediaType_;
            aServerObject.PromoID_ = this.PromoID_;
        }
    }
}
