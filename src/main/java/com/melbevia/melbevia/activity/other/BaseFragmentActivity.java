/*
 * Fragment-based counterpart of the plain base screen, with the same lifecycle wiring to
 * application state and the REST service binding. onCreate initialises the application unless a
 * subclass passes false and binds the service; onDestroy unbinds it and detaches the adapter of a
 * list fragment registered through setListFragment. onStart, onResume and onActivityResult
 * register this activity as the front one, and onStop clears that only while it is still this one.
 * The common menu is skipped for LoginActivity, and one loading dialog is reused across show and
 * hide calls.
 */
package com.melbevia.melbevia.activity.other;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.experts.ExpertsActivity;
import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.activity.finds.NewFindActivity;
import com.melbevia.melbevia.activity.myshooger.MyMelbeviaActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListActivity;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.RestfulServiceHelper;
import com.melbevia.melbevia.ui.BaseFragments.BaseListFragment;
import com.melbevia.melbevia.utils.HelpManager;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.Observable;
import java.util.Observer;

public class BaseFragmentActivity extends FragmentActivity implements BaseActivitiesInterface, IConst, Observer
{
	/**
	 * Uses the runtime class, so log lines name the concrete subclass.
	 */
	protected String TAG = this.getClass().getSimpleName();
	/**
	 * True only between onResume and onPause.
	 */
	protected boolean isInFront = false;
	
	/**
	 * Set by setListFragment; null unless a subclass registers one.
	 */
	private BaseListFragment listFragment;
	private ProgressDialog loadingDialog;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	this.onCreate(savedInstanceState, true);
    }
    
    /**
     * initApp false skips MelbeviaApplication.Initialize; binding is done in both cases and undone
     * in onDestroy.
     */
    protected void onCreate(Bundle savedInstanceState, boolean initApp)
    {
    	super.onCreate(savedInstanceState);
    	
    	if(initApp)
    		MelbeviaApplication.Initialize(this);
    	RestfulServiceHelper.getInstance().bindToService(this);
    	
    	MyLog.d(false, TAG,"onCreate");
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results arrive before onResume, so this activity is made the front one before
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
	protected void onPause() {
		super.onPause();
		
		this.isInFront = false;
		
		// Reports only a finishing activity, not one paused behind another screen.
		if(this.isFinishing())
			MelbeviaApplication.ActivityFinished(this);
		
		
		MyLog.d(false, TAG, "onPause");
	}
    
    @Override
	protected void onStop() {
		super.onStop();
		// The next activity's onStart comes before this onStop, so only this activity's own
		// registration is cleared.
		if(MelbeviaApplication.getFrontActivity() == this)
			MelbeviaApplication.setFrontActivity(null);
		
		// Nulling after dismiss makes the next showLoadingDialog create a new dialog.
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
    	
		// The adapter of the registered fragment is detached before the activity and its fragments
		// are torn down.
		if(listFragment != null)
			listFragment.setListAdapter(null);
		
		super.onDestroy();
		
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
		// The View argument fits the layout onClick handler signature and is unused.
		HelpManager.getInstance().showTextHelpPopup(this);
	}
	
	public void onCloseHelpPopup(View v)
	{
		HelpManager.getInstance().closeHelpPopup();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
		// LoginActivity gets no menu: returning false keeps the options menu from showing.
		if(!(this instanceof LoginActivity))
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.common_menu, menu);
			return true;
		}
		else
			return false;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
    	Intent i = null;
        // Known ids map to a target activity; other ids leave i null and return false.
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
        	default: break;
        }
        if(i != null )
        {
        	startActivity(i);
        	return true;
        }
        else 
        	return false;
    }
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu)
    {
    	// For LoginActivity the common menu was never inflated, so there is no Reload item to
    	// hide.
    	if(!(this instanceof LoginActivity))
    	{
			MenuItem reloadItem = menu.findItem(R.id.Reload);
	    	reloadItem.setVisible(false);
    	}
    		
    	return super.onPrepareOptionsMenu(menu);
    }
	
	/**
	 * Empty Observer callback, overridden by subclasses that observe data.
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
		// Reuses a dialog already on screen so a second call only swaps the message; init false
		// returns the field as is, possibly null.
		if((loadingDialog == null || loadingDialog.isShowing() == false) && init) //create new instance only if not showing one!
		{
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			// Not cancelable by back; closed through hideLoadingDialog or onStop.
			loadingDialog.setCancelable(false);
		}
		
		return loadingDialog;
	}
	
	@Override
	public void showLoadingDialog(int messageID)
	{
		loadingDialog = getLoadingDialog(true);
		loadingDialog.setMessage(getString(messageID));
			
		// A reused dialog is already visible, so show runs only for a new one.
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
	
	//For BaseFragmentActivity
	public void setListFragment(BaseListFragment listFragment)
	{
		// Held only so onDestroy can clear the fragment's adapter.
		this.listFragment = listFragment;
	}
}
