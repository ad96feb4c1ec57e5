/*
 * Builds one list row for each entry of the location's promotionsNormal list, inflating the row
 * layout only when no recycled view is offered and caching its child views in an OffersViewHolder
 * stored as the view's tag. getView reads that holder back and switches the row between a
 * category-icon style and a price-and-buy style according to the promo's SmartDealStatusID_. It
 * then fills the expiration text and the new badge. The holder also listens for size changes of
 * the price label and shrinks the price-sign label in step, so both labels are reset to fixed
 * starting sizes on each price binding.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.utils.FitTextView;
import com.melbevia.melbevia.utils.RotatedText;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

/**
 * Adapter with Location's Promotions
 */
public class OffersLocationAdapter extends BaseAdapter implements IConst {
    /**
     * Source of every row: getCount, getItem and getView all index its promotionsNormal list, so
     * positions must stay below that list's size.
     */
    LocationFull advLocation;

    /**
     * Both sizes are reapplied on each price binding because a recycled FitTextView may still
     * carry the smaller size it fitted for an earlier, longer price.
     */
    private static final int k_priceLabelInitialTextSize     = 30;
    private static final int k_priceSignLabelInitialTextSize = 18;

    public OffersLocationAdapter(LocationFull _advLocation) {
        super();
        
        advLocation = _advLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        OffersViewHolder holder;

        // Inflation and holder setup run only for new views; a recycled view already carries the
        // holder tag set by setViewHolder.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_view_offers_for_location,parent,false);

            setViewHolder(convertView);
        }

        holder = (OffersViewHolder)convertView.getTag();
        
        PromoFull curPromo = (PromoFull)advLocation.promotionsNormal.get(position);
        
        holder.title.setText(curPromo.commonPromo.Title_);

        // Status 1 shows the category icon and arrow instead of price and buy button; both
        // branches set all four visibilities because a recycled row keeps whatever the previous
        // promo left.
        if (curPromo.commonPromo.SmartDealStatusID_ == 1) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.priceInfoView.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.GONE);
            holder.imgArrow.setVisibility(View.VISIBLE);
            holder.category.setImageDrawable(Common.getDrawable(ctx, Settings.categoryIcon(advLocation.getCategoryID())));
        }
        else {
            holder.categoryView.setVisibility(View.GONE);
            holder.priceInfoView.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.imgArrow.setVisibility(View.GONE);
            holder.priceLabel.setText(StringUtils.stringFromFloat(curPromo.commonPromo.Price_));
            holder.priceLabel.setTextSize(k_priceLabelInitialTextSize);
            holder.priceSignLabel.setTextSize(k_priceSignLabelInitialTextSize);
        }
        
        // Calculating 'Expires on' or 'Purchase by' text:
        String expirationDate = curPromo.commonPromo.ExpirationDate_;
        // A null or empty date falls to the no_expiration text; otherwise the prefix follows the
        // same status-1 split as the layout above.
        if (expirationDate != null && expirationDate.length() > 0) {
            if (curPromo.commonPromo.SmartDealStatusID_ == 1)
                holder.expiration.setText(new StringBuilder(ctx.getString(R.string.expires_on)).append(" ").append(StringUtils.toDateReadable(expirationDate)).toString()); 
            else
                holder.expiration.setText(new StringBuilder(ctx.getString(R.string.purchase_by)).append(" ").append(StringUtils.toDateReadable(expirationDate)).toString());
        } 
        else {
            holder.expiration.setText(ctx.getString(R.string.no_expiration));
        }
        
        // The badge is set in both branches so a recycled row from an unread promo does not keep
        // showing it.
        if (curPromo.commonPromo.IsRead_)
            holder.newImage.setVisibility(View.GONE);
        else
            holder.newImage.setVisibility(View.VISIBLE);
        
        return convertView;
    }

    /**
     * One holder per inflated row, also registered as that row's price-label resize listener, so
     * it only ever adjusts its own sign label.
     */
    public final class OffersViewHolder implements FitTextView.OnTextResizeListener {
        public  TextView  buyButton;
        public  TextView  expiration;
        public  TextView  priceSignLabel;
        public  TextView  title;
        public  ImageView category;
        public  ImageView imgArrow;
        public  ImageView newImage;
        public  RotatedText newImageLabel;
        public  FitTextView priceLabel;
        public  View categoryView;
        public  View priceInfoView;

        @Override
        public void onTextResize(TextView textView, float oldSize, float newSize) {
            if (textView == priceLabel) {
                // Here we change [priceSignLabel] text size, according to [priceLabel] new and old sizes:
                float normalSizeDiff = (oldSize - newSize) / oldSize; 
                // The sign shrinks at half the relative rate of the price: for oldSize 30 and
                // newSize 24, normalSizeDiff is 0.2 and resizeCoef 0.1, so the sign label becomes
                // 18 - 1.8 = 16.2.
                float resizeCoef = normalSizeDiff / 2;
                priceSignLabel.setTextSize(k_priceSignLabelInitialTextSize - resizeCoef*k_priceSignLabelInitialTextSize);
            }
        }
    }
    
    public void setViewHolder(View view) {
        OffersViewHolder viewHolder = new OffersViewHolder();

        viewHolder.priceInfoView  = view.findViewById(R.id.layoutPrice);
        viewHolder.priceSignLabel = (TextView)view.findViewById(R.id.lblPriceSign);

        viewHolder.priceLabel  = (FitTextView)view.findViewById(R.id.lblPrice);
        viewHolder.categoryView = view.findViewById(R.id.layoutCategory);
        
        viewHolder.category = (ImageView)view.findViewById(R.id.imgCategory);
        viewHolder.title      = (TextView)view.findViewById(R.id.lblName);
        viewHolder.buyButton   = (TextView)view.findViewById(R.id.list_buy_text);
        viewHolder.newImage   = (ImageView)view.findViewById(R.id.imgBannerNew);
        viewHolder.expiration = (TextView)view.findViewById(R.id.lblInfo);
        viewHolder.imgArrow = (ImageView)view.findViewById(R.id.imgArrow);

        // Must run before the first setText in getView so the resize callback fires for the first
        // price as well.
        viewHolder.priceLabel.setOnResizeListener(viewHolder);
        
        // getView casts this tag back to OffersViewHolder, so it has to be set here before any
        // binding.
        view.setTag(viewHolder);
    }

    @Override
    public int getCount() {
        return advLocation.promotionsNormal.size();
    }

    @Override
    public Object getItem(int position) {
        return advLocation.promotionsNormal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0.
        return 0;
    }

}
