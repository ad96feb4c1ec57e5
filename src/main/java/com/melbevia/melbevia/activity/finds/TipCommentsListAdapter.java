/*
 * Adapter that shows the comments of one UgcFull, one row per comment with the author's name, the
 * comment text, the posted date and the author's picture. Rows are reused through a view holder
 * kept in each view's tag. getCount reports zero unless areCommentsShown is true, so the comments
 * can be hidden without dropping them, and no row is clickable.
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
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.Common.Comment;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

public class TipCommentsListAdapter extends BaseAdapter implements IConst{
	
	private UgcFull ugc; 
	public boolean areCommentsShown; // Determine to show comments or not
    private ImageFetcher imageFetcher;
    
	public TipCommentsListAdapter(UgcFull ugc, Context context) {
        super();

        this.ugc = ugc;

    	// One ImageFetcher is created per adapter and shared by all rows.
    	imageFetcher = new ImageFetcher(context);
    }


	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		View v;
		
		if (convertView == null) {
		    final LayoutInflater vi =
		        (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
		    v = vi.inflate(R.layout.row_view_comments_for_tip, null);
		    // The holder is made only for newly inflated rows, and reused rows already carry
		    // theirs in the tag.
		    setViewHolder(v);
		} else {
		    v = convertView;
		}
		
		final TipCommentsViewHolder viewHolder = (TipCommentsViewHolder) v.getTag();
		// The position indexes the comment list directly, which is the same list that getCount
		// measures.
		final Comment comment = ugc.commonUgc.comments.get(pos);
		final UserExt author = ugc.commonUgc.getCommentAuthor(comment); 
		
		String fullName = author.getAvailableName(1);
		String postedText = context.getString(R.string.posted_on) + " " + StringUtils.toDateReadable(comment.PostedDate_);
		
		viewHolder.userName.setText(fullName);
		viewHolder.commentText.setText(comment.Text_);
		viewHolder.postedDate.setText(postedText);
		
		String _imageUrl = author.PictureURL_;
		if(_imageUrl != null && _imageUrl.length() > 0){
        	// The URL is stored as the tag for the fetch. An empty tag plus the default icon is
        	// used when the author has no picture.
        	viewHolder.userImage.setTag(_imageUrl);
            imageFetcher.DisplayImage(_imageUrl, (Activity)context,  viewHolder.userImage, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, author.getProfilePictureFileName());
        } else {
        	viewHolder.userImage.setTag("");
        	viewHolder.userImage.setImageDrawable(Common.getDrawable(context, R.drawable.default_user_ic));
        }
		
		return v;
	}
	
	public void setViewHolder(View v) {
		final TipCommentsViewHolder viewHolder = new TipCommentsViewHolder();
		
		viewHolder.userImage = (ImageView) v.findViewById(R.id.imgUser);
		viewHolder.userName = (TextView) v.findViewById(R.id.nameUser);
		viewHolder.postedDate = (TextView) v.findViewById(R.id.lblInfo);
		viewHolder.commentText = (TextView) v.findViewById(R.id.lblText);
		
		v.setTag(viewHolder);
	}

	@Override
	public int getCount() {
		if (areCommentsShown) {
			return ugc.commonUgc.comments.size();
		} else {
			return 0;
		}
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returning false for every row makes the comments read-only in the list.
		return false;
	}

	@Override
	public Object getItem(int position) {
		return ugc.commonUgc.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private final class TipCommentsViewHolder {
		public TextView userName;
		public TextView postedDate;
		public TextView commentText;
		public ImageView userImage;
	}
}
