package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

/**
 * Result of GetMyMelbeviaDashboard: four counters, each 0 unless the response supplies a value.
 */
public class GetMyMelbeviaDashboard extends BaseModel {
	protected int mType;
	
	/** Holds property UnreadFriendUGCsCount */
	public int UnreadFriendUGCsCount_;
	
	/** Holds property UnreadPromoCount */
	public int UnreadPromoCount_;
	
	/** Holds property RequestsCount */
	public int RequestsCount_;
	
	/** Holds property InvitationsCount */
	public int InvitationsCount_;
	
	public GetMyMelbeviaDashboard() {
		clear();
	}
	
	/** The method constructs the class from the soap object */
	public GetMyMelbeviaDashboard(SoapObject aResponse) {
		Object _prop;
		
		// Every count starts at 0, so a property that comes back null stays 0; text that is not an
		// integer throws NumberFormatException.
		clear();
		_prop = aResponse.getProperty("UnreadFriendUGCsCount");
		if (_prop != null) {
			UnreadFriendUGCsCount_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("UnreadPromoCount");
		if (_prop != null) {
			UnreadPromoCount_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("RequestsCount");
		if (_prop != null) {
			RequestsCount_ = Integer.valueOf(_prop.toString());
		}
		_prop = aResponse.getProperty("InvitationsCount");
		if (_prop != null) {
			InvitationsCount_ = Integer.valueOf(_prop.toString());
		}
	}
	
	/** The method clears all class data */
	public void clear() {
		UnreadFriendUGCsCount_ = 0;
		UnreadPromoCount_ = 0;
		RequestsCount_ = 0;
		InvitationsCount_ = 0;
	}
	
	public void save() {
		
	}
}
