package com.melbevia.melbevia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbevia.melbevia.activity.other.SplashActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.RestfulService;
import com.melbevia.melbevia.connection.TasksHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import standin.server.SoapServer;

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
		Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		settings.SetUserEmail(email);
		settings.SetUserPassword(password);
		settings.SetUserSignAutomatically(true);
		launch();
		return waitForNext();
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
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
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
}
