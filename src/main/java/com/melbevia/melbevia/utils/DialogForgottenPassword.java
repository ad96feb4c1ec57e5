/*
 * A single-field dialog that sends a password-reset request for an email address and closes itself
 * when the request finishes. Pressing send checks the address with StringUtils.isValidEmail and
 * then calls ClientAppsService.ResetPassword. The dialog observes the shared user account from
 * onCreate until onStop or Close. In update() it reacts only to "connection4" notifications: it
 * shows a progress dialog while connection 4 exists and closes once it clears. Unlike the
 * change-password dialog, it reports nothing back to the activity.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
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
 * The Class DialogForgottenPassword.
 */
public class DialogForgottenPassword extends Dialog implements View.OnClickListener, Observer
{

  /**
   * The activity supplies the progress dialog's context, string lookups and the window used to
   * hide the keyboard.
   */
  private Activity mActivity;
  
    /** The e mail. */
    private EditText eMail;
    
    /** The loading dialog. */
    private ProgressDialog loadingDialog;
    
    /** The Constant TAG. */
    protected static final String TAG = "DialogForgottenPassword";

    /**
     * Instantiates a new dialog forgotten password.
     * 
     * @param act
     *            the activity
     */
    public DialogForgottenPassword(Activity act)
    {
        super(act, R.style.DialogNoTitle);
        mActivity = act;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.forgotten_password);
        // Registration lets update() follow connection 4; onStop and Close both remove it.
        DataService.sharedManager().userAccount.addObserver(this);
        // The login filter is applied to the email field as well, so it limits which characters
        // the address can contain.
        InputFilter[] passFilters = { new MelbeviaLoginFilter() };
        eMail = (EditText)findViewById(R.id.dialog_edit_text);
        eMail.setFilters(passFilters);
        Button cancel = (Button)findViewById(R.id.btn_cancel);
        Button send = (Button)findViewById(R.id.btn_send);
        cancel.setOnClickListener(this);
        send.setOnClickListener(this);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Dialog#onStop()
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        DataService.sharedManager().userAccount.deleteObserver(this);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        String email;
        switch (v.getId())
        {

        case R.id.btn_close:
        case R.id.btn_cancel:
            Close();
            break;
        case R.id.btn_send:
            email = eMail.getText().toString();
            // On an invalid address only an error message is shown; nothing is sent and the dialog
            // stays open.
            boolean validEmail = StringUtils.isValidEmail(email);
            if (validEmail)
            {
                // The dialog is not closed here; closing waits until update() sees connection 4
                // clear.
                ClientAppsService.ResetPassword(email);
                Common.hideKeyboard(mActivity, this);
            }
            else
                Common.showMessage(R.string.err_invalid_email);
            break;
        default:
            break;
        }
    }

    /**
     * Close.
     */
    protected void Close()
    {
        // Cancels connection 4 so a reset request still in progress is stopped when the user backs
        // out.
        DataService.sharedManager().userAccount.cancelConnectionObject(4);
        DataService.sharedManager().userAccount.deleteObserver(this);
        Common.hideKeyboard(mActivity, this);
        this.dismiss();
    }
    protected ProgressDialog getDialog()
    {
        // A new, non-cancelable, indeterminate ProgressDialog is created on each call and kept in
        // loadingDialog.
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }
    /*
     * (non-Javadoc)
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data)
    {
        String name = null;
        if (data != null && (data instanceof HashMap<?, ?>))
        {
            name = (String)((HashMap<?, ?>)data).get("name");
        }
        UserAccount user = DataService.sharedManager().userAccount;
        // Only "connection4" notifications from the shared account are acted on.
        if (observable == user && name.equals("connection4"))
        {
            if (user.connection(4) != null)
            {
                // A progress dialog that is already showing is reused so repeated notifications do
                // not stack dialogs.
                if (loadingDialog == null || !loadingDialog.isShowing())
                    loadingDialog = getDialog();
                loadingDialog.setMessage(mActivity.getString(R.string.wait_msg_please_wait));
                loadingDialog.show();
            }
            else if (loadingDialog != null && loadingDialog.isShowing())
            {
                // On completion the result is not checked; the dialog closes whether or not the
                // reset succeeded.
                loadingDialog.dismiss();
                loadingDialog = null;
                Close();
            }
        }
    }
}
