/*
 * Turns a SOAP response about purchased promotions into four arrays of nested model objects:
 * locations, promos, promo purchases and media. The outer constructor first sets every array to
 * empty through clear. Then, for each collection the response contains, it builds one nested
 * object per child SoapObject, and each nested constructor reads its own scalar fields the same
 * way. Each nested class also has a FillServerObject method that copies its fields onto the
 * matching type in the Common package. The save methods have empty bodies, so nothing here writes
 * data anywhere.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;
import com.melbevia.melbevia.model.generated.Common.BusinessHour;

import org.ksoap2.serialization.SoapObject;

public class GetPurchasedPromos extends BaseModel
{
	protected int mType;
	
	/**
	 * Leaves all four collections as zero-length arrays rather than null, so callers can iterate
	 * them without a null check.
	 */
	public GetPurchasedPromos()
	{
		clear();
	}
	
	/**
	 * Collections that are missing from the response keep the empty arrays set by clear. Each
	 * child of a present collection must be a SoapObject, because a child of any other type makes
	 * the cast throw ClassCastException and aborts construction.
	 */
	public GetPurchasedPromos(SoapObject aResponse)
	{
		clear();
		
		Object _prop;
		int _countProperty;
		

		// Only this hasProperty check separates "absent" from "present". A Locations element with
		// three children produces a three-slot array filled at indexes 0 to 2, and an element with
		// no children produces a zero-length array.
		if (aResponse.hasProperty("Locations"))
		{
			_prop = aResponse.getProperty("Locations");
			
			_countProperty = ((SoapObject)_prop).getPropertyCount();			
			Locations_ = new Location[_countProperty];
			for (int _index = 0; _index < _countProperty; _index++)
			{
				// Location is an inner, non-static class, so this call implicitly binds each new
				// element to the GetPurchasedPromos instance being built.
				Locations_[_index] = new Location((SoapObject)((SoapObject)_prop).getProperty(_index));
			}
		}			
		
		
		if (aResponse.hasProperty("Promos"))
		{
			// Parsed the same way as Locations. The arrays are filled independently, so nothing
			// here matches promos to purchases or media.
			_prop = aResponse.getProperty("Promos");
			
			_countProperty = ((SoapObject)_prop).getPropertyCount();			
			Promos_ = new Promo[_countProperty];
			for (int _index = 0; _index < _countProperty; _index++)
			{
				Promos_[_index] = new Promo((SoapObject)((SoapObject)_prop).getProperty(_index));
			}
		}			
		
		
		if (aResponse.hasProperty("PromoPurchases"))
		{
			_prop = aResponse.getProperty("PromoPurchases");
			
			_countProperty = ((SoapObject)_prop).getPropertyCount();			
			PromoPurchases_ = new PromoPurchase[_countProperty];
			for (int _index = 0; _index < _countProperty; _index++)
			{
				PromoPurchases_[_index] = new PromoPurchase((SoapObject)((SoapObject)_prop).getProperty(_index));
			}
		}			
		
		
		if (aResponse.hasProperty("Mediae"))
		{
			_prop = aResponse.getProperty("Mediae");
			
			_countProperty = ((SoapObject)_prop).getPropertyCount();			
			Mediae_ = new Media[_countProperty];
			for (int _index = 0; _index < _countProperty; _index++)
			{
				Mediae_[_index] = new Media((SoapObject)((SoapObject)_prop).getProperty(_index));
			}
		}			
		
		
	}
	
	
	/**
	 * Replaces the arrays instead of clearing them in place. Any array reference a caller obtained
	 * earlier keeps its old contents.
	 */
	@Override
	public void clear()
	{
			Locations_ = new Location[0];
			Promos_ = new Promo[0];
			PromoPurchases_ = new PromoPurchase[0];
			Mediae_ = new Media[0];
	}

	@Override
	public void save()
	{
	
	}
	
	public class Location extends BaseModel
	{
		protected int mType;
		
		public Location()
		{
			clear();
		}
		
		/**
		 * Two kinds of fields are read here. Those wrapped in hasProperty may be absent and then
		 * keep their clear defaults. The rest, such as UserLocationID, the category IDs, the
		 * coordinates and ShowAddress, are read with no presence check, so the code relies on the
		 * response always supplying them.
		 */
		public Location(SoapObject aResponse)
		{
			clear();
			
			Object _prop;
			int _countProperty;
			
	
			_prop = (Object)aResponse.getProperty("UserLocationID");
			if (_prop != null) UserLocationID_ = (String.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("LocationName"))
			{
				_prop = (Object)aResponse.getProperty("LocationName");
				// Skips the literal text anyType{}, so an empty element leaves LocationName_ at
				// the empty string from clear instead of storing that text.
				if (_prop != null && !_prop.toString().equals("anyType{}")) LocationName_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("PrimaryCategoryID");
			// The text is parsed with Integer.valueOf and auto-unboxed into the int field. Text
			// that is not a whole number within int range throws NumberFormatException, and the
			// whole Location fails to build.
			if (_prop != null) PrimaryCategoryID_ = (Integer.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("CategoryID");
			if (_prop != null) CategoryID_ = (Integer.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("Address"))
			{
				_prop = (Object)aResponse.getProperty("Address");
				if (_prop != null && !_prop.toString().equals("anyType{}")) Address_ = (String.valueOf(_prop.toString()));
			}
	
			if (aResponse.hasProperty("MobileNumber"))
			{
				_prop = (Object)aResponse.getProperty("MobileNumber");
				if (_prop != null && !_prop.toString().equals("anyType{}")) MobileNumber_ = (String.valueOf(_prop.toString()));
			}
	
			if (aResponse.hasProperty("City"))
			{
				_prop = (Object)aResponse.getProperty("City");
				if (_prop != null && !_prop.toString().equals("anyType{}")) City_ = (String.valueOf(_prop.toString()));
			}
	
			if (aResponse.hasProperty("StateCode"))
			{
				_prop = (Object)aResponse.getProperty("StateCode");
				if (_prop != null && !_prop.toString().equals("anyType{}")) StateCode_ = (String.valueOf(_prop.toString()));
			}
	
			if (aResponse.hasProperty("Zip_PostalCode"))
			{
				_prop = (Object)aResponse.getProperty("Zip_PostalCode");
				if (_prop != null && !_prop.toString().equals("anyType{}")) Zip_PostalCode_ = (String.valueOf(_prop.toString()));
			}
	
			if (aResponse.hasProperty("WebSite"))
			{
				_prop = (Object)aResponse.getProperty("WebSite");
				if (_prop != null && !_prop.toString().equals("anyType{}")) WebSite_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("Longitude");
			// Parsed with Float.valueOf, which keeps about seven significant digits. For example,
			// "-122.4194155" is stored as roughly -122.41942f.
			if (_prop != null) Longitude_ = (Float.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("Latitude");
			if (_prop != null) Latitude_ = (Float.valueOf(_prop.toString()));
					
			// Each child's text becomes one int in order. Children "1" and "3" give {1, 3}, and a
			// non-numeric child throws NumberFormatException.
			if (aResponse.hasProperty("AcceptedPaymentMethods"))
			{
				_prop = aResponse.getProperty("AcceptedPaymentMethods");
				
				_countProperty = ((SoapObject)_prop).getPropertyCount();			
				AcceptedPaymentMethods_ = new int[_countProperty];
				for (int _index = 0; _index < _countProperty; _index++) 
				{
					AcceptedPaymentMethods_[_index] = Integer.valueOf(((SoapObject)_prop).getProperty(_index).toString());
				}
			}		
					
			if (aResponse.hasProperty("Languages"))
			{
				_prop = aResponse.getProperty("Languages");
				
				_countProperty = ((SoapObject)_prop).getPropertyCount();			
				Languages_ = new int[_countProperty];
				for (int _index = 0; _index < _countProperty; _index++) 
				{
					Languages_[_index] = Integer.valueOf(((SoapObject)_prop).getProperty(_index).toString());
				}
			}		
			

			if (aResponse.hasProperty("BusinessHours"))
			{
				_prop = aResponse.getProperty("BusinessHours");
				
				_countProperty = ((SoapObject)_prop).getPropertyCount();			
				BusinessHours_ = new BusinessHour[_countProperty];
				for (int _index = 0; _index < _countProperty; _index++)
				{
					// Each child SoapObject is handed to the BusinessHour constructor from the
					// Common package, which does its own parsing.
					BusinessHours_[_index] = new BusinessHour((SoapObject)((SoapObject)_prop).getProperty(_index));
				}
			}			
			
	
			_prop = (Object)aResponse.getProperty("ShowAddress");
			// Boolean.valueOf(String) returns true only for "true" in any letter case. Text such
			// as "1" or "yes" becomes false.
			if (_prop != null) ShowAddress_ = (Boolean.valueOf(_prop.toString()));
	
		}
		
		public String UserLocationID_;
	
		public String LocationName_;
	
		public int PrimaryCategoryID_;
	
		public int CategoryID_;
	
		public String Address_;
	
		public String MobileNumber_;
	
		public String City_;
	
		public String StateCode_;
	
		public String Zip_PostalCode_;
	
		public String WebSite_;
	
		public float Longitude_;
	
		public float Latitude_;
	
		/**
		 * Both Location constructors call clear, which replaces this null with an empty array.
		 * Field initializers run before the constructor body, so the null is never seen after
		 * construction.
		 */
		public int [] AcceptedPaymentMethods_ = null;
	
		public int [] Languages_ = null;
	
		public BusinessHour [] BusinessHours_ = null;
	
		public boolean ShowAddress_;
	
		
	
		@Override
		public void clear()
		{
				UserLocationID_ = "";
				LocationName_ = "";
				PrimaryCategoryID_ = 0;
				CategoryID_ = 0;
				Address_ = "";
				MobileNumber_ = "";
				City_ = "";
				StateCode_ = "";
				Zip_PostalCode_ = "";
				WebSite_ = "";
				Longitude_ = 0.0f;
				Latitude_ = 0.0f;
				AcceptedPaymentMethods_ = new int[0];
				Languages_ = new int[0];
				BusinessHours_ = new BusinessHour[0];
				ShowAddress_ = false;
		}
	
		@Override
		public void save()
		{
		
		}
		/**
		 * The two int arrays are copied into new arrays, so later edits on either side do not
		 * affect the other. Strings are shared, which is harmless because they cannot change. The
		 * method reads the length of each array, so a caller that has set one of them to null gets
		 * a NullPointerException here.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject)
		{
			serverObject.UserLocationID_ = UserLocationID_;
			serverObject.LocationName_ = LocationName_;
			serverObject.PrimaryCategoryID_ = PrimaryCategoryID_;
			serverObject.CategoryID_ = CategoryID_;
			serverObject.Address_ = Address_;
			serverObject.MobileNumber_ = MobileNumber_;
			serverObject.City_ = City_;
			serverObject.StateCode_ = StateCode_;
			serverObject.Zip_PostalCode_ = Zip_PostalCode_;
			serverObject.WebSite_ = WebSite_;
			serverObject.Longitude_ = Longitude_;
			serverObject.Latitude_ = Latitude_;
			serverObject.AcceptedPaymentMethods_ = new int[AcceptedPaymentMethods_.length];
			System.arraycopy(AcceptedPaymentMethods_, 0, serverObject.AcceptedPaymentMethods_, 0, AcceptedPaymentMethods_.length);
			serverObject.Languages_ = new int[Languages_.length];
			System.arraycopy(Languages_, 0, serverObject.Languages_, 0, Languages_.length);
			// Unlike the int arrays above, this assigns the same array reference. Both objects
			// then share one array and the same BusinessHour elements.
			serverObject.BusinessHours_ = BusinessHours_;
			serverObject.ShowAddress_ = ShowAddress_;
		}

	}
	
	public class Media extends BaseModel
	{
		protected int mType;
		
		public Media()
		{
			clear();
		}
		
		/**
		 * Only Path has a presence check. MediaType and PromoID are read directly, so the response
		 * must supply them.
		 */
		public Media(SoapObject aResponse)
		{
			clear();
			
			Object _prop;
			
	
			if (aResponse.hasProperty("Path"))
			{
				_prop = (Object)aResponse.getProperty("Path");
				if (_prop != null && !_prop.toString().equals("anyType{}")) Path_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("MediaType");
			if (_prop != null) MediaType_ = (Integer.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("PromoID");
			// Parsed as a long, so IDs above the int range are accepted. The same PromoID type is
			// used in Promo and PromoPurchase.
			if (_prop != null) PromoID_ = (Long.valueOf(_prop.toString()));
	
		}
		
		public String Path_;
	
		public int MediaType_;
	
		public long PromoID_;
	
		
	
		@Override
		public void clear()
		{
				Path_ = "";
				MediaType_ = 0;
				PromoID_ = 0L;
		}
	
		@Override
		public void save()
		{
		
		}
		/**
		 * Copies all three fields directly onto the Common.Media object.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject)
		{
			serverObject.Path_ = Path_;
			serverObject.MediaType_ = MediaType_;
			serverObject.PromoID_ = PromoID_;
		}

	}
	
	public class Promo extends BaseModel
	{
		protected int mType;
		
		public Promo()
		{
			clear();
		}
		
		/**
		 * Title, Text, PublicUrl, PublicUrlTitle and Instructions are optional and filtered for
		 * anyType{}. The other fields are read with no presence check.
		 */
		public Promo(SoapObject aResponse)
		{
			clear();
			
			Object _prop;
			
	
			_prop = (Object)aResponse.getProperty("PromoID");
			if (_prop != null) PromoID_ = (Long.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("UserLocationID");
			if (_prop != null) UserLocationID_ = (String.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("Title"))
			{
				_prop = (Object)aResponse.getProperty("Title");
				if (_prop != null && !_prop.toString().equals("anyType{}")) Title_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("SmartDealStatusID");
			if (_prop != null) SmartDealStatusID_ = (Integer.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("Text"))
			{
				_prop = (Object)aResponse.getProperty("Text");
				if (_prop != null && !_prop.toString().equals("anyType{}")) Text_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("IsClipped");
			if (_prop != null) IsClipped_ = (Boolean.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("Likes");
			if (_prop != null) Likes_ = (Integer.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("PublicUrl"))
			{
				_prop = (Object)aResponse.getProperty("PublicUrl");
				if (_prop != null && !_prop.toString().equals("anyType{}")) PublicUrl_ = (String.valueOf(_prop.toString()));
			}
	
			if (aResponse.hasProperty("PublicUrlTitle"))
			{
				_prop = (Object)aResponse.getProperty("PublicUrlTitle");
				if (_prop != null && !_prop.toString().equals("anyType{}")) PublicUrlTitle_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("ExpirationDate");
			// Stored as the response text without parsing, so its format is whatever the service
			// sends. LastDateForUserRedemption is handled the same way.
			if (_prop != null) ExpirationDate_ = (String.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("LastDateForUserRedemption");
			if (_prop != null) LastDateForUserRedemption_ = (String.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("MelbeviaDollarsEarn");
			if (_prop != null) MelbeviaDollarsEarn_ = (Float.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("Instructions"))
			{
				_prop = (Object)aResponse.getProperty("Instructions");
				if (_prop != null && !_prop.toString().equals("anyType{}")) Instructions_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("Price");
			// Float parsing is approximate. For example, "9.99" is stored as the nearest float,
			// about 9.9899998f, so exact money comparisons on this field can be off.
			if (_prop != null) Price_ = (Float.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("PercentageOff");
			// Any int value is accepted here. No range check is made against 0 to 100.
			if (_prop != null) PercentageOff_ = (Integer.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("ImportTypeID");
			if (_prop != null) ImportTypeID_ = (Integer.valueOf(_prop.toString()));
	
		}
		
		public long PromoID_;
	
		public String UserLocationID_;
	
		public String Title_;
	
		public int SmartDealStatusID_;
	
		public String Text_;
	
		public boolean IsClipped_;
	
		public int Likes_;
	
		public String PublicUrl_;
	
		public String PublicUrlTitle_;
	
		public String ExpirationDate_;
	
		public String LastDateForUserRedemption_;
	
		public float MelbeviaDollarsEarn_;
	
		public String Instructions_;
	
		public float Price_;
	
		public int PercentageOff_;
	
		public int ImportTypeID_;
	
		
	
		@Override
		public void clear()
		{
				PromoID_ = 0L;
				UserLocationID_ = "";
				Title_ = "";
				SmartDealStatusID_ = 0;
				Text_ = "";
				IsClipped_ = false;
				Likes_ = 0;
				PublicUrl_ = "";
				PublicUrlTitle_ = "";
				ExpirationDate_ = "";
				LastDateForUserRedemption_ = "";
				MelbeviaDollarsEarn_ = 0.0f;
				Instructions_ = "";
				Price_ = 0.0f;
				PercentageOff_ = 0;
				ImportTypeID_ = 0;
		}
	
		@Override
		public void save()
		{
		
		}
		/**
		 * Every field is a primitive or a String, so a plain field-by-field copy leaves no shared
		 * mutable state between the two objects.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject)
		{
			serverObject.PromoID_ = PromoID_;
			serverObject.UserLocationID_ = UserLocationID_;
			serverObject.Title_ = Title_;
			serverObject.SmartDealStatusID_ = SmartDealStatusID_;
			serverObject.Text_ = Text_;
			serverObject.IsClipped_ = IsClipped_;
			serverObject.Likes_ = Likes_;
			serverObject.PublicUrl_ = PublicUrl_;
			serverObject.PublicUrlTitle_ = PublicUrlTitle_;
			serverObject.ExpirationDate_ = ExpirationDate_;
			serverObject.LastDateForUserRedemption_ = LastDateForUserRedemption_;
			serverObject.MelbeviaDollarsEarn_ = MelbeviaDollarsEarn_;
			serverObject.Instructions_ = Instructions_;
			serverObject.Price_ = Price_;
			serverObject.PercentageOff_ = PercentageOff_;
			serverObject.ImportTypeID_ = ImportTypeID_;
		}

	}
	
	public class PromoPurchase extends BaseModel
	{
		protected int mType;
		
		public PromoPurchase()
		{
			clear();
		}
		
		/**
		 * Fills the fields of one purchase record from its child element, starting from the
		 * defaults set by clear.
		 */
		public PromoPurchase(SoapObject aResponse)
		{
			clear();
			
			Object _prop;
			
	
			_prop = (Object)aResponse.getProperty("PromoPurchaseID");
			// Unlike PromoID, this ID is an int. Text beyond the int range, such as "3000000000",
			// throws NumberFormatException.
			if (_prop != null) PromoPurchaseID_ = (Integer.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("PromoID");
			if (_prop != null) PromoID_ = (Long.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("PurchasedDate");
			if (_prop != null) PurchasedDate_ = (String.valueOf(_prop.toString()));
	
			_prop = (Object)aResponse.getProperty("UsesLeft");
			// Read as given, with no lower bound. A negative value from the response would be
			// stored unchanged.
			if (_prop != null) UsesLeft_ = (Integer.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("ConfirmationCode"))
			{
				_prop = (Object)aResponse.getProperty("ConfirmationCode");
				// Like the other optional text fields, an absent or empty ConfirmationCode leaves
				// the empty string from clear.
				if (_prop != null && !_prop.toString().equals("anyType{}")) ConfirmationCode_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("PromoPurchaseStatusID");
			if (_prop != null) PromoPurchaseStatusID_ = (Integer.valueOf(_prop.toString()));
	
			if (aResponse.hasProperty("PromoBarCodeUrl"))
			{
				_prop = (Object)aResponse.getProperty("PromoBarCodeUrl");
				if (_prop != null && !_prop.toString().equals("anyType{}")) PromoBarCodeUrl_ = (String.valueOf(_prop.toString()));
			}
	
			_prop = (Object)aResponse.getProperty("PassBookAllowed");
			// Parsed with the same rule as ShowAddress: only the text "true", in any letter case,
			// sets this to true.
			if (_prop != null) PassBookAllowed_ = (Boolean.valueOf(_prop.toString()));
	
		}
		
		public int PromoPurchaseID_;
	
		public long PromoID_;
	
		public String PurchasedDate_;
	
		public int UsesLeft_;
	
		public String ConfirmationCode_;
	
		public int PromoPurchaseStatusID_;
	
		public String PromoBarCodeUrl_;
	
		public boolean PassBookAllowed_;
	
		
	
		@Override
		public void clear()
		{
				PromoPurchaseID_ = 0;
				PromoID_ = 0L;
				PurchasedDate_ = "";
				UsesLeft_ = 0;
				ConfirmationCode_ = "";
				PromoPurchaseStatusID_ = 0;
				PromoBarCodeUrl_ = "";
				PassBookAllowed_ = false;
		}
	
		@Override
		public void save()
		{
		
		}
		/**
		 * Copies the purchase fields onto the Common.PromoPurchase object one by one, with no
		 * validation.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.PromoPurchase serverObject)
		{
			serverObject.PromoPurchaseID_ = PromoPurchaseID_;
			serverObject.PromoID_ = PromoID_;
			serverObject.PurchasedDate_ = PurchasedDate_;
			serverObject.UsesLeft_ = UsesLeft_;
			serverObject.ConfirmationCode_ = ConfirmationCode_;
			serverObject.PromoPurchaseStatusID_ = PromoPurchaseStatusID_;
			serverObject.PromoBarCodeUrl_ = PromoBarCodeUrl_;
			serverObject.PassBookAllowed_ = PassBookAllowed_;
		}

	}
	
	
	/**
	 * Every constructor calls clear, which replaces these null initializers. After construction
	 * each array is non-null, with one element per child of the matching response element. Entries
	 * in the different arrays can be related through their UserLocationID and PromoID fields, but
	 * this class never joins them.
	 */
	public Location [] Locations_ = null;

	public Promo [] Promos_ = null;

	public PromoPurchase [] PromoPurchases_ = null;

	public Media [] Mediae_ = null;

	
	
}
