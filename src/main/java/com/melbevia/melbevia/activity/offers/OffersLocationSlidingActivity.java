/*
 * Shows one location's promotions in a swipeable pager and its user comments in a list fragment,
 * with two tabs that set the location's selectedDealsType to 0 (offers) or 1 (comments). The
 * activity observes the location, its commonLocation, the selected promo or comment and the shared
 * DataService; update() routes these notifications into refresh(), which reacts to numeric loading
 * statuses by showing or hiding the loading dialog, reloading adapters, or opening a details
 * screen through goToDetails. The setters for the location and the selections move observer
 * registration together with the field, and onDestroy clears all three. Page changes count views,
 * set the arrows and ask for more promotions on the last page.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbevia.barcode.client.android.CaptureActivity;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseFragmentActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.IConst;

import java.util.HashMap;
import java.util.Observable;

/**
 * Displays All Offers for a location -- can be scrolled to/through left/right (pager)
 */
public class OffersLocationSlidingActivity extends BaseFragmentActivity implements IConst, View.OnClickListener {

    /**
     * Changed only through setAdvLocation, so the activity stays registered on exactly the current
     * location and its commonLocation.
     */
    private LocationFull advLocation;
    /**
     * Selections are kept with their observer registration; which one refresh looks at depends on
     * selectedDealsType (promo for 0, comment for 1).
     */
    private UgcFull selectedUGC;
    private PromoFull selectedPromo;

    private CommentsListFragment listFragment;
    private CommentsListAdapter mCommentsAdapter;
    private OffersPagerAdapter   mPromosPagerAdapter;

    // Youtube error flags; wasYoutubeErrorFixed is set in onActivityResult()
    public boolean wasYoutubeErrorDialogShown  = false;
    /**
     * Set only when request code 18 returns RESULT_OK.
     */
    public boolean wasYoutubeErrorFixed        = false;
    
    private LinearLayout       listContainer;
    private RelativeLayout     pagerContainer;

    private Button             btnComments;
    private Button             btnOffers;

    private ViewPager		   promosPager;
    private ImageView		   pagerLeftArrow;
    private ImageView		   pagerRightArrow;
    private Button			   followButton;
    
    /**
     * Pager page count: the normal promotions plus one leading details page when the location has
     * details.
     */
    private int 	           scrollItemsCount = 0;
    /**
     * Starts at -1 so the first setCurrentPage call always differs from it and runs.
     */
    private int				   currentPage = -1;
    
