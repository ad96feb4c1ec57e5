/*
 * Drives the finds, places, reviews, comments, experts and people screens under Robolectric. Tests
 * sign in through host, move forward with host.waitForNext() and return with back(), then check
 * server records through rec() and has() and the call names in host.server.calls(). Dialogs are
 * handled with answer(), which is given the expected message and the button to press. The helpers
 * openTip, myPeopleScreen, findPersonScreen and menu navigate, while choosePlace, pick,
 * pickPicture and search fill forms. Geocoder answers are put into DeviceGeocoder.places before
 * the tap that needs them, and findPersonScreen must run before inviteFriendsThenResend reads the
 * myPeople field it sets.
 */
package com.melbevia.melbevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.facebook.FacebookDialog;
import standin.server.SoapServer;
import standin.server.State;

/** Finds, tips, adding a find or a place, reviews, comments, experts, people. */
@RunWith(RobolectricTestRunner.class)
public class FindsPeopleJobsTest extends Host.JobTest {

	/**
	 * Set by findPersonScreen to the My People screen it started from, so inviteFriendsThenResend
	 * can return there; null before that call.
	 */
	private Activity myPeople;

	/** Finds near me, a place's finds, a tip and its comments. */
	@Test
	public void browseFindsPlaceTipAndComments() {
		Activity tip = openTip();
		// Comments load only after this tap, through the GetCommentsForUGC call checked below.
		click(tip.findViewById(R.id.view_comments_layout));
		see(tip, "Saw them last week, great set.");
		assertTrue(host.server.calls().contains("GetCommentsForUGC"));
	}

	/** A comment on a tip; it shows under the tip. */
	@Test
	public void commentOnTip() {
		Activity tip = openTip();
		click(tip.findViewById(R.id.add_comment_layout));
		Activity comment = host.waitForNext();
		assertTrue(comment instanceof NewCommentActivity);
		Button add = comment.findViewById(R.id.add_comment_button);
		// The add button stays off until some comment text is typed.
		assertFalse(add.isEnabled());
		((EditText) comment.findViewById(R.id.comment_text)).setText("Going this Sunday!");
		click(add);
		host.waitFor(comment::isFinishing);
		// Returning to the tip reloads its comments, so both the new one and the seeded one must
		// show.
		back(comment, tip);
		click(tip.findViewById(R.id.view_comments_layout));
		see(tip, "Going this Sunday!");
		see(tip, "Saw them last week, great set.");
		State.Rec c = rec("comment", "Text", "Going this Sunday!");
		// The comment is tied to the tip's id 9001 and authored by the signed-in user.
		assertEquals("9001", c.s("UGCID"));
		assertEquals("usr-ann", c.s("AuthorID"));
	}

	/** A review of a business from its reviews tab; it shows in the tab. */
	@Test
	public void writeReview() {
		Activity offers = host.signIn("ann@example.com", "Melbevia123");
		Activity business = openRow(((ListActivity) offers).getListView(), "Hudson Bistro");
		click(business.findViewById(R.id.tab_comments));
		see(business, "Great short ribs and a friendly bar.");
		// On the reviews tab, the bar's right button opens the new review screen.
		click(business.findViewById(R.id.bar_right_btn));
		Activity review = host.waitForNext();
		assertTrue(review instanceof NewCommentActivity);
		Button add = review.findViewById(R.id.add_comment_button);
		assertFalse(add.isEnabled());
		((EditText) review.findViewById(R.id.comment_text)).setText("Lovely terrace, quick service.");
		click(add);
		host.waitFor(review::isFinishing);
		// The toast is read after the screen finishes, because it is posted while closing.
		assertEquals(review.getString(R.string.review_posted_msg), ShadowToast.getTextOfLatestToast());
		back(review, business);
		see(business, "Lovely terrace, quick service.");
		State.Rec r = rec("ugc", "Text", "Lovely terrace, quick service.");
		// The review is stored as a UGC record attached to the business's location id.
		assertEquals("loc-bistro", r.s("UserLocationID"));
		assertEquals("usr-ann", r.s("AuthorID"));
	}

