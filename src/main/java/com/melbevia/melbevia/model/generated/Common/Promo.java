/*
 * Holds one promotion record parsed from a ksoap2 SoapObject response and carried through Java
 * serialization. The SoapObject constructor first calls clear() so every public field starts at
 * "", 0, 0.0f or false, then overwrites only the fields the response supplies. writeObject and
 * readObject write and read the same fields in one fixed order, and that sequence is the whole
 * stream format, so the two methods must be changed together.
 */
package com.melbevia.melbevia.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Promo
	extends BaseModel
	implements Serializable
{
	/**
	 * Stays 1L while writeObject defines the byte layout, so reordering, adding or removing a
	 * written field changes the layout without changing the version check, and older streams would
	 * then be read into the wrong fields.
	 */
	private static final long serialVersionUID = 1L;
		
	/**
	 * Not written by writeObject or read by readObject, so a deserialized Promo has it at 0.
	 */
	protected int mType;
	
	public String Text_;
	public boolean IsRead_;
	public String PromotionDetails_;
	public String PublicUrl_;
	public String PublicUrlTitle_;
	public boolean IsLimited_;
	public int RedemptionUsesLeft_;
	public int Likes_;
	public boolean HasRedemptionCode_;
	public boolean IsClipped_;
	public int Shares_;
	public long PromoID_;
	public String Title_;
	public String ExpirationDate_;
	public String UserLocationID_;
	public int SmartDealStatusID_;
	public float MelbeviaDollarsEarn_;
	public String Instructions_;
	public String LastDateForUserRedemption_;
	public float Price_;
	public float MaxMelbeviaDollarsAllowed_;
	public int PercentageOff_;
	public boolean IsPunchCard_;
	public int AwardPunchesPerUser_;
	public int RemainingPunchCount_;
	public String LastPunchDate_;
	public boolean MultiAwardPunchCount_;
	public boolean MultiPunchesPerVisit_;
	public int PunchVisitDurationMin_;
	public int ImportTypeID_;
	public boolean IsPunchAwardUsed_;
	
	public Promo()
	{
		clear();
	}

	public Promo(SoapObject aResponse)
	{
		// Defaults come first so any field the response omits keeps its cleared value, and strings
		// are never left null.
		clear();

		// String fields guarded by hasProperty are skipped when the name is absent, and also when
		// the property's text is anyType{}, so that case leaves the field at "" instead of storing
		// the text.
		if (aResponse.hasProperty("Text"))
		{
			Object prop = aResponse.getProperty("Text");
			if (prop != null && !prop.toString().equals("anyType{}"))
				Text_ = String.valueOf(prop.toString());
		}

		// Read without a hasProperty check; Boolean.valueOf yields true only for "true" in any
		// letter case, so "True" gives true while "1" or "yes" gives false.
		Object prop = aResponse.getProperty("IsRead");
		if (prop != null)
			IsRead_ = Boolean.valueOf(prop.toString());

		if (aResponse.hasProperty("PromotionDetails"))
		{
			prop = aResponse.getProperty("PromotionDetails");
			if (prop != null && !prop.toString().equals("anyType{}"))
				PromotionDetails_ = String.valueOf(prop.toString());
		}

		if (aResponse.hasProperty("PublicUrl"))
		{
			prop = aResponse.getProperty("PublicUrl");
			if (prop != null && !prop.toString().equals("anyType{}"))
				PublicUrl_ = String.valueOf(prop.toString());
		}

		if (aResponse.hasProperty("PublicUrlTitle"))
		{
			prop = aResponse.getProperty("PublicUrlTitle");
			if (prop != null && !prop.toString().equals("anyType{}"))
				PublicUrlTitle_ = String.valueOf(prop.toString());
		}

		prop = aResponse.getProperty("IsLimited");
		if (prop != null)
			IsLimited_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("RedemptionUsesLeft");
		// Integer.valueOf throws NumberFormatException for text that is not a decimal int, such as
		// "anyType{}" or "3.0", and the exception leaves the constructor so no Promo is built; "7"
		// gives 7.
		if (prop != null)
			RedemptionUsesLeft_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("Likes");
		if (prop != null)
			Likes_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("HasRedemptionCode");
		if (prop != null)
			HasRedemptionCode_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("IsClipped");
		if (prop != null)
			IsClipped_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("Shares");
		if (prop != null)
			Shares_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("PromoID");
		// PromoID is the only 64-bit number here, parsed with Long.valueOf, so "5000000000" fits
		// where Integer.valueOf would throw.
		if (prop != null)
			PromoID_ = Long.valueOf(prop.toString());

		if (aResponse.hasProperty("Title"))
		{
			prop = aResponse.getProperty("Title");
			if (prop != null && !prop.toString().equals("anyType{}"))
				Title_ = String.valueOf(prop.toString());
		}

		// Unlike Title above, this string has no hasProperty guard and no anyType{} filter, so
		// whatever text the property's toString gives, including anyType{}, is stored as is.
		prop = aResponse.getProperty("ExpirationDate");
		if (prop != null)
			ExpirationDate_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("UserLocationID");
		if (prop != null)
			UserLocationID_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("SmartDealStatusID");
		if (prop != null)
			SmartDealStatusID_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("MelbeviaDollarsEarn");
		// Float.valueOf accepts decimal text such as "12.50", giving 12.5f; Price and
		// MaxMelbeviaDollarsAllowed are parsed the same way.
		if (prop != null)
			MelbeviaDollarsEarn_ = Float.valueOf(prop.toString());

		if (aResponse.hasProperty("Instructions"))
		{
			prop = aResponse.getProperty("Instructions");
			if (prop != null && !prop.toString().equals("anyType{}"))
				Instructions_ = String.valueOf(prop.toString());
		}

		prop = aResponse.getProperty("LastDateForUserRedemption");
		if (prop != null)
			LastDateForUserRedemption_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("Price");
		if (prop != null)
			Price_ = Float.valueOf(prop.toString());

		prop = aResponse.getProperty("MaxMelbeviaDollarsAllowed");
		if (prop != null)
			MaxMelbeviaDollarsAllowed_ = Float.valueOf(prop.toString());

		prop = aResponse.getProperty("PercentageOff");
		if (prop != null)
			PercentageOff_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("IsPunchCard");
		if (prop != null)
			IsPunchCard_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("AwardPunchesPerUser");
		if (prop != null)
			AwardPunchesPerUser_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("RemainingPunchCount");
		if (prop != null)
			RemainingPunchCount_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("LastPunchDate");
		if (prop != null)
			LastPunchDate_ = String.valueOf(prop.toString());

		prop = aResponse.getProperty("MultiAwardPunchCount");
		if (prop != null)
			MultiAwardPunchCount_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("MultiPunchesPerVisit");
		if (prop != null)
			MultiPunchesPerVisit_ = Boolean.valueOf(prop.toString());

		prop = aResponse.getProperty("PunchVisitDurationMin");
		if (prop != null)
			PunchVisitDurationMin_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("ImportTypeID");
		if (prop != null)
			ImportTypeID_ = Integer.valueOf(prop.toString());

		prop = aResponse.getProperty("IsPunchAwardUsed");
		if (prop != null)
			IsPunchAwardUsed_ = Boolean.valueOf(prop.toString());
	}

	/**
	 * Keeping every string non-null here is what lets writeObject pass them to writeUTF, which
	 * throws NullPointerException on null.
	 */
	public void clear()
	{
		Text_ = "";
		IsRead_ = false;
		PromotionDetails_ = "";
		PublicUrl_ = "";
		PublicUrlTitle_ = "";
		IsLimited_ = false;
		RedemptionUsesLeft_ = 0;
		Likes_ = 0;
		HasRedemptionCode_ = false;
		IsClipped_ = false;
		Shares_ = 0;
		PromoID_ = 0;
		Title_ = "";
		ExpirationDate_ = "";
		UserLocationID_ = "";
		SmartDealStatusID_ = 0;
		MelbeviaDollarsEarn_ = 0.0f;
		Instructions_ = "";
		LastDateForUserRedemption_ = "";
		Price_ = 0.0f;
		MaxMelbeviaDollarsAllowed_ = 0.0f;
		PercentageOff_ = 0;
		IsPunchCard_ = false;
		AwardPunchesPerUser_ = 0;
		RemainingPunchCount_ = 0;
		LastPunchDate_ = "";
		MultiAwardPunchCount_ = false;
		MultiPunchesPerVisit_ = false;
		PunchVisitDurationMin_ = 0;
		ImportTypeID_ = 0;
		IsPunchAwardUsed_ = false;
	}

	public void save()
	{
	}

	/**
	 * Writes only the listed fields, in this order, with no defaultWriteObject call; each string
	 * must be non-null and encode to at most 65535 bytes in modified UTF-8, or writeUTF throws.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeUTF(Text_);
		out.writeBoolean(IsRead_);
		out.writeUTF(PromotionDetails_);
		out.writeUTF(PublicUrl_);
		out.writeUTF(PublicUrlTitle_);
		out.writeBoolean(IsLimited_);
		out.writeInt(RedemptionUsesLeft_);
		out.writeInt(Likes_);
		out.writeBoolean(HasRedemptionCode_);
		out.writeBoolean(IsClipped_);
		out.writeInt(Shares_);
		out.writeLong(PromoID_);
		out.writeUTF(Title_);
		out.writeUTF(ExpirationDate_);
		out.writeUTF(UserLocationID_);
		out.writeInt(SmartDealStatusID_);
		out.writeFloat(MelbeviaDollarsEarn_);
		out.writeUTF(Instructions_);
		out.writeUTF(LastDateForUserRedemption_);
		out.writeFloat(Price_);
		out.writeFloat(MaxMelbeviaDollarsAllowed_);
		out.writeInt(PercentageOff_);
		out.writeBoolean(IsPunchCard_);
		out.writeInt(AwardPunchesPerUser_);
		out.writeInt(RemainingPunchCount_);
		out.writeUTF(LastPunchDate_);
		out.writeBoolean(MultiAwardPunchCount_);
		out.writeBoolean(MultiPunchesPerVisit_);
		out.writeInt(PunchVisitDurationMin_);
		out.writeInt(ImportTypeID_);
		out.writeBoolean(IsPunchAwardUsed_);
	}

	/**
	 * Reads back in exactly the order writeObject used; a mismatch in type or order shifts every
	 * later field, for example a boolean read where an int was written. clear() is not run here,
	 * but every public field is assigned.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		Text_ = in.readUTF();
		IsRead_ = in.readBoolean();
		PromotionDetails_ = in.readUTF();
		PublicUrl_ = in.readUTF();
		PublicUrlTitle_ = in.readUTF();
		IsLimited_ = in.readBoolean();
		RedemptionUsesLeft_ = in.readInt();
		Likes_ = in.readInt();
		HasRedemptionCode_ = in.readBoolean();
		IsClipped_ = in.readBoolean();
		Shares_ = in.readInt();
		PromoID_ = in.readLong();
		Title_ = in.readUTF();
		ExpirationDate_ = in.readUTF();
		UserLocationID_ = in.readUTF();
		SmartDealStatusID_ = in.readInt();
		MelbeviaDollarsEarn_ = in.readFloat();
		Instructions_ = in.readUTF();
		LastDateForUserRedemption_ = in.readUTF();
		Price_ = in.readFloat();
		MaxMelbeviaDollarsAllowed_ = in.readFloat();
		PercentageOff_ = in.readInt();
		IsPunchCard_ = in.readBoolean();
		AwardPunchesPerUser_ = in.readInt();
		RemainingPunchCount_ = in.readInt();
		LastPunchDate_ = in.readUTF();
		MultiAwardPunchCount_ = in.readBoolean();
		MultiPunchesPerVisit_ = in.readBoolean();
		PunchVisitDurationMin_ = in.readInt();
		ImportTypeID_ = in.readInt();
		IsPunchAwardUsed_ = in.readBoolean();
	}
}
