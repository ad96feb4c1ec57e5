/*
 * Shows the detail screen for one promotion (PromoFull) as a fragment. It picks a paid or free
 * layout and fills in the title, HTML body, dates, punch-card or redemption controls, image and an
 * optional YouTube thumbnail, then sends every tap to this fragment's onClick. setPromo registers
 * the fragment as an Observer of promo.commonPromo. The name, oldValue and newValue in each
 * notification decide whether the save, like, loading or punch controls are redrawn. Requests are
 * started through ClientAppsService and DataService, and a request counts as running while
 * promo.commonPromo.connection(key) is non-null. Pending-action flags let updateLoading open the
 * buy or email screen once the matching request ends.
 */
package com.melbevia.melbevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.melbevia.barcode.client.android.CaptureActivity;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.PaymentInfoActivity;
import com.melbevia.melbevia.activity.offers.BuyOfferActivity;
import com.melbevia.melbevia.activity.offers.OffersLocationSlidingActivity;
import com.melbevia.melbevia.activity.other.BaseActivitiesInterface;
import com.melbevia.melbevia.activity.other.SendEmailActivity;
import com.melbevia.melbevia.activity.other.TwitterActivity;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.ui.BaseFragments.BaseFragment;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
import com.melbevia.melbevia.utils.DialogRedeem;
import com.melbevia.melbevia.utils.DialogShare;
import com.melbevia.melbevia.utils.DialogUseDeal;
import com.melbevia.melbevia.utils.HelpManager;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.ImageLoadedListener;
import com.melbevia.melbevia.utils.ResizingImageView;
import com.melbevia.melbevia.utils.StringUtils;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * The host activity must implement BaseActivitiesInterface, because updateLoading and update cast
 * getActivity() to it without checking.
 */
