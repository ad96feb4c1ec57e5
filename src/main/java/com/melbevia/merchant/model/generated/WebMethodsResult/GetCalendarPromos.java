/*
 * Turns a calendar-promos SOAP response into an array of Promo objects, each built from one child
 * element of the CalendarPromos property. The outer constructor clears first, then walks the
 * children by index. Each Promo in turn fills its scalar fields, an optional nested Schedule and a
 * TimeInterval array from its own element. FillServerObject copies a parsed Promo onto the Common
 * Promo type with plain assignments.
 */
package com.melbevia.merchant.model.generated.WebMethodsResult;

import com.melbevia.merchant.model.generated.Common.Schedule;
import com.melbevia.merchant.model.generated.Common.TimeInterval;
import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetCalendarPromos extends BaseModel {

	
	protected int mType = 0;
	public Promo[] CalendarPromos_ = null;	

	public GetCalendarPromos() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the GetCalendarPromos Web Service Result
	 */
	public GetCalendarPromos(SoapObject obj) {
		
		SoapObject soapObj = obj;
		Object prop;		
		// Replaces the null field initializer with an empty array, so a response without
		// CalendarPromos yields length 0 rather than null.
		clear();
		
			//arrays.
			if(soapObj.hasProperty("CalendarPromos")) {
				prop = soapObj.getProperty("CalendarPromos");
				// The cast assumes CalendarPromos is a complex element; a container with 3
				// children gives an array of length 3, filled at indexes 0 to 2.
				int itemCount = ((SoapObject) prop).getPropertyCount();
				CalendarPromos_ = new Promo[itemCount];
				
				for (int i = 0; i < itemCount; i++) {
					// Promo is an inner, non-static class, so each entry is bound to this
					// GetCalendarPromos instance.
					CalendarPromos_[i] = new Promo((SoapObject) ((SoapObject) prop).getProperty(i));
				}
			}
	}
	
	
	
	/**
	 * Clears the GetCalendarPromos model object
	 */
	public void clear() {
		CalendarPromos_ = new Promo[0];
	}

	
	
	/**
	 * Save the GetCalendarPromos model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}



	/**
	 * Promo entry of the calendar result.
	 */
	public class Promo extends BaseModel {

		
		protected int mType = 0;
		public long ID_;
		public String LocationId_;
		public int PromoStatus_;
		public boolean IsExpired_;
		public String Title_;
		public String Text_;
		public Schedule PromoSchedule_;
		public String ImageURL_;
		public TimeInterval[] Intervals_ = null;
		public int CampaignID_;

		public Promo() {
			clear();
		}
		public Promo(SoapObject obj) {

			SoapObject soapObj = obj;
			Object prop;		
			clear();


				// Required fields such as ID are read without a hasProperty check, and the numeric
				// ones throw NumberFormatException if their text is not a whole number.
				prop = soapObj.getProperty("ID");
				if(prop != null) {

					ID_ =  Long.valueOf(prop.toString());
				}				


				prop = soapObj.getProperty("LocationId");
				if(prop != null) {

					LocationId_ =  String.valueOf(prop.toString());
				}				


				prop = soapObj.getProperty("PromoStatus");
				if(prop != null) {

					PromoStatus_ =  Integer.valueOf(prop.toString());
				}				


				prop = soapObj.getProperty("IsExpired");
				if(prop != null) {

					// Boolean.valueOf yields true only for the text true in any letter case; for
					// example, 1 gives false.
					IsExpired_ =  Boolean.valueOf(prop.toString());
				}				


				if  ( soapObj.hasProperty("Title")) {
					prop = soapObj.getProperty("Title");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						Title_ =  String.valueOf(prop.toString());
					}
				}	


				if  ( soapObj.hasProperty("Text")) {
					prop = soapObj.getProperty("Text");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						Text_ =  String.valueOf(prop.toString());
					}
				}	


				if(soapObj.hasProperty("PromoSchedule")) {
					prop = soapObj.getProperty("PromoSchedule");
					// PromoSchedule_ stays null when the property is absent, because clear() only
					// clears an existing Schedule and never creates one.
					PromoSchedule_ = new Schedule((SoapObject) prop);
				}


				if  ( soapObj.hasProperty("ImageURL")) {
					prop = soapObj.getProperty("ImageURL");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						ImageURL_ =  String.valueOf(prop.toString());
					}
				}	


				//arrays.
				if(soapObj.hasProperty("Intervals")) {
					prop = soapObj.getProperty("Intervals");
					int itemCount = ((SoapObject) prop).getPropertyCount();
					Intervals_ = new TimeInterval[itemCount];

					for (int i = 0; i < itemCount; i++) {
						Intervals_[i] = new TimeInterval((SoapObject) ((SoapObject) prop).getProperty(i));
					}
				}

				prop = soapObj.getProperty("CampaignID");
				if(prop != null) {

					CampaignID_ =  Integer.valueOf(prop.toString());
				}				

		}



		/**
		 * Clears the Promo model object
		 */
		public void clear() {
			ID_ = 0;
			LocationId_ = "";
			PromoStatus_ = 0;
			IsExpired_ = false;
			Title_ = "";
			Text_ = "";
			if (PromoSchedule_ != null) {
				PromoSchedule_.clear();
			}
			ImageURL_ = "";
			Intervals_ = new TimeInterval[0];
			CampaignID_ = 0;
		}



		/**
		 * Save the Promo model object attributes
		 */
		public void save() {

			// A good place to invoke db saving if required.
		}

public void FillServerObject(com.melbevia.merchant.model.generated.Common.Promo serverObject)
		{
			serverObject.ID_ = ID_;
            serverObject.LocationId_ = LocationId_;
            serverObject.PromoStatus_ = PromoStatus_;
            serverObject.IsExpired_ = IsExpired_;
            serverObject.Title_ = Title_;
            serverObject.Text_ = Text_;
            // PromoSchedule_ and Intervals_ are shared by reference, so later changes to the
            // schedule or to array elements show on both objects.
            serverObject.PromoSchedule_ = PromoSchedule_;
            serverObject.ImageURL_ = ImageURL_;
            serverObject.Intervals_ = Intervals_;
            serverObject.CampaignID_ = CampaignID_;
			
		}
	}
	
	
	
}
