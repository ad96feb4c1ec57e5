package com.melbevia.melbevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melbevia.melbevia.Device.DeviceGeocoder;
import com.melbevia.melbevia.Host;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.experts.ExpertsActivity;
import com.melbevia.melbevia.activity.experts.UserDetailsActivity;
import com.melbevia.melbevia.activity.finds.AddNewLocationActivity;
import com.melbevia.melbevia.activity.finds.ChooseLocationActivity;
import com.melbevia.melbevia.activity.finds.FindsActivity;
import com.melbevia.melbevia.activity.finds.NewFindActivity;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.finds.UGCsForLocationActivity;
import com.melbevia.melbevia.activity.myshooger.AccountActivity;
import com.melbevia.melbevia.activity.myshooger.FindPersonActivity;
import com.melbevia.melbevia.activity.myshooger.FindPersonSearchActivity;
import com.melbevia.melbevia.activity.myshooger.MyPeopleActivity;
import com.melbevia.melbevia.activity.offers.NewCommentActivity;
import com.melbevia.melbevia.common.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.facebook.FacebookDialog;
import standin.facebook.FacebookLoginActivity;
import standin.server.SoapServer;
import standin.server.State;

/** Issue 11: finds, tips, adding a find or a place, reviews, comments, experts, people. */
@RunWith(RobolectricTestRunner.class)
public class FindsPeopleJobsTest {

	/**
	 * The device's text toasts at the app's target (29) carry a view with the message, which the
	 * app centres (Common.showCenteredToast); Robolectric's carry none.
	 */
	private Host host;
	private Activity myPeople;

