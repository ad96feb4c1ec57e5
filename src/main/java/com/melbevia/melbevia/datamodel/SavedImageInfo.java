/*
 * Records one cached image: its URL, local file name, server timestamp, size, and access and
 * download times. writeObject stores these field by field and readObject reads them back in the
 * same order.
 */
package com.melbevia.melbevia.datamodel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SavedImageInfo implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	String	imageURL;
	String	fileName;
	String	serverTimeStamp;
	int		fileSize;
	long	lastAccessTime;
	long	lastDownloadTime;

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		imageURL = in.readUTF();
		fileName = in.readUTF();
		serverTimeStamp = in.readUTF();
		fileSize = in.readInt();
		lastAccessTime = in.readLong();
		lastDownloadTime = in.readLong();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeUTF(imageURL);
		out.writeUTF(fileName);
		out.writeUTF(serverTimeStamp);
		out.writeInt(fileSize);
		out.writeLong(lastAccessTime);
		out.writeLong(lastDownloadTime);
	}

	/**
	 * The strings start empty because writeUTF cannot write null.
	 */
	SavedImageInfo()
	{
		super();
		imageURL = "";
		fileName = "";
		serverTimeStamp = "";
	}
}
