/*
 * Builds a purchase-information model from a ksoap2 SoapObject response. The outer constructor
 * reads a dollar amount, an optional promo and two optional lists, and passes the promo and each
 * list element to the SoapObject constructor of the matching nested class. Every constructor calls
 * clear() first, so any property that is absent or skipped keeps a default: zero, false, an empty
 * string or an empty array. The nested classes are inner classes, so each instance is tied to an
 * enclosing GetPurchaseInformation. FillServerObject copies a nested model's fields onto the
 * same-named type in the Common package.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetPurchaseInformation extends BaseModel {
protected int mType;
				public float  MelbeviaDollars_;
								/**
								 * The null initializer runs before the constructor body, and
								 * clear() then replaces it with an empty array, so a constructed
								 * object starts with a zero-length array, not null.
								 */
								public  UserCard[]  UserCards_ = null;
								public  Promo  ThePromo_;
								public  Media[]  Mediae_ = null;
				
	public GetPurchaseInformation() {
		clear();
	}

	/**
	 * Scalar numbers are read without a hasProperty check, while the promo and the lists are read
	 * only when present. Any list or promo missing from the response keeps the empty value set by
	 * clear().
	 */
	public GetPurchaseInformation(SoapObject aResponse) {
		clear();
		Object _prop;
									_prop = aResponse.getProperty("MelbeviaDollars");
			if ( _prop != null) {
				// Float.valueOf throws NumberFormatException if the text is not numeric. The value
				// is unboxed into the primitive field.
				MelbeviaDollars_ = Float.valueOf(  _prop.toString() );

							}
									
						// One loop counter is shared by both list loops below. Each loop resets it
						// to 0.
						int i;
													if (aResponse.hasProperty("UserCards")) {
									_prop = aResponse.getProperty("UserCards");
					// The list property is cast to SoapObject and its child count sizes the array.
					// For example, a UserCards element with 3 children gives a 3-slot array filled
					// in order 0..2. A value that is not a SoapObject fails the cast with
					// ClassCastException.
					int count =  ( (SoapObject) _prop).getPropertyCount();
					UserCards_ = new UserCard[count];
					
					for (i = 0; i < count; i++) {
						// Each child is cast to SoapObject and parsed by the inner-class
						// constructor, which takes this outer object as its enclosing instance.
						UserCards_[i] = new UserCard(  (SoapObject)( (SoapObject) _prop).getProperty(i));
					}
							}
															if (aResponse.hasProperty("ThePromo")) {
									_prop = aResponse.getProperty("ThePromo");
				
					// The cast needs the promo property to be a complex SoapObject. A Promo built
					// here replaces any earlier one.
					ThePromo_ = new Promo(  (SoapObject)_prop);
							}
									
													if (aResponse.hasProperty("Mediae")) {
									_prop = aResponse.getProperty("Mediae");
					int count =  ( (SoapObject) _prop).getPropertyCount();
					Mediae_ = new Media[count];
					
					for (i = 0; i < count; i++) {
						Mediae_[i] = new Media(  (SoapObject)( (SoapObject) _prop).getProperty(i));
					}
							}
							
	}

	/**
	 * Arrays are replaced with new empty arrays, not set to null, so callers can loop over them
	 * without a null check.
	 */
	public void clear() {
					MelbeviaDollars_ =  0F;
									UserCards_ = new UserCard[0];
													// An existing promo is reset in place rather than
													// dropped. During construction ThePromo_ is still
													// null here, so this branch is skipped.
													if (ThePromo_ != null) {
														ThePromo_.clear();
													}
									Mediae_ = new Media[0];
							
	}

	public void save() {
	
	}
	
	
		public class UserCard extends BaseModel {
	protected int mType;
					public  String  NickName_;
								public  int  UserCardID_;
								public  int  CCType_;
								public  boolean  ShouldAskForCVV_;
				
	public UserCard() {
		clear();
	}

	/**
	 * Mirrors the outer parsing. The string field is guarded by hasProperty, while the numeric and
	 * boolean fields are read directly.
	 */
	public UserCard(SoapObject aResponse) {
		clear();
		Object _prop;
									if (aResponse.hasProperty("NickName")) {
									_prop = aResponse.getProperty("NickName");
									// The string form "anyType{}" is not copied, so NickName_
									// keeps the empty string set by clear().
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										NickName_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									_prop = aResponse.getProperty("UserCardID");
			if ( _prop != null) {
				UserCardID_ = Integer.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("CCType");
			if ( _prop != null) {
				CCType_ = Integer.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("ShouldAskForCVV");
			if ( _prop != null) {
				// Boolean.valueOf yields true only for the text "true", ignoring case. Any other
				// text, such as "1", gives false.
				ShouldAskForCVV_ = Boolean.valueOf(  _prop.toString() );

							}
							
	}

	public void clear() {
					NickName_ = "";
									UserCardID_ =  0;
									CCType_ =  0;
									ShouldAskForCVV_ =  false;
							
	}

	public void save() {
	
	}
	
	
		/**
		 * Copies the fields one by one onto the target. String fields are shared as references.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UserCard serverObject){ 
				serverObject.NickName_ =  NickName_ ; 
								serverObject.UserCardID_ =  UserCardID_ ; 
								serverObject.CCType_ =  CCType_ ; 
								serverObject.ShouldAskForCVV_ =  ShouldAskForCVV_ ; 
						}
}
		public class Promo extends BaseModel {
	protected int mType;
					public  float  MelbeviaDollarsEarn_;
								public  float  MaxMelbeviaDollarsAllowed_;
								public  float  Price_;
								public  String  Text_;
								public  String  PromotionDetails_;
								public  String  PublicUrl_;
								public  String  PublicUrlTitle_;
								public  int  Likes_;
								public  boolean  IsClipped_;
								public  int  Shares_;
								public  String  Instructions_;
								public  String  LastDateForUserRedemption_;
								public  int  SmartDealStatusID_;
								public  int  PercentageOff_;
								public  int  ImportTypeID_;
				
	public Promo() {
		clear();
	}

	/**
	 * Parses fifteen promo fields. Strings are read only when present and not "anyType{}", and
	 * they otherwise stay "". Numeric and boolean fields are read without a presence check.
	 */
	public Promo(SoapObject aResponse) {
		clear();
		Object _prop;
									_prop = aResponse.getProperty("MelbeviaDollarsEarn");
			if ( _prop != null) {
				MelbeviaDollarsEarn_ = Float.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("MaxMelbeviaDollarsAllowed");
			if ( _prop != null) {
				MaxMelbeviaDollarsAllowed_ = Float.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("Price");
			if ( _prop != null) {
				Price_ = Float.valueOf(  _prop.toString() );

							}
									if (aResponse.hasProperty("Text")) {
									_prop = aResponse.getProperty("Text");
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										Text_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									if (aResponse.hasProperty("PromotionDetails")) {
									_prop = aResponse.getProperty("PromotionDetails");
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										PromotionDetails_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									if (aResponse.hasProperty("PublicUrl")) {
									_prop = aResponse.getProperty("PublicUrl");
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										PublicUrl_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									if (aResponse.hasProperty("PublicUrlTitle")) {
									_prop = aResponse.getProperty("PublicUrlTitle");
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										PublicUrlTitle_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									_prop = aResponse.getProperty("Likes");
			if ( _prop != null) {
				// Integer.valueOf throws NumberFormatException on non-integer text such as "3.0".
				// The result is unboxed into the int field.
				Likes_ = Integer.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("IsClipped");
			if ( _prop != null) {
				IsClipped_ = Boolean.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("Shares");
			if ( _prop != null) {
				Shares_ = Integer.valueOf(  _prop.toString() );

							}
									if (aResponse.hasProperty("Instructions")) {
									_prop = aResponse.getProperty("Instructions");
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										Instructions_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									if (aResponse.hasProperty("LastDateForUserRedemption")) {
									_prop = aResponse.getProperty("LastDateForUserRedemption");
			if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
				// The date is kept as raw response text and is not parsed, so its format is
				// whatever the service sends.
				LastDateForUserRedemption_ =   String.valueOf (  _prop.toString() ) ;
			}
							}
									_prop = aResponse.getProperty("SmartDealStatusID");
			if ( _prop != null) {
				SmartDealStatusID_ = Integer.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("PercentageOff");
			if ( _prop != null) {
				PercentageOff_ = Integer.valueOf(  _prop.toString() );

							}
									_prop = aResponse.getProperty("ImportTypeID");
			if ( _prop != null) {
				ImportTypeID_ = Integer.valueOf(  _prop.toString() );

							}
							
	}

	/**
	 * Resets every promo field to its default. The outer clear() relies on this to reuse an
	 * existing Promo.
	 */
	public void clear() {
					MelbeviaDollarsEarn_ =  0F;
									MaxMelbeviaDollarsAllowed_ =  0F;
									Price_ =  0F;
									Text_ = "";
									PromotionDetails_ = "";
									PublicUrl_ = "";
									PublicUrlTitle_ = "";
									Likes_ =  0;
									IsClipped_ =  false;
									Shares_ =  0;
									Instructions_ = "";
									LastDateForUserRedemption_ = "";
									SmartDealStatusID_ =  0;
									PercentageOff_ =  0;
									ImportTypeID_ =  0;
							
	}

	public void save() {
	
	}
	
	
		/**
		 * Copies all fifteen promo fields onto the server-side Promo, with no conversion.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject){ 
				serverObject.MelbeviaDollarsEarn_ =  MelbeviaDollarsEarn_ ; 
								serverObject.MaxMelbeviaDollarsAllowed_ =  MaxMelbeviaDollarsAllowed_ ; 
								serverObject.Price_ =  Price_ ; 
								serverObject.Text_ =  Text_ ; 
								serverObject.PromotionDetails_ =  PromotionDetails_ ; 
								serverObject.PublicUrl_ =  PublicUrl_ ; 
								serverObject.PublicUrlTitle_ =  PublicUrlTitle_ ; 
								serverObject.Likes_ =  Likes_ ; 
								serverObject.IsClipped_ =  IsClipped_ ; 
								serverObject.Shares_ =  Shares_ ; 
								serverObject.Instructions_ =  Instructions_ ; 
								serverObject.LastDateForUserRedemption_ =  LastDateForUserRedemption_ ; 
								serverObject.SmartDealStatusID_ =  SmartDealStatusID_ ; 
								serverObject.PercentageOff_ =  PercentageOff_ ; 
								serverObject.ImportTypeID_ =  ImportTypeID_ ; 
						}
}
		public class Media extends BaseModel {
	protected int mType;
					public  String  Path_;
								public  int  MediaType_;
				
	public Media() {
		clear();
	}

	/**
	 * Path is taken only when present and not "anyType{}". MediaType is read directly and parsed
	 * as an integer.
	 */
	public Media(SoapObject aResponse) {
		clear();
		Object _prop;
									if (aResponse.hasProperty("Path")) {
									_prop = aResponse.getProperty("Path");
									if ( _prop != null && !_prop.toString().equals("anyType{}") ) {
										Path_ =   String.valueOf ( _prop.toString() ) ;
									}
							}
									_prop = aResponse.getProperty("MediaType");
			if ( _prop != null) {
				MediaType_ = Integer.valueOf(  _prop.toString() );

							}
							
	}

	public void clear() {
					Path_ = "";
									MediaType_ =  0;
							
	}

	public void save() {
	
	}
	
	
		/**
		 * Copies the path and media type onto the server-side Media object.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject){ 
				serverObject.Path_ =  Path_ ; 
								serverObject.MediaType_ =  MediaType_ ; 
						}
}
		
}
