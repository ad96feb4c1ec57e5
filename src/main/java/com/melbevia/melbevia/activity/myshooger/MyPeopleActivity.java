/*
 * Shows one of three lists in a pull-to-refresh list: people on tab 0, invitations on tab 1 and
 * requests on tab 2. The chosen tab is kept in the shared DataService, so it outlasts this
 * activity. onCreate builds the adapters, a header that holds an empty-state view and a footer
 * that loads the next page. onResume forces the saved tab, which swaps in that tab's adapter and
 * runs refresh. The activity observes the people data manager, its two categories, the user
 * account and the selected user, and update routes their notifications into refresh and the badge
 * updates.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.experts.UserDetailsActivity;
import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

public class MyPeopleActivity extends BaseListActivity implements PullToRefreshListView.OnRefreshListener {
	
	/**
	 * User whose row was tapped. While it is set, this activity observes it, so refresh can open
	 * its details once its loading status reaches 2, or drop it at 5. Change it only through
	 * setSelectedUser, which keeps the observer registration in step.
	 */
	private UserExt selectedUser;
	
	private MyPeopleDataMngr manager;
	private MyPeopleListAdapter mPeopleAdapter;
	private MyPeopleListAdapter mPeopleRequestsAdapter;
	private MyPeopleInvitationsListAdapter mInvitationsAdapter;

	/**
	 * Header row that stays in the list and hosts the empty-state view, so the message scrolls
	 * with the pull-to-refresh list instead of replacing it.
	 */
	private LinearLayout emptyHeaderView;
	private View emptyViewContent;
	/**
	 * Layout currently shown in the empty header. The value -1 means none, which also stops the
	 * global layout listener from calling setupEmptyView.
	 */
	private int emptyViewLayoutResource = -1;

	private View footerMore;
	private View footerMoreContent;
	
	private Button myPeopleBtn;
	private Button myPeopleRequestsBtn;
	private Button myInvitationsBtn;
	
	private ImageView arrowPeopleImg;
	private ImageView arrowPeopleRequestsImg;
	private ImageView arrowInvitationsImg;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.my_people);
        
        manager = DataService.sharedManager().myPeopleDataMngr;
        
        // Each registration here is removed in onDestroy. update checks which of these sources
        // fired before acting.
        manager.mainCategory().addObserver(this);
        manager.getMainRequestsCategory().addObserver(this);
        manager.addObserver(this);

		myPeopleBtn = (Button)findViewById(R.id.dw_tab_people);
		myPeopleRequestsBtn = (Button)findViewById(R.id.dw_tab_requests);
		myInvitationsBtn = (Button)findViewById(R.id.dw_tab_invitations);
		
		arrowPeopleImg = (ImageView)findViewById(R.id.tab_triangle_people);
		arrowPeopleRequestsImg = (ImageView)findViewById(R.id.tab_triangle_requests);
		arrowInvitationsImg = (ImageView)findViewById(R.id.tab_triangle_invitations);
		
		TextView txt = (TextView)findViewById(R.id.header_text);
		txt.setText(getText(R.string.my_people));
		
		// start: create header and footer views
        emptyHeaderView = new LinearLayout(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
        		AbsListView.LayoutParams.WRAP_CONTENT);
        emptyHeaderView.setLayoutParams(lp);
        
		footerMore = View.inflate(this, R.layout.more_footer, null);
		footerMoreContent = footerMore.findViewById(R.id.content);
		footerMoreContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
		// end: create header and footer views
		
		// start: add "Add people" button to the bar
		Button rightBarBtn = (Button)findViewById(R.id.bar_right_btn);
		Common.setButtonPressedEffect(rightBarBtn);
		rightBarBtn.setVisibility(Button.VISIBLE);
		rightBarBtn.setBackgroundResource(R.drawable.find_person_ic);
		rightBarBtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	MyPeopleActivity.this.onInviteFriendClick(v);
	        }
	    });
		// end: add "Add people" button to the bar
		
		((PullToRefreshListView) getListView()).setOnRefreshListener(this);
        
        // Built with the values 0 and 2, the same numbers myPeopleSelectedTab uses for the people
        // and requests tabs.
        mPeopleAdapter = new MyPeopleListAdapter(manager, 0);
        mPeopleRequestsAdapter = new MyPeopleListAdapter(manager, 2);
        mInvitationsAdapter = new MyPeopleInvitationsListAdapter(manager);
		
		updateInvitationsBadge();
		updateRequestsBadge(); 
        
		// Header and footer are added before any adapter is set, in onCreate, while setListAdapter
		// only runs later from myPeopleTabChanged. Passing false makes both rows unselectable. The
		// header shifts every data row down by one position, which onListItemClick undoes.
		getListView().addHeaderView(emptyHeaderView, null, false);
		getListView().addFooterView(footerMore, null, false);
		
		// The list has no size until it is laid out, so setupEmptyView is retried on every layout
		// pass. It inflates the empty view only once width and height are positive; later passes
		// only reset its text.
		getListView().getViewTreeObserver().addOnGlobalLayoutListener
		(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() {
		        if (emptyViewLayoutResource >= 0)
		        	setupEmptyView(emptyViewLayoutResource);
		    }
		});	 
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
		// Forcing the tab reapplies the adapter and empty view on every resume even when the tab
		// is unchanged. It also makes refresh notify the adapter first.
		setMyPeopleTab(DataService.sharedManager().myPeopleSelectedTab, true);
		
		// Observable ignores a repeated add of the same observer, so repeated resumes register
		// this activity once. It is removed only in onDestroy.
		DataService.sharedManager().userAccount.addObserver(this);
		DataService.sharedManager().userAccount.getMyDashboard();
    }
    
    @Override
    public void onDestroy() {
		super.onDestroy();
		
		manager.mainCategory().deleteObserver(this);
		manager.getMainRequestsCategory().deleteObserver(this);
		manager.deleteObserver(this);
		DataService.sharedManager().userAccount.deleteObserver(this);
		
		// Clearing the selection cancels the selected user's connection 0 and stops observing it.
		setSelectedUser(null);
    }
    
    /**
     * Switching to a different layout clears the header and resets state so the new layout gets
     * inflated, while the same layout keeps the existing view. Example: going from tab 0
     * (empty_view_my_people) to tab 1 (empty_view_common) removes the old view, but going from tab
     * 1 to tab 2 reuses the common view and only changes its text.
     */
    private void setupEmptyView(int layoutResource) {
    	if (emptyHeaderView != null && emptyViewLayoutResource != layoutResource) {
             emptyHeaderView.removeAllViews();
             emptyViewContent = null;
    		 emptyViewLayoutResource = -1;
    	}
    	
    	emptyViewLayoutResource = layoutResource;
    	
		// get the size of the list view
		int w = getListView().getWidth();
		int h = getListView().getHeight();
		// Inflated at the list's full width and height so the message fills the visible area. If
		// the list is not measured yet, this waits for the global layout listener.
		if (emptyViewContent == null && w > 0 && h > 0) {
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(w, h);
			emptyViewContent = View.inflate(this, layoutResource, null);
    	 	emptyViewContent.setLayoutParams(p);
    	 	emptyHeaderView.addView(emptyViewContent);
    	 	
    	 	checkEmptyHeader();
		}
		
		if (emptyViewContent != null) {
	 		// Tabs 1 and 2 share one layout, so only the text differs between them. On tab 0 the
	 		// text is left as inflated.
	 		if (DataService.sharedManager().myPeopleSelectedTab == 2) {
	 			TextView emptyViewText = (TextView)emptyViewContent.findViewById(R.id.dw_text1);
	 			emptyViewText.setText(getString(R.string.EmptyMyPeopleRequests));
	 		} else if (DataService.sharedManager().myPeopleSelectedTab == 1) {
	 			TextView emptyViewText = (TextView)emptyViewContent.findViewById(R.id.dw_text1);
	 			emptyViewText.setText(getString(R.string.EmptyMyPeopleInvitations));
	 		}
		}
    }
    
    private void checkEmptyHeader() {
    	if (emptyViewContent != null) {
    		// The message is shown only when the tab has no further pages, no items and a status
    		// other than 3. Example: tab 1 with hasMoreInvitations false, no invitations and
    		// status 2 shows it. Any item, a further page or status 3 hides it.
    		boolean hideView = !(!getHasMoreItems() && (getItemsCount() == 0) && (getManagerMainLoadingStatus() != 3));
    		emptyViewContent.setVisibility(hideView ? View.GONE : View.VISIBLE);
    	}
    }
    
    private void checkMoreFooter() {
    	boolean moreItemsAvailable = getHasMoreItems();
    	
    	// Only the footer's content is hidden, so the footer row itself stays attached to the
    	// list.
    	if (moreItemsAvailable && getManagerMainLoadingStatus() != 3) {
    		footerMoreContent.setVisibility(View.VISIBLE);
    	} else {
    		footerMoreContent.setVisibility(View.GONE);
    	}
    }
    
    
    /**
     * Counts the map for the selected tab. Any tab value other than 0, 1 or 2 yields 0.
     */
    private int getItemsCount() {
    	int itemsCount = 0;
    	
    	switch (DataService.sharedManager().myPeopleSelectedTab) {
    		default: 
    			break;
    		
    		case 0:
    			itemsCount = manager.myPeopleUGCAuthors.size();
    			break;
    			
    		case 1:
    			itemsCount = manager.myInvitations.size();
    			break;
    			
    		case 2:
    			itemsCount = manager.myPeopleRequestsUGCAuthors.size();
    			break;
    	}
    	
    	return itemsCount;
    }
    
    /**
     * Any tab value other than 0, 1 or 2 yields false, which hides the footer.
     */
    private boolean getHasMoreItems() {
    	boolean boolValue = false;
    	
    	switch (DataService.sharedManager().myPeopleSelectedTab) {
			default: 
				break;
				
			case 0:
				boolValue = manager.hasMoreUsers;
				break;
				
			case 1:
				boolValue  = manager.hasMoreInvitations;
				break;
				
			case 2:
				boolValue = manager.hasMoreRequestsUsers;
				break;
		}
    	
    	return boolValue;
    }
    
    private int getManagerMainLoadingStatus() {
    	// Stays -1 for an unknown tab, a value the checks treat as neither 3 nor 5.
    	int managerMainLoadingStatus = -1;

    	if (DataService.sharedManager().myPeopleSelectedTab == 0) {
    		managerMainLoadingStatus = manager.mainCategory().loadingStatus;
    	} else if (DataService.sharedManager().myPeopleSelectedTab == 2) {
    		managerMainLoadingStatus = manager.getMainRequestsCategory().loadingStatus;
    	} else if (DataService.sharedManager().myPeopleSelectedTab == 1) {
    		managerMainLoadingStatus = manager.invitationsLoadingStatus;
    	}
    	
    	return managerMainLoadingStatus;
    }

    /**
     * Brings the UI in line with the selected user's and the current tab's loading status. A
     * selected user at status 5 is dropped, and one at 2 has its details opened. A tab status of 5
     * falls back to 2 if the list has items, or to 0 if it is empty, and a status of 1 moves to 2.
     * The wait dialog stays up while either status is 3 or the account has a
     * k_sendEmailInvitations connection. Otherwise it is hidden, unless details were just opened.
     */
    private void refresh(boolean fromResume) {
    	if (fromResume) {
			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
    	}
		
    	int managerMainLoadingStatus = getManagerMainLoadingStatus();
    	
    	int selectedElementLoadingStatus = -1;
    	if (selectedUser != null) selectedElementLoadingStatus = selectedUser.loadingStatus;
    	
    	boolean newActivityStarted = false;
    	
		if (selectedUser != null && selectedElementLoadingStatus == 5) {
			setSelectedUser(null);
		} else if (selectedUser != null && selectedElementLoadingStatus == 2) {
			goToDetails();
			newActivityStarted = true;
		}

    	// Example: tab 2 at status 5 with three request users becomes 2. With none it becomes 0,
    	// which lets the empty message show if no further page remains.
    	if (managerMainLoadingStatus == 5) {
    		if (DataService.sharedManager().myPeopleSelectedTab == 0) {
    			manager.mainCategory().loadingStatus = (manager.myPeopleUGCAuthors.size() > 0) ? 2 : 0;
    		} else if (DataService.sharedManager().myPeopleSelectedTab == 2) {
    			manager.getMainRequestsCategory().loadingStatus = (manager.myPeopleRequestsUGCAuthors.size() > 0) ? 2 : 0;
    		} else if (DataService.sharedManager().myPeopleSelectedTab == 1) {
    			manager.invitationsLoadingStatus = (manager.myInvitations.size() > 0) ? 2 : 0;
    		}
    		
    		// Re-read so the checks below see the corrected status.
    		managerMainLoadingStatus = getManagerMainLoadingStatus();
    	}
    	
    	if ((selectedElementLoadingStatus != 3) && (managerMainLoadingStatus != 3) && 
    		DataService.sharedManager().userAccount.connection(UserAccount.k_sendEmailInvitations) == null) {
    		if (managerMainLoadingStatus == 1) {
    			if (DataService.sharedManager().myPeopleSelectedTab == 0) {
    				manager.mainCategory().loadingStatus = 2;
    			} else if (DataService.sharedManager().myPeopleSelectedTab == 2) {
    				manager.getMainRequestsCategory().loadingStatus = 2;
    			} else if (DataService.sharedManager().myPeopleSelectedTab == 1) {
    				manager.invitationsLoadingStatus = 2;
    			}
    			
    			managerMainLoadingStatus = 2;
    		}
    		
    		// On resume the adapter was already notified at the top of this method, so this avoids
    		// a second notify.
    		if (!fromResume && managerMainLoadingStatus == 2) {
    			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
    		}
    		
    		if (!newActivityStarted) {
    			hideLoadingDialog();
    		}
    	} else {
    		showLoadingDialog(R.string.wait_msg_please_wait);
    	}
    	
    	// Run on every path so the empty header and the footer follow the final status.
    	checkEmptyHeader();
    	checkMoreFooter();
    }
    
    public void onTabPeople(View v) {
    	setMyPeopleTab(0);
	}
    
    public void onTabRequests(View v) {
    	setMyPeopleTab(2);
	}
    
    public void onTabInvitations(View v) {
    	setMyPeopleTab(1);
	}
    
	/**
	 * Acts only when the tab changes or force is set. The shared tab is stored first because
	 * myPeopleTabChanged and refresh read it to pick the adapter, the counts and the status. The
	 * adapter is swapped before refresh notifies it.
	 */
	void setMyPeopleTab(int newValue, boolean force) {
		if (DataService.sharedManager().myPeopleSelectedTab != newValue || force) {
			DataService.sharedManager().myPeopleSelectedTab = newValue;
			
			DataService.sharedManager().refreshMyPeople(false);
			
			myPeopleTabChanged();
			
			refresh(force);
		}
	}

	void setMyPeopleTab(int newValue) {
		setMyPeopleTab(newValue, false);
	}
    
	/**
	 * Resets all three tabs to unselected and hides their arrows, then highlights the chosen tab
	 * and installs its empty view and adapter. The null checks cover layouts that lack a tab view.
	 */
	void myPeopleTabChanged() {
		if (myPeopleBtn != null) {
			myPeopleBtn.setBackgroundResource(R.drawable.tab_unselected);
		}
		if (myPeopleRequestsBtn != null) {
			myPeopleRequestsBtn.setBackgroundResource(R.drawable.tab_unselected);	
		}
		if (myInvitationsBtn != null) {
			myInvitationsBtn.setBackgroundResource(R.drawable.tab_unselected);
		}
		
		if (arrowPeopleImg != null) arrowPeopleImg.setVisibility(View.GONE);
		if (arrowPeopleRequestsImg != null) arrowPeopleRequestsImg.setVisibility(View.GONE);
		if (arrowInvitationsImg != null) arrowInvitationsImg.setVisibility(View.GONE);
		
		switch (DataService.sharedManager().myPeopleSelectedTab) {
			default: break;
			
			case 0:
				if (myPeopleBtn != null) myPeopleBtn.setBackgroundResource(R.drawable.tab_selected);
				if (arrowPeopleImg != null) arrowPeopleImg.setVisibility(View.VISIBLE);
				
		        setupEmptyView(R.layout.empty_view_my_people);
		        setListAdapter(mPeopleAdapter);
				break;
			
			case 1:
				if (myInvitationsBtn != null) myInvitationsBtn.setBackgroundResource(R.drawable.tab_selected);
				if (arrowInvitationsImg != null) arrowInvitationsImg.setVisibility(View.VISIBLE);
				
		        setupEmptyView(R.layout.empty_view_common);
		        setListAdapter(mInvitationsAdapter);
				
				break;
				
			case 2:
				if (myPeopleRequestsBtn != null) myPeopleRequestsBtn.setBackgroundResource(R.drawable.tab_selected);	
				if (arrowPeopleRequestsImg != null) arrowPeopleRequestsImg.setVisibility(View.VISIBLE);
				
		        setupEmptyView(R.layout.empty_view_common);
		        setListAdapter(mPeopleRequestsAdapter);
				break;
		}
    }
	
	/**
	 * Always clears the selection afterwards, even when no user was set, so each selection opens
	 * its details at most once.
	 */
	void goToDetails() {
		Intent intent = null;
		
		if (selectedUser != null) {
			intent = new Intent(this, UserDetailsActivity.class);
			Common.setIntentParams(intent, getIntent(), selectedUser);
			
			if (DataService.sharedManager().myPeopleSelectedTab == 2) intent.putExtra("fromRequests", true);
		}
		
		if (intent != null) startActivity(intent);

		setSelectedUser(null);
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	//call detail info
    	UserExt user = null;
    	// List positions include the header row, so subtracting it gives the data index. Example:
    	// the first person is clicked at position 1 and read at index 0 of the map's values, taken
    	// in iteration order.
    	position -= l.getHeaderViewsCount();
		// Only tabs 0 and 2 yield a user. On tab 1 the user stays null and nothing happens.
		if (DataService.sharedManager().myPeopleSelectedTab == 0) {
			user = (UserExt)manager.myPeopleUGCAuthors.values().toArray()[position];
		} else if (DataService.sharedManager().myPeopleSelectedTab == 2) {
			user = (UserExt)manager.myPeopleRequestsUGCAuthors.values().toArray()[position];
		}
		
		if (user != null) {
			setSelectedUser(user);
	    	
			DataService.sharedManager().myPeopleDataMngr.fillUGCsForUserForNextPage(false, user);
			
	    	// If the user is already at status 2, details open at once. Otherwise refresh opens
	    	// them when the user's connection0 notification finds status 2.
	    	if (user.loadingStatus == 2) goToDetails();
		}
    }
    
    //Go to FindPersonActivity
    public void onInviteFriendClick(View v){
    	Intent intent = new Intent(this, FindPersonActivity.class);
    	startActivity(intent);    	
    }

    //Go to FindsActivity
 	public void onBrowseForPeopleClick(View v){
     	Intent intent = new Intent(this, FindsActivity.class);
      	startActivity(intent);    	
     }

	/**
	 * Called from the footer's click. Any tab value other than 0, 1 or 2 loads nothing.
	 */
	public void loadNextPage() {
		if (DataService.sharedManager().myPeopleSelectedTab == 0) {
			manager.loadNextPage();
		} else if (DataService.sharedManager().myPeopleSelectedTab == 2) {
			manager.loadRequestsNextPage();
		} else if (DataService.sharedManager().myPeopleSelectedTab == 1) {
			manager.loadInvitationsNextPage();
		}
	}
    
    /**
     * Moves observation from the old user to the new one and cancels the old user's connection 0,
     * so the old user's later notifications cannot open details. Passing the current value does
     * nothing.
     */
    public void setSelectedUser(UserExt value) {
    	if (selectedUser != value) {
    		if (selectedUser != null) {
    			selectedUser.cancelConnectionObject(0, false);
    			selectedUser.deleteObserver(this);
    		}

    		selectedUser = value;
    		
    		if (selectedUser != null) {
    			selectedUser.addObserver(this);
    		}
    	}
    }  

    @Override
    public void update(Observable observable, Object data)
    {
    	// Notifications are dropped while isInFront is false. The forced refresh in onResume
    	// brings the view up to date afterwards.
    	if (isInFront) {
	    	String name = null;  
	    	// The notification name comes from the "name" key of a HashMap payload. Any other
	    	// payload leaves it null, which matches no branch below.
	    	if (data != null && data instanceof HashMap<?, ?>) name = (String)(((HashMap<?, ?>) data).get("name"));
	    	
	    	// connection0 from either category, from the manager itself or from the selected user
	    	// reloads the list state and both badges.
	    	if (( "connection0".equals(name) && ( (observable == DataService.sharedManager().myPeopleDataMngr.mainCategory()) || 
	    										  (observable == DataService.sharedManager().myPeopleDataMngr.getMainRequestsCategory()))	
	    										  ) ||
	    		( "connection0".equals(name) && ( observable == manager) ) ||
	    		( "connection0".equals(name) && ( selectedUser != null && observable == selectedUser))

	    		) {
		        refresh(false);
		        
		        updateInvitationsBadge();
		        updateRequestsBadge();
	    	} else if (observable == DataService.sharedManager().userAccount) {
	        	if ("connection11".equals(name)) {
	    	    	refresh(false);
	        	} else if ("connection5".equals(name) && (observable == DataService.sharedManager().userAccount)) {
	        		updateInvitationsBadge();
	        		updateRequestsBadge();
	        	}
	        }
    	}
    }

	@Override
	public void onRefresh() {
		DataService.sharedManager().refreshMyPeople(true);
		
		// Call onRefreshComplete when the list has been refreshed.
		((PullToRefreshListView) getListView()).onRefreshComplete();	
	}
	
	/**
	 * Shows the count when it is positive, so 4 shows "4"; zero or less hides the badge.
	 * updateRequestsBadge below follows the same rule.
	 */
	private void updateInvitationsBadge() {
		UserAccount user = DataService.sharedManager().userAccount;
		TextView invitationsBadge = (TextView)findViewById(R.id.badge_invitations);
		
		if (user.myPeopleInvitations > 0) {
			invitationsBadge.setVisibility(View.VISIBLE);
			invitationsBadge.setText("" + user.myPeopleInvitations);	
		} else {
			invitationsBadge.setVisibility(View.GONE);
		}
	}
	
	private void updateRequestsBadge() {
		UserAccount user = DataService.sharedManager().userAccount;
		TextView requestsBadge = (TextView)findViewById(R.id.badge_requests);
		
		if (user.myPeopleRequests > 0) {
			requestsBadge.setVisibility(View.VISIBLE);
			requestsBadge.setText("" + user.myPeopleRequests);	
		} else {
			requestsBadge.setVisibility(View.GONE);
		}
	}
}
