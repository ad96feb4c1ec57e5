/*
 * Shows one user-posted tip: its text, author name and picture, posting date and main image, with
 * buttons to save, like, share, follow the author and open or add comments. The tip is installed
 * through setUgc, which registers this fragment as an observer of both the tip's commonUgc and its
 * author. Their change notifications arrive in update() and refresh only the affected button.
 * onResume redraws everything from the model. Clicks go through onClick to handlers that call data
 * managers and services rather than editing views, so results come back as notifications. Opening
 * or closing the comment list is a two-step handshake: viewCommentsPressed records the wanted
 * state and checkShowingItems applies it once loading has finished.
 */
package com.melbevia.melbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.offers.NewCommentActivity;
import com.melbevia.melbevia.activity.other.BaseActivitiesInterface;
import com.melbevia.melbevia.activity.other.SendEmailActivity;
import com.melbevia.melbevia.activity.other.TwitterActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.BaseFragments.BaseFragment;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogShare;
import com.melbevia.melbevia.utils.FlagDialog;
import com.melbevia.melbevia.utils.HelpManager;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.ImageLoadedListener;
import com.melbevia.melbevia.utils.ResizingImageView;
import com.melbevia.melbevia.utils.StringUtils;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.IConst;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class TipDetailsView extends BaseFragment implements ImageLoadedListener, IConfig, IConst, DailogStartActivityInterface, FacebookManager.FacebookInitInterface, FacebookManager.FacebookDialogInterface, Observer, View.OnClickListener
{
	private LinearLayout        rootView;
	private Button              saveButton;
	private Button              shareButton;
	private Button              likeButton;
	private Button              addMyMelbeviaButton;
	private LinearLayout        viewCommentsLayout;
	private LinearLayout        addCommentLayout;
	private ImageFetcher        imageFetcher;
	private UgcFull             ugc;
	/**
	 * Whether the comment list is currently shown; inside this class only checkShowingItems
	 * changes it.
	 */
	public boolean                isShowingTableItems;
	/**
	 * Requested comment-list state, set by viewCommentsPressed and applied later by
	 * checkShowingItems.
	 */
	private boolean             isShowingTableItemsNew;
	/**
	 * Set when email sharing was chosen before subject and body were available; checkEmailPreview
	 * opens the email screen once they arrive and clears it.
	 */
	private boolean             shouldStartEmailShareScreen;
	
	
	private ImageView  ugcPicture;
	private ImageView  userImage;
	
	private View pictureFrame;
	
	/**
	 * Main picture as delivered to handleImageLoaded; onImageClick shows a popup only when this is
	 * non-null.
	 */
	private Bitmap  mImageBitmap;
	/**
	 * Stay zero until the main picture loads, and checkMagnify does nothing while either is zero.
	 */
	private int  mBigImageWidth      = 0;
	private int  mBigImageHeight      = 0;
	/**
	 * Reset to true in onCreateView, then set false by a load error or by checkMagnify when the
	 * picture is not larger than its view.
	 */
	private boolean  mIsZoomable;

	/**
	 * Fragments need a public no-argument constructor for recreation; the tip is then restored in
	 * onCreate from the saved state.
	 */
	public TipDetailsView()
	{}

	/**
	 * Goes through setUgc so the observers are registered right away.
	 */
	public TipDetailsView(UgcFull ugc)
	{
		super();
		this.setUgc(ugc);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores only when no tip came through the constructor; the Intent under key "intent" is
		// written by onSaveInstanceState.
		if (ugc == null && savedInstanceState != null)
		{
			Intent i = (Intent) savedInstanceState.getParcelable("intent");
			setUgc(Common.getIntentUgc(i));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Nothing can be shown without a tip, so the host activity is closed and no view is
		// returned.
		if (ugc == null)
		{
			getActivity().finish();
			return null;
		}
		else // Init view here since ugc is not null
		{
			rootView = (LinearLayout) inflater.inflate(R.layout.finds_tip_details, container, false);
			
			saveButton         = (Button)           rootView.findViewById(R.id.btn_save_deal);
			shareButton        = (Button)			rootView.findViewById(R.id.btn_share_deal);
			likeButton         = (Button)			rootView.findViewById(R.id.btn_like_deal);
			addMyMelbeviaButton = (Button)			rootView.findViewById(R.id.btn_my_melbevia);
			viewCommentsLayout = (LinearLayout)		rootView.findViewById(R.id.view_comments_layout);
			addCommentLayout   = (LinearLayout)       rootView.findViewById(R.id.add_comment_layout);
			ugcPicture         = (ResizingImageView) rootView.findViewById(R.id.imgBig);
			pictureFrame       = rootView.findViewById(R.id.imgFrame);
			
									
			// Runs on every layout pass, so the magnify check is retried once the picture view has
			// a real size, which checkMagnify requires.
			ugcPicture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() 
				{
					checkMagnify();					
				}
			});
			
			
			userImage          = (ImageView)		rootView.findViewById(R.id.imgUser);
			
			imageFetcher	= new ImageFetcher(getActivity());
			
			mIsZoomable = true;

			
			// Each listener is attached only if the layout actually contains that view.
			if (ugcPicture != null)
			{
				ugcPicture.setOnClickListener(this);
			}
			
			if (saveButton != null)
			{
				saveButton.setOnClickListener(this);
			}
			if (shareButton != null)
			{
				shareButton.setOnClickListener(this);
			}
			if (likeButton != null)
			{
				likeButton.setOnClickListener(this);
			}
			if (addMyMelbeviaButton != null)
			{
				addMyMelbeviaButton.setOnClickListener(this);
			}
			if (viewCommentsLayout != null)
			{
				viewCommentsLayout.setOnClickListener(this);
			}
			if (addCommentLayout != null)
			{
				addCommentLayout.setOnClickListener(this);
			}
			
			
			return rootView;	
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Redraws everything from the current model because update() skips notifications while the
		// activity is not in front.
		updateUIWithPromoData();
		updateCommentsButtons();
		// Covers the case where the email preview finished while the screen was in the background.
		checkEmailPreview();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Packs the host activity's intent parameters and the tip into an Intent so onCreate can
		// rebuild the tip with Common.getIntentUgc.
		Intent i = new Intent();
		Common.setIntentParams(i, getActivity().getIntent(), ugc);

		outState.putParcelable("intent", i);
	}

	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Detaches the listener so image loads that finish later no longer call back into this
		// fragment.
		if (imageFetcher != null)
		{
			imageFetcher.setImageLoadedListener(null);
		}
		
		// Removes this fragment as observer of both the tip and its author.
		setUgc(null);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		// 12 is the request code used by addCommentPressed.
		case 12: // add comment
			if (resultCode == Activity.RESULT_OK)
			{
				// Reloads with false, unlike the true passed by moreCommentsPressed, and only
				// while the list is open.
				if (isShowingTableItems) 
				{
					ugc.loadComments(false);				
				}
			}
			break;

		default: 
			// Every other request code is passed to the Facebook manager.
			FacebookManager.FacebookHandleActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}

	private void setUgc(UgcFull value)
	{
		// Passing the current object does nothing, so observers are never added twice.
		if (ugc != value)
		{
			if (ugc != null) 
			{
				ugc.commonUgc.deleteObserver(this);
				// The author is looked up in the location's ugcAuthors map by the tip's AuthorID_,
				// and is observed alongside commonUgc.
				UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
				author.deleteObserver(this);
			}

			ugc = value;

			if (ugc != null)
			{
				ugc.commonUgc.addObserver(this);
				UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
				author.addObserver(this);
			}
		}
	}
	
	private void viewCommentsPressed(View v)
	{
		// Only records the toggle; the visible state switches in checkShowingItems.
		isShowingTableItemsNew = !isShowingTableItems; 
		// Loads only when opening the list and nothing is loaded yet or a reload is flagged.
		if ((ugc.commonUgc.commentsItemsLoaded == 0 || ugc.commonUgc.commentsNeedReload) && !isShowingTableItems)
		{
			ugc.loadComments(false);
		}
		
		Activity activity = getActivity();
		
		// The host TipDetailsActivity is asked to refresh so the comment list can follow the new
		// state.
		if (activity!=null && activity instanceof TipDetailsActivity)
		{
			((TipDetailsActivity)activity).refresh(false);
		}
	}

	public void addCommentPressed(View v)
	{
		
		Intent i = new Intent(getActivity(), NewCommentActivity.class);
		Common.setIntentParams(i, getActivity().getIntent(), ugc);
		
		startActivityForResult(i, 12);		
	}

	public void moreCommentsPressed(View v)
	{
		ugc.loadComments(true);
		
		Activity activity = getActivity();
		
		if (activity!=null && activity instanceof TipDetailsActivity)
		{
			((TipDetailsActivity)activity).refresh(false);
		}
	}

	
	/**
	 * Applies a pending toggle only when commentsLoadingStatus is 2, returning true if the state
	 * changed. Example: list closed, user taps, so New is true; calls return false until the
	 * status reaches 2, then the state becomes true, the buttons update and true is returned.
	 */
	public boolean checkShowingItems()
	{
		boolean wasChange = false;
		
		if (this.isShowingTableItems != this.isShowingTableItemsNew)
		{
			if (ugc.commonUgc.commentsLoadingStatus == 2)
			{
				this.isShowingTableItems = isShowingTableItemsNew;
				this.updateCommentsButtons();
				wasChange = true;
			}
		}
		return wasChange;
	}

	private void updateUIWithPromoData()
	{
		UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);

		// Builds the posted_on text, a space, and the readable posting date.
		String postedText = new StringBuilder(String.valueOf(getString(R.string.posted_on))).append(" ").append(StringUtils.toDateReadable(ugc.commonUgc.PostedDate_)).toString();

		((TextView) rootView.findViewById(R.id.lblDetailsText)).setText(ugc.commonUgc.Text_);

		((TextView) rootView.findViewById(R.id.lblUserName)).setText(author.getAvailableName(1));
		((TextView) rootView.findViewById(R.id.lblInfo)).setText(postedText);

		String imageUrl = author.PictureURL_;
		// A null or empty picture URL shows the default user icon and clears the tag.
		if (imageUrl != null && imageUrl.length() > 0)
		{		
			userImage.setTag(imageUrl);
			imageFetcher.DisplayImage(imageUrl, getActivity(), userImage, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, author.getProfilePictureFileName());
		}
		else
		{
			userImage.setTag("");
			userImage.setImageDrawable(Common.getDrawable(getActivity(), R.drawable.default_user_ic));
		}		

		// The follow button is hidden on the user's own tips; IDs are compared ignoring case.
		if (Settings.getInstance().GetUserID().equalsIgnoreCase(ugc.commonUgc.AuthorID_))
		{
			addMyMelbeviaButton.setVisibility(View.GONE);
		}

		updateSaveState(false);
		updateLikes();
		updateMyMelbeviaAuthorBtn();
		
		// Hidden first and shown only when a first picture URL exists; handleImageLoadedWithError
		// hides it again.
		rootView.findViewById(R.id.image_wrapper).setVisibility(View.GONE);

		String mImageUrl = ugc.commonUgc.getFirstPictureURL();
		
		if (mImageUrl != null)
		{		
			ugcPicture.setTag(mImageUrl);
			rootView.findViewById(R.id.image_wrapper).setVisibility(View.VISIBLE);
			// The listener is on the fetcher shared with the author image, so handleImageLoaded
			// separates the two by URL.
			imageFetcher.setImageLoadedListener(this);
			imageFetcher.DisplayImage(mImageUrl, getActivity(), ugcPicture, (ProgressBar) rootView.findViewById(R.id.progressBarImage), 400, 400, 0.0f, -1, 1, ugc.commonUgc.getUgcPictureFileName());
		}
	}

	private void checkEmailPreview()
	{
		// Acts only when the flag is set and no preview request is pending; subject and body must
		// both be non-empty, and the flag is cleared so the screen opens once.
		if (ugc.commonUgc.connection(UgcExt.k_emailPreviewConnection) == null && shouldStartEmailShareScreen)
		{
			if (ugc.commonUgc.connection(UgcExt.k_emailPreviewConnection) == null && ugc.commonUgc.shareEmailSubject != null && ugc.commonUgc.shareEmailSubject.length() > 0 && ugc.commonUgc.shareEmailBody != null && ugc.commonUgc.shareEmailBody.length() > 0)
			{
				shareByEmail();
				shouldStartEmailShareScreen = false;
			}
		}
	}

	private void updateSaveState(boolean showAnimation)
	{
		// The button is disabled while a save request is pending (non-null connection).
		boolean savedBtnEnabled = (ugc.commonUgc.connection(UgcExt.k_saveConnection) == null);
		((Button) rootView.findViewById(R.id.btn_save_deal)).setEnabled(savedBtnEnabled);

		if (ugc.commonUgc.IsSaved_)
		{
			// Animates only when update() passes animateRefresh and no request is still pending.
			if (showAnimation && savedBtnEnabled)
			{
				// Load the animation declared in anim/zoom_out_anim.xml
				Animation zoomOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out_anim);

				// Start animation
				rootView.startAnimation(zoomOutAnimation);
			}

			((TextView) rootView.findViewById(R.id.lblSaved)).setText(R.string.saved);
		}
		else
		{			
			((TextView)rootView.findViewById(R.id.lblSaved)).setText(R.string.btn_save_deal);
		}
	}

	private void updateLikes()
	{
		boolean likeBtnEnabled = (ugc.commonUgc.connection(UgcExt.k_likeConnection) == null);
		int btnMessageQty = ugc.commonUgc.Likes_;
		String s;
		// Example: 3 likes uses the plural string formatted with 3; 0 shows the plain like label.
		if (btnMessageQty > 0)
		{
			s = String.format(getResources().getQuantityString(R.plurals.likes, btnMessageQty), btnMessageQty);
		}
		else
		{
			s = getString(R.string.like);
		}
		Button btnLikes = (Button)rootView.findViewById(R.id.btn_like_deal);
		TextView tvLikes = (TextView)rootView.findViewById(R.id.lblLikes);
		tvLikes.setText(s);
		btnLikes.setEnabled(likeBtnEnabled);
	}


	public void updateMyMelbeviaAuthorBtn()
	{
		UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
		// Disabled while a follow request for the author is pending.
		boolean enabled = (author.connection(UserExt.k_followConnection) == null);

		addMyMelbeviaButton.setEnabled(enabled);

		if (author.IsFriend_)
		{
			addMyMelbeviaButton.setBackgroundResource(R.drawable.button_following_big);
			addMyMelbeviaButton.setText(R.string.following);
		}
		else
		{
			addMyMelbeviaButton.setBackgroundResource(R.drawable.button_follow_big);
			addMyMelbeviaButton.setText(R.string.follow);
		}
	}

	/**
	 * Toggles following; the outcome comes back through the author's connection1 notification in
	 * update().
	 */
	public void onMyMelbevia(View v)
	{
		UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
		if (author != null)
		{
			if (author.IsFriend_)
			{
				ugc.unFollowAuthor();
			}
			else
			{
				ugc.followAuthor();
			}
		}
	}

	public void onSaveDeal(View v)
	{
		// Toggles the saved state; the outcome comes back as commonUgc's connection1 notification.
		if (ugc.commonUgc.IsSaved_)
		{
			DataService.sharedManager().savedUGCsDataMngr.UnSaveUgc(ugc);
		}
		else
		{
			DataService.sharedManager().savedUGCsDataMngr.SaveUgc(ugc);
		}
	}

	public void onShareDeal(View v)
	{
		DialogShare shareDialog = new DialogShare(getActivity(), this);
		shareDialog.show();
	}

	@Override
	public void DialogCompletedSuccessfuly(Dialog dialog, int position)
	{
		// Missing body or subject triggers a preview request and sets the flag, so
		// checkEmailPreview opens the screen later via the connection5 notification or onResume.
		if (position == DialogShare.k_shareEmail) // email
		{
			if ((ugc.commonUgc.shareEmailBody == null) || (ugc.commonUgc.shareEmailBody.length() == 0) || (ugc.commonUgc.shareEmailSubject == null) || (ugc.commonUgc.shareEmailSubject.length() == 0))
			{
				shouldStartEmailShareScreen = true;
				ClientAppsService.GetEmailPreview(null, ugc);
			}
			else
			{
				shareByEmail();
			}

		}
		else if (position == DialogShare.k_shareFacebook) // Facebook
		{
			// After login, FacebookInitialized calls publishFacebook.
			FacebookManager.sharedManager().LoginToFacebook(this);
		}
		else if (position == DialogShare.k_shareTwitter) // Twitter
		{
			shareOnTwitter();
		}

		// The dialog is dismissed whatever option was chosen.
		dialog.dismiss();
	}

	

	public void onLikeDeal(View v)
	{
		if (ugc != null)
		{
			// Only sends a like; an already liked tip is left unchanged.
			if (!ugc.commonUgc.isLiked)
			{
				ClientAppsService.LikeUgc(ugc);
			}
		}
	}


	public void shareOnTwitter()
	{
		Intent i = new Intent(getActivity(), TwitterActivity.class);
		
		Common.setIntentParams(i, getActivity().getIntent(),ugc);
				
		startActivity(i);
	}

	public void shareByEmail()
	{
		Intent i = new Intent(getActivity(), SendEmailActivity.class);
		
		Common.setIntentParams(i, getActivity().getIntent(),ugc);

		startActivity(i);
	}

	private void publishFacebook()
	{		
		Bundle parameters = new Bundle();

		// Only the tip's public URL is passed as the link.
		parameters.putString("link", ugc.commonUgc.PublicUrl_);

		FacebookManager.sharedManager().ShowFacebookDialog(0, this, parameters, ugc);
	}


	@Override
	public void FacebookInitialized(Set<String> permissions)
	{
		publishFacebook();
	}


	@Override
	public void FacebookDialogCompleted(int dialogType, Bundle values, String errorStr)
	{		
	}

	public void onImageClick(View v)
	{
		// The popup needs a loaded bitmap and the picture not marked non-zoomable.
		if (mIsZoomable && mImageBitmap != null)						
		{
			HelpManager.getInstance().showImagePopup(getActivity(), mImageBitmap, 1, v);
		}
	}
	
	public void onFlagClick(View v)
	{
		FlagDialog myFlag = new FlagDialog(getActivity(),ugc.commonUgc.UGCID_, FlagDialog.k_dialogFlagUGC);
		myFlag.show();
	}
	
	@Override
	public void handleImageLoaded(String url, Bitmap bitmap)
	{
		// Only the main picture's URL triggers work; a matching author picture URL falls into an
		// empty branch.
		if (url != null && ugc!=null) {
			UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
			if (ugc.commonUgc.getFirstPictureURL()!=null && ugc.commonUgc.getFirstPictureURL().equals(url)) {
				mImageBitmap = bitmap;
				if (pictureFrame!=null) {
					pictureFrame.setVisibility(View.VISIBLE);
				}
				
				// Stores the bitmap size for checkMagnify.
				mBigImageWidth = bitmap.getWidth();
				mBigImageHeight = bitmap.getHeight();
				
				checkMagnify();
				
			} else if (author != null && author.PictureURL_ != null && author.PictureURL_.equals(url)) {
			}
		}
	}
	
	@Override
	public void handleImageLoadedWithError() {
		// A failed load hides the whole image area and turns zooming off.
		rootView.findViewById(R.id.image_wrapper).setVisibility(View.GONE);
		mIsZoomable = false;
	}
	
	public void checkMagnify()
	{
		// Waits until both the view is laid out and the bitmap size is known; until then
		// mIsZoomable keeps its previous value.
		if (ugcPicture != null && ugcPicture.getHeight()!=0 && ugcPicture.getWidth()!=0 && mBigImageHeight !=0 && mBigImageWidth !=0)
		{			
			// Zoomable only if a drawable is set and the bitmap is larger than the view in both
			// dimensions. Example: 800x600 in a 400x300 view shows the magnify icon; 800x200 in
			// the same view does not.
			if (ugcPicture.getDrawable()!=null && (ugcPicture.getDrawable() == null || (mBigImageHeight  > ugcPicture.getHeight() && mBigImageWidth > ugcPicture.getWidth())))
			{
				rootView.findViewById(R.id.magnify_icon).setVisibility(View.VISIBLE);
				mIsZoomable = true;
			} else {
				mIsZoomable = false;	
			}			
		}
	}
	
	@Override
	public void onClick(View v) {

		// Both btn_view_comments and view_comments_layout lead to viewCommentsPressed.
		if (v.getId() == R.id.imgBig)
		{
			onImageClick(v);
		}
		else if (v.getId() == R.id.btn_save_deal)
		{
			onSaveDeal(v);
		}
		else if (v.getId() == R.id.btn_share_deal)
		{
			onShareDeal(v);
		}
		else if (v.getId() == R.id.btn_like_deal)
		{
			onLikeDeal(v);
		}
		else if (v.getId() == R.id.btn_my_melbevia)
		{
			onMyMelbevia(v);
		}
		else if (v.getId() == R.id.btn_view_comments)
		{
			viewCommentsPressed(v);
		}
		else if (v.getId() == R.id.view_comments_layout)
		{
			viewCommentsPressed(v);
		}
		else if (v.getId() == R.id.add_comment_layout)
		{
			addCommentPressed(v);
		}
	}
	
	public void updateCommentsButtons()
	{
				
		TextView tv = (TextView) viewCommentsLayout.findViewById(R.id.btn_view_comments);
		ImageView arrow = (ImageView) viewCommentsLayout.findViewById(R.id.view_comments_arrow);
		ImageView vertLine = (ImageView) this.rootView.findViewById(R.id.view_comments_vert_line);
		
		
		// The row and its divider are hidden when the tip has no comments.
		viewCommentsLayout.setVisibility((ugc.commonUgc.Comments_ == 0) ? View.GONE : View.VISIBLE);
		vertLine.setVisibility(ugc.commonUgc.Comments_ != 0 ? View.VISIBLE : View.GONE);

		tv.setText(String.format(getResources().getQuantityString(R.plurals.view_comments,ugc.commonUgc.Comments_),ugc.commonUgc.Comments_));

		if (isShowingTableItems) {
			viewCommentsLayout.setBackgroundResource(R.drawable.btn_view_comments_sel);
			if (arrow.getAnimation() == null)
			{			
				// A zero-length rotation with fillAfter flips the arrow at once and keeps it
				// flipped; it is added only if none is set, so repeated calls don't restart it.
				Animation an = new RotateAnimation(0, 180, arrow.getWidth()/2, arrow.getHeight()/2);
				an.setDuration(0);
				an.setFillAfter(true);
				arrow.setAnimation(an);
			}
		}
		else {
			viewCommentsLayout.setBackgroundResource(R.drawable.btn_view_comments);
			
			// Removing the animation returns the arrow to its unrotated position.
			if (arrow.getAnimation()!= null) 
			{
				arrow.setAnimation(null);
			}
		}

	}

	@Override
	public void update(Observable observable, Object data)
	{
		// Notifications are ignored while the host is not in front; onResume redraws later.
		BaseActivitiesInterface activity = (BaseActivitiesInterface)getActivity();
		
		if (activity!=null && activity.getIsInFront())
		{
			String name = null;
			Object oldValue = null;
			Object newValue = null;
			// Notification data is a HashMap with the keys name, oldValue and newValue.
			if (data != null && data instanceof HashMap<?,?>)
			{
				name = (String)((HashMap<?,?>)data).get("name");
				oldValue = ((HashMap<?,?>)data).get("oldValue");
				newValue = ((HashMap<?,?>)data).get("newValue");
			}

			// True only when a connection was cleared (old SoapTask, new null) and that task's
			// errorCode equals Integer.MAX_VALUE; it drives the save animation and the follow
			// toasts.
			boolean animateRefresh = (oldValue!=null && newValue == null && oldValue instanceof SoapTask && ((SoapTask)oldValue).errorCode == Integer.MAX_VALUE);
			UserExt author = null;
			if (ugc != null)
			{
				author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
			}

			// Is it UGC?
			if (ugc != null && observable == ugc.commonUgc && name != null)
			{
				// On the tip, connection1 updates the save button, connection2, 6 or 7 the likes,
				// and connection5 the pending email share.
				if (name.equals("connection1")) // Save UGC
				{
					updateSaveState(animateRefresh);
				}
				else if (name.equals("connection2") || name.equals("connection6") || name.equals("connection7"))
				{
					updateLikes();
				}
				else if (name.equals("connection5"))
				{
					checkEmailPreview();
				}
			}
			else if (author != null && observable == author && data != null)
			{
				// On the author, connection1 refreshes the follow button and, when animateRefresh
				// is true, shows a 3000 ms centred toast with the new state.
				if (name.equals("connection1"))
				{
					updateMyMelbeviaAuthorBtn();
					
					if (animateRefresh)
					{
						if (author.IsFriend_)
						{
							Common.showCenteredToast(getActivity(), R.string.following, 3000, Gravity.CENTER);
						}
						else
						{
							Common.showCenteredToast(getActivity(), R.string.not_following, 3000, Gravity.CENTER);
						}
					}
				}
			}
		}	
	}

	
	
}
