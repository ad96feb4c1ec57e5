/*
 * Handles the reply to posting a comment on a UGC. On success it raises the comment counts on both
 * the location and the UGC, and flags the UGC's comments for reload. It also vibrates the front
 * activity, logs user action 13 and calls the location's AddUGCSuccess. Both callbacks end by
 * setting the commented UGC's connection 3 to null.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class AddCommentForUGC implements IConst, SoapDelegateObj
{
	/**
	 * Must be set, with addedCommentUGC filled in, before either callback runs, since both read it
	 * without null checks.
	 */
	public LocationFull ugcLocation;

	public void adaptSoapGraph(Object graph)
	{
		DataService.sharedManager().userAccount.hasOwnPosts = true;//user has something to see now in finds screen
		ugcLocation.commonLocation.CommentsCount_++;
		ugcLocation.addedCommentUGC.commonUgc.commentsNeedReload = true;
		ugcLocation.addedCommentUGC.commonUgc.Comments_++;
		
		Activity activity = MelbeviaApplication.getFrontOrLastActivity();
		if (activity != null)
		{
			Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000);
		}		
		
		// The time comes from connection 3's start time, so this must run before that connection
		// is set to null at the end.
		MelbeviaLog.sharedMelbeviaLog().AddUserAction(13, new Date(ugcLocation.addedCommentUGC.commonUgc.connection(3).startTime));
		
		// keep a reference: AddUGCSuccess may reset addedCommentUGC
		UgcFull newCommentUgc = ugcLocation.addedCommentUGC;
		
		ugcLocation.AddUGCSuccess();
		
		newCommentUgc.commonUgc.setConnection(null, 3);
	}

	public void error(int errorCode)
	{
		// Captured before AddUGCFailed runs, so the connection reset below targets the UGC that
		// was read first.
		UgcFull newCommentUgc = ugcLocation.addedCommentUGC;
		
		ugcLocation.AddUGCFailed(errorCode);
		
		newCommentUgc.commonUgc.setConnection(null, 3);
	}
}
