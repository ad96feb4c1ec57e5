/*
 * Robolectric tests that drive the offers screens as a signed-in user: the nearby list, search,
 * category and radius filters, QR scans, a business's offer pager and reviews, its details screen,
 * following, and flagging. Each test seeds or edits server records through state(...) before or
 * between screens, then acts on views and waits with host.waitFor until the expected rows, texts
 * or server calls appear. Results are checked three ways: texts of views, intents the app started,
 * and calls the server logged (count, logged, has). A new screen is reached by host.waitForNext
 * after the click that opens it, so that order matters.
 */
package com.melbevia.melbevia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.melbevia.melbevia.Host;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.offers.CommentDetailsActivity;
import com.melbevia.melbevia.activity.offers.OfferDetailsActivity;
import com.melbevia.melbevia.activity.offers.OffersLocationSlidingActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.utils.DialogSelectCategory;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.State;

/** Offers near me, a business and its offers and reviews, an offer, the map, following, flagging. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest extends Host.JobTest {

	// ------------------------------------------------------------------ helpers

	private static ListView list(Activity a) {
		// android.R.id.list is the platform's standard list id; findViewById gives null when the
		// activity has no such view.
		return (ListView) a.findViewById(android.R.id.list);
	}

	private static int rows(ListView l) {
		// Once header or footer views are added, the adapter's count includes them, so they are
		// subtracted to leave data rows only; for example one header, 50 data rows and one footer
		// give 52 - 1 - 1 = 50. No adapter yet counts as 0.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The texts of the list's data rows, one row a line. */
	private static String rowTexts(ListView l) {
		// Positions start after the headers; getView with a null convertView builds a fresh row
		// view each time, so rows scrolled off screen are read too.
		StringBuilder b = new StringBuilder();
		// Newlines inside a row become spaces so each row stays one line, which lets startsWith
		// check the first row alone.
		for (int p = l.getHeaderViewsCount(); p < l.getHeaderViewsCount() + rows(l); p++)
			b.append(Host.texts(l.getAdapter().getView(p, null, l)).replace('\n', ' ')).append('\n');
		return b.toString();
	}

	/** The offers list after the automatic sign-in, once loaded. */
	private Activity offers() {
		Activity a = host.signIn("ann@example.com", "Melbevia123");
		ListView l = list(a);
		// Rows alone are not enough: they can show up while a load is still running, so the wait
		// also needs loading to end.
		host.waitFor(() -> rows(l) > 0 && !loading());
		return a;
	}

	private void waitCalls(String method, int n) {
		// n is the running total of calls to that method since the test began, not a count of new
		// ones, so callers pass the total they expect, such as before + 1.
		host.waitFor(() -> count(method) >= n);
		host.idle();
	}

	/**
	 * Adds one location and one promo for it. extra is space-separated key=value pairs, each split
	 * at its first '=' and set as a string; for example "MobileNumber=212-555-0199" sets
	 * MobileNumber. Values therefore cannot hold spaces.
	 */
	private void addBusiness(String id, String name, double lat, double lon, String extra) {
		state(s -> {
			State.Rec l = new State.Rec().set("UserLocationID", id).set("LocationName", name).set("CategoryID", 3).set("PrimaryCategoryID", 3)
					.set("Latitude", lat).set("Longitude", lon).set("Address", "1 Test St").set("City", "New York").set("StateCode", "NY");
			if (extra != null)
				for (String kv : extra.split(" "))
					l.set(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			s.add("location", l);
			// The promo id comes from s.nextId(), and its expiry and redemption dates lie far
			// ahead so the deal stays current.
			s.add("promo", new State.Rec().set("PromoID", s.nextId()).set("UserLocationID", id).set("Title", "Deal at " + name).set("Text", "A deal.")
					.set("ExpirationDate", "2099-01-01T00:00:00").set("LastDateForUserRedemption", "2099-01-01T00:00:00"));
			return l;
		});
	}

	/** Scans the code from the list's scan button and returns the capture screen, closed. */
	private Activity scan(Activity from, String code) {
		// The capture screen is opened from the list's right bar button; the code is typed into
		// the decoder and scanned, after which the screen must already be finishing before the
		// test returns to from.
		click(from, R.id.bar_right_btn);
		Activity capture = host.waitForNext();
		decoder(capture).code.setText(code);
		click(decoder(capture).scan);
		assertTrue(capture.isFinishing());
		back(capture, from);
		return capture;
	}

	/** The shown page of the pager: the child laid out where the pager has scrolled to. */
	private static String page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return Host.texts(pager.getChildAt(i));
		return "";
	}

	@Test
	public void browseOffersNearMe() {
		// These 50 rows are added on top of the seeded data; the first page still shows 50 rows
		// while the hint counts 55 deals.
		for (int i = 0; i < 50; i++)
			addBusiness("loc-t" + i, "Shop " + i, 40.80 + i * 0.001, -74.0060, null);
		Activity offers = offers();
		ListView l = list(offers);
		assertEquals(50, rows(l));
		assertTrue(rowTexts(l).startsWith("$ 20 $20 for $40 of dinner Hudson Bistro"));
		assertEquals("55 deals near you", ((EditText) offers.findViewById(R.id.editSearch)).getHint().toString());
		// the "more" footer adds the next page
		clickRow(l, "More");
		// The total is 2 because the first call came from the initial load.
		waitCalls("GetLocationsInfoInRadius_v38", 2);
		// The second page adds 4 rows, giving 54.
		host.waitFor(() -> rows(l) == 54 && !loading());
		assertTrue(rowTexts(l).contains("Shop 49"));
		// scrolled back to the top and pulled down, the list is loaded again from the first page (the device has a fresh fix)
		while (l.getFirstVisiblePosition() > 0 || l.getChildAt(0).getTop() < l.getPaddingTop())
			l.scrollListBy(-l.getHeight() / 2);
		addBusiness("loc-new", "Corner Bakery", 40.7129, -74.0061, null);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The existing fix is copied so its coordinates are kept and only its time changes.
		Location here = new Location(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y coordinate at x 100: a press at 20, then a drag down to
		// 300, a pull of 280 pixels. All events share the same down time t.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 30 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } };
		for (int[] m : moves)
			l.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
		waitCalls("GetLocationsInfoInRadius_v38", 3);
		// After the reload only the first page is shown, so the count drops back to 50 and the
		// newly added bakery comes first.
		host.waitFor(() -> rows(l) == 50 && !loading());
		assertTrue(rowTexts(l).startsWith("Corner Bakery Deal at Corner Bakery"));
		// a row opens its business
		clickRow(l, "Harbor Fitness");
		Activity sliding = host.waitForNext();
		assertTrue(sliding instanceof OffersLocationSlidingActivity);
		assertEquals("Harbor Fitness", ((TextView) sliding.findViewById(R.id.lblLocationName)).getText().toString());
		// Opening a business fetches its promos once.
		waitCalls("GetPromosForLocationSliding_v43", 1);
	}

	@Test
	public void searchFilterAndRadius() {
		Activity offers = offers();
		EditText search = (EditText) offers.findViewById(R.id.editSearch);
		search.setText("dinner");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity results = host.waitForNext();
		host.waitFor(() -> rows(list(results)) > 0 && !loading());
		assertTrue(texts(results).startsWith("Search Results\n"));
		assertEquals(1, rows(list(results)));
		assertTrue(rowTexts(list(results)).contains("Hudson Bistro"));
		assertEquals("", search.getText().toString());

		click(offers.findViewById(R.id.btn_categoies));
		waitCalls("GetCategoriesInfoInRadius", 1);
		host.waitFor(() -> !loading() && ShadowDialog.getLatestDialog() instanceof DialogSelectCategory);
		Dialog d = ShadowDialog.getLatestDialog();
		d.onWindowFocusChanged(true);
		clickText(d.getWindow().getDecorView(), "Cafes");
		click(d.findViewById(R.id.btn_OK));
		Activity cafes = host.waitForNext();
		host.waitFor(() -> rows(list(cafes)) > 0 && !loading());
		assertTrue(texts(cafes).startsWith("Cafes\n"));
		// The row is checked in full, including deal count, distance and fan count.
		assertEquals("Bean Street Cafe Buy 5 coffees, get 1 free 1 deal -  .2 mi  - 1 fan 3 \n", rowTexts(list(cafes)));

		click(offers.findViewById(R.id.btn_select_search_raduis));
		Dialog r = ShadowDialog.getLatestDialog();
		clickText(r.getWindow().getDecorView(), "1 mi");
		click(r.findViewById(R.id.btn_OK));
		// The total before the radius change is taken so the wait needs one call beyond it.
		int before = count("GetLocationsInfoInRadius_v38");
		waitCalls("GetLocationsInfoInRadius_v38", before + 1);
		// With a 1 mi radius only 3 businesses remain.
		host.waitFor(() -> rows(list(offers)) == 3 && !loading());
		assertEquals("1 mi", ((TextView) offers.findViewById(R.id.btn_select_search_raduis)).getText().toString());
		assertFalse(rowTexts(list(offers)).contains("Hilltop Auto"));
	}

	@Test
	public void searchAndCategoryChecks() {
		state(s -> s.t("promo").removeIf(p -> !p.s("UserLocationID").equals("loc-bistro")));
		Activity offers = offers();
		EditText search = (EditText) offers.findViewById(R.id.editSearch);
		search.setText("di");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A two-character search is refused with a message and opens nothing.
		assertEquals("Search needs at least 3 characters.", host.message());
		assertNull(shadowOf(offers).getNextStartedActivity());
		click(offers.findViewById(R.id.btn_categoies));
		waitCalls("GetCategoriesInfoInRadius", 1);
		assertEquals("All deals are in one category.", host.message());
	}

	@Test
	public void scanQrCodeOpensOffer() {
		Activity offers = offers();
		scan(offers, "https://qr.example/d/hudson-bistro-dinner");
		Activity offer = host.waitForNext();
		assertTrue(offer instanceof OfferDetailsActivity);
		host.waitFor(() -> texts(offer).contains("$20 for $40 of dinner"));
		assertTrue(texts(offer).contains("Hudson Bistro\nRestaurants\n"));
		assertTrue(texts(offer).contains("$20\nBuy\n"));
		// The scanned URL is resolved by the server, not inside the app.
		assertTrue(host.server.calls().contains("GetPromoFromUrl_v44"));
		offer.onBackPressed();
		back(offer, offers);
		// an expired offer is only told of
		scan(offers, "https://qr.example/d/bean-street-pastries");
		assertEquals("The deal from Bean Street Cafe has expired.", host.message());
		// The check is made on the application, so it covers any activity started, not only from
		// offers.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// a name with a dollar sign in it is told as it is
		state(s -> s.find("location", "UserLocationID", "loc-cafe").set("LocationName", "Bean Street $1 Coffee"));
		scan(offers, "https://qr.example/d/bean-street-pastries");
		assertEquals("The deal from Bean Street $1 Coffee has expired.", host.message());
	}

	@Test
	public void businessOffersPager() {
		Activity offers = offers();
		clickRow(list(offers), "Hudson Bistro");
		Activity sliding = host.waitForNext();
		// Opening the business marks exactly one promo read: the one shown first.
		host.waitFor(() -> !loading() && count("MarkAsRead") == 1);
		ViewPager pager = (ViewPager) sliding.findViewById(R.id.promos_pager);
		// details page, then the paid offer (shown first) and the free one
		assertEquals(3, pager.getAdapter().getCount());
		// The pager opens on the first offer, not on the details page at index 0.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(page(pager).startsWith("New\n$20 for $40 of dinner\n50\n% off\n$20\nBuy\n"));
		assertTrue(logged("AddView", "PromoID=102"));
		assertTrue(has("read", "usr-ann", "102"));
		// Paging without smooth scrolling moves scrollX at once, so page() finds the new child
		// straight away.
		pager.setCurrentItem(2, false);
		// Moving to the free offer marks it read and logs its view as a second MarkAsRead.
		host.waitFor(() -> count("MarkAsRead") == 2 && logged("AddView", "PromoID=101"));
		assertTrue(page(pager).startsWith("New\nFree dessert with any entree\nExpires on "));
		assertFalse(page(pager).contains("Buy"));
		assertTrue(has("read", "usr-ann", "101"));
		pager.setCurrentItem(0, false);
		// The details page logs a location view; the length check waits until the page is laid
		// out.
		host.waitFor(() -> logged("UserLocationsAddView", "locationId=loc-bistro") && page(pager).length() > 0);
		assertTrue(page(pager).startsWith("Hours\nMonday:\n11:00-22:00\n"));
		// Going back to the details page marks nothing more read.
		assertEquals(2, count("MarkAsRead"));
	}

	@Test
	public void businessReviewsAndReviewDetails() {
		Activity offers = offers();
		clickRow(list(offers), "Hudson Bistro");
		Activity sliding = host.waitForNext();
		host.waitFor(() -> !loading());
		click(sliding.findViewById(R.id.tab_comments));
		waitCalls("GetCommentsForLocation_20150507", 1);
		host.waitFor(() -> !loading());
		// Searching within list_container picks the reviews list inside that container.
		ListView reviews = (ListView) sliding.findViewById(R.id.list_container).findViewById(android.R.id.list);
		assertTrue(rowTexts(reviews).startsWith("Posted by Maria Gomez on "));
		assertTrue(rowTexts(reviews).contains(" Great short ribs and a friendly bar. \nPosted by Tom Chen on "));
		clickRow(reviews, "Great short ribs");
		Activity review = host.waitForNext();
		assertTrue(review instanceof CommentDetailsActivity);
		host.waitFor(() -> !loading());
		assertTrue(texts(review).contains("Hudson Bistro\nRestaurants\n494 ft\nMy Businesses\nMaria Gomez\n"));
		assertTrue(texts(review).contains("Great short ribs and a friendly bar.\nLike\n1 like\n"));
		click(review.findViewById(R.id.btn_like_deal));
		host.waitFor(() -> texts(review).contains("2 likes"));
		assertTrue(has("likeUgc", "usr-ann", "9101"));
		click(review.findViewById(R.id.btn_my_melbevia));
		// Following the author and following the business both toast "Following", so the toast
		// record is reset before the second step; otherwise the next wait would match the earlier
		// toast.
		host.waitFor(() -> has("friend", "usr-ann", "usr-maria") && "Following".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Following", ((TextView) review.findViewById(R.id.btn_my_melbevia)).getText().toString());
		ShadowToast.reset();
		click(review.findViewById(R.id.follow_button));
		host.waitFor(() -> has("sub", "usr-ann", "loc-bistro") && "Following".equals(ShadowToast.getTextOfLatestToast()));
		click(review.findViewById(R.id.bar_right_btn));
		Dialog flag = ShadowDialog.getLatestDialog();
		click(flag.findViewById(R.id.flag_inappropriate_button));
		// The flag dialog closes as soon as a reason is chosen, and the inappropriate choice is
		// sent as eUGCStatus=5.
		assertFalse(flag.isShowing());
		host.waitFor(() -> logged("Flag", "UGCID=9101", "eUGCStatus=5"));
		// an imported review, without an author: its site and rating, and its link opens the original
		clickRow(reviews, "Cozy room");
		Activity imported = host.waitForNext();
		host.waitFor(() -> !loading());
		assertTrue(texts(imported).contains("reviews.example\n"));
		// A delta of 0 requires a rating of exactly 3.
		assertEquals(3, ((RatingBar) imported.findViewById(R.id.ratingBar)).getRating(), 0);
		View link = imported.findViewById(R.id.reviewDomainContainer);
		click(link);
		Intent original = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, original.getAction());
		assertEquals("http://reviews.example/hudson-bistro/2", original.getDataString());
	}

	/** The device's hardware: the one feature named. */
	private static void device(String feature) {
		// Robolectric builds a fresh environment for each test, so the feature added here holds
		// only for the test that calls this.
		FeatureInfo f = new FeatureInfo();
		f.name = feature;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(f);
	}

	/** Where the map's camera is (the stand-in map keeps it but has no getter). */
	private static CameraPosition camera(GoogleMap map) {
		try {
			// The field is private, so it is read by reflection; any ReflectiveOperationException
			// is rethrown unchecked so the test fails rather than going on.
			Field camera = GoogleMap.class.getDeclaredField("mCamera");
			camera.setAccessible(true);
			return (CameraPosition) camera.get(map);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void locationDetailsCallDirectionsWebsite() {
		// With telephony present, the phone button starts an ACTION_CALL; locationDetailsChecks
		// gives wifi only and gets a refusal instead.
		device(PackageManager.FEATURE_TELEPHONY);
		Activity offers = offers();
		clickRow(list(offers), "Hudson Bistro");
		Activity sliding = host.waitForNext();
		host.waitFor(() -> !loading());
		tapUp(sliding.findViewById(R.id.lblLocationName));
		Activity details = host.waitForNext();
		assertTrue(details instanceof LocationDetailsActivity);
		assertTrue(texts(details).contains("Hudson Bistro\n12 Chambers St\nNew York, NY 10007\n+1 (212) 555-0110\nwww.hudsonbistro.example\nDirections\n"));
		// the map is centred on the business: the camera that the app set
		GoogleMap[] shown = new GoogleMap[1];
		((SupportMapFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(m -> shown[0] = m);
		host.waitFor(() -> shown[0] != null);
		CameraPosition at = camera(shown[0]);
		// A tolerance of 1e-4 degrees allows for rounding in the stored coordinates.
		assertEquals(40.7138, at.target.latitude, 1e-4);
		assertEquals(-74.0072, at.target.longitude, 1e-4);
		click(details.findViewById(R.id.buttonPhone));
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialed number uses a plain dashed form, unlike the formatted number shown on screen.
		assertEquals("tel:212-555-0110", call.getDataString());
		click(details.findViewById(R.id.buttonDirections));
		Intent map = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The start address is the device fix printed with six decimals and the destination is the
		// business; only the start of the URL is checked.
		assertTrue(map.getDataString().startsWith("http://maps.google.com/maps?f=d&saddr=40.712800,-74.006000&daddr=40.7137"));
		click(details.findViewById(R.id.buttonWeb));
		assertEquals("http://www.hudsonbistro.example", shadowOf(details).getNextStartedActivity().getDataString());
		// The call and the navigation are logged on the server asynchronously, so they are waited
		// for after the intents.
		host.waitFor(() -> logged("CallLocation", "loc-bistro") && logged("AddNavigate", "loc-bistro"));
	}

	@Test
	public void locationDetailsChecks() {
		device(PackageManager.FEATURE_WIFI);
		addBusiness("loc-nowhere", "Nowhere Diner", 0, 0, "MobileNumber=212-555-0199");
		// The QR record is tied to the promo that addBusiness created, found again by location
		// because its id came from nextId.
		state(s -> s.add("qr", new State.Rec().set("ID", 9).set("PromoID", s.find("promo", "UserLocationID", "loc-nowhere").s("PromoID"))
				.set("Url", "https://qr.example/d/nowhere")));
		Activity offers = offers();
		scan(offers, "https://qr.example/d/nowhere");
		Activity offer = host.waitForNext();
		host.waitFor(() -> !loading());
		tapUp(offer.findViewById(R.id.lblLocationName));
		Activity details = host.waitForNext();
		assertTrue(texts(details).contains("Nowhere Diner\n1 Test St\nNew York, NY\n+1 (212) 555-0199\nDirections\n"));
		assertNotEquals(View.VISIBLE, details.findViewById(R.id.buttonWeb).getVisibility());
		click(details.findViewById(R.id.buttonDirections));
		assertEquals("No location is available for this business.", host.message());
		click(details.findViewById(R.id.buttonPhone));
		assertEquals("This device cannot make phone calls.", host.message());
		// Neither refused button started an activity.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void followAndUnfollowBusiness() {
		Activity offers = offers();
		clickRow(list(offers), "Hudson Bistro");
		Activity sliding = host.waitForNext();
		host.waitFor(() -> !loading());
		Button follow = (Button) sliding.findViewById(R.id.follow_button);
		assertEquals("Follow", follow.getText().toString());
		click(follow);
		host.waitFor(() -> "Following".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Unfollow", follow.getText().toString());
		// The subscription is stored on the server, not only shown on the button.
		assertTrue(has("sub", "usr-ann", "loc-bistro"));
		shadowOf(sliding).clickMenuItem(R.id.MyMelbevia);
		Activity my = host.waitForNext();
		clickText(my, "My Businesses");
		Activity businesses = host.waitForNext();
		// The two followed businesses are Hudson Bistro and the already seeded Bean Street Cafe.
		host.waitFor(() -> rows(list(businesses)) == 2 && !loading());
		assertTrue(rowTexts(list(businesses)).contains("Bean Street Cafe"));
		clickRow(list(businesses), "Hudson Bistro");
		Activity again = host.waitForNext();
		host.waitFor(() -> !loading());
		Button unfollow = (Button) again.findViewById(R.id.follow_button);
		assertEquals("Hudson Bistro", ((TextView) again.findViewById(R.id.lblLocationName)).getText().toString());
		assertEquals("Unfollow", unfollow.getText().toString());
		click(unfollow);
		host.waitFor(() -> "Not following".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Follow", unfollow.getText().toString());
		// Unfollowing removes the subscription record again.
		assertFalse(has("sub", "usr-ann", "loc-bistro"));
	}

	@Test
	public void flagPlaceAndTip() {
		Activity offers = offers();
		shadowOf(offers).clickMenuItem(R.id.Finds);
		Activity finds = host.waitForNext();
		host.waitFor(() -> rows(list(finds)) > 0 && !loading());
		clickRow(list(finds), "Washington Square Park");
		Activity place = host.waitForNext();
		host.waitFor(() -> rows(list(place)) > 0 && !loading());
		click(place.findViewById(R.id.bar_right_btn));
		Dialog flag = ShadowDialog.getLatestDialog();
		click(flag.findViewById(R.id.flag_closed_button));
		assertFalse(flag.isShowing());
		// The closed choice for a place is sent as flagActionType=9 with the place's pid.
		host.waitFor(() -> logged("FlagLocalezeLocation", "pid=5001", "flagActionType=9"));
		clickRow(list(place), "Free jazz");
		Activity tip = host.waitForNext();
		host.waitFor(() -> !loading());
		click(tip.findViewById(R.id.bar_right_btn));
		flag = ShadowDialog.getLatestDialog();
		click(flag.findViewById(R.id.flag_expired_button));
		assertFalse(flag.isShowing());
		host.waitFor(() -> logged("Flag", "UGCID=9001", "eUGCStatus=6"));
	}
}
