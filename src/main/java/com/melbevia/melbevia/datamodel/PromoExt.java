/*
 * Extends the generated Promo record with client-side state: media lookup helpers, redemption and
 * sharing text, loading flags, and a table of twelve in-flight SoapTask slots indexed by the
 * k_*Connection constants. Only part of the state passes through the custom writeObject/readObject
 * pair. The task table is never stored and is rebuilt empty on read. Replacing a slot or
 * decrementing remaining uses sends observers an oldValue/newValue/name map through the inherited
 * setChanged/notifyObservers.
 */
package com.melbevia.melbevia.datamodel;

import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.Common.Promo;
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

public class PromoExt extends Promo implements Serializable, IConst
{
	private static final long	serialVersionUID	= 1L;
	public boolean				isRichTextPromo;
	public String				redemptionCode;
	public int					loadingStatus;
	public ArrayList<Media>		media;
	public boolean				isPurchaseSuccessful;
	public boolean				isPurchaseInfoLoaded;
	public int					databaseType;
	public boolean				isLiked;
	public String				shareEmailBody;
	public String				shareEmailSubject;
	public boolean				needReload;
	private Date				lastAccessDate;
	private ArrayList<SoapTask>	connections;

	public static final int		k_mainConnection				= 0;
	public static final int		k_saveConnection				= 1;
	public static final int		k_likeConnection				= 2;
	public static final int		k_purchaseInfoConnection		= 3;
	public static final int		k_purchaseConnection			= 4;
	public static final int		k_punchCardScanConnection		= 5;
	public static final int		k_punchCollectRewardConnection	= 6;
	public static final int		k_emailPreviewConnection		= 7;
	public static final int		k_emailSendConnection			= 8;
	public static final int		k_shareConnection				= 9;
	public static final int		k_getRedemptionURLConnection	= 10;
	public static final int		k_addViewConnection				= 11;

	/**
	 * This must stay one above the highest k_*Connection index, because it sizes the connections
	 * list in both the constructor and readObject.
	 */
	private static final int	k_totalConnections				= 12;

	/**
	 * Returns null when there is no media list or counter is at or past its end; getMediaType
	 * returns -1 in the same cases.
	 */
	public String getMediaURL(int counter)
	{
		if (media != null)
		{
			if (counter < media.size())
			{
				return media.get(counter).Path_;
			}
		}
		return null;
	}

	public int getMediaType(int counter)
	{
		if (media != null)
		{
			if (counter < media.size())
			{
				return media.get(counter).MediaType_;
			}
		}
		return -1;
	}

	/**
	 * Picture entries with a null or empty path are skipped, so the first usable one is returned.
	 */
	public String getFirstPictureURL()
	{
		if (media != null)
		{
			for (Media aMedia: media)
			{
				if (aMedia.MediaType_ == k_picture
						&& aMedia.Path_ != null
						&& !aMedia.Path_.equals(""))
				{
					return aMedia.Path_;
				}
			}
		}
		return null;
	}

	public String getFirstVideoURL()
	{
		if (media != null)
		{
			for (Media aMedia: media)
			{
				if (aMedia.MediaType_ == k_video && aMedia.Path_ != null
						&& !aMedia.Path_.equals(""))
				{
					return aMedia.Path_;
				}
			}
		}
		return null;
	}

	public String getPromoPictureFileName()
	{
		return "promopic" + PromoID_;
	}

	public Date getLastAccessDate()
	{
		return lastAccessDate;
	}

	public void setLastAccessDate(Date value)
	{
		if (value != lastAccessDate)
		{
			lastAccessDate = value;
		}
	}

