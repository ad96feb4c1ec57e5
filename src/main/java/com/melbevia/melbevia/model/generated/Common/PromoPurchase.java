/*
 * Holds one promo purchase record read from a ksoap2 SoapObject and carried through Java
 * serialization. The SoapObject constructor calls clear() first so absent values keep "", 0 or
 * false, then parses each property by the field's type, and writeObject and readObject must keep
 * the same fields in the same order.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PromoPurchase
	extends BaseModel
	implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Not part of the written stream, so it is 0 after deserialization.
	 */
	protected int mType;
	
	public int PromoPurchaseID_;
	public long PromoID_;
	public String PurchasedDate_;
	public int UsesLeft_;
	public String ConfirmationCode_;
	public int PromoPurchaseStatusID_;
	public String PromoBarCodeUrl_;
	public boolean PassBookAllowed_;
	
	public PromoPurchase()
	{
		clear();
	}

	public PromoPurchase(SoapObject aResponse)
	{
		clear();

		// PromoPurchaseID is parsed as an int while PromoID is a long, so a PromoPurchaseID above
		// 2147483647 throws NumberFormatException out of the constructor.
		Object prop = aResponse.getProperty("PromoPurchaseID");
		if (prop != null)
			PromoPurchaseID_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("PromoID");
		if (prop != null)
			PromoID_ = Long.valueOf(prop.toString());

		prop = aResponse.getProperty("PurchasedDate");
		if (prop != null)
			PurchasedDate_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("UsesLeft");
		if (prop != null)
			UsesLeft_ = Integer.valueOf(prop.toString());

		// Only ConfirmationCode and PromoBarCodeUrl skip the literal text anyType{}; PurchasedDate
		// is stored from toString unfiltered.
		if (aResponse.hasProperty("ConfirmationCode"))
		{
			prop = aResponse.getProperty("ConfirmationCode");
			if (prop != null && !prop.toString().equals("anyType{}"))
				ConfirmationCode_ = String.valueOf(prop.toString());
		}

		prop = aResponse.getProperty("PromoPurchaseStatusID");
		if (prop != null)
			PromoPurchaseStatusID_ = Integer.valueOf(prop.toString());

		if (aResponse.hasProperty("PromoBarCodeUrl"))
		{
			prop = aResponse.getProperty("PromoBarCodeUrl");
			if (prop != null && !prop.toString().equals("anyType{}"))
				PromoBarCodeUrl_ = String.valueOf(prop.toString());
		}

		// Boolean.valueOf gives true only for "true" in any letter case, so any other text leaves
		// PassBookAllowed false.
		prop = aResponse.getProperty("PassBookAllowed");
		if (prop != null)
			PassBookAllowed_ = Boolean.valueOf(prop.toString());
	}

	public void clear()
	{
		PromoPurchaseID_ = 0;
		PromoID_ = 0;
		PurchasedDate_ = "";
		UsesLeft_ = 0;
		ConfirmationCode_ = "";
		PromoPurchaseStatusID_ = 0;
		PromoBarCodeUrl_ = "";
		PassBookAllowed_ = false;
	}

	public void save()
	{
	}

	/**
	 * Strings must be non-null, as clear() leaves them, or writeUTF throws NullPointerException.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(PromoPurchaseID_);
		out.writeLong(PromoID_);
		out.writeUTF(PurchasedDate_);
		out.writeInt(UsesLeft_);
		out.writeUTF(ConfirmationCode_);
		out.writeInt(PromoPurchaseStatusID_);
		out.writeUTF(PromoBarCodeUrl_);
		out.writeBoolean(PassBookAllowed_);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		PromoPurchaseID_ = in.readInt();
		PromoID_ = in.readLong();
		PurchasedDate_ = in.readUTF();
		UsesLeft_ = in.readInt();
		ConfirmationCode_ = in.readUTF();
		PromoPurchaseStatusID_ = in.readInt();
		PromoBarCodeUrl_ = in.readUTF();
		PassBookAllowed_ = in.readBoolean();
	}
}