	@Before
	public void setUp() {
				host = new Host();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** J9, J14, J15: Finds near me, a place's finds, a tip and its comments. */
	@Test
	public void browseFindsPlaceTipAndComments() {
		Activity tip = openTip();
		tip.findViewById(R.id.view_comments_layout).performClick();
		see(tip, "Saw them last week, great set.");
		assertTrue(host.server.calls().contains("GetCommentsForUGC"));
	}

	/** J33: a comment on a tip; it shows under the tip. */
	@Test
	public void commentOnTip() {
		Activity tip = openTip();
		tip.findViewById(R.id.add_comment_layout).performClick();
		Activity comment = host.waitForNext();
		assertTrue(comment instanceof NewCommentActivity);
		Button add = comment.findViewById(R.id.add_comment_button);
		assertFalse(add.isEnabled());
		((EditText) comment.findViewById(R.id.comment_text)).setText("Going this Sunday!");
		add.performClick();
		host.waitFor(comment::isFinishing);
		back(comment, tip);
		tip.findViewById(R.id.view_comments_layout).performClick();
		see(tip, "Going this Sunday!");
		see(tip, "Saw them last week, great set.");
		State.Rec c = host.server.state().find("comment", "Text", "Going this Sunday!");
		assertEquals("9001", c.s("UGCID"));
		assertEquals("usr-ann", c.s("AuthorID"));
	}

	/** J32: a review of a business from its reviews tab; it shows in the tab. */
	@Test
	public void writeReview() {
		Activity offers = host.signIn("ann@example.com", "Melbevia123");
		Activity business = open(((ListActivity) offers).getListView(), "Hudson Bistro");
		business.findViewById(R.id.tab_comments).performClick();
		see(business, "Great short ribs and a friendly bar.");
		business.findViewById(R.id.bar_right_btn).performClick();
		Activity review = host.waitForNext();
		assertTrue(review instanceof NewCommentActivity);
		Button add = review.findViewById(R.id.add_comment_button);
		assertFalse(add.isEnabled());
		((EditText) review.findViewById(R.id.comment_text)).setText("Lovely terrace, quick service.");
		add.performClick();
		host.waitFor(review::isFinishing);
		assertEquals(review.getString(R.string.review_posted_msg), ShadowToast.getTextOfLatestToast());
		back(review, business);
		see(business, "Lovely terrace, quick service.");
		State.Rec r = host.server.state().find("ugc", "Text", "Lovely terrace, quick service.");
		assertEquals("loc-bistro", r.s("UserLocationID"));
		assertEquals("usr-ann", r.s("AuthorID"));
	}

	/** J29, J30: a find without a photo at a chosen place; then it shows in Finds. */
	@Test
	public void addFindWithoutPhoto() {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		assertTrue(newFind instanceof NewFindActivity);
		Button submit = newFind.findViewById(R.id.btn_submit);
		choosePlace(newFind, null, "Corner Deli");
		assertFalse(submit.isEnabled());
		((EditText) newFind.findViewById(R.id.editText)).setText("Pickles on the house at lunch");
		assertTrue(submit.isEnabled());
		submit.performClick();
		Activity finds = host.waitForNext();
		assertTrue(finds instanceof FindsActivity);
		assertEquals(newFind.getString(R.string.msg_ugc_posted), ShadowToast.getTextOfLatestToast());
		see(finds, "Pickles on the house at lunch");
		State.Rec ugc = host.server.state().find("ugc", "Text", "Pickles on the house at lunch");
		assertEquals("5002", ugc.s("PID"));
		assertEquals("usr-ann", ugc.s("AuthorID"));
		assertTrue(host.server.calls().contains("AddUGCSuccessfullyCompleted"));
	}

	/** J29, J30: a find with a photo from the gallery at a place searched for; the picture goes to the stand-in. */
	@Test
	public void addFindWithPhoto() throws Exception {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		choosePlace(newFind, "deli", "Corner Deli");
		assertTrue(host.server.calls().contains("GetUGCLocationsInRadius"));
		((EditText) newFind.findViewById(R.id.editText)).setText("Try the rye");
		newFind.findViewById(R.id.box_up).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// the gallery: the user picks a picture, which comes back as a content Uri
		Intent pick = shadowOf(newFind).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri picture = Uri.parse("content://media/external/images/media/77");
		shadowOf(newFind.getContentResolver()).registerInputStreamSupplier(picture, () -> SoapServer.class.getResourceAsStream("media/deal.jpg"));
		shadowOf(newFind).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertNotNull(((ImageView) newFind.findViewById(R.id.current_pic)).getDrawable());

		newFind.findViewById(R.id.btn_submit).performClick();
		Activity finds = host.waitForNext();
		assertTrue(finds instanceof FindsActivity);
		see(finds, "Try the rye");
		List<String> calls = host.server.calls();
		assertTrue(calls.indexOf("AddUGC_20141205") < calls.indexOf("AddMedia"));
		assertTrue(calls.indexOf("AddMedia") < calls.indexOf("AddUGCSuccessfullyCompleted"));
		State.Rec ugc = host.server.state().find("ugc", "Text", "Try the rye");
		assertTrue(ugc.b("HasPicture"));
		State.Rec media = host.server.state().find("media", "UGCID", ugc.s("UGCID"));
		assertTrue(host.server.state().files.get(media.s("Path")).length > 0);
	}

	/**
	 * J29, J30 checks: a place search under 3 characters; Submit stays off without a place or with
	 * blank text; a user with no first name gets the dialog (105): No tells why, Yes opens the
	 * account screen, and the saved name posts the find.
	 */
	@Test
	public void addFindChecks() {
		Activity newFind = menu(signInBob(), R.id.NewFind);
		Button submit = newFind.findViewById(R.id.btn_submit);
		EditText text = newFind.findViewById(R.id.editText);
		text.setText("Fresh bagels at six");
		assertFalse(submit.isEnabled());
		newFind.findViewById(R.id.choose_location_selector).performClick();
		Activity choose = host.waitForNext();
		search(choose, "de");
		answer(String.format(choose.getString(R.string.Error_search_length), 3), DialogInterface.BUTTON_POSITIVE);
		choose.onBackPressed();
		back(choose, newFind);
		choosePlace(newFind, null, "Corner Deli");
		assertTrue(submit.isEnabled());
		text.setText("   ");
		assertFalse(submit.isEnabled());
		text.setText("Fresh bagels at six");

		submit.performClick();
		answer(newFind.getString(R.string.Error_105), DialogInterface.BUTTON_NEGATIVE);
		answer(newFind.getString(R.string.no_first_name_add_tip1), DialogInterface.BUTTON_POSITIVE);
		submit.performClick();
		answer(newFind.getString(R.string.Error_105), DialogInterface.BUTTON_POSITIVE);
		Activity account = host.waitForNext();
		assertTrue(account instanceof AccountActivity);
		assertEquals(2, account.getIntent().getIntExtra("coming_from", 0));
		((EditText) account.findViewById(R.id.account__first_name_et)).setText("Bob");
		clickText(account, account.getString(R.string.lbl_save));
		host.waitFor(account::isFinishing);
		back(account, newFind);
		assertTrue(host.waitForNext() instanceof FindsActivity);
		assertEquals("Bob", host.server.state().find("user", "UserID", "usr-bob").s("FirstName"));
		assertEquals("usr-bob", host.server.state().find("ugc", "Text", "Fresh bagels at six").s("AuthorID"));
	}

	/** J31: a new place from the place list's footer, with the category and state pickers; it comes back to the new find. */
	@Test
	public void addNewPlace() {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		newFind.findViewById(R.id.choose_location_selector).performClick();
		Activity choose = host.waitForNext();
		Activity add = open(((ChooseLocationActivity) choose).getListView(), choose.getString(R.string.lbl_add_new_place));
		assertTrue(add instanceof AddNewLocationActivity);
		((EditText) add.findViewById(R.id.add_new_location__place_name_et)).setText("Pier 40 Kayaks");
		pick(add, add.findViewById(R.id.add_new_location__place_category_et), "Sports");
		((EditText) add.findViewById(R.id.add_place_address_et)).setText("353 West St");
		((EditText) add.findViewById(R.id.add_place_city_et)).setText("New York");
		pick(add, (View) add.findViewById(R.id.add_place_state_tv).getParent(), "New York");
		((EditText) add.findViewById(R.id.add_place_phone_et)).setText("2125550199");
		((EditText) add.findViewById(R.id.add_place_website_et)).setText("www.pier40kayaks.example");
		Button save = add.findViewById(R.id.add_place_save_button);
		assertEquals(add.getString(R.string.update_map), save.getText().toString());
		DeviceGeocoder.places.put("353 West St", address("United States", 40.7291, -74.0113));
		save.performClick();
		host.waitFor(() -> save.getText().toString().equals(add.getString(R.string.save_place)));
		save.performClick();
		answer(add.getString(R.string.place_added), DialogInterface.BUTTON_POSITIVE);
		assertTrue(add.isFinishing());
		back(add, choose);
		assertTrue(choose.isFinishing());
		back(choose, newFind);
		assertEquals("Pier 40 Kayaks", ((TextView) newFind.findViewById(R.id.new_find_lblLocationName)).getText().toString());

		State.Rec place = host.server.state().find("location", "LocationName", "Pier 40 Kayaks");
		assertEquals(29, place.i("CategoryID"));
		assertEquals("353 West St", place.s("Address"));
		assertEquals("2125550199", place.s("MobileNumber"));
		assertEquals(40.7291, place.d("Latitude"), 0.0001);
		assertEquals("usr-ann", place.s("AddedBy"));
	}

	/**
	 * J31 checks, first failure only: no country (the device's address lies in a country the app
	 * doesn't list), a city outside the US, a zip or city and state in the US; then the name,
	 * category, US phone, email and website. Nothing is sent.
	 */
	@Test
	public void addNewPlaceChecks() {
		DeviceGeocoder.places.put("Atlantis", address("Atlantis", 40.7291, -74.0113));
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		newFind.findViewById(R.id.choose_location_selector).performClick();
		Activity choose = host.waitForNext();
		Activity add = open(((ChooseLocationActivity) choose).getListView(), choose.getString(R.string.lbl_add_new_place));
		Button save = add.findViewById(R.id.add_place_save_button);
		save.performClick();
		answer(add.getString(R.string.err_no_country_selected), DialogInterface.BUTTON_POSITIVE);
		pick(add, add.findViewById(R.id.add_place_country_tv), "Canada");
		save.performClick();
		answer(add.getString(R.string.err_address_not_filled_non_us), DialogInterface.BUTTON_POSITIVE);
		pick(add, add.findViewById(R.id.add_place_country_tv), "United States");
		save.performClick();
		answer(add.getString(R.string.err_address_not_filled_us), DialogInterface.BUTTON_POSITIVE);
		DeviceGeocoder.places.put("10014", address("United States", 40.7291, -74.0113));
		((EditText) add.findViewById(R.id.add_place_zip_code_et)).setText("10014");
		save.performClick();
		host.waitFor(() -> save.getText().toString().equals(add.getString(R.string.save_place)));

		save.performClick();
		answer(add.getString(R.string.err_name_not_filled), DialogInterface.BUTTON_POSITIVE);
		((EditText) add.findViewById(R.id.add_new_location__place_name_et)).setText("Pier 40 Kayaks");
		save.performClick();
		answer(add.getString(R.string.err_category_not_filled), DialogInterface.BUTTON_POSITIVE);
		pick(add, add.findViewById(R.id.add_new_location__place_category_et), "Sports");
		EditText phone = add.findViewById(R.id.add_place_phone_et), email = add.findViewById(R.id.add_place_email_et);
		phone.setText("555-0199");
		save.performClick();
		answer(add.getString(R.string.err_phone_us_not_valid), DialogInterface.BUTTON_POSITIVE);
		phone.setText("2125550199");
		email.setText("kayaks@");
		save.performClick();
		answer(add.getString(R.string.err_invalid_email), DialogInterface.BUTTON_POSITIVE);
		email.setText("kayaks@example.com");
		((EditText) add.findViewById(R.id.add_place_website_et)).setText("pier 40");
		save.performClick();
		answer(add.getString(R.string.err_site_not_valid), DialogInterface.BUTTON_POSITIVE);
		assertFalse(add.isFinishing());
		assertFalse(host.server.calls().contains("AddUGCLocation"));
	}

	/** J34, J35: the experts near me, one's profile and recent tips, and a tip from there. */
	@Test
	public void browseExpertsProfileAndTip() {
		Activity experts = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.Experts);
		assertTrue(experts instanceof ExpertsActivity);
		see(experts, "Maria Gomez");
		Activity tom = open(((ListActivity) experts).getListView(), "Tom Chen");
		assertTrue(tom instanceof UserDetailsActivity);
		see(tom, "Barista and early riser.");
		see(tom, "Bagel and coffee for $3 before 9am");
		assertTrue(host.server.calls().containsAll(List.of("GetExperts", "GetUserUGCs")));
		Activity tip = open(((ListActivity) tom).getListView(), "Chess tables open until dusk");
		assertTrue(tip instanceof TipDetailsActivity);
		see(tip, "Chess tables open until dusk; bring your own clock.");
		assertTrue(host.server.calls().contains("GetUGCAndLocatoin"));
	}

