/*
 * Shows the user's saved offers, saved finds, purchased deals and older purchases as four tabs
 * over one pull-to-refresh list, each tab backed by its own data manager from the shared
 * DataService. The chosen tab is kept in DataService's savedDealsType. setSavedDealsType restyles
 * the tabs, swaps the adapter and empty layout, asks DataService to refresh, then calls refresh.
 * The activity observes each manager's main category and whichever promo, UGC or user is picked
 * for detail. update routes "connection0" notifications into refresh, which reads loading statuses
 * to show or hide a wait dialog, reload the list and open a details screen once the picked item
 * reaches status 2.
 */
package com.melbevia.melbevia.activity.myshooger.dealwallet;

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
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.offers.OfferDetailsActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListActivity;
import com.melbevia.melbevia.activity.other.BaseListActivity;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.PurchasedPDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.SavedPDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.SavedUGCsDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.ui.PullToRefreshListView;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

public class DealWalletActivity extends BaseListActivity implements PullToRefreshListView.OnRefreshListener {

	/**
	 * Inflated empty-state layout, sized to the whole list and placed inside emptyHeaderView. It
	 * stays null until the list has a nonzero size.
	 */
	private View emptyViewContent;
	private LinearLayout emptyHeaderView;
	/**
	 * -1 means no empty layout has been requested yet. The global layout listener retries
	 * setupEmptyView only when this is 0 or more.
	 */
	private int emptyViewLayoutResource = -1;
	

	/**
	 * footerMore stays attached to the list at all times; only its inner footerMoreContent is
	 * shown or hidden by checkMoreFooter.
	 */
	private View footerMore, footerMoreContent;
	
	/**
	 * Same adapter type twice: one reads the current purchases manager, the other the old
	 * purchases manager.
	 */
	private PurchasedDealsAdapter mPurchasedAdapter, mPurchasedAdapterOld;
	private SavedPromosAdapter mSavedPromosAdapter;
	private SavedUGCaAdapter mSavedUGCsAdapter;
	
	private ImageView mArrowPurchased, mArrowFinds, mArrowOffers, mArrowPurchasedOld;
	private Button mButtonPurchased, mButtonFinds, mButtonOffers, mButtonPurchasedOld;
	
	/**
	 * Item picked for a details screen. Assign it only through the setSelected methods so that
	 * observer registration and connection cancelling follow.
	 */
	PromoFull selectedPromo;
	UgcFull selectedUGC;
	UserExt selectedUser;
	
