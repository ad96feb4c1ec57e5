/*
 * Holds two counts, for locations and for deals, parsed from a SOAP response. The constructor
 * zeroes both with clear() and then overwrites each one it finds by parsing its text as an int.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class OffersInfo extends BaseModel
{
	public int LocationsCount_;
	public int DealsCount_;
	protected int mType;

    public OffersInfo()
    {
    	clear();
    }

    public OffersInfo(SoapObject aResponse)
    {
    	clear();

		Object _prop = aResponse.getProperty("LocationsCount");
        if ( _prop != null ) {
            // Text such as "7" gives 7. Non-numeric text throws NumberFormatException.
            LocationsCount_ = Integer.valueOf(_prop.toString()).intValue();
        }
		_prop = aResponse.getProperty("DealsCount");
        if ( _prop != null ) {
            DealsCount_ = Integer.valueOf(_prop.toString()).intValue();
        }
    }

    public void clear()
    {
    	LocationsCount_ = 0;
    	DealsCount_ = 0;
    }

    @Override
	public void save()
    {
    }
}
