/*
 * Drives the My Melbevia screens end to end under Robolectric. Each test seeds the server state
 * through state(...) before opening the screens that read it. It then signs ann in, goes from the
 * offers screen to the hub and on to the screen under test, and checks both the views and the
 * server's records and call log. The helpers build on each other: hub() signs in and opens the
 * hub, open() clicks a labelled view and returns the next started screen, and account(), payment()
 * and settings() chain those. host.waitFor polls wherever a view or record changes only after the
 * app's server call returns.
 */
package com.melbevia.melbevia.jobs;

import static org.junit.Assert.assertEquals;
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
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.facebook.FacebookLoginActivity;
import standin.server.State.Rec;

/** The jobs of My Melbevia: the hub, businesses, deal wallet, profile, account, payment, settings and help. */
@RunWith(RobolectricTestRunner.class)
public class MyMelbeviaJobsTest extends Host.JobTest {

	// ------------------------------------------------------------------ helpers

	private Activity hub() {
		// signIn leaves ann on the offers screen. Clicking the MyMelbevia menu item there starts
		// the hub, which waitForNext hands back.
		Activity offers = host.signIn("ann@example.com", "Melbevia123");
		shadowOf(offers).clickMenuItem(R.id.MyMelbevia);
		return host.waitForNext();
	}

	/** Clicks the shown button (or other view) showing the string, and starts the screen it asks for. */
	private Activity open(Activity a, int text) {
		// Idling before waitForNext lets work queued by the click finish before the next started
		// screen is taken.
		clickText(a, text);
		host.idle();
		return host.waitForNext();
	}


	/**
	 * Returns the current UTC time shifted by the given days, as year-month-day 'T'
	 * hour:minute:second with no offset or fraction. For example, -1 gives the same clock time one
	 * day earlier.
	 */
	private static String now(int days) {
		return LocalDateTime.now(ZoneOffset.UTC).plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}

	/**
	 * Adds a purchase of the given promo by usr-ann, bought a day ago, and returns the stored Rec
	 * so a test can later read UsesLeft from server state. The confirmation code is "MB" plus the
	 * id, so 8001 gives "MB8001", which the purchased-deal screen shows.
	 */
	private Rec purchase(long id, String promo, int usesLeft) {
		return state(s -> s.add("purchase", new Rec().set("PromoPurchaseID", id).set("UserID", "usr-ann").set("PromoID", promo).set("PurchasedDate", now(-1))
				.set("UsesLeft", usesLeft).set("ConfirmationCode", "MB" + id).set("PromoPurchaseStatusID", 1).set("PromoBarCodeUrl", "")
				.set("PassBookAllowed", false)));
	}

	@Test
	public void hubShowsUnreadOffersOfFollowedBusinesses() {
		Activity hub = hub();
		assertTrue(hub instanceof MyMelbeviaActivity);
		TextView badge = hub.findViewById(R.id.unread_promos_count);
		// The badge stays hidden until the dashboard call has answered, so the test waits for it
		// before reading the count.
		host.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// ann follows Bean Street Cafe, whose one live offer she has not read
		assertEquals("1", badge.getText().toString());
		assertTrue(host.server.calls().contains("GetMyMelbeviaDashboard"));
	}

	@Test
	public void myBusinessesListsTheFollowedOnes() {
		// Subscribing ann to loc-gym adds Harbor Fitness to the businesses she already follows.
		// Hudson Bistro stays unfollowed and must not be listed.
		state(s -> s.set("sub", "usr-ann", "loc-gym", true));
		Activity list = open(hub(), R.string.my_businesses);
		assertTrue(list instanceof MyBusinessesActivity);
		see(list, "Harbor Fitness");
		assertTrue(texts(list).contains("Bean Street Cafe"));
		assertTrue(!texts(list).contains("Hudson Bistro"));
		assertTrue(host.server.calls().contains("GetMyBusinesses_v38"));
	}

