/*
 * Holds one comment's id, text, posting date and author id, filled from a SOAP response or
 * restored through custom Java serialization that keeps a fixed field order.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Comment extends BaseModel implements Serializable
{

	private static final long serialVersionUID = 1L;
	protected int mType;

	public long CommentID_;
	public String Text_;
   public String PostedDate_;
   public String AuthorID_;
   


	public Comment() 
	{
		clear();
	}


	/**
	 * Only Text is checked with hasProperty and the anyType{} filter; PostedDate and AuthorID take
	 * whatever text their property prints, and CommentID must parse as a long.
	 */
	public Comment(SoapObject aResponse) 
	{
		clear();
		Object _prop;

		_prop = aResponse.getProperty("CommentID");
		if(_prop != null)
			CommentID_ = Long.valueOf(_prop.toString());

		if(aResponse.hasProperty("Text"))
		{
			_prop = aResponse.getProperty("Text");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				Text_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("PostedDate");
		if(_prop != null)
			PostedDate_ = String.valueOf(_prop.toString());

		_prop = aResponse.getProperty("AuthorID");
		if(_prop != null)
			AuthorID_ = String.valueOf(_prop.toString());

	}


	public void clear()
	{	
		CommentID_ = 0;
		Text_ = "";
		PostedDate_ = "";
		AuthorID_ = "";
	}

	
	public void save()
	{

	}


	/**
	 * Writes a long, then three UTF strings; readObject reads them back in the same order, and
	 * none of the strings may be null for writeUTF.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{

		out.writeLong(CommentID_);
		out.writeUTF(Text_);
		out.writeUTF(PostedDate_);
		out.writeUTF(AuthorID_);
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{

		CommentID_ = in.readLong();
		Text_ = in.readUTF();
		PostedDate_ = in.readUTF();
		AuthorID_ = in.readUTF();
	}

}
