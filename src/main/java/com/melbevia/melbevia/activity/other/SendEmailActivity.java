/*
 * Shows a share-by-email form for a promo or UGC item taken from the launching intent, and sends
 * it through ClientAppsService.SendMail once the recipient fields validate. onCreate and onResume
 * both re-read the item and close the screen when it lacks a non-empty email subject and body, and
 * onResume then fills in the subject, sender and HTML body. The contact buttons open the system
 * picker with request codes 14, 15 and 16, and onActivityResult appends the chosen contact's first
 * email address to the To, CC or BCC field. onSendClick checks To, then CC, then BCC, stops at the
 * first bad address, and on success returns RESULT_OK.
 */
package com.melbevia.melbevia.activity.other;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.MyLog;

public class SendEmailActivity extends BaseActivity {

	private Button mSendButton;
	private EditText mTo;
	private EditText mCC;
	private EditText mBCC;
	
	/**
	 * Comma-separated recipient lists that onSendClick empties and validateEmail rebuilds from the
	 * filled fields on every send attempt. These lists, not the raw field text, are passed to SendMail.
	 */
	private String mToList;
	private String mCCList;
	private String mBCCList;
	
	/**
	 * Item being shared; hasValidData and updateUI both use the promo when it is present and fall
	 * back to the UGC otherwise.
	 */
	private PromoFull promo;
	private UgcFull ugc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.share_email);

		promo = Common.getIntentPromo(getIntent());
		ugc = Common.getIntentUgc(getIntent());
		
        if (!hasValidData()) {
        	finish();
        	return;
        }
        
		mSendButton = (Button) this.findViewById(R.id.btn_send);
		mTo = (EditText) this.findViewById(R.id.email_to);
		mCC = (EditText) this.findViewById(R.id.email_cc);
		mBCC = (EditText) this.findViewById(R.id.email_bcc);
		
		mSendButton.setEnabled(true);
		((TextView) this.findViewById(R.id.header_text)).setText(getString(R.string.email));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		promo = Common.getIntentPromo(getIntent());
		ugc = Common.getIntentUgc(getIntent());
		
        if (!hasValidData()) {
        	finish();
        	return;
        }
	
        updateUI();
	}

	/**
	 * Returns true only if the chosen item, promo first and UGC second, has both a non-empty share
	 * subject and a non-empty body. With neither item, both stay null and the result is false.
	 */
	private boolean hasValidData() {
		String subject = null;
		String body = null;
		
		
		if (promo != null) {
			subject = promo.commonPromo.shareEmailSubject;
			body = promo.commonPromo.shareEmailBody;
		} else if (ugc != null) {
			subject = ugc.commonUgc.shareEmailSubject;
			body = ugc.commonUgc.shareEmailBody;
		}
		
		return subject != null && subject.length() != 0 && body != null && body.length() != 0;
	}

	private void updateUI() {
		String subject = "";
		String body = "";
		
		if (promo != null) {
			subject = promo.commonPromo.shareEmailSubject;
			body = promo.commonPromo.shareEmailBody;
		} else if (ugc != null) {
			subject = ugc.commonUgc.shareEmailSubject;
			body = ugc.commonUgc.shareEmailBody;
		}
		
		// A zero colour int gives a transparent background; the body is then loaded as HTML text
		// with no base URL.
		WebView wv = (WebView) findViewById(R.id.email_body);
		wv.setBackgroundColor(0x00000000);
		wv.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
		
		((TextView) findViewById(R.id.email_from)).setText(Settings.getInstance().GetUserEmail());
		((TextView) findViewById(R.id.email_subject)).setText(" " + subject);
	}

	public void onSendClick(View v) {
		// Clears CC and BCC so that lists from an earlier failed attempt are not sent when those
		// fields are now empty. mToList needs no reset, because SendMail is only reached after
		// validateEmail has rebuilt it.
		mCCList = mBCCList = null;
		// the "to" field is mandatory, CC and BCC are checked only when filled in
		if (mTo.getText().toString().length() <= 0
				|| !validateEmail(mTo.getText().toString(), 1)) {
			return;
		}

		if (mCC.getText().toString().length() > 0
				&& !validateEmail(mCC.getText().toString(), 2)) {
			return;
		}

		if (mBCC.getText().toString().length() > 0
				&& !validateEmail(mBCC.getText().toString(), 3)) {
			return;
		}
		ClientAppsService.SendMail(promo, ugc, Settings.getInstance().GetUserEmail(),
				mToList, mCCList, mBCCList);
		setResult(RESULT_OK);
		finish();
	}
	
	private boolean validateEmail(String input, int type) {
		int j = 0;
		if (type == 1)
			mToList = "";
		else{
			if(type == 2)
				mCCList = "";
			else
				mBCCList = "";
		}
		String[] mEmailsArray = input.split("[\\s,;]+");
		int emailArrayLength = mEmailsArray.length;
		while (j < emailArrayLength) {
			String emailToCheck = mEmailsArray[j];
			if (emailToCheck == null
					|| StringUtils.isValidEmail(emailToCheck.trim())) {
				if (type == 1) {
					if (mToList.length() == 0) {
						mToList = emailToCheck;
					} else {
						mToList += ", " + emailToCheck;
					}
				} else if (type == 2) {
					if (mCCList.length() == 0) {
						mCCList = emailToCheck;
					} else {
						mCCList += ", " + emailToCheck;
					}
				} else {
					if (mBCCList.length() == 0) {
						mBCCList = emailToCheck;
					} else {
						mBCCList += ", " + emailToCheck;
					}
				}
				j++;
			} else {
				Common.showMessage(R.string.Error_InvitePeopleInvalidEmails);
				return false;
			}
		}
		return true;
	}
	
	public void addEmailTo(View v) {
		Intent contactPickerIntent =
				new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// Request code 14 marks the To field; addEmailCC uses 15 and addEmailBCC uses 16, and
		// onActivityResult maps each code back to its field.
		startActivityForResult(contactPickerIntent, 14);
	}

	public void addEmailCC(View v) {
		Intent contactPickerIntent =
				new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(contactPickerIntent, 15);
	}
	
	public void addEmailBCC(View v) {
		Intent contactPickerIntent =
				new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(contactPickerIntent, 16);
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		
		// Cancelled picks and any other request codes only reach the superclass.
		if (resultCode == RESULT_OK && (reqCode == 14 || reqCode == 15 || reqCode == 16) ) {
			Cursor cursor = null;
			String email = "";
			try {
				Uri result = data.getData();
				// The last path segment of the returned contact URI is used as the contact id that
				// filters the email data rows.
				String id = result.getLastPathSegment();
				cursor = getContentResolver().query(
						Email.CONTENT_URI, null,
						Email.CONTACT_ID + "=?", new String[] { id },
						null);
				
				int emailIdx = cursor.getColumnIndex(Email.DATA);

				if (cursor.moveToFirst()) {
					email = cursor.getString(emailIdx);
				}
			} catch (Exception e) {
				MyLog.e(true, "SendEmail", "Failed to get email data" + e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			if (email.length() > 0) {
				switch (reqCode) {
					case 14: mTo.setText(mTo.getText() + (mTo.getText().toString().length() > 0 ? ", " : "") + email);
						break;
					case 15: mCC.setText(mCC.getText() + (mCC.getText().toString().length() > 0 ? ", " : "") + email);
						break;
					case 16: mBCC.setText(mBCC.getText() + (mBCC.getText().toString().length() > 0 ? ", " : "") + email);
						break;
				}
			}
		}
	}
}
