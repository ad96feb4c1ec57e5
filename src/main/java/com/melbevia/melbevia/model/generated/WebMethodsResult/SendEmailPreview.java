/*
 * Parses the subject and body text of an email preview from a SOAP response. clear() sets both to
 * "", and each is replaced only when present and not the "anyType{}" text ksoap2 gives for an
 * empty element.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class SendEmailPreview extends BaseModel
{
	public String Body_;
	public String Subject_;
	protected int mType;

    public SendEmailPreview()
    {
    	clear();
    }

    public SendEmailPreview(SoapObject aResponse)
    {
    	clear();

        if ( aResponse.hasProperty("Body"))
        {
    	    // This _prop is block-scoped, which is why the next block can declare it again.
    	    Object _prop = aResponse.getProperty("Body");
	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
    	    	Body_ = String.valueOf(_prop.toString());
			}
        }
        if ( aResponse.hasProperty("Subject"))
        {
    	    Object _prop = aResponse.getProperty("Subject");
	        if ( (_prop != null) && !_prop.toString().equals("anyType{}") ) {
    	    	Subject_ = String.valueOf(_prop.toString());
			}
        }
    }

    public void clear()
    {
    	Body_ = "";
    	Subject_ = "";
    }

    @Override
	public void save()
    {
    }
}
