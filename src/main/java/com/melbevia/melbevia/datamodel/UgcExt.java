/*
 * Extends the generated UGC record with media helpers, sharing text, a ten-slot table of in-flight
 * SoapTasks, a separate photo-upload HTTPTask, and a paged list of comments with their authors.
 * resetComments starts a fresh list, and appendComments then adds pages; authors are looked up in,
 * or added to, the shared user store of DataService. Task slots and the upload request follow one
 * pattern: a replacement cancels the previous task, and observers receive an
 * oldValue/newValue/name map. Custom serialization saves media, comments and authors but never the
 * tasks.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.HTTPTask;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.model.generated.Common.Comment;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.Common.UGC;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetCommentsForUGC;
import com.utils.IConst;
import com.utils.MyLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class UgcExt extends UGC implements Serializable, IConst {
	private static final long serialVersionUID = 1L;
	public boolean isRichTextPromo;
	public int loadingStatus = 0;
	public ArrayList<Media> media = new ArrayList<Media>();
	public int databaseType;
	public boolean isLiked;
	public String shareEmailBody;
	public String shareEmailSubject;
	public boolean needReload;
	private Date lastAccessDate;
	private ArrayList<SoapTask> connections;
	private HTTPTask uploadPicHTTPRequest;
	private Object uploadPicFTPRequest;
	/**
	 * Set to 20 in both the constructor and readObject, because it is not written to the stream.
	 */
	public int commentsPageSize;
	public ArrayList<Comment> comments;
	public LinkedHashMap<String,UserExt> commentsAuthors;
	public int commentsLoadingStatus;
	/**
	 * Grows by commentsPageSize for each appended page, not by the number of comments received.
	 */
	public int commentsItemsLoaded;
	public boolean commentsHasMore;
	public boolean commentsNeedReload;
	
	public static final int		k_mainConnection						= 0;
	public static final int		k_saveConnection						= 1;
	public static final int		k_likeConnection						= 2;
	public static final int		k_addCommentConnection					= 3;
	public static final int		k_getCommentsConnection					= 4;
	public static final int		k_emailPreviewConnection				= 5;
	public static final int		k_emailSendConnection					= 6;
	public static final int		k_shareConnection						= 7;
	public static final int		k_addMediaConnection					= 8;
	public static final int		k_addUGCSuccessConnection				= 9;
	
	private static final int	k_totalConnections						= 10;
	
	public String getMediaURL(int counter)
	{
		if(media != null)
		{
			if(counter  < media.size())
			{
				return media.get(counter).Path_;
			}
		}
		return null;
	}
	
	public int getMediaType(int counter)
	{
		if(media != null)
		{
			if(counter  < media.size())
			{
				return media.get(counter).MediaType_;
			}
		}
		return -1;
	}
	
	/**
	 * As in getMediaURL's siblings, entries with a null or empty path are passed over.
	 */
	public String getFirstPictureURL()
	{
		if(media != null)
		{
			for(Media aMedia : media)
			{
				if(aMedia.MediaType_ == k_picture)
				{
					if(aMedia.Path_ != null && !aMedia.Path_.equals(""))
					{
						return aMedia.Path_;
					}
				}
			}
		}
		return null;
	}
	
	public String getFirstVideoURL()
	{
		if(media != null)
		{
			for(Media aMedia : media)
			{
				if(aMedia.MediaType_ == k_video)
				{
					if(aMedia.Path_ != null && !aMedia.Path_.equals(""))
					{
						return aMedia.Path_;
					}
				}
			}
		}
		return null;
	}
	
	public String getUgcPictureFileName()
	{
		return "ugcpic" + UGCID_;
	}
	
	/**
	 * Call this before the first appendComments after a reload. It empties both collections and
	 * assumes another page exists until the server reports otherwise.
	 */
	public void resetComments()
	{
		comments = new ArrayList<Comment>();
		commentsAuthors = new LinkedHashMap<String, UserExt>();
		commentsItemsLoaded = 0;
		commentsHasMore = true;
	}
	
	/**
	 * Users are merged first: each one is taken from the DataService store, or created and added
	 * there, then filled from the result, and only the first object per ID enters commentsAuthors.
	 * Comments are appended in order afterwards. Example: after two pages with page size 20,
	 * commentsItemsLoaded is 40 even if the second page held 7 comments.
	 */
	public void appendComments(GetCommentsForUGC content)
	{
		commentsHasMore = content.HasMore_;
		Comment commentInfo = null;
		UserExt userInfo = null;
		GetCommentsForUGC.Comment commentResult = null;
		GetCommentsForUGC.User userResult = null;
		for(int i = 0; i < content.Users_.length; i++)
		{
			userResult = content.Users_[i];
			userInfo = DataService.sharedManager().getCommonUser(userResult.UserID_);
			if(userInfo == null)
			{
				userInfo = new UserExt();
				userInfo.UserID_ = userResult.UserID_;
				DataService.sharedManager().addCommonUser(userInfo);
			}
			userResult.FillServerObject(userInfo);
			if(!commentsAuthors.containsKey(userResult.UserID_))
			{
				commentsAuthors.put(userResult.UserID_, userInfo);
			}
		}
		for(int i = 0; i < content.Comments_.length; i++)
		{
			commentResult = content.Comments_[i];
			commentInfo = new Comment();
			commentResult.FillServerObject(commentInfo);
			comments.add(commentInfo);
		}
		commentsItemsLoaded += commentsPageSize;
	}
	
	/**
	 * Returns null when the author was not in the user list of any appended page.
	 */
	public UserExt getCommentAuthor(Comment aComment)
	{
		return commentsAuthors.get(aComment.AuthorID_);
	}
	
	public void AddingOnServerCompleted()
	{
		ClientAppsService.AddUGCSuccessfullyCompleted(this);
	}
	
	/**
	 * Fields must be read in writeObject's exact order. Neither the constructor nor the field
	 * initializers run during deserialization, so connections and commentsPageSize are set here by
	 * hand.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		loadingStatus = in.readInt();
		databaseType = in.readInt();
		isRichTextPromo = in.readBoolean();
		isLiked = in.readBoolean();
		media = (ArrayList<Media>) in.readObject();
		shareEmailBody = in.readUTF();
		shareEmailSubject = in.readUTF();
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		// a load that was in progress when saved has to start over
		if(loadingStatus == 3 || loadingStatus == 4)
		{
			loadingStatus = 0;
		}
		commentsPageSize = 20;
		comments = (ArrayList<Comment>) in.readObject();
		commentsAuthors = (LinkedHashMap<String, UserExt>) in.readObject();
		commentsLoadingStatus = in.readInt();
		commentsItemsLoaded = in.readInt();
		commentsHasMore = in.readBoolean();
		// The stored status is read to keep the stream aligned and is then replaced: 2 when any
		// comments came back, otherwise 0.
		commentsLoadingStatus = comments.size() > 0 ? 2 : 0; 
	}

	/**
	 * The task slots, the upload request, lastAccessDate and both reload flags are not stored. The
	 * three strings must be non-null for writeUTF.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(loadingStatus);
		out.writeInt(databaseType);
		out.writeBoolean(isRichTextPromo);
		out.writeBoolean(isLiked);
		out.writeObject(media);
		out.writeUTF(shareEmailBody);
		out.writeUTF(shareEmailSubject);
		
		out.writeObject(comments);
		out.writeObject(commentsAuthors);
		out.writeInt(commentsLoadingStatus);
		out.writeInt(commentsItemsLoaded);
		out.writeBoolean(commentsHasMore);
	}
		
	public Date lastAccessDate()
	{
		return lastAccessDate;
	}
	
	public void setLastAccessDate(Date value)
	{
		if(value != lastAccessDate)
		{
			lastAccessDate = value;
		}
	}

	public void cancelConnectionObject(int connectionType)
	{
		cancelConnectionObject(connectionType, true);
	}
	
	public void cancelConnectionObject(int connectionType, boolean resetConncetion)
	{
		if(connections.get(connectionType) != null)
		{
			connections.get(connectionType).cancelTask();
			if(resetConncetion)
			{
				setConnection(null, connectionType);
			}
			MyLog.d(false, "UgcExt", String.format("Canceling connection of type %d !!!", connectionType));
		}
	}
	
	public SoapTask connection(int connectionType)
	{
		return connections.get(connectionType);
	}

	/**
	 * Cancelling the replaced task with reset false keeps it from calling back into
	 * setConnection(null).
	 */
	public void setConnection(SoapTask value, int connectionType)
	{
		SoapTask oldValue = connection(connectionType);
		HashMap info = new HashMap();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection" + connectionType);
		if(value != null)
		{
			cancelConnectionObject(connectionType, false);
		}
		connections.set(connectionType, value);
		UgcExt.this.setChanged();
		UgcExt.this.notifyObservers(info);
	}
	
	public HTTPTask uploadPicHTTPRequest()
	{
		return uploadPicHTTPRequest;
	}
	
	/**
	 * Follows the same replace-and-notify pattern as setConnection under the name
	 * "uploadPicHTTPRequest". A non-null value cancels the running upload first.
	 */
	public void setUploadPicHTTPRequest(HTTPTask value)
	{
		HTTPTask oldValue = uploadPicHTTPRequest;
		HashMap info = new HashMap();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "uploadPicHTTPRequest");
		if(value != null)
		{
			cancelUploadPicHTTPRequest(false);
		}
		uploadPicHTTPRequest = value;
		UgcExt.this.setChanged();
		UgcExt.this.notifyObservers(info);
	}
	
	public void cancelUploadPicHTTPRequest()
	{
		cancelUploadPicHTTPRequest(true);
	}
	
	public void cancelUploadPicHTTPRequest(boolean resetConncetion)
	{
		if(uploadPicHTTPRequest != null)
		{
			uploadPicHTTPRequest.cancelTask();
			if(resetConncetion)
			{
				setUploadPicHTTPRequest(null);
			}
			MyLog.d(false, "UGCFull", "Canceling pic HTTP request connection !!!");
		}
	}

	public Object uploadPicFTPRequest()
	{
		return uploadPicFTPRequest;
	}

	public UgcExt()
	{
		super();
		loadingStatus = 0;
		media = new ArrayList<Media>();
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		commentsPageSize = 20;
		comments = new ArrayList<Comment>();
		commentsAuthors = new LinkedHashMap<String, UserExt>();
		commentsLoadingStatus = 0;
		shareEmailBody = "";
		shareEmailSubject = "";
	}
}