	/**
	 * Location passed along with selectedUser when the user details screen is opened.
	 */
	LocationFull locationOfSelectedUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_wallet);
		((TextView)findViewById(R.id.header_text)).setText(getText(R.string.deal_wallet));
		
		mButtonPurchased = (Button) findViewById(R.id.dw_tab_purchased);
		mButtonFinds = (Button) findViewById(R.id.dw_tab_finds);
		mButtonOffers = (Button) findViewById(R.id.dw_tab_deals);
		mButtonPurchasedOld = (Button) findViewById(R.id.dw_tab_purchased_old);
		mArrowPurchased = (ImageView) findViewById(R.id.tab_triangle_purchased);
		mArrowFinds = (ImageView) findViewById(R.id.tab_triangle_finds);
		mArrowOffers = (ImageView) findViewById(R.id.tab_triangle_offers);
		mArrowPurchasedOld = (ImageView) findViewById(R.id.tab_triangle_old);
		
		// The empty state is a list header whose single child is swapped per tab, so it scrolls
		// and pull-refreshes with the list.
		emptyHeaderView = new LinearLayout(this);
		emptyHeaderView.setLayoutParams(new AbsListView.LayoutParams(
	                AbsListView.LayoutParams.MATCH_PARENT,
	                AbsListView.LayoutParams.WRAP_CONTENT));

		footerMore = View.inflate(this, R.layout.more_footer, null);
		footerMoreContent = footerMore.findViewById(R.id.content);
		footerMoreContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the saved offers and saved finds tabs page, so this does nothing on the
				// purchased tabs.
				DealWalletActivity.this.LoadNextPage();
				
			}
		});
		((PullToRefreshListView)getListView()).setOnRefreshListener(this);
		
		mPurchasedAdapter = new PurchasedDealsAdapter(DataService.sharedManager().purchasedDataMngr);
		mPurchasedAdapterOld = new PurchasedDealsAdapter(DataService.sharedManager().purchasedOldDataMngr);
		mSavedPromosAdapter = new SavedPromosAdapter(DataService.sharedManager().savedPromosDataMngr);
		mSavedUGCsAdapter = new SavedUGCaAdapter(DataService.sharedManager().savedUGCsDataMngr, this);
		
		// Registers with every tab's main category, not just the visible one; update filters by
		// observable and payload name.
		DataService.sharedManager().savedPromosDataMngr.mainCategory().addObserver(this);
		DataService.sharedManager().savedUGCsDataMngr.mainCategory().addObserver(this);
		DataService.sharedManager().purchasedDataMngr.mainCategory().addObserver(this);
		DataService.sharedManager().purchasedOldDataMngr.mainCategory().addObserver(this);
		
		// Header and footer are added before any adapter is set, which happens later in onResume.
		// The false flag makes both rows non-selectable.
		getListView().addHeaderView(emptyHeaderView,null, false);
		getListView().addFooterView(footerMore, null, false);

        // List width and height are 0 until the first layout pass, so inflation is retried on
        // every pass. Once content exists for the current resource, further calls do not inflate
        // again.
        getListView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    	if (emptyViewLayoutResource >= 0) {
                    		setupEmptyView(emptyViewLayoutResource);
                    	}
                    }
                });

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// force=true makes the tab styling, adapter swap, data refresh and refresh(true) run on
		// every return, even when the tab is unchanged.
		setSavedDealsType(DataService.sharedManager().savedDealsType, true);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Detaches from the shared managers. Clearing the selections also cancels their connection
		// 0 and removes this activity as their observer.
		DataService.sharedManager().savedPromosDataMngr.mainCategory().deleteObserver(this);
		DataService.sharedManager().savedUGCsDataMngr.mainCategory().deleteObserver(this);
		DataService.sharedManager().purchasedDataMngr.mainCategory().deleteObserver(this);
		DataService.sharedManager().purchasedOldDataMngr.mainCategory().deleteObserver(this);
		
		setSelectedPromo(null);
		setSelectedUGC(null);
		setSelectedUser(null);
	}

	private void setupEmptyView(int layoutResource) {
		//empty view
        if  (emptyHeaderView != null) {
			// Switching to a different layout drops the old child, so the next step inflates the
			// new one.
			if (emptyViewLayoutResource != layoutResource) {
				emptyHeaderView.removeAllViews();
				emptyViewContent = null;
				emptyViewLayoutResource = -1;
			}
		}
		// The requested layout is recorded even when it can't be inflated yet, so the global
		// layout listener can finish the job later.
		emptyViewLayoutResource = layoutResource;
		int w = getListView().getWidth();
		int h = getListView().getHeight();
		
		// Before the first layout getWidth() returns 0 and nothing is inflated. On a later pass
		// that measures, say, 480x700, the content is inflated at exactly 480x700 and fills the
		// list area.
		if (emptyViewContent == null && w > 0 && h > 0) {
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(w,h);
	        emptyViewContent = View.inflate(this, layoutResource, null);
	        emptyViewContent.setLayoutParams(p);
	        emptyHeaderView.addView(emptyViewContent);
	        checkEmptyHeader();
		}
		
	}
	
	private void checkEmptyHeader() {
		if (emptyViewContent != null) {
			
			// Visible only when there are no more pages, the tab has zero items and the main
			// category status isn't 3. For example, an empty saved-finds list with hasMoreUGCs
			// false and status 2 shows the empty layout.
			boolean hideView = true;
			
			if (!getHasMoreItems()) {
				if (getItemsCount() == 0) {
					if (GetSelectedTabManager().mainCategory().loadingStatus != 3) {
						hideView = false;
					}
				}
			}
			if (hideView)
				emptyViewContent.setVisibility(View.GONE);
			else
				emptyViewContent.setVisibility(View.VISIBLE);
			
		}
	}

	private void checkMoreFooter() {

		// The footer is shown only when another page exists and the main category status isn't 3.
		// Tabs 2 and 3 never report more items, so their footer stays hidden.
		boolean moreItemsAvailable = getHasMoreItems();
		if (moreItemsAvailable) {
			if (GetSelectedTabManager().mainCategory().loadingStatus != 3) {
				footerMoreContent.setVisibility(View.VISIBLE);
			} else {
				footerMoreContent.setVisibility(View.GONE);
			}
		}
		else {
			footerMoreContent.setVisibility(View.GONE);
		}
		
	}

	private int getItemsCount() {
		int count = 0;
		// Maps savedDealsType to its list size: 0 saved promos, 1 saved UGCs, 2 purchases, 3 old
		// purchases. Any other value gives 0.
		if (DataService.sharedManager().savedDealsType == 0) {
			count = DataService.sharedManager().savedPromosDataMngr.savedPromosList.size();
		}
		
		else if (DataService.sharedManager().savedDealsType == 1) {
			count = DataService.sharedManager().savedUGCsDataMngr.savedUGCsList.size();
		}
		
		else if (DataService.sharedManager().savedDealsType == 2) {
			count = DataService.sharedManager().purchasedDataMngr.purchasedPromosList.size();
		}
		else if (DataService.sharedManager().savedDealsType == 3) {
			count = DataService.sharedManager().purchasedOldDataMngr.purchasedPromosList.size();	
		}
		return count;
	}
	
	private boolean getHasMoreItems() {
		boolean hasMore = false;
		// Only tabs 0 and 1 have a paging flag; every other value leaves hasMore false.
		if (DataService.sharedManager().savedDealsType == 0) {
			hasMore = DataService.sharedManager().savedPromosDataMngr.hasMore ;
		}
		
		else if (DataService.sharedManager().savedDealsType == 1) {
			hasMore = DataService.sharedManager().savedUGCsDataMngr.hasMoreUGCs;
		}
		else if (DataService.sharedManager().savedDealsType == 2) {
		}
		else if (DataService.sharedManager().savedDealsType == 3) {
		}
		return hasMore;
	}

	
	private void refresh(boolean fromResume) {
		
		// On resume the adapter is notified first, whatever the loading status.
		if (fromResume) {
			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
		}
		int managerMainLoadingStatus = GetSelectedTabManager().mainCategory().loadingStatus;
		int selectedElementLoadingStatus = -1;
		
		
		boolean newActivityStarted = false;
		// Promo and UGC statuses count only when their tab is showing; a selected user counts on
		// any tab. The default of -1 matches none of the checks below.
		if (selectedPromo!=null && DataService.sharedManager().savedDealsType == 0) {
			selectedElementLoadingStatus = selectedPromo.commonPromo.loadingStatus;
		}
		else if (selectedUGC != null && DataService.sharedManager().savedDealsType == 1) {
			selectedElementLoadingStatus = selectedUGC.commonUgc.loadingStatus;
		}
		else if (selectedUser != null) {
			selectedElementLoadingStatus = selectedUser.loadingStatus;
		}
		
			
		if (selectedPromo!=null || selectedUGC != null || selectedUser != null) {
			// Status 5 on the picked item clears all selections, which cancels their requests.
			// Status 2 opens details, and goToDetails clears the selections itself.
			if (selectedElementLoadingStatus == 5) {
				setSelectedPromo(null);
				setSelectedUGC(null);
				setSelectedUser(null);
			} else if (selectedElementLoadingStatus == 2) {
				goToDetails();
				newActivityStarted = true;
			}
		}
		
		// Status 5 on the main category is rewritten to 2 when the tab's list has items, else 0.
		// For example, 3 saved promos give 2. The local managerMainLoadingStatus keeps 5, so the
		// notify step below doesn't fire for this pass.
		if (managerMainLoadingStatus == 5) {
			int loadingStatus = 0;
			if (DataService.sharedManager().savedDealsType == 0) {
				SavedPDataMngr manager = DataService.sharedManager().savedPromosDataMngr;
				if (manager.savedPromosList.size() > 0) {
					loadingStatus = 2;
				} else {
					loadingStatus = 0;
				}
			}
			
			else if (DataService.sharedManager().savedDealsType == 1) {
				SavedUGCsDataMngr manager = DataService.sharedManager().savedUGCsDataMngr;
				if (manager.savedUGCsList.size() > 0) {
					loadingStatus = 2;
				} else {
					loadingStatus = 0;
				}
			}
			
			else if (DataService.sharedManager().savedDealsType == 2) {
				PurchasedPDataMngr manager = DataService.sharedManager().purchasedDataMngr;
				if (manager.purchasedPromosList.size() > 0) {
					loadingStatus = 2;
				} else {
					loadingStatus = 0;
				}
			}
			
			else if (DataService.sharedManager().savedDealsType == 3) {
				PurchasedPDataMngr manager = DataService.sharedManager().purchasedOldDataMngr;
				if (manager.purchasedPromosList.size() > 0) {
					loadingStatus = 2;
				} else {
					loadingStatus = 0;
				}
			}
			
			
			GetSelectedTabManager().mainCategory().loadingStatus = loadingStatus;
			
		} 
		
		// Status 3 on either the picked item or the main category shows the wait dialog. Otherwise
		// status 1 is promoted to 2 and written back to the manager.
		if (selectedElementLoadingStatus == 3 || managerMainLoadingStatus == 3) {
				showLoadingDialog(R.string.wait_msg_please_wait);
		} else {
			if (managerMainLoadingStatus == 1) {
				managerMainLoadingStatus = 2;
				GetSelectedTabManager().mainCategory().loadingStatus = managerMainLoadingStatus;
			}
			
			// On resume the adapter was already notified at the top, so this only covers
			// observer-driven refreshes.
			if (!fromResume && managerMainLoadingStatus == 2) {
				((BaseAdapter)getListAdapter()).notifyDataSetChanged();
			}
			
			// The dialog is left up when a details activity was just launched.
			if (!newActivityStarted)
				hideLoadingDialog();
			
		}
    
		checkEmptyHeader();
		checkMoreFooter();
		
	}
	
	/**
	 * Tab click handlers; each maps to one savedDealsType value: 2 purchased, 3 old purchased, 1
	 * finds, 0 offers.
	 */
	public void onTabPurchased(View v) {
		setSavedDealsType(2);
	}

	public void onTabPurchasedOld(View v) {
		setSavedDealsType(3);
	}

	public void onTabFinds(View v) {
		setSavedDealsType(1);
	}
	
	public void onTabOffers(View v) {
		setSavedDealsType(0);
	}

	
	/**
	 * Without force, tapping the tab already shown does nothing.
	 */
	void setSavedDealsType(int newValue) {
		setSavedDealsType(newValue, false);
	}
	
	void setSavedDealsType(int newValue, boolean force) {
		
		// The new type is stored first because savedDealsTypeChanged, refresh and
		// GetSelectedTabManager all read it from DataService.
		if (DataService.sharedManager().savedDealsType != newValue || force) {
			DataService.sharedManager().savedDealsType = newValue;
			savedDealsTypeChanged();
			
			DataService.sharedManager().refreshSavedPromotions(false);
			refresh(force);
		}
	}
	
	/**
	 * Resets all four tabs and then highlights one. setupEmptyView runs before setListAdapter
	 * swaps the list contents. A value outside 0–3 leaves every tab unselected and the adapter
	 * unchanged.
	 */
	void savedDealsTypeChanged(){
		mButtonPurchased.setBackgroundResource(R.drawable.tab_unselected);
		mButtonFinds.setBackgroundResource(R.drawable.tab_unselected);
		mButtonOffers.setBackgroundResource(R.drawable.tab_unselected);
		mButtonPurchasedOld.setBackgroundResource(R.drawable.tab_unselected);
		mArrowPurchased.setVisibility(View.GONE);
		mArrowFinds.setVisibility(View.GONE);
		mArrowOffers.setVisibility(View.GONE);
		mArrowPurchasedOld.setVisibility(View.GONE);
		
		
		switch (DataService.sharedManager().savedDealsType) {
		case 	0:
			mButtonOffers.setBackgroundResource(R.drawable.tab_selected);
			mArrowOffers.setVisibility(View.VISIBLE);
			setupEmptyView(R.layout.empty_view_deal_wallet_deals);
			setListAdapter(mSavedPromosAdapter);
			break;
		case 	1:
			mButtonFinds.setBackgroundResource(R.drawable.tab_selected);
			mArrowFinds.setVisibility(View.VISIBLE);
			setupEmptyView(R.layout.empty_view_deal_wallet_finds);
			setListAdapter(mSavedUGCsAdapter);
			break;
		case 	2:
			mButtonPurchased.setBackgroundResource(R.drawable.tab_selected);
			mArrowPurchased.setVisibility(View.VISIBLE);
			setupEmptyView(R.layout.empty_view_deal_wallet_purchased);
			setListAdapter(mPurchasedAdapter);
			break;
		case 	3:
			mButtonPurchasedOld.setBackgroundResource(R.drawable.tab_selected);
			mArrowPurchasedOld.setVisibility(View.VISIBLE);
			setupEmptyView(R.layout.empty_view_deal_wallet_purchased_old);
			setListAdapter(mPurchasedAdapterOld);
			break;
		}

	}
	
	/**
	 * Only one intent is built, in priority order: promo, then UGC, then user.
	 */
	void goToDetails() {
		Intent i = null;
		if ((selectedPromo!=null)) {
			i = new Intent(this, OfferDetailsActivity.class);
			Common.setIntentParams(i, getIntent(), selectedPromo);
		} else if (selectedUGC != null) {
			i = new Intent(this, TipDetailsActivity.class);
			Common.setIntentParams(i, getIntent(), selectedUGC);
		} else if (selectedUser != null) {
			i = new Intent(this, UserDetailsActivity.class);
			Common.setIntentParams(i, getIntent(), selectedUser, locationOfSelectedUser);
		}
		if (i != null)
			startActivity(i);

        // Clearing afterwards cancels connection 0 and detaches observers, so a late notification
        // can't open the same screen twice.
        setSelectedPromo(null);
        setSelectedUGC(null);
        setSelectedUser(null);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		 
		// The list positions include the empty-state header. With one header, tapping the first
		// data row gives 1, which becomes index 0 in the manager's list.
		position -= l.getHeaderViewsCount();
		if (DataService.sharedManager().savedDealsType == 0) {
			SavedPDataMngr manager = DataService.sharedManager().savedPromosDataMngr;
			CategoryFull category =	manager.mainCategory();
			PromoFull promo = manager.savedPromosList.get(position);
			LocationFull advLocation = promo.ownLocation;
			// Stores the advertiser and promo indexes on the category and location before details
			// load. Promos are looked up with getPromotions(0), UGCs with getPromotions(1).
			int	idxAdv = category.advertisers.indexOf(advLocation);
			int idxPromo = advLocation.getPromotions(0).indexOf(promo);
			category.selectedAdvertiserIndex = idxAdv;
			advLocation.selectedPromoIndex = idxPromo;
			setSelectedPromo(promo);
			// Requests the promo's details. If it is already at status 2, details open now;
			// otherwise a later connection0 notification reaches refresh, which opens them when
			// the status becomes 2.
			manager.fillPromoAndLocation(promo);
			
			if (promo.commonPromo.loadingStatus == 2) {
				goToDetails();
			}
		} 
		
		else if (DataService.sharedManager().savedDealsType == 1) {
			SavedUGCsDataMngr manager = DataService.sharedManager().savedUGCsDataMngr;
			CategoryFull category =	manager.mainCategory();
			UgcFull ugc = manager.savedUGCsList.get(position);
			LocationFull advLocation = ugc.ownLocation;
			int	idxAdv = category.advertisers.indexOf(advLocation);
			int idxUGC = advLocation.getPromotions(1).indexOf(ugc);
			category.selectedAdvertiserIndex = idxAdv;
			advLocation.selectedPromoIndex = idxUGC;
			setSelectedUGC(ugc);
			manager.fillUgcAndLocation(ugc);
			
			if (ugc.commonUgc.loadingStatus == 2) {
				goToDetails();
			}
		}
		
		else if (DataService.sharedManager().savedDealsType == 2  || 
				DataService.sharedManager().savedDealsType == 3) {
			// The purchased tabs open PurchasedDealDetailsActivity directly, passing the purchase
			// and the manager's managerID. No selection or observer is involved.
			PurchasedPDataMngr purchasedDataMngr = null;
			if (DataService.sharedManager().savedDealsType == 2)
				purchasedDataMngr =  DataService.sharedManager().purchasedDataMngr;
			else
				purchasedDataMngr =  DataService.sharedManager().purchasedOldDataMngr;
			PromoPurchaseExt selectedPurchase = purchasedDataMngr.purchasedPromosList.get(position);
			PromoFull promo = purchasedDataMngr.getePromoForPurchase(selectedPurchase);
			CategoryFull category =	purchasedDataMngr.mainCategory();
			LocationFull advLocation = promo.ownLocation;
			int	idxAdv = category.advertisers.indexOf(advLocation);
			int idxPromo = advLocation.getPromotions(0).indexOf(promo);
			category.selectedAdvertiserIndex = idxAdv;
			advLocation.selectedPromoIndex = idxPromo;
			
			if (selectedPurchase != null && promo != null) {
				Intent i = new Intent(this, PurchasedDealDetailsActivity.class);
				Common.setIntentParams(i, getIntent(), selectedPurchase, purchasedDataMngr.managerID);
				startActivity(i);
			}
			
		}
		
	}
	
	public void ugcAuthorSelected(UgcFull ugc) {
		// The author is looked up in the UGC's location by AuthorID_. That location is kept for
		// the user details intent.
		UserExt author = ugc.ownLocation.ugcAuthors.get(ugc.commonUgc.AuthorID_);
        locationOfSelectedUser = ugc.ownLocation;
		setSelectedUser(author);
		DataService.sharedManager().myPeopleDataMngr.fillUGCsForUserForNextPage(false, author);
		// Same wait-or-go rule as list clicks: status 2 opens details immediately, and any other
		// status waits for update to call refresh.
		if (author.loadingStatus == 2) {
			goToDetails();
		}
	}
	
	public void onBrowseForFindsClick(View v) {
		Intent i = new Intent(this, FindsActivity.class);
		startActivity(i);   
	}
	
	public void onBrowseForDealsClick(View v) {
		Intent i = new Intent(this, OffersMainListActivity.class);
		startActivity(i);
	}

	public void LoadNextPage() {
		// Only tabs 0 and 1 page; a call on the purchased tabs is ignored.
		if (DataService.sharedManager().savedDealsType == 0) {
			DataService.sharedManager().savedPromosDataMngr.loadNextPage();
		} 
		
		else if (DataService.sharedManager().savedDealsType == 1) {
			DataService.sharedManager().savedUGCsDataMngr.loadNextPage();
		}
	}
	
	/**
	 * Returns null for any savedDealsType outside 0–3. Callers dereference mainCategory()
	 * directly, so the type must stay in that range.
	 */
	BaseDataManager GetSelectedTabManager() {
		BaseDataManager manager = null;
		if (DataService.sharedManager().savedDealsType == 0) {
			manager = (BaseDataManager) DataService.sharedManager().savedPromosDataMngr;
		} 
		
		else if (DataService.sharedManager().savedDealsType == 1) {
			manager = (BaseDataManager) DataService.sharedManager().savedUGCsDataMngr;
		}
		
		else if (DataService.sharedManager().savedDealsType == 2) {
			manager = (BaseDataManager) DataService.sharedManager().purchasedDataMngr;
		}
		
		else if (DataService.sharedManager().savedDealsType == 3) {
			manager = (BaseDataManager) DataService.sharedManager().purchasedOldDataMngr;
		}
		
		return manager;
	}

	/**
	 * Assigning the same object is a no-op. Replacing one cancels connection 0 on the old promo
	 * and detaches from it before observing the new one; passing null only detaches.
	 */
	public void setSelectedPromo(PromoFull value) {
		
		if (selectedPromo != value) {
			if (selectedPromo !=null) {
				selectedPromo.commonPromo.cancelConnectionObject(0);
				
				selectedPromo.commonPromo.deleteObserver(this);
			}
			selectedPromo = value;
			if (selectedPromo != null) {
				
				selectedPromo.commonPromo.addObserver(this);
			}
		}
	}
	
	public void setSelectedUGC(UgcFull value) {
		
		if (selectedUGC != value) {
			if (selectedUGC !=null) {
				selectedUGC.commonUgc.cancelConnectionObject(0);
				selectedUGC.commonUgc.deleteObserver(this);
			}
			selectedUGC = value;
			if (selectedUGC != null) {
				selectedUGC.commonUgc.addObserver(this);
			}
		}
	}
	
	/**
	 * Same swap rule as the promo and UGC setters, but cancelConnectionObject takes an extra false
	 * argument here.
	 */
	public void setSelectedUser(UserExt value) {
		
		if (selectedUser != value) {
			if (selectedUser != null) {
				selectedUser.cancelConnectionObject(0, false);
				selectedUser.deleteObserver(this);
			}
			selectedUser = value;
			if (selectedUser  != null) {
				selectedUser.addObserver(this);
			}
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Notifications are ignored unless isInFront is set. The forced refresh in onResume then
		// catches up on anything missed.
		if (isInFront) {
			String name = null;
	    	// Only a HashMap payload can supply a name, so any other payload leaves name null and
	    	// is ignored.
	    	if (data != null) {
	       		if (data instanceof HashMap<?, ?>) {
	        		HashMap<String, Object> hash = (HashMap<String, Object>) data;
	        		name = (String) hash.get("name");
	        	}
	    	}
	    	// A refresh needs the "connection0" name from one of the four main categories or from
	    	// the currently selected promo, UGC or user.
	    	if ("connection0".equals(name) && (observable == DataService.sharedManager().savedPromosDataMngr.mainCategory() || 
	    			observable == DataService.sharedManager().savedUGCsDataMngr.mainCategory() ||
	    			observable == DataService.sharedManager().purchasedDataMngr.mainCategory() || 
	    			observable == DataService.sharedManager().purchasedOldDataMngr.mainCategory() 
	    			)
	    		||
	    		(selectedPromo != null && observable == selectedPromo.commonPromo && "connection0".equals(name)) ||
	    		(selectedUGC != null && observable == selectedUGC.commonUgc && "connection0".equals(name)) ||
	    		("connection0".equals(name) && selectedUser  != null && observable == selectedUser)
	    			) {
	    		refresh(false);
	    	}
		}
	}

	@Override
	public void onRefresh() {
		// Completion of the pull gesture is signalled right after the refresh is requested, not
		// after data arrives.
		DataService.sharedManager().refreshSavedPromotions(true);
		((PullToRefreshListView)getListView()).onRefreshComplete();	
	}
}
