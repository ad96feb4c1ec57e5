/*
 * Shows one user-generated item tied to a location: the location header, the author, the text, the
 * like count and, for items with no author ID, a source domain and rating. The item comes from the
 * launching intent in both onCreate and onResume, and setUgc registers the activity as an observer
 * on the item, its location and its author. User actions (like, follow, subscribe, share, flag)
 * hand work to service classes, and the screen refreshes only when update() receives change
 * notifications from those observed objects. Email sharing may first fetch a preview, and
 * shouldStartEmailShareScreen carries that pending request over to updateLoading.
 */
package com.melbevia.melbevia.activity.offers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.activity.other.SendEmailActivity;
import com.melbevia.melbevia.activity.other.TwitterActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.OutlineTextView;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogShare;
import com.melbevia.melbevia.utils.FlagDialog;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.StringUtils;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.FacebookManager;

import java.util.HashMap;
import java.util.Observable;
import java.util.Set;

public class CommentDetailsActivity extends BaseActivity implements IConfig,DailogStartActivityInterface,	FacebookManager.FacebookInitInterface, FacebookManager.FacebookDialogInterface {
	/**
	 * The item being shown; assign it only through setUgc so the observer registrations stay
	 * matched to it.
	 */
	private UgcFull ugc;
	private TextView reviewDomain;
	private ImageView reviewDomainLogo;
	private RatingBar reviewRating;
	private OutlineTextView unratedText;
	private Button followLocButton;
	private ImageFetcher imageFetcher;
	/**
	 * True while an email share waits for a preview fetch; updateLoading opens the email screen
	 * once subject and body are present, then clears it.
	 */
	private boolean shouldStartEmailShareScreen;
	private LinearLayout reviewInfoContainer;
	private LinearLayout reviewDomainContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_details);
		
		// If the intent carries no item the activity finishes before any view is looked up, so
		// every view field stays null in that case.
		setUgc(Common.getIntentUgc(getIntent()));
		if (ugc == null) {
			finish();
		} else {
			TextView header = (TextView)findViewById(R.id.header_text);
			header.setText(getString(R.string.offers));
			followLocButton = (Button)findViewById(R.id.follow_button);
			
			reviewInfoContainer = (LinearLayout)findViewById(R.id.reviewInfoContainer);
			reviewDomainContainer = (LinearLayout)findViewById(R.id.reviewDomainContainer);
			
			reviewDomain = (TextView)findViewById(R.id.reviewDomain);
			reviewDomainLogo = (ImageView)findViewById(R.id.domainLogoImage);
			reviewRating = (RatingBar)findViewById(R.id.ratingBar);
			unratedText = (OutlineTextView)findViewById(R.id.unrated);
			
			Button flagButton = (Button)findViewById(R.id.bar_right_btn);
			flagButton.setVisibility(View.VISIBLE);
			flagButton.setBackgroundResource(R.drawable.button_flag);
			flagButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFlagClick(v);
				}
			});

			// Created only on the non-null path; updateUI and updateDomainAndRating load images
			// through it, and onDestroy detaches its listener.
			imageFetcher = new ImageFetcher(this);
			Common.setButtonPressedEffect(followLocButton);
			
			shouldStartEmailShareScreen = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The intent is read again on every resume, and setUgc does nothing when it returns the
		// same object. updateLoading runs after updateUI so a pending email share can finish on
		// return.
		setUgc(Common.getIntentUgc(getIntent()));
		if (ugc == null) {
			finish();
		} else {
			updateUI();
			updateLoading();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (imageFetcher != null) {
            imageFetcher.setImageLoadedListener(null);
        }
		// Passing null removes all observer registrations, so the item, location and author stop
		// notifying this destroyed activity.
		setUgc(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Facebook handle login\share success\cancelation
		FacebookManager.FacebookHandleActivityResult(this, requestCode, resultCode, data);
	}

	private void updateUI() {
		LocationFull location = ugc.ownLocation;

		// An item counts as registered when AuthorID_ is non-empty; its author is then looked up
		// in the location's ugcAuthors map and may be absent, in which case AuthorName_ is shown
		// instead.
		boolean isRegisteredUgc = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
		UserExt ugcUser = isRegisteredUgc ? ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_) : null;
		
		String posted = getString(R.string.posted_on) + " " + StringUtils.toDateReadable(ugc.commonUgc.PostedDate_);
		String userName = ugcUser != null ? ugcUser.getAvailableName(1) : ugc.commonUgc.AuthorName_;

		((TextView)findViewById(R.id.lblLocationName)).setText(location.commonLocation.LocationName_);
		int category = location.getCategoryID();
		((TextView)findViewById(R.id.lblCategoryName)).setText(Settings.categoryString(category));
		((TextView)findViewById(R.id.lblDistance)).setText(location.distanceDescription());
		
		ImageView categoryImage = (ImageView)findViewById(R.id.imgCategory);
		// The category image is always hidden on this screen.
		categoryImage.setVisibility(View.GONE);
		
		// The follow-author button is hidden for items without an author ID and for the signed-in
		// user's own items (IDs compared ignoring case); nothing here shows it again.
		if (!isRegisteredUgc || Settings.getInstance().GetUserID().equalsIgnoreCase(ugc.commonUgc.AuthorID_)) {
			findViewById(R.id.btn_my_melbevia).setVisibility(View.GONE);
		}

		((TextView)findViewById(R.id.lblDetailsText)).setText(ugc.commonUgc.Text_);
		((TextView)findViewById(R.id.lblUserName)).setText(userName);
		((TextView)findViewById(R.id.lblInfo)).setText(posted);

		ImageView userImage = ((ImageView)findViewById(R.id.imgUser));
		// The image view's tag is set to the picture URL here and to an empty string in the
		// fallback branch, where the default user icon is shown.
		if (ugcUser != null && ugcUser.PictureURL_ != null && ugcUser.PictureURL_.length() > 0) {
			String picUrl = ugcUser.PictureURL_;
			userImage.setTag(picUrl);
			imageFetcher.DisplayImage(picUrl, this, userImage, null, 
					100, 100, 0.2f, R.drawable.default_user_ic, 0,
					ugcUser.getProfilePictureFileName());
		} else {
			userImage.setTag("");
			userImage.setImageDrawable(Common.getDrawable(this, R.drawable.default_user_ic));
		}
		
		updateLikes();
		updateMyMelbeviaAuthorBtn();
		updateMyMelbeviaLocBtn();
		updateDomainAndRating();
	}
	
	/**
	 * Has an effect only when the author is found in ugcAuthors. The button is disabled while the
	 * author has a follow connection in progress, and its look and label follow IsFriend_.
	 */
	public void updateMyMelbeviaAuthorBtn() {
		boolean isRegisteredUgc = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
		if (isRegisteredUgc) {
			UserExt ugcUser = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
			if (ugcUser != null) {
				boolean enabledConnection = ugcUser.connection(UserExt.k_followConnection) == null;
				Button followAuthorBtn = (Button)findViewById(R.id.btn_my_melbevia);
				followAuthorBtn.setEnabled(enabledConnection);
				if (ugcUser.IsFriend_) {
					followAuthorBtn.setBackgroundResource(R.drawable.button_following_big);
					followAuthorBtn.setText(R.string.following);
				} else {
					followAuthorBtn.setBackgroundResource(R.drawable.button_follow_big);
					followAuthorBtn.setText(R.string.follow);
				}
			}
		}
	}

	private void updateMyMelbeviaLocBtn() {
		if (followLocButton != null) {
			// Disabled while the location's follow connection is in progress; the background
			// switches on IsSubscribed_.
			followLocButton.setEnabled(ugc.ownLocation.commonLocation.connection(LocationExt.k_followConnection) == null);
			if (ugc.ownLocation.commonLocation.IsSubscribed_) {
				followLocButton.setBackgroundResource(R.drawable.button_offers_removeshooger);
			} else {
				followLocButton.setBackgroundResource(R.drawable.button_offers_addshooger);
			}
		}
	}

	public void onHeaderClick(View v) {
		Intent i = new Intent(this, LocationDetailsActivity.class);
		Common.setIntentParams(i, getIntent(), ugc.ownLocation);
		startActivity(i);
	}

	/**
	 * Toggles the subscription; the button and toast update later, when the location notifies
	 * update().
	 */
	public void onLocationMyMelbevia(View v) {
		if (ugc.ownLocation.commonLocation.IsSubscribed_ ) {
			DataService.sharedManager().followDataMngr.unSubscribeToAdvLocation(ugc.ownLocation);
		} else {
			DataService.sharedManager().followDataMngr.subscribeToAdvLocation(ugc.ownLocation);
		}
	}

	/**
	 * Does nothing when the author is not in ugcAuthors; otherwise flips following according to
	 * IsFriend_.
	 */
	public void onAuthorMyMelbevia(View v) {
		boolean isRegisteredUgc = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
		UserExt ugcUser = isRegisteredUgc ? ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_) : null;
		if (ugcUser != null) {
			if (ugcUser.IsFriend_) {
				ugc.unFollowAuthor();
			} else {
				ugc.followAuthor();
			}
		}
	}

	/**
	 * The dialog reports the chosen target through DialogCompletedSuccessfuly.
	 */
	public void onShareDeal(View v) {
		DialogShare shareDialog = new DialogShare(this);
		shareDialog.show();
	}

	@Override
	public void DialogCompletedSuccessfuly(Dialog dlg, int item) {
		// Email uses the stored subject and body if both are non-empty; otherwise it requests a
		// preview and sets the flag so updateLoading opens the screen later. The Facebook branch
		// only logs in, and publishing follows in FacebookInitialized. The dialog is dismissed for
		// every choice.
		if (item == DialogShare.k_shareEmail) {
			// share on e-mail
			boolean hasEmailInfo = ugc.commonUgc.shareEmailBody != null && ugc.commonUgc.shareEmailBody.length() != 0 
					&& ugc.commonUgc.shareEmailSubject != null && ugc.commonUgc.shareEmailSubject.length() != 0;
			if (!hasEmailInfo) {
				shouldStartEmailShareScreen = true;
				ClientAppsService.GetEmailPreview(null, ugc);
			} else {
				shareByEmail();
			}
		} else if (item == DialogShare.k_shareFacebook) {
			// share on facebook
			FacebookManager.sharedManager().LoginToFacebook(this);
		} else if (item == DialogShare.k_shareTwitter) {
			shareOnTwitter();
		}

		dlg.dismiss();
	}

	/**
	 * Sends a like only when the item is not yet liked; updateLikes disables the button while a
	 * like connection is pending.
	 */
	public void onLikeDeal(View v) {
		if (ugc != null) {
			if (!ugc.commonUgc.isLiked) {
				ClientAppsService.LikeUgc(ugc);
			}
		}
	}
	
	/**
	 * Three cases: a pending preview connection shows the wait dialog; with none pending and the
	 * flag set, the email screen opens if subject and body arrived and the flag is cleared; with
	 * the flag unset the dialog is hidden. For example, once a preview returns both fields,
	 * shareByEmail runs and dontHideLoadingDialog leaves the dialog up while the email screen
	 * starts.
	 */
	private void updateLoading() {
		boolean hideLoadingDialog = false;
		boolean dontHideLoadingDialog = false;
		if (ugc.commonUgc.connection(UgcExt.k_emailPreviewConnection) != null) {
			showLoadingDialog(R.string.wait_msg_please_wait);
		} else {
			if (shouldStartEmailShareScreen) {
				if (ugc.commonUgc.connection(UgcExt.k_emailPreviewConnection) == null) {
					boolean hasMailInfo = ugc.commonUgc.shareEmailSubject != null && ugc.commonUgc.shareEmailSubject.length() > 0 
										&& ugc.commonUgc.shareEmailBody != null && ugc.commonUgc.shareEmailBody.length() > 0;
					if (hasMailInfo) {
						shareByEmail();
						dontHideLoadingDialog = true;
					}
					hideLoadingDialog = true;
				}
			} else {
				hideLoadingDialog = true;
			}
		}

		if (hideLoadingDialog) {
			shouldStartEmailShareScreen = false;
			if (!dontHideLoadingDialog) {
				hideLoadingDialog();
			}
		}
	}
	
	/**
	 * For likes = 3 the plural resource for quantity 3 is formatted with 3; zero or a negative
	 * count shows the plain like label instead.
	 */
	private void updateLikes() {
		boolean enabledConnection = ugc.commonUgc.connection(UgcExt.k_likeConnection) == null;
		int likes = ugc.commonUgc.Likes_;
		TextView likesTxt = (TextView)findViewById(R.id.lblLikes);
		Button likeBtn = ((Button)findViewById(R.id.btn_like_deal));
		likeBtn.setEnabled(enabledConnection);
		if (likes > 0) {
			likesTxt.setText(String.format(getResources().getQuantityString(R.plurals.likes, likes), likes));
		} else {
			likesTxt.setText(getString(R.string.like));
		}
	}
	
	/**
	 * For items with no author ID the domain logo is preferred over the domain text; both are
	 * hidden first and the logo tag is reset, so a later call does not keep an earlier state.
	 */
	private void updateDomainAndRating() {
		final boolean isRegisteredUgc = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
		
		// show domain and rating only for ugc without an author
		if (!isRegisteredUgc) {
			reviewInfoContainer.setVisibility(View.VISIBLE);
			reviewDomainLogo.setTag("");
			reviewDomain.setVisibility(View.GONE);
			reviewDomainLogo.setVisibility(View.GONE);
				boolean hasReviewDomainLogo = ugc.commonUgc.DomainLogoURL_ != null && ugc.commonUgc.DomainLogoURL_.length() > 0;
				if (hasReviewDomainLogo) {
					reviewDomainLogo.setVisibility(View.VISIBLE);
					reviewDomainLogo.setTag(ugc.commonUgc.DomainLogoURL_);
						imageFetcher.DisplayImage(ugc.commonUgc.DomainLogoURL_, this, reviewDomainLogo, null, -1, 0.0f, -1);
				} else {
					if (ugc.commonUgc.Domain_ != null && ugc.commonUgc.Domain_.length() > 0) {
						reviewDomain.setVisibility(View.VISIBLE);
						reviewDomain.setText(ugc.commonUgc.Domain_);
					}
				}
			
			// rating
			if (ugc.commonUgc.Rating_ > 0) {
				unratedText.setVisibility(View.GONE);
				reviewRating.setVisibility(View.VISIBLE);
				reviewRating.setRating(ugc.commonUgc.Rating_);
			} else {
				unratedText.setVisibility(View.VISIBLE);
				reviewRating.setVisibility(View.GONE);
				unratedText.mStrokeSize = 2.0f;
				unratedText.mStrokeColor = Color.WHITE;
			}
		} else {
			reviewInfoContainer.setVisibility(View.GONE);
		}
		
		// Open original domain site
		final String reviewOriginalURL = ugc.commonUgc.ReviewOriginalURL_; 
		// The click opens the original review URL in a browser only for items with no author ID
		// and a non-empty URL; otherwise the listener is cleared so one set by an earlier call
		// does not remain.
		if (!isRegisteredUgc && reviewOriginalURL != null && reviewOriginalURL.length() > 0) {
			reviewDomainContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reviewOriginalURL));
					startActivity(browserIntent);
				}});
		} else {
			reviewDomainContainer.setOnClickListener(null);
		}
	}

	public void shareByEmail() {
		Intent i = new Intent(this, SendEmailActivity.class);
		// The current intent's parameters are passed on together with the item, as shareOnTwitter
		// and onHeaderClick also do.
		Common.setIntentParams(i, getIntent(), ugc);
		startActivity(i);
	}	
	
	public void shareOnTwitter() {
		Intent i = new Intent(this, TwitterActivity.class);
		Common.setIntentParams(i, getIntent(), ugc);
		startActivity(i);
	}
	
	private void publishFacebook() {
		Bundle params = new Bundle();
		// The item's PublicUrl_ is sent as the "link" parameter, with request id 0.
		params.putString("link", ugc.commonUgc.PublicUrl_);
		FacebookManager.sharedManager().ShowFacebookDialog(0, this, params, ugc);
	}

	@Override
	public void FacebookInitialized(Set<String> excludedPermissions) {
		// Runs after the login started from the share dialog; the excluded permissions are
		// ignored.
		publishFacebook();
	}

	@Override
	public void FacebookDialogCompleted(int requestId, Bundle parameters, String errorDesc) {

	}
	
	public void onFlagClick(View v) {
 		// Opens the flag dialog for this item's UGCID_ using the comment flag type.
 		FlagDialog myFlag = new FlagDialog(this,ugc.commonUgc.UGCID_, FlagDialog.k_dialogFlagComment);
 		myFlag.show();
 	}
	
	/**
	 * Objects are compared by reference. The old item's observers are removed before the new
	 * item's are added, and the author is looked up with the same rule both times, so each
	 * registration is undone against the same author.
	 */
	private void setUgc(UgcFull value) {
		if (ugc != value) {
			if (ugc != null) {
				ugc.commonUgc.deleteObserver(this);
				ugc.ownLocation.commonLocation.deleteObserver(this);
				boolean isRegisteredUgc = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
				UserExt user = isRegisteredUgc ? ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_) : null;
				if (user != null) {
					user.deleteObserver(this);
				}
			}

			ugc = value;
			
			if (ugc != null) {
				ugc.commonUgc.addObserver(this);
				ugc.ownLocation.commonLocation.addObserver(this);
				boolean isRegisteredUgc = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
				UserExt user = isRegisteredUgc ? ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_) : null;
				if (user != null) {
					user.addObserver(this);
				}
			}
		}
	}
	
	/**
	 * Runs only while isInFront is true. Change data is expected as a HashMap with "name",
	 * "oldValue" and "newValue" keys, and the observable decides which part of the screen is
	 * refreshed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable observable, Object data) {
		if (isInFront) {
			String connection = null;
			Object oldConnection = null;
			Object newConnection = null;
			if (data != null && data instanceof HashMap<?, ?>) {
				HashMap<String, Object> dictChanged = (HashMap<String, Object>)data;
				connection = (String)dictChanged.get("name");
				oldConnection = dictChanged.get("oldValue");
				newConnection = dictChanged.get("newValue");
			}
			
			// A change counts as successful when a SoapTask old value is replaced by null and its
			// errorCode equals Integer.MAX_VALUE; only then is a following or not-following toast
			// shown.
			boolean success = oldConnection != null && newConnection == null && oldConnection instanceof SoapTask &&
					((SoapTask)oldConnection).errorCode == Integer.MAX_VALUE;
			
			boolean isRegisteredUgc = ugc != null && ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
			UserExt ugcUser = isRegisteredUgc ? ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_) : null;
			
			// For changes on the item, names "connection2", "connection6" and "connection7"
			// refresh the like area, and "connection5" rechecks the loading and email state.
			if (ugc != null && observable == ugc.commonUgc && connection != null) {
				if (connection.equals("connection2") || 
						connection.equals("connection6") ||
						connection.equals("connection7")) {
					updateLikes();
				} 
				else if (connection.equals("connection5")) {
					updateLoading();
				}
			} else if (ugcUser != null && observable == ugcUser && data != null) {
				// For the author, "connection1" refreshes the follow button, and on success the
				// toast reflects IsFriend_.
				if (connection.equals("connection1")) {
					updateMyMelbeviaAuthorBtn();
					if (success) {
						if (ugcUser.IsFriend_) {
							Common.showCenteredToast(this, R.string.following, 3000, Gravity.CENTER);
						} else {
							Common.showCenteredToast(this, R.string.not_following, 3000, Gravity.CENTER);
						}
					}
				}
			} else if (ugc.ownLocation != null && observable == ugc.ownLocation.commonLocation &&
					connection != null && connection.equals("connection0")) {
				// For the location, "connection0" refreshes the subscribe button, and on success
				// the toast reflects IsSubscribed_.
				updateMyMelbeviaLocBtn();
				if (success) {
					if (ugc.ownLocation.commonLocation.IsSubscribed_) {
						Common.showCenteredToast(this, R.string.following, 3000, Gravity.CENTER);
					} else {
						Common.showCenteredToast(this, R.string.not_following, 3000, Gravity.CENTER);
					}
				}
			}
		}
	}
}
