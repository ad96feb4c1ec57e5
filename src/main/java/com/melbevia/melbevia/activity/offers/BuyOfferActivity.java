/*
 * Runs the screen for buying a promo. It reads the promo from the launching intent and shows its
 * price, the Melbevia dollars the user may spend and earn, and the first stored card. It
 * recomputes the card charge as the user types a dollar amount. Tapping buy checks that amount
 * against the account balance and the promo limit, may ask for a CVV through a dialog, and then
 * calls ClientAppsService.PurchasePromo. The activity observes promo.commonPromo through setPromo,
 * and update turns "connection4" notifications into updateLoading, which shows a wait dialog or
 * closes the screen with RESULT_OK after a successful purchase.
 */
package com.melbevia.melbevia.activity.offers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.PaymentInfoActivity;
import com.melbevia.melbevia.activity.myshooger.TermsActivity;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogAuthenticate;
import com.melbevia.melbevia.utils.DialogCVVCode;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

public class BuyOfferActivity extends BaseActivity implements DailogStartActivityInterface {
	private TextView mCreditCardCharged;
	private CheckBox mAddMyBusinesses;
	private EditText mMelbeviaDollarsUsed;
	
	/**
	 * Assigned only through setPromo, so the observer registration always follows this field; when
	 * it is null, onCreate and onResume finish the activity.
	 */
	private PromoFull promo;
	
	private DialogAuthenticate mAuthenticationDialog;
	/**
	 * Kept so DialogCompletedSuccessfuly can tell, by identity, which dialog finished.
	 */
	private DialogCVVCode mCVVCodeDialog;

