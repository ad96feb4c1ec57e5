package com.melbevia.melbevia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

/** The parts of the device that Robolectric leaves out, for every test (robolectric.properties). */
public class Device {

	/** The device's text toast, as an app that targets SDK 29 gets it: with its message view. */
	@Implements(Toast.class)
	public static class TextToast extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, int resId, int duration) {
			return makeText(context, context.getString(resId), duration);
		}

		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast toast = ShadowToast.makeText(context, text, duration);
			TextView message = new TextView(context);
			message.setId(android.R.id.message);
			message.setText(text);
			toast.setView(message);
			return toast;
		}
	}

	/**
	 * The device's geocoder: it knows the places that a test gives it, each under a name. A query
	 * finds the places whose name it holds; a point, the nearest place.
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		public static final Map<String, Address> places = new HashMap<>();

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			List<Address> found = new ArrayList<>();
			for (Map.Entry<String, Address> place : places.entrySet())
				if (name.contains(place.getKey()))
					found.add(place.getValue());
			listener.onGeocode(found);
		}

		@Implementation
		protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
			Address nearest = null;
			for (Address place : places.values())
				if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude))
					nearest = place;
			listener.onGeocode(nearest == null ? List.of() : List.of(nearest));
		}

		private static double distance(Address place, double latitude, double longitude) {
			return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
		}
	}

	/**
	 * The device's media store scans a file (as the framework asks it to when a file Uri leaves the
	 * app for another one): the file gets a content Uri, through which it is written. Robolectric's
	 * store has no scan; the ids of scanned files lie above those of the entries put in the store.
	 */
	@Implements(MediaStore.class)
	public static class DeviceMediaStore extends ShadowMediaStore {
		private static long scanned = Integer.MAX_VALUE;

		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), ++scanned);
			org.robolectric.Shadows.shadowOf(resolver).registerOutputStreamSupplier(uri, () -> {
				try {
					return new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					throw new UncheckedIOException(e);
				}
			});
			return uri;
		}
	}
}
