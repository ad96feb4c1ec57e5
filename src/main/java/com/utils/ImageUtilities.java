/*
 * Prepares pictures for upload and display with static helpers that share only the log tag.
 * processImage feeds a picture through three steps in turn: limitBitmapSize (subsampled decode
 * from a content Uri), limitBitmapBytes (JPEG quality reduction) and fixBitmapOrientation
 * (rotation from a file's EXIF data). limitBitmapBytes and fixBitmapOrientation recycle their
 * input whenever they return a different bitmap, so callers must keep only the returned reference.
 * The other methods locate the external cache folder, read an image's bounds and draw a
 * rounded-corner copy.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtilities 
{
	private static final String		kTAG = "ImageUtilities";

	//downsamples the image by a power of two so that it roughly fits the given bounds
	public static Bitmap limitBitmapSize(Context ctxt, Uri uri, int maxWidth, int maxHeight) throws IOException {

		InputStream in = null;
		// With inJustDecodeBounds set, the first decode fills only outWidth and outHeight. The
		// stream is then closed and opened again because that pass has consumed it.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		in = ctxt.getContentResolver().openInputStream(uri);

		BitmapFactory.decodeStream(in, null, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		in.close();

		int scale = 1;
		// Only the larger bound is used. With 400 x 100 bounds, a 400 x 300 image passes the check
		// below but still gets scale 1.
		int neededSize = Math.max(maxWidth, maxHeight);
		if (width > maxWidth || height > maxHeight) {
			// Computes 2 to the power of round(log2(largest side / larger bound)). A 3000 x 2000
			// image with 400 x 400 bounds gives log2(7.5) ≈ 2.9, so scale 8 and a 375 x 250
			// result. A 1000-wide image gives log2(2.5) ≈ 1.3, so scale 2 and a result 500 wide,
			// still over the bound.
			scale = (int) Math.pow(2, (int) Math.round(Math.log(neededSize / (double) Math.max(width, height)) / Math.log(0.5)));
		}

		in = ctxt.getContentResolver().openInputStream(uri);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;

		Bitmap sourceB = BitmapFactory.decodeStream(in, null, opts);
		in.close();

		if (sourceB != null) {
			MyLog.d(IConst.k_debugHTTPConnection, kTAG, String.format("limitBitmapSize: width %d->%d; height %d->%d", 
					width, sourceB.getWidth(), height, sourceB.getHeight()));
		}

		return sourceB;
	}
	
	//lowers the JPEG quality step by step until the compressed image fits in neededSize bytes
	public static Bitmap limitBitmapBytes(Bitmap img, int neededSize) {
		// Encodes at quality 100, 90, 80 and so on, keeping the last successful output. It stops
		// once that output is no larger than neededSize, or after the attempt at 30, since the
		// drop to 20 ends the loop. The result can therefore still exceed neededSize.
		int initialSize = 0;
		int quality_current = 100;
		int quality_step = 10;
		int quality_min = 20;
		
		ByteArrayOutputStream baosResult = null;
		Bitmap newImage = null;
	    try {
	        do {
	        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        	if (img.compress(Bitmap.CompressFormat.JPEG, quality_current, baos)) { 
	        		if (baosResult != null) {
	        			baosResult.close();
	        			baosResult = null;	        			
	        		}
	
	        		if (initialSize == 0) {
	    				initialSize = baos.size();
	        		}
	        		
	        		baosResult = baos;
	        		quality_current -= quality_step;
	        	}
	        	else {
	        		if (baos != null)
	        			baos.close();
	        		break;
	        	}
	        } while (baosResult != null && baosResult.size() > neededSize &&
	        		quality_current > quality_min);
	        
	        // If the kept output has the same size as the first attempt, the original bitmap is
	        // returned untouched. Otherwise the compressed bytes are decoded into a new bitmap.
	        if (baosResult != null && initialSize != baosResult.size()) {
	        	MyLog.d(IConst.k_debugHTTPConnection, kTAG, String.format("limitBitmapBytes: %d->%d", 
	        			initialSize, baosResult.size()));
	        	byte[] b = baosResult.toByteArray();
	        	newImage = BitmapFactory.decodeByteArray(b, 0, b.length);
	    		baosResult.close();
	    		baosResult = null;
	        }
	        
	    } catch (IOException exc) {
			MyLog.e(true, kTAG, "limitBitmapBytes Error: " + exc.toString());
	    }
		if (newImage == null) {
			newImage = img;
		}
		else {
			// The input is recycled only when a new bitmap replaces it, so the caller's old
			// reference is unusable afterwards.
			img.recycle();
			img = null;			
		}

		return newImage;
	}
	
	/**
	 * Reads the EXIF orientation from the file at tempFilePathName, not from the bitmap. It
	 * rotates by 90, 180 or 270 degrees for orientation values 6, 3 and 8. A flipped or unknown
	 * value, or a failed read, leaves the image as is.
	 */
	public static Bitmap fixBitmapOrientation(Bitmap img, String tempFilePathName) {
        File tmpFile = new File(tempFilePathName);
        
        // determine rotation from the jpg file
        ExifInterface ei = null;
        int rotate = 0;

        try {
	        ei = new ExifInterface(tmpFile.getPath());
    		if(ei != null) {
        		int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    	        switch (orientation) {
    	            case 6:
    	                rotate = 90;
    	                break;
    	            case 3:
    	                rotate = 180;
    	                break;
    	            case 8:
    	                rotate = 270;
    	                break;
    	        }
        	}
    	} catch (IOException e) {
    		e.printStackTrace();
    	}

        Bitmap newImage = null;
        // rotate the already decoded bitmap
        if (rotate != 0) {
            // create transformation matrix
            Matrix m = new Matrix();
            m.postRotate(rotate);

            // create a rotated version of decoded orignal bitmap
            newImage = Bitmap.createBitmap(img, 0, 0, img.getWidth(),img.getHeight(), m, false);
        }
		
		if (newImage == null) {
			newImage = img;
		}
		else {
			img.recycle();
			img = null;
		}
		
		return newImage;
	}
	
	/**
	 * Any Throwable, including running out of memory, is logged. The method then returns the last
	 * bitmap produced so far, or null if the first step failed.
	 */
	public static final Bitmap processImage(Uri uri, String tempFilePathName, 
			Context context, int maxWidth, int maxHeight, int neededSize) {
	    Bitmap img = null;
		try {
			img = limitBitmapSize(context, uri, maxWidth, maxHeight);
			if (img != null) {
				img = limitBitmapBytes(img, neededSize);	
				img = fixBitmapOrientation(img, tempFilePathName);
			}
		} catch (Throwable e) {
			MyLog.e(true, kTAG, "processImage Error: " + e.toString());
		}
	    return img;
	}  

	/**
	 * Only builds the path Android/data/<package>/cache/ under external storage. It neither
	 * creates the folder nor checks that storage is mounted.
	 */
	public static File getImagesCacheDir(Context ctxt) {
		String package_name = ctxt.getPackageName();
		String cache_dir_path = "Android/data/" + package_name + "/cache/";
		
		File cacheDir = new File(Environment.getExternalStorageDirectory(), cache_dir_path);
		
		return cacheDir;
		}
	
	/**
	 * Returns options whose outWidth and outHeight hold the file's dimensions. If the file is
	 * missing, the error is printed and the options come back without decoded bounds.
	 */
	public static BitmapFactory.Options getImageOptions(Context ctxt, String tmpImageFileName) {
		
		File cacheDir = ImageUtilities.getImagesCacheDir(ctxt);
		
		BitmapFactory.Options o = null; 	
		
		if (cacheDir != null) {
			File f = new File(cacheDir, tmpImageFileName);
			o = new BitmapFactory.Options ();
			o.inJustDecodeBounds = true;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				BitmapFactory.decodeStream(fis, null, o);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}	
		return o;
	}
	
	/**
	 * Returns the input itself for a null bitmap or a non-positive fraction. Otherwise it draws a
	 * new ARGB_8888 copy in which the area outside the rounded rectangle stays transparent, and it
	 * does not recycle the input.
	 */
	public static Bitmap getRoundedCornersBitmap(Bitmap bitmap, float percentRoundRadius) {
	    Bitmap output = null;
	    if (percentRoundRadius > 0 && bitmap != null) {
	        output = Bitmap.createBitmap(bitmap.getWidth(),
	                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	        BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	        final Paint paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setShader(shader);
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final RectF rectF = new RectF(rect);
	        // Radii scale with each side: a 100 x 80 bitmap at 0.2 gets corners of 20 by 16
	        // pixels.
	        canvas.drawRoundRect(rectF, bitmap.getWidth() * percentRoundRadius, bitmap.getHeight() * percentRoundRadius, paint);
	    }
	    else
	    	output = bitmap;
	    
	    return output;     
	}
}
