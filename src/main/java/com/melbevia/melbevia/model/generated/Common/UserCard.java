/*
 * Holds one stored payment card for a user: nickname, holder name, billing address, expiry, type
 * code, number, security code, an id and a boolean flag. The SOAP constructor resets all fields
 * with clear and then fills those the response carries. String properties behind a hasProperty
 * check are also filtered for anyType{}; the others are taken as they come. writeObject and
 * readObject carry all thirteen fields through Java serialization in matching order.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class UserCard extends BaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected int mType;
	public String NickName_;
	public String CardHolderName_;
	public int UserCardID_;
	public String Address_;
	public String City_;
	public String State_;
	public String Zip_;
	public String Country_;
	public String ExpirationDate_;
	public int CCType_;
	public String CreditCardNumber_;
	public String CVVSecurityCode_;
	public boolean ShouldAskForCVV_;
	
	public UserCard()
	{
		clear();
	}
	
	public UserCard(SoapObject aResponse)
	{
		clear();
		Object _prop;

		if (aResponse.hasProperty("NickName"))
		{
			 _prop = aResponse.getProperty("NickName");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					NickName_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("CardHolderName"))
		{
			 _prop = aResponse.getProperty("CardHolderName");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					CardHolderName_ = String.valueOf(_prop.toString());
				}
		}

		// UserCardID sits between guarded strings but is read unguarded. "7" gives 7, while text
		// that is not an int, such as anyType{}, throws NumberFormatException.
		_prop = aResponse.getProperty("UserCardID");
		if(_prop != null)
		{
			UserCardID_ = Integer.valueOf(_prop.toString());
		}

		if (aResponse.hasProperty("Address"))
		{
			 _prop = aResponse.getProperty("Address");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Address_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("City"))
		{
			 _prop = aResponse.getProperty("City");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					City_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("State"))
		{
			 _prop = aResponse.getProperty("State");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					State_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("Zip"))
		{
			 _prop = aResponse.getProperty("Zip");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Zip_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("Country"))
		{
			 _prop = aResponse.getProperty("Country");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					Country_ = String.valueOf(_prop.toString());
				}
		}

		// ExpirationDate is kept as raw text, with no parsing and no anyType{} filter, so its
		// format is whatever the response sends.
		_prop = aResponse.getProperty("ExpirationDate");
		if(_prop != null)
		{
			ExpirationDate_ = String.valueOf(_prop.toString());
		}

		// CCType is stored as the bare int code, and this class attaches no meaning to its values.
		_prop = aResponse.getProperty("CCType");
		if(_prop != null)
		{
			CCType_ = Integer.valueOf(_prop.toString());
		}

		if (aResponse.hasProperty("CreditCardNumber"))
		{
			 _prop = aResponse.getProperty("CreditCardNumber");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					CreditCardNumber_ = String.valueOf(_prop.toString());
				}
		}

		if (aResponse.hasProperty("CVVSecurityCode"))
		{
			 _prop = aResponse.getProperty("CVVSecurityCode");
			 if(_prop != null && !_prop.toString().equals("anyType{}"))
				{
					CVVSecurityCode_ = String.valueOf(_prop.toString());
				}
		}

		// Any text other than "true", ignoring case, leaves ShouldAskForCVV_ false.
		_prop = aResponse.getProperty("ShouldAskForCVV");
		if(_prop != null)
		{
			ShouldAskForCVV_ = Boolean.valueOf(_prop.toString());
		}
	}
	
	/**
	 * Resets every field, including the card number and code, to empty, zero or false. Both
	 * constructors depend on this for the defaults of absent properties.
	 */
	public void clear()
	{
		NickName_ = "";
		CardHolderName_ = "";
		UserCardID_ = 0;
		Address_ = "";
		City_ = "";
		State_ = "";
		Zip_ = "";
		Country_ = "";
		ExpirationDate_ = "";
		CCType_ = 0;
		CreditCardNumber_ = "";
		CVVSecurityCode_ = "";
		ShouldAskForCVV_ = false;
	}

	public void save()
	{
	}

	/**
	 * Writes the ints and the boolean in binary and the strings with writeUTF, so a null string
	 * throws NullPointerException. readObject must keep this exact sequence.
	 */
	private void writeObject(ObjectOutputStream o) throws IOException {
	  o.writeUTF(NickName_);
	  o.writeUTF(CardHolderName_);
	  o.writeInt(UserCardID_);
	  o.writeUTF(Address_);
	  o.writeUTF(City_);
	  o.writeUTF(State_);
	  o.writeUTF(Zip_);
	  o.writeUTF(Country_);
	  o.writeUTF(ExpirationDate_);
	  o.writeInt(CCType_);
	  o.writeUTF(CreditCardNumber_);
	  o.writeUTF(CVVSecurityCode_);
	  o.writeBoolean(ShouldAskForCVV_);
	}

	private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
	  NickName_ = o.readUTF();
	  CardHolderName_ = o.readUTF();
	  UserCardID_ = o.readInt();
	  Address_ = o.readUTF();
	  City_ = o.readUTF();
	  State_ = o.readUTF();
	  Zip_ = o.readUTF();
	  Country_ = o.readUTF();
	  ExpirationDate_ = o.readUTF();
	  CCType_ = o.readInt();
	  CreditCardNumber_ = o.readUTF();
	  CVVSecurityCode_ = o.readUTF();
	  ShouldAskForCVV_ = o.readBoolean();
	}
}
