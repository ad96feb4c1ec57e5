/*
 * Shows the experts list held by the shared DataService's experts manager in a pull-to-refresh
 * list, with a border header, an empty-list message header, a "more" footer and a border footer.
 * The activity observes DataService, the current users manager and the tapped user. update sends a
 * "LocationUpdated" notice to checkLocation and sends changes from the manager or the selected
 * user to refresh. refresh turns their loading states into the loading dialog, the empty message,
 * the footer's visibility and the move to UserDetailsActivity. Tapping the footer asks the manager
 * for more users, and pulling down reloads it.
 */
package com.melbevia.melbevia.activity.experts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.datamodel.DataManagment.UsersDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.melbevia.melbevia.utils.HelpManager;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

public class ExpertsActivity extends BaseListActivity implements PullToRefreshListView.OnRefreshListener {
    private View emptyHeaderView;
    private View emptyViewContent;
    private TextView emptyViewText;
    private View footerBorder;
    private View footerMore;
    private View footerMoreContent;
    private View headerBorder;
    private ExpertsListAdapter mAdapter;
    /**
     * The tapped user whose details may still be loading; it is observed so that refresh can open
     * its details once its status reaches 2.
     */
    private UserExt selectedUser;
    private UsersDataMngr usersManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experts);
        // Set before the adapter is built below, because the adapter reads users through this
        // manager.
        setUsersManager(DataService.sharedManager().myPeopleDataMngr.expertsDataMngr);
        DataService.sharedManager().addObserver(this);
        TextView tvTitle = (TextView) findViewById(R.id.header_text);
        tvTitle.setText(getString(R.string.experts));
        // These header and footer views are added once; later code toggles the visibility of the
        // empty header's content and the footer's content instead of removing the views.
        this.headerBorder = View.inflate(this, R.layout.experts_border_top, null);
        this.footerMore = View.inflate(this, R.layout.more_footer, null);
        this.footerBorder = View.inflate(this, R.layout.experts_border_bottom, null);
        this.emptyHeaderView = View.inflate(this, R.layout.empty_view_common, null);
        this.emptyViewContent = this.emptyHeaderView.findViewById(R.id.content);
        this.emptyViewText = (TextView) this.emptyHeaderView.findViewById(R.id.dw_text1);
        this.emptyViewText.setText(R.string.no_experts);
        this.footerMoreContent = this.footerMore.findViewById(R.id.content);
        this.footerMoreContent.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Calls the manager with true; the resulting change reaches this activity through
                // update and then refresh.
                ExpertsActivity.this.usersManager.getUsers(true);
            }
        });
        Button leftBarBtn = (Button) findViewById(R.id.bar_left_btn);
        leftBarBtn.setVisibility(View.VISIBLE);
        leftBarBtn.setBackgroundResource(R.drawable.btn_help_popup);
        leftBarBtn.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ExpertsActivity.this.onHelpPopup(v);
            }
        });
        this.mAdapter = new ExpertsListAdapter(this.usersManager);
        // Headers and footers are added before setListAdapter and cannot be selected;
        // onListItemClick subtracts the header count to get a user index.
        getListView().addHeaderView(this.headerBorder, null, false);
        getListView().addHeaderView(this.emptyHeaderView, null, false);
        getListView().addFooterView(this.footerMore, null, false);
        getListView().addFooterView(this.footerBorder, null, false);
        ((PullToRefreshListView) getListView()).setOnRefreshListener(this);
        setListAdapter(this.mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the experts manager again; setUsersManager does nothing when it is the same
        // object.
        setUsersManager(DataService.sharedManager().myPeopleDataMngr.expertsDataMngr);
        HelpManager.getInstance().setHelpStringId(R.string.help_experts);
        // Passes true so that refresh also notifies the adapter of changed data.
        checkLocation(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both removes this activity as an observer, and clearing the selected user also
        // cancels its connection 0.
        setUsersManager(null);
        setSelectedUser(null);
        DataService.sharedManager().deleteObserver(this);
    }

    /**
     * A reload is requested only when location is ready and the activity is in front. The method
     * returns true only when reload(false) returned true, and refresh runs in every case.
     */
    private boolean checkLocation(boolean byResume) {
        boolean stopAnim = false;
        if (checkLocationStatus() && this.isInFront && this.usersManager.reload(false)) {
            stopAnim = true;
        }
        refresh(byResume);
        return stopAnim;
    }

    private boolean checkLocationStatus() {
        // Location counts as usable only when it is not loading and is available.
        return (DataService.sharedManager().isLocationLoading || !DataService.sharedManager().isLocationAvailable) ? false : true;
    }

    /**
     * The order matters. The selected user is handled first so that a finished load opens its
     * details. The loading dialog is then shown if anything is still loading; otherwise the
     * manager's status is settled, the empty message is shown if needed and the dialog is hidden.
     * The more footer is updated last.
     */
    private void refresh(boolean byResume) {
        boolean newActivityStarted = false;
        if (byResume) {
            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
        }
        // The empty message is hidden first and shown again below only when nothing is loading,
        // the manager has no more users and it holds none.
        checkEmptyHeader(true);
        boolean isHideLoading = true;
        boolean isLocationLoading = DataService.sharedManager().isLocationLoading;
        // A selected user with status 5 is dropped; one with status 2 opens its details.
        if (this.selectedUser != null && this.selectedUser.loadingStatus == 5) {
            setSelectedUser(null);
        } else if (this.selectedUser != null && this.selectedUser.loadingStatus == 2) {
            newActivityStarted = true;
            goToUserDetails();
        }
        // The dialog stays up while the selected user has status 3, the manager has a connection
        // 0, or location is loading; when location is loading, the location message is used.
        if ((this.selectedUser != null && this.selectedUser.loadingStatus == 3) || this.usersManager.connection(0) != null || isLocationLoading) {
            int id = R.string.wait_msg_downloading;
            if (isLocationLoading) {
                id = R.string.wait_msg_location;
            }
            showLoadingDialog(id);
        } else {
            // Settles finished statuses: 5 becomes 2 when users exist and 0 otherwise, so 5 with
            // three users becomes 2; 1 also becomes 2.
            if (this.usersManager.loadingStatus == 5) {
                this.usersManager.loadingStatus = this.usersManager.users.size() > 0 ? 2 : 0;
            }
            if (this.usersManager.loadingStatus == 1) {
                this.usersManager.loadingStatus = 2;
            }
            if (!byResume && this.usersManager.loadingStatus == 2) {
                ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
            }
            if (!this.usersManager.hasMore && this.usersManager.users.size() == 0) {
                checkEmptyHeader(false);
            }
            // When details were just opened, the dialog is left showing.
            if (newActivityStarted) {
                isHideLoading = false;
            }
            if (isHideLoading) {
                hideLoadingDialog();
            }
        }
        checkMoreFooter();
    }

    private void checkMoreFooter() {
        // Shown only while the manager has more users, already holds some and is not at status 3.
        if (this.usersManager.hasMore && this.usersManager.users.size() > 0 && this.usersManager.loadingStatus != 3) {
            this.footerMoreContent.setVisibility(View.VISIBLE);
        } else {
            this.footerMoreContent.setVisibility(View.GONE);
        }
    }

    /**
     * true hides the empty message and false shows it.
     */
    private void checkEmptyHeader(boolean isAbsent) {
        this.emptyViewContent.setVisibility(isAbsent ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Converts the list position to a user index; for example, with only the two headers from
        // onCreate, a tap at position 2 picks the first user. The adapter indexes users in the
        // same values() order.
        position -= l.getHeaderViewsCount();
        UserExt user = (UserExt) this.usersManager.users.values().toArray()[position];
        setSelectedUser(user);
        this.usersManager.selectedUserIndex = position;
        // Starts loading the user's content. Details open at once if the user is already at status
        // 2; otherwise refresh opens them when that user's update arrives.
        this.usersManager.peopleDataMngr.fillUGCsForUserForNextPage(false, user);
        if (user != null && user.loadingStatus == 2) {
            goToUserDetails();
        }
    }

    private void goToUserDetails() {
        Intent i = new Intent(this, UserDetailsActivity.class);
        // setSelectedUser(null) afterwards stops observing the user and cancels its connection 0.
        Common.setIntentParams(i, getIntent(), this.selectedUser, this.usersManager.type);
        startActivity(i);
        setSelectedUser(null);
    }

    public UsersDataMngr getUsersManager() {
        return this.usersManager;
    }

    /**
     * Moves observation from the old manager to the new one; passing the current object again does
     * nothing, and null only detaches.
     */
    public void setUsersManager(UsersDataMngr value) {
        if (this.usersManager != value) {
            if (this.usersManager != null) {
                this.usersManager.deleteObserver(this);
            }
            this.usersManager = value;
            if (this.usersManager != null) {
                this.usersManager.addObserver(this);
            }
        }
    }

    /**
     * Replacing the user cancels the old user's connection 0 and stops observing that user before
     * the new one is observed.
     */
    public void setSelectedUser(UserExt value) {
        if (this.selectedUser != value) {
            if (this.selectedUser != null) {
                this.selectedUser.cancelConnectionObject(0, true);
                this.selectedUser.deleteObserver(this);
            }
            this.selectedUser = value;
            if (this.selectedUser != null) {
                this.selectedUser.addObserver(this);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications are ignored while the activity is not in front; checkLocation in onResume
        // catches up later.
        if (this.isInFront) {
            String name = null;
            // data may be a map with a "name" entry or a plain string; anything else leaves name
            // null.
            if (data != null) {
                if (data instanceof HashMap) {
                    name = (String) ((HashMap) data).get("name");
                } else if (data instanceof String) {
                    name = (String) data;
                }
            }
            if (observable == DataService.sharedManager() && name != null && name.equals("LocationUpdated")) {
                checkLocation(false);
            } else if (observable == this.usersManager || observable == this.selectedUser) {
                refresh(false);
            }
        }
    }

    @Override // com.melbevia.melbevia.ui.PullToRefreshListView.OnRefreshListener
    public void onRefresh() {
        // The refresh indicator is finished right after the reload is requested, not when data
        // arrives.
        getUsersManager().reload(true);
        ((PullToRefreshListView) getListView()).onRefreshComplete();
    }
}
