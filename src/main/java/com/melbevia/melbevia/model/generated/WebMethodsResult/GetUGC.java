/*
 * Turns a SOAP response into one post (UGC) and its array of media, each built by a nested class
 * from a child SoapObject. The constructor calls clear() first, so Mediae_ starts as a zero-length
 * array, then fills TheUGC_ and Mediae_ only when their properties are present. The nested classes
 * reset their fields with clear(), then parse each property's text. FillServerObject copies the
 * parsed values onto the Common model object of the same name.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGC extends BaseModel
{
    protected int mType;
    /**
     * Has no initializer and clear() never creates it, so it stays null unless the response has a
     * TheUGC property.
     */
    public UGC TheUGC_;
    public Media[] Mediae_ = null;
    
    public GetUGC()
    {
        clear();
    }
    
    public GetUGC(SoapObject aResponse)
    {
        clear();
        
        if (aResponse.hasProperty("TheUGC"))
        {
            Object prop = aResponse.getProperty("TheUGC");
            
            // A single object rather than a list: the property itself is cast to SoapObject and
            // parsed, throwing ClassCastException if it is anything else.
            this.TheUGC_ = new UGC((SoapObject)prop);
        }
        
        if (aResponse.hasProperty("Mediae"))
        {
            Object prop = aResponse.getProperty("Mediae");
            
            // The child count sizes the array, so three media children give Mediae_ of length 3 in
            // response order.
            int lPropertyCount = ((SoapObject)prop).getPropertyCount();
            Mediae_ = new Media[lPropertyCount];
            for (int i = 0; i < lPropertyCount; ++i) 
                this.Mediae_[i] = new Media((SoapObject)((SoapObject)prop).getProperty(i));
        }
    }
    
    public void clear()
    {
        // The null check is needed because the constructor calls clear() before TheUGC_ is set.
        // Later calls reset the existing UGC in place, so any caller holding that object sees its
        // fields cleared.
        if (TheUGC_ != null)
            TheUGC_.clear();
        Mediae_ = new Media[0];
    }
    
    public void save()
    {
    }
    
    /**
     * Unlike the Media in GetSavedPromos, it carries no PromoID_, only a path and a type.
     */
    public class Media extends BaseModel
    {
        protected int mType;
        public int MediaType_;
        public String Path_;
        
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
                // Path_ stays "" when absent or when its text is "anyType{}".
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.Path_ = String.valueOf(prop.toString());
            }
            
            // simple property
            Object prop = aResponse.getProperty("MediaType");
            // MediaType is read without a hasProperty check, and non-numeric text throws
            // NumberFormatException.
            if (prop != null)
                this.MediaType_ = Integer.valueOf(prop.toString());
        }
        
        public void clear()
        {
            Path_ = "";
            MediaType_ = 0;
        }
        
        public void save()
        {
        }
        
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media aServerObject)
        {
            aServerObject.Path_ = this.Path_;
            aServerObject.MediaType_ = this.MediaType_;
        }
    }
    
    /**
     * Holds the full post: its text, counts, save flag and public link fields.
     */
    public class UGC extends BaseModel
    {
        protected int mType;
        public String Text_, AuthorID_, PostedDate_, PublicUrl_, PublicUrlTitle_;
        public boolean IsSaved_;
        public int Likes_, Shares_;
        
        public UGC()
        {
            clear();
        }
        
        public UGC(SoapObject aResponse)
        {
            clear();
            
            // simple property
            if (aResponse.hasProperty("Text"))
            {
                Object prop = aResponse.getProperty("Text");
                // Text, PublicUrl and PublicUrlTitle each keep "" from clear() when absent or when
                // their text is "anyType{}".
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.Text_ = String.valueOf(prop.toString());
            }
            
            // simple property
            Object prop = aResponse.getProperty("Likes");
            if (prop != null)
                this.Likes_ = Integer.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("PostedDate");
            // Stored as raw text with no date parsing.
            if (prop != null)
                this.PostedDate_ = String.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("Shares");
            if (prop != null)
                this.Shares_ = Integer.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("IsSaved");
            // True only when the text is "true" in any letter case.
            if (prop != null)
                this.IsSaved_ = Boolean.valueOf(prop.toString());
            
            // simple property
            prop = aResponse.getProperty("AuthorID");
            if (prop != null)
                this.AuthorID_ = String.valueOf(prop.toString());
            
            // simple property
            if (aResponse.hasProperty("PublicUrl"))
            {
                prop = aResponse.getProperty("PublicUrl");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.PublicUrl_ = String.valueOf(prop.toString());
            }
            
            // simple property
            if (aResponse.hasProperty("PublicUrlTitle"))
            {
                prop = aResponse.getProperty("PublicUrlTitle");
                if (prop != null && !prop.toString().equals("anyType{}"))
                    this.PublicUrlTitle_ = String.valueOf(prop.toString());
            }
        }
        
        public void clear()
        {
            Text_ = "";
            Likes_ = 0;
            PostedDate_ = "";
            Shares_ = 0;
            IsSaved_ = false;
            AuthorID_ = "";
            PublicUrl_ = "";
            PublicUrlTitle_ = "";
        }
        
        public void save()
        {
        }
        
        /**
         * Copies all eight parsed fields onto the given Common UGC and overwrites its values; the
         * argument must be non-null.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC aServerObject)
        {
            aServerObject.Text_ = this.Text_;
            aServerObject.Likes_ = this.Likes_;
            aServerObject.PostedDate_ = this.PostedDate_;
            aServerObject.Shares_ = this.Shares_;
            aServerObject.IsSaved_ = this.IsSaved_;
            aServerObject.AuthorID_ = this.AuthorID_;
            aServerObject.PublicUrl_ = this.PublicUrl_;
            aServerObject.PublicUrlTitle_ = this.PublicUrlTitle_;
        }
    }
}
