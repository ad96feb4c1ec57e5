/*
 * Runs SoapTask objects on a background thread and reports each result to its delegate on the UI
 * thread. It then calls TasksHelper.TrySendUserActions, as it also does when cancelled.
 */
package com.melbevia.melbevia.connection;

import android.os.AsyncTask;

import com.utils.IConst;
import com.utils.MyLog;

public class SoapAsyncTask extends AsyncTask<SoapTask, Integer, SoapTask[]> implements IConst {

	@Override
	protected SoapTask[] doInBackground(SoapTask... params) {
		
		for (SoapTask mTask : params) {
			mTask.runSoapTask();
		}
		
		return params;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(SoapTask[] results) {
		for (SoapTask mTask : results) {
			try {
				
				MyLog.d(false, "SoapAsyncTask", "onPostExecute for SoapTask " + mTask.getMethodName());
				
				if (mTask.delegate != null ) {
					
					MyLog.d(false, "SoapAsyncTask", "SoapTask " + mTask.getMethodName() + " has delegate");
					
					// A raw response wins, and the user action is logged only after adaptSoapGraph
					// returns. Without a response, any code other than k_noError and k_canceled
					// goes to error().
					if (mTask.rawResponse != null) {
						
						MyLog.d(false, "SoapAsyncTask", "SoapTask " + mTask.getMethodName() + " delegate.adaptSoapGraph");
						
						mTask.delegate.adaptSoapGraph(mTask.rawResponse);
						mTask.LogUserAction();
						
					} else if (mTask.errorCode != k_noError && mTask.errorCode != k_canceled) {
						
						MyLog.d(false, "SoapAsyncTask", "SoapTask " + mTask.getMethodName() + " delegate.error");
						
						mTask.delegate.error(mTask.errorCode);
					}
				}
			} catch (Exception ex) {
				// If adaptSoapGraph or the logging throws, the delegate still receives
				// k_defaultErrorCode, so a failed parse is reported as an error, and the loop
				// moves on to the next task.
				if (ex != null) {
					if ( mTask.delegate != null) {
						mTask.delegate.error(k_defaultErrorCode);
					}
					ex.printStackTrace();
					MyLog.e(true, "SoapAsyncTask", ex.toString());
				}
			}
		}

		TasksHelper.getInstance().TrySendUserActions();
	}

	@Override
	protected void onCancelled() {
		TasksHelper.getInstance().TrySendUserActions();
	}
}
