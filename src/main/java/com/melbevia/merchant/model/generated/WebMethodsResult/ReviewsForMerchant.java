/*
 * Parses a page of merchant reviews from a SOAP response: a Reviews array, a HasMore flag and a
 * ReputationScore. The outer constructor clears to an empty array, false and 0, builds one Review
 * per child element of Reviews, then reads the two scalars. Each Review reads an ID, a rating and
 * seven strings. FillServerObject copies all nine values onto the Common Review type.
 */
package com.melbevia.merchant.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class ReviewsForMerchant extends BaseModel {

	
	protected int mType = 0;
	public Review[] Reviews_ = null;
	public boolean HasMore_;
	public int ReputationScore_;	

	public ReviewsForMerchant() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the ReviewsForMerchant Web Service Result
	 */
	public ReviewsForMerchant(SoapObject obj) {
		
		SoapObject soapObj = obj;
		Object prop;		
		// Resetting first means a response without Reviews leaves a zero-length array, never null.
		clear();
		
			//arrays.
			if(soapObj.hasProperty("Reviews")) {
				prop = soapObj.getProperty("Reviews");
				// For a Reviews element with 10 children, this allocates 10 slots and fills
				// indexes 0 to 9 in the order the children appear.
				int itemCount = ((SoapObject) prop).getPropertyCount();
				Reviews_ = new Review[itemCount];
				
				for (int i = 0; i < itemCount; i++) {
					Reviews_[i] = new Review((SoapObject) ((SoapObject) prop).getProperty(i));
				}
			}
			
			prop = soapObj.getProperty("HasMore");
			if(prop != null) {
				
				// Only the text true, in any letter case, sets HasMore_; any other text leaves it
				// false.
				HasMore_ =  Boolean.valueOf(prop.toString());
			}				
		
			prop = soapObj.getProperty("ReputationScore");
			if(prop != null) {
				
				// ReputationScore must be a whole number in int range; otherwise Integer.valueOf
				// throws NumberFormatException.
				ReputationScore_ =  Integer.valueOf(prop.toString());
			}				
		
	}
	
	
	
	/**
	 * Clears the ReviewsForMerchant model object
	 */
	public void clear() {
		Reviews_ = new Review[0];
		HasMore_ = false;
		ReputationScore_ = 0;
	}

	
	
	/**
	 * Save the ReviewsForMerchant model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}



	/**
	 * Single review of the merchant.
	 */
	public class Review extends BaseModel {

		
		protected int mType = 0;
		public long ReviewID_;
		public String Text_;
		public String AuthorName_;
		public String AuthorPictureURL_;
		public int Rating_;
		public String Domain_;
		public String DomainLogoURL_;
		public String ReviewOriginalURL_;
		public String PostedDate_;

		public Review() {
			clear();
		}
		public Review(SoapObject obj) {

			SoapObject soapObj = obj;
			Object prop;		
			clear();


				// ReviewID and Rating are read without a hasProperty check and parsed with
				// Long.valueOf and Integer.valueOf, which throw NumberFormatException on
				// non-numeric text.
				prop = soapObj.getProperty("ReviewID");
				if(prop != null) {

					ReviewID_ =  Long.valueOf(prop.toString());
				}				


				if  ( soapObj.hasProperty("Text")) {
					prop = soapObj.getProperty("Text");
					// Optional strings keep the empty string from clear() when they are missing or
					// when their text is anyType{}.
					if(prop != null && !prop.toString().equals("anyType{}")) {
						Text_ =  String.valueOf(prop.toString());
					}
				}	


				if  ( soapObj.hasProperty("AuthorName")) {
					prop = soapObj.getProperty("AuthorName");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						AuthorName_ =  String.valueOf(prop.toString());
					}
				}	


				if  ( soapObj.hasProperty("AuthorPictureURL")) {
					prop = soapObj.getProperty("AuthorPictureURL");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						AuthorPictureURL_ =  String.valueOf(prop.toString());
					}
				}	


				prop = soapObj.getProperty("Rating");
				if(prop != null) {

					Rating_ =  Integer.valueOf(prop.toString());
				}				


				if  ( soapObj.hasProperty("Domain")) {
					prop = soapObj.getProperty("Domain");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						Domain_ =  String.valueOf(prop.toString());
					}
				}	


				if  ( soapObj.hasProperty("DomainLogoURL")) {
					prop = soapObj.getProperty("DomainLogoURL");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						DomainLogoURL_ =  String.valueOf(prop.toString());
					}
				}	


				if  ( soapObj.hasProperty("ReviewOriginalURL")) {
					prop = soapObj.getProperty("ReviewOriginalURL");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						ReviewOriginalURL_ =  String.valueOf(prop.toString());
					}
				}	


				// PostedDate is stored as its raw text, with no hasProperty or anyType{} check,
				// and is not parsed into a date.
				prop = soapObj.getProperty("PostedDate");
				if(prop != null) {

					PostedDate_ =  String.valueOf(prop.toString());
				}				

		}



		/**
		 * Clears the Review model object
		 */
		public void clear() {
			ReviewID_ = 0;
			Text_ = "";
			AuthorName_ = "";
			AuthorPictureURL_ = "";
			Rating_ = 0;
			Domain_ = "";
			DomainLogoURL_ = "";
			ReviewOriginalURL_ = "";
			PostedDate_ = "";
		}



		/**
		 * Save the Review model object attributes
		 */
		public void save() {

			// A good place to invoke db saving if required.
		}

public void FillServerObject(com.melbevia.merchant.model.generated.Common.Review serverObject)
		{
			// Every copied field is a primitive or a String, so nothing mutable is shared with
			// serverObject.
			serverObject.ReviewID_ = ReviewID_;
            serverObject.Text_ = Text_;
            serverObject.AuthorName_ = AuthorName_;
            serverObject.AuthorPictureURL_ = AuthorPictureURL_;
            serverObject.Rating_ = Rating_;
            serverObject.Domain_ = Domain_;
            serverObject.DomainLogoURL_ = DomainLogoURL_;
            serverObject.ReviewOriginalURL_ = ReviewOriginalURL_;
            serverObject.PostedDate_ = PostedDate_;
			
		}
	}
	
	
	
}