public class OfferDetailsView extends BaseFragment
implements IConfig, IConst,  Observer, FacebookManager.FacebookInitInterface, FacebookManager.FacebookDialogInterface, ImageLoadedListener, DailogStartActivityInterface,
View.OnClickListener, YouTubePlayer.OnInitializedListener, YouTubeThumbnailView.OnInitializedListener {

	/**
	 * Wraps the promo body in a styled div. The arguments are the text color, the font size in
	 * pixels and the HTML text. With the constants below, the body is drawn in #555f61 at 13px.
	 * Text_ is inserted as is, so any markup in it is rendered.
	 */
	private static final String promoFormat = "<div style=\"font-family: HelveticaNeue; font-color: %s; text-align: left; font-size: %dpx; word-wrap: break-word;\">%s</div>";
	private static final String promoTextColor = "#555f61";
	private static final int promoTextFontSize = 13;	
	private static final boolean k_embedOfferVideo = false;

	/**
	 * Passed as the autoplay argument of YouTubeStandalonePlayer.createVideoIntent, with lightbox
	 * mode false, so tapping the thumbnail opens a full-screen player that starts playing at once.
	 */
	private static final boolean fullScreenYoutubePlayer = true;
	
	// youtube view
	YouTubePlayerSupportFragment mYoutubePlayerFragment;
	
	// youtube thumbnail
	YouTubeThumbnailView mThumbnailView;
	// loader for the youtube thumbnail, released when the fragment is destroyed
	private YouTubeThumbnailLoader mThumbnailLoader;
	// youtube thumbnail play button
	ImageView mVideoPlay;
	// youtube thumbnail frame
	View mVideoFrame;
	// youtube wrapper (so we can add thumbnail view, play button, frame, etc)
	RelativeLayout mVideoWrapper;
	// progress bar to show YouTube is loading
	ProgressBar mVideoProgress;
	
	/**
	 * View IDs given to the play icon and thumbnail built in code, so onClick can recognize them.
	 * onClick checks the layout R.id values first, so those branches win if an ID ever collides.
	 */
	private static final int k_videoPlayIconID = 2;
	private static final int k_thumbnailViewID = 1;
	
	private CustomScrollView rootView;
	private TextView tvRedeemptionsLeft;
	private Button redeemButton;
	private Button punchButton;
	private Button buyButton;
	private ProgressBar punchProgress;
	private Button saveButton;
	private Button shareButton;
	private Button likeButton;
	private TextView mSwitchTextView;

	private TextView tvPunch;
	private TextView tvPunchInfo;
	/**
	 * Set when the QR scanner is launched from onPunchOffer. It is cleared by onResume when no
	 * scan request is running, and by the scan-completion branch of update. While it is set, a
	 * finished scan shows the "punched" message.
	 */
	private boolean waitingForQRScanner;

	private ImageView ugcPicture;

	private View pictureFrame;

	/**
	 * False while the WebView shows the promo body, true while it shows the fine print. Only
	 * onMoreClick flips it.
	 */
	private boolean mIsTextSwitched;

	/**
	 * Gates the zoom popup in onImageClick. checkMagnify recomputes it, and
	 * handleImageLoadedWithError turns it off.
	 */
	private boolean mIsZoomable;

	private PromoFull promo;

	/**
	 * Remember a user action that must wait for a request. updateLoading reads them and clears
	 * both whenever no tracked request is running.
	 */
	private boolean shouldStartEmailShareScreen;
	private boolean shouldStartBuyScreen;

	/**
	 * The bitmap handed over by handleImageLoaded. The zoom popup needs it, so taps before the
	 * image loads do nothing.
	 */
	private Bitmap mImageBitmap;

	private DialogShare shareDialog;

	private View newRibbonView;
	
	/**
	 * Size in pixels of the loaded bitmap. It stays 0 until the image arrives, which makes
	 * checkMagnify return without changing anything.
	 */
	private int mBigImageHeight = 0;
	private int mBigImageWidth = 0;

	private DialogRedeem redeemDialog;

	/**
	 * Read from the host activity's intent, 0 when the extra is absent. It is forwarded to
	 * DialogRedeem and BuyOfferActivity.
	 */
	private int EmployeeQRs_URLsToDealsID = 0;
	
	private ImageFetcher imageFetcher;
	
	/**
	 * Together these make mark-as-read happen at most once per fragment instance, and only after
	 * the page becomes visible.
	 */
	private boolean mIsVisibleToUser = false;
	private boolean mWasMarkAsReadChecked = false;
	
	/**
	 * No-argument constructor for framework re-creation. promo is then rebuilt in onCreate from
	 * the saved state.
	 */
	public OfferDetailsView() { }
	
	public OfferDetailsView(PromoFull promo) {
		setPromo(promo);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restore path: onSaveInstanceState stored an Intent under "intent", Common.getIntentPromo
		// rebuilds the promo from it, and setPromo re-registers the observer.
		if (promo==null && savedInstanceState != null) {
			Intent intent = (Intent) savedInstanceState.getParcelable("intent");
			setPromo(Common.getIntentPromo(intent));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		CustomScrollView view = null;
		// With no promo, the host activity is finished and null is returned, so no views or
		// listeners are set up.
		if (promo==null) {
			getActivity().finish();
		} else {
			// Status 1 selects the free layout, and any other value the paid layout. Later code
			// repeats this split to choose between views such as lblSaved and lblLikes (free) and
			// the button texts (paid).
			final boolean isSmartDeal = promo.commonPromo.SmartDealStatusID_!=1;
			rootView = (CustomScrollView) inflater.inflate(isSmartDeal?R.layout.deal_detail_paid:R.layout.deal_detail_free, container, false);
			view = rootView;
	        
	        
	        // Falls back to 0 when the host activity was started without this extra.
	        if (getActivity().getIntent().hasExtra("EmployeeQRs_URLsToDealsID")) {
				EmployeeQRs_URLsToDealsID = getActivity().getIntent().getIntExtra("EmployeeQRs_URLsToDealsID", 0); 
			}
	        
	        View percentageOffCircle = rootView.findViewById(R.id.percentage_off_view); 
	        if(percentageOffCircle != null)
	        	percentageOffCircle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					return rotatePercentOff();
				}
			});

			imageFetcher = new ImageFetcher(getActivity());
			mIsZoomable = true;
			shouldStartEmailShareScreen = false;
			shouldStartBuyScreen = false;
			// The cast requires imgBig to be a ResizingImageView in both layouts.
			ugcPicture = (ResizingImageView) rootView.findViewById(R.id.imgBig);
			pictureFrame = rootView.findViewById(R.id.imgFrame);
			
			mSwitchTextView = (TextView) rootView.findViewById(R.id.lblDetailsSwitch);
			tvRedeemptionsLeft = (TextView) rootView.findViewById(R.id.lbl_redeem);
			redeemButton = (Button) rootView.findViewById(R.id.btn_redeem);

			saveButton = (Button) rootView.findViewById(R.id.btn_save_deal);
			shareButton = (Button) rootView.findViewById(R.id.btn_share_deal);
			likeButton = (Button) rootView.findViewById(R.id.btn_like_deal);
			buyButton = (Button) rootView.findViewById(R.id.btn_buy_deal);

			tvPunch = (TextView) rootView.findViewById(R.id.lbl_punch);
			tvPunchInfo = (TextView) rootView.findViewById(R.id.lbl_punch_info);
			punchButton = (Button) rootView.findViewById(R.id.btn_punch);
			punchProgress = (ProgressBar) rootView.findViewById(R.id.punch_progress);

			// checkMagnify needs the view's measured size, known only after layout.
			// handleImageLoaded also calls it, so whichever of layout or bitmap arrives last
			// decides the magnify icon.
			ugcPicture.getViewTreeObserver().addOnGlobalLayoutListener(
				    new ViewTreeObserver.OnGlobalLayoutListener() {
				        @Override
				        public void onGlobalLayout() {

				        	checkMagnify();

				        }
				    });


			// Only the paid layout gets the pressed visual effect on its buttons.
			if (isSmartDeal){
				Common.setButtonPressedEffect(shareButton);
				Common.setButtonPressedEffect(likeButton);
				Common.setButtonPressedEffect(saveButton);
				Common.setButtonPressedEffect(buyButton);
			}
			
			if (ugcPicture != null) {
				ugcPicture.setOnClickListener(this);
			}
			if (punchButton != null) {
				punchButton.setOnClickListener(this);
			}
			if (redeemButton != null) {
				redeemButton.setOnClickListener(this);
			}
			if (saveButton != null) {
				saveButton.setOnClickListener(this);
			}
			if (shareButton != null) {
				shareButton.setOnClickListener(this);
			}
			if (likeButton != null) {
				likeButton.setOnClickListener(this);
			}
			if (mSwitchTextView != null) {
				mSwitchTextView.setOnClickListener(this);
			}
			if (buyButton!= null) {
				buyButton.setOnClickListener(this);
			}

		// The ribbon marks unread promos. checkMarkAsRead also needs this view to be non-null
		// before it marks anything as read.
		newRibbonView = rootView.findViewById(R.id.new_ribbon_view); 
		newRibbonView.setVisibility(promo.commonPromo.IsRead_ ? View.INVISIBLE : View.VISIBLE);

		// set the text in the different controls
		initPromoText();
			// At this point it only has an effect if the page is already visible. Otherwise
			// setUserVisibleHint triggers it later.
			checkMarkAsRead();
		// set the image and video in the layout
			initImageAndVideo();
		}

		return view;
	}
	

	@Override
	public void onResume() {
		// Refreshes everything from promo, because requests may have finished while the fragment
		// was paused. updateLoading may also launch a screen that was waiting for a request.
		super.onResume();
		
		updateUIWithPromoData();
		updateLoading();
		checkMarkAsRead();
		
		boolean isQRCommonPromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_punchCardScanConnection)!=null;
		
		// Back from the scanner with no scan request running means the scan was cancelled or
		// already handled. Clearing the flag stops a later notification from showing the "punched"
		// message.
		if (waitingForQRScanner && !isQRCommonPromoConnectionInProgress) {
			waitingForQRScanner = false;
		}	
		
		// Retries YouTube initialization after a user-recoverable failure, but only when hosted by
		// OffersLocationSlidingActivity. Clearing the saved error first keeps the retry from
		// running on every resume.
		if(mYoutubeErrorReason != null && mYoutubeErrorReason.isUserRecoverableError()){
			Activity activity = getActivity();
			if (activity != null && activity instanceof OffersLocationSlidingActivity) {
				mYoutubeErrorReason = null;
				initYoutube();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Packs the promo and the host intent's parameters into an Intent, which onCreate reads
		// back under the same "intent" key.
		Intent intent = new Intent();
		Common.setIntentParams(intent,getActivity().getIntent(),promo);
			
		outState.putParcelable("intent", intent);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// In case user pressed the back or home button, re-enable the button
		if (punchButton != null) {
			punchButton.setEnabled(true);
		}
	}
	
	@Override
    public void onDestroy(){
    	super.onDestroy();
    	// Detaching the image listener and releasing the thumbnail loader stops callbacks into a
    	// destroyed fragment. setPromo(null) removes this fragment from commonPromo's observers.
    	if(imageFetcher != null){
    		imageFetcher.setImageLoadedListener(null);
    	}
    	if (mThumbnailLoader != null) {
    		mThumbnailLoader.release();
    		mThumbnailLoader = null;
    	}
    	setPromo(null);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.d(false, "OfferDetailsView", "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
		// Request codes not listed here go to FacebookManager, so any new request code needs its
		// own case.
		switch(requestCode){
		// Returning OK from the payment screen starts the purchase flow again, so the buy screen
		// can open once purchase info is reloaded.
		case 9: // payment info screen
			if(resultCode == Activity.RESULT_OK)
				GetPurchaseInformation();
			break;
			
		case 10: // buy offer screen
			if(resultCode == Activity.RESULT_OK){
				// show toast that offer was bought successfully
				Common.showMessage(R.string.buy_confirm_bought); 
			}			
			break;
		// 18 is the request code passed to getErrorDialog in handleYoutubeInitFailure.
		case 18: // YouTube error dialog
			if(resultCode == Activity.RESULT_OK){
				initYoutube();
			}
			break;
		default:
			FacebookManager.FacebookHandleActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}
	
	private void initPromoText() {
		TextView title = (TextView) rootView.findViewById(R.id.lblTitleText);
		title.setText(promo.commonPromo.Title_);
		
		final String data = String.format(promoFormat, promoTextColor, promoTextFontSize, promo.commonPromo.Text_);

		WebView promoEditText = (WebView) rootView.findViewById(R.id.wvDetailsText);
		promoEditText.setBackgroundColor(Color.TRANSPARENT);
		// JavaScript is off, so the promo HTML is rendered as static content.
		promoEditText.getSettings().setJavaScriptEnabled(false);
		promoEditText.getSettings().setAppCacheEnabled(false);
		// Setting a WebViewClient makes link taps load inside this WebView instead of being handed
		// to another app.
		promoEditText.setWebViewClient(new WebViewClient()
		{
		    @Override
		    public void onPageFinished(WebView view, String url)
		    {
		    }
		});

		promoEditText.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

		// Same label rule as onMoreClick. A free offer (status 1) with details but no instructions
		// gets the "more" label, and every other case with some extra text gets "fine print".
		boolean hasInstructions = promo.commonPromo.Instructions_!=null && promo.commonPromo.Instructions_.length()>0;
		boolean hasDetials = promo.commonPromo.PromotionDetails_!=null && promo.commonPromo.PromotionDetails_.length()>0;

		if (!hasInstructions && !hasDetials){
			mSwitchTextView.setVisibility(View.GONE);
		}
		else {
			int stringResId = R.string.fine_print;
			
			if(!hasInstructions && promo.commonPromo.SmartDealStatusID_==1)
				stringResId = R.string.more_btn_text;
			
			String mystring	=	getString(stringResId);
			SpannableString content = new SpannableString(mystring);
			content.setSpan(new UnderlineSpan(),0,mystring.length(),0);
			mSwitchTextView.setText(content);
			mSwitchTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A player fragment, when set, takes priority over the thumbnail view. Both report back
	 * through this fragment's OnInitializedListener callbacks.
	 */
	private void initYoutube() {
        if (mYoutubePlayerFragment != null) {
    		mYoutubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        } else if (mThumbnailView != null) {
        	mThumbnailView.initialize("YOUR_YOUTUBE_API_KEY", this);
        	// The wrapper is shown again here because handleYoutubeInitFailure hides it, and this
        	// method is also the retry path.
        	if (mVideoWrapper!=null) {
        		mVideoWrapper.setVisibility(View.VISIBLE);
        	}
        }
	}
	private void initImageAndVideo() {
		// The image block stays hidden unless the promo has a non-empty first picture URL.
		rootView.findViewById(R.id.image_wrapper).setVisibility(View.GONE);
		final String url = promo.commonPromo.getFirstPictureURL();
		
		if (url!=null && url.length()>0) {
			rootView.findViewById(R.id.image_wrapper).setVisibility(View.VISIBLE);
			// set image URL,  needed to verify loaded image is not for too late request
			ugcPicture.setTag(url);
			// The fetcher reports back through handleImageLoaded or handleImageLoadedWithError on
			// this fragment.
			imageFetcher.setImageLoadedListener(this);
			imageFetcher.DisplayImage(url, getActivity(), ugcPicture, (ProgressBar) rootView.findViewById(R.id.progressBarImage), 400, 400, 0f, -1, 2, promo.commonPromo.getPromoPictureFileName());
		}
		final String videoUrl = promo.commonPromo.getFirstVideoURL();
		
		mVideoWrapper = (RelativeLayout)rootView.findViewById(R.id.video_wrapper);		
		mVideoWrapper.setVisibility(View.GONE);

		// When no video ID is found (null), the video wrapper stays gone and no YouTube views are
		// created.
		String videoID = Common.GetYoutubeVideoID(videoUrl);
		if (videoID != null) {
        	// Video is embed using two views: the thumbnail image and a play button
    		mVideoWrapper.setVisibility(View.VISIBLE);

    		// One set of centered layout params is shared by the play icon and the progress bar,
    		// so both sit in the middle of the thumbnail.
    		RelativeLayout.LayoutParams videoPlayIconLayPrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		videoPlayIconLayPrams.addRule(RelativeLayout.CENTER_IN_PARENT);
    		
    		mThumbnailView = new YouTubeThumbnailView(getActivity().getApplicationContext());
    		mThumbnailView.setId(k_thumbnailViewID);
    		mThumbnailView.setOnClickListener(this);
    		mThumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		// youtube thumbnail frame
    		mVideoFrame = new View(getActivity().getApplicationContext());
    		mVideoFrame.setBackgroundResource(R.drawable.image_border);
    		// youtube play button
    		mVideoPlay = new ImageView(getActivity().getApplicationContext());
    		mVideoPlay.setId(k_videoPlayIconID);
    		mVideoPlay.setBackgroundResource(R.drawable.play_button);
    		mVideoPlay.setOnClickListener(this);
    		// progress bar
    		mVideoProgress = new ProgressBar(getActivity().getApplicationContext(), null, android.R.attr.progressBarStyleLargeInverse);
    		
    		// Hide the views until thumbnail is loaded
    		mVideoFrame.setVisibility(View.INVISIBLE);
    		mVideoPlay.setVisibility(View.INVISIBLE);
    		
    		// The insertion indexes set the stacking order: thumbnail at the bottom, then the
    		// border frame, the play icon, and the spinner on top.
    		mVideoWrapper.addView(mThumbnailView, 0);
    		mVideoWrapper.addView(mVideoFrame, 1);
    		mVideoWrapper.addView(mVideoPlay, 2, videoPlayIconLayPrams);
    		mVideoWrapper.addView(mVideoProgress, 3, videoPlayIconLayPrams);
    		
    		// Views must be in place first, because the thumbnail callbacks change the frame, play
    		// icon and spinner visibility.
    		initYoutube();
    	}
	}

	/**
	 * Called from onCreateView, onResume and setUserVisibleHint, but it acts only once the page is
	 * visible, the promo is set and the views exist. The flag is set even when the promo was
	 * already read, so later calls do nothing.
	 */
	private void checkMarkAsRead() {
		if (mIsVisibleToUser && !mWasMarkAsReadChecked && promo != null && newRibbonView!=null) {
			if(!promo.commonPromo.IsRead_){
				promo.markRead();
			} 
			mWasMarkAsReadChecked = true;
		}
	}
	
	private void updateUIWithPromoData() {		
		// get the expirations date
		final boolean isSmartDeal = promo.commonPromo.SmartDealStatusID_!=1;
		if(!isSmartDeal) {
			TextView tvExpirationDate = (TextView) rootView.findViewById(R.id.expiration_free);

			if(promo.commonPromo.ExpirationDate_!= null && promo.commonPromo.ExpirationDate_.length() > 0)
				tvExpirationDate.setText(getString(R.string.expires_on) + " " + StringUtils.toDateReadable(promo.commonPromo.ExpirationDate_));
			else
				tvExpirationDate.setText(getString(R.string.no_expiration));
			
			// Punch-card promos replace the redemption row with the punch rows.
			if (promo.commonPromo.IsPunchCard_) {
				rootView.findViewById(R.id.layout_redeem).setVisibility(View.GONE);			
				updatePunchInfo();				
			} else {
				rootView.findViewById(R.id.layout_punch).setVisibility(View.GONE);
				rootView.findViewById(R.id.layout_punch_info).setVisibility(View.GONE);
				
				boolean isPromoFromValpakImport = promo.commonPromo.ImportTypeID_ == 2;
				boolean isPromoFromDatasphereImport = promo.commonPromo.ImportTypeID_ == 512;
				// Import types 2 and 512 always show the row. Otherwise, for example,
				// HasRedemptionCode_ true, IsLimited_ true and RedemptionUsesLeft_ 0 gives false
				// and hides the row. An unlimited promo with a code shows it.
				boolean showRedeemButton = isPromoFromValpakImport || isPromoFromDatasphereImport || (promo.commonPromo.HasRedemptionCode_ && (!promo.commonPromo.IsLimited_ || promo.commonPromo.RedemptionUsesLeft_>0));
				
				if (showRedeemButton) {
					// case of valpak deal or Datasphere
					if (isPromoFromValpakImport || isPromoFromDatasphereImport) {
						tvRedeemptionsLeft.setText(R.string.use);
					} else {					
						SetRedemptionUsesLeft();
					}				
				} else {
					LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.layout_redeem);
					ll.setVisibility(View.GONE);
				}	
			}
			
		} else {
			
			// for smart deals: redeem only date
			TextView tvPurchaseByDate = (TextView) rootView.findViewById(R.id.offer_purchase_by);
			
			if(promo.commonPromo.ExpirationDate_ != null && promo.commonPromo.ExpirationDate_.length() > 0)
				tvPurchaseByDate.setText(StringUtils.toDateReadable(promo.commonPromo.ExpirationDate_));
			else
				tvPurchaseByDate.setText(getString(R.string.no_expiration));
			
			// A zero or negative percentage hides the badge. A positive one shows it and fills in
			// the number.
			if(promo.commonPromo.PercentageOff_ > 0) {
				
				rootView.findViewById(R.id.percentage_off_view).setVisibility(View.VISIBLE);
				
				rootView.findViewById(R.id.percentage_off_text_view).setVisibility(View.VISIBLE);
				
				TextView percentOffDesignTextView = (TextView) rootView.findViewById(R.id.percent_off);
				percentOffDesignTextView.setText(Integer.toString(promo.commonPromo.PercentageOff_));
				
			} else {
				rootView.findViewById(R.id.percentage_off_view).setVisibility(View.GONE);
			}
			
			if(promo.commonPromo.MelbeviaDollarsEarn_ > 0) {
				
				rootView.findViewById(R.id.earn_SD_view).setVisibility(View.VISIBLE);
				TextView sdEarned = (TextView) rootView.findViewById(R.id.earn_SD_value_label);
				String sdEarnedString = StringUtils.stringFromFloat(promo.commonPromo.MelbeviaDollarsEarn_);
				sdEarned.setText(sdEarnedString);
			} else {
				rootView.findViewById(R.id.earn_SD_view).setVisibility(View.GONE);
			}
			
			TextView offerPriceTextView = (TextView) rootView.findViewById(R.id.lblPrice);
			// The price is shown with a "$" prefix in front of the float formatted by StringUtils.
			offerPriceTextView.setText("$" + StringUtils.stringFromFloat(promo.commonPromo.Price_));
			
			// offer use by
			TextView useBy = (TextView) rootView.findViewById(R.id.offer_use_by);
			useBy.setText(StringUtils.toDateReadable(promo.commonPromo.LastDateForUserRedemption_));
		}
		
		// A plain refresh passes false, so the save animation plays only after a save notification
		// in update.
		updateSaveState(false);
		updateLikes();
	}

	private void updatePunchButtonState() {
		// The punch button stays disabled while either the scan request or the reward-collect
		// request is running.
		boolean isSavePromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_punchCardScanConnection)!=null;
		boolean isUsePromoPunchConnectionInProgress = promo.commonPromo.connection(PromoExt.k_punchCollectRewardConnection)!=null;
		punchButton.setEnabled(!isSavePromoConnectionInProgress && !isUsePromoPunchConnectionInProgress);
	}

	private void updatePunchInfo() {	
		// hide the punch button once a single-award card is full and its award was used
		boolean canHide = promo.commonPromo.RemainingPunchCount_ == 0 && promo.commonPromo.IsPunchAwardUsed_ && !promo.commonPromo.MultiAwardPunchCount_;
		
		if (canHide) {
			rootView.findViewById(R.id.layout_punch).setVisibility(View.GONE);
		}
		
		// Example: AwardPunchesPerUser_ 10 and RemainingPunchCount_ 3 give 7 punches done, a
		// progress bar at 7 of 10 and the "punch" label. With 0 remaining, the label becomes
		// "use".
		int punchesDoneCount = promo.commonPromo.AwardPunchesPerUser_ - promo.commonPromo.RemainingPunchCount_;
		String punchesLeftStr = String.format(getString(R.string.PunchesLeftInfo), punchesDoneCount, promo.commonPromo.AwardPunchesPerUser_);
		tvPunchInfo.setText(punchesLeftStr);

		tvPunch.setText(promo.commonPromo.RemainingPunchCount_ <= 0 ? R.string.use : R.string.punch);
		punchProgress.setMax(promo.commonPromo.AwardPunchesPerUser_);
		punchProgress.setProgress(punchesDoneCount);		
	}
	
	/**
	 * Example: 1 use left adds "1 deal left", and 3 adds "3 deals left". At 0 or below, the redeem
	 * row is hidden and only the bare redeem label is set.
	 */
	private void SetRedemptionUsesLeft() {
		
		String text = getString(R.string.redeem);
		if (promo.commonPromo.RedemptionUsesLeft_ == 1) {
			text += "\n" + promo.commonPromo.RedemptionUsesLeft_ + " " + getString(R.string.deal_left);
		} else if (promo.commonPromo.RedemptionUsesLeft_ > 1) {
			text += "\n" + promo.commonPromo.RedemptionUsesLeft_ + " " + getString(R.string.deals_left);
		} else {
			rootView.findViewById(R.id.layout_redeem).setVisibility(View.GONE);
		}
		
		tvRedeemptionsLeft.setText(text);
	}
	
	/**
	 * With no punches left, DialogUseDeal asks to use the reward, and confirming reaches
	 * DialogCompletedSuccessfuly, which calls CollectPunchReward. Otherwise the QR scanner opens,
	 * unless a scan request is already running.
	 */
	public void onPunchOffer(View v) {
		if (promo != null && promo.commonPromo != null) {
			if (promo.commonPromo.RemainingPunchCount_ <= 0) {
				useDealDialog = new DialogUseDeal(getActivity(), this,R.string.use_punch_card_popup,
						promo.ownLocation.commonLocation.LocationName_, promo.commonPromo.Title_);
				useDealDialog.show();
			} else {
				boolean isQRCommonPromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_punchCardScanConnection)!=null;
				if (!isQRCommonPromoConnectionInProgress) {
					// Not started for a result. The scan outcome arrives later as a notification
					// from commonPromo, handled in update.
					Intent intent = new Intent(v.getContext(), CaptureActivity.class);		
					intent.putExtra("captureResultType", CaptureActivity.k_captureAndPunchPromo );
					Common.setIntentParams(intent,getActivity().getIntent(),promo);
					// Disabled until onStop or updatePunchButtonState re-enables it, so a second
					// tap cannot open another scanner.
					punchButton.setEnabled(false);
					startActivity(intent);
					waitingForQRScanner = true;
				}
			}
		}
	}

	private DialogUseDeal useDealDialog;

	/**
	 * Import types 2 and 512 only show a message. A limited code with exactly 1 use left first
	 * gets a last-use warning, and every other case opens the redeem dialog directly.
	 */
	public void onRedeemOffer(View v) {
		boolean isPromoFromValpakImport = promo.commonPromo.ImportTypeID_ == 2;
		boolean isPromoFromDatasphereImport = promo.commonPromo.ImportTypeID_ == 512;
		
		if (isPromoFromValpakImport || isPromoFromDatasphereImport) {
			Common.showMessage(R.string.BusinessCanRefuseRedeem);
		} else {
			if (promo.commonPromo.HasRedemptionCode_ && promo.commonPromo.IsLimited_ && promo.commonPromo.RedemptionUsesLeft_==1) 
			{
				ShowRedemptionAlert();
			}
			else {
				ShowRedemptionDialog();
			}
		}
	}
	
	private void ShowRedemptionAlert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Not cancelable, so the user must choose. "Yes" continues to the redeem dialog.
		builder.setMessage(getString(R.string.redemptionLastWarning)).setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				ShowRedemptionDialog();
				
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		// The message view can only be looked up after show() has created the dialog's content.
		TextView textview = (TextView) alert.findViewById(android.R.id.message);
		textview.setGravity(Gravity.CENTER);
	}
	
	public void ShowRedemptionDialog(){
		redeemDialog = new DialogRedeem(getActivity(), promo,EmployeeQRs_URLsToDealsID);
		redeemDialog.show();
	}
	
	/**
	 * Shows the wait dialog while the email-preview or purchase-info request runs. Once both are
	 * idle, it carries out any pending action. Example: after a buy tap, with cards loaded and
	 * none on file, PaymentInfoActivity opens (code 9); otherwise, once purchase info has loaded,
	 * BuyOfferActivity opens (code 10).
	 */
	private void updateLoading() {
		BaseActivitiesInterface activity = (BaseActivitiesInterface) getActivity();
		boolean hideLoading = false;
		boolean isCommonPromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_emailPreviewConnection)!=null;
		boolean isQueryPurchasePromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_purchaseInfoConnection)!=null;
		boolean activityStarted = false;

		if (!isCommonPromoConnectionInProgress && !isQueryPurchasePromoConnectionInProgress) {
			hideLoading = true;	
				
			if(shouldStartBuyScreen && !isQueryPurchasePromoConnectionInProgress) {
				//If logged in user does not have any credit cards- take him to Payment screen before buydealscreen
				if(DataService.sharedManager().userAccount.creditCards.size()==0 && DataService.sharedManager().userAccount.areCreditCardsLoaded){
					Intent payActivityIntent = new Intent(  getActivity(), PaymentInfoActivity.class );
					payActivityIntent.putExtra("coming_from", PaymentInfoActivity.k_cardOpenedFromPromoDetailsOffers);
					startActivityForResult(payActivityIntent, 9);	
					activityStarted = true;
				}
				else if (promo.commonPromo.isPurchaseInfoLoaded) {
					promo.commonPromo.isPurchaseSuccessful = false;
					Intent i = new Intent(getActivity(), BuyOfferActivity.class);
					Common.setIntentParams(i, getActivity().getIntent(), promo);
					i.putExtra("EmployeeQRs_URLsToDealsID", EmployeeQRs_URLsToDealsID);
					startActivityForResult(i, 10);
					activityStarted = true;
				}
			} else if (shouldStartEmailShareScreen) {
				boolean isCommonPromoEmailConnectionInProgress = promo.commonPromo.connection(PromoExt.k_emailPreviewConnection)!=null;
				if (!isCommonPromoEmailConnectionInProgress) { 
					// The email screen opens only when both the subject and body are non-empty.
					// Otherwise the pending flag is still cleared below and nothing opens.
					if (promo.commonPromo.shareEmailSubject != null && promo.commonPromo.shareEmailSubject.length() > 0 && promo.commonPromo.shareEmailBody != null && promo.commonPromo.shareEmailBody.length() > 0) {
						shareByEmail();
						activityStarted = true;
					}
				}
			}
		}else {
			activity.showLoadingDialog(R.string.wait_msg_please_wait);
		}
		// Both flags are cleared whenever no request is running, even if no screen opened, so a
		// pending action is dropped rather than retried. The wait dialog is not hidden here when a
		// screen was started.
		if (hideLoading) {
			shouldStartBuyScreen = false;
			shouldStartEmailShareScreen = false;
			if(!activityStarted)
				activity.hideLoadingDialog();
		}
	}
	
	/**
	 * The save button is disabled while the save request runs. The zoom animation plays only when
	 * asked for, the promo is now clipped and the request has ended.
	 */
	private void updateSaveState(boolean updateAnimation) {
		boolean isCommonPromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_saveConnection)!=null;
		boolean enabled = !isCommonPromoConnectionInProgress;
		saveButton.setEnabled(enabled);
		if (promo.commonPromo.IsClipped_) { 
			if(updateAnimation && enabled){
				Animation zoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out_anim);
				rootView.startAnimation(zoomOut);
			}
			
			if(promo.commonPromo.SmartDealStatusID_ == 1){
				((TextView)rootView.findViewById(R.id.lblSaved)).setText(R.string.saved);
			} else {
				saveButton.setText(R.string.saved);				
			}			
		} else {
			if(promo.commonPromo.SmartDealStatusID_ == 1){
				((TextView)rootView.findViewById(R.id.lblSaved)).setText(R.string.btn_save_deal);
			} else {
				saveButton.setText(R.string.btn_save_deal);
			}
		}
	}
	
	private void updateLikes() {
		boolean isCommonPromoConnectionInProgress = promo.commonPromo.connection(PromoExt.k_likeConnection)!=null;
		boolean enabled = !isCommonPromoConnectionInProgress;
		int likesCount = promo.commonPromo.Likes_;
		
		// Example: 3 likes formats the plural resource with 3, and 0 likes shows the plain "like"
		// text.
		String likeStr = likesCount > 0 ? String.format(getResources().getQuantityString(R.plurals.likes, likesCount), likesCount) : getString(R.string.like);
		
		if(promo.commonPromo.SmartDealStatusID_ == 1){
			TextView likesTextView = (TextView)rootView.findViewById(R.id.lblLikes); 
			likesTextView.setText(likeStr);
		} else {
			likeButton.setText(likeStr);
		}
		
		// Disabled while a like request is running.
		likeButton.setEnabled(enabled);
	}
	
	public void shareByEmail(){
		Intent intent = new Intent(getActivity(), SendEmailActivity.class);
		Common.setIntentParams(intent, getActivity().getIntent(), promo);
		startActivity(intent);
	}
	
	public void shareOnTwitter() {
		Intent intent = new Intent(getActivity(), TwitterActivity.class);
		Common.setIntentParams(intent, getActivity().getIntent(), promo);
		startActivity(intent);
	}
	
	private void publishFacebook() {
		Bundle parameters = new Bundle();
        // The Facebook dialog gets the promo's PublicUrl_ as its "link" parameter.
        parameters.putString("link", promo.commonPromo.PublicUrl_);
        FacebookManager.sharedManager().ShowFacebookDialog(0, this, parameters, promo);
	}
	
	/**
	 * Reached after LoginToFacebook from the share dialog, so posting starts only once Facebook is
	 * initialized.
	 */
	@Override
	public void FacebookInitialized(Set<String> declinedPermissions) {
		publishFacebook();
	}
	
	@Override
	public void FacebookDialogCompleted(int dialog, Bundle values, String errorCode) {
	}
	
	public void onLikeDeal(View v){
		if (promo != null) {
			// A like is only sent when the promo is not already liked. The count and button state
			// refresh when commonPromo sends a notification.
			if (!promo.commonPromo.isLiked) {
				// Send like request
				ClientAppsService.LikePromo(promo);
			}
		}
	}
	
	public void onSaveDeal(View v){
		// Toggles between save and unsave. The button is refreshed later by notifications from
		// commonPromo.
		if(promo.commonPromo.IsClipped_)
			DataService.sharedManager().savedPromosDataMngr.UnSavePromo(promo);
		else
			DataService.sharedManager().savedPromosDataMngr.SavePromo(promo);
	}
	
	public void onShareDeal(View v){
		shareDialog = new DialogShare(getActivity(), this);
		shareDialog.show();
	}
	
	/**
	 * Tells the dialogs apart by reference against the stored fields. Every dialog that reaches
	 * here is dismissed at the end.
	 */
	@Override
	public void DialogCompletedSuccessfuly(Dialog dialog, int status) {
		if(dialog == useDealDialog){
			ClientAppsService.CollectPunchReward(promo);
		}
		else if(dialog == shareDialog){
			if(status == DialogShare.k_shareEmail){
				// share by email
				if(promo.commonPromo.shareEmailBody != null && promo.commonPromo.shareEmailBody.length() != 0 && promo.commonPromo.shareEmailSubject != null && promo.commonPromo.shareEmailSubject.length() != 0){
					// if we have already loaded the share email				
					shareByEmail();
				} else {
					// if there is no data yet, load the share email
					// show a loading indication
					shouldStartEmailShareScreen = true;
					// Once the preview request ends, a notification makes update call
					// updateLoading, which opens the email screen if the subject and body arrived.
					ClientAppsService.GetEmailPreview(promo,null);
				}
			}
			else if(status == DialogShare.k_shareFacebook){	
				// log in to Facebook; the post dialog opens once it is initialized
				FacebookManager.sharedManager().LoginToFacebook(this);
			}
			else if(status == DialogShare.k_shareTwitter){
				shareOnTwitter();
			}
		}
		dialog.dismiss();	
	}

	/**
	 * Swaps the WebView between the formatted promo body and the extra text. Paid offers prefer
	 * Instructions_ and free offers prefer PromotionDetails_. The extra text is loaded as is,
	 * without the promoFormat styling.
	 */
	public void onMoreClick(View v) {
		
		WebView promoEditText = (WebView) rootView.findViewById(R.id.wvDetailsText);
		String data = null;
		promoEditText.setBackgroundColor(Color.TRANSPARENT);
		promoEditText.getSettings().setJavaScriptEnabled(false);
		promoEditText.getSettings().setAppCacheEnabled(false);
		
		boolean hasInstructions = promo.commonPromo.Instructions_!=null && promo.commonPromo.Instructions_.length()>0;
		boolean hasDetials = promo.commonPromo.PromotionDetails_!=null && promo.commonPromo.PromotionDetails_.length()>0;
		
		
		if (mIsTextSwitched) {
			String titleText = String.format(promoFormat, promoTextColor, promoTextFontSize, promo.commonPromo.Text_);
			data = titleText;
			int stringResId = R.string.fine_print;
			
			if(!hasInstructions && promo.commonPromo.SmartDealStatusID_ == 1)
				stringResId = R.string.more_btn_text;
			
			String mystring	=	getString(stringResId);
			SpannableString content = new SpannableString(mystring);
			content.setSpan(new UnderlineSpan(),0,mystring.length(),0);
			mSwitchTextView.setText(content);
			
		} else {
			
			if(promo.commonPromo.SmartDealStatusID_ != 1){

				if (hasInstructions) {
					data = promo.commonPromo.Instructions_;
				} else if(hasDetials) {
					data = promo.commonPromo.PromotionDetails_;
				}
				
			} else { // free offers
				
				if (hasDetials) {
				data = promo.commonPromo.PromotionDetails_;
				} else if (hasInstructions) {
				data = promo.commonPromo.Instructions_;
				}
				
			}
			
			String mystring	=	getString(R.string.back);
			SpannableString content = new SpannableString(mystring);
			content.setSpan(new UnderlineSpan(),0,mystring.length(),0);
			mSwitchTextView.setText(content);
		}
		// If neither extra text exists, the WebView keeps its current content while the label and
		// the flag still change.
		if (data!=null) {
			promoEditText.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}
		mIsTextSwitched = !mIsTextSwitched;
	}

	public void onImageClick(View v) {
		if (mIsZoomable && mImageBitmap!=null) {
			HelpManager.getInstance().showImagePopup(getActivity(), mImageBitmap, 1, v);
		}
	}

	public void onBuyClick(View v) {
		GetPurchaseInformation();
	}

	/**
	 * Only paid offers (status other than 1) start a purchase. The shared card state on the
	 * DataService singleton is reset so updateLoading waits for a fresh card list before choosing
	 * the payment or buy screen.
	 */
	private void GetPurchaseInformation() {
		
		if(promo != null && promo.commonPromo.SmartDealStatusID_ != 1)
		{
			DataService.sharedManager().userAccount.creditCards = new LinkedHashMap<>();
			DataService.sharedManager().userAccount.areCreditCardsLoaded = false;
			DataService.sharedManager().userAccount.areCreditCardsDetailsLoaded = false;
			promo.commonPromo.isPurchaseInfoLoaded = false;
			ClientAppsService.GetPurchaseInfo(promo);
			shouldStartBuyScreen = true;
		}
	}

	@Override
	public void handleImageLoaded(String resourceUrl, Bitmap bitmap) {
		// Ignores images whose URL is not the promo's current first picture URL.
		if (promo!=null && promo.commonPromo.getFirstPictureURL()!=null && resourceUrl!=null && resourceUrl.equals(promo.commonPromo.getFirstPictureURL())) {
			mImageBitmap = bitmap;
			if (pictureFrame!=null) {
				pictureFrame.setVisibility(View.VISIBLE);
			}

			mBigImageWidth = bitmap.getWidth();
			mBigImageHeight = bitmap.getHeight();
			
			checkMagnify();
		}
	}
	
	@Override
	public void handleImageLoadedWithError() {
		rootView.findViewById(R.id.image_wrapper).setVisibility(View.GONE);
		mIsZoomable = false;
	}
	
	/**
	 * Needs both the on-screen size and the bitmap size to be non-zero. Example: an 800x600 bitmap
	 * in a 400x300 view shows the magnify icon and allows zoom, while 800x200 in the same view
	 * does not. Once shown, the icon is never hidden again here.
	 */
	public void checkMagnify() {
		if (!(ugcPicture == null || ugcPicture.getHeight() == 0 || ugcPicture.getWidth() == 0 || mBigImageHeight == 0 || mBigImageWidth == 0)) {

			if (ugcPicture.getDrawable() != null && (ugcPicture.getDrawable() == null || (mBigImageHeight > ugcPicture.getHeight() && mBigImageWidth > ugcPicture.getWidth()))) {
				rootView.findViewById(R.id.magnify_icon).setVisibility(View.VISIBLE);
				mIsZoomable = true;
				
			} else {
				mIsZoomable = false;
			}
		}
	}
	
	public boolean rotatePercentOff(){
		View percentOffView = rootView.findViewById(R.id.percentage_off_view);
		if(percentOffView != null && percentOffView.getVisibility() == View.VISIBLE){
			View v = rootView.findViewById(R.id.percentage_off_text_view);
			if(v.getAnimation() == null){
				// A 315-degree turn around the label's center, with duration 0 and fillAfter true,
				// is applied at once and kept. Because getAnimation() is then non-null, this
				// branch runs only once.
				Animation a =  new RotateAnimation(0, 315, v.getWidth() / 2, v.getHeight()/2);
				a.setDuration(0);
				a.setFillAfter(true);
				v.setAnimation(a);
				return false;
			}
		}
		return true;
	}

	/**
	 * Moves the observer registration from the old promo to the new one. Passing the same instance
	 * does nothing, so the fragment is never registered twice.
	 */
	private void setPromo(PromoFull value) {
		if (promo!=value) {
			if (promo!=null) {
				promo.commonPromo.deleteObserver(this);
			}
			promo = value;
			if (promo!=null) {
				promo.commonPromo.addObserver(this);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications are ignored while the host activity is not in front. onResume redraws from
		// promo data to catch up on those changes.
		BaseActivitiesInterface activity = (BaseActivitiesInterface) getActivity();
		if (activity != null && activity.getIsInFront()) {	
			String pName= null;
			Object oldValue = null;
			Object newValue = null;
			
			// The notification data is expected to be a HashMap with "name", "oldValue" and
			// "newValue". Any other data leaves pName null, and nothing is dispatched.
			if (data!=null && data instanceof HashMap) {
				pName = (String) ((HashMap)data).get("name");
				oldValue = ((HashMap)data).get("oldValue");
				newValue = ((HashMap)data).get("newValue");
			}
			// Counts as success when a connection slot goes from a SoapTask to null and that
			// task's errorCode is Integer.MAX_VALUE.
			boolean operationDalaySucceeded = newValue==null && oldValue!=null && oldValue instanceof SoapTask && ((SoapTask)oldValue).errorCode == Integer.MAX_VALUE;
		
			if (promo!=null && observable==promo.commonPromo && pName!=null) {
				if (pName.equals("connection1")) {
					updateSaveState(operationDalaySucceeded);
				} else if (pName.equals("connection2") || pName.equals("connection8") || pName.equals("connection9")) {
					updateLikes();
				} else if (pName.equals("connection7") || pName.equals("connection3")) {
					updateLoading();
				} else if (pName.equals("connection5")) {
					
					boolean isQRCommonPromoConnectionCompleted = promo.commonPromo.connection(PromoExt.k_punchCardScanConnection)==null;
										
					if (isQRCommonPromoConnectionCompleted) {
						// The message appears only for scans started from this screen. Example: 0
						// remaining shows PunchedAndFilled, 1 shows PunchedAndLeft1, and 4 formats
						// PunchedAndLeft with 4.
						if (waitingForQRScanner && operationDalaySucceeded){
							if(promo.commonPromo.RemainingPunchCount_ == 0){
								Common.showMessage(R.string.PunchedAndFilled);
							} else {
								String punchedStr = String.format(getString(promo.commonPromo.RemainingPunchCount_ == 1 ? R.string.PunchedAndLeft1 : R.string.PunchedAndLeft), promo.commonPromo.RemainingPunchCount_);
								Common.showMessage(punchedStr);
							}
						}
						
						waitingForQRScanner = false;
						
						updatePunchInfo();
					} 
					// Runs whether or not the scan has finished, so the button is disabled while a
					// scan or reward-collect request is still running.
					updatePunchButtonState();

				}
				else if (pName.equals("connection6")) {
					boolean isUsePromoPunchConnectionCompleted = promo.commonPromo.connection(PromoExt.k_punchCollectRewardConnection)==null;
					if (operationDalaySucceeded && isUsePromoPunchConnectionCompleted) {
						// The centered message lasts 3000 ms, and its text depends on whether the
						// card awards more than once.
						Common.showCenteredToast(getActivity(), promo.commonPromo.MultiAwardPunchCount_?R.string.PunchMultiCardUsed:R.string.PunchSingleCardUsed , 3000, Gravity.CENTER);
						updatePunchInfo();
					}
					updatePunchButtonState();
				}
				else if (pName.equals("RedemptionUsesLeft_")) {
					SetRedemptionUsesLeft();
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Layout buttons are matched first. The two IDs assigned in code are checked last.
		if (v.getId() == R.id.imgBig) {
			onImageClick(v);
		} else if (v.getId() == R.id.btn_punch) {
			onPunchOffer(v);	
		} else if (v.getId() == R.id.btn_redeem) {
			onRedeemOffer(v);
		} else if (v.getId() == R.id.btn_save_deal) {
			onSaveDeal(v);
		} else if (v.getId() == R.id.btn_share_deal) {
			onShareDeal(v);
		} else if (v.getId() == R.id.btn_like_deal) {
			onLikeDeal(v);
		} else if (v.getId() == R.id.lblDetailsSwitch) {
			onMoreClick(v);
		} else if (v.getId() == R.id.btn_buy_deal) {
			onBuyClick(v);
		}
		else if (v.getId() == k_thumbnailViewID || v.getId() == k_videoPlayIconID) {
			// The standalone player opens only when the YouTube service reports SUCCESS; otherwise
			// the tap does nothing. Playback starts at 0 ms.
			if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity()).equals(YouTubeInitializationResult.SUCCESS)) {
				Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", Common.GetYoutubeVideoID(promo.commonPromo.getFirstVideoURL()), 0, fullScreenYoutubePlayer, false);
				startActivity(intent);
			}
		}
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser){
       super.setUserVisibleHint(isVisibleToUser);
       // The visibility hint is what finally allows checkMarkAsRead to mark the promo as read.
       mIsVisibleToUser = isVisibleToUser;
       checkMarkAsRead();
    }
	/**
	 * The last initialization failure, kept so onResume can retry recoverable errors.
	 */
	YouTubeInitializationResult mYoutubeErrorReason = null;
	
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, final YouTubeInitializationResult errorReason) {
		handleYoutubeInitFailure(errorReason);
	}
	
	/**
	 * Hides the video block. A recoverable error shows the YouTube error dialog at most once per
	 * OffersLocationSlidingActivity, using its shared flag. Any other error shows a long toast
	 * instead.
	 */
	private void handleYoutubeInitFailure(final YouTubeInitializationResult errorReason) {
		mYoutubeErrorReason = errorReason;
		if (mVideoWrapper!=null) {
			mVideoWrapper.setVisibility(View.GONE);
		}
		
		if (errorReason.isUserRecoverableError()) {
			Activity activity = getActivity();
			if (activity != null && activity instanceof OffersLocationSlidingActivity && !((OffersLocationSlidingActivity)activity).wasYoutubeErrorDialogShown) {
				((OffersLocationSlidingActivity)activity).wasYoutubeErrorDialogShown = true;
				// 18 is the request code handled in onActivityResult, which retries initYoutube on
				// RESULT_OK.
				final Dialog errorDialog = errorReason.getErrorDialog(getActivity(), 18);
				
				errorDialog.show();
			}
    	} else {
        	String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
        	Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    	}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Cues the video without playing it, and only on a fresh initialization with a non-empty
        // video ID.
        if (!wasRestored && promo != null) {
            String videoID = Common.GetYoutubeVideoID(promo.commonPromo.getFirstVideoURL()); 
            if (videoID != null && videoID.length() > 0) {
                youTubePlayer.cueVideo(videoID);
            }
        }
	}
	
	@Override
	public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason) {
		handleYoutubeInitFailure(errorReason);
	}

	@Override
	public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
		// Releases a previous loader before replacing it, and onDestroy releases the current one.
		if (mThumbnailLoader != null && mThumbnailLoader != loader) {
			mThumbnailLoader.release();
		}
		mThumbnailLoader = loader;
		if (promo!=null) {
			loader.setVideo(Common.GetYoutubeVideoID(promo.commonPromo.getFirstVideoURL()));
			loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
				
				@Override
				public void onThumbnailLoaded(YouTubeThumbnailView view, String videoID) {
					// On success the frame and play icon appear and the spinner is removed.
					if (mVideoFrame!=null){
						mVideoFrame.setVisibility(View.VISIBLE);
					}
					if (mVideoProgress!=null){
						mVideoProgress.setVisibility(View.GONE);
					}
					if (mVideoPlay!=null){
						mVideoPlay.setVisibility(View.VISIBLE);
					}

				}
				
				@Override
				public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
					if (mVideoFrame!=null){
						mVideoFrame.setVisibility(View.GONE);
					}
					if (mVideoProgress!=null){
						mVideoProgress.setVisibility(View.GONE);
					}
					if (mVideoPlay!=null){
						// The play icon is still shown on error, so a tap can still open the
						// standalone player.
						mVideoPlay.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
}
