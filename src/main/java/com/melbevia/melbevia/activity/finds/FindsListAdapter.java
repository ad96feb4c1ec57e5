/*
 * Shows each advertiser of a CategoryFull as a finds row with name, category icon, latest post
 * title and age, likes badge, tips count and distance. Rows are recycled through a FindsViewHolder
 * kept in each view's tag, created only when a row is inflated. A single touch listener, made on
 * the first getView and shared by every row, highlights the category strip while it is pressed.
 * The data is read live from the public category field.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.IConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FindsListAdapter extends BaseAdapter implements IConst {

	private Context context;
	/**
	 * Built lazily once and then attached to every row's category layout.
	 */
	private View.OnTouchListener categoryTouchListener;
    public CategoryFull category;

    public FindsListAdapter(CategoryFull category) {
        this.category = category;
    }
    
    public int getCount() {
        return category.advertisers.size();
    }

    public Object getItem(int position) {
        return category.advertisers.get(position);
    }

    public long getItemId(int position) {
        // Every row id is 0; positions are the only way to tell rows apart.
        return 0;
    }

    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Taken from the parent on every call; the inflater and string lookups below use it.
    	this.context = parent.getContext();
    	
    	if (categoryTouchListener == null) {
    		categoryTouchListener = new View.OnTouchListener() {
            	
            	public boolean onTouch(View v, MotionEvent event) {
                	// Down shows the highlight. Up or cancel clears it, so a press that turns into
                	// a scroll does not stay highlighted.
                	if (event.getAction() == MotionEvent.ACTION_DOWN) {
            			v.setBackgroundResource(R.drawable.bar_category_selected_long);
            		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            			v.setBackgroundResource(android.R.color.transparent);
            		}
            		
            		// Returning false leaves the event unconsumed, so the normal click handling
            		// still receives it.
            		return false;
                }
            };
    	}
    	
        View rowView;
        if (convertView == null) {        	
        	
        	LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// Inflating with a null parent means the root's XML layout params are not applied to
        	// the row.
        	rowView = inflater.inflate(R.layout.row_view_finds, null);
			        	
        	setViewHolder(rowView);
        }
        
        else {
            rowView = convertView;
        }
        
        FindsViewHolder viewHolder = (FindsViewHolder)rowView.getTag();
        
    	LocationFull location = category.advertisers.get(position);
    	    	
    	int categoryID = location.getCategoryID();
    	
    	viewHolder.titleName.setText(location.commonLocation.LocationName_);    	
    	viewHolder.categoryImage.setImageResource(Settings.categoryIcon(categoryID));
    	// With no last post the title is blanked, so a recycled row does not keep an earlier
    	// title.
    	viewHolder.info.setText(location.lastUGC != null ? location.lastUGC.commonUgc.Title_ : "");
    	
    	String _postedDate = location.lastUGC != null ? location.lastUGC.commonUgc.PostedDate_ : "";
		
		// Matches timestamps with a literal 'T' between date and time and no zone, so they are
		// read in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		try {
			// If this throws ParseException, _postedDate keeps its raw value and is shown as is.
			// On success it becomes " - " plus the readable span from getTimeDifference.
			long diff = StringUtils.GetDateDifferenceInMS(format, _postedDate);
			String diffText = StringUtils.getTimeDifference(diff, context);
			

			_postedDate = " - " + diffText;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Two leading spaces, the localized last-post label, a space, then the date part built
		// above.
		viewHolder.info3Label.setText("  " + context.getString(R.string.last_post) + " " + _postedDate);

		int _likesCount = location.commonLocation.Likes_;
		// When the count is zero or less, the badge is hidden with INVISIBLE, which keeps its
		// space so the row does not shift. Both branches set visibility, so recycled rows are
		// always reset.
		if (_likesCount > 0) {
			viewHolder.likesCount.setText(String.valueOf(_likesCount));
			viewHolder.likesCount.setVisibility(View.VISIBLE);
	    	viewHolder.likesImage.setVisibility(View.VISIBLE);
	    	viewHolder.likeHolder.setVisibility(View.VISIBLE);
		} else {
			viewHolder.likesCount.setVisibility(View.INVISIBLE);
	    	viewHolder.likesImage.setVisibility(View.INVISIBLE);
	    	viewHolder.likeHolder.setVisibility(View.INVISIBLE);
		}
		
		int _tipsCount = location.promosCountUGC;
		
		// The plural resource picks its form by count, then format inserts the number; for example
		// 1 gives the singular form and 3 the plural form with "3".
		viewHolder.info1Label.setText(String.format(context.getResources().getQuantityString(R.plurals.tips_count, _tipsCount), _tipsCount));
		viewHolder.info2Label.setText(" - " + location.distanceDescription());		    	
    	
    	// Looked up on every call rather than kept in the holder, then given the shared highlight
    	// listener.
    	LinearLayout categoryLayout = (LinearLayout) rowView.findViewById(R.id.layoutCategory);
    	categoryLayout.setOnTouchListener(categoryTouchListener);
    	
        return rowView;
    }
    
    /**
     * Fetches the row's child views once per inflated row and stores them as its tag for getView's
     * cast.
     */
    public void setViewHolder(View view) {
		FindsViewHolder viewHolder = new FindsViewHolder();	
    	
	    viewHolder.categoryImage = (ImageView) view.findViewById(R.id.imgCategory);
	    viewHolder.titleName = (TextView) view.findViewById(R.id.lblName);
	    viewHolder.info = (TextView) view.findViewById(R.id.lblInfo);
	    viewHolder.info1Label = (TextView) view.findViewById(R.id.lblInfo1);
	    viewHolder.info2Label = (TextView) view.findViewById(R.id.lblInfo2);
	    viewHolder.info3Label = (TextView) view.findViewById(R.id.lblInfo3);
	    viewHolder.likeHolder = (LinearLayout) view.findViewById(R.id.like_wrapper);
	    viewHolder.likesCount = (TextView) view.findViewById(R.id.lblLikesHand);
	    viewHolder.likesImage = (ImageView) view.findViewById(R.id.imgLikes);
		viewHolder.arrow = (ImageView) view.findViewById(R.id.imgArrow);

 		view.setTag(viewHolder);
    }
    
    public final class FindsViewHolder {
        public ImageView categoryImage, likesImage, arrow;
		public TextView titleName, info, info1Label, info2Label, info3Label, likesCount;
		public LinearLayout likeHolder;
    }    
}
