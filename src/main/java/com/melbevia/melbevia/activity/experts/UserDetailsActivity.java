/*
 * Shows one user's profile and that user's recent UGC list, picking a layout by whether the user
 * is the signed-in account, an expert or anyone else. The activity observes two objects: the shown
 * UserExt and the commonUgc of the row last tapped. update() turns "connection0" changes into
 * refresh() and "connection1" changes into follow-button and toast updates. Paging runs through
 * the footer and pull-to-refresh, and both call manager.fillUGCsForUserForNextPage. A tapped row
 * opens TipDetailsActivity once its status is 2, either at once or from a later refresh(). The
 * observed objects must be swapped only through setUser and setSelectedUGC.
 */
package com.melbevia.melbevia.activity.experts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.melbevia.melbevia.utils.ImageFetcher;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

public class UserDetailsActivity extends BaseListActivity implements PullToRefreshListView.OnRefreshListener {

	public MyPeopleDataMngr manager;
	private UserExt user;
	private	View emptyHeaderView;
	private	View emptyViewContent;
	private	TextView emptyViewText;
	private	View footerMore;
	private	View footerMoreContent;
	private Button myPeopleButton;
	private UgcFull selectedUGC;
	private ImageFetcher mImageFetcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mImageFetcher = new ImageFetcher(this);
		// Shared data manager; its fetches report back through the observed UserExt, not through
		// return values.
		manager = DataService.sharedManager().myPeopleDataMngr;
		UserExt aUser = Common.getIntentUser(getIntent());
		// Goes through setUser so this activity is registered as an observer of the new user.
		this.setUser(aUser);
		if (user == null)
			this.finish();
		else
		{
			
			// Compares references, not IDs, so only the exact ownUserExt instance takes this
			// branch; only this branch starts a fetch in onCreate.
			if(user == DataService.sharedManager().userAccount.ownUserExt)
			{
				setContentView(R.layout.user_profile);
				((TextView) findViewById(R.id.header_text)).setText(getString(R.string.added_deals));
				findViewById(R.id.userInfo).setVisibility(View.GONE);
				findViewById(R.id.titleView).setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				
				// The negative top margin pulls the list up by 8dp into the space left by the
				// hidden userInfo and titleView.
				params.setMargins(0, Common.convertDipToPixels(this, -8), 0, 0);
				findViewById(R.id.list_container).setLayoutParams(params);
				
				manager.fillUGCsForUserForNextPage(false, user);
			}
			else
			{
				if(user.IsExpert_)
				{
					setContentView(R.layout.expert_profile);
					((TextView) findViewById(R.id.header_text)).setText(getString(R.string.profile));
				}
				else
				{
					setContentView(R.layout.user_profile);
					((TextView) findViewById(R.id.header_text)).setText(getString(R.string.profile));
				}
			}	
			// Both views are inflated without a parent and attached to the list further down.
			footerMore = View.inflate(this, R.layout.more_footer, null);
			emptyHeaderView = View.inflate(this, R.layout.empty_view_common, null);
			footerMoreContent = footerMore.findViewById(R.id.content);
			
			footerMoreContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					// Requests another page with true; the new rows arrive through update() and
					// refresh().
					manager.fillUGCsForUserForNextPage(true, user);
				}
			});				
			
			emptyViewContent = emptyHeaderView.findViewById(R.id.content);
			emptyViewText = (TextView)emptyHeaderView.findViewById(R.id.dw_text1);
			
			this.myPeopleButton = (Button) findViewById(R.id.bar_right_btn);
			Common.setButtonPressedEffect(this.myPeopleButton);
			this.myPeopleButton.setPadding(Common.convertDipToPixels(this, 18), 0, 0, 0);
			this.myPeopleButton.setText(R.string.my_people);
			this.myPeopleButton.setTextColor(Color.parseColor("#6282cc"));
			this.myPeopleButton.setTextSize(11f);
			this.myPeopleButton.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
			this.myPeopleButton.setBackgroundResource(R.drawable.add_myshooger_btn);
		    this.myPeopleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onAddOrRemoveMyPeopleClick(v);
				}
			});

			// The button is made visible only when the viewed user's ID differs, ignoring case,
			// from the stored signed-in ID; otherwise the layout's own visibility stays.
			if(!Settings.getInstance().GetUserID().equalsIgnoreCase(this.user.UserID_))
			{
				this.myPeopleButton.setVisibility(View.VISIBLE);
			}
			
			((PullToRefreshListView)getListView()).setOnRefreshListener(this);

			// Header and footer are added before setListAdapter, which older Android versions
			// require; passing false makes them unselectable.
			getListView().addHeaderView(emptyHeaderView, null, false);		
			getListView().addFooterView(footerMore, null, false);		
			
			// The adapter keeps the same UserExt reference and reads recentUGCs live, so data
			// changes show only after notifyDataSetChanged.
			UserDetailsAdapter adapter = new UserDetailsAdapter(this.user);
			setListAdapter(adapter);
         }
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The user is read from the intent again on every resume; setUser does nothing if it is
		// the same instance.
		UserExt aUser = Common.getIntentUser(getIntent());
			
		this.setUser(aUser);
			
		if (user == null)
			{
				this.finish();
			}
		else{
			
				updateUI();
						
				refresh(true);
			}
		
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Detaches both observers; clearing the selected UGC also cancels its connection object 0.
		setUser(null);
		setSelectedUGC(null);
	}
	
	/**
	 * hideView only sets visibility; the text is chosen by user type even when the view is hidden.
	 */
	private void checkEmptyHeader(boolean hideView)
	{
		if(user == DataService.sharedManager().userAccount.ownUserExt)
		{
			this.emptyViewText.setText(getString(R.string.no_added_offers));	
		}
		else if(user.IsExpert_)
		{
			this.emptyViewText.setText(getString(R.string.no_experts_offers));	
		}
		else
		{
			this.emptyViewText.setText(getString(R.string.no_user_offers));	
		}
		
		this.emptyViewContent.setVisibility(hideView ? View.GONE : View.VISIBLE);
	}
	
	private void checkMoreFooter()
	{
		// The "more" footer is hidden when there are no further UGCs or while the user's status is
		// 3.
		if(!user.hasMoreRecentUGCs || user.loadingStatus == 3)
		{
			footerMoreContent.setVisibility(View.GONE);
		}
		else
		{
			footerMoreContent.setVisibility(View.VISIBLE);		
		}
	}
	
	private void updateMyMelbeviaButton(){
		// disabled while a follow/unfollow request is running
		this.myPeopleButton.setEnabled(user.connection(UserExt.k_followConnection) == null);
		
		// The background swaps between the remove and add drawables according to IsFriend_.
		if (user.IsFriend_){
			this.myPeopleButton.setBackgroundResource(R.drawable.remove_myshooger_btn);
			
		} else {
			this.myPeopleButton.setBackgroundResource(R.drawable.add_myshooger_btn);
			
		}
	}
	
	/**
	 * Assumes the current layout contains these IDs; the location, category and balloon fields are
	 * filled only for experts.
	 */
	private void updateUI(){
		((TextView) findViewById(R.id.expert_profile__expert_name)).setText(user.getAvailableName(1));
		((TextView) findViewById(R.id.expert_profile__added_deals_title)).setText(String.format(getString(R.string.recent_tips), user.getAvailableName(0)));
		if(user.IsExpert_)
		{
			((TextView) findViewById(R.id.expert_profile__location_and_category)).setText(user.GeographicZone_+", "+user.AreaOfExpertise_);
			((TextView) findViewById(R.id.expert_profile__ballon_msg)).setText(user.About_);
		}
		updateMyMelbeviaButton();
		ImageView image_view = (ImageView) findViewById(R.id.user_image);
		// An empty PictureURL_ falls back to the default icon; a null PictureURL_ would throw
		// here.
		if (user.PictureURL_.length()>0){
			image_view.setTag(user.PictureURL_);					
			mImageFetcher.DisplayImage(user.PictureURL_, this, image_view, null, 100, 100, 0.2f, R.drawable.default_user_ic, 0, user.getProfilePictureFileName());

			
		} else {
			image_view.setImageDrawable(Common.getDrawable(this, R.drawable.default_user_ic));
		}

	}

	/**
	 * The empty header is hidden first and shown again only when the list is known to be empty and
	 * complete. fromResume notifies the adapter at the start, while update()-driven calls notify
	 * only once status is 2. The footer is rechecked at the end in every case.
	 */
	private void refresh(boolean fromResume){
		
		if (fromResume)
			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
		
		this.checkEmptyHeader(true);

		boolean activityCalled = false;
		int ugcStatus = -1; 

		if (selectedUGC != null)
			ugcStatus = selectedUGC.commonUgc.loadingStatus;
		
		// A selected UGC with status 5 is dropped; one with status 2 is opened, and activityCalled
		// keeps the wait dialog up during the transition.
		if (selectedUGC != null && ugcStatus == 5){
			setSelectedUGC(null);
			
			
		} else if (selectedUGC != null && ugcStatus == 2){
			activityCalled = true;
			goToDetails();
			
		}
		
		// Status 5 is mapped to 2 when rows exist and to 0 otherwise; for example, 4 recentUGCs
		// turn 5 into 2.
		if (user.loadingStatus == 5)
			user.loadingStatus = user.recentUGCs.size() > 0 ? 2 : 0;
			
		// Status 3 on either the selected UGC or the user shows the wait dialog and skips the rest
		// of the list updates.
		if (ugcStatus == 3 || user.loadingStatus == 3)
			showLoadingDialog(R.string.wait_msg_please_wait);
		else {
			if(user.loadingStatus == 1)
			{
				user.loadingStatus = 2;
			} 
			
				if (!fromResume && user.loadingStatus == 2)
				((BaseAdapter)getListAdapter()).notifyDataSetChanged();
			
			
			// The empty message appears only when no more pages exist and nothing is loaded.
			if(!user.hasMoreRecentUGCs && user.recentUGCs.size() == 0)
			{
				this.checkEmptyHeader(false);
			}
				
			if (!activityCalled)
				hideLoadingDialog();
		}
        this.checkMoreFooter();
	}
	
