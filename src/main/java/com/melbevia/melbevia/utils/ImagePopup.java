/*
 * Popup window that shows one bitmap over a tappable backdrop, optionally turned a quarter turn
 * with an animated entrance. The content view must supply the ids looked up in the constructor.
 * The popup's size comes from POPUP_WIDTH and POPUP_HEIGHT.
 */
package com.melbevia.melbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melbevia.melbevia.R;
import com.utils.Common;

public class ImagePopup extends PopupWindow {
	private final int ROTATE_TIME = 300;
	public ImagePopup(Context context){
		super(context);
	}
	public ImagePopup(View contentView, int width, int height, boolean focusable, Bitmap bitmap, boolean shouldRotate, float scaleWidth, float scaleHeight, int POPUP_WIDTH, int POPUP_HEIGHT) {
		super(contentView, POPUP_WIDTH, POPUP_HEIGHT, focusable);
		
		// Tapping anywhere on the container outside the image dismisses the popup.
		View popupContainer = contentView.findViewById(R.id.popup_container);
		popupContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImagePopup.this.dismiss();
				
			}
		});
		
		Button close = (Button) contentView.findViewById(R.id.btn_close);
		close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ImagePopup.this.dismiss();
			}
		});
		final ImageView offer_image = (ImageView) contentView.findViewById(R.id.dialog_image);
		// Consume clicks on the image so they don't dismiss the popup
		offer_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		RelativeLayout window = (RelativeLayout) contentView.findViewById(R.id.popup_window); 
		// In rotated mode the close button is re-added at 35dp, aligned to the bottom-right of
		// content_wrapper, and the bitmap is rotated 90 degrees clockwise.
		if (shouldRotate){
			window.removeView(close);
			int closeSize = Common.convertDipToPixels(contentView.getContext(), 35);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeSize, closeSize);
			lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.content_wrapper);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content_wrapper);
			window.addView(close, lp);
			
			BitmapDrawable bmd = new BitmapDrawable (contentView.getContext().getResources(), rotateBitmap(bitmap, 90));
			offer_image.setImageDrawable(bmd);
			
			// A zero-length turn to -90 degrees, then a 300 ms turn from -90 back to 0, both about
			// the window's centre; the second setAnimation call replaces the first as the view's
			// animation.
			RotateAnimation rotate_back = new RotateAnimation(0, -90, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate_back.setDuration(0);
			rotate_back.setFillAfter(true);
			window.setAnimation(rotate_back);
			rotate_back.start();
			
			RotateAnimation rotation = new RotateAnimation(-90, 0, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotation.setDuration(ROTATE_TIME);
			rotation.setFillAfter(true);
			window.setAnimation(rotation);
			rotation.start();
		}
		else offer_image.setImageBitmap(bitmap);
	}
	
	/**
	 * Filtering is on for smoother results. A 90 degree turn swaps the sides, so 400x300 becomes
	 * 300x400.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, float degrees){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		Matrix mtx = new Matrix();
		mtx.postRotate(degrees);
		
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
		
	}
}