	/** A find without a photo at a chosen place; then it shows in Finds. */
	@Test
	public void addFindWithoutPhoto() {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		assertTrue(newFind instanceof NewFindActivity);
		Button submit = newFind.findViewById(R.id.btn_submit);
		// Choosing a place alone doesn't enable Submit; it still needs text.
		choosePlace(newFind, null, "Corner Deli");
		assertFalse(submit.isEnabled());
		((EditText) newFind.findViewById(R.id.editText)).setText("Pickles on the house at lunch");
		assertTrue(submit.isEnabled());
		click(submit);
		// A successful post replaces the form with the Finds list rather than going back.
		Activity finds = host.waitForNext();
		assertTrue(finds instanceof FindsActivity);
		assertEquals(newFind.getString(R.string.msg_ugc_posted), ShadowToast.getTextOfLatestToast());
		see(finds, "Pickles on the house at lunch");
		State.Rec ugc = rec("ugc", "Text", "Pickles on the house at lunch");
		// The place chosen is recorded through its PID, 5002 for the place picked here.
		assertEquals("5002", ugc.s("PID"));
		assertEquals("usr-ann", ugc.s("AuthorID"));
		// Posting finishes with a completion call, even when no picture is attached.
		assertTrue(host.server.calls().contains("AddUGCSuccessfullyCompleted"));
	}

	/** A find with a photo from the gallery at a place searched for; the picture goes to the stand-in. */
	@Test
	public void addFindWithPhoto() throws Exception {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		choosePlace(newFind, "deli", "Corner Deli");
		assertTrue(host.server.calls().contains("GetUGCLocationsInRadius"));
		((EditText) newFind.findViewById(R.id.editText)).setText("Try the rye");
		click(newFind.findViewById(R.id.box_up));
		// Item 1 of the attach dialog is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// the gallery: the user picks a picture, which comes back as a content Uri
		Intent pick = shadowOf(newFind).getNextStartedActivityForResult().intent;
		// Also takes the latest plain start off the application's queue.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri picture = Uri.parse("content://media/external/images/media/77");
		// Lets the content resolver open the Uri by returning a bundled JPEG.
		shadowOf(newFind.getContentResolver()).registerInputStreamSupplier(picture, () -> SoapServer.class.getResourceAsStream("media/deal.jpg"));
		// Simulates the gallery returning the picked Uri as the result.
		shadowOf(newFind).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertNotNull(((ImageView) newFind.findViewById(R.id.current_pic)).getDrawable());

		click(newFind.findViewById(R.id.btn_submit));
		Activity finds = host.waitForNext();
		assertTrue(finds instanceof FindsActivity);
		see(finds, "Try the rye");
		List<String> calls = host.server.calls();
		// The picture is uploaded after the find is created and before the completion call, since
		// AddMedia needs the new UGC's id.
		assertTrue(calls.indexOf("AddUGC_20141205") < calls.indexOf("AddMedia"));
		assertTrue(calls.indexOf("AddMedia") < calls.indexOf("AddUGCSuccessfullyCompleted"));
		State.Rec ugc = rec("ugc", "Text", "Try the rye");
		assertTrue(ugc.b("HasPicture"));
		State.Rec media = rec("media", "UGCID", ugc.s("UGCID"));
		// The uploaded media record points at a stored file that must be non-empty.
		assertTrue(state(s -> s.files.get(media.s("Path")).length) > 0);
	}

	/** A second picture that can't be read leaves no photo to send: the find goes without one. */
	@Test
	public void addFindAfterAPictureThatFailsToLoad() {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		choosePlace(newFind, "deli", "Corner Deli");
		((EditText) newFind.findViewById(R.id.editText)).setText("Try the rye");
		Uri picture = Uri.parse("content://media/external/images/media/77");
		shadowOf(newFind.getContentResolver()).registerInputStreamSupplier(picture, () -> SoapServer.class.getResourceAsStream("media/deal.jpg"));
		pickPicture(newFind, newFind.findViewById(R.id.box_up), picture);
		// The second picture is picked by tapping the shown picture's parent; Uri 78 has no
		// registered stream, so loading it fails.
		pickPicture(newFind, (View) newFind.findViewById(R.id.current_pic).getParent(), Uri.parse("content://media/external/images/media/78"));
		// The load failure is reported in a toast.
		assertEquals(newFind.getString(R.string.err_loading_image), ShadowToast.getTextOfLatestToast());

		click(newFind.findViewById(R.id.btn_submit));
		assertTrue(host.waitForNext() instanceof FindsActivity);
		// The failed load drops the first picture too, so the find is stored without one.
		assertFalse(rec("ugc", "Text", "Try the rye").b("HasPicture"));
	}

