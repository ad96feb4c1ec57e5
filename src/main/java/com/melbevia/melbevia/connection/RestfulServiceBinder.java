/*
 * Binder returned by the bound service, which lets clients start SOAP and HTTP tasks, each on its
 * own AsyncTask. Each method starts the task, then marks it as scheduled and stores the AsyncTask
 * so that the task's cancelTask can cancel it.
 */
package com.melbevia.melbevia.connection;

import android.os.AsyncTask;
import android.os.Binder;

import com.utils.IConst;
import com.utils.MyLog;

public class RestfulServiceBinder extends Binder implements IConst {

	public void executeTask(SoapTask mTask) {
		MyLog.d(false, "RestfulServiceBinder", ".executeSoapTask->" + mTask.getMethodName());
		AsyncTask<SoapTask, Integer, SoapTask[]> ownAsyncTask = new SoapAsyncTask().execute(mTask);
		mTask.setIsScheduledForExecution(true);
		mTask.setAsyncTask(ownAsyncTask);
	}
	
	public void executeHTTPTask(HTTPTask mTask) {
		MyLog.d(false, "RestfulServiceBinder", "executeHTTPTask");
		AsyncTask<HTTPTask, Integer, HTTPTask[]>  ownAsyncTask = new HTTPAsyncTask().execute(mTask);
		mTask.setIsScheduledForExecution(true);
		mTask.setAsyncTask(ownAsyncTask);
	}
}
