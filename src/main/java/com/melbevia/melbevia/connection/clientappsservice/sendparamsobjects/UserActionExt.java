/*
 * Wraps a UserAction together with a local sequence id taken from a static counter. The first
 * instance gets id 1, the next gets 2, and so on.
 */
package com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects;

import java.util.Date;

public class UserActionExt {
	public UserAction actionInfo;
	public int actionID;
	static int createdActionsCount = 1;
	
	UserActionExt() {
		actionID = createdActionsCount;
		createdActionsCount++;
	}
	
	public UserActionExt(int action, Date startTime, Date endTime) {
		// this() must run first so that the id is taken before the action is filled in.
		this();
		UserAction tmpAction = new UserAction();
		tmpAction.UserActionID = action;
		tmpAction.StartDate = startTime;
		tmpAction.EndDate = endTime;
		this.actionInfo = tmpAction;
	}
}
