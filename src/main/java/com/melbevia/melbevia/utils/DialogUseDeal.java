/*
 * Shows a deal-redemption popup in one of two modes. With a barcode URL it loads the barcode image
 * and offers only a close button. Otherwise it shows the optional confirmation code with cancel
 * and use buttons, and pressing use reports back to the starter. The constructors only store
 * values, and onCreate binds the views from those fields; onClick then dismisses the dialog.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;

public class DialogUseDeal extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Receives the use callback, and is also where getActivity finds the Activity handed to the
	 * image fetcher.
	 */
	private DailogStartActivityInterface mStarter;
	/**
	 * String resource for the heading; the default -1 hides the heading view in onCreate.
	 */
	private int titleID = -1;
	private String mLocationName, mOfferTitle, mConfirmationCode, mMelbeviaDollarsEarned, mBarcodeUrl;
	private ImageFetcher fetcher;
	private ImageView imgBarCode;
	
	public DialogUseDeal(Context c, DailogStartActivityInterface act, int title, String locationName, String offerTitle, String confirmationCode, String melbeviaDollarsEarned) {
		super(c, R.style.DialogNoTitle);
		mStarter = act;
		titleID = title;
		mLocationName = locationName;
		mOfferTitle = offerTitle;
		mConfirmationCode = confirmationCode;
		mMelbeviaDollarsEarned = melbeviaDollarsEarned;
	}
	
	/**
	 * Only this constructor sets a barcode URL, and it creates the fetcher in the same step, so
	 * the barcode branch of onCreate always has a fetcher. getActivity works here because the
	 * chained constructor has already stored mStarter.
	 */
	public DialogUseDeal(Context c, DailogStartActivityInterface act, int title, String locationName, String offertitle, String confirmationCode, String barcodeUrl, String melbeviaDollarsEarned) {
		this(c, act, title, locationName, offertitle, confirmationCode, melbeviaDollarsEarned);
		mBarcodeUrl = barcodeUrl;
		fetcher = new ImageFetcher(getActivity());
	}
	
	/**
	 * The code and the dollar amount are null, so onCreate hides the code and skips the dollars
	 * line. The barcode URL stays null, so this variant always takes the cancel/use branch.
	 */
	public DialogUseDeal(Context c, DailogStartActivityInterface act, int title, String locationName, String offertitle) {
		this(c, act, title, locationName, offertitle, null, null);
		mBarcodeUrl = null;
		fetcher = new ImageFetcher(getActivity());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.use_deal_popup);
		
		if (titleID >= 0){
			((TextView)findViewById(R.id.dialog_text)).setText(titleID);
		} else {
			((TextView)findViewById(R.id.dialog_text)).setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.dialog_location_name)).setText(mLocationName);
		((TextView)findViewById(R.id.dialog_offer_title)).setText(mOfferTitle);
		final TextView confirmationCode = (TextView)findViewById(R.id.dialog_confirmation_code);
		
		// An empty URL counts as no barcode and falls through to the confirmation-code branch.
		if (mBarcodeUrl != null && mBarcodeUrl.length() > 0){
			((Button)findViewById(R.id.confirm_cancel_btn)).setText(getContext().getString(R.string.close));
			((Button)findViewById(R.id.confirm_cancel_btn)).setOnClickListener(this);
			((Button)findViewById(R.id.confirm_use_btn)).setVisibility(View.GONE);
			confirmationCode.setVisibility(View.GONE);
			
			imgBarCode = ((ImageView)findViewById(R.id.img_dialog_barcode));
			imgBarCode.setTag(mBarcodeUrl);
			fetcher.DisplayImage(mBarcodeUrl, getActivity(), imgBarCode, null, 1000, 0, -1);
			
		} else {
			((Button)findViewById(R.id.confirm_cancel_btn)).setOnClickListener(this);
			((Button)findViewById(R.id.confirm_use_btn)).setOnClickListener(this);
			
			if (mConfirmationCode != null && mConfirmationCode.length() > 0){
				confirmationCode.setText(mConfirmationCode);	
			} else {
				confirmationCode.setVisibility(View.GONE);
			}
		}

		// The amount arrives as text, so zero is matched by its spellings: "0.00" is skipped, but
		// "0.000" would still be shown. The literal text "null" is rejected along with a real
		// null.
		if (mMelbeviaDollarsEarned != null && !mMelbeviaDollarsEarned.equals("null") && mMelbeviaDollarsEarned.length() > 0
				&& !mMelbeviaDollarsEarned.equals("0") && !mMelbeviaDollarsEarned.equals("0.0") && !mMelbeviaDollarsEarned.equals("0.00")){
			((TextView)findViewById(R.id.dialog_melbevia_dollars)).setText(String.format(getContext().getString(R.string.melbevia_dollars_earn_popup), mMelbeviaDollarsEarned));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_cancel_btn:
			dismiss();
			break;
		case R.id.confirm_use_btn:
			// Reports the deal as used with code 0 before dismissing. This button is visible only
			// outside barcode mode, so it can only be pressed there.
			mStarter.DialogCompletedSuccessfuly(this, 0);
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Resolves the host Activity from the starter, directly or through a support Fragment; any
	 * other starter type yields null.
	 */
	private Activity getActivity(){
		return mStarter instanceof Activity? 
				(Activity)mStarter : mStarter instanceof Fragment? 
						((Fragment)mStarter).getActivity() : null;
	}
}
