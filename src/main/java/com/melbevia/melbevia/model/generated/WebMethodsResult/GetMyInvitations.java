/*
 * Parses a ksoap2 SoapObject into an array of inner Invitation objects plus a HasMore flag. Each
 * constructor calls clear() first, so Invitations_ is an empty array rather than null, and missing
 * fields keep "" or 0. Each child of the Invitations container becomes one Invitation in element
 * order, and FillServerObject copies every field onto a Common.Invitation.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetMyInvitations extends BaseModel
{
	protected int mType;

	public class Invitation extends BaseModel
	{
			protected int mType;
			public long InvitationID_;	
			public String FromUserID_;	
			public String ToEmail_;	
			public String DateInvited_;	
			public String FacebookFirstName_;	
			public String FacebookPictureURL_;	
			public int InvitationTypeID_;	

			// Constructor
			public Invitation() 
			{
				clear();
			}

			/**
			 * ToEmail, FacebookFirstName and FacebookPictureURL are guarded and filtered for
			 * "anyType{}". DateInvited is kept as raw element text and is not parsed into a date
			 * type.
			 */
			public Invitation(SoapObject aResponse) 
			{
				clear();
				
				Object _prop;
				
				_prop = aResponse.getProperty("InvitationID");
				// Parsed as a long, so ids beyond the int range are kept. Non-numeric text throws
				// NumberFormatException.
				if (_prop != null) InvitationID_ =  Long.valueOf(_prop.toString());
				
				_prop = aResponse.getProperty("FromUserID");
				if (_prop != null) FromUserID_ =  String.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("ToEmail"))
				{
					_prop = aResponse.getProperty("ToEmail");
					if (_prop != null && !_prop.toString().equals("anyType{}")) ToEmail_ =  String.valueOf(_prop.toString());
				}
				
				_prop = aResponse.getProperty("DateInvited");
				if (_prop != null) DateInvited_ =  String.valueOf(_prop.toString());
				
				if (aResponse.hasProperty("FacebookFirstName"))
				{
					_prop = aResponse.getProperty("FacebookFirstName");
					if (_prop != null && !_prop.toString().equals("anyType{}")) FacebookFirstName_ =  String.valueOf(_prop.toString());
				}
				
				if (aResponse.hasProperty("FacebookPictureURL"))
				{
					_prop = aResponse.getProperty("FacebookPictureURL");
					if (_prop != null && !_prop.toString().equals("anyType{}")) FacebookPictureURL_ =  String.valueOf(_prop.toString());
				}
				
				_prop = aResponse.getProperty("InvitationTypeID");
				if (_prop != null) InvitationTypeID_ =  Integer.valueOf(_prop.toString());
				
			}

			// Empty all fields
			public void clear()
			{
				InvitationID_ = 0;
				FromUserID_ = "";
				ToEmail_ = "";
				DateInvited_ = "";
				FacebookFirstName_ = "";
				FacebookPictureURL_ = "";
				InvitationTypeID_ = 0;
			}
			
			public void save()
			{

			}
			/**
			 * Copies all seven fields onto the caller's target, sharing the string references.
			 */
			public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Invitation serverObject) {
				serverObject.InvitationID_ = InvitationID_;
				serverObject.FromUserID_ = FromUserID_;
				serverObject.ToEmail_ = ToEmail_;
				serverObject.DateInvited_ = DateInvited_;
				serverObject.FacebookFirstName_ = FacebookFirstName_;
				serverObject.FacebookPictureURL_ = FacebookPictureURL_;
				serverObject.InvitationTypeID_ = InvitationTypeID_;

			}
	}

	/**
	 * Replaced by an empty array in clear(), so it is never null after either constructor.
	 */
	public Invitation[] Invitations_ = null;
	public boolean HasMore_;	


	// Constructor
	public GetMyInvitations() 
	{
		clear();
	}

	public GetMyInvitations(SoapObject aResponse) 
	{
		clear();
		
		Object _prop;
		
		// A container with 4 children yields an array of length 4. Each child must be a SoapObject
		// or the cast throws.
		if (aResponse.hasProperty("Invitations"))
		{
			_prop = aResponse.getProperty("Invitations");
			int count = ((SoapObject)_prop).getPropertyCount();
			Invitations_ = new Invitation[count];
			for (int i=0; i< count; i++)			
				Invitations_[i] = new Invitation((SoapObject)((SoapObject)_prop).getProperty(i));
		}
		_prop = aResponse.getProperty("HasMore");
		if (_prop != null) HasMore_ =  Boolean.valueOf(_prop.toString());
		
	}

	// Empty all fields
	public void clear()
	{
		Invitations_ = new Invitation[0];
		HasMore_ = false;
	}
	
	public void save()
	{

	}
}
