/*
 * Feeds a list of purchased deals, reading rows live from the manager's purchasedPromosList.
 * getView inflates row_view_purchased only when no recycled view is offered, and setViewHolder
 * caches the row's child views in a holder stored as the view's tag. Every bind then refills
 * price, location, title, purchase date and percent-off, and shows a status banner only for
 * history purchases. The holder also listens for price label resizes to shrink the currency sign
 * along with it. A one-shot pre-draw listener gives the banner label its fixed rotation.
 */
package com.melbevia.melbevia.activity.myshooger.dealwallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.DataManagment.PurchasedPDataMngr;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.utils.FitTextView;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.IConst;

public class PurchasedDealsAdapter extends BaseAdapter implements IConst {
    /**
     * Row source, read again on every count, item and bind call rather than copied, so rows follow
     * the list's current contents.
     */
    private PurchasedPDataMngr manager;
	
	/**
	 * Text sizes each bind resets the price and sign labels to; the sign size is also the fixed
	 * base for the resize scaling below.
	 */
	private static final int k_priceLabelInitialTextSize = 30;
	private static final int k_priceSignLabelInitialTextSize = 18;

    public PurchasedDealsAdapter(PurchasedPDataMngr manager)
    {
        this.manager = manager;
    }

    public int getCount()
    {
        return manager.purchasedPromosList.size();
    }

    public Object getItem(int i) {
        return manager.purchasedPromosList.get(i);
    }

    /**
     * Rows are told apart by position only; every id is 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Implements the resize listener itself, so a resize on one row's price label reaches the sign
     * label of that same row.
     */
    public final class PurchasedOffersViewHolder implements FitTextView.OnTextResizeListener
    {
        public TextView locationName, purchaseDate, percentOff, priceSignLabel, percentSign;
        public FitTextView priceLabel;
        public ImageView arrow, category, arrowGreen, bannerIcon;
    	public TextView bannerLabel;
        public TextView offerTitle;
        public View priceInfoView;

        @Override
        public void onTextResize(TextView textView, float oldSize, float newSize) {
            // Only price label resizes matter; any other text view is ignored.
            if (textView == priceLabel) {

                // Adjust the priceSignLabel size accordingly
                float proportionalDecrease = (oldSize - newSize) / oldSize;

                // The price sign shrinks by half the proportion the price shrank
                float factor = proportionalDecrease / 2.0f;

                // Scales from the initial size, not the current one, so repeated resizes don't
                // compound; for example, a price shrinking from 30 to 24 gives a decrease of 0.2
                // and a factor of 0.1, so the sign becomes 18 × 0.9 = 16.2.
                float newPriceSignSize = k_priceSignLabelInitialTextSize * (1.0f - factor);

                priceSignLabel.setTextSize(newPriceSignSize);
            }
        }
    }

    /**
     * Runs once per newly inflated row, before getView reads the tag; it wires the holder as the
     * price label's resize listener and adds the banner pre-draw listener.
     */
    public void setViewHolder(View view){
        final PurchasedOffersViewHolder viewHolder = new PurchasedOffersViewHolder();
        viewHolder.bannerIcon = (ImageView) view.findViewById(R.id.bannerImage);
        viewHolder.bannerLabel = (TextView) view.findViewById(R.id.bannerLabel);
        viewHolder.priceInfoView = view.findViewById(R.id.layoutPrice);
        viewHolder.priceSignLabel = (TextView)view.findViewById(R.id.lblPriceSign);
        viewHolder.priceLabel = (FitTextView)view.findViewById(R.id.lblPrice);
        viewHolder.locationName = (TextView)view.findViewById(R.id.lblName);
        viewHolder.category = (ImageView)view.findViewById(R.id.imgCategory);
        viewHolder.offerTitle = (TextView)view.findViewById(R.id.lblInfo);
        viewHolder.purchaseDate = (TextView)view.findViewById(R.id.lblPurchasedOn);
        viewHolder.percentOff = (TextView)view.findViewById(R.id.list_buy_percent_off);
        viewHolder.percentSign = (TextView)view.findViewById(R.id.list_buy_percent_sign);
        viewHolder.arrowGreen =(ImageView)view.findViewById(R.id.next_arrow_green);
        viewHolder.arrow = (ImageView)view.findViewById(R.id.imgArrow);
        viewHolder.priceLabel.setOnResizeListener(viewHolder);

        ViewTreeObserver observer = viewHolder.priceLabel.getViewTreeObserver();

        // Rotate the banner label once it has been measured; skip that first draw
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {


            public boolean onPreDraw() {
                // Reset on every call, so only the pass that attaches the rotation returns false.
                // That cancels that frame, and the next one is drawn with the rotation and real
                // width and height. The listener removes itself after its first pass.
                viewHolder.priceLabel.getViewTreeObserver().removeOnPreDrawListener(this);
                boolean firstObserveHappened = false;
                // A label that already has an animation keeps it and lets the frame draw.
                if (viewHolder.bannerLabel.getAnimation() == null)
                {
                    // Rotates 315 degrees about the label's centre, relative to its size at draw
                    // time.
                    RotateAnimation an = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // A zero duration with fill-after turns the animation into a static rotation
                    // that stays in place once it ends.
                    an.setDuration(0);
                    an.setFillAfter(true);
                    viewHolder.bannerLabel.setAnimation(an);
                    firstObserveHappened = true;
                }
                return !firstObserveHappened;
            }
        });

