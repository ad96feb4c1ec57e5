/*
 * Runs HTTPTask objects on a background thread and hands their outcomes to delegates on the UI
 * thread. doInBackground runs each task in turn, and onPostExecute then gives each delegate either
 * the response body or the error. Both completion paths, including cancellation, end by calling
 * TasksHelper.TrySendUserActions.
 */
package com.melbevia.melbevia.connection;

import android.os.AsyncTask;
import android.util.Log;

import com.utils.IConst;
import com.utils.MyLog;

public class HTTPAsyncTask extends AsyncTask<HTTPTask, Integer, HTTPTask[]> implements IConst{

	@Override
	protected HTTPTask[] doInBackground(HTTPTask... params) {
		
		for (HTTPTask mTask : params) {
			mTask.runHTTPTask();
		}

		return params;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(HTTPTask[] results) {
		for (HTTPTask mTask : results) {
			try {
				MyLog.d(false, "HTTPAsyncTask", "onPostExecute for HTTPTask " + mTask.mTaskKey);

				// A cancelled task has a null delegate and gets no callback. Success wins whenever
				// responseString is set, and the k_noError and k_canceled codes produce no
				// callback.
				if (mTask.delegate != null) {
					
					if (mTask.responseString != null) {
						mTask.delegate.connectionSuccess(mTask.responseString);
						MyLog.d(false, "HTTPAsyncTask", "HTTPTask " + mTask.mTaskKey + " delegate.connectionSuccess");
					} else if (mTask.errorCode != k_noError && mTask.errorCode != k_canceled){
						mTask.delegate.connectionError(mTask.errorCode, mTask.errorString);
						MyLog.d(false, "HTTPAsyncTask", "HTTPTask " + mTask.mTaskKey + " delegate.connectionError");
					}
				}
		} catch (Exception e) {
			// The catch is per task, so a failing delegate does not stop later tasks' callbacks or
			// the TrySendUserActions call.
			Log.e("HTTPAsyncTask", "HTTPTask " + mTask.mTaskKey + " delegate callback failed", e);
		}
		}
		
		TasksHelper.getInstance().TrySendUserActions();
	}

	@Override
	protected void onCancelled() {
		TasksHelper.getInstance().TrySendUserActions();
	}
}
