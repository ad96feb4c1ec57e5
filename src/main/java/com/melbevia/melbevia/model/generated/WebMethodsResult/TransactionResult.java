/*
 * Turns a SOAP transaction response into plain fields. The outer constructor looks for a
 * ThePromoPurchase child object and, when it is present, hands it to the nested PromoPurchase
 * parser. That parser reads each purchase property by name over the defaults set by clear().
 * FillServerObject then copies the parsed purchase into the Common.PromoPurchase type. When the
 * response lacks that child, ThePromoPurchase_ stays null.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class TransactionResult extends BaseModel
{

	protected int mType;
	
	public PromoPurchase ThePromoPurchase_;
	
	public class PromoPurchase extends BaseModel
	{
		protected int mType;
		
		public int PromoPurchaseID_;
		public String PurchasedDate_;
		public int UsesLeft_;
		public String ConfirmationCode_;
		public String PromoBarCodeUrl_;
		public boolean PassBookAllowed_;
		
		public PromoPurchase()
		{
			clear();
		}
		
		/**
		 * Each property that is missing keeps its clear() default, for example 0 for UsesLeft_. A
		 * numeric property whose text is not an integer makes Integer.valueOf throw
		 * NumberFormatException.
		 */
		public PromoPurchase(SoapObject aResponse)
		{
			clear();

			Object _prop = aResponse.getProperty("PromoPurchaseID");
			if(_prop != null)
				PromoPurchaseID_ = Integer.valueOf(_prop.toString());
			
			_prop = aResponse.getProperty("PurchasedDate");
			if(_prop != null)
				PurchasedDate_ = String.valueOf(_prop.toString());
			
			_prop = aResponse.getProperty("UsesLeft");
			if(_prop != null)
				UsesLeft_ = Integer.valueOf(_prop.toString());

			// These two string properties are read only if present, and the literal text anyType{}
			// is skipped, so an empty element leaves the field as the empty string.
			if(aResponse.hasProperty("ConfirmationCode"))
			{
				_prop = aResponse.getProperty("ConfirmationCode");
				if(_prop!=null && !_prop.toString().equals("anyType{}"))
					ConfirmationCode_ = String.valueOf(_prop.toString());
			}
			
			if(aResponse.hasProperty("PromoBarCodeUrl"))
			{
				_prop = aResponse.getProperty("PromoBarCodeUrl");
				if(_prop!=null && !_prop.toString().equals("anyType{}"))
					PromoBarCodeUrl_ = String.valueOf(_prop.toString());
			}
			
			// Boolean.valueOf yields true only for the text true in any letter case; any other
			// text gives false.
			_prop = aResponse.getProperty("PassBookAllowed");
			if(_prop != null)
				PassBookAllowed_ = Boolean.valueOf(_prop.toString());
			
		}

		@Override
		public void clear() 
		{
			PromoPurchaseID_ = 0;
			PurchasedDate_ = "";
			UsesLeft_ = 0;
			ConfirmationCode_ = "";
			PromoBarCodeUrl_ = "";
			PassBookAllowed_ = false;
		}

		@Override
		public void save() {
		}
		
		/**
		 * Copies every parsed field one to one onto the given object, overwriting its values;
		 * nothing is read back from it.
		 */
		public void FillServerObject(com.melbevia.melbevia.model.generated.Common.PromoPurchase serverObject)
		{
			serverObject.PromoPurchaseID_ = PromoPurchaseID_;
			serverObject.PurchasedDate_ = PurchasedDate_;
			serverObject.UsesLeft_ = UsesLeft_;
			serverObject.ConfirmationCode_ = ConfirmationCode_;
			serverObject.PromoBarCodeUrl_ = PromoBarCodeUrl_;
			serverObject.PassBookAllowed_ = PassBookAllowed_;
		}
	}
	
	public TransactionResult()
	{		
		clear();
	}
	
	public TransactionResult(SoapObject aResponse)
	{
		clear();
		
		if(aResponse.hasProperty("ThePromoPurchase")){
			Object _prop = aResponse.getProperty("ThePromoPurchase");
			ThePromoPurchase_ = new PromoPurchase((SoapObject) _prop);
		}
	}

	@Override
	public void clear() {
		// In the SOAP constructor this runs before ThePromoPurchase_ is assigned, so there it
		// changes nothing.
		if(ThePromoPurchase_ !=null)
			ThePromoPurchase_.clear();
	}

	@Override
	public void save() {
	}
}
