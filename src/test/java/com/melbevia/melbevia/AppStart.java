package com.melbevia.melbevia;

import android.app.Activity;

import com.melbevia.melbevia.activity.other.SplashActivity;
import com.melbevia.melbevia.common.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
			if (email != null) {
				Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
				settings.SetUserEmail(email);
				settings.SetUserPassword(System.getProperty("password", ""));
				settings.SetUserSignAutomatically(true);
			}
			Activity splash = host.launch();
			Activity screen = host.waitForNext();
			host.waitFor(() -> !(host.front instanceof SplashActivity) && Host.texts(screen.getWindow().getDecorView()).length() > 0);
			for (int i = 0; i < 30; i++)
				host.idle();
			System.out.println("== " + screen.getClass().getSimpleName() + " ==");
			System.out.print(Host.texts(screen.getWindow().getDecorView()));
		} finally {
			host.stop();
		}
	}
}
