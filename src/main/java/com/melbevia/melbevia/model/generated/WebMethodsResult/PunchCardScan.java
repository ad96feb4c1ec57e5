/*
 * Parses a punch-card scan result: a subscription flag and an optional nested Promo holding the
 * remaining punch count and whether the award was used. The response constructor resets state
 * through clear() and reads IsSubscribed. It then builds a Promo only when "ThePromo" is present,
 * so otherwise ThePromo_ stays null. Promo can copy its two values onto a Common.Promo.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class PunchCardScan extends BaseModel
{
	public boolean IsSubscribed_;
	public Promo ThePromo_;
	protected int mType;

    public PunchCardScan()
    {
    	clear();
    }

    public PunchCardScan(SoapObject aResponse)
    {
    	clear();

		// Boolean.valueOf yields true only for "true" in any case, so "1" gives false.
		Object _prop = aResponse.getProperty("IsSubscribed");
        if ( _prop != null ) {
            IsSubscribed_ = Boolean.valueOf(_prop.toString()).booleanValue();
        }
        if ( aResponse.hasProperty("ThePromo"))
        {
            _prop = aResponse.getProperty("ThePromo");
        	ThePromo_ = new Promo( (SoapObject)_prop );
        }
    }

    public void clear()
    {
    	IsSubscribed_ = false;
    	// Resets an existing Promo in place; it never creates one.
    	if ( ThePromo_ != null) {
			ThePromo_.clear();
		}
    }

    @Override
	public void save()
    {
    }


    public class Promo extends BaseModel
    {
    	public int RemainingPunchCount_;
    	public boolean IsPunchAwardUsed_;
		protected int mType;

        public Promo()
        {
        	clear();
        }

        public Promo(SoapObject aResponse)
        {
        	clear();

			// The remaining count is parsed as int, and non-numeric text throws
			// NumberFormatException.
			Object _prop = aResponse.getProperty("RemainingPunchCount");
	        if ( _prop != null ) {
	            RemainingPunchCount_ = Integer.valueOf(_prop.toString()).intValue();
	        }
			_prop = aResponse.getProperty("IsPunchAwardUsed");
	        if ( _prop != null ) {
	            IsPunchAwardUsed_ = Boolean.valueOf(_prop.toString()).booleanValue();
	        }
        }

        public void clear()
        {
        	RemainingPunchCount_ = 0;
        	IsPunchAwardUsed_ = false;
        }

        @Override
		public void save()
        {
        }

        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Promo serverObject)
        {
            serverObject.RemainingPunchCount_ = this.RemainingPunchCount_;
            serverObject.IsPunchAwardUsed_ = this.IsPunchAwardUsed_;
        }
    }

}
