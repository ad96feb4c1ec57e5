/*
 * Runs the sign-in screen, where one layout holds a sign-in tab and a register tab, plus Facebook
 * and Twitter login buttons. The two tabs share one action button and one link button, and
 * mIsLoginTabActive decides what each of them does and which fields the shared text watcher
 * checks. onCreate registers the activity as an observer of the user account and the Facebook
 * manager, and onDestroy removes it; update turns their connection notifications into the loading
 * dialog and the next login step. A social login runs in this order: the provider callback, then
 * IsUserRegistered for the provider's email, then the connection13 notification in update, which
 * either authenticates directly or opens a DialogAuthenticate popup.
 */
package com.melbevia.melbevia.activity.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.TermsActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.datamodel.UserAccountSettings;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogAuthenticate;
import com.melbevia.melbevia.utils.DialogForgottenPassword;
import com.melbevia.melbevia.utils.MelbeviaLoginFilter;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.TwitterHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Observable;
import java.util.Set;

public class LoginActivity extends BaseFragmentActivity implements FacebookManager.FacebookInitInterface, TwitterHandler.TwitterUserActivityInterface, DailogStartActivityInterface
{
    /**
     * Marker values for socialLoginType; only the two provider values lead to an authentication
     * popup in update.
     */
    private static int k_invalidLoginType = -1;
    private static int k_facebookLoginType = 0;
    private static int k_twitterLoginType = 1;

    // ui controls
    private Button btnSignInTab;
    private Button btnRegisterTab;
    private Button btnSignIn;
    private Button btnForgotPassword;
    private CheckBox chkKeepMeLoggedIn;
    private ImageView mSignInTriangle, mRegisterTriangle;
    /**
     * Permissions Facebook reports as declined, set through FacebookInitialized and cleared on
     * each Facebook button press so that a set from an earlier attempt cannot pick the error
     * message in fbUserDataChanged.
     */
    private Set<String> fbDeclinedPermissions;
    private DialogAuthenticate mAuthenticationDialog;

    private RelativeLayout mLoginSection, mRegisterSection;
    private EditText mUserEmail, mUserPassword;
    private EditText mRegisterEmail, mRegisterPassword, mRegisterPasswordConfirm;
    private TextView mRegisterAgreeTerms;

    private ViewPager helpPager;
    private HelpPagerAdapter mHelpPagerAdapter;

    private InputFilter[] loginFilters;
    /**
     * Page indicator views, indexed directly by help pager position, so a position of 6 or more
     * would fall outside this array.
     */
    private Integer[] mScrollIds = { R.id.scroll_indicator_1, R.id.scroll_indicator_2, R.id.scroll_indicator_3,
            R.id.scroll_indicator_4, R.id.scroll_indicator_5, R.id.scroll_indicator_6, };
    /**
     * Position of the indicator currently highlighted, so onPageSelected can reset it before it
     * highlights the new one.
     */
    private int mCurrentHelp = 0;

    /**
     * Starts true in onCreate and is switched only by the two tab handlers.
     */
    private boolean mIsLoginTabActive;
    /**
     * Records which provider started the current social login; update reads it when the
     * registration check ends to choose the popup types and the email to compare.
     */
    private int socialLoginType = k_invalidLoginType;
    public boolean wasYoutubeErrorDialogShown = false;
    public boolean wasYoutubeErrorFixed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // The activity must be removed from both observables in onDestroy, or they keep a
        // reference to it after it closes.
        DataService.sharedManager().userAccount.addObserver(this);
        FacebookManager.sharedManager().addObserver(this);

        // Must run before any field below is used, because every view field starts null until it
        // is bound.
        bindControls();
        mIsLoginTabActive = true;

        // One filter array is shared by all five text fields.
        loginFilters = new InputFilter[1];
        loginFilters[0] = new MelbeviaLoginFilter();

        // The stored email is set before the filter and watcher are attached, so it is neither
        // filtered nor checked here.
        mUserEmail.setText(Settings.getInstance().GetUserEmail());
        mUserEmail.setFilters(loginFilters);
        mUserEmail.addTextChangedListener(mTextWatcher);

        mUserPassword.addTextChangedListener(mTextWatcher);
        mUserPassword.setFilters(loginFilters);

        mRegisterEmail.addTextChangedListener(mTextWatcher);
        mRegisterEmail.setFilters(loginFilters);

        mRegisterPassword.addTextChangedListener(mTextWatcher);
        mRegisterPassword.setFilters(loginFilters);

        mRegisterPasswordConfirm.addTextChangedListener(mTextWatcher);
        mRegisterPasswordConfirm.setFilters(loginFilters);

