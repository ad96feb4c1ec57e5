/*
 * A dialog that shows a promo's redemption code as an image. On create it decides whether a code
 * can be fetched. If so, it opens a redeem user action in MelbeviaLog, asks ClientAppsService for
 * the image URL (passing this dialog along) and shows a loading state; if not, it goes straight to
 * the unavailable text. setRedeemCodeURL starts loading the image through ImageFetcher with this
 * dialog as listener. The load, error and unavailable handlers then switch the view between
 * progress bar, image and text. Each of those paths, and onStop, closes the open user action at
 * most once by resetting redeemUserActionID to -1.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

/**
 * The Class DialogRedeem.
 */
public class DialogRedeem extends Dialog implements View.OnClickListener, ImageLoadedListener, IConst
{
    
    /** The m image fetcher. */
    private ImageFetcher mImageFetcher;
    
    /** The redeem code url. */
    private String redeemCodeURL;
    
    /** The m close button. */
    private Button mCloseButton;
    
    /** The m image. */
    private ImageView mImage;
    
    /** The m text. */
    private TextView mText;
    
    /** The m progress. */
    private ProgressBar mProgress;
    
    /** The activity. */
    private Activity mActivity;
    
    /** The promo. */
    private PromoFull promo;
    
    /** The employee QR URLs to deals id. */
    private int EmployeeQRs_URLsToDealsID = 0;
    
    /** The redeem user action id. */
    public int redeemUserActionID;

    /**
     * Instantiates a new dialog redeem.
     * 
     * @param act
     *            the activity
     * @param promo
     *            the promo
     * @param employeeQRs_URLsToDealsID
     *            the employee QR URLs to deals id
     */
    public DialogRedeem(Activity act, PromoFull promo, int employeeQRs_URLsToDealsID)
    {
        super(act, R.style.DialogNoTitle);
        // The fetcher is created with the activity before onCreate runs, so setRedeemCodeURL can
        // use it as soon as the views exist.
        mImageFetcher = new ImageFetcher(act);
        mActivity = act;
        this.promo = promo;
        // Used only to be passed on to GetRedemptionImageURL in onCreate.
        EmployeeQRs_URLsToDealsID = employeeQRs_URLsToDealsID;
        // -1 means no user action is open; the checks use > 0, so an ID of 0 would also be treated
        // as none.
        redeemUserActionID = -1;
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
        setContentView(R.layout.dark_blue_dialog_text);
        mCloseButton = (Button)findViewById(R.id.btn_close);
        mCloseButton.setOnClickListener(this);
        mText = (TextView)findViewById(R.id.dialog_text);
        mProgress = (ProgressBar)findViewById(R.id.dialog_progress);
        mImage = (ImageView)findViewById(R.id.dialog_image);
        // For example, a promo with a code, IsLimited_ true and RedemptionUsesLeft_ 0 goes to the
        // else branch, while an unlimited promo is fetched whatever its uses-left count.
        if (promo.commonPromo.HasRedemptionCode_
	                && (!promo.commonPromo.IsLimited_ || promo.commonPromo.RedemptionUsesLeft_ > 0))
	        {
            // The action opened here is completed on a successful image load or in onStop, and
            // cancelled on a load error or when no code is available.
            redeemUserActionID = MelbeviaLog.sharedMelbeviaLog().AddUserAction(
                    k_userActionRedeem, new Date(), null);
	            // With the URL cleared, handleImageLoaded ignores every image until a new URL is
	            // set.
	            this.redeemCodeURL = null;
	            ClientAppsService.GetRedemptionImageURL(this.promo, EmployeeQRs_URLsToDealsID, this);
	            mProgress.setVisibility(View.VISIBLE);
	            mImage.setVisibility(View.GONE);
	            mText.setText(mActivity.getString(R.string.redemptionCodeLoading));

	        }
        else
            setRedeemCodeURL(null);
    }
    
    /* (non-Javadoc)
     * 
     * @see android.app.Dialog#onStop() */
    @Override
    protected void onStop()
    {
        // Detaching the listener means the fetcher no longer holds a callback into this stopped
        // dialog.
        if (mImageFetcher != null)
            mImageFetcher.setImageLoadedListener(null);
        
        // Cancels the promo's connection 10 so a URL request still in progress is dropped with the
        // dialog.
        promo.commonPromo.cancelConnectionObject(10);
        // An action still open when the dialog stops is recorded as completed, not cancelled.
        if (redeemUserActionID > 0)
        {
            MelbeviaLog.sharedMelbeviaLog().CompleteUserAction(redeemUserActionID, true);
            redeemUserActionID = -1;
        }
    }
    
