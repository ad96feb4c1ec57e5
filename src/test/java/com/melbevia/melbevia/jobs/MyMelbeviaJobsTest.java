package com.melbevia.melbevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melbevia.melbevia.Device.DeviceGeocoder;
import com.melbevia.melbevia.Host;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.myshooger.AccountActivity;
import com.melbevia.melbevia.activity.myshooger.AddedPlacesActivity;
import com.melbevia.melbevia.activity.myshooger.MyBusinessesActivity;
import com.melbevia.melbevia.activity.myshooger.MyMelbeviaActivity;
import com.melbevia.melbevia.activity.myshooger.ProfileActivity;
import com.melbevia.melbevia.activity.myshooger.dealwallet.DealWalletActivity;
import com.melbevia.melbevia.activity.myshooger.dealwallet.PurchasedDealDetailsActivity;
import com.melbevia.melbevia.activity.offers.OfferDetailsActivity;
import com.melbevia.melbevia.common.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.facebook.FacebookLoginActivity;
import standin.server.State;
import standin.server.State.Rec;

/** The jobs of My Melbevia: the hub, businesses, deal wallet, profile, account, payment, settings and help. */
@RunWith(RobolectricTestRunner.class)
public class MyMelbeviaJobsTest {

	private Host host;
	private State state;

