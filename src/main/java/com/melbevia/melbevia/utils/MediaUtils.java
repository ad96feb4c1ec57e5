package com.melbevia.melbevia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtils {

	/**
	 * Enters a picture file into the media store, on external storage when it is available and in
	 * the internal store otherwise. The store takes no path (_data): the file is named by its name
	 * and, on external storage, its folder there. The orientation is a display rotation
	 * (Surface.ROTATION_*); the location, when given, tags the picture. Throws when the store
	 * refuses the entry.
	 */
	public static Uri saveMediaEntry(Context context, String imagePath, String title, String description, String tags,
			long dateTaken, int orientation, Location location, boolean isExternalStorageAvailable) {
		ContentValues values = new ContentValues();
		File file = new File(imagePath);
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		if (isExternalStorageAvailable)
			values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.getExternalStorageDirectory().toURI().relativize(file.getParentFile().toURI()).getPath());
		values.put(MediaStore.Images.Media.DESCRIPTION, (description + " " + tags).trim());
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.ORIENTATION, orientation * 90);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		if (location != null) {
			values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
			values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
		}
		Uri store = isExternalStorageAvailable ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
		return context.getContentResolver().insert(store, values);
	}
}
