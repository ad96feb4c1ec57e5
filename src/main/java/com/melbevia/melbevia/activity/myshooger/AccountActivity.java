/*
 * Shows and edits the signed-in user's profile, reading every field from the shared UserAccount:
 * name, email, country with its phone code, zip code, phone number and picture. onCreate registers
 * this screen as an observer of the account and of the Facebook manager. update() reacts to their
 * property changes by refreshing the loading dialog, the picture or the whole form, and uses
 * shouldUpdateUI to hold a full redraw until the screen is in front. Saving builds a fresh
 * UserAccount from the fields and hands it to ClientAppsService, while picture changes go through
 * camera or gallery intents whose results are decoded in setPicture. The coming_from extra decides
 * whether the first name is required and where the screen goes after a successful save.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.ChooseCountryActivity;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogChangePassword;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.MediaUtils;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.FileUtilities;
import com.utils.ImageUtilities;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Set;
import java.util.UUID;

public class AccountActivity extends BaseActivity implements DailogStartActivityInterface, FacebookManager.FacebookInitInterface {
	private DialogChangePassword mChangePassDialog = null;
    private EditText firstName, lastName, email, zipCode, phone;
    private TextView country, phoneCode;
    private TextView firstNameLabel;
    private ImageView userImage;
    private UserAccount user;
    /**
     * Set when a notification needs the whole form redrawn; displayData clears it, and onResume
     * redraws if it was set while the screen was hidden.
     */
    private boolean shouldUpdateUI;

    /**
     * Values of the coming_from intent extra. Regular and InitialPrompt leave the first name
     * optional, while the other three mark it required and block saving without it.
     */
    public static final int k_myAccountOpenedFromRegular = 0;
    public static final int k_myAccountOpenedFromInitialPrompt = 1;
    public static final int k_myAccountOpenedFromNewFind = 2;
    public static final int k_myAccountOpenedFromAddCommentOffers = 3;
    public static final int k_myAccountOpenedFromAddCommentMyBusinesses = 4;

    private int mComingFrom;
    
    private ImageFetcher imageFetcher;

    /**
     * image_path and outputFileUri carry the captured or picked picture from makePhoto or
     * onImageSelected across the activity result to setPicture; processedPicture is the last
     * bitmap decoded here.
     */
    private String image_path;
    private Bitmap processedPicture;

    private Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);

        user = DataService.sharedManager().userAccount;
        // Both registrations are undone in onDestroy; without that, the shared account and
        // Facebook manager would keep notifying a destroyed activity.
        user.addObserver(this);
		FacebookManager.sharedManager().addObserver(this);

        ((TextView) findViewById(R.id.header_text)).setText(getText(R.string.profile));

        firstNameLabel = (TextView) findViewById(R.id.account__first_name);
        firstName = (EditText) findViewById(R.id.account__first_name_et);
        lastName = (EditText) findViewById(R.id.account__last_name_et);
        email = (EditText) findViewById(R.id.account__email_et);
        zipCode = (EditText) findViewById(R.id.account__zip_code_et);
        country = (TextView) findViewById(R.id.account__country_tv);
        phoneCode = (TextView) findViewById(R.id.account__phone_code_et);
        phone = (EditText) findViewById(R.id.account__phone_et);
        userImage = (ImageView) findViewById(R.id.account__icon);

        Button rightBarBtn = (Button) findViewById(R.id.bar_right_btn);
        Common.setButtonPressedEffect(rightBarBtn);
        rightBarBtn.setVisibility(View.VISIBLE);
        rightBarBtn.setBackgroundResource(R.drawable.fb_profile_import_btn);
        // Facebook import: after the user confirms, it logs in asking only for public_profile, and
        // the outcome arrives later through update() as the Facebook manager's connection0 change.
        rightBarBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(AccountActivity.this);
				bld.setMessage(getString(R.string.FBImportDataPrompt))
			       .setCancelable(false)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   FacebookManager.sharedManager().LoginToFacebook(AccountActivity.this, Arrays.asList("public_profile"), false, true);
			        	   dialog.dismiss();
			           }
			       })
			       .setNegativeButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			    android.app.AlertDialog alert = bld.create();
			    alert.show();
			    // The message view is looked up only after show(), because the dialog builds its
			    // views then.
			    TextView message = (TextView)alert.findViewById(android.R.id.message);
			    message.setGravity(Gravity.CENTER);
			}
		
		});

        shouldUpdateUI = false;
        
        // A missing extra counts as the regular entry; any flow other than regular and initial
        // prompt gets an asterisk on the first-name label to mark the field required.
        mComingFrom = getIntent().getIntExtra("coming_from", k_myAccountOpenedFromRegular);
        if(mComingFrom != k_myAccountOpenedFromRegular && mComingFrom != k_myAccountOpenedFromInitialPrompt)
        {
            firstNameLabel.setText(firstNameLabel.getText().toString() + "*");
        }
        
        imageFetcher = new ImageFetcher(this);
        displayData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // A full redraw happens only if a notification asked for one while the screen was hidden;
        // otherwise only the loading state and picture are refreshed, so text the user has typed
        // is kept.
        if (shouldUpdateUI) {
            displayData();
        } else {
            updateLoading();
            updateUserPic();
        }
    }

    @Override
    protected void onDestroy() {
        user.deleteObserver(this);
        FacebookManager.sharedManager().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Validates the first name against the entry flow, then sends only the editable fields to
     * ClientAppsService.SaveUserProfileInfo.
     */
    public void onUpdateAccount(View v) {
        Common.hideKeyboard(this);

        boolean updateInfo = true;

        String firstNameStr = firstName.getText().toString().trim();
        // displayData puts the existing first name, or the required text, into the hint, so the
        // hint acts as a fallback value when the field is left empty.
        String placeHolderStr = firstName.getHint().toString();
        if (firstNameStr == null || firstNameStr.length() <= 0) {
        	// For the regular and initial-prompt flows, an empty name is rejected only when the
        	// user has posts and the hint holds no real earlier name. For example, hint "Anna"
        	// lets the save go through with "Anna", but a hint equal to the required text blocks
        	// it.
        	if (mComingFrom != k_myAccountOpenedFromNewFind && mComingFrom != k_myAccountOpenedFromAddCommentOffers && mComingFrom != k_myAccountOpenedFromAddCommentMyBusinesses)
        	{
	            if (user.hasOwnPosts && !(placeHolderStr != null && placeHolderStr.length() > 0 && !placeHolderStr.equals(getString(R.string.required)))) {
	                String errorMessage = String.format(getString(R.string.account_not_filled), getString(R.string.first_name));
	                Common.showMessage(errorMessage);
	                updateInfo = false;
	            }
        	}
            else
            {
            	// From the new-find and comment flows, an empty first name always blocks saving,
            	// with a message specific to the flow.
            	if (mComingFrom == k_myAccountOpenedFromNewFind) Common.showMessage(R.string.no_first_name_add_tip2);
            	else if (mComingFrom == k_myAccountOpenedFromAddCommentOffers || mComingFrom == k_myAccountOpenedFromAddCommentMyBusinesses) Common.showMessage(R.string.no_first_name_add_review2);
            	updateInfo = false;
            }
        }

        if(updateInfo) {
            // An empty field takes the hint when the user already had a first name or has posts;
            // outside the required flows the hint is empty unless the user has posts.
            if (!(firstNameStr != null && firstNameStr.length() > 0) && (user.hasFirstName || user.hasOwnPosts)) {
                firstNameStr = placeHolderStr;
            }

            String countryStr = country.getText().toString();
            // A country name longer than two characters is swapped for its short code when
            // StringUtils returns a non-empty one; a two-character value is sent unchanged.
            if (countryStr != null && countryStr.length() > 2)
            {
            	String shortCount = StringUtils.getShortCountry(countryStr);
            	if (shortCount != null && !shortCount.equals("")) countryStr = shortCount;
            }
            
            // Only zip, country, phone and the two names are filled in; the email is shown but not
            // sent.
            UserAccount updateAccount = new UserAccount();
            updateAccount.zipCode = zipCode.getText().toString();
            updateAccount.country = countryStr;
            updateAccount.phoneNumber = phone.getText().toString();
            updateAccount.ownUserExt.FirstName_ = firstNameStr;
            updateAccount.ownUserExt.LastName_ = lastName.getText().toString();
            
            ClientAppsService.SaveUserProfileInfo(updateAccount);
        }
    }
    
    public void onChangePasswordClick(View v)
    {
    	mChangePassDialog = new DialogChangePassword(AccountActivity.this, DialogChangePassword.k_changePasswordPopup);
    	mChangePassDialog.show();
    }

	/**
	 * Callback required by DailogStartActivityInterface; it takes no action here.
	 */
	@Override
	public void DialogCompletedSuccessfuly(Dialog dialog, int resultCode)
	{

	}

    /**
     * Accepts either a two-character code or a full name and derives the other form. It then
     * updates the country text, the phone-code prefix, the phone number without that prefix and
     * the zip filters; a country that fails isValidCountry clears both forms.
     */
    private void SetSelectedCountry(String countryString){
        if (countryString != null && countryString.length() > 0 ) {

            String countryShort = "";
            if(countryString.length() == 2){
                countryShort = countryString;
            } else {
                countryShort = StringUtils.getShortCountry(countryString);
            }

            String countryFull;
            if(countryString.length() == 2) {
                countryFull = StringUtils.getFullCountry(countryString);
            } else {
                countryFull = countryString;
            }

            if (!StringUtils.isValidCountry(countryFull)) {
                countryShort = "";
                countryFull = "";
            }

            country.setText(countryFull);

            // Settings.countryPhoneCode is keyed by the short code; a missing entry or the string
            // "null" leaves the prefix label as it was.
            String _phoneCode = Settings.countryPhoneCode.get(countryShort);
            if (_phoneCode != null && !_phoneCode.equals("null")) phoneCode.setText("+" + _phoneCode);

            String _phone = user.phoneNumber;

            // Strips the country code from the stored number so it is not shown twice. With code
            // "1", both "+15551234" and "15551234" become "5551234"; the "+" form is tested first.
            if (_phoneCode != null && _phone != null) {
                if (_phone.length() >= _phoneCode.length() + 1 && _phone.substring(0, _phoneCode.length() + 1).equals("+" + _phoneCode)) {
                    _phone = _phone.substring(_phoneCode.length() + 1);
                } else if (_phone.length() >= _phoneCode.length() && _phone.substring(0, _phoneCode.length()).equals(_phoneCode)) {
                    _phone = _phone.substring(_phoneCode.length());
                }
            }

            phone.setText(_phone);

            // A zip that is not valid for the newly selected country is cleared rather than kept.
            if (!Common.checkIsZipValid(zipCode.getText().toString(), countryShort)) {
                zipCode.setText("");
            }

            // The filters are replaced on every country change: zipFilter limits which characters
            // are allowed, and the length cap comes from Common.getZipMaxLength for the short
            // code.
            zipCode.setFilters( new InputFilter[] { zipFilter, new InputFilter.LengthFilter(Common.getZipMaxLength(countryShort))} );

        }
    }
    
    /**
     * Keeps the wait dialog up while the account's get-info, update or authenticate request, or
     * the Facebook manager's request 0, is still pending, and hides it once all are null.
     */
    private void updateLoading() {
        if (user.connection(UserAccount.k_getUserInfo) != null || user.connection(UserAccount.k_updateUserInfo) != null || user.connection(UserAccount.k_authenticate) != null || FacebookManager.sharedManager().connection(0) != null) showLoadingDialog(R.string.wait_msg_please_wait);
        else hideLoadingDialog();
    }

    /**
     * Copies the account into the form, overwriting any unsaved edits, which is why callers run it
     * only when shouldUpdateUI is set or at creation.
     */
    private void displayData() {
        shouldUpdateUI = false;

        updateLoading();

        String firstNamePlaceholder = "";

        // The hint is filled only when the flow requires a name or the user has posts, using the
        // existing first name or else the required text; otherwise it stays empty.
        if(mComingFrom == k_myAccountOpenedFromNewFind || mComingFrom == k_myAccountOpenedFromAddCommentOffers || mComingFrom == k_myAccountOpenedFromAddCommentMyBusinesses || user.hasOwnPosts)
        {
            if(user.ownUserExt.FirstName_ != null && user.ownUserExt.FirstName_.length() > 0) firstNamePlaceholder = user.ownUserExt.FirstName_;
            else firstNamePlaceholder = getString(R.string.required);
        }

        firstName.setText(user.ownUserExt.FirstName_);
        firstName.setHint(firstNamePlaceholder);

        lastName.setText(user.ownUserExt.LastName_);
        zipCode.setText(user.zipCode);
        email.setText(user.username());

        boolean hasCountry = user.country != null && user.country.length() > 0;
        // An empty stored country falls back to "United States", which also makes zipFilter accept
        // digits only.
        SetSelectedCountry(hasCountry ? user.country : "United States");

        updateUserPic();
    }

    /**
     * Chooses the picture in priority order: a bitmap waiting to upload, then the current bitmap,
     * then the remote URL (skipping empty and the literal "null"), else the default icon. Local
     * bitmaps get rounded corners with factor 0.2.
     */
    private void updateUserPic(){
        String imageURL = user.pictureURL;

        if (user.imageToUpload != null) {
            userImage.setImageBitmap(ImageUtilities.getRoundedCornersBitmap(user.imageToUpload, 0.2f));
        } else if (user.currentPicture != null) {
            userImage.setImageBitmap(ImageUtilities.getRoundedCornersBitmap(user.currentPicture, 0.2f));
        } else if (imageURL != null && imageURL.length() > 0 && !imageURL.equals("null")) {
            userImage.setTag(imageURL);
            // The view is tagged with the URL before the ImageFetcher is given the URL, the
            // default icon resource and the file name from getProfilePictureFileName.
            imageFetcher.DisplayImage(imageURL, this, userImage, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, user.ownUserExt.getProfilePictureFileName());
        } else  {
            userImage.setImageDrawable(Common.getDrawable(AccountActivity.this, R.drawable.default_user_ic));
        }
    }

    public void onChangePictureClick(View v) {
        final CharSequence[] items = {getString(R.string.photo_choose_camera), getString(R.string.photo_choose_library), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their text, so choosing Cancel, or dismissing the dialog,
                // matches neither branch and does nothing.
                if (items[item].equals(getString(R.string.photo_choose_camera))) {
                    makePhoto();
                } else if (items[item].equals(getString(R.string.photo_choose_library))) {
                    pickImage();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onChooseCountry(View v) {
        Intent i = new Intent(this, ChooseCountryActivity.class);
        // Request code 5 brings the chosen country back to onActivityResult.
        startActivityForResult(i, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled camera, gallery, country or Facebook results are
        // dropped. Codes: 2 is the camera (file already set in makePhoto), 3 the gallery (URI read
        // from data first), 5 the country picker; any other code goes to the Facebook handler.
        switch(resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 2:
                        setPicture();
                        break;
                    case 3:
                        onImageSelected(data);
                        setPicture();
                        break;
                    case 5:
                    	String selectedCountry = data.getStringExtra("country");
                        
                        SetSelectedCountry(selectedCountry);
                        break;
                    default:
                    	FacebookManager.FacebookHandleActivityResult(this, requestCode, resultCode, data);
                        break;
                }
                break;
        }
    }

    protected void onImageSelected(Intent data) {
        // Prefers the file-system path resolved by FileUtilities and falls back to the URI's own
        // path; the URI is kept as well, since setPicture passes both to the decoder.
        outputFileUri = data.getData();
        String realPath = FileUtilities.getPath(this, outputFileUri);
        if (realPath != null) {
            image_path = realPath;
        } else {
            image_path = outputFileUri.getPath();
        }
    }

    /**
     * Releases the previously picked bitmap, unless it is still pending upload or is the current
     * picture, before decoding the new one.
     */
    private void setPicture() {

        try {
            if (processedPicture != null && processedPicture != user.imageToUpload && processedPicture != user.currentPicture) {
                processedPicture.recycle();
                processedPicture = null;
            }

            // If decoding returns null or throws anything, out-of-memory errors included, only the
            // load-error toast is shown and the account's pending picture is not replaced.
            processedPicture = ImageUtilities.processImage(outputFileUri, image_path, this, 100, 100, 10240 * 10);
            if (processedPicture != null) {
                userImage.setImageBitmap(processedPicture);
                // On success the bitmap and its path become the account's pending upload, which
                // updateUserPic then shows ahead of the current picture.
                user.SetImageToUpload(processedPicture);
                user.imageToUploadPath = image_path;
                user.updateUploadState(false);
            } else {
                Common.showCenteredToast(R.string.err_loading_image, 3000, Gravity.CENTER);
            }
        } catch (Throwable e) {
        	e.printStackTrace();
        	Common.showCenteredToast(R.string.err_loading_image, 3000, Gravity.CENTER);
        }
    }

    //Make photo on camera
    private void makePhoto() {

        boolean _isExternalStorageAvailable = false;

        // Uses a Pictures folder on external storage when it is mounted, otherwise the app cache
        // dir, creating the folder if needed; a random UUID name gives each shot its own file.
        final boolean savingToExternalStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File imageFolder;

        String folderName = "Pictures/";

        if (savingToExternalStorage) {
            _isExternalStorageAvailable = true;
            imageFolder = new File(Environment.getExternalStorageDirectory(), folderName);
        } else {
            imageFolder = getApplicationContext().getCacheDir();
        }

        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }
        File imageFile = new File(imageFolder, UUID.randomUUID() + ".jpg");

        // The path is stored before the camera starts, because the camera writes to this file and
        // setPicture decodes image_path when request code 2 returns.
        image_path = imageFile.getAbsolutePath();

        String title = getString(R.string.pic_name);
        String textDescription = " ";
        String textTags = " ";
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        try {
            // Registers the target file with the media store; if that throws, a message is shown
            // but the camera is still launched.
            MediaUtils.saveMediaEntry(getApplicationContext(), image_path, title, textDescription, textTags, new Date().getTime(), display.getRotation(), null, _isExternalStorageAvailable);
        } catch (Exception e) {
            e.printStackTrace();
            Common.showMessage("Please insert an SD card");
        }

        outputFileUri = Uri.fromFile(imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        startActivityForResult(intent, 2);
    }

    // Pick photo from gallery
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 3 sends the picked content URI through onImageSelected and then setPicture.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 3);
    }
   
    
   
	@Override
	public void FacebookInitialized(Set<String> declinedPermissions)
	{
		
	}

	@Override
	public void update(Observable observable, Object data) {
        boolean updateSuccess = false;
        String changedPropName = null;

        Object oldVal = null;
        Object newVal = null;

        if(data != null && data instanceof HashMap) {
            changedPropName = (String) ((HashMap) data).get("name");
            oldVal = ((HashMap) data).get("oldValue");
            newVal = ((HashMap) data).get("newValue");
        }

        if (observable == user && changedPropName != null) {
            if(changedPropName.equals("connection2") || changedPropName.equals("connection3") || changedPropName.equals("connection8")) {

                // A request counts as successful only when its connection property changes from a
                // SoapTask to null and that task's errorCode equals Integer.MAX_VALUE; any other
                // change just refreshes the loading dialog.
                if (newVal == null && oldVal != null && oldVal instanceof SoapTask && ((SoapTask) oldVal).errorCode == Integer.MAX_VALUE){
                    updateSuccess = true;
                }
                if (updateSuccess) {
                    shouldUpdateUI = true;
                    // After a successful connection2: the initial-prompt flow goes to the app's
                    // start screen, the new-find and comment flows return RESULT_OK and close, and
                    // the regular flow stays. A successful connection8 reloads the account info.
                    if (changedPropName.equals("connection2")) {
                        if(mComingFrom == k_myAccountOpenedFromInitialPrompt) MelbeviaApplication.EnterApplicationStartScreen();
                        else if (mComingFrom!= k_myAccountOpenedFromRegular)
                        {
                        	setResult(RESULT_OK);
                        	finish();
                        }
                    } else if(changedPropName.equals("connection8")) {
                        user.reloadInfo(true);
                    }
                } else {
                    if (isInFront) updateLoading();
                }
            } else if(changedPropName.equals("connection14") || changedPropName.equals("uploadUserPicHTTPRequest") || changedPropName.equals("imageToUpload")) {
                if(isInFront) updateUserPic();
            }
        }
        else if (observable == FacebookManager.sharedManager() && changedPropName.equals("connection0"))
		{
        	// Once the Facebook request has finished, the received data is used to authenticate,
        	// and the loading dialog is updated either way.
        	if (FacebookManager.sharedManager().connection(0) == null) fbUserDataChanged();
        	updateLoading();
		}

        // If the screen is hidden, the flag stays set so that onResume performs the redraw later.
        if(shouldUpdateUI && isInFront) {
            displayData();
        }
	}
	
	private void fbUserDataChanged()
	{
		// Acts only when Facebook has no request pending and user data has arrived;
		// isTestedPasswordCorrect is reset before authenticating with the import-data type.
		if (FacebookManager.sharedManager().connection(0) == null && FacebookManager.sharedManager().isFacebookUserDataReceived)
		{
			user.isTestedPasswordCorrect = false;
			ClientAppsService.AuthenticateFromFacebook(null, k_fbAuthTypeImportData);
		}
	}

    /**
     * Allows digits only when the country text is "United States" or "US", and letters and digits
     * otherwise. Typing or pasting "12a-3" gives "123" for those two values and "12a3" for any
     * other country.
     */
    InputFilter zipFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String countryString = country.getText().toString();
            boolean validOnlyNumbers = countryString.equals("United States") || countryString.equals("US");

            // A SpannableStringBuilder source is edited in place, deleting from the end backwards
            // so that indices not yet visited stay valid; any other source gets a new filtered
            // string.
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!(validOnlyNumbers && Character.isDigit(currentChar)) && !(!validOnlyNumbers && Character.isLetterOrDigit(currentChar))) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                StringBuilder filteredStringBuilder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (validOnlyNumbers && Character.isDigit(currentChar) || !validOnlyNumbers && Character.isLetterOrDigit(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };

 
}