	/**
	 * Fields must be read in exactly the order writeObject writes them. No constructor runs during
	 * deserialization, so the connections table is recreated here.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		redemptionCode = in.readUTF();
		loadingStatus = in.readInt();
		databaseType = in.readInt();
		isRichTextPromo = in.readBoolean();
		isLiked = in.readBoolean();
		media = (ArrayList<Media>)in.readObject();
		shareEmailBody = in.readUTF();
		shareEmailSubject = in.readUTF();
		connections = new ArrayList<SoapTask>(Collections.nCopies(k_totalConnections, (SoapTask)null));
		if (media == null)
		{
			media = new ArrayList<Media>();
		}
		// a load that was in progress when saved has to start over
		if (loadingStatus == 3
				|| loadingStatus == 4)
		{
			loadingStatus = 0;
		}
		// A stored 0 is replaced by 1, the value the constructor starts with.
		if (SmartDealStatusID_ == 0)
		{
			SmartDealStatusID_ = 1;
		}
	}

	/**
	 * writeUTF rejects null, which is why the constructor sets the three strings to empty. The
	 * purchase flags, needReload, lastAccessDate and the tasks are not saved.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeUTF(redemptionCode);
		out.writeInt(loadingStatus);
		out.writeInt(databaseType);
		out.writeBoolean(isRichTextPromo);
		out.writeBoolean(isLiked);
		out.writeObject(media);
		out.writeUTF(shareEmailBody);
		out.writeUTF(shareEmailSubject);
	}

	/**
	 * Unlike getFirstPictureURL, a picture entry counts here even when its path is empty.
	 */
	public boolean hasPicture()
	{
		if (media == null || media.size() == 0)
		{
			return false;
		}
		for (Media aMedia: media)
		{
			if (aMedia.MediaType_ == k_picture)
			{
				return true;
			}
		}
		return false;
	}

	public void cancelConnectionObject(int connectionType)
	{
		cancelConnectionObject(connectionType, true);
	}

	/**
	 * With resetConncetion false the task is cancelled but left in its slot for the caller to
	 * overwrite. An empty slot does nothing.
	 */
	public void cancelConnectionObject(int connectionType,
			boolean resetConncetion)
	{
		if (connections.get(connectionType) != null)
		{
			connections.get(connectionType).cancelTask();
			if (resetConncetion)
			{
				setConnection(null, connectionType);
			}
			MyLog.d(false, "PromoExt",
					String.format(
							"Canceling connection of type %d !!!",
							connectionType));
		}
	}

	public SoapTask connection(int connectionType)
	{
		return connections.get(connectionType);
	}

	/**
	 * The map is filled before the slot changes, so it holds the previous task. That task is
	 * cancelled with reset false, which avoids a nested setConnection(null), so observers get one
	 * update, for example name "connection4" for index 4.
	 */
	public void setConnection(SoapTask value, int connectionType)
	{
		SoapTask oldValue = connection(connectionType);
		HashMap info = new HashMap();
		info.put("oldValue", oldValue);
		info.put("newValue", value);
		info.put("name", "connection" + connectionType);
		if (value != null)
		{
			cancelConnectionObject(connectionType, false);
		}
		connections.set(connectionType, value);
		PromoExt.this.setChanged();
		PromoExt.this.notifyObservers(info);
	}

	/**
	 * Only limited promos with a positive count change: 3 becomes 2, or -1 when noUsesRemaining is
	 * true. At 0 or below nothing happens and no observer is notified.
	 */
	public void decreaseUsesLeft(boolean noUsesRemaining)
	{
		if (IsLimited_ && RedemptionUsesLeft_ > 0)
		{
			HashMap info = new HashMap();
			info.put("oldValue", RedemptionUsesLeft_);
			info.put("name", "RedemptionUsesLeft_");
			RedemptionUsesLeft_ = noUsesRemaining ? -1 : RedemptionUsesLeft_ - 1;
			info.put("newValue", RedemptionUsesLeft_);
			PromoExt.this.setChanged();
			PromoExt.this.notifyObservers(info);
		}
	}

	public PromoExt()
	{
		super();
		SmartDealStatusID_ = 1;
		redemptionCode = "";
		shareEmailBody = "";
		shareEmailSubject = "";
		media = new ArrayList<Media>();
		connections = new ArrayList<SoapTask>(Collections.nCopies(
				k_totalConnections, (SoapTask)null));
	}
}
