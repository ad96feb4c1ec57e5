/*
 * A modal dialog that takes the current password, a new password and its confirmation, checks them
 * on the device, then sends a change request through ClientAppsService. While it is open it
 * observes the shared user account. update() reacts only to "connection10" notifications: it shows
 * a progress dialog while the account's connection 10 exists. When that connection clears, it
 * reports success to the starting activity if the account flag says so, then closes. A single
 * TextWatcher on all three fields enables the change button only when none of them is empty.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * The Class DialogChangePassword.
 */
public class DialogChangePassword extends Dialog implements View.OnClickListener, Observer
{
    
    /** The m change password. */
    private Button mChangePassword;
    
    /** The m type. */
    private int mType;
    
    /** The current pass. */
    private EditText currentPass;
    
    /** The new pass. */
    private EditText newPass;
    
    /** The confirm pass. */
    private EditText confirmPass;
    
    /** The loading dialog. */
    private ProgressDialog loadingDialog;
    
    /** The activity that started the dialog. */
    private DailogStartActivityInterface mActivity;

    /** TextWatcher --- setting changePassword buttons clickable. */
    private TextWatcher watcher = new TextWatcher()
    {
        // The same watcher is attached to all three fields, so it re-reads every field instead of
        // using s; typing in one field can enable or disable the button based on the others.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Only emptiness is checked here, so a single space counts as input; the complexity
            // and match checks wait until the button is pressed.
            if (currentPass.getText().toString().length() > 0 && newPass.getText().toString().length() > 0
                    && confirmPass.getText().toString().length() > 0)
                mChangePassword.setEnabled(true);
            else
                mChangePassword.setEnabled(false);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        { }
        
        @Override
        public void afterTextChanged(Editable s)
        { }
    };

    /** The Constant TAG. */
    protected static final String TAG = "ChangePasswordDialog";
    
    /** The Constant k_changePasswordPopup. */
    public static final int k_changePasswordPopup = 0;
    
    /** The Constant k_changePasswordTWLoginPopup. */
    public static final int k_changePasswordTWLoginPopup = 1;
    
    /** The Constant k_changePasswordFBLoginPopup. */
    public static final int k_changePasswordFBLoginPopup = 2;
    
    /**
     * Instantiates a new dialog change password.
     * 
     * @param act
     *            the activity that starts the dialog
     * @param type
     *            the type
     */
    public DialogChangePassword(DailogStartActivityInterface act, int type)
    {
        // The cast means act must also be an Activity, or construction throws ClassCastException.
        super((Activity)act, R.style.DialogNoTitle);
        // Types k_changePasswordTWLoginPopup and k_changePasswordFBLoginPopup make the dialog call
        // enterApplication when it closes, whether by cancel or after a request.
        mType = type;
        mActivity = act;
    }
    
