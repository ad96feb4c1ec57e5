/*
 * Displays the privacy policy or the terms page in a WebView, chosen by the TAG_CONTENT int extra;
 * a missing extra falls back to privacy. The matching HTML file is read through FileUtilities and
 * loaded as a string over a transparent background.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.utils.FileUtilities;

public class TermsActivity extends BaseActivity {
	public static final int ID_PRIVACY = 1;
	public static final int ID_TERMS = 2;
	
	public static final String TAG_CONTENT = "content_id";
	
	private static final String FILE_NAME_PRIVACY = "Privacy_Melbevia.htm";
	private static final String FILE_NAME_TERMS = "Terms_Melbevia.html";
	
	//UI
	private WebView mWebView;
	
	private String htmlContent = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);
		
		// An unknown id matches neither case, so the header keeps its layout text and htmlContent
		// stays null.
		switch (getIntent().getIntExtra(TAG_CONTENT, ID_PRIVACY)){
			case ID_PRIVACY:
				((TextView) findViewById(R.id.header_text)).setText(getText(R.string.title_privacy));
				htmlContent = FileUtilities.getFileContents(FILE_NAME_PRIVACY);
				break;
			case ID_TERMS:
				((TextView) findViewById(R.id.header_text)).setText(getText(R.string.title_terms));
				htmlContent = FileUtilities.getFileContents(FILE_NAME_TERMS);	
				break;
		}
		
		// When the file contents are null the WebView is left empty.
		if (htmlContent != null){
			mWebView = (WebView)findViewById(R.id.webview);
			// set your content with a transparent background
			mWebView.setBackgroundColor(0x00000000);
			// With a null base URL the HTML is loaded from the string as UTF-8 text/html.
			mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
		}
	}

}
