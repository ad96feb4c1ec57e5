package com.melbevia.melbevia.utils;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Patterns;

import com.melbevia.melbevia.common.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Text helpers for amounts, server dates ("yyyy-MM-dd'T'HH:mm:ss"), emails, and the country and
 * state tables that Settings loads from the assets.
 */
public class StringUtils {

	private static final String k_serverDateFormat = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * An amount in dollars: whole amounts without decimals, e.g. "10", others with two, e.g. "9.50".
	 */
	public static String stringFromFloat(float value) {
		long cents = Math.round(value * 100.0);
		if (cents % 100 == 0)
			return Long.toString(cents / 100);
		return String.format(Locale.US, "%.2f", cents / 100.0);
	}

	/**
	 * A typed MelbeviaDollars amount: digits with an optional point and at most two decimals, as
	 * Float.valueOf reads it.
	 */
	public static boolean MelbeviaDolarsValidate(String text) {
		return text != null && text.matches("\\d+(\\.\\d{0,2})?");
	}

	/**
	 * A server date as a date only, e.g. "Jan 31, 2020"; text that does not parse is returned as is.
	 */
	public static String toDateReadable(String serverDate) {
		return reformatServerDate(serverDate, "MMM d, yyyy");
	}

	/**
	 * A server date with its time, e.g. "Jan 31, 2020 2:05 PM".
	 */
	public static String toDateReadableFull(String serverDate) {
		return reformatServerDate(serverDate, "MMM d, yyyy h:mm a");
	}

	public static String toDateTimeT(Calendar date) {
		return new SimpleDateFormat(k_serverDateFormat, Locale.US).format(date.getTime());
	}

	/**
	 * Milliseconds from the given date to now on the device clock.
	 */
	public static long GetDateDifferenceInMS(SimpleDateFormat format, String date) throws ParseException {
		return System.currentTimeMillis() - format.parse(date).getTime();
	}

	/**
	 * A GetDateDifferenceInMS result as relative time, e.g. "5 minutes ago", corrected by the
	 * device-to-server clock difference that Settings took at sign in.
	 */
	public static String getTimeDifference(long ms, Context context) {
		long now = System.currentTimeMillis();
		long elapsed = ms - Settings.getInstance(context).mDeviceTimeDifferenceMS;
		return DateUtils.getRelativeTimeSpanString(now - elapsed, now, DateUtils.MINUTE_IN_MILLIS).toString();
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The two-letter code of a full country name; "" when unknown.
	 */
	public static String getShortCountry(String fullName) {
		return lookUp(Settings.countryFullToShort, fullName);
	}

	public static String getFullCountry(String code) {
		return lookUp(Settings.countryShortToFull, code);
	}

	public static boolean isValidCountry(String fullName) {
		return fullName != null && Settings.countryFullToShort.containsKey(fullName);
	}

	/**
	 * The full name of a state code of the country (a full name or a code); "" when unknown.
	 */
	public static String getFullState(String state, String country) {
		return lookUp(stateTable(country, false), state);
	}

	public static String getShortState(String state, String country) {
		return lookUp(stateTable(country, true), state);
	}

	public static boolean isValidState(String state, String country) {
		HashMap<String, String> states = stateTable(country, true);
		return state != null && states != null && states.containsKey(state);
	}

	private static String reformatServerDate(String serverDate, String readableFormat) {
		try {
			return new SimpleDateFormat(readableFormat).format(new SimpleDateFormat(k_serverDateFormat).parse(serverDate));
		} catch (ParseException e) {
			return serverDate;
		}
	}

	/**
	 * The state table of the United States, Canada or Australia, by full name or by code; null for
	 * other countries.
	 */
	private static HashMap<String, String> stateTable(String country, boolean fullToShort) {
		String code = (country != null && country.length() == 2) ? country : getShortCountry(country);
		if (code.equals("US"))
			return fullToShort ? Settings.stateFullToShortUSA : Settings.stateShortToFullUSA;
		if (code.equals("CA"))
			return fullToShort ? Settings.stateFullToShortCA : Settings.stateShortToFullCA;
		if (code.equals("AU"))
			return fullToShort ? Settings.stateFullToShortAU : Settings.stateShortToFullAU;
		return null;
	}

	private static String lookUp(HashMap<String, String> table, String key) {
		String value = (table != null && key != null) ? table.get(key) : null;
		return value != null ? value : "";
	}
}
