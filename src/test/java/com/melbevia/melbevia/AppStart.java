package com.melbevia.melbevia;

import android.app.Activity;
import android.app.AlertDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app here. Starts the stand-in server, launches the launcher
 * screen, lets the splash run and prints the screen that it reaches with its visible texts. With
 * -Demail=... -Dpassword=... the credentials are stored first, as "keep me signed in" leaves them.
 * A message that shows over the screen is printed after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Host host = new Host();
		try {
			String email = System.getProperty("email");
			if (email != null)
				host.keepSignedIn(email, System.getProperty("password", ""));
			// the splash opens a screen, or asks over itself (a user without a first name is asked to update his profile)
			Activity screen = host.launch();
			host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || Host.shownAlert() != null);
			if (Host.shownAlert() == null)
				screen = host.waitForNext();
			// the screen is shown once its texts, and those of a message over it, stay the same for a second of the app's time
			String shown = "";
			for (int same = 0; same < 10; same++) {
				host.idle();
				String now = shown(screen);
				if (!now.equals(shown))
					same = 0;
				shown = now;
			}
			System.out.print(shown);
		} finally {
			host.stop();
		}
	}

	/** The screen's name and texts, then those of the message over it when one shows. */
	private static String shown(Activity screen) {
		AlertDialog alert = Host.shownAlert();
		return "== " + screen.getClass().getSimpleName() + " ==\n" + Host.texts(screen.getWindow().getDecorView())
				+ (alert == null ? "" : "== message ==\n" + Host.texts(alert.getWindow().getDecorView()));
	}
}