	@Test
	public void dealWalletTabsOpenTheirRows() {
		// Two saved offers and one saved find fill the Deals and Finds tabs.
		state(s -> s.set("savedPromo", "usr-ann", "101", true));
		state(s -> s.set("savedPromo", "usr-ann", "105", true));
		state(s -> s.set("savedUgc", "usr-ann", "9001", true));
		// Purchase 8001 of promo 105 keeps 2 uses and is listed under Purchased as "3 classes for
		// $30". Purchase 8002 of promo 101 has 0 uses and is the one the History tab is expected
		// to show as "Free dessert with any entree".
		purchase(8001, "105", 2);
		purchase(8002, "101", 0);
		Activity hub = hub();
		DealWalletActivity wallet = (DealWalletActivity) open(hub, R.string.deal_wallet);
		// The one ListView is captured once and searched again after each tab click, so each tab
		// refills the same list.
		ListView list = wallet.getListView();

		clickText(wallet, R.string.lbl_tab_deals);
		clickRow(list, "Free dessert with any entree");
		Activity offer = host.waitForNext();
		assertTrue(offer instanceof OfferDetailsActivity);
		see(offer, "Free dessert with any entree");
		assertTrue(host.server.calls().contains("GetSavedPromos"));

		clickText(wallet, R.string.lbl_tab_finds);
		clickRow(list, "Free jazz by the fountain");
		Activity tip = host.waitForNext();
		assertTrue(tip instanceof TipDetailsActivity);
		see(tip, "Free jazz by the fountain");

		clickText(wallet, R.string.lbl_tab_history);
		// row only looks the entry up without clicking it, because the history row is only checked
		// for presence.
		row(list, "Free dessert with any entree");
		assertTrue(host.server.calls().contains("GetPurchasedPromosHistory"));

		clickText(wallet, R.string.lbl_tab_purchased);
		clickRow(list, "3 classes for $30");
		Activity bought = host.waitForNext();
		assertTrue(bought instanceof PurchasedDealDetailsActivity);
		see(bought, "MB8001");
	}

