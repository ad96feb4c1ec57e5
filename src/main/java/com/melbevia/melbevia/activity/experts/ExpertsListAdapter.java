/*
 * Supplies one row per user held by a UsersDataMngr, showing name, geographic zone, area of
 * expertise and photo. Rows are reused through a view holder kept in each row's tag. Photos are
 * loaded by an ImageFetcher created on first use from the parent's context. The user for each
 * position comes from the manager's users map in values() order, the same order ExpertsActivity
 * uses for taps.
 */
package com.melbevia.melbevia.activity.experts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.utils.Common;
import com.utils.IConst;

public class ExpertsListAdapter extends BaseAdapter implements IConst {
    private ImageFetcher imageFetcher;
    private UsersDataMngr usersManager;

    /**
     * Keeps the manager itself, so counts and rows follow later changes to its users after
     * notifyDataSetChanged.
     */
    public ExpertsListAdapter(UsersDataMngr manager) {
        this.usersManager = manager;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.usersManager.users.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Builds an array of the map's values on every call and picks the user at that position.
        return this.usersManager.users.values().toArray()[position];
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        Context context = parent.getContext();
        // Created once from the first parent's context and reused for every later row.
        if (this.imageFetcher == null) {
            this.imageFetcher = new ImageFetcher(context);
        }
        // New rows get a holder attached; reused rows already carry one in their tag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            rowView = inflater.inflate(R.layout.row_view_experts, (ViewGroup) null);
            setViewHolder(rowView);
        }
        ExpertsViewHolder viewHolder = (ExpertsViewHolder) rowView.getTag();
        UserExt user = (UserExt) this.usersManager.users.values().toArray()[position];
        viewHolder.personName.setText(user.getAvailableName(1));
        // Adds a comma and space after a non-empty zone, so "North" shows as "North, "; an empty
        // zone shows nothing.
        viewHolder.address.setText(String.valueOf(user.GeographicZone_) + (user.GeographicZone_.length() > 0 ? ", " : ""));
        viewHolder.expertise.setText(user.AreaOfExpertise_);
        String _imageUrl = user.PictureURL_;
        // A null or empty URL shows the default picture and sets the tag to an empty string.
        // Otherwise the tag holds the URL, and the fetcher is asked to load the image at 100 by
        // 100.
        if (_imageUrl == null || _imageUrl.length() <= 0) {
            viewHolder.personImage.setTag("");
            viewHolder.personImage.setImageDrawable(Common.getDrawable(context, R.drawable.default_user_ic));
        } else {
            viewHolder.personImage.setTag(_imageUrl);
            this.imageFetcher.DisplayImage(_imageUrl, (Activity) context, viewHolder.personImage, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, user.getProfilePictureFileName());
        }
        return rowView;
    }

    /**
     * Looks up the four child views once and stores them in the row's tag so getView can reuse
     * them.
     */
    public void setViewHolder(View convertView) {
        ExpertsViewHolder viewHolder = new ExpertsViewHolder();
        viewHolder.personName = (TextView) convertView.findViewById(R.id.lblExpertName);
        viewHolder.personImage = (ImageView) convertView.findViewById(R.id.imgPhoto);
        viewHolder.expertise = (TextView) convertView.findViewById(R.id.lblExpertise);
        viewHolder.address = (TextView) convertView.findViewById(R.id.lblAddress);
        convertView.setTag(viewHolder);
    }

    private final class ExpertsViewHolder {
        public TextView address;
        public TextView expertise;
        public ImageView personImage;
        public TextView personName;

        private ExpertsViewHolder() {
        }
    }
}
