package com.melbevia.melbevia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.activity.other.SplashActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.RestfulService;
import com.melbevia.melbevia.connection.TasksHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import standin.camera.DecoderView;
import standin.facebook.FacebookDialog;
import standin.facebook.FacebookLoginActivity;
import standin.server.SoapServer;
import standin.server.State;
import standin.server.State.Rec;
import standin.twitter.TwitterService;

/**
 * Does the host's part for the app under Robolectric: the stand-in server the app is pointed at,
 * the binding of the app's RestfulService, the starting of the activities that the app asks for,
 * and the passing of time on the main thread while the app's requests run in the background.
 */
public class Host {

	public final SoapServer server;
	public Activity front;

	public Host() {
		resetAppState();
		Device.DeviceGeocoder.places.clear();
		server = SoapServer.start(0);
		System.setProperty("melbevia.server", server.getBaseURL());
		Application app = RuntimeEnvironment.getApplication();
		// the device: a touch screen, whose windows are in touch mode as a phone's are, so a list selects no row of itself
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// the device: location allowed and known, at the stand-in's seeded point
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.7128);
		here.setLongitude(-74.0060);
		here.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RestfulService.class),
				Robolectric.setupService(RestfulService.class).onBind(new Intent(app, RestfulService.class)));
	}

	/** Lets the app's requests still under way end, then stops the stand-in server. */
	public void stop() {
		for (int quiet = 0; quiet < 5; quiet = pending() == 0 ? quiet + 1 : 0)
			idle();
		server.stop();
		System.clearProperty("melbevia.server");
	}

	/** Starts the launcher screen and lets it run to the screen that it opens. */
	public Activity launch() {
		return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
	}

	/**
	 * Starts the app with the given credentials stored and "keep me signed in" on, as a user who
	 * signed in before would, and returns the screen that the automatic sign-in opens.
	 */
	public Activity signIn(String email, String password) {
		keepSignedIn(email, password);
		launch();
		return waitForNext();
	}

	/** The credentials stored and "keep me signed in" on, as a user who signed in before leaves them. */
	public void keepSignedIn(String email, String password) {
		Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		settings.SetUserEmail(email);
		settings.SetUserPassword(password);
		settings.SetUserSignAutomatically(true);
	}

	/** Hands the result that a finished screen set back to the screen that started it, as the system would. */
	public Activity returnResult(Activity finished, Activity to) {
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		front = to;
		return to;
	}

	public Activity launch(Intent intent) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
		controller.windowFocusChanged(true);
		front = controller.get();
		return front;
	}

	/** Starts the screen that the app asked for last, as the system would; null when it asked for none. */
	public Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : launch(intent);
	}

	/** Lets the app run until the condition holds (time on the main thread goes on while it waits). */
	public void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the app did not get there in time");
			idle();
		}
	}

	/** Waits for the next screen that the app starts, and starts it. */
	public Activity waitForNext() {
		long end = System.currentTimeMillis() + 20000;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no screen was started");
			idle();
		}
		return launch(intent);
	}

	/** Gives the main thread 100 ms of time, and the background a little real time. */
	public void idle() {
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's message, returns its text and presses its OK. */
	public String message() {
		waitFor(() -> shownAlert() != null);
		AlertDialog alert = shownAlert();
		String text = String.valueOf(shadowOf(alert).getMessage());
		JobTest.click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
		idle();
		return text;
	}

	/** The newest message on screen, or null; a progress dialog is none. */
	public static AlertDialog shownAlert() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog) && dialogs.get(i).isShowing())
				return (AlertDialog) dialogs.get(i);
		return null;
	}

	/** The first shown text view (a button too) in the tree that shows exactly the text, or null. */
	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The number of the app's requests under way. */
	private static int pending() {
		try {
			int n = 0;
			for (String name : new String[] { "mRequestsInProgress", "mHTTPRequestsInProgress" }) {
				Field field = TasksHelper.class.getDeclaredField(name);
				field.setAccessible(true);
				Map<?, ?> tasks = (Map<?, ?>) field.get(null);
				synchronized (tasks) {
					n += tasks.size();
				}
			}
			return n;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The visible texts of a view tree, one line each. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The app keeps its state in static fields, which live on between the tests of one run: each
	 * start puts them back as a new process would have them.
	 */
	private static void resetAppState() {
		String[] classes = { "com.melbevia.melbevia.common.Settings", "com.melbevia.melbevia.common.MelbeviaApplication",
				"com.melbevia.melbevia.datamodel.DataService", "com.melbevia.melbevia.connection.TasksHelper",
				"com.melbevia.melbevia.connection.RestfulServiceHelper", "com.melbevia.melbevia.db.DBConnector",
				"com.melbevia.melbevia.utils.HelpManager",
				"com.utils.MelbeviaLog", "com.utils.FacebookManager", "com.melbevia.melbevia.common.MyLocationManager" };
		for (String name : classes) {
			try {
				for (Field field : Class.forName(name, false, Host.class.getClassLoader()).getDeclaredFields()) {
					int mod = field.getModifiers();
					if (!Modifier.isStatic(mod) || Modifier.isFinal(mod))
						continue;
					field.setAccessible(true);
					Object value = field.get(null);
					if (value instanceof Collection)
						((Collection<?>) value).clear();
					else if (value instanceof Map)
						((Map<?, ?>) value).clear();
					else if (value != null && value.getClass().isArray() && value.getClass().getComponentType() == boolean.class)
						for (int i = 0; i < Array.getLength(value); i++)
							Array.setBoolean(value, i, false);
					else if (!field.getType().isPrimitive())
						field.set(null, null);
					else if (field.getType() == int.class)
						field.setInt(null, 0);
					else if (field.getType() == boolean.class)
						field.setBoolean(null, false);
				}
			} catch (ClassNotFoundException e) {
				// not loaded in this build
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// read once when the class is first used, from the context that a new process has by then
		try {
			Field context = Class.forName("com.melbevia.melbevia.connection.clientappsservice.ClientAppsService").getDeclaredField("sContext");
			context.setAccessible(true);
			context.set(null, RuntimeEnvironment.getApplication());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The base of the job tests: a host for each test, and what the tests share: a user's steps (a
	 * user clicks only a view that is shown and enabled) and the reading of the stand-in's state.
	 */
	public abstract static class JobTest {

		protected Host host;

		@Before
		public void setUp() {
			host = new Host();
		}

		@After
		public void tearDown() {
			host.stop();
		}

		/**
		 * Returns from a finished screen as the system would: it goes, and the screen below, covered
		 * (so stopped) till now, gets its result and comes to the front again.
		 */
		protected void back(Activity finished, Activity to) {
			Instrumentation system = ShadowInstrumentation.getInstrumentation();
			system.callActivityOnPause(to);
			system.callActivityOnStop(to);
			system.callActivityOnPause(finished);
			host.returnResult(finished, to);
			system.callActivityOnRestart(to);
			system.callActivityOnStart(to);
			system.callActivityOnResume(to);
			// not destroyed here: the system does it once the screen in front is idle, and a result
			// passed on (a place chosen from search results) still reads it
			system.callActivityOnStop(finished);
			host.idle();
		}

		/** Clicks the view as a user's tap does: only a view that is shown and enabled. */
		public static void click(View v) {
			assertNotNull("no view to click", v);
			assertTrue("not shown: " + v, v.isShown());
			assertTrue("not enabled: " + v, v.isEnabled());
			v.performClick();
		}

		/** Clicks the screen's view with the id, and lets the app handle it. */
		protected void click(Activity a, int id) {
			click(a.findViewById(id));
			host.idle();
		}

		/** Clicks the nearest view up from v that takes taps, as a tap on v does. */
		protected static void tapUp(View v) {
			assertNotNull("no view to tap", v);
			click(up(v));
		}

		private static View up(View v) {
			while (v != null && !v.isClickable())
				v = v.getParent() instanceof View ? (View) v.getParent() : null;
			return v;
		}

		/** Taps the first shown text (a button's too) in the tree that a tap can take. */
		protected static void clickText(View root, String text) {
			View v = tappable(root, text);
			assertNotNull("no \"" + text + "\" to tap", v);
			click(v);
		}

		private static View tappable(View view, String text) {
			if (view.getVisibility() != View.VISIBLE)
				return null;
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && up(view) != null)
				return up(view);
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tappable(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
			return null;
		}

		protected static void clickText(Activity a, String text) {
			clickText(a.getWindow().getDecorView(), text);
		}

		protected static void clickText(Activity a, int text) {
			clickText(a, a.getString(text));
		}

		protected static void type(Activity a, int id, String text) {
			((TextView) a.findViewById(id)).setText(text);
		}

		protected static String texts(Activity a) {
			return Host.texts(a.getWindow().getDecorView());
		}

		protected static String texts(Dialog d) {
			return Host.texts(d.getWindow().getDecorView());
		}

		/** Waits until the screen shows the text; fails with what it shows. */
		protected void see(Activity a, String text) {
			try {
				host.waitFor(() -> texts(a).contains(text));
			} catch (AssertionError e) {
				throw new AssertionError("\"" + text + "\" not on " + a.getClass().getSimpleName() + ":\n" + texts(a) + "\ncalls: " + host.server.calls());
			}
		}

		/** Waits for the dialog with the message and presses its button. */
		protected void answer(String message, int button) {
			try {
				host.waitFor(() -> {
					AlertDialog d = shownAlert();
					return d != null && message.equals(String.valueOf(shadowOf(d).getMessage()));
				});
			} catch (AssertionError e) {
				throw new AssertionError("no dialog \"" + message + "\"; calls: " + host.server.calls());
			}
			click(shownAlert().getButton(button));
			host.idle();
		}

		/** The shown row of the list that shows the text, once there is one; the list scrolls to it as a user scrolls. */
		protected View row(ListView list, String text) {
			try {
				host.waitFor(() -> shownRow(list, text) != null);
			} catch (AssertionError e) {
				throw new AssertionError("no row shows \"" + text + "\" in " + list.getContext().getClass().getSimpleName() + ":\n" + Host.texts(list));
			}
			return shownRow(list, text);
		}

		private static View shownRow(ListView list, String text) {
			for (int i = 0; i < list.getChildCount(); i++)
				if (Host.texts(list.getChildAt(i)).contains(text))
					return list.getChildAt(i);
			ListAdapter adapter = list.getAdapter();
			for (int p = 0; adapter != null && p < adapter.getCount(); p++)
				if (Host.texts(adapter.getView(p, null, list)).contains(text)) {
					list.scrollListBy(p < list.getFirstVisiblePosition() ? -list.getHeight() / 2 : list.getHeight() / 2);
					break;
				}
			return null;
		}

		/** Taps the text on the list's row that shows it; a row that handles its own clicks (a footer) takes the tap itself. */
		protected void clickRow(ListView list, String text) {
			View row = row(list, text), own = own(row, text);
			int position = list.getPositionForView(row);
			if (own != null)
				click(own);
			else {
				assertTrue("row not shown or enabled: " + text, row.isShown() && list.isEnabled() && list.getAdapter().isEnabled(position));
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
			host.idle();
		}

		private static View own(View v, String text) {
			if (v.hasOnClickListeners() && Host.texts(v).contains(text))
				return v;
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				View found = own(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
			return null;
		}

		/** Taps the list's row that shows the text and returns the screen it opens. */
		protected Activity openRow(ListView list, String text) {
			clickRow(list, text);
			return host.waitForNext();
		}

		/** Whether the front screen shows its loading dialog, as it does while a request of its own runs. */
		protected boolean loading() {
			return loading(host.front);
		}

		protected static boolean loading(Activity screen) {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing())
					for (Context c = d.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext())
						if (c == screen)
							return true;
			return false;
		}

		/** The camera's barcode decoder on the capture screen. */
		protected static DecoderView decoder(Activity capture) {
			return (DecoderView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		}

		/** Signs Ann in on Facebook's page that the app opened from the screen, and returns the dialog it then shows. */
		protected FacebookDialog facebookDialog(Activity from) {
			FacebookLoginActivity fb = (FacebookLoginActivity) host.waitForNext();
			fb.email.setText("ann@example.com");
			fb.firstName.setText("Ann");
			fb.lastName.setText("Lee");
			click(fb.logIn);
			host.returnResult(fb, from);
			host.idle();
			return (FacebookDialog) ShadowDialog.getLatestDialog();
		}

		/**
		 * Does what the person does on the page that the web view shows (HTML in a data: URL, which
		 * Robolectric's WebView does not run): types the values into the fields of its form (name,
		 * value, ...) and submits it. The browser goes where the form sends it unless the view's client
		 * takes the address, and on where the Twitter stand-in's site sends it.
		 */
		protected static void submitForm(WebView view, String... fields) {
			String page = shadowOf(view).getLastLoadedUrl();
			String html = new String(Base64.decode(page.substring(page.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
			Map<String, String> form = new LinkedHashMap<>();
			Matcher input = Pattern.compile("<input [^>]*name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
			while (input.find())
				form.put(input.group(1), Html.fromHtml(input.group(2), 0).toString());
			for (int i = 0; i < fields.length; i += 2) {
				assertTrue("no field " + fields[i] + " in " + html, form.containsKey(fields[i]));
				form.put(fields[i], fields[i + 1]);
			}
			Matcher action = Pattern.compile("<form [^>]*action=\"([^\"]*)\"").matcher(html);
			assertTrue("no form in " + html, action.find());
			Uri.Builder to = Uri.parse(Html.fromHtml(action.group(1), 0).toString()).buildUpon().clearQuery();
			form.forEach(to::appendQueryParameter);
			String url = to.build().toString();
			while (url != null && !shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
				view.loadUrl(url);
				url = TwitterService.site(url);
			}
		}

		/** The number of calls of the method that the stand-in server got. */
		protected int count(String method) {
			return (int) host.server.calls().stream().filter(method::equals).count();
		}

		/** Reads (or changes) the stand-in's state under its lock, as the server thread writes it meanwhile. */
		protected <T> T state(Function<State, T> f) {
			State s = host.server.state();
			synchronized (s) {
				return f.apply(s);
			}
		}

		/** A copy of the record of the table whose field has the value, as it is now; null when there is none. */
		protected Rec rec(String table, String field, Object value) {
			return state(s -> {
				Rec found = s.find(table, field, value);
				if (found == null)
					return null;
				Rec copy = new Rec();
				copy.putAll(found);
				return copy;
			});
		}

		protected boolean has(String kind, String a, String b) {
			return state(s -> s.has(kind, a, b));
		}

		/** The stand-in's log, a line each. */
		protected String log() {
			return state(s -> String.join("\n", s.log));
		}

		/** Whether the stand-in logged a call of the method with all the parameters given ("k=v"). */
		protected boolean logged(String method, String... params) {
			return state(s -> s.log.stream().anyMatch(line -> line.startsWith(method + " ") && List.of(params).stream().allMatch(line::contains)));
		}
	}
}
