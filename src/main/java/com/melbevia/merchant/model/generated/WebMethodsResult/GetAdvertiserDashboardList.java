package com.melbevia.merchant.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

/**
 * Three name/value lists for the dashboard. A list whose element is missing stays an empty array,
 * and none of them is null after construction.
 */
public class GetAdvertiserDashboardList extends BaseModel {

	
	protected int mType = 0;
	public Item[] Campaigns_ = null;
	public Item[] Locations_ = null;
	public Item[] Channels_ = null;	

	public GetAdvertiserDashboardList() {
		clear();
	}
	/**
	 *  @param obj the SoapObject of the GetAdvertiserDashboardList Web Service Result
	 */
	public GetAdvertiserDashboardList(SoapObject obj) {
		
		SoapObject soapObj = obj;
		Object prop;		
		// clear() runs after the null field initializers, so all three arrays start with length 0.
		clear();
		
			//arrays.
			if(soapObj.hasProperty("Campaigns")) {
				prop = soapObj.getProperty("Campaigns");
				// The list element must be a SoapObject whose children are all SoapObjects, or the
				// casts throw ClassCastException. The array length equals the child count, so 3
				// children give 3 Items.
				int itemCount = ((SoapObject) prop).getPropertyCount();
				Campaigns_ = new Item[itemCount];
				
				for (int i = 0; i < itemCount; i++) {
					// Item is an inner class, so each one is bound to this list object. Code
					// outside must create one with outer.new Item().
					Campaigns_[i] = new Item((SoapObject) ((SoapObject) prop).getProperty(i));
				}
			}
			
			//arrays.
			if(soapObj.hasProperty("Locations")) {
				prop = soapObj.getProperty("Locations");
				int itemCount = ((SoapObject) prop).getPropertyCount();
				Locations_ = new Item[itemCount];
				
				for (int i = 0; i < itemCount; i++) {
					Locations_[i] = new Item((SoapObject) ((SoapObject) prop).getProperty(i));
				}
			}
			
			//arrays.
			if(soapObj.hasProperty("Channels")) {
				prop = soapObj.getProperty("Channels");
				int itemCount = ((SoapObject) prop).getPropertyCount();
				Channels_ = new Item[itemCount];
				
				for (int i = 0; i < itemCount; i++) {
					Channels_[i] = new Item((SoapObject) ((SoapObject) prop).getProperty(i));
				}
			}
	}
	
	
	
	/**
	 * Clears the GetAdvertiserDashboardList model object
	 */
	public void clear() {
		Campaigns_ = new Item[0];
		Locations_ = new Item[0];
		Channels_ = new Item[0];
	}

	
	
	/**
	 * Save the GetAdvertiserDashboardList model object attributes
	 */
	public void save() {
 
		// A good place to invoke db saving if required.
	}



//------------------------------------------------------------------------------------

	/**
	 * Name/value entry of the dashboard lists.
	 */
	public class Item extends BaseModel {

		
		protected int mType = 0;
		public String Name_;
		public String Value_;

		public Item() {
			clear();
		}
		public Item(SoapObject obj) {

			SoapObject soapObj = obj;
			Object prop;		
			clear();


				if  ( soapObj.hasProperty("Name")) {
					prop = soapObj.getProperty("Name");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						Name_ =  String.valueOf(prop.toString());
					}
				}	


				if  ( soapObj.hasProperty("Value")) {
					prop = soapObj.getProperty("Value");
					if(prop != null && !prop.toString().equals("anyType{}")) {
						Value_ =  String.valueOf(prop.toString());
					}
				}	

		}



	/**
	 * Clears the Item model object
	 */
	public void clear() {
		Name_ = "";
		Value_ = "";
	}



	/**
	 * Save the Item model object attributes
	 */
	public void save() {

		// A good place to invoke db saving if required.
	}

/**
 * Copies Name_ and Value_ into the Common Item. The qualified name is needed because Item here
 * means this nested class.
 */
public void FillServerObject(com.melbevia.merchant.model.generated.Common.Item serverObject)
		{
			serverObject.Name_ = Name_;
            serverObject.Value_ = Value_;
			
		}
	}
	
	
	
}
