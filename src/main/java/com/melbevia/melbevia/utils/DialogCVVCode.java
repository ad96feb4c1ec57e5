/*
 * Asks for the security code of one UserCard. OK stays disabled until the field has text. Send
 * stores the code in UserAccount.tempCvvSecurityCodes under the card's ID, reports success to the
 * host with 0 and closes. Tapping the title opens the CVV help popup and dismisses the dialog, and
 * the field accepts 4 or 3 characters depending on card type.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.model.generated.Common.UserCard;
import com.utils.Common;
import com.utils.IConst;

public class DialogCVVCode extends Dialog implements IConst,View.OnClickListener {

	private Button okButton;
	private Button cancelButton;
	private EditText content1Edit;
	private DailogStartActivityInterface mActivity;
	/**
	 * May be null. The title then shows an empty nickname, the field allows 4 characters and no
	 * code is stored.
	 */
	private UserCard userCard;

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (content1Edit.getText().toString().length() > 0) {
				okButton.setEnabled(true);
			}
			else {
				okButton.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
			// don't care about just before text changed.
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	public DialogCVVCode(DailogStartActivityInterface act, UserCard userCard) {
		// The host must be a Context as well as the callback, or this cast throws.
		super((Context) act, R.style.DialogNoTitle);
		mActivity = act;
		this.userCard = userCard;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		// set the view to ask for the CVV code
		setContentView(R.layout.dialog_cvvcode);
		View titleContainer = findViewById(R.id.cvv_title_container);
		okButton = (Button) findViewById(R.id.btn_send);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		content1Edit = (EditText) findViewById(R.id.content1_edit);

		okButton.setEnabled(false);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		titleContainer.setOnClickListener(this);
		content1Edit.addTextChangedListener(watcher);

		String title = String.format(getContext().getString(R.string.dialog_cvvcode_title), userCard != null ? userCard.NickName_ : "");
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title);
		// Called after setContentView, because the filter needs content1Edit.
		updateCVVCodeMaxLengthFilter();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			Close();
			break;
		case R.id.cvv_title_container:
			onCVVHelp(v);
			break;
		case R.id.btn_send:

			String cvv = content1Edit.getText().toString();

			String s = null;
			if (userCard != null){
				// The map key is the card ID as text; for example, ID 42 gives "42". The entry is
				// skipped when there is no card or when that text is empty.
				s = "" + userCard.UserCardID_;
			}
			if ((s != null) && (s.length() > 0)){

				// A later code for the same card replaces the earlier one.
				DataService.sharedManager().userAccount.tempCvvSecurityCodes.put(s, cvv);
			}
			Common.hideKeyboard(getActivity(), this);
			// Reported even when nothing was stored because userCard was null.
			mActivity.DialogCompletedSuccessfuly(this, 0);
			Close();

			break;
		default:
			break;
		}
	}

	protected void Close() {
		Common.hideKeyboard(getActivity(), this);
		dismiss();		
	}
		
		private Activity getActivity() {
			return mActivity instanceof Activity ? (Activity) mActivity : null;
		}

	private void updateCVVCodeMaxLengthFilter() {
		// Four characters for k_AmericanExpress cards or an unknown card, three otherwise;
		// setFilters replaces any filters the layout declared.
		if ((userCard == null) || (userCard.CCType_ == k_AmericanExpress)) {
			content1Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		} else {
			content1Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		}
	}

	public void onCVVHelp(View v){
		Common.hideKeyboard(this.getActivity(), this);
		HelpManager.getInstance().showWebHelpPopup(this.getActivity(), HelpManager.HELP_WEB_POPUP_TYPE_CVV, this);

		// The dialog closes right after asking HelpManager for the popup. Any code typed so far is
		// not stored, and no callback reaches the host.
		this.dismiss();
	}
}