        view.setTag(viewHolder);
    }

	public View getView(int position, View view, ViewGroup parent)
	{
        Context c = parent.getContext();
        PurchasedOffersViewHolder viewHolder;

        if (view == null) {
        	LayoutInflater li = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        	view = li.inflate(R.layout.row_view_purchased, parent, false);

            setViewHolder(view);
        }

        viewHolder = (PurchasedOffersViewHolder) view.getTag();

        PromoPurchaseExt pp = manager.purchasedPromosList.get(position);
        // The promo and its ownLocation are dereferenced without checks, so a null from the lookup
        // or a promo with no location throws here or on the next line.
        PromoFull pf = manager.getePromoForPurchase(pp);
        LocationFull lf = pf.ownLocation;

        viewHolder.priceLabel.setText(StringUtils.stringFromFloat(pf.commonPromo.Price_));
        // Reset both sizes on every bind, since a recycled row may still carry sizes shrunk for a
        // previous, longer price.
        viewHolder.priceLabel.setTextSize(k_priceLabelInitialTextSize);
        viewHolder.priceSignLabel.setTextSize(k_priceSignLabelInitialTextSize);

        viewHolder.locationName.setText(lf.commonLocation.LocationName_);
        viewHolder.offerTitle.setText(pf.commonPromo.Title_);

        // purchase date
        viewHolder.purchaseDate.setText(c.getString(R.string.purchased_on) + " " +
								        StringUtils.toDateReadableFull(pp.PurchasedDate_));

        // Zero or a negative percentage hides both the number and the sign; both branches set
        // visibility so recycled rows don't keep stale state.
        if( pf.commonPromo.PercentageOff_>0){
        	viewHolder.percentOff.setVisibility(View.VISIBLE);
            viewHolder.percentSign.setVisibility(View.VISIBLE);
            viewHolder.percentOff.setText(Integer.toString(pf.commonPromo.PercentageOff_));
        }else{
        	viewHolder.percentOff.setVisibility(View.GONE);
            viewHolder.percentSign.setVisibility(View.GONE);
        }
        
        // Determine approrpiate banner depending on status of promo
        // Hide or show banner depending on status
        if(pp.isHistoryPurchase){
            // Expired styling is the default; status 3 switches to the used banner and status 4 to
            // the refunded banner with dark grey text, and any other status stays expired.
            int backgroundResource = R.drawable.banner_expired_bg;
            int labelResource = R.string.expired;
            int labelTextColor = Color.WHITE;

            if(pp.PromoPurchaseStatusID_ == 3) {
                backgroundResource = R.drawable.banner_used_bg;
                labelResource = R.string.used;
            }
            else if (pp.PromoPurchaseStatusID_ == 4){
                backgroundResource = R.drawable.banner_refunded_bg;
                labelResource = R.string.refunded;
                labelTextColor = Color.rgb(66, 72, 73);
            }

            // Show banner
            viewHolder.bannerIcon.setVisibility(View.VISIBLE);
            viewHolder.bannerLabel.setVisibility(View.VISIBLE);
            viewHolder.bannerIcon.setImageResource(backgroundResource);
            // The label string is upper-cased with the default locale before display.
            viewHolder.bannerLabel.setText(c.getString(labelResource).toUpperCase());
            viewHolder.bannerLabel.setTextColor(labelTextColor);

        }
        else{
            // Hide banner
            viewHolder.bannerIcon.setVisibility(View.GONE);
            viewHolder.bannerLabel.setVisibility(View.GONE);
        }

		return view;
	}
}
