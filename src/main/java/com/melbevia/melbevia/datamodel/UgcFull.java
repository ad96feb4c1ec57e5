/*
 * Wraps a UgcExt content item with local, non-persisted state for uploading a picture to it, and
 * with helpers to follow or unfollow its author and load its comments. The upload runs in steps
 * chosen by completedUploadState: step 0 opens a logged user action and asks ClientAppsService to
 * create a picture media record, and step 1 posts the JPEG bytes over HTTP through TasksHelper.
 * The UploadUGCPic delegate holds a reference back to this object. The success path resets state,
 * shows a toast, opens FindsActivity and completes the logged action. The failure path offers
 * Retry or Cancel and cancels the logged action.
 */
package com.melbevia.melbevia.datamodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.HTTPTask;
import com.melbevia.melbevia.connection.TasksHelper;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.connection.httpdelegates.UploadUGCPic;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.model.generated.WebMethodsResult.AddMedia;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MelbeviaLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;

public class UgcFull extends Observable implements Serializable, IConst, IConfig
{
	private static final long serialVersionUID = 1L;
	/**
	 * Only this field is written by writeObject, so everything below it returns with Java defaults
	 * after deserialization.
	 */
	public UgcExt commonUgc;
	
	//local params
	public Bitmap imageToUpload;
	/**
	 * The fields from here to uploadCredentials describe one upload attempt, and ResetUpload
	 * clears them.
	 */
	public String imageToUploadPath;
	public String uploadedImageExtention;
	public AddMedia.UploadCredential uploadCredentials;
	/**
	 * updateUploadState handles 0 (media record not yet requested) and 1 (bytes pending upload),
	 * and it ignores any other value.
	 */
	public int completedUploadState;

	public LocationFull ownLocation;
	
	/**
	 * A positive value marks an open logged action, and it is set to -1 once that action is
	 * completed or cancelled.
	 */
	public int uploadMediaUserActionID;
	
	/**
	 * commonUgc must exist before ResetUpload runs, because ResetUpload starts by cancelling
	 * commonUgc's upload request.
	 */
	public UgcFull()
	{
		super();
		commonUgc = new UgcExt();
		ResetUpload();
	}
	
	/**
	 * The copy shares the same UgcExt reference rather than duplicating it, and its upload state
	 * starts fresh.
	 */
	public UgcFull(UgcFull ugc)
	{
		this();
		commonUgc = ugc.commonUgc;
	}
	
	public UgcFull(UgcExt ugc)
	{
		this();
		commonUgc = ugc;
	}

	/**
	 * No constructor of this class runs here, so completedUploadState and uploadMediaUserActionID
	 * come back as 0 and the image and credentials come back as null.
	 */
	private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException 
	{
		commonUgc = (UgcExt)aInputStream.readObject();
	}
	
	/**
	 * The stream layout is a single object, and it must match readObject.
	 */
	private void writeObject(ObjectOutputStream aOutputStream) throws IOException 
	{
		aOutputStream.writeObject(this.commonUgc);
	}
	
	public void addView()
	{
	}
	
	public void updateUploadState(boolean processSuccess)
	{
		switch(completedUploadState)
		{
			// Step 0 logs the add-media action with the current time and its id is kept for later,
			// then the service is asked for a picture-type media record.
			case 0:
				uploadMediaUserActionID = MelbeviaLog.sharedMelbeviaLog().AddUserAction(k_userActionAddMedia, new Date(), null);
				ClientAppsService.AddUgcMedia(this, k_picture);
				break;
			case 1:
				uploadPendingMedia();
				break;
			default:
				break;
		}
	}
	
	public void uploadPendingMedia()
	{
		int uploadMethod = DataService.sharedManager().uploadMediaMethod;
		
		// only the HTTP upload method is handled here
		if(imageToUpload != null && (uploadMethod != k_uploadByFTP || commonUgc.uploadPicFTPRequest() != null)
				&& uploadMethod == k_uploadByHTTP && commonUgc.uploadPicHTTPRequest() == null)
		{
			// This needs uploadCredentials to be set, and the name is the server GUID plus ".jpg",
			// so a GUID "abc" gives "abc.jpg".
			String fileName = String.format("%s.%s", uploadCredentials.MediaGUID_, "jpg");
			byte[] fileAsBytes = null;
			try
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Quality 100 means the least lossy JPEG. ByteArrayOutputStream.close has no
				// effect, so the bytes are already assigned whenever the catch runs.
				imageToUpload.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				fileAsBytes = bos.toByteArray();
				bos.close();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// The form fields name the media record and carry the credentials issued for it.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("MediaID", String.valueOf(uploadCredentials.MediaID_));
			params.put("User", uploadCredentials.Username_);
			params.put("Pass", uploadCredentials.Password_);
			
			UploadUGCPic proxyDelegate = new UploadUGCPic();
			proxyDelegate.ugc = this;
			
			HTTPTask httpTask = TasksHelper.getInstance().queueHTTPRequest(Common.serverURL("https://media.example/Upload.ashx"), "POST", params, fileName, fileAsBytes, proxyDelegate, "https://media.example/Upload.ashx" + uploadCredentials.MediaID_ + uploadCredentials.Username_ + uploadCredentials.Password_);
			// The queued task is stored on commonUgc, and the guard above checks it so that a
			// second call does nothing while this upload is pending.
			commonUgc.setUploadPicHTTPRequest(httpTask);
		}
	}
				 
