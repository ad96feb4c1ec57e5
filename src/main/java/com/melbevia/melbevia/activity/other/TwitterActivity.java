/*
 * Lets the user tweet about a promo or UGC item passed in the intent. The tweet box is prefilled
 * with text that Common.getTweetText builds from the item's title, location name, second address
 * line and public URL. onCreate hands this text to TwitterHandler, which drives sign-in and
 * posting. A successful OAuth result passes its verifier back to TwitterHandler, and a successful
 * login triggers TwitterHandler.Tweet. markTweetSent reports a Twitter share of the held item,
 * using the promo first and the UGC otherwise.
 */
package com.melbevia.melbevia.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.IConst;
import com.utils.TwitterHandler;

public class TwitterActivity extends BaseActivity implements IConfig, IConst, TwitterHandler.TwitterUserActivityInterface {

	private PromoFull promo = null;
	private UgcFull ugc = null;
	
	private String mTweetText;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_share);
		
		promo = Common.getIntentPromo(getIntent());
		ugc = Common.getIntentUgc(getIntent());
		
		// With neither item there is nothing to share, so the activity closes without configuring
		// TwitterHandler.
		if (promo == null && ugc == null) {
	        finish();
		} else {
			if (promo != null) {
				mTweetText = Common.getTweetText(promo.commonPromo.Title_, promo.ownLocation.commonLocation.LocationName_, 
													promo.ownLocation.fullAddressLine2(), promo.commonPromo.PublicUrl_);
			} else if (ugc != null) {
				mTweetText = Common.getTweetText(ugc.commonUgc.Title_, ugc.ownLocation.commonLocation.LocationName_, 
													ugc.ownLocation.fullAddressLine2(), ugc.commonUgc.PublicUrl_);
			}
			
			// TwitterHandler receives this activity and the text only here; onResume rebuilds the
			// text for the box but does not pass it to TwitterHandler again.
			TwitterHandler.SetParams(this, mTweetText);
		}
		((EditText)findViewById(R.id.tweet_text)).setText(mTweetText);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		promo = Common.getIntentPromo(getIntent());
		ugc = Common.getIntentUgc(getIntent());
		
		if (promo == null && ugc == null) {
	        finish();
	        return;
		}
		
		if (promo != null) {
			mTweetText = Common.getTweetText(promo.commonPromo.Title_, promo.ownLocation.commonLocation.LocationName_, 
												promo.ownLocation.fullAddressLine2(), promo.commonPromo.PublicUrl_);
		} else if (ugc != null) {
			mTweetText = Common.getTweetText(ugc.commonUgc.Title_, ugc.ownLocation.commonLocation.LocationName_, 
												ugc.ownLocation.fullAddressLine2(), ugc.commonUgc.PublicUrl_);
		}

		((EditText)findViewById(R.id.tweet_text)).setText(mTweetText);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other request codes and cancelled results are ignored. A successful result must carry
		// extras, because getExtras() is dereferenced directly.
		if (requestCode == REQUEST_TWITTER_OAUTH && resultCode == RESULT_OK) {
			String oauthVerifier = (String) data.getExtras().get("oauth_verifier");
			TwitterHandler.receivedRequestToken(oauthVerifier);
		}
	}

	
	public void onTweetClick(View v) {
		TwitterHandler.tryToTweet();
	}
	
	/**
	 * Reports the share for the held item, promo first; when neither item is held, nothing is
	 * reported.
	 */
	public void markTweetSent() {
		if (promo != null) {
			ClientAppsService.SharePromo(promo, k_twitter);
		} else if (ugc != null) {
			ClientAppsService.ShareUgc(ugc, k_twitter);
		}
	}

	@Override
	public void TwitterLoggedInSuccessfuly() {
		TwitterHandler.Tweet(false);
	}
}
