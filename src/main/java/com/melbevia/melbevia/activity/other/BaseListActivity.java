/*
 * Base for list screens: the same lifecycle wiring to application state and the REST service as
 * the other bases, plus adapter cleanup and a Reload action. onCreate binds the service and, for
 * the offers, finds and experts screens, asks DataService whether everything needs refreshing.
 * setListAdapter is overridden so that replacing an adapter first lets the old one clean up its
 * visible rows; onDestroy uses it to detach the adapter. ReloadData picks a refresh by the
 * concrete subclass, and menu navigation reuses a target already on top.
 */
package com.melbevia.melbevia.activity.other;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.experts.ExpertsActivity;
import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.activity.finds.NewFindActivity;
import com.melbevia.melbevia.activity.myshooger.MyBusinessesActivity;
import com.melbevia.melbevia.activity.myshooger.MyPeopleActivity;
import com.melbevia.melbevia.activity.myshooger.MyMelbeviaActivity;
import com.melbevia.melbevia.activity.myshooger.dealwallet.DealWalletActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListActivity;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.RestfulServiceHelper;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.utils.HelpManager;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.Observable;
import java.util.Observer;

public class BaseListActivity extends ListActivity implements BaseActivitiesInterface, IConst, Observer
{
	/**
	 * An adapter implementing this gets cleanUpCell called for each visible row when it is
	 * replaced in setListAdapter.
	 */
	public interface CommonAdapterInterface extends ListAdapter
	{
		public void cleanUpCell(View cell);
	}
	
	/**
	 * Named after the runtime class, so logs show the concrete subclass.
	 */
	protected String TAG = this.getClass().getSimpleName();
	/**
	 * True only between onResume and onPause.
	 */
	protected boolean isInFront = false;
	
	private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// The two-argument overload runs first, so the application is initialised and the service
    	// bound before the refresh check.
    	this.onCreate(savedInstanceState, true);
    	
