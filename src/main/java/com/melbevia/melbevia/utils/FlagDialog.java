/*
 * Flag-reporting dialog for user content, locations or comments. The layout type fixed at
 * construction decides in onCreate which layout and reason buttons appear. onClick then sends the
 * matching flag for the stored object ID through ClientAppsService and closes the dialog. The
 * k_flag reason constants come from the implemented IConst.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.utils.IConst;

public class FlagDialog extends Dialog implements IConst, View.OnClickListener {
	
	/**
	 * Layout types passed to the constructor; onCreate sets a content view only for these three
	 * values.
	 */
	public static final int k_dialogFlagUGC = 1;
	public static final int k_dialogFlagUGCLocation = 2;
	public static final int k_dialogFlagComment = 3;
	
	private Button mExpired, mNotDeal, mCancel, mInappropriate, mDuplicate, mClosed;
	private int mLayoutType;
	private long mObjectID;
	
	public FlagDialog(Activity act, long objectID, int layoutType){
		super(act, R.style.DialogNoTitle);
		mLayoutType = layoutType;
		mObjectID = objectID;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		if (mLayoutType == k_dialogFlagUGC){
			setContentView(R.layout.flag_custom_dialog);
			mExpired = (Button)findViewById(R.id.flag_expired_button);
			mNotDeal = (Button)findViewById(R.id.flag_not_deal_button);
			
			mExpired.setOnClickListener(this);
			mNotDeal.setOnClickListener(this);
		} else if (mLayoutType == k_dialogFlagUGCLocation){
			setContentView(R.layout.flag_custom_dialog_location);
			mClosed = (Button)findViewById(R.id.flag_closed_button);
			mClosed.setOnClickListener(this);
		} else if (mLayoutType == k_dialogFlagComment){
			setContentView(R.layout.flag_custom_dialog);
			mExpired = (Button)findViewById(R.id.flag_expired_button);
			mExpired.setOnClickListener(this);
			mNotDeal = (Button)findViewById(R.id.flag_not_deal_button);
			mNotDeal.setVisibility(View.GONE);
		}
		// These three buttons are looked up after any of the layouts is set, so each layout must
		// contain them.
		mInappropriate = (Button)findViewById(R.id.flag_inappropriate_button);
		mDuplicate = (Button)findViewById(R.id.flag_duplicate_button);
		mCancel = (Button)findViewById(R.id.flag_cancel_button);
		
		mInappropriate.setOnClickListener(this);
		mDuplicate.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flag_inappropriate_button:
			// Comments are flagged through the UGC call; only the location layout uses the
			// location call.
			if (mLayoutType == k_dialogFlagUGC || mLayoutType == k_dialogFlagComment){
				ClientAppsService.flagUGC(mObjectID, k_flagInappropriate);
			} else {
				ClientAppsService.flagLocation(mObjectID, k_flagInappropriate);
			}
			
			break;
		case R.id.flag_expired_button:
			// Expired and not-a-deal always use the UGC call; their buttons are wired only in the
			// UGC and comment layouts.
			ClientAppsService.flagUGC(mObjectID, k_flagExpired);
			break;
		case R.id.flag_not_deal_button:
			ClientAppsService.flagUGC(mObjectID, k_flagNotDeal);
			break;
		case R.id.flag_duplicate_button:
			if (mLayoutType == k_dialogFlagUGC || mLayoutType == k_dialogFlagComment){
				ClientAppsService.flagUGC(mObjectID, k_flagDuplicate);
			} else {
				ClientAppsService.flagLocation(mObjectID, k_flagDuplicate);
			}
			break;
		case R.id.flag_closed_button:
			ClientAppsService.flagLocation(mObjectID, k_flagClosed);
			break;
		}
		// Every button, cancel included, closes the dialog after any flag call.
		dismiss();
	}

}
