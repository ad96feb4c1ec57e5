/*
 * Shared entry point for help and image popups. getInstance returns one lazily created instance,
 * which holds the string ID for text help and the last help popup shown. The text and web methods
 * build a HelpPopup over the activity's content view and keep it. closeHelpPopup can then dismiss
 * it and re-show any dialog the web popup was covering. The image popup is not stored, so
 * closeHelpPopup never closes it. Each show method hides the keyboard first.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbevia.melbevia.R;
import com.utils.Common;

public class HelpManager {
	/**
	 * Stays -1 until setHelpStringId is called, and showTextHelpPopup does nothing while it is -1.
	 */
	private int mHelpStringId = -1;
	private HelpPopup mHelpPopup;
	
	public static final int HELP_POPUP_TYPE_PLAIN_TEXT = 0;
	public static final int HELP_POPUP_TYPE_WEB = 1;
	
	public static final int HELP_WEB_POPUP_TYPE_CVV = 0;
	
	public static final int ANIMATION_ZOOM = 1;
	public static final int ANIMATION_ZOOM_ROTATE = 2;
	
	private static HelpManager instance;

	/**
	 * Synchronized so concurrent first calls create a single instance; the constructor is still
	 * public, so other instances can exist.
	 */
	public synchronized static HelpManager getInstance(){
		if (instance == null){
			instance = new HelpManager();
		}
		return instance;
	}
	
	public HelpManager(){
		mHelpPopup = null;
	}
	
	public void showTextHelpPopup(Activity act){
		if (mHelpStringId != -1){
			Common.hideKeyboard(act);//before showing helpPopup, hide keyboard if it is visible
			
			ViewGroup parent = (ViewGroup)act.findViewById(android.R.id.content);

			LayoutInflater inflater = (LayoutInflater)act.getSystemService("layout_inflater");
			View btnHelp = parent.findViewById(R.id.bar_left_btn);
			// Vertical middle of the bar_left_btn view, passed as the popup's top offset so the
			// text starts there. The -1 sizes make HelpPopup use the content view's size.
			int pos_y = btnHelp.getTop() + btnHelp.getHeight() / 2;

			mHelpPopup = new HelpPopup(HELP_POPUP_TYPE_PLAIN_TEXT, act, inflater.inflate(R.layout.help_popup_text, null, false),
					-1, -1, pos_y, false, mHelpStringId);
			mHelpPopup.setAnimationStyle(R.style.AnimationHelpPopup);
			mHelpPopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		}
	}
	
	public void showImagePopup(Activity act, Bitmap bitmap, int animationStyle, View v){
		Common.hideKeyboard(act);

		// Uses the first child of the content frame, whose size bounds the displayed image.
		ViewGroup parent = (ViewGroup)((ViewGroup)act.findViewById(android.R.id.content)).getChildAt(0);

		LayoutInflater inflater = (LayoutInflater)act.getSystemService("layout_inflater");

		int maxWidth = parent.getWidth(), maxHeight = parent.getHeight();
		boolean landscapeOrientation = false;
		int bitmapHeight = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();
		int animationType = ANIMATION_ZOOM;
		// A landscape bitmap wider than the screen is shown rotated, so its width and height are
		// swapped for the fit check below.
		if (bitmapWidth > bitmapHeight && bitmapWidth > maxWidth){//rotation desired
			landscapeOrientation = true;
			animationType = ANIMATION_ZOOM_ROTATE;
			bitmapHeight = bitmap.getWidth();
			bitmapWidth = bitmap.getHeight();
		}

		double displayWidth, displayHeight;
		// Images smaller than the parent show at native size; otherwise the smaller ratio scales
		// both sides. E.g. a parent of 480×800 and a 1200×400 bitmap: it is rotated to 400×1200,
		// the ratios are 1.2 and 0.667, so it shows at about 266×800.
		if (bitmapWidth < maxWidth && bitmapHeight < maxHeight){
			displayWidth = bitmapWidth;
			displayHeight = bitmapHeight;
		} else {
			float widthRatio = (float)maxWidth / bitmapWidth;
			float heightRatio = (float)maxHeight / bitmapHeight;
			if (widthRatio < heightRatio){
				displayWidth = maxWidth;
				displayHeight = bitmapHeight*widthRatio;
			} else {
				displayWidth = bitmapWidth*heightRatio;
				displayHeight = maxHeight;
			}
		}

		// The last two scale arguments are displayed size divided by bitmap size on each axis.
		ImagePopup mImagePopup = new ImagePopup(inflater.inflate(R.layout.image_popup, null, false), (int)displayWidth, 
				(int)displayHeight, false, bitmap, landscapeOrientation,
				((float)displayWidth) / bitmapWidth, ((float)displayHeight) / bitmapHeight, -1, -1);
		switch (animationType) {
			case ANIMATION_ZOOM:
				mImagePopup.setAnimationStyle(R.style.AnimationImagePopupZoom);
				break;
			case ANIMATION_ZOOM_ROTATE:
				mImagePopup.setAnimationStyle(R.style.AnimationImagePopup);
				break;
		}

		mImagePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	public void showWebHelpPopup(Activity act, int type, Dialog dialogToRestore){
		Common.hideKeyboard(act);
		 
        ViewGroup parent = (ViewGroup)act.findViewById(android.R.id.content);

        LayoutInflater inflater = (LayoutInflater)act.getSystemService("layout_inflater");
		
		mHelpPopup = new HelpPopup(HELP_POPUP_TYPE_WEB, act, inflater.inflate(R.layout.help_popup_web, null, false),
				-1, -1, 0, false, type);
		mHelpPopup.setAnimationStyle(R.style.AnimationImagePopupZoom);
		// Kept so closeHelpPopup shows this dialog again when the help is closed.
		mHelpPopup.dialogToRestore = dialogToRestore;
		mHelpPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	public void setHelpStringId(int stringId){
		mHelpStringId = stringId;
	}
	
	public void closeHelpPopup(){
		if (mHelpPopup != null){
			// The covered dialog is shown again before the popup is dismissed, and both references
			// are cleared, so a second call does nothing.
			if (mHelpPopup.dialogToRestore != null){
				mHelpPopup.dialogToRestore.show();
				mHelpPopup.dialogToRestore = null;
			}
			mHelpPopup.dismiss();
			mHelpPopup = null;
		}
	}
}