	@Test
	public void usingAPurchasedDealCountsDownItsUses() {
		// The returned Rec is kept so each use can be checked against the server's UsesLeft, not
		// just the screen.
		Rec bought = purchase(8001, "105", 2);
		DealWalletActivity wallet = (DealWalletActivity) open(hub(), R.string.deal_wallet);
		clickText(wallet, R.string.lbl_tab_purchased);
		clickRow(wallet.getListView(), "3 classes for $30");
		Activity deal = host.waitForNext();
		see(deal, "2 uses left");

		clickText(deal, R.string.mark_as_used);
		// Marking as used opens a confirmation dialog, and only its confirm button sends the use.
		Dialog use = ShadowDialog.getLatestDialog();
		click(use.findViewById(R.id.confirm_use_btn));
		host.waitFor(() -> state(s -> bought.i("UsesLeft")) == 1);
		// With one use left the screen no longer shows the plural "uses left" wording.
		host.waitFor(() -> !texts(deal).contains("uses left"));

		clickText(deal, R.string.mark_as_used);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_use_btn));
		host.waitFor(() -> state(s -> bought.i("UsesLeft")) == 0);
		// At zero uses the button turns into the "used" label. Clicking it shows Error_200 and
		// sends nothing, so UsesLeft stays 0.
		host.waitFor(() -> Host.find(deal.getWindow().getDecorView(), deal.getString(R.string.used)) != null);
		clickText(deal, R.string.used);
		assertEquals(deal.getString(R.string.Error_200), host.message());
		assertEquals(0, (int) state(s -> bought.i("UsesLeft")));
	}

	@Test
	public void profileShowsTheAccount() {
		Activity profile = open(hub(), R.string.profile);
		assertTrue(profile instanceof ProfileActivity);
		assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
		// The dollars text is compared exactly, leading space included, as the profile screen sets
		// it.
		assertEquals(" 10.0", ((TextView) profile.findViewById(R.id.profile_melbevia_dollars)).getText().toString());
	}

	@Test
	public void addedPlacesListsMine() {
		// Marking place 5004 as added by ann makes the profile count 1. Only Pier 25 Bench may
		// then appear in her added places, not Corner Deli.
		state(s -> s.find("location", "PID", "5004").set("AddedBy", "usr-ann"));
		Activity profile = open(hub(), R.string.profile);
		assertEquals("1", ((TextView) profile.findViewById(R.id.profile_added_place_number)).getText().toString());
		Activity places = open(profile, R.string.added_places);
		assertTrue(places instanceof AddedPlacesActivity);
		see(places, "Pier 25 Bench");
		assertTrue(!texts(places).contains("Corner Deli"));
		assertTrue(host.server.calls().contains("GetUserLocations"));
	}

	private Activity account() {
		// The account screen is reached from the profile screen, which is opened from the hub.
		return open(open(hub(), R.string.profile), R.string.lbl_account);
	}

	@Test
	public void editAccountDetailsWithTheCountryPicker() {
		Activity account = account();
		assertEquals("Ann", ((TextView) account.findViewById(R.id.account__first_name_et)).getText().toString());
		// The country field starts a list screen. Picking a row finishes it, and returnResult
		// delivers its result back to the account screen.
		click(account.findViewById(R.id.account__country_tv));
		Activity countries = host.waitForNext();
		clickRow(((ListActivity) countries).getListView(), "Australia");
		assertTrue(countries.isFinishing());
		host.returnResult(countries, account);
		assertEquals("Australia", ((TextView) account.findViewById(R.id.account__country_tv)).getText().toString());
		type(account, R.id.account__first_name_et, "Annie");
		type(account, R.id.account__zip_code_et, "2000");
		clickText(account, R.string.lbl_save);
		host.waitFor(() -> rec("user", "UserID", "usr-ann").s("FirstName").equals("Annie"));
		Rec ann = rec("user", "UserID", "usr-ann");
		// The field shows "Australia" while the saved record holds the code "AU".
		assertEquals("AU", ann.s("Country"));
		assertEquals("2000", ann.s("Zip"));
		host.waitFor(() -> account.getString(R.string.account_updated).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountNeedsAFirstNameForPosts() {
		state(s -> s.add("ugc", new Rec().set("UGCID", 9501).set("PID", 5004).set("AuthorID", "usr-bob").set("Title", "Bench").set("Text", "Bench").set("PostedDate", now(-1))));
		// bob has no name: after signing in he is asked to update his profile
		host.keepSignedIn("bob@example.com", "Melbevia456");
		// Launching with bob kept signed in brings up the update-profile question, and the
		// positive answer opens his account screen.
		host.launch();
		answer(RuntimeEnvironment.getApplication().getString(R.string.question_update_profile), DialogInterface.BUTTON_POSITIVE);
		Activity account = host.waitForNext();
		clickText(account, R.string.lbl_save);
		// The expected message is account_not_filled with the first-name label formatted into it.
		assertEquals(String.format(account.getString(R.string.account_not_filled), account.getString(R.string.first_name)), host.message());
		// he leaves it, starts the app again (he is asked once) and writes a review: the app opens the account from its error (106)
		account.onBackPressed();
		host.launch();
		Activity business = openRow(((ListActivity) host.waitForNext()).getListView(), "Hudson Bistro");
		click(business.findViewById(R.id.tab_comments));
		click(business, R.id.bar_right_btn);
		Activity review = host.waitForNext();
		type(review, R.id.comment_text, "Nice bench nearby.");
		click(review, R.id.add_comment_button);
		// Posting the review with no first name brings up the Error_106 dialog, and its positive
		// button is what opens the account screen checked below.
		answer(review.getString(R.string.Error_106), DialogInterface.BUTTON_POSITIVE);
		Activity fromReview = host.waitForNext();
		assertTrue(fromReview instanceof AccountActivity);
		clickText(fromReview, R.string.lbl_save);
		assertEquals(fromReview.getString(R.string.no_first_name_add_review2), host.message());
		// Neither save with an empty first name reaches the server's profile save.
		assertTrue(!host.server.calls().contains("SaveUserProfileInfo"));
	}

	@Test
	public void changeTheProfilePictureWithTheCamera() throws Exception {
		Activity account = account();
		clickText(account, R.string.lbl_change_picture);
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertTrue(choices.getAdapter().areAllItemsEnabled());
		clickRow(choices, account.getString(R.string.photo_choose_camera));
		// Picking the camera closes the choice dialog without raising another alert.
		assertTrue(Host.shownAlert() == null);
		ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes its picture where the app asked and returns OK
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// Plays the camera's part: a 300 by 200 bitmap is written as JPEG at quality 90 to the URI
		// the app put in EXTRA_OUTPUT.
		try (OutputStream out = account.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data intent, so the app has to read the picture from its own
		// output URI.
		shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
		host.waitFor(() -> !rec("user", "UserID", "usr-ann").s("PictureURL").isEmpty());
		// The server keeps uploaded bytes in its files map keyed by the PictureURL it stored, so a
		// non-empty entry proves the upload arrived.
		assertTrue(state(s -> s.files.get(s.find("user", "UserID", "usr-ann").s("PictureURL")).length) > 0);
		assertTrue(host.server.calls().contains("SetUserPicture"));
	}

	@Test
	public void importTheProfileFromFacebook() {
		Activity account = account();
		// The account screen's right bar button asks whether to import profile data before
		// starting the external login.
		click(account.findViewById(R.id.bar_right_btn));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(account.getString(R.string.FBImportDataPrompt), shadowOf(ask).getMessage().toString());
		click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		host.idle();
		FacebookLoginActivity fb = (FacebookLoginActivity) host.waitForNext();
		// The login screen's fields are filled directly to set the profile it will return.
		fb.email.setText("ann@example.com");
		fb.firstName.setText("Annabel");
		fb.lastName.setText("Leigh");
		fb.gender.setText("female");
		click(fb.logIn);
		host.returnResult(fb, account);
		TextView first = account.findViewById(R.id.account__first_name_et);
		host.waitFor(() -> first.getText().toString().equals("Annabel"));
		assertEquals("Leigh", ((TextView) account.findViewById(R.id.account__last_name_et)).getText().toString());
		Rec ann = rec("user", "UserID", "usr-ann");
		assertEquals("Annabel", ann.s("FirstName"));
		assertTrue(!ann.s("FacebookID").isEmpty());
		// Both the social sign-in call and the profile reload must have happened for the imported
		// names to show.
		assertTrue(host.server.calls().containsAll(List.of("AuthenticateViaFacebook_v39", "GetUserProfileInfo")));
	}

	/** Opens the change password dialog. */
	private Dialog passwordDialog(Activity account) {
		clickText(account, R.string.change_password_clear);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Overwrites all three fields of the same dialog each time, so one dialog can serve several
	 * attempts. It clicks change and idles so the resulting message is ready to read.
	 */
	private void changePassword(Dialog d, String current, String next, String confirm) {
		((TextView) d.findViewById(R.id.dialog_current_et)).setText(current);
		((TextView) d.findViewById(R.id.dialog_change_et)).setText(next);
		((TextView) d.findViewById(R.id.dialog_confirm_et)).setText(confirm);
		click(d.findViewById(R.id.btn_change));
		host.idle();
	}

	@Test
	public void changePassword() {
		Activity account = account();
		changePassword(passwordDialog(account), "Melbevia123", "Newpass456", "Newpass456");
		assertEquals(account.getString(R.string.password_changed_succesfully), host.message());
		assertEquals("Newpass456", rec("user", "UserID", "usr-ann").s("Password"));
	}

	@Test
	public void changePasswordChecks() {
		Activity account = account();
		Dialog d = passwordDialog(account);
		// Each row holds the current, new and confirm passwords and the name of the expected
		// message string. The rows cover a new password of only lowercase letters, a confirmation
		// that differs, a new password equal to the current one, and a wrong current password.
		String[][] cases = { { "Melbevia123", "abcdefgh", "abcdefgh", "err_passwords_not_complex" },
				{ "Melbevia123", "Newpass456", "Newpass457", "err_passwords_not_match" },
				{ "Melbevia123", "Melbevia123", "Melbevia123", "err_equal_passwords" },
				{ "Wrongpass1", "Newpass456", "Newpass456", "Error__103" } };
		for (String[] c : cases) {
			changePassword(d, c[0], c[1], c[2]);
			// Resolves the string name to its resource id at run time so the table can hold names.
			// The name doubles as the assertion message, which shows which row failed.
			int id = account.getResources().getIdentifier(c[3], "string", account.getPackageName());
			assertEquals(c[3], account.getString(id), host.message());
		}
		// None of the four failed attempts may have changed the stored password.
		assertEquals("Melbevia123", rec("user", "UserID", "usr-ann").s("Password"));
	}

	private Activity payment() {
		Activity payment = open(open(hub(), R.string.profile), R.string.payment_info);
		// The screen loads stored cards on start. Waiting for GetCreditCards, with the screen
		// still open, and then idling lets the loaded card reach the form before a test types into
		// it.
		host.waitFor(() -> host.server.calls().contains("GetCreditCards") && !payment.isFinishing());
		host.idle();
		return payment;
	}

	@Test
	public void addACreditCardWithTheExpiryPicker() {
		// Emptying the card table makes the form start blank, so saving adds a new card.
		state(s -> s.t("card").removeIf(card -> true));
		Activity payment = payment();
		type(payment, R.id.payment__card_holder_name_et, "Ann Lee");
		type(payment, R.id.payment__address_et, "1 Centre St");
		type(payment, R.id.payment__city_et, "New York");
		type(payment, R.id.payment__zip_code_et, "10007");
		type(payment, R.id.payment__card_number_et, "4111111111111111");
		// The state field's parent container takes the click that opens the state picker.
		click((View) payment.findViewById(R.id.payment__state_et).getParent());
		Activity states = host.waitForNext();
		clickRow(((ListActivity) states).getListView(), "New York");
		host.returnResult(states, payment);
		click(payment, R.id.payment__expiration_container);
		// Accepting the date picker unchanged sets the current month, shown as a two-digit month,
		// a dash and a four-digit year.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set");
		String month = new java.text.SimpleDateFormat("MM-yyyy").format(new java.util.Date());
		assertEquals(month, ((TextView) payment.findViewById(R.id.payment__exp_date_tv)).getText().toString());
		click(payment.findViewById(R.id.payment__type_container));
		// Item 1 of the card-type list is Visa, which the server stores as CCType "3". The
		// nickname joins the holder name and the type: "Ann Lee" + " " + "Visa".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Visa", ((TextView) payment.findViewById(R.id.payment__type_tv)).getText().toString());
		clickText(payment, R.string.lbl_save);
		host.waitFor(() -> state(s -> s.t("card").size()) == 1);
		Rec card = rec("card", "UserID", "usr-ann");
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
		// The stored card's number appears only as a masked hint with its last four digits. The
		// number field stays empty, yet the save keeps the full stored number.
		host.waitFor(() -> number.getHint().toString().equals("XXXX-XXXX-XXXX-1111"));
		assertEquals("Ann Lee", ((TextView) payment.findViewById(R.id.payment__card_holder_name_et)).getText().toString());
		assertEquals("New York", ((TextView) payment.findViewById(R.id.payment__state_et)).getText().toString());
		type(payment, R.id.payment__city_et, "Brooklyn");
		clickText(payment, R.string.lbl_save);
		// Only the city is changed on seeded card 301, and the number and address must come
		// through the save unchanged.
		host.waitFor(() -> rec("card", "UserCardID", "301").s("City").equals("Brooklyn"));
		Rec card = rec("card", "UserCardID", "301");
		assertEquals("4111111111111111", card.s("Number"));
		assertEquals("1 Centre St", card.s("Address"));
		host.waitFor(() -> payment.getString(R.string.credit_card_saved).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void paymentInfoListsTheEmptyFields() {
		state(s -> s.t("card").removeIf(card -> true));
		Activity payment = payment();
		clickText(payment, R.string.lbl_save);
		// The message lists every empty field in form order. Focus moves to the first of them, and
		// nothing is sent to the server.
		assertEquals("Please fill in: Card Holder, Address, City, Zip Code, State, Card Number, Expiration Date, Card Type", host.message());
		assertTrue(payment.findViewById(R.id.payment__card_holder_name_et).hasFocus());
		assertTrue(!host.server.calls().contains("AddCreditCard"));
	}

	private Activity settings() {
		return open(open(hub(), R.string.profile), R.string.settings);
	}

	@Test
	public void searchFromATypedAddressOrTheDevice() {
		Address union = new Address(java.util.Locale.US);
		union.setAddressLine(0, "Union Square, New York, NY");
		union.setLatitude(40.7359);
		union.setLongitude(-73.9911);
		// The geocoder answers the typed query from this map, so "Union Square" resolves to this
		// address.
		DeviceGeocoder.places.put("Union Square", union);
		Activity settings = settings();
		clickText(settings, R.string.lbl_address);
		TextView address = settings.findViewById(R.id.settings_address_field);
		assertTrue(address.isEnabled());
		address.setText("Union Square");
		// The Done editor action is what triggers the lookup of the typed address.
		address.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.waitFor(() -> Settings.getInstance().Latitude == 40.7359);
		assertEquals(-73.9911, Settings.getInstance().Longitude, 0);
		// A typed address sets LocationService to 1. Choosing the current location below sets it
		// to 0 and disables the address field.
		assertEquals(1, Settings.getInstance().LocationService);
		host.waitFor(() -> address.getText().toString().equals("Union Square, New York, NY"));

		clickText(settings, R.string.lbl_current_location);
		assertTrue(!address.isEnabled());
		// The latitude switches to the device's reported fix, 40.7128.
		host.waitFor(() -> Settings.getInstance().Latitude == 40.7128);
		assertEquals(0, Settings.getInstance().LocationService);
		// the choice of location sends no notification settings
		assertTrue(!host.server.calls().contains("UpdateNotificationSettings_20131125"));
	}

	@Test
	public void notificationSettingsAreSentWhenChanged() {
		Activity settings = settings();
		// The settings load with real-time frequency checked, and that load itself sends no
		// update.
		host.waitFor(() -> ((RadioGroup) settings.findViewById(R.id.settings__notification_freq)).getCheckedRadioButtonId() == R.id.settings__real_time_radio);
		clickText(settings, R.string.lbl_daily);
		// Daily is stored as frequency "2". Choosing None stores enabled types "0" and disables
		// the weekly option.
		host.waitFor(() -> rec("user", "UserID", "usr-ann").s("NotificationFrequency").equals("2"));
		clickText(settings, R.string.lbl_none);
		host.waitFor(() -> rec("user", "UserID", "usr-ann").s("EnabledNotificationTypes").equals("0"));
		assertTrue(!settings.findViewById(R.id.settings__weekly_radio).isEnabled());
		// Exactly two updates are sent, one for each change.
		assertEquals(2, host.server.calls().stream().filter("UpdateNotificationSettings_20131125"::equals).count());
	}

	@Test
	public void contactUsOpensTheEmailChooser() {
		Activity settings = settings();
		clickText(settings, R.string.lbl_contact_us);
		// The chooser is started from the application, and its EXTRA_INTENT holds the send intent
		// with the address, type and subject.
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
		// Each pair holds a title string and an index into files, the asset that page must show.
		int[][] pages = { { R.string.title_terms, 0 }, { R.string.title_privacy, 1 } };
		String[] files = { "Terms_Melbevia.html", "Privacy_Melbevia.htm" };
		for (int[] p : pages) {
			Activity terms = open(settings, p[0]);
			assertEquals(terms.getString(p[0]), ((TextView) terms.findViewById(R.id.header_text)).getText().toString());
			// The asset is read as UTF-8 and must equal the data the WebView was given through
			// loadDataWithBaseURL.
			String html = new String(terms.getAssets().open(files[p[1]]).readAllBytes(), "UTF-8");
			assertEquals(html, shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
		}
	}

	/** The popup window on screen, or null. */
	private static View popup() {
		// Returns the first window root whose name starts with "PopupWindow", or null when none is
		// attached.
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		for (String name : wm.getViewRootNames())
			if (name.startsWith("PopupWindow"))
				return wm.getRootView(name);
		return null;
	}

	@Test
	public void helpPopupsAndTheCvvHelp() {
		Activity hub = hub();
		// The hub's left bar button shows its help popup. Closing it and idling must detach the
		// popup window.
		click(hub, R.id.bar_left_btn);
		assertTrue(Host.texts(popup()).contains(hub.getString(R.string.help_my_melbevia)));
		clickText(popup(), hub.getString(R.string.close));
		host.idle();
		assertEquals(null, popup());

		// the card's security code help, from the payment info of a purchase
		shadowOf(hub).clickMenuItem(R.id.Offers);
		ListActivity offers = (ListActivity) host.waitForNext();
		clickRow(offers.getListView(), "Hudson Bistro");
		Activity deals = host.waitForNext();
		see(deals, deals.getString(R.string.lbl_buy));
		Activity buy = open(deals, R.string.lbl_buy);
		Activity payment = open(buy, R.string.lbl_change_payment);
		clickText(payment, R.string.lbl_help);
		WebView web = popup().findViewById(R.id.help_web);
		assertEquals("file:///android_asset/CVVHelp/CVV_Number.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void signInHelpPager() {
		// Without signIn the launch lands on the login screen with its help pager on page 0.
		host.launch();
		Activity login = host.waitForNext();
		ViewPager pager = login.findViewById(R.id.help_pager);
		assertEquals(0, pager.getCurrentItem());
		pager.requestFocus();
		// A right D-pad key on the focused pager moves it to page 1. The second indicator then
		// turns yellow and the first goes back to normal.
		pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		host.idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.scrl_button_yellow, shadowOf(((ImageView) login.findViewById(R.id.scroll_indicator_2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.scrl_button_normal, shadowOf(((ImageView) login.findViewById(R.id.scroll_indicator_1)).getDrawable()).getCreatedFromResId());
		// the device turns: the screen is made again with the pages and pictures it kept
		ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(login), "controller");
		login.recreate();
		host.idle();
		ViewPager turned = screen.get().findViewById(R.id.help_pager);
		assertEquals(1, turned.getCurrentItem());
		boolean shown = false;
		// Checks that at least one page's first child still has the teaser_01 background after the
		// screen is made again.
		for (int i = 0; i < turned.getChildCount(); i++) {
			View picture = ((ViewGroup) turned.getChildAt(i)).getChildAt(0);
			shown |= picture.getBackground() != null && shadowOf(picture.getBackground()).getCreatedFromResId() == R.drawable.teaser_01;
		}
		assertTrue(shown);
	}
}