        // Pre populate the registration email
        String defaultEmail = Common.getDeviceEmail(this);
        // The watcher is already attached, so this setText runs afterTextChanged, and with the
        // sign-in tab active it sets the sign-in button's first enabled state from the sign-in
        // fields.
        mRegisterEmail.setText(defaultEmail);

        chkKeepMeLoggedIn.setChecked(Settings.getInstance().GetUserSignAutomatically());
        chkKeepMeLoggedIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            // The choice is saved as soon as the box changes, not only when the user signs in.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Settings.getInstance().SetUserSignAutomatically(isChecked);
                Settings.getInstance().SaveSettings();
            }
        });

        Common.setButtonPressedEffect((Button)findViewById(R.id.btn_facebook));
        Common.setButtonPressedEffect((Button)findViewById(R.id.btn_twitter));

        // Dims the indicator strip to 70 percent opacity.
        Common.setAlpha((LinearLayout)findViewById(R.id.scroll_indicators), (float)0.7);

        mHelpPagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
        helpPager.setAdapter(mHelpPagerAdapter);
        helpPager.setOnPageChangeListener(helpPageChangeListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // update ignores notifications while the activity is not in front, so the dialog is
        // re-derived here from the connections that are still running.
        updateLoading();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TWITTER_OAUTH) //Twitter
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The verifier is read from the result extras and passed on to finish the Twitter
                // OAuth exchange.
                String oauth_verifier = (String)data.getExtras().get("oauth_verifier");
                TwitterHandler.receivedRequestToken(oauth_verifier);
            }
        }
        else if (requestCode == 18) //Youtube
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // A successful result for request code 18 only sets this public flag; nothing in
                // this class reads it.
                wasYoutubeErrorFixed = true;
            }
        }

        // Every result is also passed to the Facebook handler, whatever its request code.
        FacebookManager.FacebookHandleActivityResult(this, requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        DataService.sharedManager().userAccount.deleteObserver(this);
        FacebookManager.sharedManager().deleteObserver(this);
    }

    protected void setImage(int imageId, int imageRes)
    {
        // Null-safe, so a missing indicator view is skipped rather than failing.
        ImageView iv = (ImageView) findViewById(imageId);
        if (iv != null)
            iv.setImageResource(imageRes);
    }

    protected void bindControls()
    {
        helpPager = (ViewPager) findViewById(R.id.help_pager);

        mUserEmail = (EditText)findViewById(R.id.editEmail);
        mUserPassword = (EditText)findViewById(R.id.editPassword);
        mRegisterEmail = (EditText)findViewById(R.id.editRegisterEmail);
        mRegisterPassword = (EditText)findViewById(R.id.editRegisterPassword);
        mRegisterPasswordConfirm = (EditText)findViewById(R.id.editRegisterConfirmPassword);

        btnSignInTab = (Button)findViewById(R.id.btn_sign_in_tab);
        btnRegisterTab = (Button)findViewById(R.id.btn_register_tab);
        btnSignIn = (Button)findViewById(R.id.btn_sign_in);
        btnForgotPassword = (Button)findViewById(R.id.btn_forgot_password);
        chkKeepMeLoggedIn = (CheckBox)findViewById(R.id.chk_keep_me_logged_in);

        mSignInTriangle = (ImageView)findViewById(R.id.sign_in_triangle);
        mRegisterTriangle = (ImageView)findViewById(R.id.register_triangle);

        mLoginSection = (RelativeLayout)findViewById(R.id.sign_in_section);
        mRegisterSection = (RelativeLayout)findViewById(R.id.register_section);

        mRegisterAgreeTerms = (TextView)findViewById(R.id.terms_agree);
    }

    /**
     * Shows the sign-in section and relabels the shared buttons: the link button becomes an
     * underlined forgot-password link and the action button reads sign in.
     */
    public void onSignInTabClick(View v)
    {
        Common.hideKeyboard(this);

        mIsLoginTabActive = true;

        btnSignInTab.setBackgroundResource(R.drawable.tab_selected);
        btnRegisterTab.setBackgroundResource(R.drawable.tab_unselected);
        mSignInTriangle.setVisibility(View.VISIBLE);
        mRegisterTriangle.setVisibility(View.GONE);

        mLoginSection.setVisibility(View.VISIBLE);
        mRegisterSection.setVisibility(View.GONE);

        mRegisterAgreeTerms.setVisibility(View.GONE);

        String mystring = getString(R.string.forgot_password_question);
        SpannableString content = new SpannableString(mystring);
        content.setSpan(new UnderlineSpan(), 0, mystring.length(), 0);
        btnForgotPassword.setText(content);
        btnSignIn.setText(getString(R.string.sign_in_cap));

        // Same rule as the watcher's sign-in branch: both fields non-empty and a valid email, so
        // switching tabs refreshes the button at once instead of waiting for typing.
        if(mUserEmail.getText().toString().length() > 0 && mUserPassword.getText().toString().length() > 0 &&
           StringUtils.isValidEmail(mUserEmail.getText().toString()))
        {
            btnSignIn.setEnabled(true);
        }
        else
            btnSignIn.setEnabled(false);
    }

    /**
     * Mirrors onSignInTabClick for the register section; the link button now opens the terms
     * instead of the forgotten-password dialog.
     */
    public void onRegisterTabClick(View v)
    {
        Common.hideKeyboard(this);

        mIsLoginTabActive = false;

        btnSignInTab.setBackgroundResource(R.drawable.tab_unselected);
        btnRegisterTab.setBackgroundResource(R.drawable.tab_selected);
        mSignInTriangle.setVisibility(View.GONE);
        mRegisterTriangle.setVisibility(View.VISIBLE);
        
        mLoginSection.setVisibility(View.GONE);
        mRegisterSection.setVisibility(View.VISIBLE);
        
        mRegisterAgreeTerms.setVisibility(View.VISIBLE);

        String mystring = getString(R.string.terms_of_service);
        SpannableString content = new SpannableString(mystring);
        content.setSpan(new UnderlineSpan(), 0, mystring.length(), 0);
        btnForgotPassword.setText(content);
        btnSignIn.setText(R.string.register_cap);

        // Enabled only when all three register fields are filled and the email is valid; matching
        // passwords and complexity are checked later in onSignInClick.
        if( mRegisterEmail.getText().toString().length() > 0 &&
            mRegisterPassword.getText().toString().length() > 0  &&
            mRegisterPasswordConfirm.getText().toString().length() > 0 &&
            StringUtils.isValidEmail(mRegisterEmail.getText().toString()))
        {
            btnSignIn.setEnabled(true);
        }
        else
            btnSignIn.setEnabled(false);
    }

    /**
     * Performs whichever action the active tab shows, since the same button serves both tabs.
     */
    public void onSignInClick(View v)
    {
        Common.hideKeyboard(this);

        if (mIsLoginTabActive) {
            String userName = mUserEmail.getText().toString();
            String password = mUserPassword.getText().toString();

            if (StringUtils.isValidEmail(userName)) {
                // The password is kept together with the email for this run's requests; SaveSettings
                // writes it to disk only when automatic sign-in is checked.
                Settings.getInstance().SetUserEmail(userName);
                // Authenticate takes no arguments, so the credentials have to be placed in
                // Settings before it is called.
                Settings.getInstance().SetUserPassword(password);

                Settings.getInstance().SetUserSignAutomatically(chkKeepMeLoggedIn.isChecked());
                Settings.getInstance().SaveSettings();

                ClientAppsService.Authenticate();
            } else
                Common.showMessage(R.string.err_invalid_email);

        } else {
            String userName = mRegisterEmail.getText().toString();
            String password = mRegisterPassword.getText().toString();
            // Register checks run in order: email format, then that both passwords match, then
            // complexity, and only the first failure is shown.
            String passwordConfirm = mRegisterPasswordConfirm.getText().toString();

            if (!StringUtils.isValidEmail(userName)) {
                Common.showMessage(R.string.err_invalid_email);
            } else if (!password.equals(passwordConfirm)) {
                Common.showMessage(R.string.err_passwords_not_match);
            } else {
                // At least 8 characters, one letter and one digit or symbol
                if (!password.matches("^.*(?=.{8,})(?=.*[a-zA-Z])(?=.*[\\d\\W]).*$")) {
                    Common.showMessage(R.string.err_passwords_not_complex);
                } else {
                    ClientAppsService.Register(userName, password);
                }
            }
        }
    }
    
    /**
     * The shared link button opens the forgotten-password dialog on the sign-in tab and the terms
     * screen on the register tab.
     */
    public void onForgotPassword(View v)
    {
        Common.hideKeyboard(this);

        if(mIsLoginTabActive)
        {
            DialogForgottenPassword forgottenPass = new DialogForgottenPassword(this);
            forgottenPass.show();
        }
        else
        {
            Intent i = new Intent(this, TermsActivity.class);
            i.putExtra(TermsActivity.TAG_CONTENT, TermsActivity.ID_TERMS);
            startActivity(i);
        }
    }

    public void onFBLoginPressed(View v)
    {
        // Set before login starts so that update can later pick the Facebook popups and compare
        // against fbEmail.
        socialLoginType = k_facebookLoginType;
        fbDeclinedPermissions = null;

        //Facebook
        FacebookManager.sharedManager().LoginToFacebook(this, Arrays.asList("email", "public_profile"), true, false);
    }

    /**
     * Callback from FacebookManager; the declined set decides which error fbUserDataChanged shows
     * when no email is available.
     */
    public void FacebookInitialized(Set<String> declinedPermissions)
    {
        fbDeclinedPermissions = declinedPermissions;
    }

    private void fbUserDataChanged()
    {
        UserAccount user = DataService.sharedManager().userAccount;
        // Acts only once Facebook connection 0 has finished and user data has arrived, so it does
        // nothing while the request is still running.
        if(FacebookManager.sharedManager().connection(0) == null && FacebookManager.sharedManager().isFacebookUserDataReceived)
        {
            if (user.fbEmail != null && user.fbEmail.length() > 0)   // The user has a confirmed FB email
            {
                // The answer is cleared to null first, because update acts only when
                // isEmailAlreadyRegistered is non-null, so an earlier answer cannot be taken for
                // this one.
                user.isEmailAlreadyRegistered = null;
                ClientAppsService.IsUserRegistered(user.fbEmail);
            }
            else    // No FB email available - Do NOT allow login
            {
                // Tells a refused email permission apart from an account without a confirmed
                // email.
                if(fbDeclinedPermissions != null && fbDeclinedPermissions.contains("email"))
                    Common.showMessage(R.string.SocialLoginFBEmailPermissionRequired);
                else
                    Common.showMessage(R.string.SocialLoginFBAccountUnconfirmed);
            }
        }
    }

    public void onTWLoginPressed(View v)
    {
        // Twitter uses the same registration check as Facebook but starts it from
        // TwitterLoggedInSuccessfuly.
        socialLoginType = k_twitterLoginType;

        TwitterHandler.SetParams(this, null);
        TwitterHandler.authenticate(true);
    }

    public void TwitterLoggedInSuccessfuly()
    {
        UserAccount user = DataService.sharedManager().userAccount;
        // Cleared for the same reason as in fbUserDataChanged: update waits for a fresh non-null
        // answer.
        user.isEmailAlreadyRegistered = null;
        ClientAppsService.IsUserRegistered(user.twitterEmail);
    }

    // Connections: 8 = sign in, 9 = register, 13 = is email registered, FB 0 = social login
    void updateLoading()
    {
        UserAccount user = DataService.sharedManager().userAccount;
        if( user.connection(UserAccount.k_authenticate) != null ||
            user.connection(UserAccount.k_register) != null ||
            user.connection(UserAccount.k_isUserRegistered) != null || FacebookManager.sharedManager().connection(0) != null )
        {
            // The message follows priority: sign in first, then register, and any other running
            // connection, such as the registration check or the Facebook one, gets the generic
            // wait text.
            int waitMsg = user.connection(UserAccount.k_authenticate) != null ? R.string.wait_msg_signin :
                    user.connection(UserAccount.k_register) != null ? R.string.wait_msg_registering : 
                    R.string.wait_msg_please_wait;
            showLoadingDialog(waitMsg);
        }
        else
            hideLoadingDialog();
    }

    /**
     * Observer callback for both the user account and FacebookManager; the notification name in
     * the data map says which connection changed.
     */
    public void update(Observable observable, Object data)
    {
        if (isInFront)
        {
            String name = null;
            if (data != null && data instanceof HashMap)
                name = (String)((HashMap)data).get("name");

            UserAccount user = DataService.sharedManager().userAccount;
            if (observable == user)
            {
                if (name.equals("connection8") ||
                    name.equals("connection9") ||
                    name.equals("connection13"))
                {
                    // Goes ahead only when connection 13 has finished and an answer has arrived;
                    // other connection8, connection9 or connection13 notifications only refresh
                    // the loading dialog.
                    if(name.equals("connection13") &&
                        user.connection(UserAccount.k_isUserRegistered) == null && user.isEmailAlreadyRegistered != null)
                    {
                        boolean existingUser = DataService.sharedManager().userAccount.isEmailAlreadyRegistered;
                        boolean akFBPassword = false;

                        String socialUserName = null;
                        int checkPassSocialLoginType = -1;
                        int newPassSocialLoginType = -1;

                        // If socialLoginType is neither provider, both popup types stay -1 and no
                        // dialog is shown, as when the check was not started by a social login
                        // here.
                        if(socialLoginType == k_facebookLoginType)
                        {

                            socialUserName = DataService.sharedManager().userAccount.fbEmail;
                            checkPassSocialLoginType = DialogAuthenticate.k_checkPasswordFBLoginPopup;
                            newPassSocialLoginType = DialogAuthenticate.k_newPasswordFBLoginPopup;
                        }
                        else if(socialLoginType == k_twitterLoginType)
                        {
                            socialUserName = DataService.sharedManager().userAccount.twitterEmail;
                            checkPassSocialLoginType = DialogAuthenticate.k_checkPasswordTWLoginPopup;
                            newPassSocialLoginType = DialogAuthenticate.k_newPasswordTWLoginPopup;
                        }

                        if(existingUser)    // Account already registered - check the stored credentials
                        {
                            String lastUserName = DataService.sharedManager().userAccount.username();
                            String lastPassword = DataService.sharedManager().userAccount.password();

                            // Direct login needs a stored username and password, and a social
                            // email equal to that username.
                            boolean hasValidUserName =  ((lastUserName != null && lastUserName.length() > 0) &&
                                                         (lastPassword != null && lastPassword.length() > 0) &&
                                                         (socialUserName != null && socialUserName.length() > 0) &&
                                                         socialUserName.equals(lastUserName));
                            if(hasValidUserName )
                            {
                                // For example, a Facebook email equal to the stored username, with
                                // the flag for that user recorded as already asked, goes straight
                                // to Authenticate; otherwise the check-password popup is shown.
                                akFBPassword =  ( socialLoginType == k_facebookLoginType && UserAccountSettings.checkWasAskedForPasswordOnFBLogin(lastUserName) ) ||
                                                ( socialLoginType == k_twitterLoginType && UserAccountSettings.checkWasAskedForPasswordOnTWLogin(lastUserName) );
                            }

                            if(akFBPassword )           // Login directly
                                ClientAppsService.Authenticate();
                            else if(checkPassSocialLoginType != -1)     // Ask the user for his password
                            {
                                mAuthenticationDialog = new DialogAuthenticate(this, checkPassSocialLoginType);
                                mAuthenticationDialog.show();
                            }
                        }
                        else if(newPassSocialLoginType != -1)   // Account not registered - ask for a new password
                        {
                            mAuthenticationDialog = new DialogAuthenticate(this, newPassSocialLoginType);
                            mAuthenticationDialog.show();
                        }

                        // Keep socialLoginType only while the registration check is still running
                        if(DataService.sharedManager().userAccount.connection(UserAccount.k_isUserRegistered) == null)
                            socialLoginType = k_invalidLoginType;
                    }

                    // Runs for all three connection names, so the dialog closes or changes text as
                    // each connection ends.
                    updateLoading();
                }
            }

            else if (observable == FacebookManager.sharedManager() && name.equals("connection0"))           // FB social login connection
            {
                // Facebook data is handled only once the connection has ended; while it runs, only
                // the loading dialog is refreshed.
                if(FacebookManager.sharedManager().connection(0) == null)
                    fbUserDataChanged();

                updateLoading();
            }
        }

    }

    ViewPager.OnPageChangeListener helpPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The old indicator is reset before the new one is highlighted; if both are the same
            // page, the highlight still ends up on it.
            setImage(mScrollIds[mCurrentHelp], R.drawable.scrl_button_normal);
            setImage(mScrollIds[position], R.drawable.scrl_button_yellow);
            mCurrentHelp = position;
        }
    };

    @Override
    public void DialogCompletedSuccessfuly(Dialog dialog, int tag)
    {
    }

    /**
     * One watcher is shared by all five fields and re-checks every field of the active tab,
     * whichever field changed.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The branch follows the active tab, so typing in hidden fields still re-checks only
            // the visible tab's fields.
            if (mIsLoginTabActive) {
                if (mUserEmail.getText().toString().length() > 0
                        && mUserPassword.getText().toString().length() > 0 &&
                        StringUtils.isValidEmail(mUserEmail.getText().toString())) {
                    btnSignIn.setEnabled(true);
                } else
                    btnSignIn.setEnabled(false);
            } else {
                // Same outcome as the rule in onRegisterTabClick: all three fields filled, and the
                // button then follows whether the email is valid.
                if( mRegisterEmail.getText().toString().length() > 0 &&
                    mRegisterPassword.getText().toString().length() > 0  &&
                    mRegisterPasswordConfirm.getText().toString().length() > 0)
                    btnSignIn.setEnabled(StringUtils.isValidEmail(mRegisterEmail.getText().toString()));
                else
                    btnSignIn.setEnabled(false);
            }
        }
    };

}
