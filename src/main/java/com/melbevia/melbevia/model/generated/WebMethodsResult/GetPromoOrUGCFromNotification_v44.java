/*
 * Converts a SOAP response for a promo or UGC notification into a tree of plain objects with
 * public fields. The constructor picks out the optional ThePromo, TheUGC, TheUser and TheLocation
 * children and the Mediae list, and hands each one to the matching inner class, whose own
 * constructor reads the scalar values. Every constructor calls clear() first, so any value the
 * response lacks keeps its default: an empty string, zero, false or an empty array. The inner
 * classes are non-static, so each instance belongs to an enclosing
 * GetPromoOrUGCFromNotification_v44. Each FillServerObject copies its values across to the
 * same-named type in the Common package.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;

import org.ksoap2.serialization.SoapObject;

/**
 * Top-level result holder. The four nested object fields stay null unless the response carries the
 * matching child, so callers must null-check them. Mediae_ is never null after construction.
 */
public class GetPromoOrUGCFromNotification_v44 extends BaseModel
{
    protected int mType;
 
    /**
     * Builds an empty result. The nested object fields stay null and Mediae_ becomes a zero-length
     * array.
     */
    public GetPromoOrUGCFromNotification_v44()
    {    	
        clear();
    }   
    
    /**
     * Parses one response. Each nested child is read only when hasProperty reports it.
     * IsPromoExpired is read without that check.
     */
    public GetPromoOrUGCFromNotification_v44(SoapObject aResponse)
    {
    	// Must run before any parsing. The field initializer has just set Mediae_ to null, and
    	// clear() replaces it with an empty array, so a response without Mediae still gives a
    	// usable array. The nested references are still null here, so clear() skips them.
    	clear();  
		// The cast below needs the child value to be a SoapObject. A plain value under this name
		// would throw ClassCastException and abort the whole constructor.
		if(aResponse.hasProperty("ThePromo"))
		{ 
	    	Object _prop = aResponse.getProperty("ThePromo");
			// Because Promo is a non-static inner class, this call uses the current instance as
			// its enclosing instance. Code outside needs outer.new Promo(...) instead.
			ThePromo_ = new Promo((SoapObject)_prop);
		}
		
		if(aResponse.hasProperty("TheUGC"))
		{ 
	    	Object _prop = aResponse.getProperty("TheUGC");
			TheUGC_ = new UGC((SoapObject)_prop);
		}		
		
		if(aResponse.hasProperty("TheUser"))
		{ 
	    	Object _prop = aResponse.getProperty("TheUser");
			TheUser_ = new User((SoapObject)_prop);
		}	
		
		if(aResponse.hasProperty("TheLocation"))
		{ 
	    	Object _prop = aResponse.getProperty("TheLocation");
			TheLocation_ = new Location((SoapObject)_prop);
		}			
		
		// The array length is the child count of the Mediae element, and entries keep the response
		// order. For example, two children give a two-slot array with Mediae_[0] built from the
		// first child. With zero children the result is an empty array, the same as when the
		// property is missing.
		if(aResponse.hasProperty("Mediae"))
		{ 
        	Object _prop = aResponse.getProperty("Mediae");
			int arraySize = 0;
			arraySize = ((SoapObject)_prop).getPropertyCount();
			Mediae_ = new Media[arraySize]; 
			for(int i=0; i<arraySize; i++)
			{
				// Each indexed child must itself be a SoapObject. A text child would throw
				// ClassCastException here, leaving Mediae_ with a partly filled array.
				Mediae_[i] = new Media((SoapObject)((SoapObject)_prop).getProperty(i));				
			}      
		}			
    
		{
	    	Object _prop = aResponse.getProperty("IsPromoExpired");
			
			if(_prop != null)
			{
				// Boolean.valueOf gives true only for the text "true" in any letter case. So
				// "True" gives true, while "1" or "yes" gives false.
				IsPromoExpired_ = Boolean.valueOf(_prop.toString());
			}
		}   	    
    }
    
    /**
     * Null until the constructor finds ThePromo. clear() never assigns it, so an absent promo
     * stays null.
     */
    public Promo ThePromo_;
    public UGC TheUGC_;
    public User TheUser_;
    public Location TheLocation_;
    /**
     * This initializer runs before each constructor body. Both constructors call clear() right
     * away, which replaces it with an empty array.
     */
    public Media[] Mediae_ = null;
    public boolean IsPromoExpired_;
    