	/**
	 * Checks: a place search under 3 characters; Submit stays off without a place or with
	 * blank text; a user with no first name gets the dialog (105): No tells why, Yes opens the
	 * account screen, and the saved name posts the find.
	 */
	@Test
	public void addFindChecks() {
		// This account has no first name, which triggers the profile checks below.
		Activity newFind = menu(signInBob(), R.id.NewFind);
		Button submit = newFind.findViewById(R.id.btn_submit);
		EditText text = newFind.findViewById(R.id.editText);
		text.setText("Fresh bagels at six");
		// Text alone doesn't enable Submit; a place is also required.
		assertFalse(submit.isEnabled());
		click(newFind.findViewById(R.id.choose_location_selector));
		Activity choose = host.waitForNext();
		search(choose, "de");
		// Searching with two letters is refused; the message names the minimum length, 3.
		answer(String.format(choose.getString(R.string.Error_search_length), 3), DialogInterface.BUTTON_POSITIVE);
		choose.onBackPressed();
		back(choose, newFind);
		choosePlace(newFind, null, "Corner Deli");
		assertTrue(submit.isEnabled());
		text.setText("   ");
		// Whitespace-only text counts as blank and turns Submit off again.
		assertFalse(submit.isEnabled());
		text.setText("Fresh bagels at six");

		click(submit);
		// Declining the first-name prompt shows a second dialog explaining why the name is needed.
		answer(newFind.getString(R.string.Error_105), DialogInterface.BUTTON_NEGATIVE);
		answer(newFind.getString(R.string.no_first_name_add_tip1), DialogInterface.BUTTON_POSITIVE);
		click(submit);
		answer(newFind.getString(R.string.Error_105), DialogInterface.BUTTON_POSITIVE);
		Activity account = host.waitForNext();
		assertTrue(account instanceof AccountActivity);
		// The account screen is told, through coming_from = 2, that it was opened from posting a
		// find.
		assertEquals(2, account.getIntent().getIntExtra("coming_from", 0));
		clickText(account, R.string.lbl_save);
		// Saving without a first name is refused with the explanation.
		assertEquals(account.getString(R.string.no_first_name_add_tip2), host.message());
		((EditText) account.findViewById(R.id.account__first_name_et)).setText("Bob");
		clickText(account, R.string.lbl_save);
		host.waitFor(account::isFinishing);
		back(account, newFind);
		// Once the name is saved, returning to the form posts the find without another tap.
		assertTrue(host.waitForNext() instanceof FindsActivity);
		assertEquals("Bob", rec("user", "UserID", "usr-bob").s("FirstName"));
		assertEquals("usr-bob", rec("ugc", "Text", "Fresh bagels at six").s("AuthorID"));
	}

