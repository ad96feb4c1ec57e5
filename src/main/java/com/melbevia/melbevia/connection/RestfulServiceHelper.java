/*
 * Process-wide holder of the connection to RestfulService. bindToService starts an asynchronous
 * bind. Once the system calls onServiceConnected, getService returns the binder and isRunning is
 * true, and both reset on disconnect. Callers must bind and wait for the connection before using
 * getService, which returns null until then.
 */
package com.melbevia.melbevia.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.utils.MyLog;

public class RestfulServiceHelper {
	
	private final static String TAG = RestfulServiceHelper.class.getSimpleName();
	
	private static RestfulServiceHelper instance = null;
	
	private RestfulServiceBinder mService = null;
	public static boolean isRunning;
	
	public static synchronized RestfulServiceHelper getInstance() {
		if (instance == null) {
			instance = new RestfulServiceHelper();
		}
		
		return instance;
	}
	
	public void bindToService(Context context) {
		
		Intent intent = new Intent(context, RestfulService.class);
		context.bindService(intent, svcConn, Context.BIND_AUTO_CREATE);
	}
	
	public void unbindService(Context context) {
		// Needs the same connection object that was used to bind; Android rejects unbinding a
		// connection that is not bound.
		context.unbindService(this.svcConn);
	}
	
	/**
	 * Returns at once, without waiting for a pending bind to finish.
	 */
	public RestfulServiceBinder getService() throws InterruptedException {
		return mService;
	}
	
	private ServiceConnection svcConn = new ServiceConnection() {
		
		@Override
	    public void onServiceConnected(ComponentName className,  IBinder rawBinder) {
	    	
	      MyLog.d(false, TAG, ".onServiceConnected");
	      // The cast succeeds only when the service returns a RestfulServiceBinder from the same
	      // process.
	      mService = (RestfulServiceBinder) rawBinder;
	      RestfulServiceHelper.isRunning = true;
	    }
	
	    @Override
	    public void onServiceDisconnected(ComponentName className) {
	      MyLog.d(false, TAG, ".onServiceDisconnected");
	      mService = null;
	      RestfulServiceHelper.isRunning = false;
	    }
	};
}
