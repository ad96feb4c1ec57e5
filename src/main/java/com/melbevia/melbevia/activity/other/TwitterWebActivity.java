/*
 * Loads the Twitter authorization URL from the "URL" extra in a WebView and watches its navigation
 * for the app's callback URL. When a requested URL contains Common.getTwitterCallbackURL(), the
 * activity puts the oauth_verifier query parameter into the launching intent, returns it with
 * RESULT_OK, and finishes.
 */
package com.melbevia.melbevia.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbevia.melbevia.R;
import com.utils.Common;

public class TwitterWebActivity extends BaseActivity {

	private Intent mIntent;
	
	public static final String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_web);
		
		mIntent = this.getIntent();
		
		String authURL = (String)mIntent.getExtras().get("URL");
		

		WebView wv = (WebView)findViewById(R.id.twitter_webview);
		wv.setWebViewClient(new WebViewClient(){
		    
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every other URL itself; returning true
				// keeps the callback URL from being loaded.
				boolean res = false;
				if (url.contains(Common.getTwitterCallbackURL())) {
					Uri uri = Uri.parse(url);
					String oauth_verifier = uri.getQueryParameter(IEXTRA_OAUTH_VERIFIER);
		    		 
		    		mIntent.putExtra(IEXTRA_OAUTH_VERIFIER, oauth_verifier);
		    		setResult(RESULT_OK, mIntent);
					finish();
					
					res = true;
				}
				
				return res;
			}
		});
		wv.loadUrl(authURL);
		
		
	}
}
