/*
 * Binds each advertiser location of a category to a list row, switching one inflated layout
 * between two looks by toggling view visibility. A location whose smartDealStatusID is 1 gets a
 * business row with name, last promo title, category icon, deal and fan counts and likes; any
 * other gets an offer row with the last promo's price, percent off, earned Melbevia dollars and a
 * count of further deals. Rows are recycled through a holder kept in each view's tag, so a view a
 * branch does not set keeps whatever the recycled row last showed. The holder also listens for the
 * price label shrinking to fit and scales the currency sign with it.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.utils.FitTextView;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

public class OffersMainListAdapter extends BaseAdapter implements IConst {
    
    /**
     * Read live on every call: the row count is the size of its advertisers list, and its Name_
     * picks the business row style.
     */
    public CategoryFull category;
    /**
     * Taken from the first parent passed to getView and reused afterwards; the label helpers below
     * read strings through it, so they work only after getView has run.
     */
    private Context context;
    
    /**
     * Starting sizes that getView restores on every bind, because the resize listener may have
     * shrunk a recycled row's labels to fit an earlier, longer price.
     */
    private static final int k_priceLabelInitialTextSize=30;
    private static final int k_priceSignLabelInitialTextSize=18;

    public OffersMainListAdapter(CategoryFull category) {
        this.category = category;
    }

    @Override
    public int getCount() {
        return category.advertisers.size();
    }

    @Override
    public Object getItem(int position) {
        return category.advertisers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // ------ CONTEXT ------
        if(context==null)
            context = parent.getContext();
        
        // ------ INIT ------
        View view = null;
        // A null convertView means there is no row to recycle, so one is inflated and given a
        // fresh holder; a recycled view already carries its holder in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_view_offers, null);
            setViewHolder(view);
        }
        else
            view = convertView;   
        OffersViewHolder holder = (OffersViewHolder)view.getTag();
        
        
        // ------ DATA ------
        LocationFull loc = category.advertisers.get(position);
        // Status 1 selects the business row; every other value, including 0, selects the offer
        // row.
        if(loc.smartDealStatusID == 1) {
            // business row: category icon, deal counts and likes
            holder.titleName.setText(loc.commonLocation.LocationName_);
            // A location with no last promo gets an empty subtitle, which also clears any title
            // left in a recycled row.
            holder.info.setText(loc.lastPromo!=null ? loc.lastPromo.commonPromo.Title_ : "");
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.priceInfoView.setVisibility(View.GONE);
            holder.imageSD.setVisibility(View.GONE);
            holder.info1Label.setVisibility(View.VISIBLE);
            holder.info2Label.setVisibility(View.VISIBLE);
            holder.percentOff.setVisibility(View.GONE);
            holder.percentSign.setVisibility(View.GONE);
            holder.arrowGreen.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.likeHolder.setVisibility(View.VISIBLE);
            holder.categoryImage.setImageDrawable(Common.getDrawable(context,
                    Settings.categoryIcon(loc.getCategoryID())));
            // others
            int _dealsCount = loc.promosCountNormal;
            // New deals count only when there is at least one deal; for example 0 deals with 3
            // unread gives 0 new.
            int _dealsNewCount = 0;
            if (_dealsCount>0)
                _dealsNewCount = loc.unreadCountNormal;
            int _fansCount = loc.commonLocation.Followers_;
            int _likesCount = loc.commonLocation.Likes_;
            boolean likesReq = true;
            // The category name picks the 'The Follow' style: distance, then deal count, then new
            // deals in orange, and no likes; Name_ must be non-null because equals is called on
            // it.
            if (category.Name_.equals("TheFollowFakeCategory")) {
                // 'The Follow' category - no likes
                // colours
                holder.info2Label.setTextColor(Common.getColorStateList(context,
                        R.drawable.list_item_title_colour));
                holder.info3Label.setTextColor(Common.getColorStateList(context,
                        R.drawable.list_item_orange));
                // info
                holder.info1Label.setText(loc.distanceDescription()+" - ");
                // The dash after the deal count is added only when a new-deal label follows; for
                // example 4 deals with 2 unread reads '4 deals - 2 new deals' after the distance.
                setDealsCount(holder.info2Label, _dealsCount, _dealsNewCount > 0);
                setDealsNewCount(holder.info3Label, _dealsNewCount, false);
                likesReq = false;
            }
            else {
                // colours
                holder.info2Label.setTextColor(Common.getColorStateList(context,
                        R.drawable.list_item_dst_colour));
                holder.info3Label.setTextColor(Common.getColorStateList(context,
                        R.drawable.list_item_dst_colour));
                // info
                setDealsCount(holder.info1Label, _dealsCount, true);
                holder.info2Label.setText(loc.distanceDescription());
                setFansCount(holder.info3Label, _fansCount, false);
            }
            
            // likes
            if(likesReq && _likesCount >= 1){
                holder.likesCount.setText(String.valueOf(_likesCount));
                holder.likesCount.setVisibility(View.VISIBLE);
                holder.likesImage.setVisibility(View.VISIBLE);
            }
            else{
                holder.likesCount.setVisibility(View.GONE);
                holder.likesImage.setVisibility(View.GONE);
            }
        }
        else {
            // offer row: last promo price, percent off and earned dollars
            holder.info.setText(loc.commonLocation.LocationName_);
            holder.titleName.setText(loc.lastPromo!=null ? loc.lastPromo.commonPromo.Title_ : "");
            holder.categoryView.setVisibility(View.GONE);
            holder.priceInfoView.setVisibility(View.VISIBLE);
            holder.arrowGreen.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
            holder.likeHolder.setVisibility(View.GONE);
            holder.info2Label.setTextColor(Common.getColorStateList(context,R.drawable.list_item_title_colour));
            // others
            float price = loc.lastPromo!=null ? loc.lastPromo.commonPromo.Price_ : 0;
            int pctOff = loc.lastPromo!=null ? loc.lastPromo.commonPromo.PercentageOff_ : 0;
            float sdPrice = loc.lastPromo!=null ? loc.lastPromo.commonPromo.MelbeviaDollarsEarn_ : 0;
            // Deals beyond the first; for example 3 promos gives '2 more deals', while 1 or 0
            // promos hides the label.
            int morePromos = loc.promosCountNormal - 1;
            // price label
            holder.priceLabel.setText(StringUtils.stringFromFloat(price));
            // Both sizes go back to their starting values because this recycled row may have been
            // shrunk for an earlier price.
            holder.priceLabel.setTextSize(k_priceLabelInitialTextSize);
            holder.priceSignLabel.setTextSize(k_priceSignLabelInitialTextSize);
            
            // Melbevia dollars
            if (sdPrice > 0) {
                holder.info1Label.setText(context.getString(R.string.Earn)+" "+StringUtils.stringFromFloat(sdPrice));
                holder.info1Label.setVisibility(View.VISIBLE);
                holder.imageSD.setVisibility(View.VISIBLE);
            } else {
                holder.info1Label.setVisibility(View.GONE);
                holder.imageSD.setVisibility(View.GONE);
            }
            // Dashes join the pieces only when a neighbour exists: with dollars earned and 2 more
            // deals the line reads 'Earn 5 - <distance> - 2 more deals'; with neither it is just
            // the distance.
            String dst = loc.distanceDescription() + (morePromos > 0 ? " - " : "");
            String withSdPrefix = (sdPrice > 0 ? " - " : "");
            holder.info2Label.setText(withSdPrefix + dst);
            // info3
            if (morePromos > 0) {
                // 'More' is lowercased, and the singular deal string is used only when exactly one
                // more deal remains.
                String str = context.getString(R.string.More).toLowerCase() + " " +
                        context.getString(morePromos == 1 ? R.string.deal2 : R.string.deals2);
                String txt = Integer.toString(morePromos) + " " + str;
                holder.info3Label.setText(txt);
                holder.info3Label.setTextColor(Common.getColorStateList(context,
                        R.drawable.list_item_orange));
                holder.info3Label.setVisibility(View.VISIBLE);
            }
            else
                holder.info3Label.setVisibility(View.GONE);
            // percent off
            if (pctOff > 0) {
                holder.percentOff.setVisibility(View.VISIBLE);
                holder.percentSign.setVisibility(View.VISIBLE);
                holder.percentOff.setText(Integer.toString(pctOff));
            }
            else {
                holder.percentOff.setVisibility(View.GONE);
                holder.percentSign.setVisibility(View.GONE);
            }
        }
        return view;
    }
    
    /**
     * Looks up each row view once and stores them in a holder set as the view's tag, which getView
     * reads back on every bind; it also registers the holder as the price label's resize listener.
     * getView calls it for each newly inflated row.
     */
    public void setViewHolder(View view){
        OffersViewHolder holder = new OffersViewHolder();
        holder.categoryView =  view.findViewById(R.id.layoutCategory);
        holder.categoryImage = (ImageView) view.findViewById(R.id.imgCategory);
        holder.priceInfoView = view.findViewById(R.id.layoutPrice);
        holder.priceSignLabel = (TextView) view.findViewById(R.id.lblPriceSign);
        holder.priceLabel = (FitTextView) view.findViewById(R.id.lblPrice);
        holder.titleName = (TextView) view.findViewById(R.id.lblName);
        holder.info = (TextView) view.findViewById(R.id.lblInfo);
        holder.info1Label = (TextView) view.findViewById(R.id.lblInfo1);
        holder.imageSD = (ImageView) view.findViewById(R.id.imageSD);
        holder.info2Label = (TextView) view.findViewById(R.id.lblInfo2);
        holder.info3Label = (TextView) view.findViewById(R.id.lblInfo3);
        holder.likeHolder = (LinearLayout) view.findViewById(R.id.like_wrapper);
        holder.likesCount = (TextView) view.findViewById(R.id.lblLikesHand);
        holder.likesImage = (ImageView) view.findViewById(R.id.imgLikes);
        holder.percentOff = (TextView) view.findViewById(R.id.list_buy_percent_off);
        holder.percentSign = (TextView) view.findViewById(R.id.list_buy_percent_sign);
        holder.arrowGreen = (ImageView)view.findViewById(R.id.next_arrow_green);
        holder.arrow = (ImageView) view.findViewById(R.id.imgArrow);
        holder.priceLabel.setOnResizeListener(holder);
        view.setTag(holder);
    }
    
    /**
     * 0 uses the zero-offers string, 1 the singular and any other count, negatives included, the
     * plural, each followed by ' - ' when asked. Unlike the other helpers it leaves visibility
     * alone, and both labels it gets are made visible earlier in getView.
     */
    private void setDealsCount(TextView label, int _dealsCount, boolean addDashAfter) {
        
        String dash = addDashAfter ? " - " : "";
        
        if (_dealsCount == 0)
            label.setText(context.getString(R.string.zero_offers)+dash);
        else if (_dealsCount == 1)
            label.setText(_dealsCount + " " + context.getString(R.string.deal)+dash);
        else
            label.setText(_dealsCount + " " + context.getString(R.string.deals)+dash);
    }
    
    /**
     * Shows the label only for a positive count and hides it otherwise, so it never keeps a
     * recycled row's text visible.
     */
    private void setDealsNewCount(TextView label, int _dealsNewCount, boolean addDashAfter) {
        
        String dash = addDashAfter ? " - " : "";
        
        if (_dealsNewCount > 0) {
            label.setText(_dealsNewCount + " " + context.getString(R.string.new_deals)+dash);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }
    
    /**
     * The text starts with its own ' - ' so it can follow the distance; for example 5 gives ' - 5
     * fans', and zero or negative counts hide the label.
     */
    private void setFansCount(TextView label, int _fansCount, boolean addDashAfter) {
        
        String dash = addDashAfter ? " - " : "";
        
        if (_fansCount == 1) {
            label.setText(" - " + String.valueOf(_fansCount)
                    + " " + context.getString(R.string.fan)+dash);
            label.setVisibility(View.VISIBLE);
        } else if (_fansCount > 1) {
            label.setText(" - " + String.valueOf(_fansCount)
                    + " " + context.getString(R.string.fans)+dash);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Holds one row's views and, as the price label's resize listener, shrinks the currency sign
     * along with the price.
     */
    private final class OffersViewHolder implements FitTextView.OnTextResizeListener {
        public View categoryView;
        public ImageView categoryImage;

        public TextView titleName;
        public TextView info1Label;
        public ImageView imageSD;

        public TextView info2Label;
        public TextView info3Label;
        public TextView info;
        public LinearLayout likeHolder;
        
        public TextView likesCount;
        public ImageView likesImage;
        
        public TextView priceSignLabel;
        public FitTextView priceLabel;
        
        public View priceInfoView;
        public TextView percentOff;
        public TextView percentSign;
        
        public ImageView arrowGreen;
        public ImageView arrow;

		@Override
		public void onTextResize(TextView textView, float oldTextSize, float newTextSize) {
			// Only the ratio of old to new size is used, so the units cancel; for example 30
			// shrinking to 24 gives (6/30)/2 = 0.1, and the sign becomes 18 - 1.8 = 16.2.
			if(textView==priceLabel){
				// shrink the price sign by half the price label's relative shrink
				float resizePart = ((oldTextSize - newTextSize) / oldTextSize) / 2.0f;
				priceSignLabel.setTextSize(k_priceSignLabelInitialTextSize-(resizePart*k_priceSignLabelInitialTextSize));
			}
		}
    }
    
}
