/*
 * Shows a list of users drawn from one of two maps in the manager, chosen by myPeopleType: 0 reads
 * myPeopleUGCAuthors, 2 reads myPeopleRequestsUGCAuthors, and any other value gives a count of 0.
 * getView inflates or reuses a row, gives it a MyPeopleViewHolder as its tag and binds the user
 * found at that position in the map's value order. Each holder observes its bound user and redraws
 * the follow button when that user reports a "connection1" change. cleanUpCell unbinds a row's
 * user so the holder stops observing it. The context is taken from the parent on every getView,
 * and the ImageFetcher is created once from the first one.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.IConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class MyPeopleListAdapter extends BaseAdapter implements BaseListActivity.CommonAdapterInterface, IConst {

	/**
	 * Created lazily in getView, because no context is available when the constructor runs.
	 */
	private ImageFetcher imageFetcher;
	private MyPeopleDataMngr manager;
	private int myPeopleType;
	private Context context;

	public MyPeopleListAdapter(MyPeopleDataMngr mng, int myPeopleType) {
		super();
		this.manager = mng;
		this.myPeopleType = myPeopleType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reassigned on every call, so holders use the context of the most recent getView for
		// image loading, toasts and resources.
		context = parent.getContext();
		if (this.imageFetcher == null) {
			this.imageFetcher = new ImageFetcher(this.context);
		}

		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_view_my_people, parent, false);
			this.setViewHolder(row);
		}

		MyPeopleViewHolder holder = (MyPeopleViewHolder) row.getTag();
		UserExt ext = null;
		if (this.myPeopleType == 0) {
			// A new array is built from the map's values on each call, and position indexes the
			// map's iteration order. getView, getItem and getCount therefore agree only while the
			// map is unchanged. For other type values ext stays null, which only detaches the
			// row's previous user.
			ext = (UserExt) this.manager.myPeopleUGCAuthors.values().toArray()[position];
		} else if (this.myPeopleType == 2) {
			ext = (UserExt) this.manager.myPeopleRequestsUGCAuthors.values().toArray()[position];
		}
		holder.setUser(ext);

		return row;
	}

	/**
	 * the method called from getView sets the view holder object to a row view
	 * 
	 * @param row
	 *            the row view to which the holder object to be set
	 */
	public void setViewHolder(View row) {
		// Each lookup is done once per inflated row; recycled rows reuse the holder stored in
		// their tag.
		MyPeopleViewHolder holder = new MyPeopleViewHolder();
		holder.personName = (TextView) row.findViewById(R.id.row_my_people_name38);
		holder.title = (TextView) row.findViewById(R.id.row_my_people_ugc_title38);
		holder.postedDate = (TextView) row.findViewById(R.id.row_my_people_posted_date38);
		holder.postsCount = (TextView) row.findViewById(R.id.row_my_people_posts_count38);
		holder.picURL = (ImageView) row.findViewById(R.id.row_my_people_picture38);
		holder.isExpert = (ImageView) row.findViewById(R.id.row_my_people_expert_img38);
		holder.hasPicture = (ImageView) row.findViewById(R.id.row_my_people_ugc_has_pic38);
		holder.followButton = (Button) row.findViewById(R.id.row_my_people_follow_btn);
		row.setTag(holder);
	}

	/**
	 * MyPeopleListAdapter's view holder, the actual view of the row, observing the shown user
	 */
	private final class MyPeopleViewHolder implements Observer {
		public TextView personName;
		public TextView title;
		public TextView postedDate;
		public TextView postsCount;
		public Button followButton;
		public ImageView picURL;
		public ImageView isExpert;
		public ImageView hasPicture;
		UserExt user;

		public void setUser(UserExt user) {
			// Rebinding the same user does nothing, so no duplicate observer is added and no
			// redraw happens.
			if (this.user != user) {
				if (this.user != null) {
					// Detaching first matters for recycled rows: otherwise the row would keep
					// redrawing for a user it no longer shows.
					this.user.deleteObserver(this);
				}
				this.user = user;
				if (this.user != null) {
					this.user.addObserver(this);
					this.refresh();
				}
			}
		}

		private void refresh() {
			// The image is fetched only for a non-empty URL and is scaled to 100 by 100 with a 0.2
			// corner factor. Otherwise the default icon is shown and the tag is reset to an empty
			// string.
			String img_url = this.user.PictureURL_;
			if ((img_url != null) && (img_url.length() > 0)) {
				this.picURL.setTag(img_url);
				MyPeopleListAdapter.this.imageFetcher.DisplayImage(img_url, (Activity) MyPeopleListAdapter.this.context,
						this.picURL, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0,
						this.user.getProfilePictureFileName());
			} else {
				this.picURL.setTag("");
				this.picURL.setImageDrawable(Common.getDrawable(MyPeopleListAdapter.this.context,
						R.drawable.default_user_ic));
			}

			int _postsCount = this.user.UGCCount_;
			this.isExpert.setVisibility((this.user.IsExpert_) ? View.VISIBLE : View.GONE);

			this.personName.setText(this.user.getAvailableName(1));
			// setting the data to the row view
			String _title = null;
			String _postedDate = null;
			String _postsCountText = null;
			boolean _hasPicture = false;

			// Post details appear only when a last post exists and UGCCount_ is above 0. For
			// example, a count of 3 fills the posts_count plural with 3. Otherwise the title and
			// date are blanked and the zero-posts text is shown.
			if ((this.user.lastUGC != null) && (_postsCount > 0)) {
				_postedDate = this.user.lastUGC.commonUgc.PostedDate_;
				_title = this.user.lastUGC.commonUgc.Title_;
				_postsCountText = String.format(MyPeopleListAdapter.this.context.getResources().getQuantityString(
						R.plurals.posts_count, _postsCount), _postsCount);

				SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				try {
					// If parsing fails, _postedDate keeps the raw server string and is displayed
					// as it is.
					long diff = StringUtils.GetDateDifferenceInMS(outputFormat, _postedDate);
					String diffText = StringUtils.getTimeDifference(diff, MyPeopleListAdapter.this.context);
					_postedDate = "Posted " + diffText + " | ";
				} catch (ParseException e) {
					e.printStackTrace();
				}

				_hasPicture = this.user.lastUGC.commonUgc.HasPicture_;
				this.hasPicture.setVisibility((_hasPicture) ? View.VISIBLE : View.GONE);
				this.title.setText(_title);
				this.postsCount.setText(_postsCountText);
				this.postedDate.setText(_postedDate);
			} else {
				this.hasPicture.setVisibility(View.GONE);
				this.title.setText("");
				this.postsCount.setText(MyPeopleListAdapter.this.context.getString(R.string.zero_posts));
				this.postedDate.setText("");
			}

			this.updateFollowBtn();
		}

		private void updateFollowBtn() {
			if (this.user != null) {
				SoapTask requestTask = this.user.connection(UserExt.k_followConnection);
				// A non-null task means a follow request for this user is still pending, so the
				// button stays disabled until it is replaced.
				if (requestTask != null) {
					this.followButton.setEnabled(false);
				} else {
					this.followButton.setEnabled(true);
				}
				// The listener reads MyPeopleViewHolder.this.user when clicked, so it always acts
				// on the user bound at that moment, even after the row is recycled.
				if (this.user.IsFriend_) {
					this.followButton.setBackgroundResource(R.drawable.button_mypeople_unfollow);
					this.followButton.setText(R.string.unfollow);
					this.followButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClientAppsService.RemoveFromMyMelbevia(MyPeopleViewHolder.this.user);
						}
					});
				} else {
					this.followButton.setBackgroundResource(R.drawable.button_mypeople_follow);
					this.followButton.setText(R.string.follow);
					this.followButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClientAppsService.AddToMyMelbevia(MyPeopleViewHolder.this.user);
						}
					});
				}
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void update(Observable observable, Object data) {
			String name = null;
			Object oldValue = null;
			Object newValue = null;

			if ((data != null) && (data instanceof HashMap)) {
				name = (String) ((HashMap<String, Object>) data).get("name");
				oldValue = ((HashMap<String, Object>) data).get("oldValue");
				newValue = ((HashMap<String, Object>) data).get("newValue");
			}

			boolean connectionSucceeded = false;
			// A task replaced by null with errorCode Integer.MAX_VALUE counts as success (no error). The
			// toast then restates the current follow state for 3000 ms.
			if ((oldValue != null) && (newValue == null) && (oldValue instanceof SoapTask)
					&& (((SoapTask) oldValue).errorCode == Integer.MAX_VALUE)) {
				connectionSucceeded = true;
			}

			// Only notices from this holder's own user named "connection1" redraw the button. The
			// toast appears only when the task ended with the success code.
			if (observable == this.user && name != null && name.equals("connection1")) {
				this.updateFollowBtn();
				if (connectionSucceeded) {
					if (this.user.IsFriend_) {
						Common.showCenteredToast(R.string.following, 3000, Gravity.CENTER);
					} else {
						Common.showCenteredToast(R.string.not_following, 3000, Gravity.CENTER);
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		int count = 0;

		if (this.myPeopleType == 0) {
			count = this.manager.myPeopleUGCAuthors.size();
		} else if (this.myPeopleType == 2) {
			count = this.manager.myPeopleRequestsUGCAuthors.size();
		}
		return count;
	}

	@Override
	public Object getItem(int pos) {
		UserExt user = null;
		if (this.myPeopleType == 0) {
			user = (UserExt) this.manager.myPeopleUGCAuthors.values().toArray()[pos];
		} else if (this.myPeopleType == 2) {
			user = (UserExt) this.manager.myPeopleRequestsUGCAuthors.values().toArray()[pos];
		}
		return user;
	}

	@Override
	public long getItemId(int pos) {
		// Every item reports id 0.
		return 0;
	}

	/*
	 * Clears the view state by detaching the user from the cell's view holder.
	 */
	@Override
	public void cleanUpCell(View cell) {
		// Null cells and cells whose tag is not a MyPeopleViewHolder are ignored.
		if (cell != null) {
			Object cellTag = cell.getTag();
			if ((cellTag != null) && (cellTag instanceof MyPeopleViewHolder)) {
				((MyPeopleViewHolder) cellTag).setUser(null);
			}
		}
	}
}
