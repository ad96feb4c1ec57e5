/*
 * Pages through one advertiser location. When the location has details, page 0 is a business
 * details fragment and each later page is an offer details fragment for one of its normal
 * promotions; without details every page is a promotion. getCount and getItem both test
 * hasDetails, so they agree on the one-page shift.
 */
package com.melbevia.melbevia.activity.offers;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.ui.BusinessDetailsView;
import com.melbevia.melbevia.ui.OfferDetailsView;
import com.utils.IConst;

public class OffersPagerAdapter extends FixedFragmentStatePagerAdapter implements IConst
{
	
	private LocationFull advLocation;
	
	public OffersPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public OffersPagerAdapter(FragmentManager fm, LocationFull loc) {
		super(fm);
		this.advLocation = loc;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result=null;
		if (position == 0 && this.advLocation.commonLocation.hasDetails()) {
			result = new BusinessDetailsView(this.advLocation);
		} else {
			// With details, position 3 maps to promotion 2; without details, position 3 maps to
			// promotion 3.
			int promoIndex = position;
			if (this.advLocation.commonLocation.hasDetails()) {
				promoIndex = position - 1;
			}
			PromoFull promo = (PromoFull) this.advLocation.promotionsNormal.get(promoIndex);
			result = new OfferDetailsView(promo);
		}
		return result;
	}

	@Override
	public int getCount() {
		// business details page (if any) + promotions
		return this.advLocation.promotionsNormal.size() + (this.advLocation.commonLocation.hasDetails() ? 1: 0);
	}
}
