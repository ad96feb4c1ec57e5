/*
 * Turns a ksoap2 SoapObject reply into a promotion, its location and a list of media items, all
 * held in public fields for callers to read. The outer constructor passes the "TheLocation",
 * "ThePromo" and "Mediae" children to the nested Location, Promo and Media parsers. Each parser
 * first resets its fields with clear() and then overwrites only the values the reply supplies.
 * Each nested class can copy its values onto a matching Common model through FillServerObject. The
 * nested classes are inner (non-static), so every instance is bound to an enclosing
 * GetPromoAndLocation.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;

import org.ksoap2.serialization.SoapObject;

public class  GetPromoAndLocation extends BaseModel {

        protected int mType;

	/**
	 * Leaves ThePromo_ and TheLocation_ null, because clear() only resets them when they already
	 * exist. Mediae_ ends as an empty array.
	 */
	public GetPromoAndLocation()

	{

		clear();

	}

	public GetPromoAndLocation(SoapObject aResponse)

	{

		// At this point ThePromo_ and TheLocation_ are still null, so this call only sets Mediae_
		// to an empty array.
		clear();

		// When a child is absent, its field stays null, so callers must null-check ThePromo_ and
		// TheLocation_ before use.
		if( aResponse.hasProperty( "TheLocation" ) ) {

			Object _prop = aResponse.getProperty( "TheLocation" );

			// The cast assumes the child is a SoapObject; any other type makes it throw
			// ClassCastException.
			TheLocation_ = new GetPromoAndLocation.Location( (SoapObject)_prop );

		}
		if( aResponse.hasProperty( "ThePromo" ) ) {

			Object _prop = aResponse.getProperty( "ThePromo" );

			ThePromo_ = new GetPromoAndLocation.Promo( (SoapObject)_prop );

		}
		if( aResponse.hasProperty( "Mediae" ) ) {

			Object _prop = aResponse.getProperty( "Mediae" );

			// Each child becomes one array slot in the same order. For example, a Mediae element
			// with three children gives an array of length 3, with child i parsed into Mediae_[i].
			int count = ((SoapObject)_prop).getPropertyCount();
			Mediae_ = new GetPromoAndLocation.Media[count];
			for (int i = 0; i < count; i++) {
				Mediae_[i] = new GetPromoAndLocation.Media( (SoapObject)((SoapObject)_prop).getProperty(i) );
			}

		}
	}

    /**
     * Promo and location are reset in place rather than dropped, so existing references to them
     * now see default values. Mediae_ gets a new empty array, so an array handed out earlier keeps
     * its old contents.
     */
    public void clear()
	{
		if (TheLocation_!=null) {
			TheLocation_.clear();
		}
		if (ThePromo_!=null) {
			ThePromo_.clear();
		}
		Mediae_ = new GetPromoAndLocation.Media[0];
	}

	public void save()
	{

	}


	public Promo ThePromo_;
	public Location TheLocation_;
	/**
	 * Field initializers run before the constructor body, so clear() in either constructor
	 * replaces this null; after construction Mediae_ is never null.
	 */
	public Media[] Mediae_ = null;

	public class   Media extends BaseModel {

        protected int mType;

	public Media()

	{

		clear();

	}

	public Media(SoapObject aResponse)

	{

		clear();

            Object _prop;

		// Read without a hasProperty check, so the reply is expected to carry it. The text is
		// parsed with Long.valueOf: "42" gives 42L, and non-numeric text throws
		// NumberFormatException.
		_prop = aResponse.getProperty( "PromoID" );

		if( _prop != null ) {

			PromoID_ = Long.valueOf( _prop.toString() );

		}

		if( aResponse.hasProperty( "Path" ) ) {

			_prop = aResponse.getProperty( "Path" );

			// A value whose text is "anyType{}" is treated as absent, and Path_ keeps the empty
			// string set by clear().
			if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

				Path_ = String.valueOf( _prop.toString() );

			}

		}

		_prop = aResponse.getProperty( "MediaType" );

		if( _prop != null ) {

			MediaType_ = Integer.valueOf( _prop.toString() );

		}

	}

    /**
     * Strings default to "" rather than null, so a Media built from a reply without "Path" still
     * has a usable Path_.
     */
    public void clear()
	{
		PromoID_ = 0;
		Path_ = "";
		MediaType_ = 0;
	}

	public void save()
	{

	}
	/**
	 * Copies all three values; the target shares the same String instance, which is immutable.
	 */
	public void FillServerObject( com.melbevia.melbevia.model.generated.Common.Media serverObject ) {
		serverObject.PromoID_ = PromoID_;
		serverObject.Path_ = Path_;
		serverObject.MediaType_ = MediaType_;
	}


		public long PromoID_;

		public String Path_;

		public int MediaType_;

	}

	public class   Promo extends BaseModel {

        protected int mType;
		public Promo()

		{

			clear();

		}

		public Promo(SoapObject aResponse)

		{

			clear();

            Object _prop;

			// Each optional text field is read only when present and not rendered as "anyType{}";
			// otherwise it keeps the "" from clear().
			if( aResponse.hasProperty( "Text" ) ) {

				_prop = aResponse.getProperty( "Text" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					Text_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "PromotionDetails" ) ) {

				_prop = aResponse.getProperty( "PromotionDetails" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					PromotionDetails_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "PublicUrl" ) ) {

				_prop = aResponse.getProperty( "PublicUrl" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					PublicUrl_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "PublicUrlTitle" ) ) {

				_prop = aResponse.getProperty( "PublicUrlTitle" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					PublicUrlTitle_ = String.valueOf( _prop.toString() );

				}

			}

			// Boolean.valueOf yields true only for "true" in any letter case, so "True" gives true
			// while "1" or "yes" give false.
			_prop = aResponse.getProperty( "IsLimited" );

			if( _prop != null ) {

				IsLimited_ = Boolean.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "RedemptionUsesLeft" );

			if( _prop != null ) {

				// Integer.valueOf throws NumberFormatException on text such as "" or "3.0", and
				// that exception escapes the constructor.
				RedemptionUsesLeft_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "Likes" );

			if( _prop != null ) {

				Likes_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "HasRedemptionCode" );

			if( _prop != null ) {

				HasRedemptionCode_ = Boolean.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "IsClipped" );

			if( _prop != null ) {

				IsClipped_ = Boolean.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "Shares" );

			if( _prop != null ) {

				Shares_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "MelbeviaDollarsEarn" );

			if( _prop != null ) {

				// Float.valueOf parses decimal text, so "2.5" becomes 2.5f.
				MelbeviaDollarsEarn_ = Float.valueOf( _prop.toString() );

			}

			if( aResponse.hasProperty( "Instructions" ) ) {

				_prop = aResponse.getProperty( "Instructions" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					Instructions_ = String.valueOf( _prop.toString() );

				}

			}

			_prop = aResponse.getProperty( "ExpirationDate" );

			if( _prop != null ) {

				// Date-like fields are stored as the raw text of the property, not parsed into a
				// date type. Unlike the optional text fields, they have no "anyType{}" check.
				ExpirationDate_ = String.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "LastDateForUserRedemption" );

			if( _prop != null ) {

				LastDateForUserRedemption_ = String.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "Price" );

			if( _prop != null ) {

				Price_ = Float.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "PercentageOff" );

			if( _prop != null ) {

				PercentageOff_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "IsPunchCard" );

			if( _prop != null ) {

				IsPunchCard_ = Boolean.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "AwardPunchesPerUser" );

			if( _prop != null ) {

				AwardPunchesPerUser_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "RemainingPunchCount" );

			if( _prop != null ) {

				RemainingPunchCount_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "LastPunchDate" );

			if( _prop != null ) {

				LastPunchDate_ = String.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "MultiAwardPunchCount" );

			if( _prop != null ) {

				MultiAwardPunchCount_ = Boolean.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "MultiPunchesPerVisit" );

			if( _prop != null ) {

				MultiPunchesPerVisit_ = Boolean.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "PunchVisitDurationMin" );

			if( _prop != null ) {

				PunchVisitDurationMin_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "ImportTypeID" );

			if( _prop != null ) {

				ImportTypeID_ = Integer.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "IsPunchAwardUsed" );

			if( _prop != null ) {

				IsPunchAwardUsed_ = Boolean.valueOf( _prop.toString() );

			}

		}

        /**
         * Gives every field a fixed default: "" for text, 0 for numbers and false for flags. The
         * constructor relies on this for any property it skips.
         */
        public void clear()
		{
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

		public void save()
		{

		}
		/**
		 * Copies every Promo field one to one onto the Common.Promo target, overwriting whatever
		 * it held.
		 */
		public void FillServerObject( com.melbevia.melbevia.model.generated.Common.Promo serverObject ) {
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

	}

	public class   Location extends BaseModel {

        protected int mType;
		public Location()

		{

			clear();

		}

		public Location(SoapObject aResponse)

		{

			clear();

            Object _prop;

			// Read without a hasProperty check and stored as text, even when it looks numeric.
			_prop = aResponse.getProperty( "UserLocationID" );

			if( _prop != null ) {

				UserLocationID_ = String.valueOf( _prop.toString() );

			}

			if( aResponse.hasProperty( "Address" ) ) {

				_prop = aResponse.getProperty( "Address" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					Address_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "MobileNumber" ) ) {

				_prop = aResponse.getProperty( "MobileNumber" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					MobileNumber_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "City" ) ) {

				_prop = aResponse.getProperty( "City" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					City_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "StateCode" ) ) {

				_prop = aResponse.getProperty( "StateCode" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					StateCode_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "Zip_PostalCode" ) ) {

				_prop = aResponse.getProperty( "Zip_PostalCode" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					Zip_PostalCode_ = String.valueOf( _prop.toString() );

				}

			}

			if( aResponse.hasProperty( "WebSite" ) ) {

				_prop = aResponse.getProperty( "WebSite" );

				if( _prop != null  && !_prop.toString().equals( "anyType{}" ) ) {

					WebSite_ = String.valueOf( _prop.toString() );

				}

			}

			_prop = aResponse.getProperty( "Longitude" );

			if( _prop != null ) {

				// Coordinates are parsed as float; a reply value such as "-37.81" becomes -37.81f.
				Longitude_ = Float.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "Latitude" );

			if( _prop != null ) {

				Latitude_ = Float.valueOf( _prop.toString() );

			}

			_prop = aResponse.getProperty( "CategoryID" );

			if( _prop != null ) {

				CategoryID_ = Integer.valueOf( _prop.toString() );

			}

			if( aResponse.hasProperty( "AcceptedPaymentMethods" ) ) {

				_prop = aResponse.getProperty( "AcceptedPaymentMethods" );

				// Each child's text is parsed as an int. For example, children "1" and "3" give
				// {1, 3}. The property itself must be a SoapObject for the cast to succeed.
				int count = ((SoapObject)_prop).getPropertyCount();
				AcceptedPaymentMethods_ = new int[count];
				for (int i = 0; i < count; i++) {
					AcceptedPaymentMethods_[i] = Integer.valueOf( ((SoapObject)_prop).getProperty(i).toString() );
				}

			}

			if( aResponse.hasProperty( "Languages" ) ) {

				_prop = aResponse.getProperty( "Languages" );

				int count = ((SoapObject)_prop).getPropertyCount();
				Languages_ = new int[count];
				for (int i = 0; i < count; i++) {
					Languages_[i] = Integer.valueOf( ((SoapObject)_prop).getProperty(i).toString() );
				}

			}

			if( aResponse.hasProperty( "BusinessHours" ) ) {

				_prop = aResponse.getProperty( "BusinessHours" );

				int count = ((SoapObject)_prop).getPropertyCount();
				BusinessHours_ = new BusinessHour[count];
				for (int i = 0; i < count; i++) {
					// Each child is handed to the BusinessHour parser, which fills one array slot
					// per child in order.
					BusinessHours_[i] = new BusinessHour( (SoapObject)((SoapObject)_prop).getProperty(i) );
				}

			}

			_prop = aResponse.getProperty( "ShowAddress" );

			if( _prop != null ) {

				ShowAddress_ = Boolean.valueOf( _prop.toString() );

			}

		}

		public void clear()
		{
			UserLocationID_ = "";
			Address_ = "";
			MobileNumber_ = "";
			City_ = "";
			StateCode_ = "";
			Zip_PostalCode_ = "";
			WebSite_ = "";
			Longitude_ = 0;
			Latitude_ = 0;
			CategoryID_ = 0;
			// Empty arrays rather than null keep the .length reads in FillServerObject from
			// throwing on a Location whose reply lacked these lists.
			AcceptedPaymentMethods_ = new int[0];
			Languages_ = new int[0];
			BusinessHours_ = new BusinessHour[0];
			ShowAddress_ = false;
		}

		public void save()
		{

		}
		/**
		 * Scalars and strings are assigned directly. The two int arrays get fresh copies, while
		 * BusinessHours_ is shared by reference.
		 */
		public void FillServerObject( com.melbevia.melbevia.model.generated.Common.Location serverObject ) {
			serverObject.UserLocationID_ = UserLocationID_;
			serverObject.Address_ = Address_;
			serverObject.MobileNumber_ = MobileNumber_;
			serverObject.City_ = City_;
			serverObject.StateCode_ = StateCode_;
			serverObject.Zip_PostalCode_ = Zip_PostalCode_;
			serverObject.WebSite_ = WebSite_;
			serverObject.Longitude_ = Longitude_;
			serverObject.Latitude_ = Latitude_;
			serverObject.CategoryID_ = CategoryID_;
			// A new array plus System.arraycopy means later edits to either int array do not show
			// up in the other.
			serverObject.AcceptedPaymentMethods_ = new int[this.AcceptedPaymentMethods_.length];
			System.arraycopy( this.AcceptedPaymentMethods_, 0, serverObject.AcceptedPaymentMethods_, 0, this.AcceptedPaymentMethods_.length);
			serverObject.Languages_ = new int[this.Languages_.length];
			System.arraycopy( this.Languages_, 0, serverObject.Languages_, 0, this.Languages_.length);
			// Only the array reference is copied, so replacing or changing a BusinessHour slot
			// through either object is visible through both.
			serverObject.BusinessHours_ = this.BusinessHours_;
			serverObject.ShowAddress_ = ShowAddress_;
		}

		/**
		 * As in the outer class, these initializers run before the constructor body, so clear()
		 * always replaces the nulls with empty arrays.
		 */
		public int[] AcceptedPaymentMethods_ = null;
		public int[] Languages_ = null;
		public BusinessHour[] BusinessHours_ = null;
			public String UserLocationID_;

			public String Address_;

			public String MobileNumber_;

			public String City_;

			public String StateCode_;

			public String Zip_PostalCode_;

			public String WebSite_;

			public float Longitude_;

			public float Latitude_;

			public int CategoryID_;

			public boolean ShowAddress_;

	}

}