@Override
protected void onListItemClick(ListView l, View v, int position, long id) {
	// The category comes from the manager and is used only to record selection indices for the
	// details screen.
	CategoryFull category = manager.getUsersCategory();
	// the list position includes header views
	UgcFull ugc = (UgcFull)l.getItemAtPosition(position); 
	// The header and footer were added with null data, so positions on them return null here.
	if (ugc == null) return;
	LocationFull location = ugc.ownLocation;
		
	// indexOf returns -1 when the location or UGC is absent, and that -1 is stored unchanged as
	// the selected index.
	int lIdx = category.advertisers.indexOf(location);
		
	int uIdx = location.getPromotions(1).indexOf(ugc);
	
	category.selectedAdvertiserIndex = lIdx;
	location.selectedPromoIndex = uIdx;
	this.setSelectedUGC(ugc);
	// If the UGC is not yet at status 2, its later "connection0" change calls refresh(), which
	// opens the details.
	manager.fillUgcAndLocation(ugc);
	
	if(ugc.commonUgc.loadingStatus == 2)
	{
		goToDetails();
	}
	
}
		

	/**
	 * The selection is always cleared afterwards, which cancels the UGC's connection 0 and stops
	 * observing it.
	 */
	private void goToDetails(){
		Intent nextIntent = null;
		if (this.selectedUGC != null){
			nextIntent = new Intent(this, TipDetailsActivity.class);
			Common.setIntentParams(nextIntent, getIntent(), selectedUGC);
		}
		if (nextIntent != null) startActivity(nextIntent);
		setSelectedUGC(null);
	}
	
	public void onAddOrRemoveMyPeopleClick (View v){
		onMyMelbevia(v);
	}
	/**
	 * No local state changes here; the result arrives as a "connection1" change on the user,
	 * handled in update().
	 */
	public void onMyMelbevia(View v) {
		if (user != null){
			if (user.IsFriend_){
				ClientAppsService.RemoveFromMyMelbevia(this.user);
			} else {
				ClientAppsService.AddToMyMelbevia(this.user);
			}
		}
	}

	private void setUser(UserExt value){
		if (value != user){
			if (user != null){
				user.deleteObserver(this);
			}
			user = value;
			if (user != null){
				user.addObserver(this);
			}
		}
	}
	
	/**
	 * Connection object 0 of the previous UGC is cancelled before its observer is removed, so a
	 * stale load cannot open details later.
	 */
	public void setSelectedUGC(UgcFull value){
		if (selectedUGC != value){
			if (selectedUGC != null){
				selectedUGC.commonUgc.cancelConnectionObject(0);
				selectedUGC.commonUgc.deleteObserver(this);
			}
			selectedUGC = value;
			if (selectedUGC != null){
				selectedUGC.commonUgc.addObserver(this);
			}
		}
	}

	@Override
	public void update(Observable obs, Object data) {
		// Updates are ignored while the activity is not in front; onResume calls refresh(true),
		// which picks up the current state.
		if(!isInFront)
        {
        	return;
        }
		String param_name = null;
		Object old_value = null;
		Object new_value = null;
		
		// Notifications carry a map with "name", "oldValue" and "newValue"; any other payload
		// leaves param_name null and nothing happens.
		if (data != null && data instanceof HashMap) {
			param_name = (String)((HashMap<String, Object>)data).get("name");
			old_value = ((HashMap<?, ?>)data).get("oldValue");
			new_value = ((HashMap<?, ?>)data).get("newValue");
		}
		// The toast is shown only when a SoapTask connection has just ended (old value set, new
		// value null) with errorCode equal to Integer.MAX_VALUE.
		boolean showToast = ((old_value != null && new_value == null && old_value instanceof SoapTask && 
				((SoapTask)old_value).errorCode == Integer.MAX_VALUE));
		
		if (param_name != null) {
			
        	
	        if ((obs == user && param_name.equals("connection0")) || (selectedUGC != null && obs == selectedUGC.commonUgc && param_name.equals("connection0"))) {
	        	refresh(false);
			}
	        else if (obs == user && param_name.equals("connection1")){
	        	updateMyMelbeviaButton();
	        	if (showToast){
	        		if (user.IsFriend_){
	        			Common.showCenteredToast(this, R.string.following, 3000, Gravity.CENTER);
	        		} else {
	        			Common.showCenteredToast(this, R.string.not_following, 3000, Gravity.CENTER);
	        		}
	        	}
	        	
			}
		} 
		
	}

	@Override
	public void onRefresh() {
		// onRefreshComplete runs right after the request is issued, so the spinner does not wait
		// for the data.
		user.needReload = true;
		manager.fillUGCsForUserForNextPage(false, user);
		((PullToRefreshListView)getListView()).onRefreshComplete();
	}
}