    /* (non-Javadoc)
     * 
     * @see android.app.Dialog#onCreate(android.os.Bundle) */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_change_password);

        // Registered here and removed in both onStop and Close; removing an observer that
        // java.util.Observable no longer holds does nothing, so the double removal is harmless.
        DataService.sharedManager().userAccount.addObserver(this);
        
        // One filter array is shared by all three fields, so they all accept the same characters.
        InputFilter[] passFilters = { new MelbeviaLoginFilter() };
        
        currentPass = (EditText)findViewById(R.id.dialog_current_et);
        currentPass.setFilters(passFilters);

        newPass = (EditText)findViewById(R.id.dialog_change_et);
        newPass.setFilters(passFilters);

        confirmPass = (EditText)findViewById(R.id.dialog_confirm_et);
        confirmPass.setFilters(passFilters);

        mChangePassword = (Button)findViewById(R.id.btn_change);
        // The watchers are attached only after all three fields and mChangePassword are assigned,
        // because onTextChanged dereferences every one of them.
        currentPass.addTextChangedListener(watcher);
        newPass.addTextChangedListener(watcher);
        confirmPass.addTextChangedListener(watcher);
        Button cancel = (Button)findViewById(R.id.btn_cancel);
        final Button close = (Button)findViewById(R.id.btn_close);
        cancel.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        close.setOnClickListener(this);
    }
    
    /* (non-Javadoc)
     * 
     * @see android.app.Dialog#onStop() */
    @Override
    protected void onStop()
    {
        super.onStop();
        // Unregistering on stop keeps account notifications from reaching a dialog that is no
        // longer visible.
        DataService.sharedManager().userAccount.deleteObserver(this);
    }
    
    /* (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(View v)
    { 
        switch (v.getId())
        {

        // Close and cancel share one path.
        case R.id.btn_close:
        case R.id.btn_cancel:

            Close();
            // For the two social-login types, skipping the change still lets the user into the
            // application.
            if (mType == k_changePasswordFBLoginPopup || mType == k_changePasswordTWLoginPopup)
                DataService.sharedManager().userAccount.enterApplication();

            break;
        case R.id.btn_change:
            // The checks below run in a fixed order: complexity, then confirmation match, then
            // difference from the current password. The first failure shows its message and stops,
            // and the dialog stays open.
            String current_password = currentPass.getText().toString();
            String new_password = newPass.getText().toString();
            String confirm_password = confirmPass.getText().toString();

            // at least 8 characters, one letter and one digit or symbol
            if (!new_password.matches("^.*(?=.{8,})(?=.*[a-zA-Z])(?=.*[\\d\\W]).*$"))
            {
                // For example, "abcdefgh" fails for lack of a digit or symbol and "abc1" fails on
                // length, while "abcdefg1" and "password!" pass; a space also counts as a symbol
                // here.
                Common.showMessage(R.string.err_passwords_not_complex);
                break;
            }
            else if (!new_password.equals(confirm_password))
            {
                // Reached only after the new password passed the complexity check.
                Common.showMessage(R.string.err_passwords_not_match);
                break;
            }

            else if (current_password.equals(new_password))
            {
                // String.equals is case-sensitive, so changing only the letter case counts as a
                // different password.
                Common.showMessage(R.string.err_equal_passwords);
                break;
            }
            Common.hideKeyboard(getActivity(), this);
            // update() reads this flag once connection 10 clears; resetting it before the request
            // keeps a true value left from an earlier attempt from being reported as this one's
            // success.
            DataService.sharedManager().userAccount.isPasswordChangedSuccessfuly = false;
            // The arguments go in the order new password, then current password.
            ClientAppsService.ChangePassword(new_password, current_password);
            break;
        default:
            break;
        }
    }
    
    /**
     * Returns null when the starter is not an Activity; the constructor's cast already requires it
     * to be one.
     */
    private Activity getActivity()
    {
        if (mActivity instanceof Activity)
            return (Activity)mActivity;
        return null;
    }

    /**
     * Gets the dialog.
     * 
     * @return the dialog
     */
    protected ProgressDialog getDialog()
    {
        // Each call builds a fresh ProgressDialog and also stores it in loadingDialog. It is
        // indeterminate and not cancelable, so the user cannot dismiss it while the request runs.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    /**
     * Close.
     */
    protected void Close()
    {
        // Cancels the account's connection 10 before unregistering, so an abandoned request is
        // stopped as well as ignored.
        DataService.sharedManager().userAccount.cancelConnectionObject(10);
        DataService.sharedManager().userAccount.deleteObserver(this);
        Common.hideKeyboard(getActivity(), this);
        dismiss();
    }
    
    /* (non-Javadoc)
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object) */
    @Override
    public void update(Observable observable, Object data)
    {
        String name = null;
        if (data != null && (data instanceof HashMap<?, ?>))
        {
            // The map's "name" entry says which account connection changed.
            name = (String)((HashMap<?, ?>)data).get("name");
        }
        UserAccount user = DataService.sharedManager().userAccount;
        // Only "connection10" notifications from the shared account are handled; others are
        // ignored.
        if (observable == user && name.equals("connection10"))
        {
            // A non-null connection 10 means the request is still in progress.
            if (user.connection(10) != null)
            {
                // A dialog that is already showing is reused, so repeated in-progress
                // notifications do not stack several progress dialogs.
                if (loadingDialog == null || !loadingDialog.isShowing())
                    loadingDialog = getDialog();
                loadingDialog.setMessage(((Activity)mActivity).getString(R.string.wait_msg_please_wait));
                loadingDialog.show();
            }
            else if (loadingDialog != null && loadingDialog.isShowing())
            {
                // The completion branch runs only if a progress dialog is showing, that is, after
                // this dialog saw the request start. The callback always passes
                // k_changePasswordPopup, whatever mType is.
                if (DataService.sharedManager().userAccount.isPasswordChangedSuccessfuly)
                    mActivity.DialogCompletedSuccessfuly(this, k_changePasswordPopup);
                loadingDialog.dismiss();
                // Nulling the field makes the next request build a new progress dialog.
                loadingDialog = null;
                Close();
                // The social-login types enter the application after completion whether or not the
                // change succeeded.
                if (mType == k_changePasswordFBLoginPopup || mType == k_changePasswordTWLoginPopup)
                {
                    DataService.sharedManager().userAccount.enterApplication();
                }
            }
        }
    }
}
