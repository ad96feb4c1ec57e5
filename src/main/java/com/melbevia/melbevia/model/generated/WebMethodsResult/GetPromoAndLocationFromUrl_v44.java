/*
 * Turns a SOAP response, read through ksoap2 SoapObject, into a promo, its location, a list of
 * media items and two top-level values. Each constructor first calls its own clear() to set
 * defaults. It then overwrites only the fields whose properties are found, so data the response
 * lacks keeps its cleared value. Nested parts are built by handing the child SoapObject to the
 * matching inner class constructor, and arrays are sized from the child's property count. Promo,
 * Location and Media can also copy their values onto the matching Common model types through
 * FillServerObject.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;

import org.ksoap2.serialization.SoapObject;

public class GetPromoAndLocationFromUrl_v44 extends BaseModel
{

	/**
	 * Stays null when the response has no ThePromo property; clear() resets an existing one but
	 * never creates one. The same holds for TheLocation_.
	 */
	public Promo ThePromo_;
	public Location TheLocation_;
	protected int mType;

	/**
	 * The initializer runs before the constructor body, and clear() then replaces the null with an
	 * empty array. So a response without Mediae leaves a length-0 array rather than null.
	 */
	public Media[] Mediae_ = null;

	public boolean IsPromoExpired_;

	public int EmployeeQRs_URLsToDealsID_;

	public GetPromoAndLocationFromUrl_v44()
	{
		clear();
	}

	/**
	 * clear() must run first so every field has a default before any property is read. Each block
	 * below may then assign one field or leave it alone.
	 */
	public GetPromoAndLocationFromUrl_v44(SoapObject aResponse)
	{
		clear();
		{
			if (aResponse.hasProperty("ThePromo"))
			{
				Object _prop =  aResponse.getProperty("ThePromo");
				{
					// Promo is a non-static inner class, so this call binds the new object to the
					// instance being built. Code outside this class needs an outer instance to
					// create one.
					ThePromo_=new Promo((SoapObject)_prop);
				}
			}
		}
		{
			if (aResponse.hasProperty("TheLocation"))
			{
				Object _prop =  aResponse.getProperty("TheLocation");
				{
					TheLocation_=new Location((SoapObject)_prop);
				}
			}
		}

		{
			if (aResponse.hasProperty("Mediae"))
			{
				Object _prop =  aResponse.getProperty("Mediae");

				// The array length equals the child's property count, so three media children give
				// a three-slot array filled in order. Each child is cast to SoapObject before it
				// is parsed.
				int count = ((SoapObject)_prop).getPropertyCount();
				Mediae_ = new Media[count];
				for (int i = 0; i < count; i++)
				{
					Mediae_[i]=new Media((SoapObject)((SoapObject)_prop).getProperty(i));
				}
			}
		}

		{
			// Unlike the nested objects, this value is read without a hasProperty check. The null
			// test only skips a property that is present with a null value.
			Object _prop =  aResponse.getProperty("IsPromoExpired");
			if (_prop != null)
			{
				// Boolean.valueOf yields true only for the text "true" in any letter case, so "1"
				// or "yes" give false.
				IsPromoExpired_ = Boolean.valueOf(_prop.toString());
			}
		}

		{
			Object _prop =  aResponse.getProperty("EmployeeQRs_URLsToDealsID");
			if (_prop != null)
			{
				// Integer.valueOf throws NumberFormatException on text that is not a whole number,
				// such as "12.5". A valid result is unboxed into the int field.
				EmployeeQRs_URLsToDealsID_ = Integer.valueOf(_prop.toString());
			}
		}

	}

	/**
	 * Resets this object to its empty state. The same method serves as the constructors' first
	 * step and as a later reset.
	 */
	public void clear()
	{
		// During construction both nested objects are still null, so these calls are skipped. On a
		// later call they clear the existing nested objects in place instead of dropping them.
		if(ThePromo_ != null) ThePromo_.clear();
		if(TheLocation_ != null) TheLocation_.clear();
		Mediae_ = new Media[0];
		IsPromoExpired_ = false;
		EmployeeQRs_URLsToDealsID_ = 0;
	}

	public void save(){}

	//Promo
	public class Promo extends BaseModel
	{
		protected int mType;
		/**
		 * Every field of this inner class starts from clear() and is then filled from the matching
		 * property of the promo's SoapObject.
		 */
		public	long PromoID_ ;

		public	String Title_ ;

		public	boolean IsRead_ ;

		public	int SmartDealStatusID_ ;

		public	String Text_ ;

		public	String PromotionDetails_ ;

		public	String PublicUrl_ ;

		public	String PublicUrlTitle_ ;

		public	boolean IsLimited_ ;

		public	int RedemptionUsesLeft_ ;

		public	int Likes_ ;

		public	boolean HasRedemptionCode_ ;

		public	boolean IsClipped_ ;

		public	int Shares_ ;

		public	float MelbeviaDollarsEarn_ ;

		public	String Instructions_ ;

		public	String ExpirationDate_	;

		public	String LastDateForUserRedemption_	;

		public	float Price_	;

		public	int PercentageOff_	;

		public	boolean IsPunchCard_	;

		public	int AwardPunchesPerUser_	;

		public	int RemainingPunchCount_	;

		public	String LastPunchDate_	;

		public	boolean MultiAwardPunchCount_	;

		public	boolean MultiPunchesPerVisit_	;

		public	int PunchVisitDurationMin_	;

		public	int ImportTypeID_ ;

		public	boolean IsPunchAwardUsed_ ;

		public Promo()
		{
			clear();
		}

		public Promo(SoapObject aResponse)
		{
			// After this call, any property the response omits reads as an empty string, 0 or
			// false rather than null.
			clear();
			{
				Object _prop =  aResponse.getProperty("PromoID");
				if (_prop != null)
				{
					// Parsed as a long, so IDs beyond the int range are kept as given.
					PromoID_ = Long.valueOf(_prop.toString());
				}
			}
			{
				// Text fields check hasProperty and also skip the literal text anyType{}. For
				// example, a Title whose toString is anyType{} leaves Title_ as "".
				if (aResponse.hasProperty("Title"))
				{
					Object _prop =  aResponse.getProperty("Title");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						Title_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				Object _prop =  aResponse.getProperty("IsRead");
				if (_prop != null)
				{
					IsRead_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop = aResponse.getProperty("SmartDealStatusID");
				if (_prop != null)
				{
					SmartDealStatusID_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				if (aResponse.hasProperty("Text"))
				{
					Object _prop =  aResponse.getProperty("Text");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						Text_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("PromotionDetails"))
				{
					Object _prop =  aResponse.getProperty("PromotionDetails");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						PromotionDetails_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("PublicUrl"))
				{
					Object _prop =  aResponse.getProperty("PublicUrl");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						PublicUrl_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("PublicUrlTitle"))
				{
					Object _prop =  aResponse.getProperty("PublicUrlTitle");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						PublicUrlTitle_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				Object _prop =  aResponse.getProperty("IsLimited");
				if (_prop != null)
				{
					IsLimited_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("RedemptionUsesLeft");
				if (_prop != null)
				{
					RedemptionUsesLeft_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("Likes");
				if (_prop != null)
				{
					Likes_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("HasRedemptionCode");
				if (_prop != null)
				{
					HasRedemptionCode_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("IsClipped");
				if (_prop != null)
				{
					IsClipped_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("Shares");
				if (_prop != null)
				{
					Shares_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("MelbeviaDollarsEarn");
				if (_prop != null)
				{
					// Float.valueOf parses decimal text, so "2.50" becomes 2.5f. Non-numeric text
					// throws NumberFormatException.
					MelbeviaDollarsEarn_ = Float.valueOf(_prop.toString());
				}
			}
			{
				if (aResponse.hasProperty("Instructions"))
				{
					Object _prop =  aResponse.getProperty("Instructions");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						Instructions_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				Object _prop =  aResponse.getProperty("ExpirationDate");
				if (_prop != null)
				{
					// Date fields are kept as the response's text with no parsing here. Unlike the
					// filtered text fields, they have no hasProperty or anyType{} check.
					ExpirationDate_ = String.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("LastDateForUserRedemption");
				if (_prop != null)
				{
					LastDateForUserRedemption_ = String.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("Price");
				if (_prop != null)
				{
					Price_ = Float.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("PercentageOff");
				if (_prop != null)
				{
					PercentageOff_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("IsPunchCard");
				if (_prop != null)
				{
					IsPunchCard_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("AwardPunchesPerUser");
				if (_prop != null)
				{
					AwardPunchesPerUser_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("RemainingPunchCount");
				if (_prop != null)
				{
					RemainingPunchCount_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("LastPunchDate");
				if (_prop != null)
				{
					LastPunchDate_ = String.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("MultiAwardPunchCount");
				if (_prop != null)
				{
					MultiAwardPunchCount_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("MultiPunchesPerVisit");
				if (_prop != null)
				{
					MultiPunchesPerVisit_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("PunchVisitDurationMin");
				if (_prop != null)
				{
					PunchVisitDurationMin_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("ImportTypeID");
				if (_prop != null)
				{
					ImportTypeID_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("IsPunchAwardUsed");
				if (_prop != null)
				{
					IsPunchAwardUsed_ = Boolean.valueOf(_prop.toString());
				}
			}
		}

		/**
		 * Gives every field a non-null default, so strings read as "" and numbers and flags as
		 * zero or false until parsing overwrites them.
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

		public void save(){}

		/**
		 * Copies each value onto ref by plain assignment, so ref must be non-null. The strings are
		 * shared references, which is harmless because Java strings are immutable.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo ref)
		{
			ref.PromoID_ = PromoID_;
			ref.Title_ = Title_;
			ref.IsRead_ = IsRead_;
			ref.SmartDealStatusID_ = SmartDealStatusID_;
			ref.Text_ = Text_;
			ref.PromotionDetails_ = PromotionDetails_;
			ref.PublicUrl_ = PublicUrl_;
			ref.PublicUrlTitle_ = PublicUrlTitle_;
			ref.IsLimited_ = IsLimited_;
			ref.RedemptionUsesLeft_ = RedemptionUsesLeft_;
			ref.Likes_ = Likes_;
			ref.HasRedemptionCode_ = HasRedemptionCode_;
			ref.IsClipped_ = IsClipped_;
			ref.Shares_ = Shares_;
			ref.MelbeviaDollarsEarn_ = MelbeviaDollarsEarn_;
			ref.Instructions_ = Instructions_;
			ref.ExpirationDate_ = ExpirationDate_;
			ref.LastDateForUserRedemption_ = LastDateForUserRedemption_;
			ref.Price_ = Price_;
			ref.PercentageOff_ = PercentageOff_;
			ref.IsPunchCard_ = IsPunchCard_;
			ref.AwardPunchesPerUser_ = AwardPunchesPerUser_;
			ref.RemainingPunchCount_ = RemainingPunchCount_;
			ref.LastPunchDate_ = LastPunchDate_;
			ref.MultiAwardPunchCount_ = MultiAwardPunchCount_;
			ref.MultiPunchesPerVisit_ = MultiPunchesPerVisit_;
			ref.PunchVisitDurationMin_ = PunchVisitDurationMin_;
			ref.ImportTypeID_ = ImportTypeID_;
			ref.IsPunchAwardUsed_ = IsPunchAwardUsed_;
		}
	}


	//Location
	public class Location extends BaseModel
	{
		protected int mType;
		public	String LocationName_	;

		public	float Longitude_	;

		public	float Latitude_	;

		public	int PrimaryCategoryID_	;

		public	boolean IsSubscribed_	;

		public	String UserLocationID_	;

		public	String Address_	;

		public	String MobileNumber_	;

		public	String City_	;

		public	String StateCode_	;

		public	String Zip_PostalCode_	;

		public	String WebSite_	;

		public	int[] AcceptedPaymentMethods_ = null;

		public	int[] Languages_ = null;

		public	BusinessHour[] BusinessHours_ = null;

		public	boolean ShowAddress_	;

		public Location()
		{
			clear();
		}

		/**
		 * Follows the same clear-then-fill order as Promo. Scalar text fields skip anyType{}, and
		 * the three arrays are rebuilt only when their property is present.
		 */
		public Location(SoapObject aResponse)
		{
			clear();
			{
				if (aResponse.hasProperty("LocationName"))
				{
					Object _prop =  aResponse.getProperty("LocationName");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						LocationName_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				Object _prop =  aResponse.getProperty("Longitude");
				if (_prop != null)
				{
					// Coordinates are parsed as float, so text like "-37.81" becomes a float with
					// the usual float precision.
					Longitude_ = Float.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("Latitude");
				if (_prop != null)
				{
					Latitude_ = Float.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("PrimaryCategoryID");
				if (_prop != null)
				{
					PrimaryCategoryID_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("IsSubscribed");
				if (_prop != null)
				{
					IsSubscribed_ = Boolean.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("UserLocationID");
				if (_prop != null)
				{
					// Stored as text without the anyType{} filter applied to the other text
					// fields.
					UserLocationID_ = String.valueOf(_prop.toString());
				}
			}

			{
				if (aResponse.hasProperty("Address"))
				{
					Object _prop =  aResponse.getProperty("Address");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						Address_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("MobileNumber"))
				{
					Object _prop =  aResponse.getProperty("MobileNumber");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						MobileNumber_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("City"))
				{
					Object _prop =  aResponse.getProperty("City");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						City_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("StateCode"))
				{
					Object _prop =  aResponse.getProperty("StateCode");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						StateCode_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("Zip_PostalCode"))
				{
					Object _prop =  aResponse.getProperty("Zip_PostalCode");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						Zip_PostalCode_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("WebSite"))
				{
					Object _prop =  aResponse.getProperty("WebSite");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						WebSite_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("AcceptedPaymentMethods"))
				{
					Object _prop = aResponse.getProperty("AcceptedPaymentMethods");

					// Each child's toString is parsed as an int, so children "1" and "3" give {1,
					// 3}. A present but empty element gives a length-0 array, which replaces the
					// one clear() set.
					int count = ((SoapObject)_prop).getPropertyCount();
					AcceptedPaymentMethods_ = new int[count];
					for (int i = 0; i < count; i++)
					{
						AcceptedPaymentMethods_[i]	= Integer.valueOf(((SoapObject)_prop).getProperty(i).toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("Languages"))
				{
					Object _prop = aResponse.getProperty("Languages");

					int count = ((SoapObject)_prop).getPropertyCount();
					Languages_ = new int[count];
					for (int i = 0; i < count; i++)
					{
						Languages_[i] = Integer.valueOf(((SoapObject)_prop).getProperty(i).toString());
					}
				}
			}
			{
				if (aResponse.hasProperty("BusinessHours"))
				{
					Object _prop = aResponse.getProperty("BusinessHours");

					int count = ((SoapObject)_prop).getPropertyCount();
					BusinessHours_ = new BusinessHour[count];
					for (int i = 0; i < count; i++)
					{
						// Each child is cast to SoapObject and handed to the Common BusinessHour
						// constructor, one object per slot.
						BusinessHours_[i] = new BusinessHour((SoapObject)((SoapObject)_prop).getProperty(i));
					}
				}
			}
			{
				Object _prop =  aResponse.getProperty("ShowAddress");
				if (_prop != null)
				{
					ShowAddress_ = Boolean.valueOf(_prop.toString());
				}
			}
		}

		/**
		 * The arrays become fresh length-0 arrays, which FillServerObject relies on when it reads
		 * their length.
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
			AcceptedPaymentMethods_ = new int[0];
			Languages_ = new int[0];
			BusinessHours_ = new BusinessHour[0];
			ShowAddress_ = false;
		}

		public void save(){}

		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location ref)
		{
			ref.LocationName_ = LocationName_;
			ref.Longitude_ = Longitude_;
			ref.Latitude_ = Latitude_;
			ref.PrimaryCategoryID_ = PrimaryCategoryID_;
			ref.IsSubscribed_ = IsSubscribed_;
			ref.UserLocationID_ = UserLocationID_;
			ref.Address_ = Address_;
			ref.MobileNumber_ = MobileNumber_;
			ref.City_ = City_;
			ref.StateCode_ = StateCode_;
			ref.Zip_PostalCode_ = Zip_PostalCode_;
			ref.WebSite_ = WebSite_;
			
			// ref receives its own copy of the int arrays, so later changes to either side's
			// elements do not affect the other. The source arrays must be non-null, which clear()
			// and the constructor ensure unless a caller reassigns them.
			ref.AcceptedPaymentMethods_ = new int[AcceptedPaymentMethods_.length];
			System.arraycopy(AcceptedPaymentMethods_, 0, ref.AcceptedPaymentMethods_, 0, AcceptedPaymentMethods_.length);
			
			ref.Languages_ = new int[Languages_.length];
			System.arraycopy(Languages_, 0, ref.Languages_, 0, Languages_.length);

			// Unlike the int arrays, this shares the same array object with ref, so replacing a
			// slot on either side shows on both.
			ref.BusinessHours_ = BusinessHours_;

			ref.ShowAddress_ = ShowAddress_;
		}
	}


	//Media
	public class Media extends BaseModel
	{
		protected int mType;
		public String Path_ ;

		public int MediaType_ ;

		public long PromoID_ ;

		public Media()
		{
			clear();
		}

		/**
		 * Path is kept only when present and not anyType{}. MediaType and PromoID are parsed
		 * whenever they are non-null.
		 */
		public Media(SoapObject aResponse)
		{
			clear();
			{
				if (aResponse.hasProperty("Path"))
				{
					Object _prop =  aResponse.getProperty("Path");
					if (_prop != null && !_prop.toString().equals("anyType{}"))
					{
						Path_ = String.valueOf(_prop.toString());
					}
				}
			}
			{
				Object _prop =  aResponse.getProperty("MediaType");
				if (_prop != null)
				{
					MediaType_ = Integer.valueOf(_prop.toString());
				}
			}
			{
				Object _prop =  aResponse.getProperty("PromoID");
				if (_prop != null)
				{
					// Parsed as a long, matching the width of Promo's PromoID_.
					PromoID_ = Long.valueOf(_prop.toString());
				}
			}
		}

		public void clear()
		{
			Path_ = "";
			MediaType_ = 0;
			PromoID_ = 0;
		}

		public void save(){}

		/**
		 * Copies the three values onto ref by assignment. ref must be non-null.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media ref)
		{
			ref.Path_ = Path_;
			ref.MediaType_ = MediaType_;
			ref.PromoID_ = PromoID_;
		}
	}
}
