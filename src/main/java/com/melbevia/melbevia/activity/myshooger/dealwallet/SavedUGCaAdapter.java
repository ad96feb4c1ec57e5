/*
 * Feeds a list of saved user tips from the manager's savedUGCsList to the wallet activity. Each
 * row shows the author's picture, expert and has-picture badges, location name, title, author name
 * and a relative posting time. Tapping the picture area passes that row's tip back to
 * walletActivity.ugcAuthorSelected. The context is refreshed from the parent on every getView,
 * while the ImageFetcher is built once, on the first call, and then reused.
 */
package com.melbevia.melbevia.activity.myshooger.dealwallet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.DataManagment.SavedUGCsDataMngr;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SavedUGCaAdapter extends BaseAdapter implements IConst {

	SavedUGCsDataMngr manager;
    DealWalletActivity walletActivity;
    /**
     * Overwritten from the parent view on every getView; it stays null until the first bind.
     */
    Context context;
    ImageFetcher imageFetcher;

    public SavedUGCaAdapter(SavedUGCsDataMngr manager, DealWalletActivity activity)
    {
        walletActivity = activity;
        this.manager = manager;
    }

    @Override
    public int getCount() {
        return manager.savedUGCsList.size();
    }

    @Override
    public Object getItem(int i) {
        return manager.savedUGCsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are told apart by position only.
        return 0;
    }

	private final class UgcViewHolder {
		public TextView locName;
		public TextView title;
		public TextView expertName;
		public ImageView picURL;
        public ImageView hasPicture;
        public ImageView isExpert;
		public TextView postedDate;
        public LinearLayout pictureWrapper;
	}

    public void setViewHolder(View view){
        UgcViewHolder viewHolder = new UgcViewHolder();
        viewHolder.locName = (TextView)view.findViewById(R.id.row_my_people_title);
        viewHolder.title = (TextView)view.findViewById(R.id.row_my_people_info);
        viewHolder.postedDate = (TextView)view.findViewById(R.id.row_my_people_posted_date);
        viewHolder.expertName = (TextView)view.findViewById(R.id.row_my_people_posted_by_info);
        viewHolder.picURL = (ImageView)view.findViewById(R.id.row_my_people_picture);
        viewHolder.isExpert = (ImageView)view.findViewById(R.id.row_my_people_expert_img);
        viewHolder.hasPicture = (ImageView)view.findViewById(R.id.row_my_people_has_pic);
        viewHolder.pictureWrapper = (LinearLayout) view.findViewById(R.id.layoutPicture);
        view.setTag(viewHolder);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        context = parent.getContext();
        UgcViewHolder viewHolder;

        // Built lazily because the constructor has no context; later binds reuse this same
        // fetcher.
        if(imageFetcher == null){
            imageFetcher = new ImageFetcher(context);
        }

        if (view == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = infalInflater.inflate(R.layout.row_view_saved_tips, parent, false);

            setViewHolder(view);
        }

        viewHolder = (UgcViewHolder)view.getTag();

        final UgcFull u = manager.savedUGCsList.get(position);
        // The author comes from the location's ugcAuthors, keyed by the tip's AuthorID_; a missing
        // author makes the next line throw.
        UserExt author = u.ownLocation.ugcAuthors.get(u.commonUgc.AuthorID_);
        String img_url = author.PictureURL_;

        // Only a non-null, non-empty URL is fetched; otherwise the default icon is set directly.
        if (img_url != null && img_url.length() > 0){
            viewHolder.picURL.setTag(img_url);

            // The context is cast to Activity, so this adapter needs a list whose parent context
            // is an Activity, or the cast throws.
            imageFetcher.DisplayImage(img_url, (Activity)context, viewHolder.picURL, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, author.getProfilePictureFileName());
        }
        else {
            // Clearing the tag and setting the default icon stops a recycled row from keeping the
            // previous author's picture.
            viewHolder.picURL.setTag("");
            viewHolder.picURL.setImageDrawable(Common.getDrawable(context, R.drawable.default_user_ic));
        }

        if(author.IsExpert_)
            viewHolder.isExpert.setVisibility(View.VISIBLE);
        else
            viewHolder.isExpert.setVisibility(View.GONE);
        if(u.commonUgc.HasPicture_)
            viewHolder.hasPicture.setVisibility(View.VISIBLE);
        else
            viewHolder.hasPicture.setVisibility(View.GONE);
        String _name = author.getAvailableName(1);
        String _locName = u.ownLocation.commonLocation.LocationName_;
        final String _title = u.commonUgc.Title_;
        String _postedDate = u.commonUgc.PostedDate_;

        // The tag keeps the raw posted date, set before the text is replaced by the relative form.
        viewHolder.postedDate.setTag(_postedDate);

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // If parsing fails, the exception is only printed and the raw PostedDate_ string is shown
        // unchanged, without the " - " prefix.
        long _ms = 0;
        try {
            _ms = StringUtils.GetDateDifferenceInMS(outputFormat, _postedDate);

            String diffString = StringUtils.getTimeDifference(_ms, context);

            _postedDate = " - " + diffString;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.locName.setTag(_locName);
        viewHolder.locName.setText(_locName);
        viewHolder.title.setText(_title);
        viewHolder.title.setTag(_title);
        // The shown name comes from getAvailableName(1), and the raw name is also kept as the tag.
        viewHolder.expertName.setText("Posted by " + _name);
        viewHolder.expertName.setTag(_name);
        viewHolder.postedDate.setText(_postedDate);


        // A fresh listener on each bind replaces the one left on a recycled row, so a click always
        // reports the tip captured for this row.
        viewHolder.pictureWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                walletActivity.ugcAuthorSelected(u);
            }
        });

        return view;
    }
}
