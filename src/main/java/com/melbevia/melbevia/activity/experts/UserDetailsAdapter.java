/*
 * Builds one list row per value in a UserExt's recentUGCs map, reading the map live rather than
 * copying it. Positions index values().toArray(), and getItem and getView use the same order.
 * Because of that, the activity's getItemAtPosition returns the UGC drawn in the row that was
 * tapped. Row views are reused through a holder stored in each view's tag.
 */
package com.melbevia.melbevia.activity.experts;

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
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserDetailsAdapter extends BaseAdapter implements IConst {
	private UserExt theUser;
	
	
	public UserDetailsAdapter(UserExt user) {
		this.theUser = user;
	}
	
	@Override
	public int getCount() {
		// The size is read live from the map, so the owner must call notifyDataSetChanged after
		// the map changes.
		return this.theUser.recentUGCs.size();
	}

	@Override
	public Object getItem(int position) {
		// Builds a full array on every call, so each lookup costs time in proportion to the map's
		// size.
		return this.theUser.recentUGCs.values().toArray()[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so stable IDs are not available.
		return 0;
	}
	
	private final class UserUGCViewHolder {
		public TextView  locName;
		public TextView  title;
		public TextView  postedDate;
		public TextView  expertName;
		public ImageView picURL;
		public ImageView isExpert;
		public ImageView hasPicture;
	}

	/**
	 * The holder caches the findViewById lookups so recycled rows skip them.
	 */
	public void setViewHolder(View view) {
		UserUGCViewHolder holder = new UserUGCViewHolder();
		holder.locName    = (TextView ) view.findViewById(R.id.row_my_people_title);
		holder.title      = (TextView ) view.findViewById(R.id.row_my_people_info);
		holder.postedDate = (TextView ) view.findViewById(R.id.row_my_people_posted_date);
		holder.expertName = (TextView ) view.findViewById(R.id.row_my_people_posted_by_info);
		holder.picURL     = (ImageView) view.findViewById(R.id.row_my_people_picture);
		holder.isExpert   = (ImageView) view.findViewById(R.id.row_my_people_expert_img);
		holder.hasPicture = (ImageView) view.findViewById(R.id.row_my_people_has_pic);
		view.setTag(holder);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext(); 
		if (convertView == null) {			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// Inflated without a parent; the view gets its layout params when the list adds it.
			convertView = inflater.inflate(R.layout.row_view_saved_tips, null);
			setViewHolder(convertView);
		}		
		UserUGCViewHolder holder = (UserUGCViewHolder)convertView.getTag();
		UgcFull ugc = (UgcFull)this.theUser.recentUGCs.values().toArray()[position]; 
		LocationFull location = ugc.ownLocation;
		
		holder.locName.setText(location.commonLocation.LocationName_);
		holder.title.setText(ugc.commonUgc.Title_);
		holder.expertName.setText(context.getString(R.string.posted_by) + " " + this.theUser.getAvailableName(0));
		holder.hasPicture.setVisibility(ugc.commonUgc.HasPicture_ ? View.VISIBLE: View.GONE);
		// The expert badge is always hidden in this list.
		holder.isExpert.setVisibility(View.GONE);
		
		// The pattern has no time zone. If parsing fails, the raw PostedDate_ text is shown;
		// otherwise it becomes " - " followed by the relative time text.
		SimpleDateFormat sdf_src = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String postedDateStr = ugc.commonUgc.PostedDate_;
		
		try {
			long diff = StringUtils.GetDateDifferenceInMS(sdf_src,
					postedDateStr);
			String timeDiff = StringUtils.getTimeDifference(diff, context);
			postedDateStr = " - " + timeDiff;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		int category_id = location.getCategoryID();
		// The row icon is chosen from the location's category ID, not from the UGC's picture.
		holder.picURL.setImageDrawable(Common.getDrawable(context, Settings.categoryIcon(category_id)));
		holder.postedDate.setText(postedDateStr);
				
		return convertView;
	}
	

}
