/*
 * Edits one payment card for the signed-in user. onCreate resets the user's cached card map and
 * its loaded flags, asks ClientAppsService for the cards, and calls displayData, which fills the
 * form either blank from the user's country or from the card whose id is in selectedCardID. The
 * activity observes the shared UserAccount: update reacts to named notifications by choosing a
 * card, toggling the loading dialog and setting shouldUpdateUI, and it redraws only while the
 * activity is in front (otherwise onResume redraws). Saving runs CheckInformationFilled and then
 * addOrUpdateCard, and the server's confirmation reaches cardAddedOrUpdated through update. The
 * state row, the zip filters and the CVV length follow the chosen country and card type.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.ChooseCountryActivity;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogAuthenticate;
import com.melbevia.melbevia.utils.HelpManager;
import com.melbevia.melbevia.utils.StringUtils;
import com.melbevia.melbevia.utils.dateslider.DateSlider;
import com.melbevia.melbevia.utils.dateslider.MonthYearDateSlider;
import com.utils.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

public class PaymentInfoActivity extends BaseActivity implements DailogStartActivityInterface {
	/**
	 * Values of the "coming_from" extra. The two promo values make the CVV required and make a
	 * confirmed save finish the activity with RESULT_OK.
	 */
	public final static int k_cardOpenedFromRegular = 0;
	public final static int k_cardOpenedFromPromoDetailsOffers = 1;
	public final static int k_cardOpenedFromPromoBuyScreen = 2;
	
	/**
	 * Positions in cardTypes. getTypeString and the type picker translate between these positions
	 * and the numeric codes 1, 3, 4 and 5 kept in selectedCardType.
	 */
	private static final int k_MasterCardIndex = 0;
	private static final int k_VisaIndex = 1;
	private static final int k_AmericanExpressIndex = 2;
	private static final int k_DiscoverIndex = 3;
	
	
	/**
	 * Dialog id passed to Common.showDialog and matched in onCreateDialog.
	 */
	private static final int EXPIRATION_DATE_DIALOG = 1;
	private EditText cardHolder;
	private EditText address;
	private EditText city;
	private EditText zipCode;
	private EditText cardNumber;
	private TextView country;
	private TextView expDate;
	private TextView type;
	private TextView state;
	private EditText securityCode;
	private EditText cardNick;

	private UserAccount user;

	/**
	 * -1 means no card is selected; otherwise it holds a UserCardID_, whose decimal string is the
	 * key into user.creditCards.
	 */
	private int selectedCardID;
	/**
	 * Card type code, or -1 when no type is chosen.
	 */
	private int selectedCardType;
	/**
	 * Held in the "yyyy-MM-dd'T'HH:mm:ss" form that displayData parses. The date slider replaces
	 * it through StringUtils.toDateTimeT.
	 */
	private String selectedExpDate;
	/**
	 * Set when a model change needs a redraw. displayData clears it, and onResume and update call
	 * displayData only while it is set.
	 */
	private boolean shouldUpdateUI;
	private	int mComingFrom;
	private boolean requireCVV;

	//Authentication messages dialog
	private DialogAuthenticate mAuthenticationDialog;
	
	/**
	 * Labels for the type picker; their order must match the k_...Index constants.
	 */
	private String[] cardTypes = new String[] { "Master Card", "Visa", "American Express", "Discover"};

	/**
	 * Attached to both the card holder and type fields. It rebuilds the nickname hint as "holder
	 * type", so holder "Ann" with type "Visa" gives "Ann Visa". When both are empty the joined
	 * text is a single space, trim leaves nothing, and the "optional" string is used instead.
	 */
	private TextWatcher cardNickWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			String cardNickPlaceholder = cardHolder.getText().toString() + " " + type.getText().toString();
			cardNick.setHint(cardNickPlaceholder.trim().length() > 0 ? cardNickPlaceholder : getString(R.string.optional));
		}
	};

    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.payment);

    	// The account is shared through DataService. The observer added here is removed in
    	// onDestroy, so the shared account stops calling update on this activity once it is gone.
    	user = DataService.sharedManager().userAccount;
    	
    	// Register to model updates.
    	user.addObserver(this);

    	mComingFrom = k_cardOpenedFromRegular;
    	requireCVV = false;
    	// With no extra the screen stays in regular mode and the CVV is not required.
    	if (getIntent().hasExtra("coming_from")){
    		mComingFrom = getIntent().getIntExtra("coming_from", k_cardOpenedFromRegular);
    		requireCVV = (mComingFrom == k_cardOpenedFromPromoDetailsOffers) || (mComingFrom == k_cardOpenedFromPromoBuyScreen);	
    	}
    	
    	// In regular mode the CVV row is hidden, and the expiration and type rows get new
    	// backgrounds and padding. The type row is also fixed at 46dp high.
    	if(!requireCVV){	//Layout the UI
    		LinearLayout expirationContainer = (LinearLayout)findViewById(R.id.payment__expiration_container);
    		LinearLayout typeContainer = (LinearLayout)findViewById(R.id.payment__type_container);
    		LinearLayout cvvContainer = (LinearLayout)findViewById(R.id.payment__security_code_container);
    		
    		// expirationParams is read and set back unchanged; only the type row's height is
    		// altered.
    		ViewGroup.LayoutParams expirationParams = expirationContainer.getLayoutParams();;
    		ViewGroup.LayoutParams typeParams = typeContainer.getLayoutParams();
    		

    		typeParams.height= Common.convertDipToPixels(this, 46);
    		expirationContainer.setBackgroundResource(R.drawable.payment_info_middle_bg2);
    		expirationContainer.setPadding(Common.convertDipToPixels(this, 20), 0, Common.convertDipToPixels(this, 15), 0);
    		expirationContainer.setLayoutParams(expirationParams);
    		typeContainer.setBackgroundResource(R.drawable.payment_info_bottom_bg);
    		typeContainer.setPadding(Common.convertDipToPixels(this, 20), 0, Common.convertDipToPixels(this, 15),  Common.convertDipToPixels(this, 7));
    		typeContainer.setLayoutParams(typeParams);    		
    		cvvContainer.setVisibility(View.GONE);
    	}
    	
    	shouldUpdateUI = false;
    	
    	TextView headerText =  (TextView) findViewById(R.id.header_text);
    	headerText.setText(getString(R.string.payment_info));

    	cardHolder = (EditText)findViewById(R.id.payment__card_holder_name_et);
    	address = (EditText)findViewById(R.id.payment__address_et);
    	city = (EditText)findViewById(R.id.payment__city_et);
    	zipCode = (EditText)findViewById(R.id.payment__zip_code_et);
    	country = (TextView)findViewById(R.id.payment__country_tv);
    	state = (TextView)findViewById(R.id.payment__state_et);
    	cardNumber = (EditText)findViewById(R.id.payment__card_number_et);
    	expDate = (TextView)findViewById(R.id.payment__exp_date_tv);
    	type = (TextView)findViewById(R.id.payment__type_tv);
    	securityCode = (EditText)findViewById(R.id.payment__security_code_et);
    	cardNick = (EditText)findViewById(R.id.payment__card_nick_et);

    	type.addTextChangedListener(cardNickWatcher);
    	cardHolder.addTextChangedListener(cardNickWatcher);

    	// No card is selected until the server list arrives; update then picks one.
    	selectedCardID = -1;

    	// Clear the session's temporary list of credit cards, so it will
    	// be populated from the server.
    	user.creditCards = new LinkedHashMap<String, UserCard>();
    	// Clearing both flags makes noCardIsSelected true until the cards are reloaded, so the
    	// first displayData shows a blank form.
    	user.areCreditCardsLoaded = false;
    	user.areCreditCardsDetailsLoaded = false;

    	// Get the credit cards associated with this user.
    	ClientAppsService.GetCreditCard();

    	// Runs before any reply arrives. It shows the loading dialog if the card request is still
    	// pending.
    	displayData();
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		// Catches model updates that arrived while the activity was not in front, since update
		// skips displayData then.
		if (shouldUpdateUI) {
			displayData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		user.deleteObserver(this);
	}

	/**
	 * The card is sent only when every required field is filled. Otherwise CheckInformationFilled
	 * has already shown a dialog.
	 */
	public void onSavePaymentInfo(View v) {
		Common.hideKeyboard(this);
		if (CheckInformationFilled()){
			addOrUpdateCard();
		}		
	}    
	
	/**
	 * Walks the fields in form order, joins the labels of the empty ones with ", " and remembers
	 * the first empty view for focusing. The state counts only while its row is visible, and the
	 * CVV only when requireCVV is set. For example, an empty city and zip give the city and zip
	 * labels joined by ", ".
	 */
	private boolean CheckInformationFilled(){
		StringBuilder sbFieldNames = new StringBuilder();
    	boolean isOk = true;
    	View firstNotFilledView = null;
    	if (cardHolder.getText().length() == 0){
    		sbFieldNames.append(getString(R.string.card_holder));
    		isOk = false;
    		firstNotFilledView = cardHolder;
    	}
    	if (address.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.place_address));	
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = address;
    	}
    	if (city.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.city));	
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = city;    		
    	}
    	if (zipCode.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.zip_code));	
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = zipCode;    		
    	}
    	if (state.getVisibility() == View.VISIBLE && state.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.state));	
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = state;    		
    	}
    	if (country.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.country));
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = country;    		
    	}
    	// An empty number passes when the hint holds a stored card's number (set in displayData),
    	// so an existing card can be saved without retyping it. It fails when the hint is empty or
    	// still the "required" text.
    	if (cardNumber.getText().length() == 0 && 
    			(cardNumber.getHint().length() == 0 || cardNumber.getHint().toString().equals(getString(R.string.required)))){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.card_number));
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = cardNumber;    		
    	}
    	if (expDate.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.exp_date));
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = expDate;    		
    	}
    	if (type.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.type));
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = type;    		
    	}
    	if (requireCVV && securityCode.getText().length() == 0){
    		if (sbFieldNames.length() != 0)
    			sbFieldNames.append(", ");
    		sbFieldNames.append(getString(R.string.security_code));
    		isOk = false;
    		if (firstNotFilledView == null)
    			firstNotFilledView = securityCode;    		
    	}    	
		if (!isOk){
			final String everythingScheme = getString(R.string.account_not_filled);
			final View viewToFocusOn = firstNotFilledView;
			// Any ':' in the collected labels is removed before they are formatted into the
			// account_not_filled text.
			createDialogMessageNoFilled(String.format(everythingScheme, sbFieldNames.toString().replaceAll(":", "")), viewToFocusOn);    		    		
		}
    	return isOk;
	}
	
	/**
	 * Also true while either loaded flag is false. During a reload the form therefore acts as a
	 * new card, and a save then adds rather than updates.
	 */
	private boolean noCardIsSelected() {
		return selectedCardID == -1 || (!user.areCreditCardsLoaded) || (!user.areCreditCardsDetailsLoaded);
	}
	
	/**
	 * Accepts either a 2-letter code or a full name and derives the other form. An invalid country
	 * clears all three values, which hides the state row and uses the blank code for the zip
	 * rules.
	 */
	private void setSelectedCountry(String countryFromServer) {
		String shortCountry = countryFromServer.length() == 2 ? countryFromServer : StringUtils.getShortCountry(countryFromServer);
		String fullCountry = countryFromServer.length() == 2 ? StringUtils.getFullCountry(countryFromServer) : countryFromServer;
		if (!StringUtils.isValidCountry(fullCountry)) {
			countryFromServer = "";
			shortCountry = "";
			fullCountry = "";
		}
		
		country.setText(fullCountry);

		TextView stateLabel = (TextView)findViewById(R.id.payment__state_tv);
		ImageView stateArrow = (ImageView)findViewById(R.id.payment__state_arrow);
		// The state is cleared on every country change, so the user must pick it again.
		setSelectedState(null);
		// The state row is shown only for the US, Canada and Australia, by name or code. The label
		// reads "state" for the US and Australia and "province" for Canada.
		if(countryFromServer.equals("United States") || countryFromServer.equals("US") || countryFromServer.equals("Canada") || countryFromServer.equals("CA") || countryFromServer.equals("Australia") || countryFromServer.equals("AU")){
			state.setVisibility(View.VISIBLE);
			stateLabel.setVisibility(View.VISIBLE);
			stateArrow.setVisibility(View.VISIBLE);
			stateLabel.setText((countryFromServer.equals("United States") || countryFromServer.equals("US") || countryFromServer.equals("Australia") || countryFromServer.equals("AU")) ? R.string.state : R.string.province);
		}else{
			state.setVisibility(View.GONE);
			stateLabel.setVisibility(View.GONE);
			stateArrow.setVisibility(View.GONE);

		}

		// A zip that is not valid for the new country is dropped. The filters are then replaced by
		// the character filter plus that country's maximum length.
		if (!Common.checkIsZipValid(zipCode.getText().toString(), shortCountry))
			zipCode.setText("");
		zipCode.setFilters(new InputFilter[]{ zipFilter, new InputFilter.LengthFilter(Common.getZipMaxLength(shortCountry)) });	
	}

	/**
	 * Values of three characters or fewer are treated as codes and expanded using the country now
	 * shown. Anything not valid for that country becomes empty, so the country must be set before
	 * this is called.
	 */
	private void setSelectedState(String stateFromServer) {
		String countryName = country.getText().toString();
		stateFromServer = (stateFromServer!=null && stateFromServer.length()<=3) ? StringUtils.getFullState(stateFromServer, countryName) : stateFromServer;
		stateFromServer = StringUtils.isValidState(stateFromServer, countryName) ? stateFromServer : "";
		state.setText(stateFromServer);
	}

	/**
	 * Maps 1 to Master Card, 3 to Visa, 4 to American Express and 5 to Discover. Any other code,
	 * including -1, gives an empty string, which leaves the type field counted as unfilled.
	 */
	private String getTypeString() {
		String stype = "";
		switch (selectedCardType) {
		case 1:
			stype = cardTypes[k_MasterCardIndex];
			break;
		case 3:
			stype = cardTypes[k_VisaIndex];
			break;
		case 4:
			stype = cardTypes[k_AmericanExpressIndex];
			break;
		case 5:
			stype = cardTypes[k_DiscoverIndex];
			break;
		}
		
		return stype;
	}
	
	private void displayData() {
		shouldUpdateUI = false;

		// The loading dialog stays up while either the card fetch or the save request is still
		// pending.
		if (user.connection(UserAccount.k_getCreditCard) != null
				|| user.connection(UserAccount.k_addOrUpdateCreditCard) != null) {
			showLoadingDialog(R.string.wait_msg_please_wait);
		}
		else {
			hideLoadingDialog();
		}

		// New-card form: the country comes from the user's profile and the number hint reads
		// "required".
		if (noCardIsSelected()) {
			String countryFromServer = user.country;

			selectedExpDate = "";
			selectedCardType = -1;
			cardHolder.setText("");
			address.setText("");
			city.setText("");
			zipCode.setText("");
			securityCode.setText("");
			cardNick.setText("");
			cardNumber.setHint(R.string.required);
			cardNick.setHint(R.string.optional);
			setSelectedCountry(countryFromServer);
			setSelectedState(null);
		}
		else {
			// The number text is left empty and the stored number goes into the hint. The number
			// sent on save is whatever the user types.
			String key = ""+selectedCardID;
			UserCard card = user.creditCards.get(key);

			selectedExpDate = card.ExpirationDate_;
			selectedCardType = card.CCType_;
			cardHolder.setText(card.CardHolderName_);
			address.setText(card.Address_);
			city.setText(card.City_);
			zipCode.setText(card.Zip_);
			cardNick.setText(card.NickName_);
			cardNumber.setHint(card.CreditCardNumber_);
			cardNick.setHint(card.CardHolderName_ + " "+getTypeString());
			
			
			// Country comes first because setSelectedState reads the country field.
			setSelectedCountry(card.Country_);
			setSelectedState(card.State_);
		}

		// The literal text "null" is treated as a missing date as well.
		if (selectedExpDate == null || selectedExpDate.length() == 0 || selectedExpDate.equals("null")) {
			expDate.setText("");
		} else {
			Calendar dt = Calendar.getInstance();
	    	    	
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

			// If parsing fails, dt keeps the current time, so the current month is shown. A parsed
			// value is shown as month-year, "MM-yyyy".
			try {
				dt.setTime(sdf.parse(selectedExpDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-yyyy");
			expDate.setText(sdf2.format(dt.getTime()));
		}
		
		// Setting the type text also fires cardNickWatcher, which replaces the nickname hint set
		// above.
		updateCVVCodeMaxLengthFilter();
		type.setText(getTypeString());
	}

	private void updateCVVCodeMaxLengthFilter() {
		// American Express (type 4) and unselected types allow a 4-digit code
		if(selectedCardType == -1 || selectedCardType == 4){
			securityCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		}else{
			// The 3-digit limit applies to codes 1, 3 and 5, and to any other code apart from -1
			// and 4.
			securityCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		}
	}
	
	public void onChooseCountry(View v) {
		
		Common.hideKeyboard(this);
		
		Intent i = new Intent(this, ChooseCountryActivity.class);
		// Request code 5 is matched in onActivityResult, which reads the "country" extra.
		startActivityForResult(i, 5);
    }
    
	/**
	 * Opens a state picker only for the US, Canada or Australia, by name or code; for other
	 * countries nothing happens. Request code 6 returns a "state" extra.
	 */
	public void onChooseState(View v) {
		Common.hideKeyboard(this);
		
		String countryName = country.getText().toString();
		int countryFlag = -1;
		if(countryName.equals("United States") || countryName.equals("US")){
			countryFlag = ChooseStateActivity.k_chooseStateUS;
			
		}else
			if(countryName.equals("Canada") || countryName.equals("CA")){
				countryFlag = ChooseStateActivity.k_chooseStateCA;
			}else
				if(countryName.equals("Australia") || countryName.equals("AU")){
					countryFlag = ChooseStateActivity.k_chooseStateAU;
				}
		
		if(countryFlag>=0){
			Intent i = new Intent(this, ChooseStateActivity.class);
			i.putExtra("country", countryFlag);
			startActivityForResult(i, 6);
		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Cancelled results leave the form unchanged.
    	if (resultCode == RESULT_OK) {
    		if (requestCode == 5) {
    			String countryFromServer = data.getStringExtra("country");   	
    			setSelectedCountry(countryFromServer);
    		} else if (requestCode == 6) {
    			setSelectedState(data.getStringExtra("state"));
    		}
    	}
	}
	
    public void onCreditCardType(View v) {
		Common.hideKeyboard(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(cardTypes, new DialogInterface.OnClickListener() {
    	    // Turns the picked position into a type code. It then resets the CVV length and the
    	    // type label, and the label change also refreshes the nickname hint.
    	    public void onClick(DialogInterface dialog, int item) {
    	        switch(item) {
				case k_MasterCardIndex:
					selectedCardType = 1;
					break;
				case k_VisaIndex:
					selectedCardType = 3;
					break;			
				case k_AmericanExpressIndex:
					selectedCardType = 4;
					break;
				case k_DiscoverIndex:
					selectedCardType = 5;
					break;
				}
				updateCVVCodeMaxLengthFilter();
				type.setText(getTypeString());
    	    }
    	} );
		AlertDialog alert = builder.create();
		alert.show();
    }	
    
    
    /**
     * The dialog can't be cancelled. Pressing OK focuses the first empty field through a one-time
     * listener: it removes itself first, so later focus changes don't force the keyboard open
     * again.
     */
    private void createDialogMessageNoFilled(String message, final View firstNotFilledView) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
          
        b.setMessage(message);
        b.setCancelable(false);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
            	 dialog.dismiss();
            	 firstNotFilledView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      			   
      			   //auto popup the keyboard
  			       public void onFocusChange(View v, boolean hasFocus) {
  			    	   v.setOnFocusChangeListener(null);
  			           if (hasFocus) {
  			               InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  			               if (m != null) {
  			            	   m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);  			                  
  			               }
  			           }
  			       }
  			   });
            	 firstNotFilledView.requestFocus();
             }
         });

        AlertDialog alert = b.create();
		alert.show();
		((TextView)alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }
    
	/**
	 * The slider starts at the current month, and that is also its earliest choice. Its latest is
	 * December (Calendar month 11) ten years ahead, so from year Y the range ends at December of
	 * Y+10.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;

    	Calendar c = Calendar.getInstance();
    	Calendar maxDate = Calendar.getInstance();
    	maxDate.set(Calendar.YEAR, c.get(Calendar.YEAR) + 10);
    	maxDate.set(Calendar.MONTH, 11);
    	
    	switch (id) {
    	case EXPIRATION_DATE_DIALOG:
    		MonthYearDateSlider dateSlider = new MonthYearDateSlider(this,
					new DateSlider.OnDateSetListener() {
						@Override
						public void onDateSet(DateSlider view, Calendar selectedDate) {
							// Calendar months start at zero, hence the +1. %02d pads the month, so
							// month index 2 shows as "03-" followed by the year.
							expDate.setText(String.format("%02d", selectedDate.get(Calendar.MONTH) + 1) + "-" + selectedDate.get(Calendar.YEAR));
							selectedExpDate = StringUtils.toDateTimeT(selectedDate);
						}
					}
					, c, c, maxDate);

    		dlg = dateSlider;
    		break;
    	}
    	return dlg;
    }	
    
	public void onChooseExpDate(View v) {
		Common.hideKeyboard(this);
		Common.showDialog(this, EXPIRATION_DATE_DIALOG);
	}
	

	/**
	 * Reads the country each time it runs, so the rule follows the current choice: the US allows
	 * digits only and other countries allow letters and digits. Editable sources are edited in
	 * place from the end backwards, so a deletion never shifts indices still to be visited. Other
	 * sources are rebuilt, so "12a3" under the US becomes "123" and "A1B 2C3" elsewhere becomes
	 * "A1B2C3".
	 */
	InputFilter zipFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String countryName = country.getText().toString();
			boolean isUSselected = countryName.equals("United States") || countryName.equals("US");
			if(source instanceof SpannableStringBuilder) {
				SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
				for (int i = end - 1; i >= start; i--) { 
					char currentChar = source.charAt(i);
					if (!isUSselected && !Character.isLetterOrDigit(currentChar)
							|| isUSselected && !Character.isDigit(currentChar) ) {
						sourceAsSpannableBuilder.delete(i, i+1);
					}     
				}
				return source;
			} else {
				StringBuilder filteredStringBuilder = new StringBuilder();
				for (int i = start; i < end; i++) { 
					char currentChar = source.charAt(i);
					if (isUSselected && Character.isDigit(currentChar)
							|| !isUSselected && Character.isLetterOrDigit(currentChar)  ) {
						filteredStringBuilder.append(currentChar);
					}     
				}
				return filteredStringBuilder.toString();
			}
		}
	};
	/**
	 * Acts only for mAuthenticationDialog. It dismisses the dialog if it is still showing and then
	 * sends the card again.
	 */
	public void DialogCompletedSuccessfuly(Dialog dialog, int viewEnumId)
	{		
		if (mAuthenticationDialog == dialog){
			if (mAuthenticationDialog.isShowing() ){
				mAuthenticationDialog.dismiss();
			}
			addOrUpdateCard();
		}				
	}
	/**
	 * An empty nickname falls back to the hint, so the default "holder type" text (or the
	 * "optional" string) is saved. The country and state are turned into short codes, and
	 * mComingFrom goes along with the add or update request.
	 */
	private void addOrUpdateCard(){
		UserCard card = new UserCard();

    	String cardNickStr = cardNick.getText().toString();
    	if (cardNickStr == null || cardNickStr.trim().length() == 0){
    		cardNickStr = cardNick.getHint().toString();
    	}

    	String countryFromServer = country.getText().toString();
    	String shortCountry = StringUtils.getShortCountry(countryFromServer);


    	card.Address_ = address.getText().toString();
    	card.CardHolderName_ = cardHolder.getText().toString();
    	card.City_ = city.getText().toString();
    	card.Zip_ = zipCode.getText().toString();
    	card.Country_ = shortCountry;
    	card.ExpirationDate_ = selectedExpDate;
    	card.CCType_ = selectedCardType;
    	card.NickName_ = cardNickStr;
    	card.CreditCardNumber_ = cardNumber.getText().toString();

    	String stateFromServer = state.getText().toString();
    	card.State_ = StringUtils.getShortState(stateFromServer, countryFromServer);

    	if (noCardIsSelected()) {
    		ClientAppsService.AddCreditCard(card, mComingFrom);
    	}
    	else {
    		String key = ""+ selectedCardID;

    		// The existing card's id is copied in so the server updates that card. If the id is no
    		// longer in the map, UserCardID_ is left as a new UserCard has it.
    		UserCard updatedCard = user.creditCards.get(key);
    		if (updatedCard != null) {
    			card.UserCardID_ = updatedCard.UserCardID_;
    		}
    		ClientAppsService.UpdateCreditCard(card, mComingFrom);
    	}
	}
	/**
	 * Runs on the "CreditCardAddedOrUpdated" notification. With no selection it takes the map's
	 * first card, which for a LinkedHashMap is the first inserted.
	 */
	private void cardAddedOrUpdated(){
		if ( (selectedCardID == -1) && (user.creditCards.size() > 0) ){
			UserCard card = (UserCard) user.creditCards.values().toArray()[0];
			selectedCardID = card.UserCardID_;    			
		}

		if (selectedCardID != -1) {
			String key = "" + selectedCardID;

			String cvv = securityCode.getText().toString();
			// The CVV is kept in tempCvvSecurityCodes under the card key only when it is required
			// and entered. Otherwise the key is removed, so no earlier code stays behind for that
			// card.
			if (requireCVV && (cvv != null && cvv.length() >0) ){
				DataService.sharedManager().userAccount.tempCvvSecurityCodes.put(key, cvv);
			}
			else {
				DataService.sharedManager().userAccount.tempCvvSecurityCodes.remove(key);
			}    		
		}
		// Promo callers get RESULT_OK and the screen closes. Regular mode instead flags a redraw.
		if (mComingFrom == k_cardOpenedFromPromoDetailsOffers  || mComingFrom == k_cardOpenedFromPromoBuyScreen){
			setResult(RESULT_OK);
			finish();
		}
		else{	
			shouldUpdateUI = true;
		}
	}
	/**
	 * Observer callback. The data is expected to be a HashMap whose "name" entry names the
	 * notification; any other data leaves the name null, and nothing but the final redraw check
	 * runs.
	 */
	@Override
	public void update(Observable observable, Object data) {
		String connectionName = null;

		if (data != null && data instanceof HashMap<?, ?>) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) data;
			connectionName = (String) map.get("name");
		}

		if (observable == user && connectionName != null && (connectionName.equals("connection7") || connectionName.equals("connection6"))) {

			// The loading dialog is hidden only once both requests are done. Only the
			// "connection6" notification then checks the selection against the refreshed list.
			if (user.connection(UserAccount.k_addOrUpdateCreditCard) == null
					&& user.connection(UserAccount.k_getCreditCard) == null) {
				hideLoadingDialog();
				if (connectionName.equals("connection6")) {
					LinkedHashMap<String, UserCard> cards = user.creditCards;
					if (cards != null && cards.size()>0) {
						// A selected card still in the list is kept and redrawn. One that is
						// missing is replaced by the first card, so a selected 12 with cards 7 and
						// 9 becomes 7.
						if (selectedCardID != -1) {
							String key = "" + selectedCardID;
							UserCard card = cards.get(key);
							if (card != null) {
								shouldUpdateUI = true;
							}
							else {
								selectedCardID = -1;
							}
						}

						if (selectedCardID == -1) {
							// Get the first credit card.
							UserCard card = (UserCard) cards.values().toArray()[0];
							selectedCardID = card.UserCardID_;
							shouldUpdateUI = true;
						}
					}
					else {
						// An empty list clears any selection, and the redraw shows the blank
						// new-card form.
						if (selectedCardID != -1) {
							selectedCardID = -1;
							shouldUpdateUI = true;
						}
					}
				}
			}
			else {
				showLoadingDialog(R.string.wait_msg_please_wait);
			}    		
		}
		else if ((observable == user) && (connectionName != null) && (connectionName.equals("CreditCardAddedOrUpdated"))){
			cardAddedOrUpdated();
		}

		// Redraws only while the activity is in front; otherwise the flag waits for onResume.
		if (shouldUpdateUI && isInFront) {
			displayData();
		}
	}

	public void onCVVHelp(View v) {
		Common.hideKeyboard(this);
		HelpManager.getInstance().showWebHelpPopup(this, 0, null);
	}
}
