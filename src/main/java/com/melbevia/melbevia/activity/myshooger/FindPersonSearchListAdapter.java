/*
 * Adapter for the person search list that draws each user held by the shared users manager as a
 * row with picture, name, expert marker, follower and tip counts, and an add button. Rows are
 * found by position in the values of the manager's users map, the same lookup
 * FindPersonSearchActivity uses for clicks. Views are recycled through a SearchViewHolder stored
 * as the row's tag. The add button makes the activity observe the user before sending the request,
 * so the activity can report the result.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.utils.Common;
import com.utils.IConst;

public class FindPersonSearchListAdapter extends BaseAdapter implements IConst {
    private UsersDataMngr usersManager;
    private FindPersonSearchActivity parentActivity;
    private ImageFetcher imageFetcher;
    
    
    public FindPersonSearchListAdapter(UsersDataMngr manager, FindPersonSearchActivity parentActivity) {
        this.usersManager = manager;
        this.parentActivity = parentActivity;
    }

    @Override
    public int getCount() {
        // Reads the map live, so the activity's notifyDataSetChanged calls are what bring new
        // results on screen.
        return usersManager.users.size();
    }

    @Override
    public Object getItem(int position) {
        return (usersManager.users.values().toArray())[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; users are identified by position only.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        final Context context = parent.getContext();
        View rowView = convertView;
        
        // Created lazily on the first row, because it needs a Context, which comes from the parent
        // view.
        if (imageFetcher == null)
        	imageFetcher = new ImageFetcher(context);
        
        // Only new rows are inflated and given a holder; recycled rows reuse the holder in their
        // tag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_view_find_person_search, parent, false);
            setViewHolder(rowView);
        }

        holder = (SearchViewHolder)rowView.getTag();
        
        final UserExt user = (UserExt)(usersManager.users.values().toArray())[position];
        
        if (user.IsExpert_)
        	holder.isExpertImage.setVisibility(View.VISIBLE);
        else
        	holder.isExpertImage.setVisibility(View.GONE);
        
        holder.personName.setText(user.getAvailableName(1));
        holder.personName.setTextSize(16);
        
        // Both branches set background, clickability and listener, because a recycled row may
        // still carry the other state from a previous user.
        if (user.IsFriend_)
        {
        	holder.followIcon.setBackgroundResource(R.drawable.findperson_following);
        	holder.followIcon.setClickable(false);
        	holder.followIcon.setOnClickListener(null);
        	Common.setButtonPressedEffect(holder.followIcon, 0);
        }
        else
        {
        	holder.followIcon.setBackgroundResource(R.drawable.findperson_add_myshooger);
        	holder.followIcon.setClickable(true);
        	holder.followIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The activity must observe the user before the request starts, so its
					// refresh() sees the follow connection and then the friend flag.
					FindPersonSearchListAdapter.this.parentActivity.setAddedToMyMelbeviaUser(user);
					ClientAppsService.AddToMyMelbevia(user);
				}
			});
        	Common.setButtonPressedEffect(holder.followIcon, 0);
        }
        
        String _imgURL= user.PictureURL_;
        if (_imgURL != null && _imgURL.length() > 0){
        	// The URL is kept as the image view's tag; rows without a picture get an empty tag and
        	// the default icon.
        	holder.picURL.setTag(_imgURL);
        	imageFetcher.DisplayImage(_imgURL, (Activity)context, holder.picURL,null, 
	        		      100, 100, 0.2f, R.drawable.default_user_ic, 0,
	        		      user.getProfilePictureFileName());
        }else{
        	holder.picURL.setTag("");
        	holder.picURL.setImageDrawable(Common.getDrawable(context,R.drawable.default_user_ic));
        }
        
        StringBuilder tipsFollowers = new StringBuilder();
        // A zero count is left out: with counts 12 and 3 both parts appear joined by " - ", with 0
        // followers only the tips part shows, and with both zero the line is hidden.
        if (user.Followers_ > 0)
        	tipsFollowers.append(String.format(context.getResources().getQuantityString(R.plurals.followers_count, user.Followers_), user.Followers_));
        
        if (user.UGCCount_ > 0)
        {
        	if (tipsFollowers.length() > 0) tipsFollowers.append(" - ");
        	tipsFollowers.append(String.format(context.getResources().getQuantityString(R.plurals.tips_count, user.UGCCount_), user.UGCCount_));
        }
        
        if (tipsFollowers.length() == 0)
        	holder.tipsFollowers.setVisibility(View.GONE);
        else
        {
	        holder.tipsFollowers.setVisibility(View.VISIBLE);
	        
	        holder.tipsFollowers.setText(tipsFollowers.toString());
        }
        
        return rowView;
    }

    public final class SearchViewHolder {
        public ImageView picURL;
        public TextView personName;
        public TextView tipsFollowers;
        public Button followIcon;
        public ImageView isExpertImage;
    }
    
    /**
     * Looks up the row's child views once and stores them as the row tag for getView.
     */
    public void setViewHolder(View content){
        SearchViewHolder holder = new SearchViewHolder();
        holder.personName = (TextView)content.findViewById(R.id.search__person_name);
        holder.picURL = (ImageView)content.findViewById(R.id.search__person_icon);
        holder.followIcon = (Button)content.findViewById(R.id.search__add_icon);
        holder.tipsFollowers = (TextView)content.findViewById(R.id.search__person_ugc_followers);
        
        holder.isExpertImage = (ImageView)content.findViewById(R.id.is_expert_img);
        
        content.setTag(holder);
    }
    
}