    /* (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(View v)
    {
        // Only the close button is given this listener, so this handles just that button.
        dismiss();
    }
    
    /* (non-Javadoc)
     * 
     * @see
     * com.melbevia.melbevia.utils.ImageLoadedListener#handleImageLoaded(java.lang
     * .String, android.graphics.Bitmap) */
    @Override
    public void handleImageLoaded(String url, Bitmap bmp)
    {
        // Images for any URL other than the current redeemCodeURL are ignored, as is everything
        // while it is null.
        if (redeemCodeURL != null && url != null && redeemCodeURL.equals(url))
        {
            mProgress.setVisibility(View.GONE);
            mImage.setVisibility(View.VISIBLE);
            mText.setText(mActivity.getString(R.string.redemptionCodeTitle));
            // The action is completed only once; resetting the ID stops onStop from completing it
            // again.
            if (redeemUserActionID > 0)
            {
                MelbeviaLog.sharedMelbeviaLog().CompleteUserAction(redeemUserActionID, true);
                redeemUserActionID = -1;
            }
        }
    }
    
    /* (non-Javadoc)
     * 
     * @see
     * com.melbevia.melbevia.utils.ImageLoadedListener#handleImageLoadedWithError
     * () */
    @Override
    public void handleImageLoadedWithError()
    {
        // On a load error the progress bar and image are both hidden and only the error text
        // remains.
        mProgress.setVisibility(View.GONE);
        mImage.setVisibility(View.GONE);
         mText.setText(mActivity.getString(R.string.Error_1));
         if (redeemUserActionID > 0)
         {
         MelbeviaLog.sharedMelbeviaLog().CancelUserAction(redeemUserActionID);
         redeemUserActionID = -1;
         }
    }
    
    /**
     * Redeem code url.
     * 
     * @return the string
     */
    public String redeemCodeURL()
    {
        return redeemCodeURL;
    }
    
    /**
     * Sets the redeem code url.
     * 
     * @param value
     *            the new redeem code url
     */
    public void setRedeemCodeURL(String value)
    {
        // This is a reference comparison, but assigning in either case leaves the same result.
        if (redeemCodeURL != value)
            redeemCodeURL = value;
        
        // A null or empty value shows the unavailable text; any other value decreases the uses
        // left with false and starts the image load.
        if (value != null && value.length() > 0)
        {
            promo.commonPromo.decreaseUsesLeft(false);
            // The tag stores the URL on the ImageView the fetcher fills.
            mImage.setTag(redeemCodeURL);
            mImageFetcher.setImageLoadedListener(this);
            mImageFetcher.DisplayImage(redeemCodeURL, mActivity, mImage, mProgress, 1000, 0,
                    -1);
        }
        else
            codeUnavailable();
    }
    
    /**
     * Code unavailable.
     */
    public void codeUnavailable()
    {
        // The message is chosen as follows. An unlimited promo gets redeemLocalDeal. A limited one
        // first calls decreaseUsesLeft(true); it then gets redeemUnavailable if
        // RedemptionUsesLeft_ is -1 afterwards, and redeemNoUsesLeft otherwise.
        String text = "";
        if (!promo.commonPromo.IsLimited_)
            text = mActivity.getString(R.string.redeemLocalDeal);
        else
        {
            promo.commonPromo.decreaseUsesLeft(true);
            if (promo.commonPromo.RedemptionUsesLeft_ == -1)
                text = mActivity.getString(R.string.redeemUnavailable);
            else
                text = mActivity.getString(R.string.redeemNoUsesLeft);
        }
        mProgress.setVisibility(View.GONE);
        mImage.setVisibility(View.GONE);
        mText.setText(text);
        // Here the open action is cancelled rather than completed, because no code was shown.
        if (redeemUserActionID > 0)
        {
            MelbeviaLog.sharedMelbeviaLog().CancelUserAction(redeemUserActionID);
            redeemUserActionID = -1;
        }
    }
}