	/**
	 * Stays 0 unless the intent carries the extra, and is passed unchanged to PurchasePromo.
	 */
	private int EmployeeQRs_URLsToDealsID = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_screen);
        
        ((TextView) findViewById(R.id.header_text)).setText("Buy");

        // If the promo is missing, the activity finishes and the views and listener below are
        // never set up.
        setPromo(Common.getIntentPromo(getIntent()));

        if (promo == null)
        	finish();
    	else
        {
	        if(getIntent().hasExtra("EmployeeQRs_URLsToDealsID"))
	        	EmployeeQRs_URLsToDealsID = getIntent().getIntExtra("EmployeeQRs_URLsToDealsID", 0);

        	mCreditCardCharged = ((TextView) findViewById(R.id.credit_card_charged));
	        mAddMyBusinesses = (CheckBox)findViewById(R.id.add_my_businesses);
	        mMelbeviaDollarsUsed = ((EditText) findViewById(R.id.shoogar_dollars_use));
	        
	        mMelbeviaDollarsUsed.addTextChangedListener(new TextWatcher() {
	        	// Snapshot of the field taken before each edit, so a rejected edit can be rolled
	        	// back.
	        	String currenttext;
	            public void beforeTextChanged(CharSequence s, int start, int count, int after){
	               currenttext = mMelbeviaDollarsUsed.getText().toString();
	            }
	            public void onTextChanged(CharSequence s, int start, int before, int count){
	          	  	if(mMelbeviaDollarsUsed.getText().toString().length() > 0)
	          	  	{
	              		String text = mMelbeviaDollarsUsed.getText().toString();
	              	  
	              	  	// A leading separator gets a zero prefix, so ".5" becomes "0.5". The
	              	  	// setText call runs this listener again with the new text, and the cursor
	              	  	// is moved to the end.
	              	  	if(text.charAt(0) == '.' || text.charAt(0) == ',')
	              	  	{
		              	  	text = "0" + text;
		              	  	mMelbeviaDollarsUsed.setText(text);
	        				mMelbeviaDollarsUsed.setSelection(mMelbeviaDollarsUsed.getText().length());
	              	  	}
	              	  	
	              	  	// Valid text updates the charged label. Invalid text is replaced by the
	              	  	// snapshot, and that setText runs the listener again with the restored
	              	  	// value. An empty field skips this block, so the label stays as it was.
	              	  	if(StringUtils.MelbeviaDolarsValidate(text))
		              	{
	              	  		showCharge(text);
		              	}
		              	else
		              	{
		              		// restore the last valid value
		              		text = currenttext;
		              	  	mMelbeviaDollarsUsed.setText( text );
	        				mMelbeviaDollarsUsed.setSelection(mMelbeviaDollarsUsed.getText().length());
		              	}
	          	  	}
	            }

	            public void afterTextChanged(Editable s) {
	            }
	        });
        }
        
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// If the intent yields the same promo object again, setPromo leaves the registration
		// alone, so repeated resumes do not add observers.
		setPromo(Common.getIntentPromo(getIntent()));
        
        if (promo == null)
        	finish();
		else {
			updateUI();
			
			// Runs after updateUI because update ignores notifications while the screen is not in
			// front. This catches a purchase that is pending, or that finished while the screen
			// was away.
			updateLoading();
		}
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters from commonPromo so the promo stops notifying this activity once it is
		// destroyed.
		setPromo(null);
	}
	
	/**
	 * A non-null purchase connection means a request is in progress, so the wait dialog is shown.
	 * Otherwise the dialog is hidden, and if isPurchaseSuccessful is set, the activity returns
	 * RESULT_OK and finishes.
	 */
	private void updateLoading()
	{
		if (promo.commonPromo.connection(PromoExt.k_purchaseConnection) != null)
		{
			showLoadingDialog(R.string.wait_msg_please_wait);
		}
		else
		{
			hideLoadingDialog();
			
			if (promo.commonPromo.isPurchaseSuccessful)
			{
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
    /**
     * Rebuilds every price, dollar and card view from the promo and the shared user account, so it
     * can be called at any time.
     */
    private void updateUI() {
    	((TextView) findViewById(R.id.promo_title)).setText(promo.commonPromo.Title_);

    	((TextView) findViewById(R.id.price)).setText(String.format("$"+StringUtils.stringFromFloat(promo.commonPromo.Price_)));
    	
    	// The full price, less the dollars still typed in the field when the screen is refreshed.
    	mCreditCardCharged.setText("$"+StringUtils.stringFromFloat(promo.commonPromo.Price_));
    	String usedText = mMelbeviaDollarsUsed.getText().toString();
    	if (usedText.length() > 0 && StringUtils.MelbeviaDolarsValidate(usedText))
    		showCharge(usedText);
    	
        // The Melbevia dollar rows are shown only when the promo allows some dollars and the user
        // has a positive balance.
        if(promo.commonPromo.MaxMelbeviaDollarsAllowed_ > 0 && DataService.sharedManager().userAccount.melbeviaDollarsFloat > 0)
        { 
        	((TextView) findViewById(R.id.melbevia_dollars_available)).setText(StringUtils.stringFromFloat(DataService.sharedManager().userAccount.melbeviaDollarsFloat));
        	// These seven views are switched together; keep the lists in both branches identical.
        	findViewById(R.id.melbevia_dollars_available_container).setVisibility(View.VISIBLE);
        	findViewById(R.id.melbevia_dollars_available).setVisibility(View.VISIBLE);
        	findViewById(R.id.melbevia_dollars_use).setVisibility(View.VISIBLE);
        	findViewById(R.id.price_label).setVisibility(View.VISIBLE);
        	findViewById(R.id.price).setVisibility(View.VISIBLE);
        	findViewById(R.id.my_price_upper_separator).setVisibility(View.VISIBLE);
        	findViewById(R.id.my_price_wrapper).setVisibility(View.VISIBLE);
        }
        else
        {
        	findViewById(R.id.melbevia_dollars_available_container).setVisibility(View.GONE);
        	findViewById(R.id.melbevia_dollars_available).setVisibility(View.GONE);
        	findViewById(R.id.melbevia_dollars_use).setVisibility(View.GONE);
        	findViewById(R.id.price_label).setVisibility(View.GONE);
        	findViewById(R.id.price).setVisibility(View.GONE);
        	findViewById(R.id.my_price_upper_separator).setVisibility(View.GONE);
        	findViewById(R.id.my_price_wrapper).setVisibility(View.GONE);
        }
        
        if(promo.commonPromo.MelbeviaDollarsEarn_ > 0)
        {
        	((TextView) findViewById(R.id.melbevia_dollars_earned)).setText(StringUtils.stringFromFloat( promo.commonPromo.MelbeviaDollarsEarn_ ));
        	findViewById(R.id.melbevia_dollars_earned_wrapper).setVisibility(View.VISIBLE);
        }
        else
        	findViewById(R.id.melbevia_dollars_earned_wrapper).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.melbevia_dollars_limit)).setText(
        		String.format(getString(R.string.max_use_melbevia_dollars), StringUtils.stringFromFloat(promo.commonPromo.MaxMelbeviaDollarsAllowed_)));
        
        // May finish the activity when the account has no cards.
        updateCreaditCardInfo();
    }
    
    /**
     * With dollars on the account, the charge is the price less the dollars typed, up to the
     * promo's limit. text must be valid.
     */
    private void showCharge(String text) {
    	// When the balance is not positive, the label keeps whatever was set before. The typed
    	// amount is not checked against the balance here; onBuyClick does that.
    	if(DataService.sharedManager().userAccount.melbeviaDollarsFloat > 0)
    	{
    		float maxDolars = promo.commonPromo.MaxMelbeviaDollarsAllowed_;
    		float price = promo.commonPromo.Price_;
    		
    		// With a price of 20 and a limit of 5, typing "8" shows $15 because the amount is
    		// capped at the limit, and typing "3" shows $17. Text that does not parse as a number
    		// would throw here, hence the rule that text must be valid.
    		if(Double.valueOf(text) > maxDolars)
    			mCreditCardCharged.setText("$"+StringUtils.stringFromFloat( price - maxDolars ));
    		else
    			mCreditCardCharged.setText("$"+StringUtils.stringFromFloat( price - (Float.valueOf(text)) ));
    	}
    }
    
    /**
     * Shows the first card in the LinkedHashMap's insertion order, the same card
     * getSelectedCreditCard picks for the purchase.
     */
    public void updateCreaditCardInfo()
    {
        LinkedHashMap<String, UserCard> cards = DataService.sharedManager().userAccount.creditCards;

        if (cards == null || cards.size() == 0)
        	finish();
        else
        {
            UserCard firstCard = cards.values().toArray(new UserCard[] {})[0];

            // card nickname
    		((TextView) findViewById(R.id.credit_card_name)).setText(
    				String.format(getString(R.string.credit_card_charged), firstCard.NickName_));
        }
    }
    
	public void onChangePaymentClick(View v) {
		Intent i = new Intent(this, PaymentInfoActivity.class);
		i.putExtra("coming_from", PaymentInfoActivity.k_cardOpenedFromPromoBuyScreen);
		// Request code 9 is matched in onActivityResult.
		startActivityForResult(i, 9);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 9:
			// The card name is refreshed only when the payment screen reports RESULT_OK.
			if (resultCode == RESULT_OK)
			{
				updateCreaditCardInfo();
			}
			break;
		}
	}
	
	public void onBuyClick(View v) {
		
		float MelbeviaDollarsUsedValue = 0;

		if(mMelbeviaDollarsUsed.getText().toString().length() > 0)
			MelbeviaDollarsUsedValue = Float.valueOf(mMelbeviaDollarsUsed.getText().toString());
		
		// The balance is checked before the promo limit. With a balance of 10 and a limit of 5,
		// typing 12 gives error 203 and typing 7 gives error 204.
		if(MelbeviaDollarsUsedValue > DataService.sharedManager().userAccount.melbeviaDollarsFloat)
			Common.showSoapError(203);
		else if(MelbeviaDollarsUsedValue > promo.commonPromo.MaxMelbeviaDollarsAllowed_)
			Common.showSoapError(204);
		else{
			
			UserCard selectedCard = getSelectedCreditCard();
			
			// A CVV is requested only when the card's flag is set and tempCvvSecurityCodes has no
			// code stored under the card id as a string.
			boolean shouldAskForCVV = selectedCard != null ? selectedCard.ShouldAskForCVV_ : false;
			
			if (shouldAskForCVV) {
				String key = null;
				
				if (selectedCard != null)
					key = selectedCard.UserCardID_ + "";
				
				String cvvValue = null;
				
				if (key != null && key.length() > 0)
					cvvValue = DataService.sharedManager().userAccount.tempCvvSecurityCodes.get(key);
				
				if (cvvValue == null || cvvValue.length() == 0) {
					if (selectedCard != null) {
						
						// On this path the purchase waits until DialogCompletedSuccessfuly reports
						// this dialog.
						mCVVCodeDialog = new DialogCVVCode(this, selectedCard);
						mCVVCodeDialog.show();
					}
					else
						sendBuyRequest();
				} else
					sendBuyRequest();
			}
			else
				sendBuyRequest();

		}
	}

	/**
	 * send buy request to API
	 */
	private void sendBuyRequest() {
		// Clears the success flag so that updateLoading cannot close the screen because of an
		// earlier purchase.
		promo.commonPromo.isPurchaseSuccessful = false;
		
		float MelbeviaDollarsUsedValue = 0;

		if(mMelbeviaDollarsUsed.getText().toString().length() > 0)
			MelbeviaDollarsUsedValue = Float.valueOf(mMelbeviaDollarsUsed.getText().toString());
		
		String cvvSecurityCode = null;

		// get selected credit card
		UserCard selectedCard = getSelectedCreditCard();
		
		
		String key = null;
		
		if (selectedCard != null)
			key = selectedCard.UserCardID_ + "";
		
		String cvvValue = null;
		
		if (key != null && key.length() > 0)
			cvvValue = DataService.sharedManager().userAccount.tempCvvSecurityCodes.get(key);
		
		// Null when the card needs no CVV or none is stored; it is passed on as is.
		cvvSecurityCode = cvvValue;
		
		// The screen closes only when updateLoading later sees isPurchaseSuccessful set on this
		// promo.
		ClientAppsService.PurchasePromo(promo, selectedCard, MelbeviaDollarsUsedValue, mAddMyBusinesses.isChecked(), EmployeeQRs_URLsToDealsID, cvvSecurityCode);
	}
    
	@Override
	public void DialogCompletedSuccessfuly(Dialog dialog, int action) {
		
		// Dialogs are matched by reference. Either match dismisses its dialog if it is still
		// showing and then sends the purchase; the action argument is not read.
		if(mAuthenticationDialog == dialog)
		{
			if (mAuthenticationDialog.isShowing())
				mAuthenticationDialog.dismiss();

			sendBuyRequest();
		}
		else if(mCVVCodeDialog == dialog)
		{
			if (mCVVCodeDialog.isShowing())
				mCVVCodeDialog.dismiss();

			sendBuyRequest();
		}	
	}   

	public void onTermsClick(View v) {
		Intent i = new Intent(this, TermsActivity.class);
		i.putExtra(TermsActivity.TAG_CONTENT, TermsActivity.ID_TERMS);
		startActivity(i);
	}

	private void setPromo(PromoFull value) {
		// The same value does nothing. Otherwise the old promo loses this observer and the new one
		// gains it, so this method never leaves two registrations.
		if (promo != value) {
			if (promo != null)
				promo.commonPromo.deleteObserver(this);

			promo = value;

			if (promo != null)
				promo.commonPromo.addObserver(this);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications that arrive while the screen is not in front are dropped; onResume calls
		// updateLoading to catch up.
		if (isInFront) {
			String name = null;
			// Only a HashMap payload with a "name" key is read, and only a notification from this
			// promo's commonPromo named "connection4" refreshes the loading state.
			if (data != null && data instanceof HashMap<?, ?>)
				name = (String) ((HashMap<?, ?>) data).get("name");

			if (promo != null && observable == promo.commonPromo) {
				if (name != null)
					if (name.equals("connection4"))
						updateLoading();
			}
		}
	}
	
	/**
	 * Returns the first card in map order, or null when there are none, which matches the card
	 * name shown by updateCreaditCardInfo.
	 */
	private UserCard getSelectedCreditCard() {
		
		UserCard creditCard = null;
		LinkedHashMap<String, UserCard> cards = DataService.sharedManager().userAccount.creditCards;
		
		if (cards != null && cards.size() > 0)
			creditCard = cards.values().toArray(new UserCard[] {})[0];
		
		return creditCard;
	}
}
