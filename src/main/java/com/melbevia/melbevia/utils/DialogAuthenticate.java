/*
 * Password dialog with five modes chosen by the constructor's type. Three modes check an existing
 * password (regular, Facebook, Twitter) with a single field and a forgotten-password link. Two set
 * a new password for a Facebook or Twitter registration, using a field and a confirmation. Send
 * resets a result flag on the shared UserAccount and starts the matching ClientAppsService
 * request. The dialog observes that UserAccount from onCreate until onStop or Close; update shows
 * a progress dialog while connection 8 or 9 is pending and, once it ends with the flag set,
 * reports success to the host and closes.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.utils.Common;
import com.utils.IConst;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class DialogAuthenticate extends Dialog implements IConst,View.OnClickListener,Observer {

	/**
	 * Modes 0 to 2 check a password and modes 3 to 4 register one. Every branch tests mType
	 * against these, so any other value gets default texts, a Send that does nothing and a Close
	 * that cancels nothing.
	 */
	public static final int k_checkPasswordPopup = 0;
	public static final int k_checkPasswordFBLoginPopup = 1;
	public static final int k_checkPasswordTWLoginPopup = 2;
	public static final int k_newPasswordFBLoginPopup = 3;
	public static final int k_newPasswordTWLoginPopup = 4;

	private int mType;
	private Button okButton;
	private Button cancelButton;
	private EditText content1Edit;
	private EditText content2Edit;
	/**
	 * The host. The constructor also casts it to Context, so it must be a Context as well as the
	 * callback.
	 */
	private DailogStartActivityInterface mActivity;
	private DialogForgottenPassword forgottenPass;
	private DialogChangePassword mChangePassDialog;
	/**
	 * Progress dialog shown while a request is pending; updateLoading creates it on demand and
	 * sets it back to null after dismissing it.
	 */
	private ProgressDialog loadingDialog;


	public DialogAuthenticate(DailogStartActivityInterface act, int type) {
		super((Context) act, R.style.DialogNoTitle);
		mType = type;
		mActivity = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataService.sharedManager().userAccount.addObserver(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);



		// set the view to ask for password
		setContentView(R.layout.authenticate_dialog);

		okButton = (Button) findViewById(R.id.btn_send);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		content1Edit = (EditText) findViewById(R.id.content1_edit);
		content2Edit = (EditText) findViewById(R.id.content2_edit);

		// Stays disabled until the watcher sees text in every field the mode shows.
		okButton.setEnabled(false);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		content1Edit.addTextChangedListener(watcher);
		content2Edit.addTextChangedListener(watcher);

		// register/authenticate for facebook/twitter parameters
		TextView titleView = (TextView) findViewById(R.id.title_text);
		TextView content1TitleView = (TextView) findViewById(R.id.content1_title);
		LinearLayout content2 = (LinearLayout) findViewById(R.id.content_2);
		TextView forgotPass = (TextView) findViewById(R.id.forgot_password);
		forgotPass.setOnClickListener(this);

		// authenticate for regular login or authenticate for facebook/twitter
		if ((mType == k_checkPasswordPopup) || (mType == k_checkPasswordFBLoginPopup) || (mType == k_checkPasswordTWLoginPopup) ){

			if (mType == k_checkPasswordPopup)
			{
				titleView.setText(R.string.authenticate_title_label);
			}
			else if ((mType == k_checkPasswordFBLoginPopup) || (mType == k_checkPasswordTWLoginPopup))
			{
				titleView.setText(R.string.SocialLoginConfirmPass);
			}
			forgotPass.setVisibility(View.VISIBLE);
			content2.setVisibility(View.GONE); // show only one field for password
			content1TitleView.setVisibility(View.GONE);
		}
		// register facebook/twitter
		else if ((mType == k_newPasswordFBLoginPopup) || (mType == k_newPasswordTWLoginPopup)){
			titleView.setText(R.string.SocialLoginChoosePass);
			// Register modes keep the second field for confirmation visible and hide the
			// forgotten-password link.
			forgotPass.setVisibility(View.GONE);
		
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here stops update from running for a dialog that is no longer shown. Close
		// also unregisters, and removing an observer that is already gone does nothing.
		DataService.sharedManager().userAccount.deleteObserver(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			Close();
			break;
		case R.id.btn_send:
			// check password or create password case (based on the mType)
			boolean isAuthenticateType = (mType == k_checkPasswordPopup)
					|| (mType == k_checkPasswordFBLoginPopup)
					|| (mType == k_checkPasswordTWLoginPopup);
			boolean isRegisterType = (mType == k_newPasswordFBLoginPopup)
					|| (mType == k_newPasswordTWLoginPopup);
			if (isAuthenticateType) {
				Common.hideKeyboard(getActivity(), this);
				final String testPass = content1Edit.getText().toString();
				// Cleared before the request, so update only counts the check as passed if the
				// flag is set true after this request.
				DataService.sharedManager().userAccount.isTestedPasswordCorrect = false;
				// Authenticate regular user
				if (mType == k_checkPasswordPopup) {		
					ClientAppsService.TestPassword(testPass,1);
				}
				// Authenticate user - twitter or facebook user
				else if (mType == k_checkPasswordFBLoginPopup) {
					ClientAppsService.AuthenticateFromFacebook(testPass, 0);
				}
				else if (mType == k_checkPasswordTWLoginPopup) {
				   ClientAppsService.AuthenticateFromTwitter(testPass);
				}


			} else if (isRegisterType) {
				final String newPass = content1Edit.getText().toString();
				final String newPassConfirm = content2Edit.getText().toString();

				// Mismatch is checked first, then complexity against USER_PASS_VALIDATOR. Nothing is sent
				// unless both pass.
				if (!newPass.equals(newPassConfirm)) {
					Common.showMessage(
						R.string.err_passwords_not_match);

				} else if (!newPass.matches(Settings.getInstance().USER_PASS_VALIDATOR)) {
					Common.showMessage(
						R.string.err_passwords_not_complex);

				} else {
					Common.hideKeyboard(getActivity(), this);
					// Reset for the same reason as isTestedPasswordCorrect: update waits for this
					// flag to become true after connection 9 ends.
					DataService.sharedManager().userAccount.isRegistrationSuccessful = false;
					if (mType == k_newPasswordFBLoginPopup) {
						ClientAppsService.RegisterViaFBAccount(newPass);
					}
					else if (mType == k_newPasswordTWLoginPopup) {
						ClientAppsService.RegisterViaTWAccount(newPass);
					}
				}
			}

			break;
		case R.id.forgot_password:
			forgottenPass = new DialogForgottenPassword(this.getActivity());
			forgottenPass.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shared exit for Cancel and for completion. It cancels the pending request that matches the
	 * mode, stops observing, hides the keyboard and dismisses the dialog.
	 */
	protected void Close() {
		if ((mType == k_checkPasswordPopup) || (mType == k_checkPasswordFBLoginPopup) || (mType == k_checkPasswordTWLoginPopup) ){
			DataService.sharedManager().userAccount.cancelConnectionObject(8);//test password = 8
		}	
		else if ((mType == k_newPasswordFBLoginPopup) || (mType == k_newPasswordTWLoginPopup)){
			DataService.sharedManager().userAccount.cancelConnectionObject(9);//register user = 9
		}	

				
		DataService.sharedManager().userAccount.deleteObserver(this);
		Common.hideKeyboard(getActivity(), this);
		dismiss();		
	}
		
		
		private TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				boolean isAuthenticateType = (mType == k_checkPasswordPopup)
						|| (mType == k_checkPasswordFBLoginPopup)
						|| (mType == k_checkPasswordTWLoginPopup);
				boolean isRegisterType = (mType == k_newPasswordFBLoginPopup)
						|| (mType == k_newPasswordTWLoginPopup);
				// Runs on every edit in either field. Because && binds tighter than ||, this means
				// (check mode and first field non-empty) or (register mode and both fields
				// non-empty). For example, in register mode with only the first field filled, OK
				// stays disabled.
				boolean enable = isAuthenticateType && content1Edit.getText().toString().length() > 0
								|| isRegisterType && content1Edit.getText().toString().length() > 0 
								&& content2Edit.getText().toString().length() > 0;
				if (enable) {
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
		
		protected ProgressDialog getDialog()
		{
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(false);
			return loadingDialog;
		}
		
		
		/**
		 * Returns null when the host is not an Activity; that null then reaches hideKeyboard and
		 * the progress and alert dialogs built here.
		 */
		private Activity getActivity() {
			return mActivity instanceof Activity ? (Activity) mActivity : null;
		}
		
		
		/**
		 * A non-null connection 8 (check modes) or 9 (register modes) means that request is still
		 * running. While it runs the spinner is shown, reusing a dialog already on screen. Once
		 * the connection is null, a showing spinner is dismissed and dropped, so the next request
		 * builds a fresh one.
		 */
		private void updateLoading(){
			
			UserAccount user = DataService.sharedManager().userAccount;
			boolean isAuthenticateType = (mType == k_checkPasswordPopup)
					|| (mType == k_checkPasswordFBLoginPopup)
					|| (mType == k_checkPasswordTWLoginPopup);
			boolean isRegisterType = (mType == k_newPasswordFBLoginPopup)
					|| (mType == k_newPasswordTWLoginPopup);
			
			if ( (isAuthenticateType && user.connection(8)!= null) || (isRegisterType && user.connection(9)!= null) )
			{
				if ((loadingDialog == null) || (!loadingDialog.isShowing())){
					loadingDialog = this.getDialog();
				}	
				
				loadingDialog.setMessage(getActivity().getString(R.string.wait_msg_please_wait));				
				loadingDialog.show();				
			}	
			else if ((loadingDialog != null) && (loadingDialog.isShowing()) ){
				loadingDialog.dismiss();
				loadingDialog = null;
			}	
		}	
		
		@Override
		public void update(Observable observable, Object data) {
			String name = null;
			if (data != null && data instanceof HashMap<?,?>) {
				name = (String) ((HashMap<?,?>) data).get("name");
			}
			UserAccount user = DataService.sharedManager().userAccount;
			// Runs for every notification, before the mode checks, so the spinner follows the
			// request even when the rest of update ignores the notification.
			updateLoading();		

			boolean isAuthenticateType = (mType == k_checkPasswordPopup)
					|| (mType == k_checkPasswordFBLoginPopup)
					|| (mType == k_checkPasswordTWLoginPopup);
			boolean isRegisterType = (mType == k_newPasswordFBLoginPopup)
					|| (mType == k_newPasswordTWLoginPopup);
			
			if ((observable == user) && (name.equals("connection8")) && isAuthenticateType) {
				
				// Success needs both conditions: the test connection has finished (is null) and
				// the flag cleared on Send has been set true.
				if ((user.connection(8)==null) && (DataService.sharedManager().userAccount.isTestedPasswordCorrect)){
					String password = Settings.getInstance().GetUserPassword();
					// The stored password must also match USER_PASS_VALIDATOR. Otherwise the user is
					// offered a password change instead of success.
					if (password.matches(Settings.getInstance().USER_PASS_VALIDATOR) == true){
						mActivity.DialogCompletedSuccessfuly(this, 0);
						// A regular password check only reports to the host; Facebook and Twitter
						// checks also enter the application here.
						if ((mType != k_checkPasswordPopup)) {
							//enterApplication for facebook/twitter login
							DataService.sharedManager().userAccount.enterApplication();
						}	
					}
					else{
						// The stored password fails the validator, so login is cancelled and the
						// user is asked to change it. Yes opens DialogChangePassword with the same
						// host and mode. No enters the application only for the Facebook and
						// Twitter modes.
						DataService.sharedManager().userAccount.CancelLoginAndLandingPageAction();
						AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
						builder.setCancelable(false)
							   .setTitle(getActivity().getString(R.string.change_password_clear))
							   .setMessage(getActivity().getString(R.string.authenticate_protect_message))
							   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {
									   dialog.dismiss();
									   mChangePassDialog = new DialogChangePassword(mActivity,mType);
									   mChangePassDialog.show();									   
								   }
							   }).setNegativeButton("No", new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {
									   dialog.dismiss();									   
									   if ((mType == k_checkPasswordFBLoginPopup)||(mType == k_checkPasswordTWLoginPopup)) {
										   //enterApplication for facebook/twitter login
										   DataService.sharedManager().userAccount.enterApplication();	
									   }	
								   }
							   });
						AlertDialog alert = builder.create();
						alert.show();
					}	
					// Runs for both outcomes, so this dialog closes after the success callback
					// fires or while the change-password alert stays on screen.
					Close();
				}						
			} 
			else if ((observable == user) && (name.equals("connection9")) && isRegisterType ) {
				// Registration completes only when connection 9 has ended and
				// isRegistrationSuccessful, reset on Send, has become true; otherwise the dialog
				// stays open.
				if (user.connection(9) == null && DataService.sharedManager().userAccount.isRegistrationSuccessful)
				{
					mActivity.DialogCompletedSuccessfuly(this, 0);
					Close();
				}	
			}					
		}
}
