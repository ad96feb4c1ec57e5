package com.utils;

import android.util.Log;

/**
 * Logcat wrapper. The first argument is the IConst k_debug* flag of the caller's area; a message is
 * written only when that flag is set.
 */
public class MyLog {

	public static void d(boolean enabled, String tag, String msg) {
		if (enabled)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(boolean enabled, String tag, String msg) {
		if (enabled)
			Log.e(tag, String.valueOf(msg));
	}

	public static void i(boolean enabled, String tag, String msg) {
		if (enabled)
			Log.i(tag, String.valueOf(msg));
	}

	public static void v(boolean enabled, String tag, String msg) {
		if (enabled)
			Log.v(tag, String.valueOf(msg));
	}

	public static void w(boolean enabled, String tag, String msg) {
		if (enabled)
			Log.w(tag, String.valueOf(msg));
	}
}
