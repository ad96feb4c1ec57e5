/*
 * Handles the reply to posting a review (databaseType 0) or a deal (databaseType 1) at a location.
 * A non-null reply carries the new UGC ID. The handler marks the affected locations for reload and
 * registers a new UgcExt. It then either starts the image upload or, with no image, completes the
 * post and shows a toast. Afterwards it calls AddUGCSuccess, logs the action and sets the
 * location's connection 1 to null; a failure goes to AddUGCFailed instead.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.activity.finds.NewFindActivity;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.util.Date;

public class AddUGC implements IConst, SoapDelegateObj
{
	public LocationFull ugcLocation;
	
	public void adaptSoapGraph(Object graph)
	{
		if (graph != null) 
		{
			DataService.sharedManager().userAccount.hasOwnPosts = true;
			
			// Reviews are keyed by UserLocationID_. Deals are keyed by PID_ as a decimal string
			// (PID_ 42 becomes "42"), with the last flag true.
			if (ugcLocation.databaseType == 0)
				DataService.sharedManager().setAllLocationsNeedReload(ugcLocation.commonLocation.UserLocationID_, 1, false);
			else if (ugcLocation.databaseType == 1)
				DataService.sharedManager().setAllLocationsNeedReload(String.format("%d", ugcLocation.commonLocation.PID_), 1, true);
			
			UgcExt ugcExt = new UgcExt();
			// The reply's text form is the new UGC ID, and a non-numeric value makes Long.valueOf
			// throw NumberFormatException.
			ugcExt.UGCID_ = Long.valueOf(graph.toString());
			ugcExt.Text_ = ugcLocation.dealOrCommentNewText;
			ugcExt.PID_ = ugcLocation.commonLocation.PID_;
			ugcExt.UserLocationID_ = ugcLocation.commonLocation.UserLocationID_;
			ugcExt.databaseType = ugcLocation.databaseType;
			
			if (ugcLocation.databaseType == 1)
			{
				DataService.sharedManager().userAccount.addedDealsCount++;
				DataService.sharedManager().userAccount.ownUserExt.needReload = true;
			}
			
			DataService.sharedManager().addCommonUgc(ugcExt);
			
			if (ugcLocation.imageToUpload != null)//UGC image need to be uploaded
			{
				// The upload starts at completedUploadState 0, and AddUGCMedia's handler sets 1 on
				// its UGC. The image data is copied over from the location.
				UgcFull newUGC = new UgcFull(ugcExt);
				newUGC.ownLocation = ugcLocation;
				newUGC.completedUploadState = 0;
				
				newUGC.imageToUpload = ugcLocation.imageToUpload;
				newUGC.imageToUploadPath = ugcLocation.imageToUploadPath;
				newUGC.uploadedImageExtention = ugcLocation.uploadedImageExtention;
				
				newUGC.updateUploadState(true);
				
				Activity activity = MelbeviaApplication.getFrontOrLastActivity();
				if (activity != null)
				{
					// Only a NewFindActivity in front receives the new UGC; any other activity is
					// left unchanged.
					if (activity instanceof NewFindActivity)
						((NewFindActivity)activity).setUgc(newUGC);
				}
			}
			else
			{
				ugcExt.AddingOnServerCompleted();
				
				//if no image was set - we can just show toast now
				Activity activity = MelbeviaApplication.getFrontOrLastActivity();
				if (activity != null)
				{
					if (ugcLocation.databaseType == 0)//review
					{
						Common.showCenteredToast(activity, R.string.review_posted_msg, 3000, 17);
					}
					else if (ugcLocation.databaseType == 1)//deal
					{
						Common.showCenteredToast(activity, R.string.msg_ugc_posted, 3000, 17);
						// For a deal the current activity is replaced by FindsActivity, while a
						// review leaves the user on the current screen.
						Intent i = new Intent(activity, FindsActivity.class);
						activity.startActivity(i);
						activity.finish();
					}
					
					Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(1000);
				}
			}
			
			ugcLocation.AddUGCSuccess();
			
			// Action 13 is logged for a review and 11 for a deal, both timed from connection 1's
			// start. That is why this step comes before that connection is set to null.
			if (ugcLocation.databaseType == 0)//review
				MelbeviaLog.sharedMelbeviaLog().AddUserAction(13, new Date(ugcLocation.commonLocation.connection(1).startTime));
			else if (ugcLocation.databaseType == 1)//deal
				MelbeviaLog.sharedMelbeviaLog().AddUserAction(11, new Date(ugcLocation.commonLocation.connection(1).startTime));			
			
			ugcLocation.commonLocation.setConnection(null, 1);
		}
	}

	public void error(int errorCode)
	{
		ugcLocation.AddUGCFailed(errorCode);
		
		ugcLocation.commonLocation.setConnection(null, 1);
	}
}
