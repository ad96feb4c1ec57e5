/*
 * Turns the advertisers list of one CategoryFull into rows of name, category icon, distance and
 * address. Recycled rows are reused through a holder stored in each row's tag. The list is read
 * live from the public category field, so changing it alters what getCount and getView return on
 * the next refresh. The Context is taken once, from the first parent that getView sees.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.utils.IConst;

public class ChooseLocationListAdapter extends BaseAdapter implements IConst {

	private Context context;
    public CategoryFull category;

    public ChooseLocationListAdapter(CategoryFull category) {
        this.category = category;
    }
    
    public int getCount() {
        // Requires category and its advertisers list to be non-null; the count sets the valid
        // positions for getItem and getView.
        return category.advertisers.size();
    }

    public Object getItem(int position) {
        return category.advertisers.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; ChooseLocationActivity selects by
        // position instead.
        return 0;
    }

    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// Cached on the first call; later calls reuse that context for the inflater.
    	if (this.context == null) {
            this.context = parent.getContext();            
        }
    	    	
        View rowView;
        if (convertView == null) {        	
        	
        	LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// Passing parent with attachToRoot false keeps the XML layout params for the row
        	// without adding it to the list here.
        	rowView = inflater.inflate(R.layout.row_view_choose_location, parent, false);
			        	
        	// Only freshly inflated rows get a holder; recycled rows already carry one in their
        	// tag, which the cast below relies on.
        	setViewHolder(rowView);
        }
        
        else {
            rowView = convertView;
        }
        
        FindsViewHolder viewHolder = (FindsViewHolder)rowView.getTag();
        
    	LocationFull location = category.advertisers.get(position);
    	    	
    	int categoryID = location.getCategoryID();
    	
    	viewHolder.title.setText(location.commonLocation.LocationName_);
    	viewHolder.category.setImageResource(Settings.categoryIcon(categoryID));
    	viewHolder.distance.setText(location.distanceDescription());
    	
    	String address = location.fullAddressLine1();
    	// A null or empty address clears the text, so a recycled row never keeps the previous
    	// location's address. A present one gets a separator, so "Main St" shows as " | Main St".
    	if (address != null && address.length() > 0)
    		viewHolder.address.setText(" | " + address);
    	else
    		viewHolder.address.setText("");
        
        return rowView;
    }
    
    /**
     * Looks up the four child views once and stores them as the view's tag for getView to reuse.
     */
    public void setViewHolder(View view) {
		FindsViewHolder viewHolder = new FindsViewHolder();	
    		
    	viewHolder.title = (TextView) view.findViewById(R.id.tvName);
    	viewHolder.category = (ImageView) view.findViewById(R.id.imgCategoryID);
    	viewHolder.distance = (TextView) view.findViewById(R.id.tvDistance);
    	viewHolder.address = (TextView) view.findViewById(R.id.tvAddress);
    				
    	view.setTag(viewHolder);
    }
    
    private final class FindsViewHolder {
    	public TextView title, distance, address;
    	public ImageView category;
    }
    
}
