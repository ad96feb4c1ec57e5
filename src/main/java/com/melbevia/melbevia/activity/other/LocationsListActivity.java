/*
 * Shows a list of locations for one category object, with a search field, category and radius
 * pickers, pull-to-refresh and a "more" footer. The category's Name_ picks the layout, title,
 * empty-list text and how loading starts. A concrete subclass calls the onCreate and onResume
 * overloads that take a CategoryFull. The screen observes the shared DataService, the current
 * category and its browse manager, the categories manager and the tapped location. Their
 * notifications go through update into checkLocation, refresh and the detail screens. The set
 * methods move the observer registration whenever one of these objects is swapped, and onDestroy
 * clears them all.
 */
package com.melbevia.melbevia.activity.other;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.FindsListAdapter;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.finds.UGCsForLocationActivity;
import com.melbevia.melbevia.activity.offers.CommentDetailsActivity;
import com.melbevia.melbevia.activity.offers.OfferDetailsActivity;
import com.melbevia.melbevia.activity.offers.OffersLocationSlidingActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListAdapter;
import com.melbevia.melbevia.common.MyLocationManager;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.CategoriesDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.melbevia.melbevia.utils.DialogSelectCategory;
import com.melbevia.melbevia.utils.DialogSelectRadius;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

public abstract class LocationsListActivity extends BaseListActivity implements TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener{
	
    /**
     * The category being listed; nearly every method reads its Name_, so it must stay non-null
     * from onCreate until onDestroy clears it.
     */
    protected CategoryFull category;
    /**
     * setCategory points this adapter at the new category, casting it to OffersMainListAdapter for
     * database type 0 and to FindsListAdapter otherwise, so the adapter type must match the
     * category's database type.
     */
    protected BaseAdapter mAdapter;
    private EditText mDealsSearch;
    private Button categoriesButton;
    private Button radiusButton;
    protected View footerMore;
    protected View addLocFooterView;
    protected View emptyHeaderView;
    private View emptyViewContent;
    private TextView emptyViewText;
    private View footerMoreContent;
    protected Button leftBarBtn;
    protected Button rightBarBtn;
    /**
     * Set to false at the end of onCreate; it gates the QR connection check in refresh and the
     * connection1 branch in update.
     */
    protected boolean hasQRButton;
    protected TextView titleView;
    /**
     * The user passed to loadForUser when the category is the added-places one, both in
     * checkLocation and from the "more" footer.
     */
    protected UserExt addedPlacesUser;
    
    /**
     * Ids shared by Common.showDialog, onCreateDialog and Common.removeDialog.
     */
    private static final int DLG_ID_CATEGORIES = 0;
    private static final int DLG_ID_RADIUS = 1;
    /**
     * The location from the last tapped row while it loads. It is observed through
     * setSelectedLocation and cleared once details open or its status reaches 5.
     */
    LocationFull selectedLocation;
    CategoriesDataMngr categoriesManager;
        
