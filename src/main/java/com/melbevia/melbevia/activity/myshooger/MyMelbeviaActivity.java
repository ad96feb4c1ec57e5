package com.melbevia.melbevia.activity.myshooger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.dealwallet.DealWalletActivity;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.utils.HelpManager;

import java.util.HashMap;
import java.util.Observable;

/**
 * My Melbevia screen activity
 */
public class MyMelbeviaActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshooger_screen);

		TextView headerText = (TextView) this.findViewById(R.id.header_text);
		headerText.setText(this.getText(R.string.my_melbevia));

		Button leftBarBtn = (Button) this.findViewById(R.id.bar_left_btn);
		leftBarBtn.setVisibility(View.VISIBLE);
		leftBarBtn.setBackgroundResource(R.drawable.btn_help_popup);
		leftBarBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onHelpPopup(v);
			}
		});
		// Registered here and again on every resume. It is removed only in onDestroy.
		DataService.sharedManager().userAccount.addObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HelpManager.getInstance().setHelpStringId(R.string.help_my_melbevia);
		// The badge is drawn from the cached count before the dashboard request. A later
		// "connection5" notification redraws it while the screen is in front.
		this.update();
		DataService.sharedManager().userAccount.addObserver(this);
		DataService.sharedManager().userAccount.getMyDashboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataService.sharedManager().userAccount.deleteObserver(this);
	}

	/**
	 * updates the screen display with each new change of the unread promos number
	 */
	public void update() {
		// A count of 0 or less hides the badge. A count of 4 shows "4".
		int unreadPromosCount = DataService.sharedManager().userAccount.myBussinessNewOffers;

		if (unreadPromosCount > 0) {
			// update the display to show the number of unread deals number
			findViewById(R.id.unread_promos_count).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.unread_promos_count)).setText(String.valueOf(unreadPromosCount));
		} else {
			findViewById(R.id.unread_promos_count).setVisibility(View.GONE);
		}
	}

	/**
	 * listener for the tab content button start
	 * 
	 * @param view
	 *            the button view sending
	 */
	public void startMyPeople(View view) {
		Intent i = new Intent(this, MyPeopleActivity.class);
		this.startActivity(i);
	}

	/**
	 * listener for the tab content button start
	 * 
	 * @param view
	 *            the button view sending
	 */
	public void startMyBusinesses(View view) {
		Intent i = new Intent(this, MyBusinessesActivity.class);
		this.startActivity(i);
	}

	/**
	 * listener for the tab content button start
	 * 
	 * @param view
	 *            the button view sending
	 */
	public void startDealWallet(View view) {
		Intent i = new Intent(this, DealWalletActivity.class);
		this.startActivity(i);
	}

	/**
	 * listener for the tab content button start
	 * 
	 * @param view
	 *            the button view sending
	 */
	public void startProfile(View view) {
		Intent i = new Intent(this, ProfileActivity.class);
		this.startActivity(i);
	}

	/**
	 * This is the Observer callback. It is distinct from the no-argument update() above, which
	 * only redraws the badge.
	 */
	@Override
	public void update(Observable observable, @SuppressWarnings("rawtypes") Object data) {
		// Notifications are dropped while another screen is in front. The update() call in
		// onResume catches up.
		if (this.isInFront) {
			String name = null;
			if ((data != null) && (data instanceof HashMap)) {
				name = (String) ((HashMap) data).get("name");
			}

			/**
			 * The presented activity observes for changes of the unread promotions number
			 */
			if (name != null && name.equals("connection5")
					&& (observable == DataService.sharedManager().userAccount)) {
				this.update();
			}
		}
	}
}
