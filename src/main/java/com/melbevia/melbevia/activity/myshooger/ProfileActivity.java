/*
 * Shows the signed-in account's name, dollar amount, added-place and added-deal counts and
 * picture, all read from the shared UserAccount. It also opens the settings, account, payment,
 * tips and added-places screens. The activity registers as the account's observer in onCreate and
 * removes itself in onDestroy. Texts are refreshed on every resume, and the picture is also
 * redrawn when a matching account notice arrives while isInFront is true.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.experts.UserDetailsActivity;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.utils.Common;
import com.utils.ImageUtilities;

import java.util.HashMap;
import java.util.Observable;

/**
 * Profile screen activity. Shows some user properties, and provides navigation to sub levels
 */
public class ProfileActivity extends BaseActivity {

	ImageFetcher imageFetcher;
	UserAccount userAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.profile);
		// The same reference is used to register the observer, to unregister it in onDestroy and
		// to filter notices in update.
		this.userAccount = DataService.sharedManager().userAccount;
		this.userAccount.addObserver(this);

		// set the title text for the screen
		((TextView) this.findViewById(R.id.header_text)).setText(this.getString(R.string.profile));

		/**
		 * initializing the logout button
		 */
		Button rightBarBtn = (Button) this.findViewById(R.id.bar_right_btn);
		Common.setButtonPressedEffect(rightBarBtn);
		rightBarBtn.setVisibility(View.VISIBLE);
		rightBarBtn.setBackgroundResource(R.drawable.signout_btn);
		rightBarBtn.setText(R.string.sign_out);
		rightBarBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sign-out is left entirely to the account's logout.
				ProfileActivity.this.userAccount.logout();
			}
		});

		this.imageFetcher = new ImageFetcher(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading on every resume lets changes made in sub-screens show up on return.
		this.displayData();
	}

	@Override
	protected void onDestroy() {
		this.userAccount.deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * Displays user data in text fields
	 */
	private void displayData() {
		TextView profileName = (TextView) this.findViewById(R.id.profile_name);
		TextView userDollars = (TextView) this.findViewById(R.id.profile_melbevia_dollars);
		TextView userAddedPlaces = (TextView) this.findViewById(R.id.profile_added_place_number);
		TextView userAddedDeals = (TextView) this.findViewById(R.id.profile_deals_number);

		String name = this.userAccount.ownUserExt.getAvailableName(1);
		profileName.setText(name);
		userDollars.setText(" " + String.valueOf(this.userAccount.melbeviaDollarsFloat));
		userAddedPlaces.setText(String.valueOf(this.userAccount.addedPlacesCount));
		userAddedDeals.setText(String.valueOf(this.userAccount.addedDealsCount));
		this.updateUserPic();
	}

	private void updateUserPic() {

		ImageView userImage = (ImageView) this.findViewById(R.id.profile_icon);
		String imageURL = this.userAccount.pictureURL;
		// Picture priority is the pending upload bitmap, then the current bitmap, then a fetch
		// from the URL, then the default icon. The URL must be non-empty and must not be the
		// literal text "null".
		if (this.userAccount.imageToUpload != null) {
			userImage.setImageBitmap(ImageUtilities.getRoundedCornersBitmap(this.userAccount.imageToUpload, 0.2f));
		} else if (this.userAccount.currentPicture != null) {
			userImage.setImageBitmap(ImageUtilities.getRoundedCornersBitmap(this.userAccount.currentPicture, 0.2f));
		} else if ((imageURL != null) && (imageURL.length() > 0) && !imageURL.equals("null")) {
			userImage.setTag(imageURL);
			this.imageFetcher.DisplayImage(imageURL, this, userImage, null, 100, 100, 0.2f,
					R.drawable.default_user_ic, 0, this.userAccount.ownUserExt.getProfilePictureFileName());
		} else {
			userImage.setImageDrawable(Common.getDrawable(this, R.drawable.default_user_ic));
		}
	}


	/**
	 * buttons onClick listeners
	 */

	public void onSettings(View view) {
		Intent i = new Intent(this, SettingsActivity.class);
		this.startActivity(i);
	}

	public void onAccount(View view) {
		Intent i = new Intent(this, AccountActivity.class);
		this.startActivity(i);
	}

	public void onPaymentInfo(View view) {
		Intent i = new Intent(this, PaymentInfoActivity.class);
		this.startActivity(i);
	}

	public void onAddedTips(View view) {
		Intent i = new Intent(this, UserDetailsActivity.class);
		// The new screen gets this activity's intent and the account's own user record.
		Common.setIntentParams(i, this.getIntent(), this.userAccount.ownUserExt);
		this.startActivity(i);
	}

	public void onAddedPlaces(View view) {
		Intent i = new Intent(this, AddedPlacesActivity.class);
		Common.setIntentParams(i, this.getIntent(), this.userAccount.ownUserExt);
		this.startActivity(i);
	}

	@Override
	public void update(Observable observable, @SuppressWarnings("rawtypes") Object data) {
		if (this.isInFront) {
			String name = null;
			if ((data != null) && (data instanceof HashMap)) {
				name = (String) ((HashMap) data).get("name");
			}
			// Only notices from this activity's own account are handled. The three listed names
			// redraw the picture alone; the texts wait for the next resume.
			if ((observable == this.userAccount)) {
				if ((name != null) && (name.equals("connection14")
						|| name.equals("uploadUserPicHTTPRequest") || name.equals("imageToUpload"))) {
					this.updateUserPic();
				}
			}
		}
	}
}
