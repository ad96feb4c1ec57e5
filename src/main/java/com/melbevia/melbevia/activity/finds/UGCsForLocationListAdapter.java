/*
 * Binds each entry of the location's promotionsUGC list to a row showing the title, an author
 * line, expert and photo icons, and the author's profile picture. Rows are recycled through a view
 * holder kept in each row's tag. The ImageFetcher is created lazily from the first parent's
 * context and then reused for every row.
 */
package com.melbevia.melbevia.activity.finds;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

/**
 * An adapter listing the UGCs of a location.
 */
public class UGCsForLocationListAdapter extends BaseAdapter implements IConst
{
	private ImageFetcher	imageFetcher;
	/**
	 * The adapter keeps no copy of the list; getCount, getItem and getView read promotionsUGC on
	 * every call, so each bind reflects the list as it is at that moment.
	 */
	LocationFull			advLocation;

	public UGCsForLocationListAdapter(LocationFull location)
	{
		this.advLocation = location;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Context context = parent.getContext();

		if (imageFetcher == null)
		{
			imageFetcher = new ImageFetcher(context);
		}

		View itemView = convertView;// rowView
		// Only a newly inflated row gets a holder; a recycled convertView already carries one in
		// its tag from setViewHolder.
		if (convertView == null)
		{

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.row_view_ugcs, parent, false);

			// if it's not recycled, initialize some attributes
			setViewHolder(itemView);
		}

		FindsLocationViewHolder viewHolder = (FindsLocationViewHolder) itemView.getTag();
		UgcFull ugc = (UgcFull) advLocation.promotionsUGC.get(position);

		// author name
		UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
		String fullName = author.getAvailableName(1);

		viewHolder.ugcTitle.setText(ugc.commonUgc.Title_);
		// The line joins the posted_by string, a space, the name from getAvailableName(1), " on ",
		// and the date formatted by StringUtils.toDateReadable.
		viewHolder.userName.setText(context.getString(R.string.posted_by) + " " + fullName + " on "
				+ StringUtils.toDateReadable(ugc.commonUgc.PostedDate_));

		// set expert icon
		if (author.IsExpert_)
			viewHolder.userExpertPic.setVisibility(View.VISIBLE);
		else
			viewHolder.userExpertPic.setVisibility(View.GONE);

		// set photo icon if applicable
		if (ugc.commonUgc.HasPicture_)
			viewHolder.ugcPicture.setVisibility(View.VISIBLE);
		else
			viewHolder.ugcPicture.setVisibility(View.GONE);

		// set profile picture
		String _imageUrl = author.PictureURL_;
		// A non-empty URL is stored in the image view's tag and passed to ImageFetcher with a 100
		// by 100 size, the default user icon and the author's profile picture file name. The
		// context must be an Activity for the cast. Without a URL the tag is reset to an empty
		// string, so a recycled row carries no earlier URL.
		if (_imageUrl != null && _imageUrl.length() > 0)
		{
			viewHolder.userPicture.setTag(_imageUrl);
			imageFetcher.DisplayImage(_imageUrl, (Activity) context, viewHolder.userPicture, null, 100, 100,
					0.2F, R.drawable.default_user_ic, 0, author.getProfilePictureFileName());
		}
		else
		{
			viewHolder.userPicture.setTag("");
			viewHolder.userPicture.setImageDrawable(Common.getDrawable(context, R.drawable.default_user_ic));
		}

		return itemView;
	}

	public void setViewHolder(View view)
	{
		// set viewHolder
		FindsLocationViewHolder viewHolder = new FindsLocationViewHolder();
		viewHolder.ugcTitle = (TextView) view.findViewById(R.id.lblInfo);
		viewHolder.ugcPicture = (ImageView) view.findViewById(R.id.imgCameraIcon);
		viewHolder.userPicture = (ImageView) view.findViewById(R.id.imgPhoto);
		viewHolder.userExpertPic = (ImageView) view.findViewById(R.id.imgExpert);
		viewHolder.userName = (TextView) view.findViewById(R.id.lblPostedBy);
		view.setTag(viewHolder);
	}

	@Override
	public int getCount()
	{
		return advLocation.promotionsUGC.size();
	}

	@Override
	public Object getItem(int position)
	{
		return advLocation.promotionsUGC.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	/**
	 * A view holder class so that the row's views are not looked up on every
	 * bind
	 * 
	 */
	private final class FindsLocationViewHolder
	{
		public TextView		ugcTitle;
		public ImageView	ugcPicture;
		public ImageView	userPicture;
		public ImageView	userExpertPic;
		public TextView		userName;
	}

}
