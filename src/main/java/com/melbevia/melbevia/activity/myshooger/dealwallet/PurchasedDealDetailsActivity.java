/*
 * Shows one purchased deal: its location header, promo text with a switchable fine-print view,
 * confirmation code or barcode state, uses left, likes, follow state and an optional picture with
 * a magnifier. Each time the activity resumes it reads the purchase and the data manager from the
 * launching intent, asks the manager for the matching promo, then redraws the screen from both.
 * The activity observes the promo, its location and the purchase; their change notifications carry
 * a key such as "connection0" that decides which part of the screen to refresh. Button handlers
 * start server calls through ClientAppsService or the data service, or open dialogs, and the
 * results come back through update() or DialogCompletedSuccessfuly().
 */
package com.melbevia.melbevia.activity.myshooger.dealwallet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.activity.other.SendEmailActivity;
import com.melbevia.melbevia.activity.other.TwitterActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataManagment.PurchasedPDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.utils.DailogStartActivityInterface;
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

import java.util.HashMap;
import java.util.Observable;
import java.util.Set;

/**
 * Acts as the image-load listener, the completion callback for the use and share dialogs, and the
 * Facebook init and dialog callback, so each helper calls back into this same instance.
 */
public class PurchasedDealDetailsActivity extends BaseActivity
implements ImageLoadedListener, IConfig, DailogStartActivityInterface, FacebookManager.FacebookInitInterface, FacebookManager.FacebookDialogInterface {
    /**
     * Pixel size substituted into promoFormat's %d, giving "font-size: 13px" in the rendered HTML.
     */
    private static final int promoTextFontSize = 13;
    private static final String promoTextColor = "#555f61";
    /**
     * The placeholders are filled in order as colour, pixel size and promo HTML by String.format,
     * both in initUI and when onMoreClick switches back to the main text.
     */
    private static final String promoFormat = "<div style=\"font-family: HelveticaNeue; font-color: %s; text-align: left; font-size: %dpx; word-wrap: break-word;\">%s</div>";
    
    private View pictureFrame;
    
    private Button followLocButton;
    
    private ImageView ugcPicture;
    /**
     * Created once in onCreate; initUI registers this activity as its listener and onDestroy
     * removes it.
     */
    private ImageFetcher imageFetcher;
    private TextView mSwitchTextView;
    /**
     * Set only by handleImageLoaded, and onImageClick opens the zoom popup only once it is
     * non-null.
     */
    private Bitmap mImageBitmap;
    /**
     * Size of the loaded bitmap; both stay 0 until an image arrives, and checkMagnify does nothing
     * while either is 0.
     */
    private int mBigImageHeight = 0;
    private int mBigImageWidth = 0; 
    // Flag to determine if more text is shown
    private boolean mIsTextSwitched;
    // Flag to determine magnify button is displayed
    private boolean mIsZoomable;
    /**
     * Set when the user picks email sharing before a subject and body exist; updateLoading opens
     * the email screen once they arrive and then clears the flag.
     */
    private boolean shouldStartEmailShareScreen;

    /**
     * Written only through setPromo so that observer registration always follows the current
     * object.
     */
    private PromoFull promo;
    /**
     * Written only through setPromoPurchase, which swaps the observer registration along with the
     * value.
     */
    private PromoPurchaseExt promoPurchase;

    /**
     * Kept so DialogCompletedSuccessfuly can tell which dialog finished by comparing references.
     */
    private DialogUseDeal useDealDialog;
    private DialogShare shareDialog;
    
	/**
	 * Builds the view references and one-time listeners; the screen content itself is filled in
	 * onResume. If the intent has no purchase, the activity finishes without setting any of the
	 * fields.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchased_offer);

        // Registers this activity as an observer of the purchase before anything else reads it.
        this.setPromoPurchase(Common.getIntentPromoPurchase(this.getIntent()));
        
        if (promoPurchase == null) {
    		this.finish();
        } else {
        	// The cast assumes the intent carries a PurchasedPDataMngr; the returned promo may be
        	// null, in which case onResume skips drawing.
        	PurchasedPDataMngr mgr = (PurchasedPDataMngr) Common.getIntentDataManager(this.getIntent());
        	this.setPromo( mgr.getePromoForPurchase(promoPurchase) );

        	if (promo != null) {
            	promo.addView();
        	}
            
            // Initialize variables
            mSwitchTextView = (TextView) findViewById(R.id.lblDetailsSwitchPaid);
            ugcPicture = (ResizingImageView) findViewById(R.id.imgBig);
            pictureFrame = findViewById(R.id.imgFrame);
            followLocButton = (Button) findViewById(R.id.follow_button);

            // Created before any layout pass, because the layout listener below calls
            // checkMagnify, which reads the image fields.
            imageFetcher = new ImageFetcher(this);

            // Initialize magnifier
            mIsZoomable = true;
            
            // Set button pressed effects
            Common.setButtonPressedEffect(findViewById(R.id.btn_share_deal_paid));
            Common.setButtonPressedEffect(findViewById(R.id.btn_like_deal_paid));
            Common.setButtonPressedEffect(findViewById(R.id.mark_used_btn));
            Common.setButtonPressedEffect(followLocButton);
            
            // Wait for image width/height to be available so we can set magnify button
            ugcPicture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The view's size is 0 until layout, so the magnifier check runs again on
                    // every layout pass; handleImageLoaded also runs it, and whichever of the two
                    // comes last sees both sizes.
                    checkMagnify();
                }
            });
            
            View percentText = findViewById(R.id.percentage_off_view);
            // Rotate percent off text
            if (percentText != null) {
                // The rotation must wait until the view has been measured, because its pivot is
                // half the measured width and height.
                percentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Returning false cancels this draw pass once, right after the rotation is
                        // attached, so the first frame shows the text already rotated.
                        return rotatePercentOff();
                    }
                });    
            }
        }
    }

    /**
     * Reloads the purchase and promo each time the screen comes to the front, so changes made
     * elsewhere, such as a use recorded while away, show up here. Without a promo, nothing is
     * redrawn.
     */
    @Override
    protected void onResume() {
    	super.onResume();
        
        this.setPromoPurchase(Common.getIntentPromoPurchase(this.getIntent()));

        if (promoPurchase == null) {
    		this.finish();
        } else {
        	PurchasedPDataMngr mgr = (PurchasedPDataMngr) Common.getIntentDataManager(this.getIntent());
        	this.setPromo( mgr.getePromoForPurchase(promoPurchase) );

	        if (promo != null) {
	            initUI();
	            updateLoading();
	        }
        }
    }
    
    /**
     * Detaches the image listener and, by setting both models to null, removes this activity as an
     * observer of the promo, its location and the purchase.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// imageFetcher is still null when onCreate finished early because there was no purchase.
		if (imageFetcher != null) {
			imageFetcher.setImageLoadedListener(null);
		}
		
		setPromo(null);
		setPromoPurchase(null);
	}

    /**
     * Passes every result on to FacebookManager, which needs it to finish the login started from
     * the share dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.FacebookHandleActivityResult(this, requestCode, resultCode, data);
    }
    
    /**
     * Fills every label from promo and promoPurchase; promo.ownLocation must be non-null because
     * its fields are read without checks.
     */
    private void initUI() {
    	LocationFull loc = promo.ownLocation;
        
    	((TextView) findViewById(R.id.header_text)).setText(getString(R.string.offers));
        ((TextView) findViewById(R.id.lblLocationName)).setText(loc.commonLocation.LocationName_);
        ((TextView) findViewById(R.id.lblCategoryName)).setText(Settings.categoryString(loc.getCategoryID()));
        ((TextView) findViewById(R.id.lblDistance)).setText(loc.distanceDescription());
        ImageView img = (ImageView) findViewById(R.id.imgCategory);
        img.setVisibility(View.GONE);
        
        ((TextView) findViewById(R.id.lblMainTextPaid)).setText(promo.commonPromo.Title_);
        
        // Set the main body text
		String promoText = String.format(promoFormat, promoTextColor, promoTextFontSize, promo.commonPromo.Text_);
		// The body is loaded as HTML with no base URL and with JavaScript and the app cache turned
		// off.
		WebView body = (WebView) findViewById(R.id.wvDetailsText);
        body.setBackgroundColor(0);
        body.getSettings().setJavaScriptEnabled(false);
        body.getSettings().setAppCacheEnabled(false);
		body.loadDataWithBaseURL(null, promoText, "text/html", "utf-8", null);

		// The switch link appears only when there is instructions or details text for onMoreClick
		// to show; with both empty or null it stays hidden.
		if ( (promo.commonPromo.Instructions_ != null && promo.commonPromo.Instructions_.length() > 0) ||
			 (promo.commonPromo.PromotionDetails_ != null && promo.commonPromo.PromotionDetails_.length() > 0) ) {
			
		    String fineprintLink = getString(R.string.fine_print);
	        SpannableString content = new SpannableString(fineprintLink);
	        content.setSpan(new UnderlineSpan(), 0, fineprintLink.length(), 0);

            mSwitchTextView.setText(content);
            mSwitchTextView.setVisibility(View.VISIBLE);
		} else {
			mSwitchTextView.setVisibility(View.GONE);
		}

		// A non-empty barcode URL replaces the confirmation code, so both the uses-left label and
		// the code block are hidden.
		boolean isBarCode = (promoPurchase.PromoBarCodeUrl_ != null && promoPurchase.PromoBarCodeUrl_.length() > 0);
		if (isBarCode) {
	        ((TextView) findViewById(R.id.lblUsesLeft)).setVisibility(View.GONE);
	        ((LinearLayout) findViewById(R.id.layoutConfirmationCode)).setVisibility(View.GONE);
		} else {
	        ((TextView) findViewById(R.id.lblConfirmationCode)).setText(promoPurchase.ConfirmationCode_);
		}
		
        // Sets the uses-left label and the mark-used button from the same barcode and history
        // rules, and update() runs it again after a use call ends.
        this.UpdatePurchaseUsesLeft();
        
        ((TextView) findViewById(R.id.lblUsesby)).setText(getString(R.string.use_by_column)
        		+ " " + StringUtils.toDateReadable(promo.commonPromo.LastDateForUserRedemption_));
        ((TextView) findViewById(R.id.lblPurchasedOn)).setText("Purchased on: " + StringUtils.toDateReadableFull(promoPurchase.PurchasedDate_));
        
        // For example, a PercentageOff_ of 25 shows the badge with "25"; 0 or a negative value
        // hides the badge entirely.
        if (promo.commonPromo.PercentageOff_ > 0) {
            findViewById(R.id.percentage_off_view).setVisibility(View.VISIBLE);
            findViewById(R.id.percentage_off_text_view).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.percent_off)).setText(Integer.toString(promo.commonPromo.PercentageOff_));
        } else {
            findViewById(R.id.percentage_off_view).setVisibility(View.GONE);
        }

        // Status 4 marks a refunded purchase
        boolean isRefunded = promoPurchase.isHistoryPurchase && promoPurchase.PromoPurchaseStatusID_ == 4;
        
        // Refunded purchases never show earned dollars, even when the promo offers some.
        float dollarsEarned = promo.commonPromo.MelbeviaDollarsEarn_;
        if (dollarsEarned > 0 && !isRefunded) {
            ((TextView) findViewById(R.id.lblMelbeviaDollarsEarned)).setText(StringUtils.stringFromFloat(dollarsEarned) + " MelbeviaDollars earned");
        } else {
            // Hide the label if there are no dollars to earn
            findViewById(R.id.lblMelbeviaDollarsEarned).setVisibility(View.GONE);
        }

        // For history purchases other than status 4 or 3, the share block is removed and the like
        // button is centred with zero margins.
        if (promoPurchase.isHistoryPurchase && promoPurchase.PromoPurchaseStatusID_ != 4 &&
        		promoPurchase.PromoPurchaseStatusID_ != 3) {
        	((LinearLayout) findViewById(R.id.shareLayout)).setVisibility(View.GONE);
        	((LinearLayout) findViewById(R.id.likeLayout)).setGravity(Gravity.CENTER_HORIZONTAL);
        	// New layout params replace the button's existing ones, so any margins set in the
        	// layout file are reset to zero.
        	LinearLayout.LayoutParams like_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	like_layout_params.setMargins(0, 0, 0, 0);
        	((Button) findViewById(R.id.btn_like_deal_paid)).setLayoutParams(like_layout_params);
        }

        updateLikes();
        updateMyMelbevia();

        // loading image
        findViewById(R.id.image_wrapper).setVisibility(View.GONE);
        // The wrapper stays hidden when the promo has no picture URL, so a stale picture never
        // appears.
        String imageURL = promo.commonPromo.getFirstPictureURL();
        if (imageURL != null) {              	
            findViewById(R.id.image_wrapper).setVisibility(View.VISIBLE);
			// The URL tag on the view and the URL check in handleImageLoaded let a late result for
			// another image be ignored.
			ugcPicture.setTag(imageURL);
        	imageFetcher.setImageLoadedListener(this);
    		// Progress is shown in progressBarImage while loading, and the result comes back
    		// through handleImageLoaded or handleImageLoadedWithError.
    		imageFetcher.DisplayImage(imageURL, this, ugcPicture, (ProgressBar) findViewById(R.id.progressBarImage),
    				400, 400, 0,
    				-1, 2, promo.commonPromo.getPromoPictureFileName());
        } 
    }
    
    /**
     * Decides the uses-left label and the mark-used button. For example, 3 uses left with no
     * barcode shows "3 uses left" and "mark as used"; with 1 use the label is hidden; with 0 the
     * button reads "used" with its own background.
     */
    private void UpdatePurchaseUsesLeft() {
        boolean isBarCode = (promoPurchase.PromoBarCodeUrl_ != null && promoPurchase.PromoBarCodeUrl_.length() > 0);
        // The label is only ever hidden here, never made visible again, so after a use brings
        // UsesLeft_ down to 1 it stays hidden.
        if (promoPurchase.UsesLeft_ <= 1 || promoPurchase.isHistoryPurchase || isBarCode) {
	        ((TextView) findViewById(R.id.lblUsesLeft)).setVisibility(View.GONE);
        }

        // History purchases get no use button at all; for current ones, a barcode purchase always
        // reads "use" no matter how many uses are left.
        if (!promoPurchase.isHistoryPurchase) {
        	((Button) findViewById(R.id.mark_used_btn)).setText(isBarCode ? R.string.use : R.string.mark_as_used);
        	((Button) findViewById(R.id.mark_used_btn)).setBackgroundResource(R.drawable.buy_btn);
	        // The "used" state needs UsesLeft_ below 1; onUseClick refuses to open the dialog in
	        // that same case.
	        if (promoPurchase.UsesLeft_ < 1 && !isBarCode) {
	        	((Button) findViewById(R.id.mark_used_btn)).setText(getResources().getString(R.string.used));
	        	((Button) findViewById(R.id.mark_used_btn)).setBackgroundResource(R.drawable.button_mark_as_used);
	        } else if (promoPurchase.UsesLeft_ > 1 && !isBarCode) {
		        ((TextView) findViewById(R.id.lblUsesLeft)).setText(promoPurchase.UsesLeft_ + " uses left");
	        }
        } else {
        	((Button) findViewById(R.id.mark_used_btn)).setVisibility(View.GONE);
        }        
    }

	/**
	 * The follow button is disabled while a follow request is still pending on the location, and
	 * its background shows whether the user is already subscribed.
	 */
	private void updateMyMelbevia() {
        if (followLocButton != null) {
        	followLocButton.setEnabled( promo.ownLocation.commonLocation.connection(LocationExt.k_followConnection) == null );
        	if (promo.ownLocation.commonLocation.IsSubscribed_) {
        		followLocButton.setBackgroundResource(R.drawable.button_offers_removeshooger);
        	} else {
    			followLocButton.setBackgroundResource(R.drawable.button_offers_addshooger);
        	}
		}
	}
    
    /**
     * The like button is disabled while a like request is pending. A count of 0 shows the plain
     * "like" text, and a count of 3 uses the plural resource formatted with 3.
     */
    private void updateLikes() {
    	boolean enabled = promo.commonPromo.connection(PromoExt.k_likeConnection) == null;
    	
        int _likesCount = promo.commonPromo.Likes_;
        String likesTxt = (_likesCount > 0 ? String.format(getResources().getQuantityString(R.plurals.likes, _likesCount), _likesCount) : getString(R.string.like));
        Button btnLikes = (Button) findViewById(R.id.btn_like_deal_paid);
        btnLikes.setText(likesTxt);
        btnLikes.setEnabled(enabled);
    }
    
    /**
     * Shows the wait dialog while an email preview request is running. Once it is gone, and if a
     * share was waiting for a subject and body, this opens the email screen and leaves the dialog
     * in place; otherwise it hides the dialog.
     */
    private void updateLoading() {
    	boolean hideLoading = false;
        boolean shareActivityStarted = false;
        
        if (promo.commonPromo.connection(PromoExt.k_emailPreviewConnection) != null) {
        	showLoadingDialog(R.string.wait_msg_please_wait);
        } else {
        	// The flag is cleared even when the subject or body came back empty, so a failed
        	// preview does not reopen the screen later.
        	if (shouldStartEmailShareScreen && promo.commonPromo.connection(PromoExt.k_emailPreviewConnection) == null) {
            	if ((promo.commonPromo.shareEmailSubject != null) && (promo.commonPromo.shareEmailSubject.length() > 0) &&
            			(promo.commonPromo.shareEmailBody != null) && (promo.commonPromo.shareEmailBody.length() > 0)) {
            		shareActivityStarted = true;
            		shareByEmail();
            	}
            }
        	hideLoading = true;
        }
        
        if (hideLoading) {
        	shouldStartEmailShareScreen = false;
        	// After starting the email screen, the dialog is not hidden here.
        	if (!shareActivityStarted) {
        		hideLoadingDialog();
        	}
        }
    }
	
    /**
     * Passes the current intent and the promo on to the email screen.
     */
    public void shareByEmail() {
        Intent intent = new Intent(PurchasedDealDetailsActivity.this, SendEmailActivity.class);
        Common.setIntentParams(intent, getIntent(), promo);
        startActivity(intent);        
    }

    public void shareOnTwitter() {
        Intent intent = new Intent(PurchasedDealDetailsActivity.this, TwitterActivity.class);
        Common.setIntentParams(intent, getIntent(), promo);
        startActivity(intent);
    }
    
    /**
     * The public deal URL is the only parameter passed to the Facebook share dialog.
     */
    private void publishFacebook() {
        Bundle params = new Bundle();
        params.putString("link", promo.commonPromo.PublicUrl_);
        FacebookManager.sharedManager().ShowFacebookDialog(0, this, params, promo);
    }
    
    /**
     * Called by FacebookManager after the login that the share dialog started, so sharing begins
     * only once Facebook is ready.
     */
    public void FacebookInitialized(Set<String> permissions) {
        publishFacebook();
    }

    public void FacebookDialogCompleted(int actionType, Bundle values, String errorStr) {
    }

    /**
     * Starts the subscribe or unsubscribe request for the location; the result comes back through
     * update() under the location key "connection0", which redraws the button and shows a toast.
     */
    public void onAddRemoveMelbevia(View v) {
        if (promo.ownLocation.commonLocation.IsSubscribed_) {  
            DataService.sharedManager().followDataMngr.unSubscribeToAdvLocation(promo.ownLocation);
        } else {
            DataService.sharedManager().followDataMngr.subscribeToAdvLocation(promo.ownLocation);
        }
    }
    
    /**
     * Does nothing when the promo is already liked; update() refreshes the count when the like
     * request reports back.
     */
    public void onLikeDeal(View v) {
    	if (promo != null && !promo.commonPromo.isLiked) {
    		ClientAppsService.LikePromo(promo);
    	}
    }

    /**
     * A new share dialog is made on each tap, and the field keeps the newest one for the reference
     * check in DialogCompletedSuccessfuly.
     */
    public void onShareDeal(View v) {
    	shareDialog = new DialogShare(this);
        shareDialog.show();
    }
    
    /**
     * Switches the web view between the formatted promo text and the fine-print text, and sets the
     * link to "back" or "more" to match.
     */
    public void onMoreClick(View v) {
        WebView body = (WebView) findViewById(R.id.wvDetailsText);
        body.setBackgroundColor(0);
        body.getSettings().setJavaScriptEnabled(false);
        body.getSettings().setAppCacheEnabled(false);

        String newBody = null;
        // mIsTextSwitched starts false, so the first tap shows the fine print, the second restores
        // the main text, and so on in turn.
        if (mIsTextSwitched) {
            newBody = String.format(promoFormat, promoTextColor, promoTextFontSize, promo.commonPromo.Text_);

            String moreLink = getString(R.string.more_btn_text);
            SpannableString content = new SpannableString(moreLink);
            content.setSpan(new UnderlineSpan(), 0, moreLink.length(), 0);
            mSwitchTextView.setText(content);
		} else {
            // Instructions_ takes priority; PromotionDetails_ is shown only when there are no
            // instructions.
            if (promo.commonPromo.Instructions_ != null && promo.commonPromo.Instructions_.length() > 0) {
                newBody = promo.commonPromo.Instructions_; 
            } else if (promo.commonPromo.PromotionDetails_ != null && promo.commonPromo.PromotionDetails_.length() > 0) {
                newBody = promo.commonPromo.PromotionDetails_; 
            }
            
            String backLink = getString(R.string.back);
            SpannableString content = new SpannableString(backLink);
            content.setSpan(new UnderlineSpan(), 0, backLink.length(), 0);

            mSwitchTextView.setText(content);
		}

        // If both fine-print fields are empty, the web view keeps its current content, but the
        // link text and the flag still switch.
        if (newBody != null) {
        	body.loadDataWithBaseURL(null, newBody, "text/html", "utf-8", null);
        }
        mIsTextSwitched = !mIsTextSwitched;
    }
    
    /**
     * The popup opens only after a bitmap has loaded and checkMagnify, or a load error, has not
     * turned zooming off.
     */
    public void onImageClick(View v) {
       if (mIsZoomable && mImageBitmap != null) {
           HelpManager.getInstance().showImagePopup(this, mImageBitmap, 1, v);
       }
    }
    
    /**
     * Opens the location details for the promo's own location, passing on the current intent's
     * data.
     */
    public void onHeaderClick(View v) {
        Intent i = new Intent(PurchasedDealDetailsActivity.this, LocationDetailsActivity.class);
        Common.setIntentParams(i, getIntent(), promo.ownLocation);
        startActivity(i);
    }
    
    /**
     * With no uses left, an error is shown instead of the dialog; otherwise the dialog gets the
     * location name, title, confirmation code, barcode URL and dollars earned.
     */
    public void onUseClick(View v) {
        if(promoPurchase.UsesLeft_ <= 0) {
            Common.showSoapError(200);
        } else {
            useDealDialog = new DialogUseDeal(this, this, R.string.use, promo.ownLocation.commonLocation.LocationName_,
                    promo.commonPromo.Title_, promoPurchase.ConfirmationCode_,
                    promoPurchase.PromoBarCodeUrl_,
                    "" + StringUtils.stringFromFloat(promo.commonPromo.MelbeviaDollarsEarn_));
            useDealDialog.show();
        }
    }

    /**
     * Keeps the bitmap and its size only when the URL matches the promo's current first picture,
     * then checks whether the magnifier applies.
     */
    @Override
    public void handleImageLoaded(String url, Bitmap bitmap) { 
        // Results for any other URL, or ones arriving after onDestroy has cleared the promo, are
        // ignored.
        if (promo != null && promo.commonPromo.getFirstPictureURL() != null && url != null && url.equals(promo.commonPromo.getFirstPictureURL())) {
            mImageBitmap = bitmap;
            if (pictureFrame != null) {
                pictureFrame.setVisibility(View.VISIBLE);
            }
            
            mBigImageWidth = bitmap.getWidth();
            mBigImageHeight = bitmap.getHeight();
            checkMagnify();
        }
    }

    // If error loading image, do some cleanup
    @Override
    public void handleImageLoadedWithError() {
        // Hide the image wrapper and disable zooming
    	findViewById(R.id.image_wrapper).setVisibility(View.GONE);
    	// Turning off zoom also keeps onImageClick from opening a popup.
    	mIsZoomable = false;
    }

    /**
     * Shows the magnifier icon and allows zoom only when a drawable is set and the loaded bitmap
     * is larger than the view in both dimensions. For example, an 800x600 bitmap in a 400x300 view
     * qualifies, but 800x200 does not.
     */
    public void checkMagnify() {            
        // Only display magnify button if picture is too big to fit
        if (ugcPicture != null && ugcPicture.getHeight() != 0 && ugcPicture.getWidth() != 0
            && mBigImageHeight != 0 && mBigImageWidth != 0) {
            
            // When this check fails the icon is not hidden again; only mIsZoomable changes.
            if (ugcPicture.getDrawable() != null && (ugcPicture.getDrawable() == null 
            || (mBigImageHeight > ugcPicture.getHeight() && mBigImageWidth > ugcPicture.getWidth()))) {
                findViewById(R.id.magnify_icon).setVisibility(View.VISIBLE);
                mIsZoomable = true;
            } else {
                mIsZoomable = false;
            }
        }
    }
    
    /**
     * Called before each draw of the percentage badge. Once a rotation is attached it returns
     * true, so later draws go ahead normally.
     */
    public boolean rotatePercentOff() {
        boolean result = true;
        
        View root = findViewById(R.id.percentage_off_view);
        if (root != null && root.getVisibility() == View.VISIBLE) {
            View v = findViewById(R.id.percentage_off_text_view);
            if (v.getAnimation() == null) {
                // Rotate percent off text 315 degrees around center
                Animation an = new RotateAnimation(0, 315, v.getWidth() / 2, v.getHeight() / 2);
                // A zero duration with fill-after keeps the text at 315 degrees for good; the
                // pivot is the view's centre in pixels, for example (40, 20) for an 80x40 view.
                an.setDuration(0);
                an.setFillAfter(true);
                v.setAnimation(an);
                // Cancels this one draw so the next pass shows the rotated state.
                result = false;
            }
        }
        
        return result;
    }

    /**
     * Moves both observer registrations, on the promo and on its location, from the old promo to
     * the new one. The identity check keeps a repeated call from registering twice, and null just
     * detaches.
     */
    private void setPromo(PromoFull value) {
    	if (promo != value) {
    		if (promo != null) {
    			promo.commonPromo.deleteObserver(this);
    			promo.ownLocation.commonLocation.deleteObserver(this);
    		}
    		
    		promo = value;
    		
    		if (promo != null) {
    			promo.commonPromo.addObserver(this);
    			promo.ownLocation.commonLocation.addObserver(this);
    		}
    	}
	}
    
    /**
     * Same swap for the purchase: detach from the old object, store the new one, attach to it;
     * passing the same object again does nothing.
     */
    private void setPromoPurchase(PromoPurchaseExt value) {
    	if (promoPurchase != value) {
    		if (promoPurchase != null) {
    			promoPurchase.deleteObserver(this);
    		}
    		
    		promoPurchase = value;
    		
    		if (promoPurchase != null) {
    			promoPurchase.addObserver(this);
    		}
    	}
	}

	public PromoPurchaseExt getPromoPurchase() {
		return promoPurchase;
	}
	
	/**
	 * For the use dialog, only purchases without a barcode send a use request. For the share
	 * dialog, email, Facebook or Twitter is started from the chosen index, and then that dialog is
	 * dismissed.
	 */
	@Override
	public void DialogCompletedSuccessfuly(Dialog dialog, int meniItemIndex) {
	    if (dialog == useDealDialog) {
	        boolean isBarCode = (promoPurchase.PromoBarCodeUrl_ != null && promoPurchase.PromoBarCodeUrl_.length() > 0);
	        // A barcode purchase sends no request from here; its dialog completing has no further
	        // effect.
	        if (!isBarCode) {
	            ClientAppsService.UseDeal(promoPurchase);
	        }
        } else if (dialog == shareDialog) {
        	if (meniItemIndex == DialogShare.k_shareEmail) { // Email
        		if ((promo.commonPromo.shareEmailBody != null) && (promo.commonPromo.shareEmailBody.length() != 0) && 
        				(promo.commonPromo.shareEmailSubject != null) && (promo.commonPromo.shareEmailSubject.length() != 0)) {
        			shareByEmail();
        		} else {
        			// With no subject or body yet, the preview is requested and the flag lets
        			// updateLoading open the email screen when it arrives.
        			shouldStartEmailShareScreen = true;
        			ClientAppsService.GetEmailPreview(promo, null);
        		}
        	} else if (meniItemIndex == DialogShare.k_shareFacebook) {  // Facebook
        	    // The post itself happens later, in FacebookInitialized.
        	    FacebookManager.sharedManager().LoginToFacebook(this);
            } else if (meniItemIndex == DialogShare.k_shareTwitter) {  // Twitter
                shareOnTwitter();
            }
        	// Only the share dialog is dismissed here; the use dialog is left as it is.
        	dialog.dismiss();
        }
	}

    /**
     * Handles change notifications from the promo, its location and the purchase, and does nothing
     * unless isInFront is set. The data is expected to be a map with "name", "oldValue" and
     * "newValue"; any other data leaves the key null, and then nothing is refreshed.
     */
    @Override
    public void update(Observable observable, Object data) {
    	if (isInFront) {
	    	String key = null;
	    	Object oldData = null;
	    	Object newData = null;
	    	
	    	// The instanceof check already fails for null, so data of any other type is simply
	    	// ignored.
	    	if (data != null && data instanceof HashMap<?,?>) {
	    		key = (String) ((HashMap<?,?>) data).get("name");
	    		oldData = ((HashMap<?,?>) data).get("oldValue");
	    		newData = ((HashMap<?,?>) data).get("newValue");
	    	}
	    	
	    	// True only when a SoapTask was removed (new value null) and its errorCode is
	    	// Integer.MAX_VALUE; other error codes give no toast.
	    	boolean finishedTaskSuccesfully = 
	    			oldData != null && newData == null && oldData instanceof SoapTask && ((SoapTask) oldData).errorCode == Integer.MAX_VALUE;
	    	
	    	// Promo keys "connection7" and "connection3" refresh the loading state, while
	    	// "connection2", "connection8" and "connection9" refresh the like button.
	    	if (promo != null && observable == promo.commonPromo && key != null) {
	    		if (key.equals("connection7") || key.equals("connection3")) {
	        		updateLoading();
		        } else if (key.equals("connection2") || key.equals("connection8") || key.equals("connection9")) {
		        	updateLikes();
		        }		        		
		    } else if (promo.ownLocation != null && observable == promo.ownLocation.commonLocation) {
		    	// The toast is shown only when the follow task finished, and its text depends on
		    	// the subscription state after the change.
		    	if (key != null && key.equals("connection0")) {
		    		updateMyMelbevia();
		    		
		    		if (finishedTaskSuccesfully) {
	                    if(promo.ownLocation.commonLocation.IsSubscribed_) {
	                        Common.showCenteredToast(this, R.string.following,
	                                3000, Gravity.CENTER);
	                    } else {
	                        Common.showCenteredToast(this, R.string.not_following,
	                                3000, Gravity.CENTER);
	                    }
	                }
		    	}		        		
	        } else if (promoPurchase != null && observable == promoPurchase) {
		        // While purchase connection 0 is active, the use button is disabled; when it
		        // clears, the button is enabled again and the uses-left display is redrawn.
		        if (key != null && key.equals("connection0")) {
		    		final Button markAsUsedBtn = (Button) findViewById(R.id.mark_used_btn);
		    		if (promoPurchase.connection(0) != null) {
		    			markAsUsedBtn.setEnabled(false);
		    		} else {
		            	markAsUsedBtn.setEnabled(true);
		            	this.UpdatePurchaseUsesLeft();
		            }
		    	}
	        }		
    	}
    }
}