    /**
     * The steps run in an order that matters: the layout is set before setCategory, because
     * updateTitle looks up header_text. initUI needs the category. The empty header must be
     * inflated before updateEmptyViewText can fill it.
     */
    protected void onCreate(Bundle savedInstanceState, CategoryFull cat) {
        super.onCreate(savedInstanceState);

        // For example, "TheAddedPlacesFakeCategory" gets added_places, and an ordinary category
        // with databaseType 1 gets the finds layout.
        if (cat.Name_.equals("TheFollowFakeCategory"))
        	setContentView(R.layout.my_businesses);        
        else if (cat.Name_.equals("TheNearbyFullFakeCategory") || cat.Name_.equals("TheNearbyFullSearchResultsFakeCategory"))
        	setContentView(R.layout.choose_location);        
        else if (cat.Name_.equals("TheAddedPlacesFakeCategory"))
        	setContentView(R.layout.added_places);    
        else
        	setContentView(cat.databaseType() == 0 ? R.layout.offers : R.layout.finds);
        
        // False keeps the launching intent as it is; only later category switches rewrite it.
        setCategory(cat, false);
        setCategoriesManager(cat.databaseType() == 0 ? 
        		DataService.sharedManager().catDataMngr : DataService.sharedManager().catDataMngrLocalize);

        DataService.sharedManager().addObserver(this);
        initUI();
        
        // Search-result categories carry their search word, so the field shows what produced the
        // list.
        if (category.Name_.equals("TheNearbySearchResultsFakeCategory") 
        		|| category.Name_.equals("TheBrowseSearchResultsFakeCategory")
        		|| category.Name_.equals("TheNearbyFullSearchResultsFakeCategory"))
        	mDealsSearch.setText(category.browseInfo.searchWord);
        	
        int emptyHeaderLayoutID = R.layout.empty_view_common;
		if (category.Name_.equals("TheFollowFakeCategory"))
			emptyHeaderLayoutID  = R.layout.empty_view_my_businesses;
        
        // Inflated without a parent; checkEmptyHeader only toggles its content view, so the header
        // row itself stays in the list.
        emptyHeaderView = View.inflate(this, emptyHeaderLayoutID, null);
        footerMore = View.inflate(this, R.layout.more_footer, null);
        
        emptyViewContent = emptyHeaderView.findViewById(R.id.content);
        emptyViewText = (TextView)emptyHeaderView.findViewById(R.id.dw_text1);
        updateEmptyViewText();
        
        footerMoreContent = footerMore.findViewById(R.id.content);
        // A tap on the footer loads the next page: added places go through loadForUser, every
        // other category through load(true).
        footerMoreContent.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(category.Name_.equals("TheAddedPlacesFakeCategory"))
					category.loadForUser(addedPlacesUser, true);					
				else
					category.load(true);
			}
		});
        
        ((PullToRefreshListView)getListView()).setOnRefreshListener(this);
        
        // Both are added as non-selectable. Because the list has header rows, onListItemClick
        // subtracts the header count before indexing the advertisers.
        getListView().addHeaderView(emptyHeaderView, null, false);
        getListView().addFooterView(footerMore, null, false);
        
		if (mDealsSearch != null)
			mDealsSearch.setOnEditorActionListener(this);
		
		hasQRButton = false;
    }    
    
    /**
     * Re-setting the same category is a no-op in setCategory. checkLocation(true, false) then
     * loads if needed and refreshes, notifying the adapter because fromResume is true.
     */
    protected void onResume(CategoryFull cat){
    	super.onResume();
    	setCategory(cat, false);
    	setCategoriesManager(cat.databaseType() == 0 ? 
        		DataService.sharedManager().catDataMngr : DataService.sharedManager().catDataMngrLocalize);
    	checkLocation(true, false); 
    	setDealsCount();
    	setRadiusText();
    	// A text lookup answered while no list was in front (update ignored it) is taken now.
    	if (DataService.sharedManager().promoOrUGCText != null && DataService.sharedManager().connection(DataService.k_getPromoOrUGCFromNotificationConnection) == null)
    		update(DataService.sharedManager(), "connection2");
    } 
    
    @Override
	protected void onStop() {
	    super.onStop();
	}    
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	
    	// Search-result categories are reused objects, so they are torn down here: the connection
    	// is cancelled, the word cleared and a reload flagged, so the next search starts empty.
    	if (category.Name_.equals("TheNearbySearchResultsFakeCategory") 
    			|| category.Name_.equals("TheBrowseSearchResultsFakeCategory")
    			|| category.Name_.equals("TheNearbyFullSearchResultsFakeCategory")) {
    		category.cancelConnectionObject(0, true);
    		category.browseInfo.searchWord = "";
    		category.needReload = true;
    		category.reset();
    	}
    	    	
    	// Passing null through the setters detaches every observer and cancels the selected
    	// location's connection.
    	setCategory(null, false);
    	setCategoriesManager(null);
    	setSelectedLocation(null);
    	
    	DataService.sharedManager().deleteObserver(this);
    }
    
	/**
	 * Returns whether a load was started. Follow and added-places lists skip the location test,
	 * and so does a caller passing skipLocationCheck. Other lists need a location that is
	 * available and not loading. Nothing loads unless the screen is in front, but refresh runs in
	 * every case.
	 */
	private boolean checkLocation(boolean fromResume, boolean skipLocationCheck){
		boolean loading = false;
		if(category.Name_.equals("TheFollowFakeCategory") || category.Name_.equals("TheAddedPlacesFakeCategory") || skipLocationCheck || checkLocationStatus()) {	        	
	    	if(isInFront) {
	    		// For these four names the browse manager's reload is tried first; if it returns
	    		// false, control falls through to load or loadForUser.
	    		if ((category.Name_.equals("TheNearbyFakeCategory") || category.Name_.equals("TheNearbySearchResultsFakeCategory") || 
	    				category.Name_.equals("TheFollowFakeCategory") || category.Name_.equals("TheBrowseSearchResultsFakeCategory")) && 
	    				category.browseManager().reload(false)){
	    			loading = true;
	    		} else {
	    			if(category.Name_.equals("TheAddedPlacesFakeCategory")){
	    				category.loadForUser(addedPlacesUser, false);
	    				loading = true;
	    			} else {
                        // Browse info is reloaded only when load(false) reports that it started a
                        // load.
                        if(category.load(false)){
                            loading = true;
                            category.browseManager().reloadBrowseInfo();
                        }
	    			}
	    		}
	    	}
		}
    	// Runs even when nothing was started, so the loading dialog and footer reflect the current
    	// state.
    	refresh(fromResume); 
    	
    	return loading;
    }
	
	/**
	 * The footer shows only when there is at least one advertiser, more are available,
	 * loadingStatus is not 3 and the location is not loading. Otherwise it is hidden.
	 */
	private void checkMoreFooter() {			
		if (category.advertisers.size() > 0 && category.moreAdvertisersAvailable
				&& category.loadingStatus != 3
				&& !DataService.sharedManager().isLocationLoading) {
			footerMoreContent.setVisibility(View.VISIBLE); 
			return;
		}
		
		footerMoreContent.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (mDealsSearch != null && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || 
				actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                String searchText = mDealsSearch.getText().toString();
                // "ab" shows the length error formatted with 3; "abc" goes on to start the search.
                if(searchText.length() < 3) {
                	String message = String.format(getString(R.string.Error_search_length), 3);
                	Common.showMessage(message);
                } else {
                	Common.hideKeyboard(this);                	
                	
                    BaseDataManager mngr = category.browseManager();
                    // The browse manager owns one search category. It keeps the current
                    // CategoryID_ as a filter only for an ordinary category with an ID above 0,
                    // and uses 0 otherwise.
                    mngr.searchResultCat.needReload = true;
                    if(!category.Name_.equals("TheNearbyFakeCategory") && !category.Name_.equals("TheFollowFakeCategory") && !category.Name_.equals("TheNearbyFullFakeCategory")
                            && category.CategoryID_ > 0){
                        mngr.searchResultCat.CategoryID_ = category.CategoryID_;
                    } else {
                        mngr.searchResultCat.CategoryID_ = 0;
                    }

                    // From the nearby, follow and nearby-full lists a new instance of this class
                    // opens on the search category, and the field here is cleared. Nearby-full
                    // opens it for a result with request code 7. Other lists switch this screen to
                    // the search category and update its intent.
                    if ((category.Name_.equals("TheNearbyFakeCategory") || category.Name_.equals("TheFollowFakeCategory") || category.Name_.equals("TheNearbyFullFakeCategory")))
                    {
                    	mDealsSearch.setText("");//reset search string
                        Intent intent = new Intent(this, getClass());
                        Common.setIntentParams(intent, getIntent(), mngr.searchResultCat);
                        if(category.Name_.equals("TheNearbyFullFakeCategory"))
                            startActivityForResult(intent, 7);
                        else
                            startActivity(intent);
                    } else {
                        setCategory(mngr.searchResultCat, true);
                    }
                    
                    // Called after setCategory, so the search category is already observed when
                    // its reload starts.
                    mngr.reloadSearchResultCat(searchText);
                }
            }
            handled = true;
		}
        return handled;
	}
	
	/**
	 * True only when DataService reports a location that is available and not loading.
	 */
	private boolean checkLocationStatus(){	
		boolean res = false;
		if(!DataService.sharedManager().isLocationLoading && DataService.sharedManager().isLocationAvailable)
			res = true; 
		
		return res;
	}

    /**
     * Either shows a loading dialog when anything is still busy, or settles the category's status
     * and list. The empty header is hidden first and shown again only if the list ends up empty.
     */
    private void refresh(boolean fromResume){
    	if(fromResume)
    		((BaseAdapter)getListAdapter()).notifyDataSetChanged();
    	checkEmptyHeader(true);
    	
    	final boolean isOffers = category.browseManager().getDatabaseType() == 0 ? true : false;
    	boolean loading = DataService.sharedManager().isLocationLoading;
    	boolean isActivityStarted = false;
		
		// A selected location with status 5 is dropped. One with status 2 opens its details, and
		// the flag keeps the loading dialog up across that start.
		if(selectedLocation != null && selectedLocation.loadingStatus() == 5)
			setSelectedLocation(null);
		else if(selectedLocation != null && selectedLocation.loadingStatus() == 2) {
			goToDetails();
			isActivityStarted = true;
		}
		
		// Busy means any of: the selected location has status 3, the QR connection is pending with
		// the QR button on, the notification text connection is pending, category connection 0 is
		// pending, or the location is loading. Location loading takes precedence for the message.
		if((selectedLocation != null && selectedLocation.loadingStatus() == 3) ||
				(hasQRButton && DataService.sharedManager().connection(DataService.k_getPromoFromURLConnection) != null) || 
        		DataService.sharedManager().connection(DataService.k_getPromoOrUGCFromNotificationConnection) != null ||
        		category.connection(0) != null ||
        		loading)
        {
        	int msg = isOffers ? R.string.wait_msg_offers : R.string.wait_msg_finds;
        	if(category.Name_.equals("TheNearbyFullFakeCategory") || category.Name_.equals("TheNearbyFullSearchResultsFakeCategory")
        			|| category.Name_.equals("TheFollowFakeCategory")
        			|| category.Name_.equals("TheAddedPlacesFakeCategory"))
        		msg = R.string.wait_msg_downloading;
			showLoadingDialog(loading ? R.string.wait_msg_location : msg);
        }
        else
        {
        	// Status 5 becomes 2 when advertisers exist and 0 otherwise. Status 1 then becomes 2,
        	// so a list with rows always ends at 2 here.
        	if (category.loadingStatus == 5)
        		category.loadingStatus = category.advertisers.size() > 0 ? 2 : 0;
    		
    		if (category.loadingStatus == 1)
    			category.loadingStatus = 2;    			
    		
    		// When fromResume is true the adapter was already notified at the top, so it is not
    		// notified twice.
    		if (!fromResume && category.loadingStatus == 2)
    			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
        	
    		// An empty list with nothing more to load refreshes the empty text and shows the
    		// header content.
    		if(!category.moreAdvertisersAvailable && category.advertisers.size() == 0) {
    			updateEmptyViewText();
    			checkEmptyHeader(false);
    		}
			
			if(!isActivityStarted)
				hideLoadingDialog();
        }
		
		checkMoreFooter();
    	updateCategoryBtnIcon();
    }
    
    /**
     * Ordinary categories with an ID of 0 or below leave the title as it was; the view is looked
     * up once and cached.
     */
    private void updateTitle(){
    	updateCategoryBtnIcon();
    	if(titleView == null)
    		titleView = ((TextView)findViewById(R.id.header_text));
    	if(category.Name_.equals("TheNearbySearchResultsFakeCategory") || category.Name_.equals("TheBrowseSearchResultsFakeCategory")){
    		titleView.setText(getString(R.string.search_results));
    	} else if(category.Name_.equals("TheNearbyFakeCategory")){
    		if(category.browseManager().getDatabaseType()  == 0)
    			titleView.setText(getString(R.string.offers));
    		else if(category.browseManager().getDatabaseType()  == 1)
    			titleView.setText(getString(R.string.finds));
    	}else if (category.Name_.equals("TheNearbyFullFakeCategory") || category.Name_.equals("TheNearbyFullSearchResultsFakeCategory")) {
    		titleView.setText(getString(R.string.select_business));
    	} else if(category.Name_.equals("TheFollowFakeCategory")) {
    		titleView.setText(getString(R.string.my_businesses));
    	} else if(category.Name_.equals("TheAddedPlacesFakeCategory")) {
    		titleView.setText(getString(R.string.added_places));
    	} else if (category.CategoryID_ > 0) {    		
    		titleView.setText(Settings.categoryString(category.CategoryID_));
    	}
    }
    
    /**
     * With a radius of 5, the button reads "5 " followed by the scale string from Settings.
     */
    void setRadiusText()
    {
    	if(radiusButton != null) {
    		int radius = category.databaseType() == 0 ? 
    				DataService.sharedManager().searchRadiusOffers() : DataService.sharedManager().searchRadiusFinds();
    		radiusButton.setText(radius + " " + Settings.getInstance().scaleString());
    	}
    }
    
    /**
     * The follow layout has no search, radius or category controls, so those fields stay null and
     * every use checks them. The left bar button is shown, as a help popup, only on the nearby
     * list.
     */
    private void initUI(){  
    	if(!category.Name_.equals("TheFollowFakeCategory")){
	    	mDealsSearch = (EditText) findViewById(R.id.editSearch);	    	        
	        radiusButton = (Button)findViewById(R.id.btn_select_search_raduis);
	        categoriesButton = (Button)findViewById(R.id.btn_categoies);
    	}
        
        leftBarBtn = (Button)findViewById(R.id.bar_left_btn);
    	rightBarBtn = (Button)findViewById(R.id.bar_right_btn);
    	if (leftBarBtn != null) {
			if (!category.Name_.equals("TheNearbyFakeCategory")) {
				leftBarBtn.setVisibility(View.GONE);
			} else {
				leftBarBtn.setVisibility(View.VISIBLE);        		
				leftBarBtn.setBackgroundResource(R.drawable.btn_help_popup);
				leftBarBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onHelpPopup(v);				
					}
				});
			}
    	}
    	
    }
    
    /**
     * Called on resume and when the browse manager sends connection1.
     */
    private void setDealsCount() {
    	if(mDealsSearch != null)
    		mDealsSearch.setHint(category.browseManager().offersInfo);
    }
    
    /**
     * The nearby list and unfiltered search results use the generic categories background; every
     * other case shows the icon for CategoryID_.
     */
    private void updateCategoryBtnIcon(){
    	if(categoriesButton != null){
    		if(category.Name_.equals("TheNearbyFakeCategory") || (category.Name_.equals("TheNearbySearchResultsFakeCategory") && category.CategoryID_ == 0)
        			|| (category.Name_.equals("TheBrowseSearchResultsFakeCategory") && category.CategoryID_ == 0))
        		categoriesButton.setBackgroundResource(R.drawable.button_categories);
    		else {
    			categoriesButton.setBackgroundResource(Settings.categoryIconSmall(category.CategoryID_));
    			Common.setButtonPressedEffect(categoriesButton);
    		}
    	}
    }
    
    /**
     * Counts indexed by category ID. With categoriesCount 10, a category with ID 4 and
     * PromosCount_ 7 sets cats[4] to 7, an ID of 12 is skipped, and unlisted IDs stay 0.
     */
    private int[] getAvailableCategories(){
    	
    	int size = Settings.categoriesCount(); 
    	int [] cats = new int[size];
    	
		for (CategoryFull cat : categoriesManager.categories)
		{
			if(cat.CategoryID_ < size)
				cats[cat.CategoryID_] = cat.PromosCount_;
		}		
		
		return cats;
	}
    
    // Categories Dialog
    public void onCategoriesSelect(View v) {
    	// Starts a categories reload first. If it is still pending, the dialog shows a wait
    	// message, and update shows the dialog again when the connection finishes with success.
    	categoriesManager.reload(false);
        Common.showDialog(this, DLG_ID_CATEGORIES);
    }
    
    public void onRadiusSelect(View v) {
    	Common.showDialog(this, DLG_ID_RADIUS);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
    		case DLG_ID_CATEGORIES: 
    			dialog = createCategoriesDialog();
    			break;
    		case DLG_ID_RADIUS:
    			dialog = createRadiusDialog();
    			break;
        };
        
        return dialog;
    }
    

    
    /**
     * Returns null while the categories connection is pending, or when there are fewer than two
     * categories; in those cases a wait dialog or a message is shown instead.
     */
    private Dialog createCategoriesDialog(){
    	DialogSelectCategory dialog = null;
		
		if (categoriesManager.connection(0) != null)
			showLoadingDialog(R.string.wait_msg_please_wait);
		else {
			hideLoadingDialog();
			if (categoriesManager.categories.size() == 0)
				Common.showMessage(categoriesManager.getDatabaseType() == 0 ? R.string.no_deals_categories : R.string.no_tips_categories);
			else if(categoriesManager.categories.size() == 1)
				Common.showMessage(categoriesManager.getDatabaseType() == 0 ? R.string.one_deal_categories : R.string.one_tip_categories);
			else {		            
				int[] _availableCategories = getAvailableCategories();
				dialog = new DialogSelectCategory(this, _availableCategories);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {					
					@Override
					public void onDismiss(DialogInterface dlg) {
						DialogSelectCategory d = (DialogSelectCategory)dlg;
						onCategoriesDialogDismissed(d.mSelectedCategoryID);
					}
				});
			}
		}
		
		return dialog;
    }
    
    private Dialog createRadiusDialog(){    			
		int radiusValue;
		if (category.databaseType() == 0)
			radiusValue = DataService.sharedManager().searchRadiusTypeOffers();
		else
			radiusValue = DataService.sharedManager().searchRadiusTypeFinds();
		
		// Both the stored radius index and the dialog kind follow the category's database type, 0
		// meaning offers.
		int radiusType = category.databaseType() == 0 ? DialogSelectRadius.DIALOG_RADIUS_OFFERS : DialogSelectRadius.DIALOG_RADIUS_FINDS;
		DialogSelectRadius dialog = new DialogSelectRadius(this, radiusValue, radiusType);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {					
			@Override
			public void onDismiss(DialogInterface dlg) {
				DialogSelectRadius d = (DialogSelectRadius)dlg;
				onRadiusDialogDismissed(d.mSelectedRadiusIndex);
			}
		});
		return dialog;
    }
    
    /**
     * An ID of 0 means nothing was picked, and an ID not found in the manager's list changes
     * nothing. Nearby and follow lists open a new filtered instance. Search results change
     * CategoryID_ in place and flag a reload only if it differs. Other lists switch category and
     * update the intent.
     */
    protected void onCategoriesDialogDismissed(int categoryID){
        if(categoryID != 0){         
        
	        CategoryFull selectedCat = null;	                    
			for (CategoryFull cat : categoriesManager.categories)
			{
				if (cat.CategoryID_ == categoryID)
				{
					selectedCat = cat;
					break;
				}
			}
			
			if(selectedCat != null){
				if (category.Name_.equals("TheNearbyFakeCategory") || category.Name_.equals("TheFollowFakeCategory")) {
					Intent intent = new Intent(this, getClass());
	                Common.setIntentParams(intent, getIntent(), selectedCat);
	                startActivity(intent);			                    
				} else {
	                if(category.Name_.equals("TheNearbySearchResultsFakeCategory") || category.Name_.equals("TheBrowseSearchResultsFakeCategory")){
	                	if(categoryID != category.CategoryID_){
	                		category.CategoryID_ = categoryID;
	                		category.needReload = true;
	                	}
	                } else 
	                	setCategory(selectedCat, true);
					
	            	// The location test is skipped so the filtered list reloads right away.
	            	checkLocation(false, true);
				}
	        }
        }
        
        // Removing the dialog makes the next showDialog call onCreateDialog again, so the counts
        // are rebuilt.
        Common.removeDialog(this, DLG_ID_CATEGORIES);
    }
    
    /**
     * A negative index or the current index changes nothing. For example, going from 2 to 3 stores
     * 3 for this database type, updates the button text and reloads without the location test.
     */
    protected void onRadiusDialogDismissed(int newRadiusIndex){
    	final boolean isOffers = category.browseManager().getDatabaseType() == 0 ? true : false;
    	int oldValue;
    	if (isOffers)
    		oldValue = DataService.sharedManager().searchRadiusTypeOffers();
    	else
    		oldValue = DataService.sharedManager().searchRadiusTypeFinds();
    	
        if(newRadiusIndex >= 0 && newRadiusIndex != oldValue){
        	if (isOffers)
        		DataService.sharedManager().setSearchRadiusTypeOffers(newRadiusIndex);
        	else
        		DataService.sharedManager().setSearchRadiusTypeFinds(newRadiusIndex);
        	
        	setRadiusText();
        	
        	checkLocation(false, true);
        }
        
        Common.removeDialog(this, DLG_ID_RADIUS);
    }
    
    /**
     * Same steps as onCategoriesSelect.
     */
    public void onCategoryClick(View v) {
    	categoriesManager.reload(false);
    	Common.showDialog(this, DLG_ID_CATEGORIES);
    }
       
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {    	
        // The adapter's positions include header rows. With one header, a click at position 3
        // selects advertiser index 2.
        position -= l.getHeaderViewsCount();
        category.selectedAdvertiserIndex = position;
        // Replacing the selection cancels the previous location's connection. If the load has not
        // reached status 2, the location's notification later reaches refresh, which opens the
        // details.
        setSelectedLocation(category.advertisers.get(position));
        selectedLocation.load(false);
        if(selectedLocation.loadingStatus() == 2)
        	goToDetails();
    }       
    
    /**
     * Offers open the sliding location screen and other types the UGC list. The selection is
     * cleared after the start, which cancels its connection and stops observing it.
     */
    private void goToDetails(){
    	final boolean isOffers = category.browseManager().getDatabaseType() == 0 ? true : false;
    	Intent intent = new Intent(this, isOffers ? OffersLocationSlidingActivity.class : UGCsForLocationActivity.class);
        Common.setIntentParams(intent, getIntent(), selectedLocation);
        startActivity(intent);	
        
        setSelectedLocation(null);
    }
    
    private void updateEmptyViewText(){    
    	// The follow layout keeps its own empty text.
    	if(emptyViewText != null && !category.Name_.equals("TheFollowFakeCategory"))
    	{
    		if (category.Name_.equals("TheAddedPlacesFakeCategory"))   
    		{
				emptyViewText.setText(R.string.no_added_places);
    		} 
    		else if ((category.Name_.equals("TheNearbyFullFakeCategory") || category.Name_.equals("TheNearbyFullSearchResultsFakeCategory"))) 
    		{
    			emptyViewText.setText(R.string.empty_new_ugc_locations_list);
    		} 
    		else 
    		{
				final boolean isOffers = category.browseManager().getDatabaseType() == 0 ? true : false;
				
				int radiusValue;
				if (isOffers)
					radiusValue = DataService.sharedManager().searchRadiusOffers();
				else
					radiusValue = DataService.sharedManager().searchRadiusFinds();
				
				String unit;
				// With mSearchScale 1, a radius of 1 gives "1 mile" and 5 gives "5 miles". Any
				// other scale gives "1 km" or "2 kilometers".
				if (Settings.getInstance().mSearchScale == 1)
					unit = radiusValue > 1 ? " miles" : " mile";
				else
					unit = radiusValue > 1 ? " kilometers" : " km";
				
				String distance = String.valueOf(radiusValue) + unit;
				
				String address = "";
	    		// LocationService 0 takes the address from the location manager and 1 from
	    		// Settings; other values keep the initial string.
	    		if(Settings.getInstance().LocationService == 0) 
	    		{
	    			MyLocationManager locManager = MyLocationManager.getInstance();
	    			address = locManager.getLocationAddressStr();
	    		} 
	    		else if (Settings.getInstance().LocationService == 1) 
	    			address = Settings.getInstance().Address;				
	    		
	    		int strToFormatID;
	    		
	    		// The nearby list uses the plain wording, and other lists the filtered wording.
	    		// Both are formatted with the distance and then the address.
	    		if (category.Name_.equals("TheNearbyFakeCategory"))
	    			strToFormatID = isOffers ? R.string.no_offers_part : R.string.no_finds_part;
	    		else
	    			strToFormatID = isOffers ? R.string.no_offers_part_filtered : R.string.no_finds_part_filtered;
	    			
				emptyViewText.setText(String.format(getString(strToFormatID), distance, address));    			
    		}
    	}   	
    }
    
    private void checkEmptyHeader(boolean hideView){
        emptyViewContent.setVisibility(hideView ? View.GONE :View.VISIBLE);
    }
    
    
    /**
     * The same reference is ignored. Otherwise the old category and its browse manager are
     * unobserved before the new ones are observed, so notifications come from one category only.
     * updateIntent writes the category into this screen's own intent.
     */
    public void setCategory(CategoryFull value, boolean updateIntent)
    {
    	if (category != value)
    	{
    		if (category != null)
    		{
    			category.deleteObserver(this);
    			category.browseManager().deleteObserver(this);
    		}
    		
    		category = value;
    		
    		if (category != null)
    		{
    			category.addObserver(this);
    			category.browseManager().addObserver(this);
    			updateTitle();
    			
    			if (mAdapter != null)
    			{
    				final boolean isOffers = category.browseManager().getDatabaseType() == 0 ? true : false;
    				if (isOffers)
    					((OffersMainListAdapter)mAdapter).category = category;
    				else
    					((FindsListAdapter)mAdapter).category = category;
    			}
    			
    			if(updateIntent)
        			Common.setIntentParams(getIntent(), getIntent(), category);
    		}
    	}
    }
    
    /**
     * Moves the observer registration from the old manager to the new one; null just detaches.
     */
    public void setCategoriesManager(CategoriesDataMngr value) {
    	if (categoriesManager != value) {
			if (categoriesManager != null)			
				categoriesManager.deleteObserver(this);
			
			categoriesManager = value;
			
			if (categoriesManager != null)
				categoriesManager.addObserver(this);			
		}
    }

    
    public LocationFull selectedLocation(){
    	return selectedLocation;
    }
    
    /**
     * The replaced location has its connection 0 cancelled and stops being observed before the new
     * one is stored.
     */
    public void setSelectedLocation(LocationFull value)
    {
	    if (selectedLocation != value)
	    {
	    	if (selectedLocation != null)
	    	{
	    		selectedLocation.cancelConnectionObject(0, true);
	    		selectedLocation.deleteObserver(this);
	    	}
	    	
	    	selectedLocation = value;
	    	
	    	if (selectedLocation != null)
	    		selectedLocation.addObserver(this);
	    }
    }
    
    /**
     * Notifications arrive as a String name or as a HashMap with name, oldValue and newValue. All
     * of them are ignored while the screen is not in front; checkLocation, refresh and the text
     * lookup's answer run again on resume.
     */
    @Override
    public void update(Observable observable, Object data) {
    	if(isInFront){
	    	String name = null;
	    	Object oldValue = null;
	    	Object newValue = null;
	    	if (data != null)
	    	{
	    		if (data instanceof HashMap)
	    		{
	    			name = (String) ((HashMap)data).get("name");
	    			oldValue = ((HashMap)data).get("oldValue");
					newValue = ((HashMap)data).get("newValue");	    				
	    		}
	    		else if (data instanceof String)
	    		{
	    			name = (String)data;
	    		}
	    	}        							
	    	// True only when oldValue is a SoapTask whose errorCode equals Integer.MAX_VALUE and
	    	// newValue is null.
	    	boolean success = oldValue != null && newValue == null && oldValue instanceof SoapTask && ((SoapTask)oldValue).errorCode == Integer.MAX_VALUE ? true : false;
	    	// The branches are tried in order and the first match wins. Any notification from the
	    	// category or the selected location refreshes the list, whatever its name.
	    	if (observable == DataService.sharedManager() && name != null && name.equals("LocationUpdated") )
	    		checkLocation(false, false);
	    	else if(observable == category || observable == selectedLocation)
	    		refresh(false);
	    	else if (observable == category.browseManager() && name != null && name.equals("connection1"))
	    		setDealsCount();
	    	else if (observable == categoriesManager && name != null && name.equals("connection0"))
	        {
	            // Acts only once the categories connection has cleared: on success the dialog is
	            // shown again, otherwise refresh handles the wait dialog.
	            if (categoriesManager.connection(0) == null)
		        {
		           	if (success)		       
		            	Common.showDialog(this, DLG_ID_CATEGORIES);	            
		    		else
		    			refresh(false);
		        }
	        }
	    	else if (hasQRButton && observable == DataService.sharedManager() && name != null && name.equals("connection1")) {
	    		// Opens the promo read from the QR code, with its employee deal ID, only when the
	    		// call succeeded and both promo and location are present; otherwise it refreshes.
	    		if (success && DataService.sharedManager().promoFromQRCode != null && DataService.sharedManager().locationFromQRCode != null)
	    		{            			
	    			Intent intent = new Intent(this, OfferDetailsActivity.class);
	    			Common.setIntentParams(intent, getIntent(), DataService.sharedManager().promoFromQRCode);
        			intent.putExtra("EmployeeQRs_URLsToDealsID", DataService.sharedManager().EmployeeQRs_URLsToDealsID);
        			startActivity(intent);		    			
	    		}
	    		else
	    			refresh(false);
	    	}
	    	
			else if (observable == DataService.sharedManager() && name != null && name.equals("connection2"))
	        {
				// A text lookup opens the promo if there is one. Otherwise it opens the UGC, as a
				// comment for database type 0 and as a tip for any other type. The text is taken once:
				// on its answer, or on resume (a String notice) for an answer that came before.
				if (success || data instanceof String)
				{
					// Cleared before any screen opens, so onResume does not take the same text
					// again.
					DataService.sharedManager().promoOrUGCText = null;
					if (DataService.sharedManager().promoFromText != null && DataService.sharedManager().locationFromText != null)
					{
						Intent intent = new Intent(this, OfferDetailsActivity.class);
						Common.setIntentParams(intent, getIntent(), DataService.sharedManager().promoFromText);
						startActivity(intent);
					}
					else if (DataService.sharedManager().ugcFromText != null && DataService.sharedManager().locationFromText != null && DataService.sharedManager().userFromText != null)
					{
						if (DataService.sharedManager().locationFromText.databaseType == 0)
						{
							Intent intent = new Intent(this, CommentDetailsActivity.class);
							Common.setIntentParams(intent, getIntent(), DataService.sharedManager().ugcFromText);
							startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(this, TipDetailsActivity.class);
							Common.setIntentParams(intent, getIntent(), DataService.sharedManager().ugcFromText);
							startActivity(intent);
							
						}
					}
				}
				else
					refresh(false);
	        }
    	}
    }
    
    
	@Override
	public void onRefresh() {
		DataService.sharedManager().fetchLocation();
		((PullToRefreshListView)getListView()).onRefreshComplete();		
	}
}
