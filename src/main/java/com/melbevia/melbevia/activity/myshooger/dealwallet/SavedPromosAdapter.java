/*
 * Feeds a list of saved promos from the manager's savedPromosList. getView inflates
 * row_view_saved_promo only when no recycled view is offered, caches its children in an
 * OffersViewHolder stored as the tag, then fills title, location name and category icon. It shows
 * either the buy label or the arrow depending on the promo's deal status.
 */
package com.melbevia.melbevia.activity.myshooger.dealwallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.DataManagment.SavedPDataMngr;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.utils.Common;
import com.utils.IConst;

public class SavedPromosAdapter extends BaseAdapter implements IConst {
	private SavedPDataMngr manager;
	
	public SavedPromosAdapter(SavedPDataMngr manager)
	{
		this.manager = manager;
	}
	public int getCount() {
		return manager.savedPromosList.size();
	}

	public Object getItem(int i) {
		return manager.savedPromosList.get(i);
	}

	public long getItemId(int i) {
		// Every row reports id 0; rows are told apart by position only.
		return 0;
	}

	public final class OffersViewHolder {
		public TextView title, subTitle;
		public TextView buyButton;
		public ImageView category, imgArrow;
    }

    public void setViewHolder(View view) {
        final OffersViewHolder viewHolder = new OffersViewHolder();
        viewHolder.title = (TextView)view.findViewById(R.id.lblName);
        viewHolder.category = (ImageView)view.findViewById(R.id.imgCategory);
        viewHolder.buyButton = (TextView)view.findViewById(R.id.list_buy_text);
        viewHolder.subTitle = (TextView)view.findViewById(R.id.lblInfo);
        viewHolder.imgArrow = (ImageView)view.findViewById(R.id.imgArrow);

        view.setTag(viewHolder);
    }

	public View getView(int position, View convertView, ViewGroup parent)
	{
        OffersViewHolder viewHolder;
		Context c = parent.getContext();

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = infalInflater.inflate(R.layout.row_view_saved_promo, parent, false);

            setViewHolder(convertView);
		}

        viewHolder = (OffersViewHolder)convertView.getTag();

		PromoFull pf = manager.savedPromosList.get(position);

		// The location's category id picks the icon through Settings.categoryIcon.
		int cat = pf.ownLocation.getCategoryID();
		
		viewHolder.title.setText(pf.commonPromo.Title_);
		viewHolder.subTitle.setText(pf.ownLocation.commonLocation.LocationName_);
        viewHolder.category.setImageDrawable(Common.getDrawable(c, Settings.categoryIcon(cat)));
		
		// Status 1 shows only the arrow, and any other value shows only the buy label; both views
		// are set each time so a recycled row keeps no stale state.
		if(pf.commonPromo.SmartDealStatusID_ == 1){
            viewHolder.buyButton.setVisibility(View.GONE);
            viewHolder.imgArrow.setVisibility(View.VISIBLE);
		}
		else{
            viewHolder.buyButton.setVisibility(View.VISIBLE);
            viewHolder.imgArrow.setVisibility(View.GONE);
		}

        return convertView;
	}
}