    Button rightBarBtn;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_offers);

        // The location comes from the launching intent; without one there is nothing to show, so
        // the activity finishes before touching any view.
        LocationFull tmpAdvLocation = Common.getIntentLocation(getIntent());

        if (tmpAdvLocation == null) {
            finish();
            return;
        }

        setAdvLocation(tmpAdvLocation);

        // Needed for the DataService connection1 notifications handled in update; removed again in
        // onDestroy.
        DataService.sharedManager().addObserver(this);

        listContainer = (LinearLayout)findViewById(R.id.list_container);
        listFragment = initListFragment(advLocation);
        setListFragment(listFragment);

        pagerContainer = (RelativeLayout)findViewById(R.id.pager_container);
        promosPager = (ViewPager)findViewById(R.id.promos_pager);
        pagerLeftArrow = (ImageView)findViewById(R.id.left_arrow);
        pagerRightArrow = (ImageView)findViewById(R.id.right_arrow);

        btnComments = (Button)findViewById(R.id.tab_comments);
        btnOffers = (Button)findViewById(R.id.tab_offers);

        followButton = (Button)findViewById(R.id.follow_button);

        mPromosPagerAdapter = new OffersPagerAdapter(getSupportFragmentManager(), advLocation);
        mCommentsAdapter = new CommentsListAdapter(advLocation, this);
        
        promosPager.setAdapter(mPromosPagerAdapter);
        promosPager.setOnPageChangeListener(promosPageChangeListener);

        TextView headerText = (TextView)findViewById(R.id.header_text);
        headerText.setText(getString(R.string.offers));

        rightBarBtn = (Button)findViewById(R.id.bar_right_btn);
        rightBarBtn.setVisibility(Button.VISIBLE);
        rightBarBtn.setTextSize(9);
        rightBarBtn.setPadding(0, Common.convertDipToPixels(this, 20), 0, 0);
        followButton.setOnClickListener(this);
        Common.setButtonPressedEffect(rightBarBtn);
        Common.setButtonPressedEffect(followButton);
        
        // Example: with details and 3 promotions the pager has 4 pages, and the start page is 1,
        // the first promotion; without details, or with only one page, it is 0.
        setScrollItemsCount(advLocation.promotionsNormal.size() + (advLocation.commonLocation.hasDetails()? 1 : 0));
        // false means the change did not come from the pager, so setCurrentPage also moves the
        // pager to that page.
        setCurrentPage(advLocation.commonLocation.hasDetails() && (scrollItemsCount>1)? 1 : 0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Read again on each resume; setAdvLocation leaves observers untouched when it is the same
        // object.
        LocationFull tmpAdvLocation = Common.getIntentLocation(getIntent());
        setAdvLocation(tmpAdvLocation);

        if (tmpAdvLocation == null) {
            finish();
            return;
        }

        // The comments adapter is attached only while the fragment still has none, so resuming
        // does not replace it.
        if (listFragment != null && mCommentsAdapter != null && listFragment.getListAdapter() == null)
            listFragment.setListAdapter(mCommentsAdapter);

        TextView textView = (TextView)findViewById(R.id.lblLocationName);
        textView.setText(advLocation.commonLocation.LocationName_);

        textView = (TextView)findViewById(R.id.lblCategoryName);
        textView.setText(Settings.categoryString(advLocation.getCategoryID()));

        TextView distText = (TextView)findViewById(R.id.lblDist);
        distText.setText(advLocation.distanceDescription());

        // Forcing reapplies the tab UI, starts a load and runs refresh(true), which reloads both
        // adapters and the page count.
        setDealsType(advLocation.selectedDealsType, true);

        updateMyMelbevia();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Restores the bar button that the scan click handler hides before starting the capture
        // screen.
        rightBarBtn.setVisibility(Button.VISIBLE);
    }

    @Override
    public void onDestroy() {	
        super.onDestroy();

        // Clearing through the setters removes observers and, for the selections, cancels their
        // connection 0.
        setAdvLocation(null);
        setSelectedPromo(null);
        setSelectedUGC(null);

        DataService.sharedManager().deleteObserver(this);
    }
    
    private CommentsListFragment initListFragment(LocationFull loc) {
        // The tag lets a fragment the fragment manager already holds be reused instead of adding a
        // second one; only a newly created fragment gets loc assigned.
        final String k_listTag = "comments_list";

        CommentsListFragment list_f = (CommentsListFragment)getSupportFragmentManager().findFragmentByTag(k_listTag);

        if (list_f == null) {
            list_f = new CommentsListFragment();
            list_f.advLocation = loc;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.list_container, list_f, k_listTag);
            ft.commit();
        }

        return list_f;
    }
 
    /**
     * With zero pages both arrows are hidden; for other counts their visibility is set in
     * setCurrentPage.
     */
    private void setScrollItemsCount(int value) {
    	if (scrollItemsCount != value) {
    		scrollItemsCount = value;
    	}
    	
    	if (scrollItemsCount == 0) {
    		pagerLeftArrow.setVisibility(View.GONE);
    		pagerRightArrow.setVisibility(View.GONE);
    	}
    }

    private void setCurrentPage(int value, boolean isPagerInitiated) {
    	// Unchanged or out-of-range values are ignored entirely, including view counting and arrow
    	// updates.
    	if ((currentPage != value) && (value >= 0) && (value < scrollItemsCount)) {
    		currentPage = value;
    		// Reaching the last page requests more promotions when morePromotionsAvailableNormal
    		// is set.
    		if (currentPage >= scrollItemsCount - 1) {
    			currentPage = scrollItemsCount - 1;
    			if (advLocation.morePromotionsAvailableNormal)
    				advLocation.load(true);
    		}

    		// The details page counts a view for the location, any other page for its promo: with
    		// details, page 2 maps to promo index 1; without details, page 2 maps to index 2.
    		if (advLocation.commonLocation.hasDetails() && (value == 0))
    			advLocation.addView();
    		else {
    	        int promoIndex = (advLocation.commonLocation.hasDetails()) ? value - 1 : value;
                PromoFull promo = (PromoFull)advLocation.promotionsNormal.get(promoIndex);
                if (promo != null) promo.addView();
    		}
    		
            // Swipes arrive with isPagerInitiated true because the pager is already on that page;
            // only programmatic changes move it.
            if (!isPagerInitiated && (currentPage >= 0) && (promosPager.getCurrentItem() != currentPage))
    			promosPager.setCurrentItem(currentPage);
    		
            pagerLeftArrow.setVisibility(((scrollItemsCount != 0) && (currentPage != 0))? View.VISIBLE : View.GONE);
            // The right arrow compares with promosCountNormal plus the details page: with 3 promos
            // and details it is hidden on page 3.
            pagerRightArrow.setVisibility(((scrollItemsCount != 0) && (currentPage != advLocation.promosCountNormal + (advLocation.commonLocation.hasDetails() ? 1 : 0) - 1))? View.VISIBLE : View.GONE);
    	}
    }

    private void updateMyMelbevia() {
        if (followButton != null) {
        	// The button stays disabled while the commonLocation's follow connection object
        	// exists, so no second subscribe or unsubscribe starts from it meanwhile.
        	followButton.setEnabled(advLocation.commonLocation.connection(LocationExt.k_followConnection) == null);
            if (advLocation.commonLocation.IsSubscribed_) {
                followButton.setBackgroundResource(R.drawable.button_offers_removeshooger);
                followButton.setText(R.string.unfollow);
            } else {
                followButton.setBackgroundResource(R.drawable.button_offers_addshooger);
                followButton.setText(R.string.follow);
            }
        }
    }

    /**
     * Opens the promo if one is selected, else the comment; both selections are then cleared,
     * which cancels their connection 0 and drops their observers.
     */
    private void goToDetails() {    
        Intent intent = null;

        if (selectedPromo != null) {
            intent = new Intent(this, OfferDetailsActivity.class);
            Common.setIntentParams(intent, getIntent(), selectedPromo);
        }
        else if (selectedUGC != null) {
            intent = new Intent(this, CommentDetailsActivity.class);
            Common.setIntentParams(intent, getIntent(), selectedUGC);
        }

        if (intent != null)
            startActivity(intent);

        setSelectedPromo(null);
        setSelectedUGC(null);
    }

    /**
     * From onResume both adapters and the page count are reloaded at once; otherwise that happens
     * below only once the location's status is 2.
     */
    private void refresh(boolean fromOnResume) {
    	if (fromOnResume) {
    		mCommentsAdapter.notifyDataSetChanged();
        	mPromosPagerAdapter.notifyDataSetChanged();
        	setScrollItemsCount(advLocation.promotionsNormal.size() + (advLocation.commonLocation.hasDetails() ? 1 : 0));
    	}
        listFragment.checkEmptyHeader(true);

        int selectedPromoLoadingStatus = -1;
        boolean goToDetailsCalled = false;

        // Status is taken only from the selection that matches the current tab; otherwise it stays
        // -1 and neither branch below fires.
        if (selectedPromo != null && advLocation.selectedDealsType == 0)
            selectedPromoLoadingStatus = selectedPromo.commonPromo.loadingStatus;
        else if (selectedUGC != null && advLocation.selectedDealsType == 1)
            selectedPromoLoadingStatus = selectedUGC.commonUgc.loadingStatus;

        // Selection status 5 drops the selection; status 2 opens its details screen.
        if ((selectedPromo != null || selectedUGC != null) && selectedPromoLoadingStatus == 5) {
            setSelectedPromo(null);
            setSelectedUGC(null);
        }
        else if ((selectedPromo != null || selectedUGC != null) && selectedPromoLoadingStatus == 2) {
            goToDetails();
            goToDetailsCalled = true;
        }

        // Location status 5 is rewritten to 2 when any promotions exist, else to 0.
        if (advLocation.loadingStatus() == 5)
            advLocation.setLoadingStatus((advLocation.promotions().size() > 0 ? 2 : 0));

        // The dialog stays up while the selection or the location is at status 3, or while a
        // promo-from-URL connection on DataService exists.
        if (selectedPromoLoadingStatus == 3 || advLocation.loadingStatus() == 3 || DataService.sharedManager().connection(DataService.k_getPromoFromURLConnection) != null) {                
            showLoadingDialog(R.string.wait_msg_please_wait);
        }
        else {
            // Status 1 is moved to 2 so the reload below runs.
            if (advLocation.loadingStatus() == 1)
                advLocation.setLoadingStatus(2);

            if (!fromOnResume && advLocation.loadingStatus() == 2) {
                mCommentsAdapter.notifyDataSetChanged();
            	mPromosPagerAdapter.notifyDataSetChanged();
            	setScrollItemsCount(advLocation.promotionsNormal.size() + (advLocation.commonLocation.hasDetails() ? 1 : 0));
            }

            // The empty-header check runs with false only when no comments exist and no more can
            // be loaded.
            if (advLocation.morePromotionsAvailableUGC == false && advLocation.promotionsUGC.size() == 0)
                listFragment.checkEmptyHeader(false);

            // When goToDetails has just started another screen the dialog is left as it is.
            if (!goToDetailsCalled)
                hideLoadingDialog();
        }

        listFragment.checkMoreFooter();
    }

    /* Handlers */

    public void onAddRemoveMelbevia(View v) {
        // This only starts the request; updateMyMelbevia and the toast run later, from update() on
        // connection0 of commonLocation.
        if (advLocation.commonLocation.IsSubscribed_) {
            DataService.sharedManager().followDataMngr.unSubscribeToAdvLocation(advLocation);
        } else {
            DataService.sharedManager().followDataMngr.subscribeToAdvLocation(advLocation);
        }
    }

    /**
     * Swapping the selection cancels the old item's connection 0 and moves the observer, so update
     * only hears from the current selection.
     */
    public void setSelectedPromo(PromoFull value) {
        if (selectedPromo != value) {
            if (selectedPromo != null) {
                selectedPromo.commonPromo.cancelConnectionObject(0);
                selectedPromo.commonPromo.deleteObserver(this);
            }
            selectedPromo = value;
            if (selectedPromo != null)
                selectedPromo.commonPromo.addObserver(this);
        }
    }

    public void setSelectedUGC(UgcFull value) {
        if (selectedUGC != value) {
            if (selectedUGC != null) {
                selectedUGC.commonUgc.cancelConnectionObject(0);
                selectedUGC.commonUgc.deleteObserver(this);
            }
            selectedUGC = value;
            if (selectedUGC != null)
                selectedUGC.commonUgc.addObserver(this);
        }
    }

    public void setDealsType(int newDealsType, boolean forceUIupdateAndRefresh) {
        // Runs on a tab change or when forced: sets the bar button, tab styles and visible
        // container, then load(false) and refresh.
        if (advLocation.selectedDealsType != newDealsType || forceUIupdateAndRefresh) {
            advLocation.selectedDealsType = newDealsType;

            if (advLocation.selectedDealsType == 0) {
                rightBarBtn.setText(R.string.scan);
                rightBarBtn.setBackgroundResource(R.drawable.scan_qr_btn);

                rightBarBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), CaptureActivity.class);
                        // Asks the capture screen for the k_captureAndGetPromoFromURL result type;
                        // the bar button stays hidden until onStop restores it.
                        intent.putExtra("captureResultType", CaptureActivity.k_captureAndGetPromoFromURL);
                        rightBarBtn.setVisibility(Button.INVISIBLE);
                        startActivity(intent);
                    }
                });

                btnComments.setBackgroundResource(R.drawable.tabs_comments_btn);
                btnComments.setTextColor(0xFFFFFFFF);
                btnOffers.setBackgroundResource(R.drawable.tabs_offers_selected_btn);
                btnOffers.setTextColor(0xFF9BB7F5);

                pagerContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            }
            else if (advLocation.selectedDealsType == 1) {
                rightBarBtn.setText("");
                rightBarBtn.setBackgroundResource(R.drawable.deals_addcomment_btn);

                rightBarBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        onAddComment(v);
                    }
                });

                btnComments.setBackgroundResource(R.drawable.tabs_comments_selected_btn);
                btnComments.setTextColor(0xFF9BB7F5);
                btnOffers.setBackgroundResource(R.drawable.tabs_offers_btn);
                btnOffers.setTextColor(0xFFFFFFFF);

                pagerContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            }
            advLocation.load(false);

            refresh(forceUIupdateAndRefresh);
        }
    }

    public void onTabOffers(View v) {
        setDealsType(0, false);
    }

    public void onTabComments(View v) {
        setDealsType(1, false);
    }

    public void onAddComment(View v) {		
        Intent intent = new Intent(this, NewCommentActivity.class);

        Common.setIntentParams(intent, getIntent(), advLocation);

        // Request code 11 reaches onActivityResult, which takes no action for it.
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case 11:
            break;
        // Only code 18 with RESULT_OK sets wasYoutubeErrorFixed; codes other than 11 and 18 go to
        // FacebookManager.
        case 18: {
            if (resultCode == RESULT_OK) {
                // Returned from the Youtube-error activity as 'fixed'
                wasYoutubeErrorFixed = true;
            }
        }
            break;
        default:
            FacebookManager.FacebookHandleActivityResult(this, requestCode,
                    resultCode, data);
            break;
        }
    }

    public void onClick(View v) {
   		if (v.getId() == R.id.follow_button)
        	onAddRemoveMelbevia(v);
    }

    public void onHeaderClick(View v) {
        Intent intent = new Intent(this, LocationDetailsActivity.class);

        Common.setIntentParams(intent, getIntent(), advLocation);

        startActivity(intent);
    }

	ViewPager.OnPageChangeListener promosPageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {			
		}
	
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	
		// true keeps setCurrentPage from pushing the page back to the pager.
		public void onPageSelected(int arg0) {
			setCurrentPage(arg0, true);
		}
	}; 
	

    public void listItemClicked(ListView l, View v, int position, long id) {
        // Positions outside promotions() are ignored before selectedPromoIndex changes.
        if (position < 0 || position >= advLocation.promotions().size())
            return;

        int selectedPromoLoadingStatus = -1;

        // Must be set first, because selectedPromo() reads this index.
        advLocation.selectedPromoIndex = position;

        if (advLocation.selectedDealsType == 0) {
            setSelectedPromo((PromoFull)advLocation.selectedPromo());
            // When the item is already at status 2 details open at once; otherwise refresh opens
            // them later when connection0 of the selection notifies with status 2.
            advLocation.myCategory.browseManager().fillPromo(selectedPromo);
            selectedPromoLoadingStatus = selectedPromo.commonPromo.loadingStatus;
        }
        else if (advLocation.selectedDealsType == 1) {
            setSelectedUGC((UgcFull)advLocation.selectedPromo());
            advLocation.myCategory.browseManager().fillUgc(selectedUGC);
            selectedPromoLoadingStatus = selectedUGC.commonUgc.loadingStatus;
        }

        if (selectedPromoLoadingStatus == 2)
            goToDetails(); 
    }

    private void setAdvLocation(LocationFull value) {
        // The same-object check avoids adding the activity as an observer twice.
        if (value != advLocation) {
            if (advLocation != null) {
                advLocation.deleteObserver(this);
                advLocation.commonLocation.deleteObserver(this);
            }
            advLocation = value;
            if (advLocation != null) {
                advLocation.addObserver(this);
                advLocation.commonLocation.addObserver(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void update(Observable observable, Object data) {
        // Notifications are dropped while not in front; onResume's forced setDealsType refreshes
        // on return.
        if (!isInFront)
            return;

        String name = null;
        Object oldValue = null;
        Object newValue = null;
        // Notifications carrying a HashMap provide name, oldValue and newValue; other data leaves
        // all three null.
        if (data != null && data instanceof HashMap) {
            name = (String)((HashMap<String, Object>)data).get("name");
            oldValue = ((HashMap<String, Object>)data).get("oldValue");
            newValue = ((HashMap<String, Object>)data).get("newValue");
        }

        // Counts as success when a connection has just ended (old value a SoapTask, new value
        // null) with errorCode Integer.MAX_VALUE.
        boolean success = 
            oldValue != null && newValue == null && 
            oldValue instanceof SoapTask && 
            ((SoapTask)oldValue).errorCode == Integer.MAX_VALUE;

        // Any notification from the location itself, or a connection0 change on the current
        // selection, runs refresh.
        if (observable == advLocation || (selectedPromo != null && observable == selectedPromo.commonPromo && name != null && name.equals("connection0")) || (selectedUGC != null && observable == selectedUGC.commonUgc && name != null && name.equals("connection0")) ) {
            refresh(false);
        } else {
            // connection0 of commonLocation updates the follow button; the toast shows only on
            // success, with text chosen by the new IsSubscribed_.
            if (advLocation != null && observable == advLocation.commonLocation) {
                if (name != null && name.equals("connection0")) {
                    updateMyMelbevia();

                    if (success) {
                        if (advLocation.commonLocation.IsSubscribed_)
                            Common.showCenteredToast(this, R.string.following, 3000, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        else
                            Common.showCenteredToast(this, R.string.not_following, 3000, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    }
                }
            }
            else if (observable == DataService.sharedManager() && name != null && name.equals("connection1")) {
                // A successful connection1 with both QR promo and location opens offer details and
                // skips refresh; any other connection1 change refreshes.
                if (success && DataService.sharedManager().promoFromQRCode != null && DataService.sharedManager().locationFromQRCode != null) {
                    Intent intent = new Intent(this, OfferDetailsActivity.class);
                    Common.setIntentParams(intent, getIntent(), DataService.sharedManager().promoFromQRCode);
                    intent.putExtra("EmployeeQRs_URLsToDealsID", DataService.sharedManager().EmployeeQRs_URLsToDealsID);
                    startActivity(intent);
                    return;
                }
                refresh(false);
            }
        }
    }

}
