/*
 * Turns a SOAP response about a location's promotions into plain Java objects. The outer
 * constructor reads a Promos list, a TheLocation object, a Mediae list and a HasMore flag, and
 * builds one inner Promo, Location or Media for each child SoapObject. Each type first calls
 * clear(), so every field starts at zero, false, an empty string or an empty array, and is then
 * overwritten only by the properties the response carries. Each inner type's FillServerObject
 * copies its fields onto the matching class in the Common package. The inner classes are not
 * static, so every instance belongs to an enclosing GetPromosForLocationSliding_v43.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;

import org.ksoap2.serialization.SoapObject;

public class GetPromosForLocationSliding_v43 extends BaseModel {
	/**
	 * One promotion built from a single child of the Promos list. Outside this class it has to be
	 * created through an outer instance, as outer.new Promo().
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
		public float MelbeviaDollarsEarn_;
		public String Instructions_;
		public String LastDateForUserRedemption_;
		public float Price_;
		public int PercentageOff_;
		public String Title_;
		public boolean IsRead_;
		public String ExpirationDate_;
		public int SmartDealStatusID_;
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
		 * Resets every field to its default. Both constructors call this first, so any property
		 * missing from the response keeps these values.
		 */
		public void clear()
		{
			PromoID_ = (long)0;
			Text_ = "";
			PromotionDetails_ = "";
			PublicUrl_ = "";
			PublicUrlTitle_ = "";
			IsLimited_ = false;
			RedemptionUsesLeft_ = 0;
			Likes_ = 0;
			HasRedemptionCode_ = false;
			IsClipped_ = false;
			MelbeviaDollarsEarn_ = (float)0;
			Instructions_ = "";
			LastDateForUserRedemption_ = "";
			Price_ = (float)0;
			PercentageOff_ = 0;
			Title_ = "";
			IsRead_ = false;
			ExpirationDate_ = "";
			SmartDealStatusID_ = 0;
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
		public Promo()
		{
			clear();
		}
		public void save()
		{
		}
		/**
		 * Numeric and boolean properties are read with getProperty alone, so they depend on the
		 * property being present. Most text properties are checked with hasProperty first.
		 */
		public Promo(SoapObject aResponse)
		{
			clear();
			java.lang.Object lProperty;

			// Long.valueOf parses the property's text, so "1042" gives 1042. Non-numeric text
			// throws NumberFormatException, which ends the constructor.
			if ((lProperty=aResponse.getProperty("PromoID")) != null) PromoID_ = Long.valueOf(lProperty.toString());

			// The property is skipped when it is absent, null, or its text is exactly "anyType{}".
			// In those cases Text_ stays the empty string set by clear().
			if (aResponse.hasProperty("Text"))
				if ((lProperty=aResponse.getProperty("Text")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							Text_ = lProperty.toString();

			if (aResponse.hasProperty("PromotionDetails"))
				if ((lProperty=aResponse.getProperty("PromotionDetails")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							PromotionDetails_ = lProperty.toString();

			if (aResponse.hasProperty("PublicUrl"))
				if ((lProperty=aResponse.getProperty("PublicUrl")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							PublicUrl_ = lProperty.toString();

			if (aResponse.hasProperty("PublicUrlTitle"))
				if ((lProperty=aResponse.getProperty("PublicUrlTitle")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							PublicUrlTitle_ = lProperty.toString();

			// Boolean.valueOf gives true only for "true" in any letter case, so "True" gives true
			// while "1" or "yes" give false.
			if ((lProperty=aResponse.getProperty("IsLimited")) != null) IsLimited_ = Boolean.valueOf(lProperty.toString());

			// Integer.valueOf takes whole numbers such as "5". Text like "5.0" throws
			// NumberFormatException.
			if ((lProperty=aResponse.getProperty("RedemptionUsesLeft")) != null) RedemptionUsesLeft_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("Likes")) != null) Likes_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("HasRedemptionCode")) != null) HasRedemptionCode_ = Boolean.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("IsClipped")) != null) IsClipped_ = Boolean.valueOf(lProperty.toString());

			// Float.valueOf parses decimal text, so "2.50" gives 2.5f.
			if ((lProperty=aResponse.getProperty("MelbeviaDollarsEarn")) != null) MelbeviaDollarsEarn_ = Float.valueOf(lProperty.toString());

			if (aResponse.hasProperty("Instructions"))
				if ((lProperty=aResponse.getProperty("Instructions")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							Instructions_ = lProperty.toString();

			// Unlike the guarded text fields, this copies the string form as it is, with no
			// hasProperty check and no "anyType{}" filter.
			if ((lProperty=aResponse.getProperty("LastDateForUserRedemption")) != null) LastDateForUserRedemption_ = lProperty.toString();

			if ((lProperty=aResponse.getProperty("Price")) != null) Price_ = Float.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("PercentageOff")) != null) PercentageOff_ = Integer.valueOf(lProperty.toString());

			if (aResponse.hasProperty("Title"))
				if ((lProperty=aResponse.getProperty("Title")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							Title_ = lProperty.toString();

			if ((lProperty=aResponse.getProperty("IsRead")) != null) IsRead_ = Boolean.valueOf(lProperty.toString());

			// Read the same unfiltered way as LastDateForUserRedemption_.
			if ((lProperty=aResponse.getProperty("ExpirationDate")) != null) ExpirationDate_ = lProperty.toString();

			if ((lProperty=aResponse.getProperty("SmartDealStatusID")) != null) SmartDealStatusID_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("IsPunchCard")) != null) IsPunchCard_ = Boolean.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("AwardPunchesPerUser")) != null) AwardPunchesPerUser_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("RemainingPunchCount")) != null) RemainingPunchCount_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("LastPunchDate")) != null) LastPunchDate_ = lProperty.toString();

			if ((lProperty=aResponse.getProperty("MultiAwardPunchCount")) != null) MultiAwardPunchCount_ = Boolean.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("MultiPunchesPerVisit")) != null) MultiPunchesPerVisit_ = Boolean.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("PunchVisitDurationMin")) != null) PunchVisitDurationMin_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("ImportTypeID")) != null) ImportTypeID_ = Integer.valueOf(lProperty.toString());

			if ((lProperty=aResponse.getProperty("IsPunchAwardUsed")) != null) IsPunchAwardUsed_ = Boolean.valueOf(lProperty.toString());

		}
		/**
		 * Copies every field one to one onto a Common.Promo. The String fields end up pointing at
		 * the same immutable String objects.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject)
		{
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
				serverObject.LastPunchDate_ = LastPunchDate_;
				serverObject.MultiAwardPunchCount_ = MultiAwardPunchCount_;
				serverObject.MultiPunchesPerVisit_ = MultiPunchesPerVisit_;
				serverObject.PunchVisitDurationMin_ = PunchVisitDurationMin_;
				serverObject.ImportTypeID_ = ImportTypeID_;
				serverObject.IsPunchAwardUsed_ = IsPunchAwardUsed_;
		}
	}
	/**
	 * A media entry from the Mediae list, with three fields read the same way as Promo's.
	 */
	public class Media extends BaseModel {
		protected int mType;
		public String Path_;
		public int MediaType_;
		public long PromoID_;
		public void clear()
		{
			Path_ = "";
			MediaType_ = 0;
			PromoID_ = (long)0;
		}
		public Media()
		{
			clear();
		}
		public void save()
		{
		}
		public Media(SoapObject aResponse)
		{
			clear();
			java.lang.Object lProperty;

			// The same absent, null and "anyType{}" filter as Promo's text fields, so a missing
			// path leaves an empty string.
			if (aResponse.hasProperty("Path"))
				if ((lProperty=aResponse.getProperty("Path")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							Path_ = lProperty.toString();

			if ((lProperty=aResponse.getProperty("MediaType")) != null) MediaType_ = Integer.valueOf(lProperty.toString());

			// Read as a long, like Promo.PromoID_, with no hasProperty check.
			if ((lProperty=aResponse.getProperty("PromoID")) != null) PromoID_ = Long.valueOf(lProperty.toString());

		}
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject)
		{
				serverObject.Path_ = Path_;
				serverObject.MediaType_ = MediaType_;
				serverObject.PromoID_ = PromoID_;
		}
	}
	/**
	 * Address and contact fields, two flags, an id string and three lists, all read from the
	 * TheLocation object.
	 */
	public class Location extends BaseModel {
		protected int mType;
		public int[] AcceptedPaymentMethods_=null;
		public int[] Languages_=null;
		public BusinessHour[] BusinessHours_=null;
		public String Address_;
		public String MobileNumber_;
		public String City_;
		public String StateCode_;
		public String Zip_PostalCode_;
		public String WebSite_;
		public boolean IsSubscribed_;
		public String UserLocationID_;
		public boolean ShowAddress_;
		public void clear()
		{
			Address_ = "";
			MobileNumber_ = "";
			City_ = "";
			StateCode_ = "";
			Zip_PostalCode_ = "";
			WebSite_ = "";
			IsSubscribed_ = false;
			UserLocationID_ = "";
			// The arrays start empty rather than null. This lets FillServerObject and callers read
			// .length without a null check when the response leaves out a list.
			AcceptedPaymentMethods_ = new int[0];
			Languages_ = new int[0];
			BusinessHours_ = new BusinessHour[0];
			ShowAddress_ = false;
		}
		public Location()
		{
			clear();
		}
		public void save()
		{
		}
		public Location(SoapObject aResponse)
		{
			clear();
			java.lang.Object lProperty;

			if (aResponse.hasProperty("Address"))
				if ((lProperty=aResponse.getProperty("Address")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							Address_ = lProperty.toString();

			if (aResponse.hasProperty("MobileNumber"))
				if ((lProperty=aResponse.getProperty("MobileNumber")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							MobileNumber_ = lProperty.toString();

			if (aResponse.hasProperty("City"))
				if ((lProperty=aResponse.getProperty("City")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							City_ = lProperty.toString();

			if (aResponse.hasProperty("StateCode"))
				if ((lProperty=aResponse.getProperty("StateCode")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							StateCode_ = lProperty.toString();

			if (aResponse.hasProperty("Zip_PostalCode"))
				if ((lProperty=aResponse.getProperty("Zip_PostalCode")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							Zip_PostalCode_ = lProperty.toString();

			if (aResponse.hasProperty("WebSite"))
				if ((lProperty=aResponse.getProperty("WebSite")) != null)
					if (!lProperty.toString().equals("anyType{}"))
							WebSite_ = lProperty.toString();

			if ((lProperty=aResponse.getProperty("IsSubscribed")) != null) IsSubscribed_ = Boolean.valueOf(lProperty.toString());

			// Copied unfiltered, like Promo's date fields, so the raw string form of the property
			// is stored.
			if ((lProperty=aResponse.getProperty("UserLocationID")) != null) UserLocationID_ = lProperty.toString();

			// Each child of AcceptedPaymentMethods becomes one int, in order, so children "1" and
			// "3" give {1, 3}. The cast assumes the property is a SoapObject. If the element is
			// absent, the empty array from clear() stays.
			if (aResponse.hasProperty("AcceptedPaymentMethods")){
					lProperty=aResponse.getProperty("AcceptedPaymentMethods");
					int lCount = ((SoapObject)lProperty).getPropertyCount();
					AcceptedPaymentMethods_ = new int[lCount];
					for (int i = 0; i<lCount; i++)
						AcceptedPaymentMethods_[i] = Integer.valueOf(((SoapObject)lProperty).getProperty(i).toString());
			};

			// Parsed the same way as AcceptedPaymentMethods_. A child whose text is not a whole
			// number throws NumberFormatException.
			if (aResponse.hasProperty("Languages")){
					lProperty=aResponse.getProperty("Languages");
					int lCount = ((SoapObject)lProperty).getPropertyCount();
					Languages_ = new int[lCount];
					for (int i = 0; i<lCount; i++)
						Languages_[i] = Integer.valueOf(((SoapObject)lProperty).getProperty(i).toString());
			};

			// Each child is cast to SoapObject and passed to the BusinessHour constructor, giving
			// one entry per child in the same order.
			if (aResponse.hasProperty("BusinessHours")){
					lProperty=aResponse.getProperty("BusinessHours");
					int lCount = ((SoapObject)lProperty).getPropertyCount();
					BusinessHours_ = new BusinessHour[lCount];
					for (int i = 0; i<lCount; i++)
						BusinessHours_[i] = new BusinessHour((SoapObject)((SoapObject)lProperty).getProperty(i));
			};

			if ((lProperty=aResponse.getProperty("ShowAddress")) != null) ShowAddress_ = Boolean.valueOf(lProperty.toString());

		}
		/**
		 * The two int arrays are copied into new arrays, so later changes to elements on either
		 * side do not reach the other. BusinessHours_ is assigned directly, so both objects share
		 * one array. Both int arrays must be non-null, which is how clear() and the constructors
		 * leave them.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject)
		{
				serverObject.Address_ = Address_;
				serverObject.MobileNumber_ = MobileNumber_;
				serverObject.City_ = City_;
				serverObject.StateCode_ = StateCode_;
				serverObject.Zip_PostalCode_ = Zip_PostalCode_;
				serverObject.WebSite_ = WebSite_;
				serverObject.IsSubscribed_ = IsSubscribed_;
				serverObject.UserLocationID_ = UserLocationID_;
				serverObject.AcceptedPaymentMethods_ = new int[AcceptedPaymentMethods_.length];
				System.arraycopy(AcceptedPaymentMethods_, 0, serverObject.AcceptedPaymentMethods_, 0, AcceptedPaymentMethods_.length);
				serverObject.Languages_ = new int[Languages_.length];
				System.arraycopy(Languages_, 0, serverObject.Languages_, 0, Languages_.length);
				serverObject.BusinessHours_ = BusinessHours_;
				serverObject.ShowAddress_ = ShowAddress_;
		}
	}
	protected int mType;
	/**
	 * Field initializers run before the constructor body, so clear() replaces these nulls in both
	 * constructors.
	 */
	public Promo[] Promos_=null;
	public Media[] Mediae_=null;
	/**
	 * Stays null unless the response has TheLocation, because clear() never creates a Location.
	 */
	public Location TheLocation_;
	public boolean HasMore_;
	/**
	 * Resets the lists and the flag. An existing TheLocation_ is kept and its contents are
	 * cleared; if TheLocation_ is null, it stays null.
	 */
	public void clear()
	{
		Promos_ = new Promo[0];
		if (TheLocation_ != null)
				TheLocation_.clear();
		Mediae_ = new Media[0];
		HasMore_ = false;
	}
	public GetPromosForLocationSliding_v43()
	{
		clear();
	}
	public void save()
	{
	}
	/**
	 * Builds the whole result from the response. Children are converted in order, so Promos_[i]
	 * comes from the i-th child of Promos, and Mediae_ is built the same way.
	 */
	public GetPromosForLocationSliding_v43(SoapObject aResponse)
	{
		clear();
		java.lang.Object lProperty;
		// For example, a Promos element with two children gives a Promos_ of length 2, each entry
		// built by Promo(SoapObject). If the element is absent, the empty array from clear()
		// stays.
		if (aResponse.hasProperty("Promos")){
				lProperty=aResponse.getProperty("Promos");
				int lCount = ((SoapObject)lProperty).getPropertyCount();
				Promos_ = new Promo[lCount];
				for (int i = 0; i<lCount; i++)
						Promos_[i] = new Promo((SoapObject)((SoapObject)lProperty).getProperty(i));
		};
		if (aResponse.hasProperty("TheLocation")){
				lProperty=aResponse.getProperty("TheLocation");
				// Builds a new Location from the nested SoapObject. A failure while parsing it,
				// such as bad number text, ends this constructor as well.
				TheLocation_ = new Location((SoapObject)lProperty);
		};
		if (aResponse.hasProperty("Mediae")){
				lProperty=aResponse.getProperty("Mediae");
				int lCount = ((SoapObject)lProperty).getPropertyCount();
				Mediae_ = new Media[lCount];
				for (int i = 0; i<lCount; i++)
						Mediae_[i] = new Media((SoapObject)((SoapObject)lProperty).getProperty(i));
		};
		// HasMore is read without a hasProperty check, so it depends on the response carrying it.
		// The same Boolean.valueOf rule applies: only "true" in any letter case gives true.
		if ((lProperty=aResponse.getProperty("HasMore")) != null) HasMore_ = Boolean.valueOf(lProperty.toString());

	}
}
