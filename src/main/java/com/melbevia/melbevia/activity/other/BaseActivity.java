/*
 * Base for plain screens that ties each lifecycle step to shared application state and the REST
 * service binding, and supplies the common menu, help popup and loading dialog. onCreate
 * initialises the application unless a subclass passes false, then binds the service, and
 * onDestroy unbinds it. onStart, onResume and onActivityResult register this activity as the front
 * one. onStop clears that only if no other activity has taken it. isInFront is true from onResume
 * to onPause, and one dialog field is reused across show and hide calls and dismissed on stop.
 */
package com.melbevia.melbevia.activity.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.melbevia.melbevia.utils.HelpManager;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends Activity implements BaseActivitiesInterface, IConst, Observer
{
	/**
	 * Taken from the runtime class, so log lines name the concrete subclass.
	 */
	protected String TAG = this.getClass().getSimpleName();
	/**
	 * True only between onResume and onPause; read through getIsInFront.
	 */
	protected boolean isInFront = false;
	
	/**
	 * Null when no dialog is on screen; hideLoadingDialog and onStop reset it after dismissing.
	 */
	private ProgressDialog loadingDialog;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	this.onCreate(savedInstanceState, true);
    }
    
    /**
     * Subclasses pass initApp false to skip MelbeviaApplication.Initialize; the service is bound
     * either way and unbound in onDestroy.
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
    	// onActivityResult is delivered before onResume, so the front activity is set here before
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
		
		// Only a finishing activity is reported; a pause caused by opening another screen keeps it
		// registered.
		if(this.isFinishing())
			MelbeviaApplication.ActivityFinished(this);
		
		MyLog.d(false, TAG, "onPause");
	}
    
    @Override
	protected void onStop() {
		super.onStop();
		// When this activity opens another, the new one's onStart runs before this onStop, so
		// clearing unconditionally would drop the newer front activity.
		if(MelbeviaApplication.getFrontActivity() == this)
			MelbeviaApplication.setFrontActivity(null);
		
		// Nulling after dismiss makes the next showLoadingDialog build a fresh dialog for this
		// window.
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
    	// Unbinds before super.onDestroy, the reverse of onCreate, which binds after
    	// super.onCreate.
    	RestfulServiceHelper.getInstance().unbindService(this);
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
		// The View parameter fits the layout onClick handler signature and is not used.
		HelpManager.getInstance().showTextHelpPopup(this);
	}
	
	public void onCloseHelpPopup(View v)
	{
		HelpManager.getInstance().closeHelpPopup();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the menu show.
        inflater.inflate(R.menu.common_menu, menu);
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
    	Intent i = null;
        // Each known id maps to a target activity; any other id leaves i null.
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
        // False for unmatched ids lets the framework or a subclass handle the item.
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
    	// Runs before each display, so Reload stays hidden unless a subclass override shows it
    	// after calling this.
    	MenuItem reloadItem = menu.findItem(R.id.Reload);
		reloadItem.setVisible(false);
		
    	return super.onPrepareOptionsMenu(menu);
    }

	/**
	 * Empty Observer callback for subclasses that register as observers.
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
		// A dialog already on screen is reused: showLoadingDialog(A) then showLoadingDialog(B)
		// keeps one dialog whose text becomes B. With init false the field is returned as is,
		// possibly null.
		if((loadingDialog == null || loadingDialog.isShowing() == false) && init) //create new instance only if not showing one!
		{
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			// The back key cannot close it; only hideLoadingDialog or onStop do.
			loadingDialog.setCancelable(false);
		}
		
		return loadingDialog;
	}
	
	@Override
	public void showLoadingDialog(int messageID)
	{
		loadingDialog = getLoadingDialog(true);
		loadingDialog.setMessage(getString(messageID));
			
		// A reused dialog is already showing, so only its message changes.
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