    	if(this instanceof OffersMainListActivity
    			||
    			this instanceof FindsActivity
    			||
    			this instanceof ExpertsActivity)
    		DataService.sharedManager().checkNeedToRefreshAll();
    }
    
    protected void onCreate(Bundle savedInstanceState, boolean initApp)
    {
    	super.onCreate(savedInstanceState);
    	
    	// initApp false skips MelbeviaApplication.Initialize; the service is still bound.
    	if(initApp)
    		MelbeviaApplication.Initialize(this);
    	RestfulServiceHelper.getInstance().bindToService(this);
    	
        //let focusable views inside list items take focus
        getListView().setItemsCanFocus(true);
    	
    	MyLog.d(false, TAG,"onCreate");
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// onActivityResult precedes onResume, so the front activity is set before
    	// handleOnActivityResult runs.
    	MelbeviaApplication.setFrontActivity(this);
    	MelbeviaApplication.handleOnActivityResult(requestCode, resultCode, data);
    	
    	MyLog.d(false, TAG,"onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    	
    	MelbeviaApplication.setFrontActivity(this);
    	MyLog.d(false, TAG,"onStart");
    }
    
    @Override
	protected void onResume()
    {
    	super.onResume();
    	MelbeviaApplication.setFrontActivity(this);
    	
    	this.isInFront = true;
    	MyLog.d(false, TAG,"onResume");
    }
    
    @Override
	protected void onPause()
    {
		super.onPause();
		
		this.isInFront = false;
		
		// Only a finishing activity is reported; a pause behind another screen keeps it
		// registered.
		if(this.isFinishing())
			MelbeviaApplication.ActivityFinished(this);
		
		
		MyLog.d(false, TAG, "onPause");
	}
    
    @Override
	protected void onStop()
    {
		super.onStop();
		// The next activity starts before this one stops, so only this activity's own registration
		// is cleared.
		if(MelbeviaApplication.getFrontActivity() == this)
			MelbeviaApplication.setFrontActivity(null);
		
		// After dismissing, null makes the next showLoadingDialog build a new dialog.
		if(loadingDialog!=null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		MyLog.d(false, TAG, "onStop");
	}
    
    @Override
	protected void onDestroy()
    {
    	RestfulServiceHelper.getInstance().unbindService(this);
		super.onDestroy();
		
		// Goes through the override below, so a CommonAdapterInterface adapter cleans its visible
		// rows before being detached.
		setListAdapter(null);
		
		MyLog.d(false, TAG, "onDestroy");
	}
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        
        MyLog.d(false, TAG, "onWindowFocusChanged, hasFocus = " + hasFocus);
    }
    
    ///BaseAcitivity specific stuff
    public void onHelpPopup(View v)
	{
		// The View parameter fits the layout onClick handler signature and is unused.
		HelpManager.getInstance().showTextHelpPopup(this);
	}
	
	public void onCloseHelpPopup(View v)
	{
		HelpManager.getInstance().closeHelpPopup();
	};
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_menu, menu);
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
    	Intent i = null;
        // Reload runs ReloadData but leaves i null, so that case returns false like an unknown id.
        switch(item.getItemId())
        {
        	case R.id.Offers:
        		i = new Intent(this, OffersMainListActivity.class);
        		break;
        	case R.id.Finds:
        		i = new Intent(this, FindsActivity.class);
        		break;
        	case R.id.NewFind:
        		i = new Intent(this, NewFindActivity.class);
        		break;
        	case R.id.Experts:
        		i = new Intent(this, ExpertsActivity.class);
        		break;
        	case R.id.MyMelbevia:
        		i = new Intent(this, MyMelbeviaActivity.class);
        		break;
        	case R.id.Reload:
        		ReloadData();
        		break;
        	default: break;
        }
        if(i != null )
        {
        	// With single top, a target already at the top of the task receives the intent instead
        	// of a new copy being stacked.
        	i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	startActivity(i);
        	return true;
        }
        else 
        	return false;
    }
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu)
    {
		// Hidden before every display, so ReloadData is reached from the menu only if a subclass
		// override shows the item again.
		MenuItem reloadItem = menu.findItem(R.id.Reload);
		reloadItem.setVisible(false);
		
		return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * Chooses the refresh by concrete type in order; a screen matching none of these types does
     * nothing.
     */
    public void ReloadData()
	{
    	if(this instanceof OffersMainListActivity || this instanceof FindsActivity)
    	{
    		DataService.sharedManager().fetchLocation();
    	}
    	else if (this instanceof ExpertsActivity)
		{
			((ExpertsActivity) this).getUsersManager().reload(true);
		}
    	else if (this instanceof MyBusinessesActivity)
			DataService.sharedManager().refreshSubscriptions();
    	else if (this instanceof MyPeopleActivity)
			DataService.sharedManager().refreshMyPeople(true);
    	else if (this instanceof DealWalletActivity)
    		DataService.sharedManager().refreshSavedPromotions(true);
	}
    
    @Override
	public void setListAdapter(ListAdapter adapter)
    {
    	ListAdapter currentAdapter = getListAdapter();
    	ListView lv = getListView();
    	// ListView children are only the rows on screen, so recycled off-screen rows are not
    	// cleaned. Rows of an adapter that is set again stay as they are.
    	if(currentAdapter!=null && currentAdapter != adapter && currentAdapter instanceof CommonAdapterInterface && lv!=null)
    	{
    		for(int i=0; i<lv.getChildCount(); i++)
    		{
    			View cell = lv.getChildAt(i);
    			((CommonAdapterInterface)currentAdapter).cleanUpCell(cell);
    		}
    	}
    	
    	if(adapter != currentAdapter)
    		super.setListAdapter(adapter);
    }
    
	/**
	 * Empty Observer callback for subclasses that observe data.
	 */
	@Override
	public void update(Observable observable, Object data)
	{
	}
	
	//Basic Activity interface
	@Override
	public boolean getIsInFront()
	{
		return this.isInFront;
	}
	
	private ProgressDialog getLoadingDialog(boolean init)
	{
		// A dialog already on screen is reused, so a second showLoadingDialog only changes its
		// text; init false returns the field unchanged, possibly null.
		if((loadingDialog == null || loadingDialog.isShowing() == false) && init) //create new instance only if not showing one!
		{
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			// Back cannot close it; hideLoadingDialog or onStop do.
			loadingDialog.setCancelable(false);
		}
		
		return loadingDialog;
	}
	
	@Override
	public void showLoadingDialog(int messageID)
	{
		loadingDialog = getLoadingDialog(true);
		loadingDialog.setMessage(getString(messageID));
			
		// Show runs only for a dialog that is not yet visible.
		if(!loadingDialog.isShowing())
			loadingDialog.show();
	}
	
	@Override
	public void hideLoadingDialog()
	{
		if(loadingDialog!=null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
