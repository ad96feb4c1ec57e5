/*
 * Shows one UGC taken from the launching intent, with its comment list, and keeps the screen in
 * step with the model through observer callbacks. setUgc registers this activity on the UGC's
 * commonUgc and on its author. onResume re-reads the intent and calls refresh, while update reacts
 * to named notifications from commonUgc by either refreshing or re-checking the wait dialog.
 * refresh moves commentsLoadingStatus between its values and redraws the list and header.
 * updateLoading then shows or hides the dialog depending on whether the email-preview or
 * get-comments connection is open.
 */
package com.melbevia.melbevia.activity.finds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseFragmentActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.utils.FlagDialog;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.FacebookManager;

import java.util.HashMap;
import java.util.Observable;

public class TipDetailsActivity extends BaseFragmentActivity implements IConfig
{
	private TipCommentsListFragment			mListFragment;
	private UgcFull							ugc;

	private TipCommentsListAdapter			mTipCommentsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finds_view_deal);

		// With no UGC in the intent the activity finishes, and none of the fragment, adapter or
		// flag button is set up.
		setUgc(Common.getIntentUgc(getIntent()));
		if (ugc == null)
		{
			finish();
		}
		else
		{
			mListFragment = initListFragment(ugc);
			setListFragment(mListFragment);
			mTipCommentsAdapter = new TipCommentsListAdapter(ugc, this);

			// flag button
			Button rightBarBtn = (Button) findViewById(R.id.bar_right_btn);
			rightBarBtn.setVisibility(View.VISIBLE);
			rightBarBtn.setBackgroundResource(R.drawable.button_flag);
			rightBarBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onFlagClick(v);
				}
			});

			((TextView) findViewById(R.id.header_text)).setText(getString(R.string.finds));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The intent is read again on every resume; setUgc does nothing when it returns the same
		// object, so observers are not registered twice.
		setUgc(Common.getIntentUgc(getIntent()));
		if (ugc == null)
		{
			finish();
		}
		else
		{
			if (mListFragment != null)
			{
				if (mTipCommentsAdapter != null)
				{
					// The adapter is attached only when the fragment has none yet, so repeated
					// resumes keep the first one.
					if (mListFragment.getListAdapter() == null)
					{
						mListFragment.setListAdapter(mTipCommentsAdapter);
					}
				}
			}
			if (mListFragment != null)
			{
				if (mListFragment.tipDetailsView != null)
				{
					// Copies the header view's show state into the adapter before the refresh
					// below, so both agree when the list is redrawn.
					mTipCommentsAdapter.areCommentsShown = mListFragment.tipDetailsView.isShowingTableItems;
				}
			}
			updateUIWithlocationData();

			refresh(true);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clearing the UGC removes this activity as an observer of the UGC and of its author, so
		// the model no longer refers to the destroyed activity.
		setUgc(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// Request code 12 reaches the header tip view only with RESULT_OK; a non-OK result for
			// 12 is dropped, and every other code goes to FacebookManager.
			case 12:
				if (resultCode == RESULT_OK)
				{
					if (mListFragment != null)
					{
						if (mListFragment.tipDetailsView != null)
						{
							mListFragment.tipDetailsView.onActivityResult(requestCode, resultCode, data);
						}
					}
				}
				break;

			default:
				FacebookManager.FacebookHandleActivityResult(this, requestCode, resultCode, data);
				break;
		}
	}

	private TipCommentsListFragment initListFragment(UgcFull ugc)
	{
		final String k_listTag = "tip_comments_list";
		// A fragment already registered under this tag, for example after the activity is
		// recreated, is reused and keeps its own ugc field. Only a new fragment gets the UGC and
		// is put into list_container, but the header container is created in both cases.
		TipCommentsListFragment list_f = (TipCommentsListFragment) getSupportFragmentManager().findFragmentByTag(k_listTag);
		if (list_f == null)
		{
			list_f = new TipCommentsListFragment();
			list_f.ugc = ugc;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.list_container, list_f, k_listTag);
			ft.commit();
		}
		list_f.createHeaderTipContainer(this);
		return list_f;
	}

	private void setUgc(UgcFull value)
	{
		// Reference comparison, so passing the current object changes nothing. Both branches look
		// the author up in the location's ugcAuthors by AuthorID_, and that map must hold it or
		// the call throws NullPointerException.
		if (ugc != value)
		{
			if (ugc != null)
			{
				ugc.commonUgc.deleteObserver(this);
				UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
				author.deleteObserver(this);
			}
			ugc = value;
			if (ugc != null)
			{
				ugc.commonUgc.addObserver(this);
				UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
				author.addObserver(this);
			}
		}
	}

	public void refresh(boolean fromResume)
	{
		// On resume the adapter is redrawn unconditionally; otherwise it is redrawn below only
		// when the comments are in status 2.
		if (fromResume)
			mTipCommentsAdapter.notifyDataSetChanged();

		// Status 5 becomes 2 when comments exist and 0 otherwise; for example, 5 with three
		// comments becomes 2. Status 3 then shows the wait dialog and skips the list update.
		if (ugc.commonUgc.commentsLoadingStatus == 5)
		{
			ugc.commonUgc.commentsLoadingStatus = ugc.commonUgc.comments.size() > 0 ? 2 : 0;
		}
		if (ugc.commonUgc.commentsLoadingStatus == 3)
		{
			showLoadingDialog(R.string.wait_msg_please_wait);
		}
		else
		{
			if (ugc.commonUgc.commentsLoadingStatus == 1)
			{
				// Status 1 is moved to 2 here, so it takes the same path as an already-loaded list
				// below.
				ugc.commonUgc.commentsLoadingStatus = 2;
			}

			boolean changedViewItems = false;
			if (ugc.commonUgc.commentsLoadingStatus == 2 && mListFragment != null && mListFragment.tipDetailsView != null)
			{
				// checkShowingItems reports whether the header switched what it shows. Only then
				// is the adapter flag copied, and if comments are now shown the list scrolls to
				// position 1.
				changedViewItems = mListFragment.tipDetailsView.checkShowingItems();
				if (changedViewItems)
				{
					mTipCommentsAdapter.areCommentsShown = mListFragment.tipDetailsView.isShowingTableItems;
				}
			}
			if (!fromResume)
			{
				if (ugc.commonUgc.commentsLoadingStatus == 2)
				{
					mTipCommentsAdapter.notifyDataSetChanged();
				}
			}
			if (changedViewItems)
			{
				if (mTipCommentsAdapter.areCommentsShown)
				{
					mListFragment.getListView().smoothScrollToPosition(1);
				}
			}

		}

		// These run for every status, including 3, and updateLoading comes last, so the dialog
		// ends up following whichever connections are open.
		mListFragment.checkMoreFooter();
		mListFragment.updateTipHeader();

		updateLoading();
	}

	private void updateUIWithlocationData()
	{
		LocationFull loc = ugc.ownLocation;
		((TextView) findViewById(R.id.lblLocationName)).setText(loc.commonLocation.LocationName_);
		((TextView) findViewById(R.id.lblCategoryName)).setText(Settings.categoryString(ugc.ownLocation.getCategoryID()));
		((ImageView) findViewById(R.id.imgCategory)).setImageDrawable(Common.getDrawable(this,
				Settings.categoryIcon(ugc.ownLocation.getCategoryID())));
		((TextView) findViewById(R.id.lblDistance)).setText(loc.distanceDescription());
	}

	public void onHeaderClick(View v)
	{
		Intent i = new Intent(this, LocationDetailsActivity.class);
		Common.setIntentParams(i, getIntent(), ugc.ownLocation);
		startActivity(i);
	}

	public void onFlagClick(View v)
	{
		FlagDialog myFlag = new FlagDialog(this, ugc.commonUgc.UGCID_, FlagDialog.k_dialogFlagUGC);
		myFlag.show();
	}

	private void updateLoading()
	{
		// Either open connection keeps the wait dialog up; it is hidden only when both are null.
		if (ugc.commonUgc.connection(UgcExt.k_emailPreviewConnection) != null)
		{
			showLoadingDialog(R.string.wait_msg_please_wait);
		}
		else if (ugc.commonUgc.connection(UgcExt.k_getCommentsConnection) != null)
		{
			showLoadingDialog(R.string.wait_msg_please_wait);
		}
		else
		{
			hideLoadingDialog();
		}
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// Acts only while isInFront is set, and only on notifications from the UGC's commonUgc
		// that carry a HashMap with a String under "name". connection5 re-checks the dialog, and
		// connection4 runs refresh(false).
		if (isInFront)
		{
			String name = null;
			if (data != null && data instanceof HashMap<?, ?>)
			{
				name = (String) ((HashMap<?, ?>) data).get("name");
			}
			if (ugc != null && observable == ugc.commonUgc)
			{
				if (name != null)
				{
					if (name.equals("connection5"))
						updateLoading();
					else if (name.equals("connection4"))
						refresh(false);
				}
			}
		}
	}
}
