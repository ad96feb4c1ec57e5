package com.melbevia.melbevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melbevia.melbevia.R;

/**
 * A four-button dialog that reports the user's choice to its starter by calling
 * DialogCompletedSuccessfuly with k_shareEmail, k_shareFacebook, k_shareTwitter or k_shareClose.
 * The dialog never dismisses itself, so acting on the choice and closing the dialog are both left
 * to the starter.
 */
public class DialogShare extends Dialog implements View.OnClickListener {
	public static final int k_shareEmail = 0;
	public static final int k_shareFacebook = 1;
	public static final int k_shareTwitter = 2;
	public static final int k_shareClose = 3;

	private Button mEmailBtn;
	private Button mFacebookBtn;
	private Button mTwitterBtn;
	private Button mCloseBtn;

	private DailogStartActivityInterface mStarter;

	public DialogShare(DailogStartActivityInterface starter) {
		// The cast requires the starter to be a Context as well, or it throws ClassCastException.
		this((Context) starter, starter);
	}

	public DialogShare(Context context, DailogStartActivityInterface starter) {
		super(context, R.style.DialogNoTitle);
		mStarter = starter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);

		mEmailBtn = (Button) findViewById(R.id.email_btn);
		mFacebookBtn = (Button) findViewById(R.id.facebook_btn);
		mTwitterBtn = (Button) findViewById(R.id.twitter_btn);
		mCloseBtn = (Button) findViewById(R.id.close_btn);

		mEmailBtn.setOnClickListener(this);
		mFacebookBtn.setOnClickListener(this);
		mTwitterBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.email_btn) {
			mStarter.DialogCompletedSuccessfuly(this, k_shareEmail);
		} else if (v.getId() == R.id.facebook_btn) {
			mStarter.DialogCompletedSuccessfuly(this, k_shareFacebook);
		} else if (v.getId() == R.id.twitter_btn) {
			mStarter.DialogCompletedSuccessfuly(this, k_shareTwitter);
		} else {
			mStarter.DialogCompletedSuccessfuly(this, k_shareClose);
		}
	}
}
