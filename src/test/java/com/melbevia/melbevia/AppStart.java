package com.melbevia.melbevia;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app here. Starts the stand-in server, launches the launcher
 * screen, lets the splash run and prints the screen that it reaches with its visible texts. With
 * -Demail=... -Dpassword=... the credentials are stored first, as "keep me signed in" leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Host host = new Host();
		try {
			String email = System.getProperty("email");
			Activity screen;
			if (email != null)
				screen = host.signIn(email, System.getProperty("password", ""));
			else {
				host.launch();
				screen = host.waitForNext();
			}
			// the screen is shown once its texts stay the same for a second of the app's time
			String shown = "";
			for (int same = 0; same < 10; same++) {
				host.idle();
				String now = Host.texts(screen.getWindow().getDecorView());
				if (!now.equals(shown))
					same = 0;
				shown = now;
			}
			System.out.println("== " + screen.getClass().getSimpleName() + " ==");
			System.out.print(Host.texts(screen.getWindow().getDecorView()));
		} finally {
			host.stop();
		}
	}
}