	/**
	 * Returns the object to step 0 so the next updateUploadState call starts again from the
	 * media-record request; the logged action id is left untouched.
	 */
	public void ResetUpload()
	{
		commonUgc.cancelUploadPicHTTPRequest();
		imageToUpload = null;
		imageToUploadPath = null;
		uploadedImageExtention = null;
		uploadCredentials = null;
		completedUploadState = 0;
	}
	
	public void mediaUploadSuccess(Object task)
	{
		// The finished request is detached before ResetUpload, whose first step cancels whatever
		// request commonUgc still holds.
		commonUgc.setUploadPicHTTPRequest(null);
		ResetUpload();
		
		Activity curActivity = MelbeviaApplication.getFrontOrLastActivity();
		// The UI steps run only when an activity is available, but logging and notification still
		// happen without one.
		if(curActivity != null)
		{
			// Shows a 3000 ms centred toast, replaces the current screen with FindsActivity, and
			// vibrates for 1000 ms.
			Common.showCenteredToast(curActivity, R.string.msg_ugc_posted, 3000, Gravity.CENTER);
		    Intent intent = new Intent(curActivity, FindsActivity.class);
            curActivity.startActivity(intent);
            curActivity.finish();
            
            Vibrator v = (Vibrator) curActivity.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000L);
		}
		
		// Resetting the id to -1 keeps a repeated callback from completing the same action twice.
		if(uploadMediaUserActionID > 0)
		{
			MelbeviaLog.sharedMelbeviaLog().CompleteUserAction(uploadMediaUserActionID, true);
			uploadMediaUserActionID = -1;
		}
		
		commonUgc.AddingOnServerCompleted();
	}

	public void mediaUploadFailed(int result, Object task )
	{
		// No ResetUpload runs here, so the credentials and completedUploadState survive and Retry
		// resumes at the same step; at step 1 it re-sends the bytes without requesting a new media
		// record.
		commonUgc.setUploadPicHTTPRequest(null);
        
        Activity curActivity = MelbeviaApplication.getFrontOrLastActivity();
        if(curActivity != null)
        {
	        AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
	        builder.setMessage(curActivity.getString(R.string.err_tip_upload_failed))
	               .setCancelable(false)
	               .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(final DialogInterface dialog, final int id) {
	                	   updateUploadState(false);
	                       dialog.dismiss();
	                   }
	               })
	               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(final DialogInterface dialog, final int id) {
	                       // Cancel drops the upload and reports completion to commonUgc, the same
	                       // signal the success path sends.
	                       ResetUpload();
	                       dialog.dismiss();
	                       commonUgc.AddingOnServerCompleted();
	                   }
	               });
	        final AlertDialog alert = builder.create();
	        alert.show();
	        // The message view is looked up after show(), once the dialog's content has been
	        // built.
	        TextView msgText = (TextView) alert.findViewById(android.R.id.message);
	        msgText.setGravity(Gravity.CENTER);
        }
        
        // A failure cancels the logged action instead of completing it; a later retry from step 0
        // logs a new one.
        if(uploadMediaUserActionID > 0)
		{
			MelbeviaLog.sharedMelbeviaLog().CancelUserAction(uploadMediaUserActionID);
			uploadMediaUserActionID = -1;
		}
	}

	public void followAuthor()
	{
	    // This needs ownLocation; the author is looked up by AuthorID_, and a missing entry passes
	    // null on to the service.
	    UserExt author = ownLocation.ugcAuthors.get(commonUgc.AuthorID_);
	    ClientAppsService.AddToMyMelbevia(author);
	}

	public void unFollowAuthor()
	{
		UserExt author = ownLocation.ugcAuthors.get(commonUgc.AuthorID_);
        ClientAppsService.RemoveFromMyMelbevia(author);
	}

	public void loadComments(boolean forNextPage) 
	{
		// Comments load through the browse manager of ownLocation's category, and nothing happens
		// when there is no manager; forNextPage is passed through unchanged.
		BaseDataManager mngr = ownLocation.myCategory.browseManager();
		if(mngr != null)
		{
			mngr.fillCommentsForUGCForNextPage(forNextPage, this);
		}
	}
}
