package com.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melbevia.melbevia.datamodel.DataService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtilities {

	/**
	 * The file path behind a picked image Uri: a file Uri's own path, or the media store's data
	 * column for a content Uri. Null when there is none.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null)
			return null;
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} catch (Exception e) {
			MyLog.e(IConst.k_debugCommonExceptions, "FileUtilities", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return path;
	}

	/**
	 * The text of an asset file, read as UTF-8; null when it cannot be read.
	 */
	public static String getFileContents(String fileName) {
		InputStream is = null;
		try {
			is = DataService.getContext().getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1)
				out.write(buffer, 0, count);
			return out.toString("UTF-8");
		} catch (IOException e) {
			MyLog.e(IConst.k_debugCommonExceptions, "FileUtilities", e.toString());
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
