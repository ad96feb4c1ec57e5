/*
 * Holds one day-and-time entry built from a SOAP response object, with custom Java serialization
 * that writes its two fields in a fixed order.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class BusinessHour extends BaseModel implements Serializable
{

	private static final long serialVersionUID = 1L;
	protected int mType;

	public int DayOfWeek_;
	public String Time_;
   


	public BusinessHour() 
	{
		clear();
	}


	/**
	 * Starts from cleared defaults, so a missing Time property or the literal text anyType{}
	 * leaves Time_ as the empty string; DayOfWeek text must parse as an int or Integer.valueOf
	 * throws NumberFormatException.
	 */
	public BusinessHour(SoapObject aResponse) 
	{
		clear();
		Object _prop;

		_prop = aResponse.getProperty("DayOfWeek");
		if(_prop != null)
			DayOfWeek_ = Integer.valueOf(_prop.toString());

		if(aResponse.hasProperty("Time"))
		{
			_prop = aResponse.getProperty("Time");
			if (_prop != null && !_prop.toString().equals("anyType{}"))
				Time_ = String.valueOf(_prop.toString());
		}

	}


	public void clear()
	{	
		DayOfWeek_ = 0;
		Time_ = "";
	}

	
	public void save()
	{

	}


	/**
	 * readObject must read the same types in the same order; writeUTF cannot write a null Time_.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{

		out.writeInt(DayOfWeek_);
		out.writeUTF(Time_);
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{

		DayOfWeek_ = in.readInt();
		Time_ = in.readUTF();
	}

}
