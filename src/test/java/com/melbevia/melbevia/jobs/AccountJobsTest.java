/*
 * Account tests drive the app from launch through sign-in, registration, social sign-in, sign-out
 * and push handling, all inside Robolectric. Each test gets a fresh Host from the base class, acts
 * through the helpers at the end of the file, and then checks which screen opened, which alert
 * text is showing, and the order of server calls. Social sign-in helpers run the Facebook or
 * Twitter screen the app started for a result, then hand that result back with host.returnResult.
 * A new process is simulated by stopping the host and building a new one, which resets the app's
 * static state.
 */
package com.melbevia.melbevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;
import com.melbevia.melbevia.GCMIntentService;
import com.melbevia.melbevia.Host;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.finds.TipDetailsActivity;
import com.melbevia.melbevia.activity.offers.OfferDetailsActivity;
import com.melbevia.melbevia.activity.offers.OffersMainListActivity;
import com.melbevia.melbevia.activity.other.LoginActivity;
import com.melbevia.melbevia.activity.other.TwitterWebActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.utils.DialogAuthenticate;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.facebook.FacebookLoginActivity;
import standin.server.State.Rec;

/** Launch, sign-in, register, sign-out, push. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends Host.JobTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchWithStoredCredentialsSignsInAndOpensOffers() {
		storeCredentials();
		host.launch();
		// Runs the GCM service for the registration broadcast and waits until the service holds a
		// non-empty registration id. The later UpdateClientNotificationID call depends on that id.
		runGcmService("com.google.android.c2dm.intent.REGISTRATION", () -> !GCMIntentService.getGCMRegistrationID().isEmpty());
		Activity offers = host.waitForNext();
		assertTrue(offers instanceof OffersMainListActivity);
		host.waitFor(() -> host.server.calls().contains("GetNotificationSettings_20131125"));
		// The later names must follow the earlier ones in the call list, but other calls may sit
		// between them.
		assertInOrder(host.server.calls(), "Authenticate_v39", "ApplicationStarted", "UpdateClientNotificationID", "GetNotificationSettings_20131125");
		// the sign-in and landing on the deals (user action 1) are logged in a batch
		host.waitFor(() -> host.server.calls().contains("LogUserActions"));
		// (?s) lets . match across line breaks in a log entry. \b1\b matches the action id 1 only
		// as a whole number, and [^}]* keeps that match inside the braces that follow
		// UserActionID.
		assertTrue(state(s -> s.log.stream().anyMatch(l -> l.matches("(?s)LogUserActions user=usr-ann .*UserActionID=[^}]*\\b1\\b.*"))));
		// the id that GCM gave is kept for UpdateClientNotificationID
		assertEquals(GCMRegistrar.getRegistrationId(app), GCMIntentService.getGCMRegistrationID());
	}

	@Test
	public void signInWithEmailAndPassword() {
		LoginActivity login = loginScreen();
		type(login, R.id.editEmail, "ann@example.com");
		type(login, R.id.editPassword, "Melbevia123");
		click(login, R.id.btn_sign_in);
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		assertTrue(host.server.calls().contains("Authenticate_v39"));
		assertEquals("ann@example.com", Settings.getInstance().GetUserEmail());
	}

	@Test
	public void signInChecksEmailAndShowsServersError() {
		LoginActivity login = loginScreen();
		type(login, R.id.editEmail, "ann@example");
		type(login, R.id.editPassword, "Melbevia123");
		// the button stays off for a malformed email
		assertFalse(login.findViewById(R.id.btn_sign_in).isEnabled());
		assertFalse(host.server.calls().contains("Authenticate_v39"));

		type(login, R.id.editEmail, "ann@example.com");
		type(login, R.id.editPassword, "Wrong1234");
		click(login, R.id.btn_sign_in);
		// The refusal comes back from the server asynchronously, so the test polls until the
		// latest alert shows Error_4, not just until some alert appears.
		host.waitFor(() -> login.getString(R.string.Error_4).equals(alert()));
		// After a refused sign-in the app has queued no screen to start, and the login screen
		// stays open.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	/** A password changed elsewhere: the server's next refusal (4) ends the session at the sign-in screen. */
	@Test
	public void refusedSessionReturnsToSignIn() {
		Activity offers = host.signIn("ann@example.com", "Melbevia123");
		// Changes the stored password under the state lock. The app's saved password no longer
		// matches, so its next request is refused.
		state(s -> s.find("user", "Email", "ann@example.com").set("Password", "Changed123"));
		shadowOf(offers).clickMenuItem(R.id.Experts);
		// The first started screen is whatever the Experts menu item asked for. Only the screen
		// started after it must be the sign-in screen.
		host.waitForNext();
		assertTrue(host.waitForNext() instanceof LoginActivity);
		host.waitFor(() -> offers.getString(R.string.Error_4).equals(alert()));
	}

	/** No server to be reached: the sign-in shows the connection error and stays. */
	@Test
	public void signInWithoutServerShowsError() {
		LoginActivity login = loginScreen();
		// The server is stopped before any request is made, so the sign-in hits a closed port and
		// the app shows its connection error.
		host.server.stop();
		type(login, R.id.editEmail, "ann@example.com");
		type(login, R.id.editPassword, "Melbevia123");
		click(login, R.id.btn_sign_in);
		host.waitFor(() -> login.getString(R.string.Error_1).equals(alert()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerNewAccount() {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_register_tab);
		type(login, R.id.editRegisterEmail, "carol@example.com");
		type(login, R.id.editRegisterPassword, "Carol2024");
		type(login, R.id.editRegisterConfirmPassword, "Carol2024");
		click(login, R.id.btn_sign_in);
		// A new account has no name yet, so the app asks about the profile first. Answering NO
		// lets it go on to the offers list.
		skipProfilePrompt(login);
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		assertEquals("Carol2024", user("carol@example.com").s("Password"));
		assertInOrder(host.server.calls(), "Register", "ApplicationStarted");
	}

	@Test
	public void registerChecksPasswords() {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_register_tab);
		type(login, R.id.editRegisterEmail, "carol@example.com");
		type(login, R.id.editRegisterPassword, "Carol2024");
		type(login, R.id.editRegisterConfirmPassword, "Carol2025");
		click(login, R.id.btn_sign_in);
		// No waiting is needed here: the app rejects the mismatch itself, without a server call,
		// and the alert is already showing.
		assertEquals(login.getString(R.string.err_passwords_not_match), alert());
		ok();
		// The two passwords now match, but the app still rejects them as not complex enough, so
		// only the second check is exercised.
		type(login, R.id.editRegisterPassword, "carolcarol");
		type(login, R.id.editRegisterConfirmPassword, "carolcarol");
		click(login, R.id.btn_sign_in);
		assertEquals(login.getString(R.string.err_passwords_not_complex), alert());
		host.idle();
		// The idle gives any queued request time to run, so an absent Register call really means
		// the app never sent one.
		assertFalse(host.server.calls().contains("Register"));
	}

	@Test
	public void resetForgottenPassword() {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_forgot_password);
		// The forgot-password button shows a dialog, and the latest shown dialog is taken to be
		// that one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("ann@example");
		click(dialog.findViewById(R.id.btn_send));
		assertEquals(login.getString(R.string.err_invalid_email), alert());
		ok();
		((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("ann@example.com");
		click(dialog.findViewById(R.id.btn_send));
		host.waitFor(() -> login.getString(R.string.reset_password_ok).equals(alert()));
		// On success the app closes the dialog too, but possibly after the confirmation alert
		// appears, so this is waited for separately.
		host.waitFor(() -> !dialog.isShowing());
		// The server records the reset mail in its log, which shows the request reached it with
		// this address.
		assertTrue(state(s -> s.log.contains("mail ResetPassword to=ann@example.com")));
	}

	@Test
	public void signOutFromProfile() {
		Activity offers = host.signIn("ann@example.com", "Melbevia123");
		Activity profile = profileScreen(offers);
		click(profile, R.id.bar_right_btn);
		assertTrue(host.waitForNext() instanceof LoginActivity);
		assertTrue(profile.isFinishing());
		// Signing out turns off automatic sign-in, so the next launch lands on the sign-in screen.
		assertFalse(Settings.getInstance().GetUserSignAutomatically());
	}

	@Test
	public void keepMeSignedInDecidesNextLaunch() {
		Activity profile = profileScreen(host.signIn("ann@example.com", "Melbevia123"));
		clickText(profile, R.string.settings);
		Activity settings = host.waitForNext();
		CheckBox keep = settings.findViewById(R.id.chk_settings_keep_me_logged_in);
		assertTrue(keep.isChecked());
		// Unticking the box is the only change before the relaunch. The new Host resets static
		// state, so the launch reads the stored setting afresh.
		click(keep);
		LoginActivity login = (LoginActivity) relaunch();
		CheckBox keepOnLogin = login.findViewById(R.id.chk_keep_me_logged_in);
		assertFalse(keepOnLogin.isChecked());
		// With "keep me signed in" off, the stored password is cleared, and the user has to type
		// it again.
		assertEquals("", Settings.getInstance().GetUserPassword());
		click(keepOnLogin);
		type(login, R.id.editPassword, "Melbevia123");
		click(login, R.id.btn_sign_in);
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		// Ticking the box on the sign-in screen stores the credentials again, so a second relaunch
		// goes straight to the offers list.
		assertTrue(relaunch() instanceof OffersMainListActivity);
	}

	@Test
	public void facebookSignInOfRegisteredUser() {
		LoginActivity login = loginScreen();
		Dialog password = facebook(login, "ann@example.com", true);
		// The dialog's first visible line is its prompt, which is why the texts are split on
		// newlines.
		assertEquals(login.getString(R.string.SocialLoginConfirmPass), texts(password).split("\n")[0]);
		((EditText) password.findViewById(R.id.content1_edit)).setText("Melbevia123");
		click(password.findViewById(R.id.btn_send));
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		assertInOrder(host.server.calls(), "CheckUserIsRegistered", "AuthenticateViaFacebook_v39", "ApplicationStarted");
		// An existing account gets the Facebook id attached when the user confirms with the
		// account's password.
		assertFalse(user("ann@example.com").s("FacebookID").isEmpty());
	}

	@Test
	public void facebookRegistersNewAccount() {
		LoginActivity login = loginScreen();
		Dialog choose = facebook(login, "dana@example.com", true);
		assertTrue(texts(choose).startsWith(login.getString(R.string.SocialLoginChoosePass)));
		newPassword(choose, "Dana2024", "Dana2024");
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		assertInOrder(host.server.calls(), "CheckUserIsRegistered", "RegisterViaFacebookAccount_v39", "ApplicationStarted");
		Rec dana = user("dana@example.com");
		assertEquals("Dana2024", dana.s("Password"));
		assertEquals("Dana", dana.s("FirstName"));
	}

	@Test
	public void socialSignInChecksEmailAndNewPassword() {
		LoginActivity login = loginScreen();
		// The email permission is withheld, so the helper returns no dialog and the app shows the
		// permission alert instead.
		facebook(login, "dana@example.com", false);
		host.waitFor(() -> login.getString(R.string.SocialLoginFBEmailPermissionRequired).equals(alert()));
		ok();
		// A second Facebook round with the permission granted gives a fresh password dialog.
		// passwordDialog skips any dialog that was already latest.
		Dialog choose = facebook(login, "dana@example.com", true);
		newPassword(choose, "Dana2024", "Dana2025");
		assertEquals(login.getString(R.string.err_passwords_not_match), alert());
		ok();
		newPassword(choose, "danadana", "danadana");
		assertEquals(login.getString(R.string.err_passwords_not_complex), alert());
		assertFalse(host.server.calls().contains("RegisterViaFacebookAccount_v39"));
	}

	@Test
	public void twitterSignInOfRegisteredUser() {
		LoginActivity login = loginScreen();
		// An empty description is submitted as a blank form field.
		Dialog password = twitter(login, "ann@example.com", "Ann Lee", "");
		((EditText) password.findViewById(R.id.content1_edit)).setText("Melbevia123");
		click(password.findViewById(R.id.btn_send));
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		assertInOrder(host.server.calls(), "CheckUserIsRegistered", "AuthenticateViaTwitter", "ApplicationStarted");
		assertFalse(user("ann@example.com").s("TwitterID").isEmpty());
	}

	@Test
	public void twitterRegistersNewAccount() {
		LoginActivity login = loginScreen();
		Dialog choose = twitter(login, "erin@example.com", "Erin Park", "Bakes bread in Queens");
		assertTrue(texts(choose).startsWith(login.getString(R.string.SocialLoginChoosePass)));
		newPassword(choose, "Erin2024", "Erin2024");
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		assertInOrder(host.server.calls(), "CheckUserIsRegistered", "RegisterViaTwitterAccount", "ApplicationStarted");
		Rec erin = user("erin@example.com");
		assertEquals("Erin2024", erin.s("Password"));
		assertFalse(erin.s("TwitterID").isEmpty());
		// the account's name and description come from Twitter: the app asks for no profile
		assertEquals("Erin", erin.s("FirstName"));
		assertEquals("Park", erin.s("LastName"));
		assertEquals("Bakes bread in Queens", erin.s("TwitterDescription"));
		assertNull(Host.shownAlert());
	}

	@Test
	public void pushOpensTheOfferOrTipItNames() {
		storeCredentials();
		Activity offer = tapPush("New deal: Free dessert with any entree");
		assertTrue(offer instanceof OfferDetailsActivity);
		see(offer, "Free dessert with any entree");
		assertInOrder(host.server.calls(), "ApplicationNotificationReceived", "Authenticate_v39", "GetPromoOrUGCFromNotification_v44");
		// The splash reports that it started from a notification, and the flag shows in the logged
		// parameters.
		assertTrue(host.server.state().log.contains("ApplicationStarted user=usr-ann {IsEnterFromNotification=true}"));

		// the next push finds the app closed again
		host.stop();
		host = new Host();
		storeCredentials();
		Activity tip = tapPush("Maria posted: Free jazz by the fountain on Sundays");
		assertTrue(tip instanceof TipDetailsActivity);
		see(tip, "Free jazz by the fountain on Sundays from noon.");
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * A push with the text arrives (through the GCM stand-in) and shows the notification; tapping
	 * it starts the splash, which signs in and opens the offers list and then the screen returned.
	 */
	private Activity tapPush(String text) {
		// The broadcast carries the push text in extra "M". The receiver then queues the GCM
		// service, which runGcmService runs.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("M", text));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first makes sure the notification looked up afterwards is the one this push
		// produced.
		nm.cancelAll();
		runGcmService("com.google.android.c2dm.intent.RECEIVE", () -> shadowOf(nm).getNotification(88301482) != null);
		Notification shown = shadowOf(nm).getNotification(88301482);
		assertEquals("Melbevia notification", shadowOf(shown).getContentTitle().toString());
		assertEquals(text, shadowOf(shown).getContentText().toString());
		// Tapping the notification is replayed by launching the intent saved in its PendingIntent.
		host.launch(shadowOf(shown.contentIntent).getSavedIntent());
		assertTrue(host.waitForNext() instanceof OffersMainListActivity);
		// The splash opens the offers list first, and the screen the push names is started after
		// it.
		return host.waitForNext();
	}

	/** A user who signed in before with "keep me signed in". */
	private void storeCredentials() {
		host.keepSignedIn("ann@example.com", "Melbevia123");
	}

	private LoginActivity loginScreen() {
		// Nothing is stored in this case, so the splash opens the sign-in screen.
		host.launch();
		Activity next = host.waitForNext();
		assertTrue(next instanceof LoginActivity);
		return (LoginActivity) next;
	}

	/** Offers list, menu My Melbevia, Profile. */
	private Activity profileScreen(Activity offers) {
		shadowOf(offers).clickMenuItem(R.id.MyMelbevia);
		Activity my = host.waitForNext();
		clickText(my, R.string.profile);
		return host.waitForNext();
	}

	/** The app started anew (a new process): the launcher screen and the screen that it opens. */
	private Activity relaunch() {
		// Letting pending requests finish before stopping keeps a request from the old run from
		// landing in the new one.
		host.stop();
		host = new Host();
		host.launch();
		return host.waitForNext();
	}

	/** The GCM broadcast of the action started GCMIntentService: runs it as the system would. */
	private void runGcmService(String action, BooleanSupplier handled) {
		// The array lets the lambda keep the intent it found across repeated calls of the
		// condition.
		Intent[] started = new Intent[1];
		host.waitFor(() -> {
			Intent i;
			// Started services are drained one at a time, and any with another action are dropped.
			while (started[0] == null && (i = shadowOf(app).getNextStartedService()) != null)
				if (action.equals(i.getAction()))
					started[0] = i;
			return started[0] != null;
		});
		// Robolectric does not start services from broadcasts by itself, so the service is created
		// and given its start command here, with start id 1.
		Robolectric.buildService(GCMIntentService.class, started[0]).create().startCommand(0, 1);
		// its worker thread handles the intent; wait for it without running the main thread
		long end = System.currentTimeMillis() + 10000;
		// Unlike host.waitFor, this loop does not idle the main looper between checks. The
		// deadline is 10 seconds of wall-clock time.
		while (!handled.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("GCMIntentService did not handle " + action);
			SystemClock.sleep(10);
		}
	}

	/** Facebook button, the stand-in's sign-in page; returns the password dialog that the app then shows. */
	private Dialog facebook(LoginActivity login, String email, boolean allowEmail) {
		click(login, R.id.btn_facebook);
		// The Facebook screen was started for a result, and it is taken from the login screen's
		// queue of such starts.
		ShadowActivity.IntentForResult r = startedForResult(login);
		FacebookLoginActivity fb = (FacebookLoginActivity) host.launch(r.intent);
		fb.email.setText(email);
		fb.firstName.setText("Dana");
		fb.lastName.setText("Fox");
		fb.gender.setText("female");
		// Unticking "email" makes the app's email-permission check fail. In that case no password
		// dialog is waited for, and null is returned.
		fb.permissions.get("email").setChecked(allowEmail);
		click(fb.logIn);
		// Hands the Facebook screen's result back to the login screen, which the app needs before
		// it continues sign-in.
		host.returnResult(fb, login);
		return allowEmail ? passwordDialog() : null;
	}

	/**
	 * Twitter button, the stand-in's authorization page filled in with the account's email, name and
	 * description; returns the password dialog that the app then shows.
	 */
	private Dialog twitter(LoginActivity login, String email, String name, String description) {
		click(login, R.id.btn_twitter);
		ShadowActivity.IntentForResult r = startedForResult(login);
		// The app must start the Twitter web screen with request code 17.
		assertEquals(17, r.requestCode);
		TwitterWebActivity web = (TwitterWebActivity) host.launch(r.intent);
		submitForm(web.findViewById(R.id.twitter_webview), "email", email, "name", name, "description", description);
		// Submitting the form must end with the web screen finishing itself, so its result is
		// ready to hand back.
		assertTrue(web.isFinishing());
		host.returnResult(web, login);
		return passwordDialog();
	}

	/** The screen the activity started for a result; the host does not start it. */
	private ShadowActivity.IntentForResult startedForResult(Activity a) {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// The same start also sits in the application's queue. Reading it here removes it, so a
		// later waitForNext does not start the screen a second time.
		assertEquals(r.intent, shadowOf(app).getNextStartedActivity());
		return r;
	}

	private Dialog passwordDialog() {
		// A dialog that was already latest, such as one from an earlier social sign-in in the same
		// test, does not count as the new password dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogAuthenticate && ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	private void newPassword(Dialog dialog, String password, String confirm) {
		((EditText) dialog.findViewById(R.id.content1_edit)).setText(password);
		((EditText) dialog.findViewById(R.id.content2_edit)).setText(confirm);
		click(dialog.findViewById(R.id.btn_send));
	}

	/** A new account has no name yet: the app offers to fill in the profile; "NO". */
	private void skipProfilePrompt(Activity a) {
		answer(a.getString(R.string.question_update_profile), AlertDialog.BUTTON_NEGATIVE);
	}

	/** Presses OK on the message shown. */
	private void ok() {
		// Presses the positive button of the latest alert, even if it is no longer showing. The
		// idle lets the app handle the press.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		host.idle();
	}

	private static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has been shown. String.valueOf turns the message CharSequence
		// into a String so it can be compared with resource strings.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private Rec user(String email) {
		return rec("user", "Email", email);
	}

	private static void assertInOrder(List<String> calls, String... names) {
		int at = 0;
		for (String name : names) {
			// Searches only after the last match and adds the offset back. For calls [A, X, B] and
			// names A, B: A is found at 0 and at becomes 1, then indexOf(B) in [X, B] is 1, so at
			// = 2.
			at = calls.subList(at, calls.size()).indexOf(name) + at;
			// The check needs both a non-negative index and the name at that index. When the
			// search fails, the index lands on an earlier entry.
			assertTrue(name + " in order in " + calls, at >= 0 && calls.get(at).equals(name));
			at++;
		}
	}
}
