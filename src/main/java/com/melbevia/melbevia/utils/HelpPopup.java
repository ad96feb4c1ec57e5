/*
 * A PopupWindow that fills the activity content view with either a plain-text help message or a
 * local web page, inset by margins and capped in size. The constructor works out the popup size
 * and applies margins, caps and optional centering to the helpPopup layout through
 * setLayoutParamsMargins. It then fills the text or web view. HelpManager sets and reads
 * dialogToRestore.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.utils.Common;

public class HelpPopup extends PopupWindow {

	public Dialog dialogToRestore;
	
    public HelpPopup(Context context) {
        super(context);
    }

    /**
     * For the plain-text type, value is a string resource ID; for the web type it selects a page.
     * A width or height of zero or less means the content view's size is used.
     */
    public HelpPopup(int type, Activity act, View contentView, int width, int height, int contentOffsetY, boolean focusable, int value) {
        super(contentView, width, height, focusable);
        boolean addCenterParentRule = false;
        if (type == HelpManager.HELP_POPUP_TYPE_WEB){
        	addCenterParentRule = true;
        }
        // Margins are in pixels converted from dp: 16 on each side, 40 at the bottom, and 40 at
        // the top for web popups only; contentOffsetY is added to the top.
        int offsetX = Common.convertDipToPixels(contentView.getContext(), 16);
        int offsetTop = Common.convertDipToPixels(contentView.getContext(), type == HelpManager.HELP_POPUP_TYPE_WEB?40:0);
        int offsetBottom = Common.convertDipToPixels(contentView.getContext(), 40);
        // Upper bounds for the inner layout, 320×480 dp.
        int maxWDP = Common.convertDipToPixels(contentView.getContext(), 320);
        int maxHDP = Common.convertDipToPixels(contentView.getContext(), 480);

        ViewGroup parent = (ViewGroup)act.findViewById(android.R.id.content);
        int parentViewW = parent.getWidth();
        int parentViewH = parent.getHeight();
        
        int popupWidth;
        if (width > 0){
        	popupWidth = width;
        } else {
        	popupWidth = parentViewW;
        }

        int popupHeight;
        if (height > 0){
        	popupHeight = height;
        } else {
        	popupHeight = parentViewH;
        }
        
        RelativeLayout mainLayout = (RelativeLayout)contentView.findViewById(R.id.helpPopup);
        // A side is capped only if it exceeds its bound; otherwise -1 is passed, which
        // setLayoutParamsMargins ignores, so the layout keeps its own size. E.g. a 1000 px wide
        // parent against a 640 px cap sets the width to 640.
        setLayoutParamsMargins(mainLayout, offsetX, contentOffsetY + offsetTop, offsetX, offsetBottom, popupWidth > maxWDP?maxWDP : -1,
        		popupHeight > maxHDP?maxHDP : -1, addCenterParentRule);

        if (type == HelpManager.HELP_POPUP_TYPE_PLAIN_TEXT){
        	TextView tv = (TextView)contentView.findViewById(R.id.help_text);
        	tv.setText(contentView.getContext().getString(value));
        } else if (type == HelpManager.HELP_POPUP_TYPE_WEB){
        	
        	mainLayout.setGravity(Gravity.CENTER);
        	
        	String htmlContent = null;
        	
        	switch (value) {
        	case HelpManager.HELP_WEB_POPUP_TYPE_CVV:
        		// Only the CVV value maps to a page; any other value leaves the web view unloaded.
        		htmlContent = "file:///android_asset/CVVHelp/CVV_Number.html";
        		break;
        	}
        	
        	if (htmlContent != null){
        		WebView webView = (WebView)contentView.findViewById(R.id.help_web);
        		// Transparent, so the popup's own background shows behind the page.
        		webView.setBackgroundColor(0x00000000);
        		webView.loadUrl(htmlContent);
        	}
        }
    }
    
    /**
     * Margins and size apply only when the params support margins, and centering only to
     * RelativeLayout params. Since RelativeLayout.LayoutParams is a MarginLayoutParams, both can
     * apply. requestLayout runs only when something changed.
     */
    public static void setLayoutParamsMargins(View v, int l, int t, int r, int b, int width, int height, boolean addCenterParentRule){
    	boolean changed = false;
    	if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
    		changed = true;
	    	ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	        p.setMargins(l, t, r, b);
	        if (width > 0){
	        	p.width = width;
	        }
	        if (height > 0){
	        	p.height = height;
	        }
    	}
    
    	if (addCenterParentRule && v.getLayoutParams() instanceof RelativeLayout.LayoutParams){
    		changed = true;
	    	RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
	    	p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    	}
    	
    	if (changed){
    		v.requestLayout();
    	}
    }
}
