package com.melbevia.barcode.client.android;

import android.app.Activity;
import android.os.Bundle;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.utils.Common;

import standin.camera.DecoderView;

/**
 * Scans a QR code. The extra "captureResultType" says what the code is for: an offer link to look
 * up (k_captureAndGetPromoFromURL) or the business's code that punches the card of the promo named
 * by the promo extras (k_captureAndPunchPromo). The answers come back through the data model to the
 * screen that started this one, so it closes as soon as a code is read.
 */
public class CaptureActivity extends Activity implements DecoderView.OnDecodedListener {

	public static final int k_captureAndGetPromoFromURL = 0;
	public static final int k_captureAndPunchPromo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new DecoderView(this, this));
	}

	public void onDecoded(String text) {
		if (getIntent().getIntExtra("captureResultType", k_captureAndGetPromoFromURL) == k_captureAndPunchPromo) {
			PromoFull promo = Common.getIntentPromo(getIntent());
			if (promo != null)
				ClientAppsService.PunchCardScan(text, promo);
		} else {
			DataService.sharedManager().getPromoFromURL(text);
		}
		finish();
	}
}
