/*
 * Supplies list rows for the reviews stored in a location's promotionsUGC list. getView reuses a
 * recycled row when one is passed in; otherwise it inflates a row and attaches a
 * CommentsViewHolder through setViewHolder. It then fills the row from the entry's commonUgc
 * fields: author name and date lines, review text, source domain or logo, rating and author photo.
 * The author comes from the owning location's ugcAuthors map, keyed by AuthorID_, and AuthorName_
 * is the fallback. Images load through one ImageFetcher created with the adapter. Because rows are
 * recycled, each call resets or sets the visibility of every optional view.
 */
package com.melbevia.melbevia.activity.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.OutlineTextView;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

public class CommentsListAdapter extends BaseAdapter implements IConst {

    /**
     * Source of every row: getCount, getItem and getView all index its promotionsUGC list, so it
     * must not be null while the list is shown.
     */
    private LocationFull advLocation;

    /**
     * One fetcher serves all rows; it is built from the constructor's context, while getView casts
     * the parent's context to Activity for each fetch.
     */
    private ImageFetcher imageFetcher;

    public CommentsListAdapter(LocationFull location, Context context) {
        advLocation = location;
        imageFetcher = new ImageFetcher(context);
    }

    /**
     * Positions are adapter positions, so a header added to the ListView is not counted here.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        UserExt author;
        CommentsViewHolder viewHolder;
        View itemView = convertView;

        // Only freshly inflated rows get a holder; a recycled row already carries one in its tag
        // from setViewHolder.
        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.row_view_comments_for_location, null);

            setViewHolder(itemView);
        }

        viewHolder = (CommentsViewHolder) itemView.getTag();
        // The cast assumes every element of promotionsUGC is a UgcFull; any other element type
        // throws ClassCastException.
        final UgcFull ugc = (UgcFull) advLocation.promotionsUGC.get(position);

        // A null or empty AuthorID_ skips the map lookup, and an ID missing from ugcAuthors also
        // gives null; in both cases the name falls back to AuthorName_.
        final boolean hasAuthor = ugc.commonUgc.AuthorID_ != null && ugc.commonUgc.AuthorID_.length() > 0;
        author = hasAuthor ? ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_) : null;

        String postedBy;
        if (author != null)
            postedBy = author.getAvailableName(1);
        else
            postedBy = ugc.commonUgc.AuthorName_;

        String postedDate = StringUtils.toDateReadable(ugc.commonUgc.PostedDate_);

        // Both lines are made visible first because a recycled row may have hidden them for an
        // earlier entry.
        viewHolder.postedInfo1.setVisibility(View.VISIBLE);
        viewHolder.postedInfo2.setVisibility(View.VISIBLE);
        // Example: a readable date yields the on string, a space and the date; a null or empty
        // result hides the line with INVISIBLE, so it still takes up its space.
        if (postedDate != null && postedDate.length() > 0)
            viewHolder.postedInfo2.setText(context.getString(R.string.on) + " " + postedDate);
        else
            viewHolder.postedInfo2.setVisibility(View.INVISIBLE);

        if (postedBy != null && postedBy.length() > 0)
            viewHolder.postedInfo1.setText(context.getString(R.string.posted_by) + " " + postedBy);
        else
            viewHolder.postedInfo1.setVisibility(View.INVISIBLE);

        viewHolder.reviewText.setText(ugc.commonUgc.Text_);

        // Label and logo start hidden with an empty tag, so a recycled row shows neither and keeps
        // no URL from an earlier entry unless this entry sets one.
        viewHolder.reviewDomainLogo.setMinimumHeight(Common.convertDipToPixels(context, 20));
        viewHolder.reviewDomain.setVisibility(View.GONE);
        viewHolder.reviewDomainLogo.setVisibility(View.GONE);
        viewHolder.reviewDomainLogo.setTag("");

        // The domain match wins over DomainLogoURL_: a matching Domain_ shows the bundled logo
        // even when a logo URL is present. With neither a match nor a URL, a non-empty Domain_ is
        // shown as plain text instead.
        final boolean isMelbeviaReview = ugc.commonUgc.Domain_ != null &&
                ugc.commonUgc.Domain_.length() > 0 &&
                ugc.commonUgc.Domain_.equalsIgnoreCase("melbevia.com");
        final boolean hasReviewDomainLogo = ugc.commonUgc.DomainLogoURL_ != null && ugc.commonUgc.DomainLogoURL_.length() > 0;
        if (hasReviewDomainLogo || isMelbeviaReview) {
            viewHolder.reviewDomainLogo.setVisibility(View.VISIBLE);
            if (isMelbeviaReview) {
                viewHolder.reviewDomainLogo.setImageResource(R.drawable.melbevia_logo_2);
            } else {
                viewHolder.reviewDomainLogo.setTag(ugc.commonUgc.DomainLogoURL_);
                imageFetcher.DisplayImage(ugc.commonUgc.DomainLogoURL_, (Activity) context, viewHolder.reviewDomainLogo, null, -1, 0, -1);
            }

        } else if (ugc.commonUgc.Domain_ != null && ugc.commonUgc.Domain_.length() > 0) {
            viewHolder.reviewDomain.setVisibility(View.VISIBLE);
            viewHolder.reviewDomain.setText(ugc.commonUgc.Domain_);
        }

        // A Rating_ of zero or below counts as unrated: the bar is hidden and the outlined unrated
        // label is shown with a stroke of 2 in white.
        if (ugc.commonUgc.Rating_ > 0) {
            viewHolder.unratedText.setVisibility(View.GONE);
            viewHolder.reviewRating.setVisibility(View.VISIBLE);
            viewHolder.reviewRating.setRating(ugc.commonUgc.Rating_);
        } else {
            viewHolder.unratedText.setVisibility(View.VISIBLE);
            viewHolder.reviewRating.setVisibility(View.GONE);
            viewHolder.unratedText.mStrokeSize = 2;
            viewHolder.unratedText.mStrokeColor = Color.WHITE;
        }

        // Held in a final local so the listener can read it; rows without a URL get a null
        // listener, so a recycled row cannot open an earlier entry's link.
        final String reviewOriginalURL = ugc.commonUgc.ReviewOriginalURL_;
        if (reviewOriginalURL != null && reviewOriginalURL.length() > 0)
            viewHolder.reviewDomainContainer.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reviewOriginalURL));
                            context.startActivity(browserIntent);
                        }
                    }
            );
        else
            viewHolder.reviewDomainContainer.setOnClickListener(null);

        // A photo needs a resolved author with a non-empty PictureURL_; otherwise the tag is
        // cleared and the default user icon is set directly.
        if (author != null && author.PictureURL_ != null && author.PictureURL_.length() > 0) {
            final String _imageUrl = author.PictureURL_;
            viewHolder.authorImage.setTag(_imageUrl);
            imageFetcher.DisplayImage(_imageUrl, (Activity) context, viewHolder.authorImage, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, author.getProfilePictureFileName());
        } else {
            viewHolder.authorImage.setTag("");
            viewHolder.authorImage.setImageDrawable(Common.getDrawable(context, R.drawable.default_user_ic));
        }

        return itemView;
    }

    /**
     * Looks up each child view once and stores the holder as the row's tag, which getView reads
     * back; the row layout must contain all of these ids.
     */
    public void setViewHolder(View view) {
        CommentsViewHolder viewHolder = new CommentsViewHolder();

        viewHolder.authorImage = (ImageView) view.findViewById(R.id.authorImage);
        viewHolder.reviewDomainContainer = (LinearLayout) view.findViewById(R.id.reviewDomainContainer);
        viewHolder.reviewDomain = (TextView) view.findViewById(R.id.reviewDomain);
        viewHolder.reviewDomainLogo = (ImageView) view.findViewById(R.id.domainLogoImage);
        viewHolder.reviewText = (TextView) view.findViewById(R.id.reviewText);
        viewHolder.postedInfo1 = (TextView) view.findViewById(R.id.postedInfo1);
        viewHolder.postedInfo2 = (TextView) view.findViewById(R.id.postedInfo2);
        viewHolder.reviewRating = (RatingBar) view.findViewById(R.id.ratingBar);
        viewHolder.unratedText = (OutlineTextView) view.findViewById(R.id.unrated);

        view.setTag(viewHolder);
    }

    /**
     * Per-row cache of child views, so that binding a recycled row needs no findViewById calls.
     */
    private final class CommentsViewHolder {
        public ImageView authorImage;
        public LinearLayout reviewDomainContainer;
        public TextView reviewDomain;
        public ImageView reviewDomainLogo;
        public TextView reviewText;
        public TextView postedInfo1;
        public TextView postedInfo2;
        public RatingBar reviewRating;
        public OutlineTextView unratedText;
    }

    /**
     * Reads the list size on every call, so the count always follows the current contents of
     * promotionsUGC.
     */
    public int getCount() {
        return advLocation.promotionsUGC.size();
    }

    public Object getItem(int position) {
        return advLocation.promotionsUGC.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }
}
