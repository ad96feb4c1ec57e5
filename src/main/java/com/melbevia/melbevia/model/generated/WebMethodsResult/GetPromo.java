/*
 * Turns a SOAP response into a promotion record: ThePromo_ holds its text, flags, counters and
 * prices, and Mediae_ holds an array of path and media-type entries. Each constructor calls
 * clear() first, so every field starts at its default and only the values the response supplies
 * overwrite it. Promo and Media are non-static inner classes, so they are created through a
 * GetPromo instance, as the response constructor does. Their FillServerObject methods copy the
 * parsed fields onto the matching Common.Promo or Common.Media object.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetPromo extends BaseModel {
	protected int mType;
	
	/** BaseModel container for property Mediae */
	public class Media extends BaseModel {
		protected int mType;
		
		/** Holds property Path */
		public String Path_;
		
		/** Holds property MediaType */
		public int MediaType_;
		
		public Media() {
			clear();
		}
		
		/** The method constructs the class from the soap object */
		public Media(SoapObject aResponse) {
			Object _prop;
			
			// Calling clear() first means a missing Path leaves an empty string and a missing
			// MediaType leaves 0.
			clear();
			if (aResponse.hasProperty("Path")) {
				_prop = aResponse.getProperty("Path");
				// Text equal to anyType{} is skipped as if the element held no value, so the
				// cleared empty string stays.
				if (_prop != null && !_prop.toString().equals("anyType{}")) {
					Path_ = String.valueOf(_prop.toString());
				}}
			// Integer.valueOf throws NumberFormatException on text that is not a whole number,
			// such as 2.5, and that aborts the whole Media.
			_prop = aResponse.getProperty("MediaType");
			if (_prop != null) {
				MediaType_ = Integer.valueOf(_prop.toString());
			}
		}
		
		/** The method clears all class data */
		public void clear() {
			Path_ = "";
			MediaType_ = 0;
		}

		public void save() {
			
		}

		/**
		 * Copies both fields onto the given Common.Media, overwriting its Path_ and MediaType_.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject) {
			serverObject.Path_ = Path_;
			serverObject.MediaType_ = MediaType_;
		}
	}
	
	/** BaseModel container for property ThePromo */
	public class Promo extends BaseModel {
		protected int mType;
		
		/** Holds property Text */
		public String Text_;
		
		/** Holds property PromotionDetails */
		public String PromotionDetails_;
		
		/** Holds property PublicUrl */
		public String PublicUrl_;
		
		/** Holds property PublicUrlTitle */
		public String PublicUrlTitle_;
		
		/** Holds property IsLimited */
		public boolean IsLimited_;
		
		/** Holds property RedemptionUsesLeft */
		public int RedemptionUsesLeft_;
		
		/** Holds property Likes */
		public int Likes_;
		
		/** Holds property HasRedemptionCode */
		public boolean HasRedemptionCode_;
		
		/** Holds property IsClipped */
		public boolean IsClipped_;
		
		/** Holds property Shares */
		public int Shares_;
		
		/** Holds property MelbeviaDollarsEarn */
		public float MelbeviaDollarsEarn_;
		
		/** Holds property Instructions */
		public String Instructions_;
		
		/** Holds property LastDateForUserRedemption */
		public String LastDateForUserRedemption_;

		/** Holds property Price */
		public float Price_;

		/** Holds property ImportTypeID */
		public int ImportTypeID_;
		
		public Promo() {
			clear();
		}
		
		/** The method constructs the class from the soap object */
		public Promo(SoapObject aResponse) {
			Object _prop;
			
			// The values from clear() stand for every property the response omits: empty strings,
			// false and 0.
			clear();
			// Each text property is read only when it is present and not the literal anyType{};
			// otherwise it keeps its empty string.
			if (aResponse.hasProperty("Text")) {
				_prop = aResponse.getProperty("Text");
				if (_prop != null && !_prop.toString().equals("anyType{}")) {
					Text_ = String.valueOf(_prop.toString());
				}}
			if (aResponse.hasProperty("PromotionDetails")) {
				_prop = aResponse.getProperty("PromotionDetails");
				if (_prop != null && !_prop.toString().equals("anyType{}")) {
					PromotionDetails_ = String.valueOf(_prop.toString());
				}}
			if (aResponse.hasProperty("PublicUrl")) {
				_prop = aResponse.getProperty("PublicUrl");
				if (_prop != null && !_prop.toString().equals("anyType{}")) {
					PublicUrl_ = String.valueOf(_prop.toString());
				}}
			if (aResponse.hasProperty("PublicUrlTitle")) {
				_prop = aResponse.getProperty("PublicUrlTitle");
				if (_prop != null && !_prop.toString().equals("anyType{}")) {
					PublicUrlTitle_ = String.valueOf(_prop.toString());
				}}
			// Boolean.valueOf gives true only for the text true, in any letter case; any other
			// text, such as 1 or yes, gives false.
			_prop = aResponse.getProperty("IsLimited");
			if (_prop != null) {
				IsLimited_ = Boolean.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("RedemptionUsesLeft");
			if (_prop != null) {
				RedemptionUsesLeft_ = Integer.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("Likes");
			if (_prop != null) {
				Likes_ = Integer.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("HasRedemptionCode");
			if (_prop != null) {
				HasRedemptionCode_ = Boolean.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("IsClipped");
			if (_prop != null) {
				IsClipped_ = Boolean.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("Shares");
			if (_prop != null) {
				Shares_ = Integer.valueOf(_prop.toString());
			}
			// Decimal text such as 2.5 parses to 2.5f; non-numeric text throws
			// NumberFormatException and aborts the Promo.
			_prop = aResponse.getProperty("MelbeviaDollarsEarn");
			if (_prop != null) {
				MelbeviaDollarsEarn_ = Float.valueOf(_prop.toString());
			}
			if (aResponse.hasProperty("Instructions")) {
				_prop = aResponse.getProperty("Instructions");
				if (_prop != null && !_prop.toString().equals("anyType{}")) {
					Instructions_ = String.valueOf(_prop.toString());
				}}
			_prop = aResponse.getProperty("LastDateForUserRedemption");
			if (_prop != null && !_prop.toString().equals("anyType{}")) {
				LastDateForUserRedemption_ = String.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("Price");
			if (_prop != null) {
				Price_ = Float.valueOf(_prop.toString());
			}
			_prop = aResponse.getProperty("ImportTypeID");
			if (_prop != null) {
				ImportTypeID_ = Integer.valueOf(_prop.toString());
			}
		}
		
		/** The method clears all class data */
		public void clear() {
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
			LastDateForUserRedemption_ = "";
			Price_ = 0;
			ImportTypeID_ = 0;
		}

		public void save() {
			
		}

		/**
		 * Copies all fifteen parsed fields onto the same-named fields of the given Common.Promo,
		 * overwriting whatever it held.
		 */
		public void FillServerObject(
				com.melbevia.melbevia.model.generated.Common.Promo serverObject) {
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
			serverObject.LastDateForUserRedemption_ = LastDateForUserRedemption_;
			serverObject.Price_ = Price_;
			serverObject.ImportTypeID_ = ImportTypeID_;
		}
	}
	
	/** Holds property Mediae */
	public Media[] Mediae_ = null;
	
	/** Holds property ThePromo */
	public Promo ThePromo_;
	
	public GetPromo() {
		clear();
	}
	
	/** The method constructs the class from the soap object */
	public GetPromo(SoapObject aResponse) {
		Object _prop;
		int _max;
		int i;
		
		// clear() replaces the null initializer of Mediae_ with an empty array, so Mediae_ is
		// empty rather than null when Mediae is absent. ThePromo_ stays null when ThePromo is
		// absent.
		clear();
		if (aResponse.hasProperty("ThePromo")) {
			_prop = aResponse.getProperty("ThePromo");
			// The cast requires ThePromo to be a complex element; any other kind of value throws
			// ClassCastException.
			ThePromo_ = new Promo((SoapObject) _prop);
		}
		if (aResponse.hasProperty("Mediae")) {
			_prop = aResponse.getProperty("Mediae");
			// The array length is the number of children under Mediae: three children give
			// Mediae_[0] to Mediae_[2], each built from the child with the same index, in response
			// order.
			_max = ((SoapObject) _prop).getPropertyCount();
			Mediae_ = new Media[_max];
			
			for (i = 0; i < _max; i++) {
				Mediae_[i] = new Media((SoapObject) ((SoapObject) _prop).getProperty(i));
			}
		}
	}
	
	/** The method clears all class data */
	public void clear() {
		// Resets the existing promo's fields in place instead of dropping it, so once set,
		// ThePromo_ stays non-null.
		if (ThePromo_ != null) {
			ThePromo_.clear();
		}
		Mediae_ = new Media[0];
	}

	public void save() {
		
	}
}
