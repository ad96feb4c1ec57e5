/*
 * Holds one category's id, name, promo count and picture URL, filled from a SOAP response or
 * restored through custom Java serialization. The SOAP constructor starts from clear's defaults,
 * and writeObject and readObject move the four values in one fixed order that both must share.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Category extends BaseModel implements Serializable
{

	private static final long serialVersionUID = 1L;
	protected int mType;

	public int CategoryID_;
	public String Name_;
   public int PromosCount_;
   public String PictureURL_;
   


	public Category() 
	{
		clear();
	}


	/**
	 * Integer fields are parsed from the property text and fail with NumberFormatException on
	 * non-numeric text; string fields are copied only when present and not the literal anyType{},
	 * otherwise they keep the empty string from clear.
	 */
	public Category(SoapObject aResponse) 
	{
		clear();
		Object _prop;

		_prop = aResponse.getProperty("CategoryID");
		if(_prop != null)
			CategoryID_ = Integer.valueOf(_prop.toString());

		if(aResponse.hasProperty("Name"))
		{
			_prop = aResponse.getProperty("Name");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				Name_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("PromosCount");
		if(_prop != null)
			PromosCount_ = Integer.valueOf(_prop.toString());

		if(aResponse.hasProperty("PictureURL"))
		{
			_prop = aResponse.getProperty("PictureURL");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				PictureURL_ = String.valueOf(_prop.toString());
		}

	}


	public void clear()
	{	
		CategoryID_ = 0;
		Name_ = "";
		PromosCount_ = 0;
		PictureURL_ = "";
	}

	
	public void save()
	{

	}


	/**
	 * Order is int, UTF, int, UTF and must match readObject; both strings must be non-null for
	 * writeUTF.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{

		out.writeInt(CategoryID_);
		out.writeUTF(Name_);
		out.writeInt(PromosCount_);
		out.writeUTF(PictureURL_);
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{

		CategoryID_ = in.readInt();
		Name_ = in.readUTF();
		PromosCount_ = in.readInt();
		PictureURL_ = in.readUTF();
	}

}
