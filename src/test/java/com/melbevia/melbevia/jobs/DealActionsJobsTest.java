/*
 * Drives the deal screens end to end under Robolectric, from sign-in to the server's stored
 * records. Each test signs in and opens a business through business(), then brings one offer's
 * page into view with page(). It taps through whatever screens follow with host.waitForNext(), and
 * checks the results in the server's records via state(), in its per-call counts via count(), and
 * in its mail log via log(). Tests that need different seed data edit the records through state()
 * before the first screen opens. share, emailScreen and buyScreen all build on page, while tip and
 * wallet leave the current screen through the options menu.
 */
package com.melbevia.melbevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.barcode.client.android.CaptureActivity;
import com.melbevia.melbevia.Host;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.myshooger.PaymentInfoActivity;
import com.melbevia.melbevia.activity.offers.BuyOfferActivity;
import com.melbevia.melbevia.activity.offers.CommentDetailsActivity;
import com.melbevia.melbevia.activity.other.SendEmailActivity;
import com.melbevia.melbevia.activity.other.TwitterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.camera.DecoderView;
import standin.facebook.FacebookDialog;
import standin.twitter.TwitterService;

/**
 * The actions on an offer, a tip or a review — save, like, share (email, Twitter,
 * Facebook), redeem, punch, collect a punch reward and buy — run from the screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
public class DealActionsJobsTest extends Host.JobTest {

	/**
	 * Titles compared exactly against each pager page's title label; FREE and PAID are looked up
	 * under one business and PUNCH under another.
	 */
	private static final String FREE = "Free dessert with any entree", PAID = "$20 for $40 of dinner", PUNCH = "Buy 5 coffees, get 1 free";
	/**
	 * The tip's title as tip() finds it in the place's list and as the finds wallet tab must show
	 * it once saved.
	 */
	private static final String TIP = "Free jazz by the fountain on Sundays";

	@Test
	public void saveAndUnsaveOfferAndTip() {
		Activity screen = business("Hudson Bistro");
		View page = page(screen, FREE);
		TextView label = page.findViewById(R.id.lblSaved);
		// The label flips only after the server answers, so the test waits for the text instead of
		// checking right after the tap.
		click(page.findViewById(R.id.btn_save_deal));
		host.waitFor(() -> label.getText().toString().equals(str(R.string.saved)));
		// A saved offer is stored as a savedPromo link between the user id and the offer id.
		assertTrue(state(s -> s.has("savedPromo", "usr-ann", "101")));
		// wallet() blocks until the title appears, so returning at all proves the saved offer is
		// listed on the deals tab.
		wallet(screen, R.id.dw_tab_deals, FREE);

		// The same button toggles, so a second tap unsaves.
		click(page.findViewById(R.id.btn_save_deal));
		host.waitFor(() -> label.getText().toString().equals(str(R.string.btn_save_deal)));
		assertFalse(state(s -> s.has("savedPromo", "usr-ann", "101")));
		// With nothing saved the wallet is awaited on its empty-list label, and the returned text
		// must no longer hold the title.
		assertFalse(wallet(screen, R.id.dw_tab_deals, str(R.string.lbl_no_saved_deals)).contains(FREE));

		// Tips reuse the same button and label ids but are stored as savedUgc links and listed on
		// the finds tab.
		Activity tip = tip(screen);
		TextView tipLabel = tip.findViewById(R.id.lblSaved);
		click(tip, R.id.btn_save_deal);
		host.waitFor(() -> tipLabel.getText().toString().equals(str(R.string.saved)));
		assertTrue(state(s -> s.has("savedUgc", "usr-ann", "9001")));
		wallet(tip, R.id.dw_tab_finds, TIP);
		click(tip, R.id.btn_save_deal);
		host.waitFor(() -> tipLabel.getText().toString().equals(str(R.string.btn_save_deal)));
		assertFalse(state(s -> s.has("savedUgc", "usr-ann", "9001")));
		assertFalse(wallet(tip, R.id.dw_tab_finds, str(R.string.lbl_no_saved_finds)).contains(TIP));
	}

	@Test
	public void likeOfferTipAndReviewOnce() {
		Activity screen = business("Hudson Bistro");
		View page = page(screen, FREE);
		TextView likes = page.findViewById(R.id.lblLikes);
		// Seeded count before any like; one accepted like must turn it into "5 likes".
		assertEquals("4 likes", likes.getText().toString());
		likeTwice(page.findViewById(R.id.btn_like_deal), likes, "5 likes");

		Activity tip = tip(screen);
		TextView tipLikes = tip.findViewById(R.id.lblLikes);
		assertEquals("5 likes", tipLikes.getText().toString());
		likeTwice(tip.findViewById(R.id.btn_like_deal), tipLikes, "6 likes");

		// Switches the business screen to its reviews tab, whose list holds the review rows.
		click(screen.findViewById(R.id.tab_comments));
		Activity review = openRow(screen.findViewById(android.R.id.list), "Great short ribs");
		assertTrue(review instanceof CommentDetailsActivity);
		TextView reviewLikes = review.findViewById(R.id.lblLikes);
		assertEquals("1 like", reviewLikes.getText().toString());
		// The review is liked once only, so its count goes from 1 to 2 with the plural label.
		click(review, R.id.btn_like_deal);
		host.waitFor(() -> reviewLikes.getText().toString().equals("2 likes"));

		// One Like call for the offer and two LikeUGC calls (the tip and the review) prove each
		// second tap sent nothing; stored counts match the screens: 4+1, 5+1, 1+1.
		assertEquals(1, count("Like"));
		assertEquals(2, count("LikeUGC"));
		assertEquals(5, (int) state(s -> s.find("promo", "PromoID", "101").i("Likes")));
		assertEquals(6, (int) state(s -> s.find("ugc", "UGCID", "9001").i("Likes")));
		assertEquals(2, (int) state(s -> s.find("ugc", "UGCID", "9101").i("Likes")));
	}

	/** Likes, waits for the count, and likes again: the second tap sends nothing (the button stays enabled). */
	private void likeTwice(View like, TextView count, String liked) {
		click(like);
		// Disabled while the like request is in flight, which blocks a second request during that
		// window.
		assertFalse(like.isEnabled());
		host.waitFor(() -> count.getText().toString().equals(liked));
		// Tapped again only after the count has updated.
		click(like);
		// Enabled again and the count unchanged, so the repeat tap changed nothing on screen.
		assertTrue(like.isEnabled());
		assertEquals(liked, count.getText().toString());
	}

	@Test
	public void shareOfferByEmail() {
		Activity mail = emailScreen();
		String shown = texts(mail);
		// The sender and a subject of the form "first name: offer title" are filled in before the
		// user types anything.
		assertTrue(shown.contains("ann@example.com") && shown.contains("Ann: " + FREE));
		((EditText) mail.findViewById(R.id.email_to)).setText("tom@example.com; maria@example.com");
		((EditText) mail.findViewById(R.id.email_cc)).setText("bob@example.com");
		// The screen closes as soon as the send is accepted, before the server call is seen.
		click(mail, R.id.btn_send);
		assertTrue(mail.isFinishing());
		host.waitFor(() -> count("SendEmail") == 1);
		// Addresses typed with ';' reach the server joined by ", ", and an empty bcc still appears
		// as "bcc=".
		assertTrue(log().contains("mail SendEmail from=ann@example.com to=tom@example.com, maria@example.com cc=bob@example.com bcc= subject=Ann: " + FREE));
		// Same stored like count that likeOfferTipAndReviewOnce expects after one like.
		assertEquals(5, (int) state(s -> s.find("promo", "PromoID", "101").i("Likes")));
	}

	// the addresses typed
	@Test
	public void emailNeedsValidAddresses() {
		Activity mail = emailScreen();
		// With every address field empty, Send neither closes the screen nor raises an alert
		// dialog.
		click(mail, R.id.btn_send);
		assertFalse(mail.isFinishing());
		assertNull(Host.shownAlert());

		((EditText) mail.findViewById(R.id.email_to)).setText("tom@example");
		click(mail, R.id.btn_send);
		// The error comes as a host message, not as an alert.
		assertEquals(str(R.string.Error_InvitePeopleInvalidEmails), host.message());

		((EditText) mail.findViewById(R.id.email_to)).setText("tom@example.com");
		((EditText) mail.findViewById(R.id.email_cc)).setText("bob@example.com");
		((EditText) mail.findViewById(R.id.email_bcc)).setText("maria@example.com, maria@");
		click(mail, R.id.btn_send);
		assertEquals(str(R.string.Error_InvitePeopleInvalidEmails), host.message());
		assertFalse(mail.isFinishing());
		// Runs pending work so that any stray send would show up in the count.
		host.idle();
		assertEquals(0, count("SendEmail"));

		// the user clears CC and BCC: the mail goes to "to" alone
		((EditText) mail.findViewById(R.id.email_cc)).setText("");
		((EditText) mail.findViewById(R.id.email_bcc)).setText("");
		// Empty cc and bcc are accepted; only "to" is filled in the logged mail.
		click(mail, R.id.btn_send);
		host.waitFor(() -> count("SendEmail") == 1);
		assertTrue(log().contains("mail SendEmail from=ann@example.com to=tom@example.com cc= bcc= subject=Ann: " + FREE));
	}

	@Test
	public void shareOfferOnTwitter() {
		Activity screen = business("Hudson Bistro");
		share(page(screen, FREE), R.id.twitter_btn);
		Activity twitter = host.waitForNext();
		assertTrue(twitter instanceof TwitterActivity);
		String text = ((EditText) twitter.findViewById(R.id.tweet_text)).getText().toString();
		// The tweet starts with the offer title and business name and ends with a link under the
		// server's base URL built from the offer id 101.
		assertTrue(text.startsWith("Free dessert with any entree, Hudson Bistro") && text.endsWith(", " + host.server.getBaseURL() + "/promo/101"));
		clickText(twitter, str(R.string.lbl_tweet));
		Activity web = host.waitForNext();
		// The first tweet needs a sign-in through the web form; its result is handed back to the
		// tweet screen, which then posts.
		submitForm((WebView) web.findViewById(R.id.twitter_webview), "email", "ann@example.com", "name", "Ann Lee");
		host.returnResult(web, twitter);
		host.waitFor(() -> count("SharePromo_v44") == 1);
		assertTrue(twitter.isFinishing());
		// The posted tweet is exactly the text shown in the box.
		assertEquals(text, TwitterService.tweets.get(TwitterService.tweets.size() - 1));
		assertTrue(log().contains("SharePromo_v44 user=usr-ann {PromoID=101, socialNetworkType=65536}"));
		assertEquals(5, (int) state(s -> s.find("promo", "PromoID", "101").i("Likes")));

		// the account signed in is kept: a tip is tweeted at once
		Activity tip = tip(screen);
		click(tip, R.id.btn_share_deal);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.twitter_btn));
		Activity tipTwitter = host.waitForNext();
		clickText(tipTwitter, str(R.string.lbl_tweet));
		// The tip share is a separate call from the offer share, and it needs no web sign-in.
		host.waitFor(() -> count("ShareUGC_v44") == 1);
		assertTrue(tipTwitter.isFinishing());
		assertTrue(TwitterService.tweets.get(TwitterService.tweets.size() - 1).startsWith("Free jazz by the fountain"));
		assertTrue(TwitterService.tweets.get(TwitterService.tweets.size() - 1).endsWith(", " + host.server.getBaseURL() + "/ugc/9001"));
		// The tip's stored Shares counter moves to 1.
		assertEquals(1, (int) state(s -> s.find("ugc", "UGCID", "9001").i("Shares")));
		assertEquals(6, (int) state(s -> s.find("ugc", "UGCID", "9001").i("Likes")));
	}

	@Test
	public void shareOfferOnFacebook() {
		Activity screen = business("Hudson Bistro");
		share(page(screen, FREE), R.id.facebook_btn);
		FacebookDialog dialog = facebookDialog(screen);
		// The dialog's views must include the offer's link under the server's base URL.
		assertNotNull(Host.find(dialog.getWindow().getDecorView(), host.server.getBaseURL() + "/promo/101"));
		dialog.text.setText("Great dessert");
		click(dialog.send);
		host.waitFor(() -> count("SharePromo_v44") == 1);
		// (?s) lets .* cross line breaks, so the pattern matches anywhere in the multi-line log.
		assertTrue(log().matches("(?s).*SharePromo_v44 user=usr-ann \\{.*socialNetworkType=131072.*"));
		assertEquals(1, (int) state(s -> s.find("promo", "PromoID", "101").i("Shares")));
		assertEquals(5, (int) state(s -> s.find("promo", "PromoID", "101").i("Likes")));
	}

	@Test
	public void redeemFreeDealShowsCode() {
		Activity screen = business("Hudson Bistro");
		click(page(screen, FREE).findViewById(R.id.btn_redeem));
		// The code dialog opens at once and fills in when the server answers, hence the wait on
		// its title.
		Dialog code = ShadowDialog.getLatestDialog();
		TextView title = code.findViewById(R.id.dialog_text);
		host.waitFor(() -> title.getText().toString().equals(str(R.string.redemptionCodeTitle)));
		assertEquals(View.VISIBLE, code.findViewById(R.id.dialog_image).getVisibility());
		assertNotNull(((ImageView) code.findViewById(R.id.dialog_image)).getDrawable());
		// Exactly one code request per tap.
		assertEquals(1, count("GetRedemptionCodeUrl"));
		// Redemption counts are keyed by user id and offer id joined with '|'.
		assertEquals(2, (int) state(s -> s.redemptions.get("usr-ann|101")));
	}

	// a deal whose code the server does not have (fault 100)
	@Test
	public void redeemWithoutCodeShowsLocalDeal() {
		// Blanking the stored redemption image makes the server return no code for this offer.
		state(s -> s.find("promo", "PromoID", "101").set("RedemptionImage", ""));
		Activity screen = business("Hudson Bistro");
		click(page(screen, FREE).findViewById(R.id.btn_redeem));
		Dialog code = ShadowDialog.getLatestDialog();
		TextView title = code.findViewById(R.id.dialog_text);
		host.waitFor(() -> title.getText().toString().equals(str(R.string.redeemLocalDeal)));
		// Without a code the image view is removed from layout (GONE), not just left empty.
		assertEquals(View.GONE, code.findViewById(R.id.dialog_image).getVisibility());
	}

	@Test
	public void punchCardThroughScanner() {
		Activity screen = business("Bean Street Cafe");
		View page = page(screen, PUNCH), punch = page.findViewById(R.id.btn_punch);
		TextView info = page.findViewById(R.id.lbl_punch_info);
		// The seeded card starts at zero of five punches.
		assertEquals("0 of 5 punches", info.getText().toString());
		// another business's code is refused, the card's own punches, and again within the visit is refused
		String own = "https://qr.example/punch/bean-street";
		// Each row pairs scanned text with the message expected: another business's code gives
		// Error_1, the card's own code succeeds, and the same code again gives Error_200.
		String[][] scans = { { "https://qr.example/d/hudson-bistro-dinner", str(R.string.Error_1) }, { own, "Punched! 4 punches left." }, { own, str(R.string.Error_200) } };
		for (String[] scan : scans) {
			// The button is re-enabled after each scan, so every round waits for it before
			// tapping.
			host.waitFor(() -> punch.isShown() && punch.isEnabled());
			click(punch);
			// Disabled on tap so a second scanner can't be started.
			assertFalse(punch.isEnabled());
			Activity capture = host.waitForNext();
			assertTrue(capture instanceof CaptureActivity);
			DecoderView decoder = decoder(capture);
			decoder.code.setText(scan[0]);
			click(decoder.scan);
			// The scanner closes after every scan, whether it was accepted or refused.
			assertTrue(capture.isFinishing());
			assertEquals(scan[1], host.message());
		}
		// Only the middle scan counted: 0 → 1 of 5 on screen, and 5 − 1 = 4 remaining in the
		// record.
		assertEquals("1 of 5 punches", info.getText().toString());
		assertEquals(4, (int) state(s -> s.punches.get("usr-ann|103").i("RemainingPunchCount")));
	}

	@Test
	public void collectFullPunchCardReward() {
		// Zero remaining punches before the screen opens shows the card as full, so the button
		// reads "use" and opens a confirm dialog instead of the scanner.
		state(s -> s.punch(s.find("user", "UserID", "usr-ann"), s.find("promo", "PromoID", "103")).set("RemainingPunchCount", 0));
		Activity screen = business("Bean Street Cafe");
		View page = page(screen, PUNCH);
		assertEquals(str(R.string.use), ((TextView) page.findViewById(R.id.lbl_punch)).getText().toString());
		click(page.findViewById(R.id.btn_punch));
		Dialog use = ShadowDialog.getLatestDialog();
		assertEquals(PUNCH, ((TextView) use.findViewById(R.id.dialog_offer_title)).getText().toString());
		click(use.findViewById(R.id.confirm_use_btn));
		host.waitFor(() -> str(R.string.PunchSingleCardUsed).equals(ShadowToast.getTextOfLatestToast()));
		// Once the reward is used, the whole punch area leaves the layout.
		assertEquals(View.GONE, page.findViewById(R.id.layout_punch).getVisibility());
		assertTrue(state(s -> s.punches.get("usr-ann|103").b("IsPunchAwardUsed")));
	}

	@Test
	public void buyPaidDealWithDollarsAndCvv() {
		// Makes Buy ask for the card's security code in a dialog before purchasing.
		state(s -> s.find("card", "UserCardID", "301").set("ShouldAskForCVV", true));
		Activity screen = business("Hudson Bistro");
		Activity buy = buyScreen(screen);
		((EditText) buy.findViewById(R.id.shoogar_dollars_use)).setText("5");
		// The $20 deal minus the 5 dollars typed leaves $15 to charge the card.
		assertEquals("$15", ((TextView) buy.findViewById(R.id.credit_card_charged)).getText().toString());
		// the terms, and back: the charge still counts the dollars typed
		clickText(buy, str(R.string.terms_of_service));
		Activity terms = host.waitForNext();
		// A round trip through the terms screen must keep the typed dollars and the recomputed
		// charge.
		terms.finish();
		back(terms, buy);
		assertEquals("$15", ((TextView) buy.findViewById(R.id.credit_card_charged)).getText().toString());
		clickText(buy, str(R.string.lbl_buy));
		Dialog cvv = ShadowDialog.getLatestDialog();
		// Send stays disabled until a code is typed.
		assertFalse(cvv.findViewById(R.id.btn_send).isEnabled());
		((EditText) cvv.findViewById(R.id.content1_edit)).setText("123");
		click(cvv.findViewById(R.id.btn_send));
		host.waitFor(buy::isFinishing);
		// The buy screen's result goes back to the offers screen, which shows the confirmation.
		host.returnResult(buy, screen);
		assertEquals(str(R.string.buy_confirm_bought), host.message());
		assertEquals("7", state(s -> s.find("user", "UserID", "usr-ann").s("MelbeviaDollars")));
		// Balances and amounts are stored as strings; the purchase records the $15 card charge (20
		// − 5).
		assertEquals("15", state(s -> s.find("purchase", "PromoID", "102").s("Amount")));
		wallet(screen, R.id.dw_tab_purchased, PAID);
	}

	// the dollars typed
	@Test
	public void buyChecksDollars() {
		Activity screen = business("Hudson Bistro");
		Activity buy = buyScreen(screen);
		EditText dollars = buy.findViewById(R.id.shoogar_dollars_use);
		dollars.setText("5.123");
		// The field refuses input with more than two decimals and is left empty.
		assertEquals("", dollars.getText().toString());
		dollars.setText("11");
		clickText(buy, str(R.string.lbl_buy));
		// No loading shown after the 11-dollar attempt, so the check ran locally without calling
		// the server.
		assertFalse(loading(buy));
		assertEquals(str(R.string.Error_203), host.message());
		dollars.setText("6");
		clickText(buy, str(R.string.lbl_buy));
		assertFalse(loading(buy));
		// A different amount hits a different local check, Error_204.
		assertEquals(str(R.string.Error_204), host.message());
		assertEquals(0, count("PurchasePromo"));
	}

	// a card that the server refuses: the app offers the payment screen
	@Test
	public void buyWithExpiredCardOffersPaymentInfo() {
		// A past expiration date makes the server refuse the card, raising an Error_302 alert.
		state(s -> s.find("card", "UserCardID", "301").set("ExpirationDate", "2020-01-01T00:00:00"));
		Activity screen = business("Hudson Bistro");
		Activity buy = buyScreen(screen);
		clickText(buy, str(R.string.lbl_buy));
		host.waitFor(() -> Host.shownAlert() != null);
		assertEquals(str(R.string.Error_302), shadowOf(Host.shownAlert()).getMessage().toString());
		click(Host.shownAlert().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(host.waitForNext() instanceof PaymentInfoActivity);
		// The refused purchase leaves no purchase record.
		assertNull(state(s -> s.find("purchase", "PromoID", "102")));
	}

	// a buyer without a card gives one first
	@Test
	public void buyWithoutCardAsksForPaymentInfoFirst() {
		// Removes every card belonging to the user, so Buy opens payment info instead of the buy
		// screen.
		state(s -> s.t("card").removeIf(k -> k.s("UserID").equals("usr-ann")));
		Activity screen = business("Hudson Bistro");
		click(page(screen, PAID).findViewById(R.id.btn_buy_deal));
		Activity payment = host.waitForNext();
		assertTrue(payment instanceof PaymentInfoActivity);
		assertEquals(View.VISIBLE, payment.findViewById(R.id.payment__security_code_container).getVisibility());
		// Waits for the card list call and for the loading indicator to clear before typing, so a
		// late load doesn't overwrite the fields.
		host.waitFor(() -> count("GetCreditCards") == 1 && !loading(payment));
		((EditText) payment.findViewById(R.id.payment__card_holder_name_et)).setText("Ann Lee");
		((EditText) payment.findViewById(R.id.payment__address_et)).setText("1 Centre St");
		((EditText) payment.findViewById(R.id.payment__city_et)).setText("New York");
		((EditText) payment.findViewById(R.id.payment__zip_code_et)).setText("10007");
		((EditText) payment.findViewById(R.id.payment__card_number_et)).setText("5555555555554444");
		((EditText) payment.findViewById(R.id.payment__security_code_et)).setText("321");
		// The tappable row is the parent of the state label, not the label itself.
		click((View) payment.findViewById(R.id.payment__state_tv).getParent());
		Activity states = host.waitForNext();
		clickRow(states.findViewById(android.R.id.list), "Alabama");
		host.returnResult(states, payment);
		click(payment, R.id.payment__expiration_container);
		// Confirms the expiration picker with its "Set" button.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set");
		click(payment, R.id.payment__type_container);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		clickText(payment, str(R.string.lbl_save));
		host.waitFor(payment::isFinishing);
		// Once the card is saved, its result goes to the offers screen, which then opens the buy
		// screen.
		host.returnResult(payment, screen);
		Activity buy = host.waitForNext();
		assertTrue(buy instanceof BuyOfferActivity);
		clickText(buy, str(R.string.lbl_buy));
		host.waitFor(buy::isFinishing);
		// No dollars were typed, so the full $20 is charged.
		assertEquals("20", state(s -> s.find("purchase", "PromoID", "102").s("Amount")));
	}

	// ------------------------------------------------------------------ helpers

	/** Signs Ann in, opens the business row with the name and returns its offers screen. */
	private Activity business(String name) {
		// Returns the screen that sign-in lands on, whose list holds the businesses.
		Activity list = host.signIn("ann@example.com", "Melbevia123");
		return openRow(list.findViewById(android.R.id.list), name);
	}

	/** The page of the offers pager that shows the offer with the title, swiped to. */
	private View page(Activity screen, String title) {
		ViewPager pager = screen.findViewById(R.id.promos_pager);
		// Pages are built after the offers load, so this waits until one carries the title.
		host.waitFor(() -> find(pager, title) != null);
		View page = find(pager, title);
		// Pages sit side by side at multiples of the pager width, so a page at left 2160 in a
		// 1080-wide pager is item 2; the swipe is not animated.
		pager.setCurrentItem(page.getLeft() / pager.getWidth(), false);
		return page;
	}

	private static View find(ViewGroup pager, String title) {
		// Returns the first child whose title label matches exactly; children without that label
		// are skipped, and null means no match yet.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView t = pager.getChildAt(i).findViewById(R.id.lblTitleText);
			if (t != null && t.getText().toString().equals(title))
				return pager.getChildAt(i);
		}
		return null;
	}

	/** From a business screen: the Finds menu, the place, then the tip; returns the tip screen. */
	private Activity tip(Activity from) {
		// Leaves the business screen through the options menu's Finds item.
		shadowOf(from).clickMenuItem(R.id.Finds);
		Activity finds = host.waitForNext();
		Activity place = openRow(finds.findViewById(android.R.id.list), "Washington Square Park");
		Activity tip = openRow(place.findViewById(android.R.id.list), TIP);
		assertTrue(tip instanceof TipDetailsActivity);
		return tip;
	}

	/** Opens the deal wallet from the menu on the tab and returns its texts once the expected text shows. */
	private String wallet(Activity from, int tab, String expected) {
		// Opens the deal wallet through My Melbevia, then switches to the given tab.
		shadowOf(from).clickMenuItem(R.id.MyMelbevia);
		Activity my = host.waitForNext();
		clickText(my, str(R.string.deal_wallet));
		Activity wallet = host.waitForNext();
		click(wallet, tab);
		View root = wallet.getWindow().getDecorView();
		// Callers checking for absence pass the empty-list label here, so the wait still ends.
		host.waitFor(() -> Host.texts(root).contains(expected));
		return Host.texts(root);
	}

	private void share(View page, int button) {
		click(page.findViewById(R.id.btn_share_deal));
		// The share dialog is the latest one shown; the button picks email, Twitter or Facebook.
		click(ShadowDialog.getLatestDialog().findViewById(button));
	}

	/** Shares the free offer by email from its page and returns the email screen. */
	private Activity emailScreen() {
		Activity screen = business("Hudson Bistro");
		share(page(screen, FREE), R.id.email_btn);
		Activity mail = host.waitForNext();
		assertTrue(mail instanceof SendEmailActivity);
		// Opening the email screen makes exactly one preview call.
		assertEquals(1, count("SendEmailPreview"));
		return mail;
	}

	/** From the paid offer's page, Buy, and the buy screen that opens. */
	private Activity buyScreen(Activity screen) {
		click(page(screen, PAID).findViewById(R.id.btn_buy_deal));
		Activity buy = host.waitForNext();
		assertTrue(buy instanceof BuyOfferActivity);
		// The buy screen loads purchase information once and lists the user's stored card by its
		// name.
		assertEquals(1, count("GetPurchaseInformation"));
		assertTrue(texts(buy).contains("My Visa"));
		return buy;
	}

	private static String str(int id) {
		// Resolves strings from the app's resources so assertions follow the app's own wording.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