	/** A new place from the place list's footer, with the category and state pickers; it comes back to the new find. */
	@Test
	public void addNewPlace() {
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		click(newFind.findViewById(R.id.choose_location_selector));
		Activity choose = host.waitForNext();
		// The footer row of the place list opens the add-place screen.
		Activity add = openRow(((ChooseLocationActivity) choose).getListView(), choose.getString(R.string.lbl_add_new_place));
		assertTrue(add instanceof AddNewLocationActivity);
		((EditText) add.findViewById(R.id.add_new_location__place_name_et)).setText("Pier 40 Kayaks");
		pick(add, add.findViewById(R.id.add_new_location__place_category_et), "Sports");
		((EditText) add.findViewById(R.id.add_place_address_et)).setText("353 West St");
		((EditText) add.findViewById(R.id.add_place_city_et)).setText("New York");
		pick(add, (View) add.findViewById(R.id.add_place_state_tv).getParent(), "New York");
		((EditText) add.findViewById(R.id.add_place_phone_et)).setText("2125550199");
		((EditText) add.findViewById(R.id.add_place_website_et)).setText("www.pier40kayaks.example");
		Button save = add.findViewById(R.id.add_place_save_button);
		// Before the address is geocoded, the save button reads update_map.
		assertEquals(add.getString(R.string.update_map), save.getText().toString());
		// The geocoder answer is keyed by the address typed, and it must be in place before the
		// first tap.
		DeviceGeocoder.places.put("353 West St", address("United States", 40.7291, -74.0113));
		click(save);
		// The first tap geocodes the address and relabels the button to save_place; the second tap
		// saves.
		host.waitFor(() -> save.getText().toString().equals(add.getString(R.string.save_place)));
		click(save);
		answer(add.getString(R.string.place_added), DialogInterface.BUTTON_POSITIVE);
		assertTrue(add.isFinishing());
		back(add, choose);
		// The place list closes itself once the new place comes back.
		assertTrue(choose.isFinishing());
		back(choose, newFind);
		assertEquals("Pier 40 Kayaks", ((TextView) newFind.findViewById(R.id.new_find_lblLocationName)).getText().toString());

		State.Rec place = rec("location", "LocationName", "Pier 40 Kayaks");
		// The category picked by name is stored by its id, 29 here.
		assertEquals(29, place.i("CategoryID"));
		assertEquals("353 West St", place.s("Address"));
		assertEquals("2125550199", place.s("MobileNumber"));
		// The stored latitude comes from the geocoder's answer, compared within 0.0001.
		assertEquals(40.7291, place.d("Latitude"), 0.0001);
		assertEquals("usr-ann", place.s("AddedBy"));
	}

	/**
	 * Checks, first failure only: no country (the device's address lies in a country the app
	 * doesn't list), a city outside the US, a zip or city and state in the US; then the name,
	 * category, US phone, email and website. Nothing is sent.
	 */
	@Test
	public void addNewPlaceChecks() {
		// Gives a geocoder answer whose country the app's picker doesn't list, so no country gets
		// preselected.
		DeviceGeocoder.places.put("Atlantis", address("Atlantis", 40.7291, -74.0113));
		Activity newFind = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.NewFind);
		click(newFind.findViewById(R.id.choose_location_selector));
		Activity choose = host.waitForNext();
		Activity add = openRow(((ChooseLocationActivity) choose).getListView(), choose.getString(R.string.lbl_add_new_place));
		Button save = add.findViewById(R.id.add_place_save_button);
		click(save);
		answer(add.getString(R.string.err_no_country_selected), DialogInterface.BUTTON_POSITIVE);
		pick(add, add.findViewById(R.id.add_place_country_tv), "Canada");
		click(save);
		// A country outside the US requires a different address check than the US one below.
		answer(add.getString(R.string.err_address_not_filled_non_us), DialogInterface.BUTTON_POSITIVE);
		pick(add, add.findViewById(R.id.add_place_country_tv), "United States");
		click(save);
		answer(add.getString(R.string.err_address_not_filled_us), DialogInterface.BUTTON_POSITIVE);
		// A US zip code alone is enough to geocode here, once the geocoder knows it.
		DeviceGeocoder.places.put("10014", address("United States", 40.7291, -74.0113));
		((EditText) add.findViewById(R.id.add_place_zip_code_et)).setText("10014");
		click(save);
		// Waits for geocoding to finish; the field checks below only run on the save step.
		host.waitFor(() -> save.getText().toString().equals(add.getString(R.string.save_place)));

