/*
 * Results list for a person search: it takes the term from the shared search manager, shows
 * matching users with a load-more footer and pull-to-refresh, and lets the user retype the term to
 * search again. The screen observes three objects, the users manager, the user tapped in the list
 * and the user just added, through setters that move the observer registration when the object
 * changes. Any update from one of them re-runs refresh(). From their loading statuses, refresh()
 * decides whether to show a wait dialog, open user details, show a no-results dialog or notify the
 * adapter. onDestroy clears all three through the setters so no registration is left behind.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.experts.UserDetailsActivity;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.melbevia.melbevia.ui.PullToRefreshListView.OnRefreshListener;
import com.utils.Common;

import java.util.Observable;

public class FindPersonSearchActivity extends BaseListActivity implements
		OnRefreshListener {
	private UsersDataMngr usersManager;
	private UserExt selectedUser, addedToMyMelbeviaUser;
	private FindPersonSearchListAdapter mAdapter;
	private EditText mSearchField;

	private View footerMore;
	private View footerMoreContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_location);

		// Goes through the setter so this screen is registered as the manager's observer.
		setUsersManager(DataService.sharedManager().myPeopleDataMngr.searchFriendsDataMngr);

		TextView tv = (TextView) findViewById(R.id.header_text);
		tv.setText(getString(R.string.find_person_title));
		tv = (TextView) findViewById(R.id.hint_text);
		tv.setText(getString(R.string.enter_name_or_email));

		mSearchField = (EditText) findViewById(R.id.editSearch);
		mSearchField.setText(usersManager.searchText);
		mSearchField
				.setOnEditorActionListener(new OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_GO
								|| actionId == EditorInfo.IME_ACTION_NEXT
								|| actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_SEND
								|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
							if ((event == null)
									|| (event.getAction() == KeyEvent.ACTION_UP)) {
								String searchText = mSearchField
										.getText().toString();
								// A valid term reloads this list in place instead of opening a new
								// screen.
								if (searchText.length() < 3) {
									Common.showMessage(R.string.Error_FindPersonInvalidSearchTerm);
								} else {
									Common.hideKeyboard(FindPersonSearchActivity.this);

									usersManager.searchText = searchText;
									usersManager.reload(true);
								}
							}
							handled = true;
						}
						return handled;
					}
				});

		// Footer whose content asks the manager for the next page; checkMoreFooter shows it only
		// while hasMore is set and the manager status is not 3.
		footerMore = View.inflate(this, R.layout.more_footer, null);
		footerMoreContent = footerMore.findViewById(R.id.content);
		footerMoreContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				usersManager.getUsers(true);
			}
		});

		((PullToRefreshListView) getListView()).setOnRefreshListener(this);
		// Added as not selectable, so a tap reaches only the content's listener and never
		// onListItemClick with a footer position.
		getListView().addFooterView(footerMore, null, false);
		mAdapter = new FindPersonSearchListAdapter(usersManager, this);

		setListAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-registers in case the shared manager was replaced while the screen was away; the
		// setter does nothing when it is the same object.
		setUsersManager(DataService.sharedManager().myPeopleDataMngr.searchFriendsDataMngr);

		usersManager.reload(false);
		// Passing true makes the list redraw on every return to the screen, whatever the statuses.
		refresh(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		setUsersManager(null);
		setSelectedUser(null);
		setAddedToMyMelbeviaUser(null);
	}

	/**
	 * Show dialog with message; both buttons close the activity
	 * 
	 * @param msg the message to show
	 */
	private void dialogMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false)
				.setMessage(msg)
				.setPositiveButton(getString(R.string.yes_cap),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								FindPersonSearchActivity.this.finish();
							}
						})
				.setNegativeButton(getString(R.string.no_cap),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								FindPersonSearchActivity.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
		((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	}

	private void refresh(boolean reloaded) {
		// While the added user still has a follow connection, only the wait dialog is shown and
		// the rest is skipped; once it ends, a message is shown if the user is now a friend, and
		// the added user is released.
		if (addedToMyMelbeviaUser != null) {
			if (addedToMyMelbeviaUser.connection(UserExt.k_followConnection) != null) {
				showLoadingDialog( R.string.wait_msg_please_wait );
				return;
			} else {
				if (addedToMyMelbeviaUser.IsFriend_) {
					String message = addedToMyMelbeviaUser.getAvailableName(1)
							+ " " + getString(R.string.added_to_my_people);
					Common.showMessage(message);
				}
				
				setAddedToMyMelbeviaUser(null);
				hideLoadingDialog();
			}
		}
		
		// On resume the list is redrawn here unconditionally; on observer updates it is redrawn
		// further down, only when the manager status is 2.
		if (reloaded)
			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
		
		boolean existsOwnActivity = false;
		// Status 5 on the selected user drops the selection; status 2 opens its details, and
		// existsOwnActivity then keeps hideLoadingDialog from being called below.
		if (selectedUser != null
				&& selectedUser.loadingStatus == 5) {
			setSelectedUser(null);
		} else if (selectedUser != null
				&& selectedUser.loadingStatus == 2) {
			goToUserDetails();
			existsOwnActivity = true;
		} 
		
		
		// The wait dialog stays while the selected user is at status 3 or the manager has
		// connection 0 open.
		if ((selectedUser != null && selectedUser.loadingStatus == 3)
				|| usersManager.connection(0) != null)
		{
			showLoadingDialog( R.string.wait_msg_downloading );
		}
		else
		{
			// Manager status 5 becomes 2 when users exist and 0 otherwise; e.g. 5 with four users
			// becomes 2.
			if (usersManager.loadingStatus == 5) {
				usersManager.loadingStatus = (usersManager.users.size()>0)?2:0;
			}
			
			// Status 1 is handled once: with no users the no-results dialog appears, and either of
			// its buttons closes this screen; the status then becomes 2 so the dialog is not shown
			// again on the next refresh.
			if (usersManager.loadingStatus == 1) {
				if (usersManager.users.size() == 0) {
					String msg = getString(R.string.message_no_result_invite);
					dialogMessage(msg);
				}
				usersManager.loadingStatus = 2;
			}
			
			if (!reloaded && usersManager.loadingStatus == 2)
				((BaseAdapter)getListAdapter()).notifyDataSetChanged();
			if (!existsOwnActivity) hideLoadingDialog();
		}
		checkMoreFooter();
	}
	
	private void checkMoreFooter() {
		if (usersManager.hasMore
				&& usersManager.loadingStatus != 3) {
			footerMoreContent.setVisibility(View.VISIBLE);
		} else {
			footerMoreContent.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Picks the user by position from the values of the users map, the same lookup the adapter
		// uses to draw the rows.
		UserExt user = (UserExt) (usersManager.users.values().toArray())[position];
		setSelectedUser(user);
		usersManager.selectedUserIndex = position;
		
		// If the user is already at status 2, details open at once; otherwise refresh() opens them
		// when an update from this user shows status 2.
		usersManager.peopleDataMngr.fillUGCsForUserForNextPage(false, user);
		if (user != null && user.loadingStatus == 2) goToUserDetails();
	}

	private void goToUserDetails() {
		Intent i = new Intent(this, UserDetailsActivity.class);

		Common.setIntentParams(i, getIntent(), selectedUser, usersManager.type);

		startActivity(i);

		// Clearing the selection cancels its connection 0 and stops observing it, so later status
		// changes do not reopen details.
		setSelectedUser(null);
	}

	public UsersDataMngr getUsersManager() {
		return usersManager;
	}

	public void setUsersManager(UsersDataMngr value) {
		if (usersManager != value) {
			if (usersManager != null) {
				usersManager.deleteObserver(this);
			}

			usersManager = value;

			if (usersManager != null) {
				usersManager.addObserver(this);
			}
		}
	}

	/**
	 * Swapping the selection cancels connection 0 of the previous user before dropping its
	 * observer.
	 */
	public void setSelectedUser(UserExt value) {
		if (selectedUser != value) {
			if (selectedUser != null) {
				selectedUser.cancelConnectionObject(0, true);
				selectedUser.deleteObserver(this);
			}

			selectedUser = value;

			if (selectedUser != null) {
				selectedUser.addObserver(this);
			}
		}
	}
	
	public void setAddedToMyMelbeviaUser(UserExt value) {
		if (addedToMyMelbeviaUser != value) {
			if (addedToMyMelbeviaUser != null) {
				addedToMyMelbeviaUser.deleteObserver(this);
			}

			addedToMyMelbeviaUser = value;

			if (addedToMyMelbeviaUser != null) {
				addedToMyMelbeviaUser.addObserver(this);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Updates arriving while not in front are dropped; refresh(true) in onResume catches up.
		if (!isInFront)
			return;

		if ((observable == usersManager) || (observable == selectedUser)
				|| (observable == addedToMyMelbeviaUser)) {
			refresh(false);
			return;
		}
	}

	@Override
	public void onRefresh() {
		// The pull indicator is closed straight away rather than when the reload finishes.
		getUsersManager().reload(true);
		((PullToRefreshListView) getListView()).onRefreshComplete();
	}
}
