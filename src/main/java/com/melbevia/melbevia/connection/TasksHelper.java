/*
 * Tracks in-flight SOAP and HTTP tasks in two static maps keyed by a caller-supplied task key, and
 * hands them to a bound service for execution. Queueing creates a new task under its key,
 * replacing any entry with that key, then tries to dispatch every unscheduled task of that type
 * through RestfulServiceHelper's binder. If no binder exists yet, a per-type flag is set and a
 * retry runs every second until one does, while further queue calls leave dispatch to that retry.
 * Tasks call requestComplete when done to remove their entry, and TrySendUserActions sends logged
 * user actions only when both maps are empty. Each map is locked on itself for every access.
 */
package com.melbevia.melbevia.connection;

import android.content.Context;
import android.os.Handler;

import com.melbevia.melbevia.common.Settings;
import com.utils.MelbeviaLog;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class TasksHelper 
{
	private static TasksHelper instance;
	/**
	 * Delay between attempts to reach the service while it is not yet bound.
	 */
	private static final int k_executeRetryDelay = 1000;//milliseconds
	private static Map<String, Object> mRequestsInProgress = new HashMap<String, Object>();
	private static Map<String, Object> mHTTPRequestsInProgress = new HashMap<String, Object>();
    public static final int k_taskTypeSoap	= 0;
	public static final int k_taskTypeHTTP		= 1;
	public static final int k_taskTypeCount		= 2;//k_taskTypeSoap,k_taskTypeHTTP...
	/**
	 * Indexed by task type; true while a delayed retry for that type is pending.
	 */
	private static boolean[] isDelayedExecutionScheduled = new boolean[k_taskTypeCount];
	
	public static synchronized TasksHelper getInstance()
	{
		// The singleton is created lazily, and the retry flags are reset only on that first
		// creation.
		if(instance==null)
		{
			instance = new TasksHelper();
			for(int _ind=0;_ind<k_taskTypeCount;_ind++)
				isDelayedExecutionScheduled[_ind] = false;
		}
		return instance;
	}
	
	public SoapTask queueSoapRequest(String aMethodName, SoapObject aSoapClient, SoapDelegateObj delegate, Context aContext, String aTaskKey, boolean aHasHeader, String username, String password)
	{
		Map<String, Object> tasksMap = GetTasksMap(TasksHelper.k_taskTypeSoap);
		synchronized(tasksMap)
		{
			SoapTask _task = null;
			SoapTask currentTask = (SoapTask)getRequestTask(aTaskKey,TasksHelper.k_taskTypeSoap);
			if(currentTask!=null)
			{
				tasksMap.remove(currentTask);
			}
			_task = new SoapTask(aMethodName, aSoapClient, delegate, aContext, aTaskKey, aHasHeader, username, password);	
			// put replaces any older task under the same key; that task's later requestComplete
			// then finds a different object and leaves this one in place.
			tasksMap.put(aTaskKey, _task);		
            // When a retry is already pending, the new task waits for that retry to dispatch it.
            if(!isDelayedExecutionScheduled[k_taskTypeSoap])
			    executePendingTasks(TasksHelper.k_taskTypeSoap);
	
			return _task;
		}
	}
	public SoapTask queueSoapRequest(String aMethodName, SoapObject aSoapClient, SoapDelegateObj delegate, Context aContext, String aTaskKey, boolean aHasHeader)
	{
		// Uses the credentials stored in Settings for the authentication header.
		return queueSoapRequest(aMethodName, aSoapClient, delegate, aContext, aTaskKey, aHasHeader, Settings.getInstance().GetUserEmail(), Settings.getInstance().GetUserPassword());
	}
	public HTTPTask queueHTTPRequest(String url, String httpMethodType, HashMap<String, String> params, String fileToUploadName, byte [] fileToUploadData, HTTPDelegateObj delegate,  String aTaskKey)
	{
		Map<String, Object> tasksMap = GetTasksMap(TasksHelper.k_taskTypeHTTP);
		synchronized(tasksMap)
		{
			HTTPTask _task = null;
			HTTPTask currentTask = (HTTPTask)getRequestTask(aTaskKey, TasksHelper.k_taskTypeHTTP);
			if(currentTask!=null)
			{
				tasksMap.remove(currentTask);
			}
			_task = new HTTPTask(url,httpMethodType,params,fileToUploadName,fileToUploadData,delegate,aTaskKey);	
			tasksMap.put(aTaskKey, _task);	
			
			
			if(!isDelayedExecutionScheduled[k_taskTypeHTTP])
				executePendingTasks(TasksHelper.k_taskTypeHTTP);
			
			return _task;
		}	
	}
		
	
	/**
	 * The key is removed even when the task failed, unless a newer task has taken it. Removing a
	 * missing key does nothing.
	 */
	public void requestComplete(String mQueryText, int taskType, Object task) {
		Map<String, Object> tasksMap = GetTasksMap(taskType);
		synchronized(tasksMap)
		{	
			// Compares references, so only the exact task stored under the key can remove it.
			if(tasksMap.get(mQueryText) == task)
				tasksMap.remove(mQueryText);
		}
	}
	
    private Object getRequestTask(String queryText, int taskType) {
    	return taskType == TasksHelper.k_taskTypeSoap ? mRequestsInProgress.get(queryText) : 
    		(taskType == TasksHelper.k_taskTypeHTTP ? mHTTPRequestsInProgress.get(queryText) : null);	    
    }
    
    /**
     * Any type other than k_taskTypeSoap or k_taskTypeHTTP yields null, and callers lock on the
     * result, so they must pass one of those two.
     */
    private Map<String, Object> GetTasksMap(int taskType) {
    	return taskType == TasksHelper.k_taskTypeSoap ? mRequestsInProgress : 
    		(taskType == TasksHelper.k_taskTypeHTTP ? mHTTPRequestsInProgress : null);	    
    }
	
	private void executePendingTasks(final int tasksType){
		Map<String, Object> tasksMap = GetTasksMap(tasksType);
		synchronized(tasksMap)
		{
			try
			{
				RestfulServiceBinder serviceBinder = RestfulServiceHelper.getInstance().getService();			
				if(serviceBinder!=null)
				{
					for (Map.Entry<String, Object> entry : tasksMap.entrySet()) {
						
					    if(tasksType == TasksHelper.k_taskTypeSoap && entry.getValue() instanceof SoapTask){
					    	SoapTask soapTask = (SoapTask)entry.getValue();
                            // Tasks already marked as scheduled are skipped, so a repeat dispatch
                            // pass does not hand the same task over twice.
                            if(!soapTask.getIsScheduledForExecution())
					    	    serviceBinder.executeTask(soapTask);
					    }   
					    else if (tasksType == TasksHelper.k_taskTypeHTTP && entry.getValue() instanceof HTTPTask) {
					    	HTTPTask httpTask = (HTTPTask)entry.getValue();
                            if(!httpTask.getIsScheduledForExecution())
					    	    serviceBinder.executeHTTPTask(httpTask);
					    }    				    
					}
					// Clears the flag so the next queue call dispatches directly.
					isDelayedExecutionScheduled[tasksType] = false;
				}
				else {
					// service not bound yet, retry later
					isDelayedExecutionScheduled[tasksType] = true;
					// A Handler created without arguments posts to the calling thread's Looper, so
					// this must be called from a thread that has one; the retry runs there after
					// 1000 ms.
					new Handler().postDelayed(new Runnable() {
			            @Override
			            public void run() {				
			            	executePendingTasks(tasksType);
			            }
			        }, k_executeRetryDelay);
				}
			}
			catch(InterruptedException err)
			{
				err.printStackTrace();
				// No retry is scheduled here, so waiting tasks are only dispatched on the next
				// queue call.
				isDelayedExecutionScheduled[tasksType] = false;
			}
		}
	}
	public void TrySendUserActions() {
		Map<String, Object> tasksSoapMap = GetTasksMap(TasksHelper.k_taskTypeSoap);
		synchronized(tasksSoapMap)
		{	
			// Any SOAP task still in the map, finished or not, blocks sending.
			if(tasksSoapMap.size()>0)
			{return;}
		}
		Map<String, Object> tasksHTTPMap = GetTasksMap(TasksHelper.k_taskTypeHTTP);
		synchronized(tasksHTTPMap)
		{	
			if(tasksHTTPMap.size()>0)
			{return;}
		}
		MelbeviaLog.sharedMelbeviaLog().SendUserActions();
	}
}