		click(save);
		answer(add.getString(R.string.err_name_not_filled), DialogInterface.BUTTON_POSITIVE);
		((EditText) add.findViewById(R.id.add_new_location__place_name_et)).setText("Pier 40 Kayaks");
		click(save);
		answer(add.getString(R.string.err_category_not_filled), DialogInterface.BUTTON_POSITIVE);
		pick(add, add.findViewById(R.id.add_new_location__place_category_et), "Sports");
		EditText phone = add.findViewById(R.id.add_place_phone_et), email = add.findViewById(R.id.add_place_email_et);
		// Seven digits fail the US phone check; ten digits pass.
		phone.setText("555-0199");
		click(save);
		answer(add.getString(R.string.err_phone_us_not_valid), DialogInterface.BUTTON_POSITIVE);
		phone.setText("2125550199");
		// An address with nothing after '@' is refused.
		email.setText("kayaks@");
		click(save);
		answer(add.getString(R.string.err_invalid_email), DialogInterface.BUTTON_POSITIVE);
		email.setText("kayaks@example.com");
		((EditText) add.findViewById(R.id.add_place_website_et)).setText("pier 40");
		click(save);
		answer(add.getString(R.string.err_site_not_valid), DialogInterface.BUTTON_POSITIVE);
		assertFalse(add.isFinishing());
		// None of the failed checks sent the place to the server.
		assertFalse(host.server.calls().contains("AddUGCLocation"));
	}

	/** The experts near me, one's profile and recent tips, and a tip from there. */
	@Test
	public void browseExpertsProfileAndTip() {
		Activity experts = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.Experts);
		assertTrue(experts instanceof ExpertsActivity);
		see(experts, "Maria Gomez");
		// Opening an expert loads the profile and that expert's tips into the screen's list.
		Activity tom = openRow(((ListActivity) experts).getListView(), "Tom Chen");
		assertTrue(tom instanceof UserDetailsActivity);
		see(tom, "Barista and early riser.");
		see(tom, "Bagel and coffee for $3 before 9am");
		assertTrue(host.server.calls().containsAll(List.of("GetExperts", "GetUserUGCs")));
		Activity tip = openRow(((ListActivity) tom).getListView(), "Chess tables open until dusk");
		assertTrue(tip instanceof TipDetailsActivity);
		see(tip, "Chess tables open until dusk; bring your own clock.");
		// Opening a tip from a profile fetches it with its location.
		assertTrue(host.server.calls().contains("GetUGCAndLocatoin"));
	}

	/** Follow a person from her profile, then unfollow her. */
	@Test
	public void followAndUnfollow() {
		Activity experts = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.Experts);
		Activity maria = openRow(((ListActivity) experts).getListView(), "Maria Gomez");
		see(maria, "Food writer who eats her way through downtown.");
		Button myPeople = maria.findViewById(R.id.bar_right_btn);
		// The bar's right button toggles following; the result is shown only as a toast.
		click(myPeople);
		host.waitFor(() -> maria.getString(R.string.following).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(has("friend", "usr-ann", "usr-maria"));
		// The button is disabled while the request runs, so the test waits before tapping again.
		host.waitFor(myPeople::isEnabled);
		click(myPeople);
		host.waitFor(() -> maria.getString(R.string.not_following).equals(ShadowToast.getTextOfLatestToast()));
		// Unfollowing removes the friend link.
		assertFalse(has("friend", "usr-ann", "usr-maria"));
	}

	/** Find a person by name and open her profile. */
	@Test
	public void findPerson() {
		Activity find = findPersonScreen();
		((EditText) find.findViewById(R.id.find_person__search_et)).setText("gomez");
		// A three-letter-or-longer term is sent as a SearchFriend call and the results open on a
		// new screen.
		clickText(find, R.string.lbl_search);
		Activity results = host.waitForNext();
		assertTrue(results instanceof FindPersonSearchActivity);
		Activity maria = openRow(((ListActivity) results).getListView(), "Maria Gomez");
		assertTrue(maria instanceof UserDetailsActivity);
		see(maria, "Free jazz by the fountain on Sundays");
		assertTrue(host.server.calls().containsAll(List.of("SearchFriend", "GetUserUGCs")));
	}

	/** Checks: a search term under 3 characters; a bad or no address to invite. */
	@Test
	public void findPersonAndInviteChecks() {
		Activity find = findPersonScreen();
		((EditText) find.findViewById(R.id.find_person__search_et)).setText("ma");
		clickText(find, R.string.lbl_search);
		// Two letters are refused locally before any search.
		answer(find.getString(R.string.Error_FindPersonInvalidSearchTerm), DialogInterface.BUTTON_POSITIVE);
		EditText invite = find.findViewById(R.id.find_person__invite_et);
		// One bad address in a list rejects the whole invite, and so does an empty field.
		for (String emails : new String[] { "dan@example.com, dan(at)example.com", "" }) {
			invite.setText(emails);
			clickText(find, R.string.lbl_invite);
			answer(find.getString(R.string.Error_InvitePeopleInvalidEmails), DialogInterface.BUTTON_POSITIVE);
		}
		// Neither search nor invite reached the server.
		assertFalse(host.server.calls().contains("SearchFriend") || host.server.calls().contains("InviteAFriend"));
	}

	/**
	 * Invite friends by email and through Facebook; the invitations show on My People's
	 * invitations tab, where an email one is sent again.
	 */
	@Test
	public void inviteFriendsThenResend() {
		// findPersonScreen runs first in this declaration, so myPeople is already set when people
		// copies it.
		Activity find = findPersonScreen(), people = myPeople;
		EditText invite = find.findViewById(R.id.find_person__invite_et);
		// Addresses split on ';' become two invitation records.
		invite.setText("dan@example.com; eve@example.com");
		clickText(find, R.string.lbl_invite);
		answer(find.getString(R.string.invite_dialog_msg), DialogInterface.BUTTON_POSITIVE);
		// The invite field is cleared after a successful send.
		assertEquals("", invite.getText().toString());
		assertEquals(2, (int) state(s -> s.all("invitation", "FromUserID", "usr-ann").size()));

		clickText(find, R.string.lbl_invite_facebook);
		FacebookDialog dialog = facebookDialog(find);
		dialog.text.setText("Frank Moss");
		click(dialog.send);
		answer(find.getString(R.string.FBInviteSuccess), DialogInterface.BUTTON_POSITIVE);
		// From the name typed in the Facebook dialog, only the first word is kept as the first
		// name, stored on an invitation of type 2.
		assertEquals("Frank", rec("invitation", "InvitationTypeID", "2").s("FacebookFirstName"));

		back(find, people);
		click(people.findViewById(R.id.dw_tab_invitations));
		see(people, "eve@example.com");
		see(people, "Frank");
		// The resend button sits inside the invitation's own row.
		click(row(((ListActivity) people).getListView(), "dan@example.com").findViewById(R.id.row_invitations_resend));
		answer(find.getString(R.string.invite_dialog_msg), DialogInterface.BUTTON_POSITIVE);
		// dan's mail now appears twice (first send plus resend), eve's only once.
		assertEquals(2, (int) state(s -> Collections.frequency(s.log, "mail InviteAFriend from=ann@example.com to=dan@example.com")));
		assertEquals(1, (int) state(s -> Collections.frequency(s.log, "mail InviteAFriend from=ann@example.com to=eve@example.com")));
	}

	/** My People's people and requests; a request taken up by following; rows open the profiles. */
	@Test
	public void myPeopleAndRequests() {
		Activity people = myPeopleScreen();
		ListView list = ((ListActivity) people).getListView();
		// The people tab loads first, showing a person's latest tip.
		see(people, "Bagel and coffee for $3 before 9am");
		Activity tom = openRow(list, "Tom Chen");
		see(tom, "Barista and early riser.");
		back(tom, people);

		// The requests tab reuses the same ListView, so list stays valid.
		click(people.findViewById(R.id.dw_tab_requests));
		see(people, "Maria Gomez");
		assertTrue(host.server.calls().containsAll(List.of("GetMyPeople_v38", "GetMyRequests", "GetMyMelbeviaDashboard")));
		Button follow = row(list, "Maria Gomez").findViewById(R.id.row_my_people_follow_btn);
		assertEquals(people.getString(R.string.follow), follow.getText().toString());
		// Following from a request row creates the friend link.
		click(follow);
		host.waitFor(() -> has("friend", "usr-ann", "usr-maria"));
		Activity maria = openRow(list, "Maria Gomez");
		// A profile opened from the requests tab is told so through fromRequests.
		assertTrue(maria.getIntent().getBooleanExtra("fromRequests", false));
		see(maria, "Food writer who eats her way through downtown.");
	}

	// ------------------------------------------------------------------ helpers

	/** Signs in and opens My Melbevia and My People. */
	private Activity myPeopleScreen() {
		Activity my = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.MyMelbevia);
		clickText(my, R.string.my_people);
		Activity people = host.waitForNext();
		assertTrue(people instanceof MyPeopleActivity);
		return people;
	}

	/** Signs in and opens My People's find-a-person screen. */
	private Activity findPersonScreen() {
		myPeople = myPeopleScreen();
		// The bar's right button on My People opens the find-a-person screen.
		click(myPeople.findViewById(R.id.bar_right_btn));
		Activity find = host.waitForNext();
		assertTrue(find instanceof FindPersonActivity);
		return find;
	}

	/** Signs in, opens Finds, the place Washington Square Park and its tip about jazz. */
	private Activity openTip() {
		Activity finds = menu(host.signIn("ann@example.com", "Melbevia123"), R.id.Finds);
		assertTrue(finds instanceof FindsActivity);
		see(finds, "Corner Deli");
		// The Finds list loads nearby places together with finds info before any row is opened.
		assertTrue(host.server.calls().containsAll(List.of("GetUGCLocationsInfoInRadius_v38", "FindsInfo")));
		Activity place = openRow(((FindsActivity) finds).getListView(), "Washington Square Park");
		assertTrue(place instanceof UGCsForLocationActivity);
		see(place, "Chess tables open until dusk");
		assertTrue(host.server.calls().contains("GetUGCsForLocation"));
		Activity tip = openRow(((UGCsForLocationActivity) place).getListView(), "Free jazz by the fountain");
		assertTrue(tip instanceof TipDetailsActivity);
		see(tip, "Free jazz by the fountain on Sundays from noon.");
		assertTrue(host.server.calls().contains("GetUGC_20150511"));
		return tip;
	}

	/** Taps a picker field, taps the row in the list it opens and hands the choice back. */
	private void pick(Activity form, View field, String row) {
		click(field);
		Activity list = host.waitForNext();
		// The picker list closes after a row is tapped and hands the choice back through its
		// result.
		clickRow(((ListActivity) list).getListView(), row);
		assertTrue(list.isFinishing());
		back(list, form);
	}

	/** Attach photo, Gallery, and the gallery hands back the picture. */
	private void pickPicture(Activity newFind, View attach, Uri picture) {
		click(attach);
		// Item 1 of the attach dialog is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(newFind).getNextStartedActivityForResult().intent;
		// Also takes the latest plain start off the application's queue, as in addFindWithPhoto.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(newFind).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}

	private static Address address(String country, double lat, double lon) {
		// Only the country, latitude and longitude are set, which is what the add-place screen
		// reads in these tests.
		Address a = new Address(Locale.US);
		a.setCountryName(country);
		a.setLatitude(lat);
		a.setLongitude(lon);
		return a;
	}

	/** Bob has no first name: his first sign-in asks him to update his profile, and he says no. */
	private Activity signInBob() {
		// Stores credentials so that launching signs in without the login form.
		host.keepSignedIn("bob@example.com", "Melbevia456");
		host.launch();
		// Bob's missing first name makes the app ask to update the profile; declining lands on the
		// first screen.
		answer(RuntimeEnvironment.getApplication().getString(R.string.question_update_profile), DialogInterface.BUTTON_NEGATIVE);
		return host.waitForNext();
	}

	/** On the new find screen: opens the place list, searches it for the word (if any), taps the place. */
	private void choosePlace(Activity newFind, String word, String name) {
		click(newFind.findViewById(R.id.choose_location_selector));
		// list starts as the choose screen; a search opens a separate results screen.
		Activity choose = host.waitForNext(), list = choose;
		assertTrue(choose instanceof ChooseLocationActivity);
		if (word != null) {
			search(choose, word);
			list = host.waitForNext();
		}
		clickRow(((ChooseLocationActivity) list).getListView(), name);
		// Results go back to the choose screen first, which then finishes after the tap.
		if (list != choose)
			back(list, choose);
		assertTrue(choose.isFinishing());
		back(choose, newFind);
		// The chosen name shows on the form, confirming the place came back.
		assertEquals(name, ((TextView) newFind.findViewById(R.id.new_find_lblLocationName)).getText().toString());
	}

	/** Types the word into the screen's search box and presses the keyboard's search key. */
	private static void search(Activity a, String word) {
		EditText box = a.findViewById(R.id.editSearch);
		box.setText(word);
		// Fires the editor action as the keyboard's search key would, running the screen's search
		// listener.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private Activity menu(Activity from, int id) {
		// Taps the options menu item and returns the screen it starts.
		shadowOf(from).clickMenuItem(id);
		return host.waitForNext();
	}
}