	/** J36: follow a person from her profile, then unfollow her. */
	@Test
	public void followAndUnfollow() {
		Activity experts = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.Experts);
		Activity maria = open(((ListActivity) experts).getListView(), "Maria Gomez");
		see(maria, "Food writer who eats her way through downtown.");
		Button myPeople = maria.findViewById(R.id.bar_right_btn);
		myPeople.performClick();
		host.waitFor(() -> maria.getString(R.string.following).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(host.server.state().has("friend", "usr-ann", "usr-maria"));
		host.waitFor(myPeople::isEnabled);
		myPeople.performClick();
		host.waitFor(() -> maria.getString(R.string.not_following).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(host.server.state().has("friend", "usr-ann", "usr-maria"));
	}

	/** J37: find a person by name and open her profile. */
	@Test
	public void findPerson() {
		Activity find = findPersonScreen();
		((EditText) find.findViewById(R.id.find_person__search_et)).setText("gomez");
		clickText(find, find.getString(R.string.lbl_search));
		Activity results = host.waitForNext();
		assertTrue(results instanceof FindPersonSearchActivity);
		Activity maria = open(((ListActivity) results).getListView(), "Maria Gomez");
		assertTrue(maria instanceof UserDetailsActivity);
		see(maria, "Free jazz by the fountain on Sundays");
		assertTrue(host.server.calls().containsAll(List.of("SearchFriend", "GetUserUGCs")));
	}

	/** J37, J38 checks: a search term under 3 characters; a bad or no address to invite. */
	@Test
	public void findPersonAndInviteChecks() {
		Activity find = findPersonScreen();
		((EditText) find.findViewById(R.id.find_person__search_et)).setText("ma");
		clickText(find, find.getString(R.string.lbl_search));
		answer(find.getString(R.string.Error_FindPersonInvalidSearchTerm), DialogInterface.BUTTON_POSITIVE);
		EditText invite = find.findViewById(R.id.find_person__invite_et);
		for (String emails : new String[] { "dan@example.com, dan(at)example.com", "" }) {
			invite.setText(emails);
			clickText(find, find.getString(R.string.lbl_invite));
			answer(find.getString(R.string.Error_InvitePeopleInvalidEmails), DialogInterface.BUTTON_POSITIVE);
		}
		assertFalse(host.server.calls().contains("SearchFriend") || host.server.calls().contains("InviteAFriend"));
	}

	/**
	 * J38, J39: invite friends by email and through Facebook; the invitations show on My People's
	 * invitations tab, where an email one is sent again.
	 */
	@Test
	public void inviteFriendsThenResend() {
		Activity find = findPersonScreen(), people = myPeople;
		EditText invite = find.findViewById(R.id.find_person__invite_et);
		invite.setText("dan@example.com; eve@example.com");
		clickText(find, find.getString(R.string.lbl_invite));
		answer(find.getString(R.string.invite_dialog_msg), DialogInterface.BUTTON_POSITIVE);
		assertEquals("", invite.getText().toString());
		assertEquals(2, host.server.state().all("invitation", "FromUserID", "usr-ann").size());

		clickText(find, find.getString(R.string.lbl_invite_facebook));
		Intent signIn = shadowOf(find).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FacebookLoginActivity fb = Robolectric.buildActivity(FacebookLoginActivity.class, signIn).setup().get();
		fb.email.setText("ann@example.com");
		fb.firstName.setText("Ann");
		fb.lastName.setText("Lee");
		fb.logIn.performClick();
		shadowOf(find).receiveResult(signIn, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
		host.idle();
		FacebookDialog dialog = (FacebookDialog) ShadowDialog.getLatestDialog();
		dialog.text.setText("Frank Moss");
		dialog.send.performClick();
		answer(find.getString(R.string.FBInviteSuccess), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Frank", host.server.state().find("invitation", "InvitationTypeID", "2").s("FacebookFirstName"));

		back(find, people);
		people.findViewById(R.id.dw_tab_invitations).performClick();
		see(people, "eve@example.com");
		see(people, "Frank");
		row(((ListActivity) people).getListView(), "dan@example.com").findViewById(R.id.row_invitations_resend).performClick();
		answer(find.getString(R.string.invite_dialog_msg), DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, Collections.frequency(host.server.state().log, "mail InviteAFriend from=ann@example.com to=dan@example.com"));
		assertEquals(1, Collections.frequency(host.server.state().log, "mail InviteAFriend from=ann@example.com to=eve@example.com"));
	}

	/** J39: My People's people and requests; a request taken up by following; rows open the profiles. */
	@Test
	public void myPeopleAndRequests() {
		Activity people = myPeopleScreen();
		ListView list = ((ListActivity) people).getListView();
		see(people, "Bagel and coffee for $3 before 9am");
		Activity tom = open(list, "Tom Chen");
		see(tom, "Barista and early riser.");
		back(tom, people);

		people.findViewById(R.id.dw_tab_requests).performClick();
		see(people, "Maria Gomez");
		assertTrue(host.server.calls().containsAll(List.of("GetMyPeople_v38", "GetMyRequests", "GetMyMelbeviaDashboard")));
		Button follow = row(list, "Maria Gomez").findViewById(R.id.row_my_people_follow_btn);
		assertEquals(people.getString(R.string.follow), follow.getText().toString());
		follow.performClick();
		host.waitFor(() -> host.server.state().has("friend", "usr-ann", "usr-maria"));
		Activity maria = open(list, "Maria Gomez");
		assertTrue(maria.getIntent().getBooleanExtra("fromRequests", false));
		see(maria, "Food writer who eats her way through downtown.");
	}

	// ------------------------------------------------------------------ helpers

	/** Signs in and opens My Melbevia and My People. */
	private Activity myPeopleScreen() {
		Activity my = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.MyMelbevia);
		clickText(my, my.getString(R.string.my_people));
		Activity people = host.waitForNext();
		assertTrue(people instanceof MyPeopleActivity);
		return people;
	}

	/** Signs in and opens My People's find-a-person screen. */
	private Activity findPersonScreen() {
		myPeople = myPeopleScreen();
		myPeople.findViewById(R.id.bar_right_btn).performClick();
		Activity find = host.waitForNext();
		assertTrue(find instanceof FindPersonActivity);
		return find;
	}

	/** Signs in, opens Finds, the place Washington Square Park and its tip about jazz. */
	private Activity openTip() {
		Activity finds = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.Finds);
		assertTrue(finds instanceof FindsActivity);
		see(finds, "Corner Deli");
		assertTrue(host.server.calls().containsAll(List.of("GetUGCLocationsInfoInRadius_v38", "FindsInfo")));
		Activity place = open(((FindsActivity) finds).getListView(), "Washington Square Park");
		assertTrue(place instanceof UGCsForLocationActivity);
		see(place, "Chess tables open until dusk");
		assertTrue(host.server.calls().contains("GetUGCsForLocation"));
		Activity tip = open(((UGCsForLocationActivity) place).getListView(), "Free jazz by the fountain");
		assertTrue(tip instanceof TipDetailsActivity);
		see(tip, "Free jazz by the fountain on Sundays from noon.");
		assertTrue(host.server.calls().contains("GetUGC_20150511"));
		return tip;
	}

	/**
	 * Returns from a finished screen as the system would: it goes, and the screen below, covered
	 * till now, gets its result and comes to the front again.
	 */
	private void back(Activity finished, Activity to) {
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(to);
		system.callActivityOnPause(finished);
		host.returnResult(finished, to);
		system.callActivityOnResume(to);
		// not destroyed here: the system does it once the screen in front is idle, and a result
		// passed on (a place chosen from search results) still reads it
		system.callActivityOnStop(finished);
		host.idle();
	}

	/** Taps a picker field, taps the row in the list it opens and hands the choice back. */
	private void pick(Activity form, View field, String row) {
		field.performClick();
		Activity list = host.waitForNext();
		clickRow(((ListActivity) list).getListView(), row);
		assertTrue(list.isFinishing());
		back(list, form);
	}

	private static Address address(String country, double lat, double lon) {
		Address a = new Address(Locale.US);
		a.setCountryName(country);
		a.setLatitude(lat);
		a.setLongitude(lon);
		return a;
	}

	/** Bob has no first name: his first sign-in asks him to update his profile, and he says no. */
	private Activity signInBob() {
		Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		settings.SetUserEmail("bob@example.com");
		settings.SetUserPassword("Melbevia456");
		settings.SetUserSignAutomatically(true);
		host.launch();
		answer(RuntimeEnvironment.getApplication().getString(R.string.question_update_profile), DialogInterface.BUTTON_NEGATIVE);
		return host.waitForNext();
	}

	/** Waits for the dialog with the message and presses its button. */
	private void answer(String message, int button) {
		try {
			host.waitFor(() -> {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			});
		} catch (AssertionError e) {
			throw new AssertionError("no dialog \"" + message + "\"; calls: " + host.server.calls());
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		host.idle();
	}

	/** Clicks the view that shows just the text. */
	private static void clickText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
		assertFalse(text, found.isEmpty());
		found.get(0).performClick();
	}

	/** On the new find screen: opens the place list, searches it for the word (if any), taps the place. */
	private void choosePlace(Activity newFind, String word, String name) {
		newFind.findViewById(R.id.choose_location_selector).performClick();
		Activity choose = host.waitForNext(), list = choose;
		assertTrue(choose instanceof ChooseLocationActivity);
		if (word != null) {
			search(choose, word);
			list = host.waitForNext();
		}
		clickRow(((ChooseLocationActivity) list).getListView(), name);
		if (list != choose)
			back(list, choose);
		assertTrue(choose.isFinishing());
		back(choose, newFind);
		assertEquals(name, ((TextView) newFind.findViewById(R.id.new_find_lblLocationName)).getText().toString());
	}

	/** Types the word into the screen's search box and presses the keyboard's search key. */
	private static void search(Activity a, String word) {
		EditText box = a.findViewById(R.id.editSearch);
		box.setText(word);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private Activity menu(Activity from, int id) {
		shadowOf(from).clickMenuItem(id);
		return host.waitForNext();
	}

	/** Waits until the screen shows the text; fails with what it shows. */
	private void see(Activity a, String text) {
		try {
			host.waitFor(() -> texts(a).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("\"" + text + "\" not on " + a.getClass().getSimpleName() + ":\n" + texts(a) + "\ncalls: " + host.server.calls());
		}
	}

	private static String texts(Activity a) {
		return Host.texts(a.getWindow().getDecorView());
	}

	/** Taps the list row that shows the text and returns the screen it opens. */
	private Activity open(ListView list, String text) {
		clickRow(list, text);
		return host.waitForNext();
	}

	private void clickRow(ListView list, String text) {
		View row = row(list, text);
		int i = rowOf(list, text);
		// a row that handles its own clicks (a footer) takes the tap itself
		if (row.hasOnClickListeners())
			row.performClick();
		else
			list.performItemClick(row, i, list.getAdapter().getItemId(i));
		host.idle();
	}

	/** The view of the list row that shows the text, once there is one. */
	private View row(ListView list, String text) {
		host.waitFor(() -> rowOf(list, text) >= 0);
		return list.getAdapter().getView(rowOf(list, text), null, list);
	}

	private static int rowOf(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (Host.texts(adapter.getView(i, null, list)).contains(text))
				return i;
		return -1;
	}
}
