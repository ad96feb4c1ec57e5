package com.melbevia.melbevia.connection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Local service that RestfulServiceHelper binds. Until it is bound, TasksHelper keeps its tasks and
 * retries; once bound, every task runs through the RestfulServiceBinder returned here.
 */
public class RestfulService extends Service {

	private final RestfulServiceBinder mBinder = new RestfulServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