	@Before
	public void setUp() {
		host = new Host();
		state = host.server.state();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	// ------------------------------------------------------------------ helpers

	private Activity hub() {
		Activity offers = host.signIn("ann@example.com", "Melbevia123");
		shadowOf(offers).clickMenuItem(R.id.MyMelbevia);
		return host.waitForNext();
	}

	/** Clicks the visible button (or other view) showing the string, and starts the screen it asks for. */
	private Activity open(Activity a, int text) {
		click(a, text);
		return host.waitForNext();
	}

	private void click(Activity a, int text) {
		View v = Host.find(a.getWindow().getDecorView(), a.getString(text));
		assertNotNull(a.getString(text), v);
		v.performClick();
		host.idle();
	}


	private String shown(Activity a) {
		return Host.texts(a.getWindow().getDecorView());
	}

	private void waitShown(Activity a, String text) {
		host.waitFor(() -> shown(a).contains(text));
	}

	/** Clicks the list row that shows the text, as a tap on it would. */
	private void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++)
			if (String.valueOf(list.getItemAtPosition(i)).equals(text))
				list.setSelection(i);
		host.waitFor(() -> row(list, text) != null);
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		host.idle();
	}

	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (Host.texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}


	private static String now(int days) {
		return LocalDateTime.now(ZoneOffset.UTC).plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}

	private Rec purchase(long id, String promo, int usesLeft) {
		return state.add("purchase", new Rec().set("PromoPurchaseID", id).set("UserID", "usr-ann").set("PromoID", promo).set("PurchasedDate", now(-1))
				.set("UsesLeft", usesLeft).set("ConfirmationCode", "MB" + id).set("PromoPurchaseStatusID", 1).set("PromoBarCodeUrl", "")
				.set("PassBookAllowed", false));
	}

	// ------------------------------------------------------------------ J40 J41

	@Test
	public void hubShowsUnreadOffersOfFollowedBusinesses() {
		Activity hub = hub();
		assertTrue(hub instanceof MyMelbeviaActivity);
		TextView badge = hub.findViewById(R.id.unread_promos_count);
		host.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// ann follows Bean Street Cafe, whose one live offer she has not read
		assertEquals("1", badge.getText().toString());
		assertTrue(host.server.calls().contains("GetMyMelbeviaDashboard"));
	}

	@Test
	public void myBusinessesListsTheFollowedOnes() {
		state.set("sub", "usr-ann", "loc-gym", true);
		Activity list = open(hub(), R.string.my_businesses);
		assertTrue(list instanceof MyBusinessesActivity);
		waitShown(list, "Harbor Fitness");
		assertTrue(shown(list).contains("Bean Street Cafe"));
		assertTrue(!shown(list).contains("Hudson Bistro"));
		assertTrue(host.server.calls().contains("GetMyBusinesses_v38"));
	}

	// ------------------------------------------------------------------ J42 J43

	@Test
	public void dealWalletTabsOpenTheirRows() {
		state.set("savedPromo", "usr-ann", "101", true);
		state.set("savedPromo", "usr-ann", "105", true);
		state.set("savedUgc", "usr-ann", "9001", true);
		purchase(8001, "105", 2);
		purchase(8002, "101", 0);
		Activity hub = hub();
		DealWalletActivity wallet = (DealWalletActivity) open(hub, R.string.deal_wallet);
		ListView list = wallet.getListView();

		click(wallet, R.string.lbl_tab_deals);
		clickRow(list, "Free dessert with any entree");
		Activity offer = host.waitForNext();
		assertTrue(offer instanceof OfferDetailsActivity);
		waitShown(offer, "Free dessert with any entree");
		assertTrue(host.server.calls().contains("GetSavedPromos"));

		click(wallet, R.string.lbl_tab_finds);
		clickRow(list, "Free jazz by the fountain");
		Activity tip = host.waitForNext();
		assertTrue(tip instanceof TipDetailsActivity);
		waitShown(tip, "Free jazz by the fountain");

		click(wallet, R.string.lbl_tab_history);
		host.waitFor(() -> row(list, "Free dessert with any entree") != null);
		assertTrue(host.server.calls().contains("GetPurchasedPromosHistory"));

		click(wallet, R.string.lbl_tab_purchased);
		clickRow(list, "3 classes for $30");
		Activity bought = host.waitForNext();
		assertTrue(bought instanceof PurchasedDealDetailsActivity);
		waitShown(bought, "MB8001");
	}

	@Test
	public void usingAPurchasedDealCountsDownItsUses() {
		Rec bought = purchase(8001, "105", 2);
		DealWalletActivity wallet = (DealWalletActivity) open(hub(), R.string.deal_wallet);
		click(wallet, R.string.lbl_tab_purchased);
		clickRow(wallet.getListView(), "3 classes for $30");
		Activity deal = host.waitForNext();
		waitShown(deal, "2 uses left");

		click(deal, R.string.mark_as_used);
		Dialog use = ShadowDialog.getLatestDialog();
		use.findViewById(R.id.confirm_use_btn).performClick();
		host.waitFor(() -> bought.i("UsesLeft") == 1);
		host.waitFor(() -> !shown(deal).contains("uses left"));

		click(deal, R.string.mark_as_used);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_use_btn).performClick();
		host.waitFor(() -> bought.i("UsesLeft") == 0);
		host.waitFor(() -> Host.find(deal.getWindow().getDecorView(), deal.getString(R.string.used)) != null);
		click(deal, R.string.used);
		assertEquals(deal.getString(R.string.Error_200), host.message());
		assertEquals(0, bought.i("UsesLeft"));
	}

	// ------------------------------------------------------------------ J44 J45

	@Test
	public void profileShowsTheAccount() {
		Activity profile = open(hub(), R.string.profile);
		assertTrue(profile instanceof ProfileActivity);
		assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
		assertEquals(" 10.0", ((TextView) profile.findViewById(R.id.profile_melbevia_dollars)).getText().toString());
	}

	@Test
	public void addedPlacesListsMine() {
		state.find("location", "PID", "5004").set("AddedBy", "usr-ann");
		Activity profile = open(hub(), R.string.profile);
		assertEquals("1", ((TextView) profile.findViewById(R.id.profile_added_place_number)).getText().toString());
		Activity places = open(profile, R.string.added_places);
		assertTrue(places instanceof AddedPlacesActivity);
		waitShown(places, "Pier 25 Bench");
		assertTrue(!shown(places).contains("Corner Deli"));
		assertTrue(host.server.calls().contains("GetUserLocations"));
	}

	// ------------------------------------------------------------------ J46 J47 J48 J49

	private Activity account() {
		return open(open(hub(), R.string.profile), R.string.lbl_account);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void editAccountDetailsWithTheCountryPicker() {
		Activity account = account();
		assertEquals("Ann", ((TextView) account.findViewById(R.id.account__first_name_et)).getText().toString());
		account.findViewById(R.id.account__country_tv).performClick();
		Activity countries = host.waitForNext();
		clickRow(((ListActivity) countries).getListView(), "Australia");
		assertTrue(countries.isFinishing());
		host.returnResult(countries, account);
		assertEquals("Australia", ((TextView) account.findViewById(R.id.account__country_tv)).getText().toString());
		type(account, R.id.account__first_name_et, "Annie");
		type(account, R.id.account__zip_code_et, "2000");
		click(account, R.string.lbl_save);
		Rec ann = state.find("user", "UserID", "usr-ann");
		host.waitFor(() -> ann.s("FirstName").equals("Annie"));
		assertEquals("AU", ann.s("Country"));
		assertEquals("2000", ann.s("Zip"));
		host.waitFor(() -> account.getString(R.string.account_updated).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountNeedsAFirstNameForPosts() {
		state.add("ugc", new Rec().set("UGCID", 9501).set("PID", 5004).set("AuthorID", "usr-bob").set("Title", "Bench").set("Text", "Bench").set("PostedDate", now(-1)));
		// bob has no name: after signing in he is asked to update his profile
		Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		settings.SetUserEmail("bob@example.com");
		settings.SetUserPassword("Melbevia456");
		settings.SetUserSignAutomatically(true);
		host.launch();
		host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		Activity account = host.waitForNext();
		click(account, R.string.lbl_save);
		assertEquals(String.format(account.getString(R.string.account_not_filled), account.getString(R.string.first_name)), host.message());
		// opened from a new find (error 105) or from a review (106)
		int[][] cases = { { 2, R.string.no_first_name_add_tip2 }, { 3, R.string.no_first_name_add_review2 } };
		for (int[] c : cases) {
			Activity from = host.launch(new Intent(account, AccountActivity.class).putExtra("coming_from", c[0]));
			click(from, R.string.lbl_save);
			assertEquals(from.getString(c[1]), host.message());
		}
		assertTrue(!host.server.calls().contains("SaveUserProfileInfo"));
	}

	@Test
	public void changeTheProfilePictureWithTheCamera() throws Exception {
		Activity account = account();
		click(account, R.string.lbl_change_picture);
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertTrue(choices.getAdapter().areAllItemsEnabled());
		clickRow(choices, account.getString(R.string.photo_choose_camera));
		assertTrue(Host.shownAlert() == null);
		ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes its picture where the app asked and returns OK
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		try (java.io.OutputStream out = account.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Rec ann = state.find("user", "UserID", "usr-ann");
		host.waitFor(() -> !ann.s("PictureURL").isEmpty());
		assertTrue(state.files.get(ann.s("PictureURL")).length > 0);
		assertTrue(host.server.calls().contains("SetUserPicture"));
	}

	@Test
	public void importTheProfileFromFacebook() {
		Activity account = account();
		account.findViewById(R.id.bar_right_btn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(account.getString(R.string.FBImportDataPrompt), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		ShadowActivity.IntentForResult r = shadowOf(account).getNextStartedActivityForResult();
		FacebookLoginActivity fb = Robolectric.buildActivity(FacebookLoginActivity.class, r.intent).setup().get();
		fb.email.setText("ann@example.com");
		fb.firstName.setText("Annabel");
		fb.lastName.setText("Leigh");
		fb.gender.setText("female");
		fb.logIn.performClick();
		shadowOf(account).receiveResult(r.intent, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
		TextView first = account.findViewById(R.id.account__first_name_et);
		host.waitFor(() -> first.getText().toString().equals("Annabel"));
		assertEquals("Leigh", ((TextView) account.findViewById(R.id.account__last_name_et)).getText().toString());
		Rec ann = state.find("user", "UserID", "usr-ann");
		assertEquals("Annabel", ann.s("FirstName"));
		assertTrue(!ann.s("FacebookID").isEmpty());
		assertTrue(host.server.calls().containsAll(List.of("AuthenticateViaFacebook_v39", "GetUserProfileInfo")));
	}

	/** Opens the change password dialog. */
	private Dialog passwordDialog(Activity account) {
		click(account, R.string.change_password_clear);
		return ShadowDialog.getLatestDialog();
	}

	private void changePassword(Dialog d, String current, String next, String confirm) {
		((TextView) d.findViewById(R.id.dialog_current_et)).setText(current);
		((TextView) d.findViewById(R.id.dialog_change_et)).setText(next);
		((TextView) d.findViewById(R.id.dialog_confirm_et)).setText(confirm);
		d.findViewById(R.id.btn_change).performClick();
		host.idle();
	}

	@Test
	public void changePassword() {
		Activity account = account();
		changePassword(passwordDialog(account), "Melbevia123", "Newpass456", "Newpass456");
		assertEquals(account.getString(R.string.password_changed_succesfully), host.message());
		assertEquals("Newpass456", state.find("user", "UserID", "usr-ann").s("Password"));
	}

	@Test
	public void changePasswordChecks() {
		Activity account = account();
		Dialog d = passwordDialog(account);
		String[][] cases = { { "Melbevia123", "abcdefgh", "abcdefgh", "err_passwords_not_complex" },
				{ "Melbevia123", "Newpass456", "Newpass457", "err_passwords_not_match" },
				{ "Melbevia123", "Melbevia123", "Melbevia123", "err_equal_passwords" },
				{ "Wrongpass1", "Newpass456", "Newpass456", "Error__103" } };
		for (String[] c : cases) {
			changePassword(d, c[0], c[1], c[2]);
			int id = account.getResources().getIdentifier(c[3], "string", account.getPackageName());
			assertEquals(c[3], account.getString(id), host.message());
		}
		assertEquals("Melbevia123", state.find("user", "UserID", "usr-ann").s("Password"));
	}

	// ------------------------------------------------------------------ J50

	private Activity payment() {
		Activity payment = open(open(hub(), R.string.profile), R.string.payment_info);
		host.waitFor(() -> host.server.calls().contains("GetCreditCards") && !payment.isFinishing());
		host.idle();
		return payment;
	}

	@Test
	public void addACreditCardWithTheExpiryPicker() {
		state.t("card").clear();
		Activity payment = payment();
		type(payment, R.id.payment__card_holder_name_et, "Ann Lee");
		type(payment, R.id.payment__address_et, "1 Centre St");
		type(payment, R.id.payment__city_et, "New York");
		type(payment, R.id.payment__zip_code_et, "10007");
		type(payment, R.id.payment__card_number_et, "4111111111111111");
		((View) payment.findViewById(R.id.payment__state_et).getParent()).performClick();
		Activity states = host.waitForNext();
		clickRow(((ListActivity) states).getListView(), "New York");
		host.returnResult(states, payment);
		payment.findViewById(R.id.payment__expiration_container).performClick();
		host.idle();
		View set = Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set");
		set.performClick();
		String month = new java.text.SimpleDateFormat("MM-yyyy").format(new java.util.Date());
		assertEquals(month, ((TextView) payment.findViewById(R.id.payment__exp_date_tv)).getText().toString());
		payment.findViewById(R.id.payment__type_container).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Visa", ((TextView) payment.findViewById(R.id.payment__type_tv)).getText().toString());
		click(payment, R.string.lbl_save);
		host.waitFor(() -> state.t("card").size() == 1);
		Rec card = state.t("card").get(0);
		assertEquals("usr-ann", card.s("UserID"));
		assertEquals("4111111111111111", card.s("Number"));
		assertEquals("NY", card.s("State"));
		assertEquals("3", card.s("CCType"));
		assertEquals("Ann Lee Visa", card.s("NickName"));
		host.waitFor(() -> payment.getString(R.string.credit_card_saved).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updateTheStoredCreditCard() {
		Activity payment = payment();
		TextView number = payment.findViewById(R.id.payment__card_number_et);
		host.waitFor(() -> number.getHint().toString().equals("XXXX-XXXX-XXXX-1111"));
		assertEquals("Ann Lee", ((TextView) payment.findViewById(R.id.payment__card_holder_name_et)).getText().toString());
		assertEquals("New York", ((TextView) payment.findViewById(R.id.payment__state_et)).getText().toString());
		type(payment, R.id.payment__city_et, "Brooklyn");
		click(payment, R.string.lbl_save);
		Rec card = state.find("card", "UserCardID", "301");
		host.waitFor(() -> card.s("City").equals("Brooklyn"));
		assertEquals("4111111111111111", card.s("Number"));
		assertEquals("1 Centre St", card.s("Address"));
		host.waitFor(() -> payment.getString(R.string.credit_card_saved).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void paymentInfoListsTheEmptyFields() {
		state.t("card").clear();
		Activity payment = payment();
		click(payment, R.string.lbl_save);
		assertEquals("Please fill in: Card Holder, Address, City, Zip Code, State, Card Number, Expiration Date, Card Type", host.message());
		assertTrue(payment.findViewById(R.id.payment__card_holder_name_et).hasFocus());
		assertTrue(!host.server.calls().contains("AddCreditCard"));
	}

	// ------------------------------------------------------------------ J51 J52 J54 J55

	private Activity settings() {
		return open(open(hub(), R.string.profile), R.string.settings);
	}

	@Test
	public void searchFromATypedAddressOrTheDevice() {
		Address union = new Address(java.util.Locale.US);
		union.setAddressLine(0, "Union Square, New York, NY");
		union.setLatitude(40.7359);
		union.setLongitude(-73.9911);
		DeviceGeocoder.places.put("Union Square", union);
		Activity settings = settings();
		click(settings, R.string.lbl_address);
		TextView address = settings.findViewById(R.id.settings_address_field);
		assertTrue(address.isEnabled());
		address.setText("Union Square");
		address.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.waitFor(() -> Settings.getInstance().Latitude == 40.7359);
		assertEquals(-73.9911, Settings.getInstance().Longitude, 0);
		assertEquals(1, Settings.getInstance().LocationService);
		host.waitFor(() -> address.getText().toString().equals("Union Square, New York, NY"));

		click(settings, R.string.lbl_current_location);
		assertTrue(!address.isEnabled());
		host.waitFor(() -> Settings.getInstance().Latitude == 40.7128);
		assertEquals(0, Settings.getInstance().LocationService);
		// the choice of location sends no notification settings
		assertTrue(!host.server.calls().contains("UpdateNotificationSettings_20131125"));
	}

	@Test
	public void notificationSettingsAreSentWhenChanged() {
		Activity settings = settings();
		host.waitFor(() -> ((RadioGroup) settings.findViewById(R.id.settings__notification_freq)).getCheckedRadioButtonId() == R.id.settings__real_time_radio);
		click(settings, R.string.lbl_daily);
		Rec ann = state.find("user", "UserID", "usr-ann");
		host.waitFor(() -> ann.s("NotificationFrequency").equals("2"));
		click(settings, R.string.lbl_none);
		host.waitFor(() -> ann.s("EnabledNotificationTypes").equals("0"));
		assertTrue(!settings.findViewById(R.id.settings__weekly_radio).isEnabled());
		assertEquals(2, host.server.calls().stream().filter("UpdateNotificationSettings_20131125"::equals).count());
	}

	@Test
	public void contactUsOpensTheEmailChooser() {
		Activity settings = settings();
		click(settings, R.string.lbl_contact_us);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@melbevia.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback (v"));
	}

	@Test
	public void termsAndPrivacyComeFromTheAppsFiles() throws Exception {
		Activity settings = settings();
		int[][] pages = { { R.string.title_terms, 0 }, { R.string.title_privacy, 1 } };
		String[] files = { "Terms_Melbevia.html", "Privacy_Melbevia.htm" };
		for (int[] p : pages) {
			Activity terms = open(settings, p[0]);
			assertEquals(terms.getString(p[0]), ((TextView) terms.findViewById(R.id.header_text)).getText().toString());
			String html = new String(terms.getAssets().open(files[p[1]]).readAllBytes(), "UTF-8");
			assertEquals(html, shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadData().data);
		}
	}

	// ------------------------------------------------------------------ J56

	/** The popup window on screen, or null. */
	private static View popup() {
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		for (String name : wm.getViewRootNames())
			if (name.startsWith("PopupWindow"))
				return wm.getRootView(name);
		return null;
	}

	@Test
	public void helpPopupsAndTheCvvHelp() {
		Activity hub = hub();
		hub.findViewById(R.id.bar_left_btn).performClick();
		host.idle();
		assertTrue(Host.texts(popup()).contains(hub.getString(R.string.help_my_melbevia)));
		Host.find(popup(), hub.getString(R.string.close)).performClick();
		host.idle();
		assertEquals(null, popup());

		// the card's security code help, from the payment info of a purchase
		shadowOf(hub).clickMenuItem(R.id.Offers);
		ListActivity offers = (ListActivity) host.waitForNext();
		clickRow(offers.getListView(), "Hudson Bistro");
		Activity deals = host.waitForNext();
		waitShown(deals, deals.getString(R.string.lbl_buy));
		Activity buy = open(deals, R.string.lbl_buy);
		Activity payment = open(buy, R.string.lbl_change_payment);
		click(payment, R.string.lbl_help);
		WebView web = popup().findViewById(R.id.help_web);
		assertEquals("file:///android_asset/CVVHelp/CVV_Number.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void signInHelpPager() {
		host.launch();
		Activity login = host.waitForNext();
		ViewPager pager = login.findViewById(R.id.help_pager);
		assertEquals(0, pager.getCurrentItem());
		pager.requestFocus();
		pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		host.idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.scrl_button_yellow, shadowOf(((ImageView) login.findViewById(R.id.scroll_indicator_2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.scrl_button_normal, shadowOf(((ImageView) login.findViewById(R.id.scroll_indicator_1)).getDrawable()).getCreatedFromResId());
	}
}