    /**
     * Resets the nested objects in place rather than dropping them, so anyone else holding the
     * same Promo, UGC, User or Location sees the cleared values too. Mediae_, by contrast, is
     * swapped for a new empty array, and the old Media objects are left untouched.
     */
    public void clear()
    {
    	if(ThePromo_ != null)
			ThePromo_.clear();
    	
    	if(TheUGC_ != null)
			TheUGC_.clear();    	
        
    	if(TheUser_ != null)
			TheUser_.clear();     	
    	
    	if(TheLocation_ != null)
			TheLocation_.clear();
        
    	Mediae_ = new Media[0];	
        IsPromoExpired_ = false;	
    }	
    
    
    public void save() {
    
    }  
    
    /**
     * Holds one promo's values. The constructor mixes two read styles. Text fields that have a
     * hasProperty guard also drop the literal text anyType{}. The other fields are read directly
     * and parsed by type.
     */
    public class Promo extends BaseModel
    {
        protected int mType;
     
        public Promo()
        {    
            clear();
        }   
        
        /**
         * Parse failures are not caught. A non-numeric value in any Long, Integer or Float field
         * throws NumberFormatException out of this constructor and out of the outer constructor
         * that called it.
         */
        public Promo(SoapObject aResponse)
        {
        	clear();
        	
            {
                // Long.valueOf parses the text and auto-unboxes it, so "12345" becomes 12345L.
                // Text such as "12.0" throws NumberFormatException.
                Object _prop = aResponse.getProperty("PromoID");
                
                if(_prop != null)
                {
                    PromoID_ = Long.valueOf(_prop.toString());
                }
            }  
            // Guarded text read. When the property is missing, or its text is exactly anyType{},
            // Title_ keeps the empty string from clear() instead of taking that text.
            if(aResponse.hasProperty("Title"))
			{
            	Object _prop = aResponse.getProperty("Title");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                // Stores the property's text form. The null check above means this line never
	                // sees a null value.
	                Title_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                Object _prop = aResponse.getProperty("IsRead");
                
                if(_prop != null)
                {
                    IsRead_ = Boolean.valueOf(_prop.toString());
                }
            } 	    
            
            {
                Object _prop = aResponse.getProperty("SmartDealStatusID");
                
                if(_prop != null)
                {
                    // Integer.valueOf accepts only whole-number text, so "3" gives 3, while "3.0"
                    // or text beyond the int range throws NumberFormatException.
                    SmartDealStatusID_ = Integer.valueOf(_prop.toString());
                }
            }  
            if(aResponse.hasProperty("Text"))
			{
            	Object _prop = aResponse.getProperty("Text");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                Text_ = String.valueOf(_prop.toString());
	            }
			}
            if(aResponse.hasProperty("PromotionDetails"))
			{
            	Object _prop = aResponse.getProperty("PromotionDetails");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                PromotionDetails_ = String.valueOf(_prop.toString());
	            }
			}
            if(aResponse.hasProperty("PublicUrl"))
			{
            	Object _prop = aResponse.getProperty("PublicUrl");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                PublicUrl_ = String.valueOf(_prop.toString());
	            }
			}
            if(aResponse.hasProperty("PublicUrlTitle"))
			{
            	Object _prop = aResponse.getProperty("PublicUrlTitle");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                PublicUrlTitle_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                Object _prop = aResponse.getProperty("IsLimited");
                
                if(_prop != null)
                {
                    IsLimited_ = Boolean.valueOf(_prop.toString());
                }
            } 	    
            
            {
                Object _prop = aResponse.getProperty("RedemptionUsesLeft");
                
                if(_prop != null)
                {
                    RedemptionUsesLeft_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("Likes");
                
                if(_prop != null)
                {
                    Likes_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("HasRedemptionCode");
                
                if(_prop != null)
                {
                    HasRedemptionCode_ = Boolean.valueOf(_prop.toString());
                }
            } 	     
            
            {
                Object _prop = aResponse.getProperty("IsClipped");
                
                if(_prop != null)
                {
                    IsClipped_ = Boolean.valueOf(_prop.toString());
                }
            } 	    
            
            {
                Object _prop = aResponse.getProperty("Shares");
                
                if(_prop != null)
                {
                    Shares_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("MelbeviaDollarsEarn");
                
                if(_prop != null)
                {
                    // Float.valueOf accepts decimal text, so "2.5" becomes 2.5f. The stored value
                    // is the nearest float, so values like "0.1" are not exact.
                    MelbeviaDollarsEarn_ = Float.valueOf(_prop.toString());
                }
            }  
            if(aResponse.hasProperty("Instructions"))
			{
            	Object _prop = aResponse.getProperty("Instructions");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                Instructions_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                // The date is kept as raw text and never parsed. Unlike Title_, it has no
                // hasProperty guard and no anyType{} filter, so whatever text the property yields
                // is stored as is.
                Object _prop = aResponse.getProperty("ExpirationDate");
                
                if(_prop != null)
                {
                    ExpirationDate_ = String.valueOf(_prop.toString());
                }
            } 	    
            
            {
                Object _prop = aResponse.getProperty("LastDateForUserRedemption");
                
                if(_prop != null)
                {
                    LastDateForUserRedemption_ = String.valueOf(_prop.toString());
                }
            } 	    
            
            {
                Object _prop = aResponse.getProperty("Price");
                
                if(_prop != null)
                {
                    // Price_ is a float, so a value such as "19.99" is stored as the nearest
                    // float, not exactly. Any rounding for display is left to the caller.
                    Price_ = Float.valueOf(_prop.toString());
                }
            }   
            
            {
                Object _prop = aResponse.getProperty("PercentageOff");
                
                if(_prop != null)
                {
                    // PercentageOff_ is read as a whole number. "15" parses, but "15.5" throws
                    // NumberFormatException and aborts the promo parse.
                    PercentageOff_ = Integer.valueOf(_prop.toString());
                }
            }            
            
            {
                Object _prop = aResponse.getProperty("IsPunchCard");
                
                if(_prop != null)
                {
                    IsPunchCard_ = Boolean.valueOf(_prop.toString());
                }
            }           
            
            {
                Object _prop = aResponse.getProperty("AwardPunchesPerUser");
                
                if(_prop != null)
                {
                    AwardPunchesPerUser_ = Integer.valueOf(_prop.toString());
                }
            }    
            
            {
                Object _prop = aResponse.getProperty("RemainingPunchCount");
                
                if(_prop != null)
                {
                    RemainingPunchCount_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("LastPunchDate");
                
                if(_prop != null)
                {
                    LastPunchDate_ = String.valueOf(_prop.toString());
                }
            }    
            
            {
                Object _prop = aResponse.getProperty("MultiAwardPunchCount");
                
                if(_prop != null)
                {
                    // Parsed like the other flags: any text other than "true", in any letter case,
                    // leaves the field false.
                    MultiAwardPunchCount_ = Boolean.valueOf(_prop.toString());
                }
            }    	            
            
            {
                Object _prop = aResponse.getProperty("MultiPunchesPerVisit");
                
                if(_prop != null)
                {
                    MultiPunchesPerVisit_ = Boolean.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("PunchVisitDurationMin");
                
                if(_prop != null)
                {
                    PunchVisitDurationMin_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("ImportTypeID");
                
                if(_prop != null)
                {
                    ImportTypeID_ = Integer.valueOf(_prop.toString());
                }
            }               
            
            {
                Object _prop = aResponse.getProperty("IsPunchAwardUsed");
                
                if(_prop != null)
                {
                    IsPunchAwardUsed_ = Boolean.valueOf(_prop.toString());
                }
            }           
        }
        
        /**
         * Defaults for all of these fields come from clear(), not from initializers. A field the
         * constructor does not set keeps its clear() value.
         */
        public long PromoID_;
        public String Title_;
        public boolean IsRead_;
        public int SmartDealStatusID_;
        public String Text_;
        public String PromotionDetails_;
        public String PublicUrl_;
        public String PublicUrlTitle_;
        public boolean IsLimited_;
        public int RedemptionUsesLeft_;
        public int Likes_;
        public boolean HasRedemptionCode_;
        public boolean IsClipped_;
        public int Shares_;
        public float MelbeviaDollarsEarn_;
        public String Instructions_;
        public String ExpirationDate_;
        public String LastDateForUserRedemption_;
        public float Price_;
        public int PercentageOff_;
        public boolean IsPunchCard_;
        public int AwardPunchesPerUser_;
        public int RemainingPunchCount_;
        public String LastPunchDate_;
        public boolean MultiAwardPunchCount_;
        public boolean MultiPunchesPerVisit_;
        public int PunchVisitDurationMin_;
        public int ImportTypeID_;
        public boolean IsPunchAwardUsed_;
        
        /**
         * Sets every String field to "" rather than null, so readers of an absent text value get
         * empty text. Numbers go to zero and flags to false.
         */
        public void clear()
        {        	
        	PromoID_ = 0;        	
            Title_ = "";
            IsRead_ = false;
            SmartDealStatusID_ = 0;
            Text_ = "";
            PromotionDetails_ = "";
            PublicUrl_ = "";
            PublicUrlTitle_ = "";
            IsLimited_ = false;
            RedemptionUsesLeft_ = 0;
            Likes_ = 0;
            HasRedemptionCode_ = false;
            IsClipped_ = false;
            Shares_ = 0;
            MelbeviaDollarsEarn_ = 0;
            Instructions_ = "";
            ExpirationDate_ = "";
            LastDateForUserRedemption_ = "";
            Price_ = 0;
            PercentageOff_ = 0;
            IsPunchCard_ = false;
            AwardPunchesPerUser_ = 0;
            RemainingPunchCount_ = 0;
            LastPunchDate_ = "";
            MultiAwardPunchCount_ = false;
            MultiPunchesPerVisit_ = false;
            PunchVisitDurationMin_ = 0;
            ImportTypeID_ = 0;
            IsPunchAwardUsed_ = false;                                       	
        }	 
        
        
        public void save() {
        
        } 
        
        /**
         * Copies the fields one to one into the Common.Promo passed in, which must not be null.
         * Strings are shared references, which has no effect because strings cannot change. No
         * field is converted or checked.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject) {
        	
        	
        	serverObject.PromoID_ = PromoID_;        	
            serverObject.Title_ = Title_;
            serverObject.IsRead_ = IsRead_;
            serverObject.SmartDealStatusID_ = SmartDealStatusID_;
            serverObject.Text_ = Text_;
            serverObject.PromotionDetails_ = PromotionDetails_;
            serverObject.PublicUrl_ = PublicUrl_;
            serverObject.PublicUrlTitle_ = PublicUrlTitle_;
            serverObject.IsLimited_ = IsLimited_;
            serverObject.RedemptionUsesLeft_ = RedemptionUsesLeft_;
            serverObject.Likes_ = Likes_;
            serverObject.HasRedemptionCode_ = HasRedemptionCode_;
            serverObject.IsClipped_ = IsClipped_;
            serverObject.Shares_ = Shares_;
            serverObject.MelbeviaDollarsEarn_ = MelbeviaDollarsEarn_;
            serverObject.Instructions_ = Instructions_;
            serverObject.ExpirationDate_ = ExpirationDate_;
            serverObject.LastDateForUserRedemption_ = LastDateForUserRedemption_;
            serverObject.Price_ = Price_;
            serverObject.PercentageOff_ = PercentageOff_;
            serverObject.IsPunchCard_ = IsPunchCard_;
            serverObject.AwardPunchesPerUser_ = AwardPunchesPerUser_;
            serverObject.RemainingPunchCount_ = RemainingPunchCount_;
            serverObject.LastPunchDate_ = LastPunchDate_;
            serverObject.MultiAwardPunchCount_ = MultiAwardPunchCount_;
            serverObject.MultiPunchesPerVisit_ = MultiPunchesPerVisit_;
            serverObject.PunchVisitDurationMin_ = PunchVisitDurationMin_;
            serverObject.ImportTypeID_ = ImportTypeID_;
            serverObject.IsPunchAwardUsed_ = IsPunchAwardUsed_;  
        }        
    }   
    
    /**
     * Holds one user-generated content item, parsed with the same two read styles as Promo.
     * AuthorID and UserLocationID are kept as text with no anyType{} filter.
     */
    public class UGC extends BaseModel
    {
        protected int mType;
     
        public UGC()
        {    
            clear();
        }   
        
        public UGC(SoapObject aResponse)
        {
        	clear();
        	
            {
                // Read without a hasProperty guard. Long.valueOf turns "987" into 987L and throws
                // NumberFormatException on non-numeric text.
                Object _prop = aResponse.getProperty("UGCID");
                
                if(_prop != null)
                {
                    UGCID_ = Long.valueOf(_prop.toString());
                }
            }  
            if(aResponse.hasProperty("Title"))
			{
            	Object _prop = aResponse.getProperty("Title");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                Title_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                // Stored as text, not as a number. Because there is no anyType{} filter, the raw
                // property text lands here even when Title-style fields would have dropped it.
                Object _prop = aResponse.getProperty("AuthorID");
                
                if(_prop != null)
                {
                    AuthorID_ = String.valueOf(_prop.toString());
                }
            } 	    
            
            {
                Object _prop = aResponse.getProperty("UserLocationID");
                
                if(_prop != null)
                {
                    UserLocationID_ = String.valueOf(_prop.toString());
                }
            } 
            
            {
                Object _prop = aResponse.getProperty("HasPicture");
                
                if(_prop != null)
                {
                    HasPicture_ = Boolean.valueOf(_prop.toString());
                }
            }  
            
            {
                // Parsed as a long the same way as UGCID_. A value of zero after parsing cannot be
                // told apart from the clear() default.
                Object _prop = aResponse.getProperty("PID");
                
                if(_prop != null)
                {
                    PID_ = Long.valueOf(_prop.toString());
                }
            }
            if(aResponse.hasProperty("Text"))
			{
            	Object _prop = aResponse.getProperty("Text");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                Text_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                Object _prop = aResponse.getProperty("Likes");
                
                if(_prop != null)
                {
                    Likes_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                // The posted date stays as unparsed text. Any date parsing is left to the caller.
                Object _prop = aResponse.getProperty("PostedDate");
                
                if(_prop != null)
                {
                    PostedDate_ = String.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("Shares");
                
                if(_prop != null)
                {
                    Shares_ = Integer.valueOf(_prop.toString());
                }
            }   
            
            {
                Object _prop = aResponse.getProperty("IsSaved");
                
                if(_prop != null)
                {
                    IsSaved_ = Boolean.valueOf(_prop.toString());
                }
            }  
            if(aResponse.hasProperty("PublicUrl"))
			{
            	Object _prop = aResponse.getProperty("PublicUrl");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                PublicUrl_ = String.valueOf(_prop.toString());
	            }
			}
            if(aResponse.hasProperty("PublicUrlTitle"))
			{
            	Object _prop = aResponse.getProperty("PublicUrlTitle");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                PublicUrlTitle_ = String.valueOf(_prop.toString());
	            }
			}
        }
        
        public long UGCID_;           
        public String Title_;
        public String AuthorID_;
        public String UserLocationID_;
        public boolean HasPicture_;
        public long PID_;
        public String Text_;
        public int Likes_;
        public String PostedDate_;
        public int Shares_;
        public boolean IsSaved_;
        public String PublicUrl_;
        public String PublicUrlTitle_;
               
        /**
         * Resets text fields to "", numbers to zero and flags to false, so a UGC built from a
         * sparse response has no null strings.
         */
        public void clear()
        {        	
        	UGCID_ = 0;
            Title_ = "";
            AuthorID_ = "";
            UserLocationID_ = "";
            HasPicture_ = false;
            PID_ = 0;
            Text_ = "";
            Likes_ = 0;
            PostedDate_ = "";
            Shares_ = 0;
            IsSaved_ = false;
            PublicUrl_ = "";
            PublicUrlTitle_ = "";            
        } 
        
        
        public void save() {
        
        } 
        
        /**
         * Copies the thirteen fields one to one into the Common.UGC passed in, which must not be
         * null.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject) {
        	
        	
        	serverObject.UGCID_ = UGCID_;           
            serverObject.Title_ = Title_;
            serverObject.AuthorID_ = AuthorID_;
            serverObject.UserLocationID_ = UserLocationID_;
            serverObject.HasPicture_ = HasPicture_;
            serverObject.PID_ = PID_;
            serverObject.Text_ = Text_;
            serverObject.Likes_ = Likes_;
            serverObject.PostedDate_ = PostedDate_;
            serverObject.Shares_ = Shares_;
            serverObject.IsSaved_ = IsSaved_;
            serverObject.PublicUrl_ = PublicUrl_;
            serverObject.PublicUrlTitle_ = PublicUrlTitle_;             	
        }        
    } 
    
    /**
     * Holds the user attached to the notification. The name fields drop the anyType{} text, while
     * UserID is stored as whatever text the property yields.
     */
    public class User extends BaseModel
    {
        protected int mType;
     
        public User()
        {    
            clear();
        }   
        
        public User(SoapObject aResponse)
        {
        	clear();
        	
            if(aResponse.hasProperty("FirstName"))
			{
            	Object _prop = aResponse.getProperty("FirstName");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                FirstName_ = String.valueOf(_prop.toString());
	            }
			}
            if(aResponse.hasProperty("LastName"))
			{
            	Object _prop = aResponse.getProperty("LastName");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                LastName_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                // No hasProperty guard and no anyType{} filter here, unlike the name fields above.
                // The ID is kept as a string, never parsed.
                Object _prop = aResponse.getProperty("UserID");
                
                if(_prop != null)
                {
                    UserID_ = String.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("IsFriend");
                
                if(_prop != null)
                {
                    // Any text other than "true", in any letter case, leaves IsFriend_ false.
                    IsFriend_ = Boolean.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("IsExpert");
                
                if(_prop != null)
                {
                    IsExpert_ = Boolean.valueOf(_prop.toString());
                }
            }   	            
        }
        
        public String FirstName_;       
        public String LastName_;  
        public String UserID_;
        public boolean IsFriend_;
        public boolean IsExpert_;
    	
        /**
         * Resets to empty names and ID and to false flags.
         */
        public void clear()
        {        	
        	FirstName_ = "";       
            LastName_ = "";  
            UserID_ = "";
            IsFriend_ = false;
            IsExpert_ = false;             	
        }	
        
        
        public void save() {
        
        }
        
        /**
         * Copies the five fields straight into the Common.User passed in, which must not be null.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject) {
        	
        	
        	serverObject.FirstName_ = FirstName_;       
            serverObject.LastName_ = LastName_;  
            serverObject.UserID_ = UserID_;
            serverObject.IsFriend_ = IsFriend_;
            serverObject.IsExpert_ = IsExpert_;              	
        }        
    } 
    
    /**
     * Holds one location with its address, coordinates and three list fields. The arrays are never
     * null after either constructor: clear() sets them empty, and a present property replaces them
     * with freshly sized arrays.
     */
    public class Location extends BaseModel
    {
        protected int mType;
     
        public Location()
        {    
            clear();
        }   
        
        public Location(SoapObject aResponse)
        {
        	// Must run first, because the three array initializers have just set null. A missing
        	// AcceptedPaymentMethods, Languages or BusinessHours property leaves a zero-length
        	// array.
        	clear();
        	
        	if(aResponse.hasProperty("LocationName"))
			{
        	Object _prop = aResponse.getProperty("LocationName");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                LocationName_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                // Float.valueOf parses the coordinate text, so "-73.98" becomes about -73.98f. A
                // float holds roughly seven significant digits, which limits precision.
                Object _prop = aResponse.getProperty("Longitude");
                
                if(_prop != null)
                {
                    Longitude_ = Float.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("Latitude");
                
                if(_prop != null)
                {
                    Latitude_ = Float.valueOf(_prop.toString());
                }
            } 	    
            
            {
                // Parsed as an int. Non-integer text throws NumberFormatException and aborts the
                // whole result.
                Object _prop = aResponse.getProperty("PrimaryCategoryID");
                
                if(_prop != null)
                {
                    PrimaryCategoryID_ = Integer.valueOf(_prop.toString());
                }
            }  
            
            {
                Object _prop = aResponse.getProperty("IsSubscribed");
                
                if(_prop != null)
                {
                    IsSubscribed_ = Boolean.valueOf(_prop.toString());
                }
            } 	   
            
            {
                Object _prop = aResponse.getProperty("UserLocationID");
                
                if(_prop != null)
                {
                    UserLocationID_ = String.valueOf(_prop.toString());
                }
            }  
            
            // Guarded text read. When the property is missing, or its text is anyType{}, Address_
            // stays "".
            if(aResponse.hasProperty("Address"))
            {            	
                Object _prop = aResponse.getProperty("Address");

                if (_prop != null && (!_prop.toString().equals("anyType{}")))
                {
                    Address_ = String.valueOf(_prop.toString());
                }
            } 
            
            if(aResponse.hasProperty("MobileNumber"))
            {
                Object _prop = aResponse.getProperty("MobileNumber");
                
                if (_prop != null && (!_prop.toString().equals("anyType{}")))
                {
                    MobileNumber_ = String.valueOf(_prop.toString());
                }
            }         
            
            if(aResponse.hasProperty("City"))
            {            	
                Object _prop = aResponse.getProperty("City");
                    
                if (_prop != null && (!_prop.toString().equals("anyType{}")))
                {
                    City_ = String.valueOf(_prop.toString());
                }
            } 
            
            if(aResponse.hasProperty("StateCode"))
            {            	
                Object _prop = aResponse.getProperty("StateCode");
                    
                if (_prop != null && (!_prop.toString().equals("anyType{}")))
                {
                    StateCode_ = String.valueOf(_prop.toString());
                }
            } 
            
            if(aResponse.hasProperty("Zip_PostalCode"))
            {            	
                Object _prop = aResponse.getProperty("Zip_PostalCode");
                    
                if (_prop != null && (!_prop.toString().equals("anyType{}")))
                {
                    Zip_PostalCode_ = String.valueOf(_prop.toString());
                }
            } 
            
            if(aResponse.hasProperty("WebSite"))
            {            	
                Object _prop = aResponse.getProperty("WebSite");
                    
                if (_prop != null && (!_prop.toString().equals("anyType{}")))
                {
                    WebSite_ = String.valueOf(_prop.toString());
                }
            } 
            
            {
                // Same long parse as in UGC. The value is read without a hasProperty guard.
                Object _prop = aResponse.getProperty("PID");
                
                if(_prop != null)
                {
                    PID_ = Long.valueOf(_prop.toString());
                }
            }
            
            // The property must be a SoapObject whose children each have integer text. For
            // example, children "1" and "3" give {1, 3}. With no children the result is an empty
            // array. A non-numeric child throws NumberFormatException partway through the loop.
            if(aResponse.hasProperty("AcceptedPaymentMethods"))
            {
            	Object _prop = aResponse.getProperty("AcceptedPaymentMethods");
	            int arraySize = 0;
	            arraySize = ((SoapObject)_prop).getPropertyCount();
	            AcceptedPaymentMethods_ = new int[arraySize];
	            for (int i = 0; i < arraySize; i++)
	            {
	            	// Integer.valueOf returns a boxed Integer, which is auto-unboxed into the int
	            	// slot.
	            	AcceptedPaymentMethods_[i] = Integer.valueOf(((SoapObject)_prop).getProperty(i).toString());
	            }
            }
            
            if(aResponse.hasProperty("Languages"))
            {
	            Object _prop = aResponse.getProperty("Languages");
	            int arraySize = 0;
	            arraySize = ((SoapObject)_prop).getPropertyCount();
	            // Built the same way as AcceptedPaymentMethods_: one slot per child, in the
	            // response's order.
	            Languages_ = new int[arraySize];	 
	            for (int i = 0; i < arraySize; i++)
	            {
	            	Languages_[i] = Integer.valueOf(((SoapObject)_prop).getProperty(i).toString());
	            }
            }
            
            // Each child must be a SoapObject and is handed whole to the BusinessHour constructor.
            // The array is sized by the child count, so three children give three entries.
            if(aResponse.hasProperty("BusinessHours"))
            {
            	Object _prop = aResponse.getProperty("BusinessHours");
	            int arraySize = 0;
	            arraySize = ((SoapObject)_prop).getPropertyCount();
	            BusinessHours_ = new BusinessHour[arraySize];
	            for (int i = 0; i < arraySize; i++)
	            {
	            	BusinessHours_[i] = new BusinessHour((SoapObject)((SoapObject)_prop).getProperty(i));
	            }
            }
            
            {
                Object _prop = aResponse.getProperty("ShowAddress");
                
                if(_prop != null)
                {
                    ShowAddress_ = Boolean.valueOf(_prop.toString());
                }
            }               
        }
        
        public String LocationName_;
        public float Longitude_;
        public float Latitude_;
        public int PrimaryCategoryID_;
        public boolean IsSubscribed_;
        public String UserLocationID_;
        public String Address_;
        public String MobileNumber_;
        public String City_;
        public String StateCode_;
        public String Zip_PostalCode_;
        public String WebSite_;
        public long PID_;
        /**
         * Overwritten by clear() in both constructors. Null here is only a passing state.
         */
        public int[] AcceptedPaymentMethods_ = null;
        public int[] Languages_ = null;
        public BusinessHour[] BusinessHours_ = null;
        public boolean ShowAddress_;
        
        /**
         * Replaces the arrays with new empty ones rather than clearing the old arrays, so a
         * reference taken before the call still sees the old contents.
         */
        public void clear()
        {        	
        	LocationName_ = "";
            Longitude_ = 0;
            Latitude_ = 0;
            PrimaryCategoryID_ = 0;
            IsSubscribed_ = false;
            UserLocationID_ = "";
            Address_ = "";
            MobileNumber_ = "";
            City_ = "";
            StateCode_ = "";
            Zip_PostalCode_ = "";
            WebSite_ = "";
            PID_ = 0;
            AcceptedPaymentMethods_ = new int[0];
            Languages_ = new int[0];
            BusinessHours_ = new BusinessHour[0];
            ShowAddress_ = false;                                                  	
        } 
        
        
        public void save() {
        
        } 
        
        /**
         * Copies the location into the Common.Location passed in, which must not be null. The two
         * int arrays are duplicated; BusinessHours_ is not.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject) {
        	
        	
        	serverObject.LocationName_ = LocationName_;
            serverObject.Longitude_ = Longitude_;
            serverObject.Latitude_ = Latitude_;
            serverObject.PrimaryCategoryID_ = PrimaryCategoryID_;
            serverObject.IsSubscribed_ = IsSubscribed_;
            serverObject.UserLocationID_ = UserLocationID_;
            serverObject.Address_ = Address_;
            serverObject.MobileNumber_ = MobileNumber_;
            serverObject.City_ = City_;
            serverObject.StateCode_ = StateCode_;
            serverObject.Zip_PostalCode_ = Zip_PostalCode_;
            serverObject.WebSite_ = WebSite_;
            serverObject.PID_ = PID_;
            // Makes a fresh copy, so later edits to either object's int array do not affect the
            // other. This needs AcceptedPaymentMethods_ and Languages_ to be non-null. Clear and
            // both constructors make sure of that, but the fields are public and could be set to
            // null by other code.
            serverObject.AcceptedPaymentMethods_ = new int[AcceptedPaymentMethods_.length];
	        System.arraycopy(AcceptedPaymentMethods_, 0, serverObject.AcceptedPaymentMethods_, 0, AcceptedPaymentMethods_.length);
            serverObject.Languages_ = new int[Languages_.length];
	        System.arraycopy(Languages_, 0, serverObject.Languages_, 0, Languages_.length);
            // Only the reference is shared here, so the two objects hold the same BusinessHour
            // array. Replacing a slot, or changing a BusinessHour, shows up on both sides.
            serverObject.BusinessHours_ = BusinessHours_;
            serverObject.ShowAddress_ = ShowAddress_;
        }        
    }       
    
    /**
     * Holds one media entry: a path, a type number and the promo and UGC IDs it points to.
     */
    public class Media extends BaseModel
    {
        protected int mType;
     
        public Media()
        {    
            clear();
        }   
        
        public Media(SoapObject aResponse)
        {
        	clear();
        	
            // Guarded text read. When the property is missing, or its text is anyType{}, Path_
            // stays "".
            if(aResponse.hasProperty("Path"))
			{
            	Object _prop = aResponse.getProperty("Path");
	            if (_prop != null && (!_prop.toString().equals("anyType{}")))
	            {
	                Path_ = String.valueOf(_prop.toString());
	            }
			}
            
            {
                // Parsed as an int with no guard. Text such as "2" becomes 2, and non-numeric text
                // throws NumberFormatException out of the Mediae loop in the outer constructor.
                Object _prop = aResponse.getProperty("MediaType");
                
                if(_prop != null)
                {
                    MediaType_ = Integer.valueOf(_prop.toString());
                }
            } 	            
            
            {
                // Both PromoID and UGCID are read from each entry without a hasProperty guard. A
                // zero after parsing looks the same as the clear() default.
                Object _prop = aResponse.getProperty("PromoID");
                
                if(_prop != null)
                {
                	PromoID_ = Long.valueOf(_prop.toString());
                }
            } 	 
            
            {
                Object _prop = aResponse.getProperty("UGCID");
                
                if(_prop != null)
                {
                	UGCID_ = Long.valueOf(_prop.toString());
                }
            } 	            
        }
        
        public String Path_;
        public int MediaType_;
        public long PromoID_;
        public long UGCID_;
                 
        /**
         * Resets to an empty path and zero for the type and both IDs.
         */
        public void clear()
        {        	
            Path_ = "";
            MediaType_ = 0;
            PromoID_ = 0;
            UGCID_ = 0;
        }
        
        public void save() {
        
        }
    
        /**
         * Copies the four fields one to one into the Common.Media passed in, which must not be
         * null.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject) {    	
        	
        	
        	serverObject.Path_ = Path_;
            serverObject.MediaType_ = MediaType_;
            serverObject.PromoID_ = PromoID_;
            serverObject.UGCID_ = UGCID_;     	
        }              
    }    
}
