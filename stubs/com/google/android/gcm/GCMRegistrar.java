// Stands in for GCMRegistrar of Google's GCM client library (gcm.jar, not served by any registry; the push
// service itself is gone): registration kept on the device. register makes an id, keeps it in
// SharedPreferences and hands it to the app's receiver as a REGISTRATION broadcast.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** The push service is this stand-in, so every device has it. */
	public static void checkDevice(Context context) {
	}

	/** Throws IllegalStateException unless the manifest declares a GCMBroadcastReceiver. */
	public static void checkManifest(Context context) {
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (info.receivers != null)
			for (ActivityInfo receiver : info.receivers) {
				try {
					if (GCMBroadcastReceiver.class.isAssignableFrom(Class.forName(receiver.name, false, context.getClassLoader())))
						return;
				} catch (ClassNotFoundException e) {
				}
			}
		throw new IllegalStateException("No GCMBroadcastReceiver declared in the manifest of " + context.getPackageName());
	}

	/** The id that register gave, or "" before that. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString();
		preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.sendBroadcast(intent);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
