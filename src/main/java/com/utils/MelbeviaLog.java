package com.utils;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.TasksHelper;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.UserActionExt;

import java.util.ArrayList;
import java.util.Date;

/**
 * Log of user actions (IConst k_userAction*), sent to the server in batches through
 * ClientAppsService.LogUserActions. An action added without an end date stays open until it is
 * completed or cancelled by the id AddUserAction returned. Finished actions wait until
 * SendUserActions, which TasksHelper calls when no other request is pending. One batch is sent at
 * a time; a failed batch comes back through AddUserAction(UserActionExt) and is sent again after
 * k_resendDelay.
 */
public class MelbeviaLog {

	private static final long k_resendDelay = 60000;//milliseconds

	private static MelbeviaLog instance;

	private ArrayList<UserActionExt> openActions = new ArrayList<UserActionExt>();
	private ArrayList<UserActionExt> finishedActions = new ArrayList<UserActionExt>();
	private SoapTask connection = null;
	private long resendTime = 0;

	public static synchronized MelbeviaLog sharedMelbeviaLog() {
		if (instance == null) {
			instance = new MelbeviaLog();
		}
		return instance;
	}

	public synchronized int AddUserAction(int action, Date start, Date end) {
		UserActionExt userAction = new UserActionExt(action, start, end);
		if (end == null)
			openActions.add(userAction);
		else
			finishedActions.add(userAction);
		return userAction.actionID;
	}

	/**
	 * Logs an action that started at start and ends now.
	 */
	public int AddUserAction(int action, Date start) {
		return AddUserAction(action, start, new Date());
	}

	/**
	 * Takes back an action of a batch that failed.
	 */
	public synchronized void AddUserAction(UserActionExt action) {
		finishedActions.add(action);
		resendTime = System.currentTimeMillis() + k_resendDelay;
	}

	public synchronized void CancelUserAction(int actionID) {
		UserActionExt action = findOpenAction(actionID);
		if (action != null)
			openActions.remove(action);
	}

	/**
	 * Ends the open action now. With sendNow the log is offered to TasksHelper at once instead of
	 * waiting for the next finished request.
	 */
	public void CompleteUserAction(int actionID, boolean sendNow) {
		synchronized (this) {
			UserActionExt action = findOpenAction(actionID);
			if (action != null) {
				openActions.remove(action);
				action.actionInfo.EndDate = new Date();
				finishedActions.add(action);
			}
		}
		if (sendNow)
			TasksHelper.getInstance().TrySendUserActions();
	}

	public void SendUserActions() {
		ArrayList<UserActionExt> batch;
		synchronized (this) {
			if (connection != null || finishedActions.isEmpty() || System.currentTimeMillis() < resendTime)
				return;
			batch = finishedActions;
			finishedActions = new ArrayList<UserActionExt>();
		}
		ClientAppsService.LogUserActions(batch);
	}

	/**
	 * The task of the batch being sent; null once its reply or error has been handled.
	 */
	public synchronized void setConnection(SoapTask task) {
		connection = task;
	}

	private UserActionExt findOpenAction(int actionID) {
		for (UserActionExt action : openActions) {
			if (action.actionID == actionID)
				return action;
		}
		return null;
	}
}
