/*
 * Reads an optional CardNumber property from a SOAP response into CardNumber_. The field stays the
 * empty string from clear() when the property is absent or null, or when its text is anyType{}.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class UpdateCreditCard extends BaseModel
{

	protected int mType;
	
	public String CardNumber_;
	
	public UpdateCreditCard()
	{
		clear();
	}
	public UpdateCreditCard(SoapObject aResponse)
	{
		clear();
		
		if(aResponse.hasProperty("CardNumber")){
			Object _prop = aResponse.getProperty("CardNumber");
			if(_prop!=null && !_prop.toString().equals("anyType{}"))
				CardNumber_ = String.valueOf(_prop.toString());
		}
	}

	@Override
	public void clear() {
		CardNumber_ = "";
	}

	@Override
	public void save() {
	}

}
