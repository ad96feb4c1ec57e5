/*
 * Loads images from URLs into ImageViews on a single background thread, keeping decoded bitmaps in
 * an in-memory map of soft references keyed by URL. DisplayImage shows a cached bitmap at once;
 * otherwise it sets a placeholder and queues a PhotoToLoad. The PhotosLoader thread, started on
 * the first queued task, takes tasks in order. For each one it gets the bitmap from the optional
 * DataService icon store or the network via getBitmap, downsamples it in decodeFile, rounds its
 * corners, caches it, and hands it to a BitmapDisplayer on the activity's UI thread. The map and
 * the queue are shared between the caller and the loader threads, and both are guarded by
 * synchronizing on themselves.
 */
package com.melbevia.melbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melbevia.melbevia.datamodel.DataService;
import com.utils.IConst;
import com.utils.ImageUtilities;
import com.utils.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class ImageFetcher implements IConst
{
	private static final String TAG = "ImageFetcher";
    /**
     * Chosen in the constructor; in this class only clearCache and getTempCacheDir read it.
     */
    private File tempCacheDir;
    private int imagePlaceholder;

    /**
     * Keyed by URL alone, so a later request for the same URL with other size or corner settings
     * gets the bitmap made for the first request. Soft references let the garbage collector drop
     * entries under memory pressure, and a dropped URL is then fetched again.
     */
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Called from DisplayImage's own thread on a cache hit, and on the UI thread through
     * BitmapDisplayer after a background load.
     */
    private ImageLoadedListener mListener = null; 
    
    public ImageFetcher(Context context){
        //Make background thread low priority, to avoid affecting UI performance
    	photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);
    	
       // External storage is used only while it is mounted; otherwise the app's internal cache dir
       // is used.
       if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
           this.tempCacheDir = ImageUtilities.getImagesCacheDir(context);
       else this.tempCacheDir = context.getCacheDir();
       
       if (!tempCacheDir.exists())
           tempCacheDir.mkdirs(); 
    }
    
    /**
     * Callers must set the ImageView's tag to the same url string, because the loader only posts
     * the result to a view whose tag still equals it. A placeholder of -1 leaves the current image
     * in place while loading. A cacheType below 0 or a null cacheFileName skips the DataService
     * icon store.
     */
    public void DisplayImage(String url, Activity activity, ImageView imageView, ProgressBar progressBar, int desiredW, int desiredH, float roundCornersRadiusPercent, int placeholder, int cacheType, String cacheFileName)
    {
    	SoftReference<Bitmap> cachedRef;
    	synchronized (cache) {
    		cachedRef = cache.get(url);
    	}
    	if(cachedRef != null && cachedRef.get() != null)
    	{
    		Bitmap b = cachedRef.get();
            imageView.setImageBitmap(b);
            imageView.setVisibility(View.VISIBLE);
            if(progressBar != null)
            	progressBar.setVisibility(View.GONE);
            if(mListener != null)
            	mListener.handleImageLoaded(url, b);
    	}
        else
        {
        	if(placeholder != -1)
        		imageView.setImageResource(placeholder);
            queuePhoto(url, activity, imageView, progressBar, desiredW, desiredH, roundCornersRadiusPercent, cacheType, cacheFileName);
            if(progressBar != null)
            	progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses a square target and passes -1 and null, so this form never reads or writes the
     * DataService icon store.
     */
    public void DisplayImage(String url, Activity activity, ImageView imageView, ProgressBar progressBar, int desiredSize, float roundCornersRadiusPercent, int placeholder)
    {
    	DisplayImage(url, activity, imageView, progressBar, desiredSize, desiredSize,roundCornersRadiusPercent, placeholder, -1, null);
    }
    
    public void DisplayImage(String url, Activity activity, ImageView imageView, ProgressBar progressBar, int desiredSize, float roundCornersRadiusPercent, int placeholder, int cacheType, String cacheFileName)
    {
    	DisplayImage(url, activity, imageView, progressBar, desiredSize, desiredSize,roundCornersRadiusPercent, placeholder, cacheType, cacheFileName);
    }

    public void setImageLoadedListener(ImageLoadedListener listener)
    {
    	mListener = listener;
    }
    
    /**
     * The thread is started only from the NEW state, so once stopThread has ended it, later tasks
     * are queued but not loaded.
     */
    private void queuePhoto(String url, Activity activity, ImageView imageView, final ProgressBar progressBar, int desiredW, int desiredH, float roundCornersRadiusPercent, int cacheType, String cacheFileName) {
    	MyLog.d(false, TAG, ".queuePhoto():forURL:" + url);
        //This ImageView might have been used for other images, so we clear
        //the queue of old tasks before starting.
        photosQueue.Clean(imageView);
        PhotoToLoad p = new PhotoToLoad(url, imageView, progressBar, desiredW, desiredH, roundCornersRadiusPercent, activity, cacheType, cacheFileName);
        synchronized (photosQueue.photosToLoad) {
            photosQueue.photosToLoad.addLast(p);
            // Wakes the loader if it is blocked in wait() on an empty queue.
            photosQueue.photosToLoad.notifyAll();
        }
        if(photoLoaderThread.getState() == Thread.State.NEW){
        	photoLoaderThread.start();
        }
    }
    
    /**
     * Returns null on any failure, such as a bad URL or a network error; BitmapDisplayer turns
     * that into the placeholder and the error callback. A hit in the icon store is returned as
     * stored, without the desired-size decoding.
     */
    private Bitmap getBitmap(String url, int desiredW, int desiredH, int cacheType, String cacheFileName) 
    {
    	Bitmap b = null;
        
        if(cacheType >= 0 && cacheFileName != null)
        {
        	b = DataService.sharedManager().getIcon(cacheType, cacheFileName, url, "");
        	if(b != null)
        		return b;
        }
        try {
            URL imageUrl = new URL(url);
            InputStream is = imageUrl.openStream();
            b = decodeFile(is, desiredW, desiredH);
            
            // Only bitmaps decoded from the network are written back, and this happens before the
            // loader applies corner rounding.
            if(cacheType >= 0 && cacheFileName != null && b != null)
        		DataService.sharedManager().saveIcon(cacheType, cacheFileName, url, "", b);
        } catch (Exception ex) {
            ex.printStackTrace();
            b = null;
        }
        return b;
    }

    
    /**
     * Reads the whole stream into memory so it can be decoded twice: once for the bounds only,
     * then with inSampleSize. The stream is closed even if reading fails.
     */
    public Bitmap decodeFile(InputStream is, int desiredW, int desiredH) throws IOException {
    	//Get the original image as byte array
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b = new byte[2048];
        int count;
        try {
        	while((count = is.read(b)) != -1){
        		baos.write(b, 0, count);
        	}
        } finally {
        	is.close();
        }
        
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais, null, o);
        int width = o.outWidth;
        int height = o.outHeight;
        bais.close();
        
        //Find the correct scale value. It should be the power of 2.
        int maxSize = desiredW > desiredH ? desiredW : desiredH;
        int scale = 1;
        // The scale is 2 raised to the rounded number of halvings from the larger image side to
        // the larger desired side. Example: 800x600 into 100x100 gives 100/800 = 0.125, three
        // halvings, scale 8, decoding about 100x75. For 300x300 into 100x100, 1.58 rounds to 2,
        // giving scale 4 and about 75x75. Images within both desired sides keep scale 1.
        if(width > desiredW || height > desiredH) {
            scale = (int)Math.pow(2, (int) Math.round(Math.log(maxSize / (double)Math.max(width, height)) / Math.log(0.5)));
        }

        //Decode with inSampleSize
        ByteArrayInputStream bais1 = new ByteArrayInputStream(baos.toByteArray());
        o.inJustDecodeBounds = false;
        o.inSampleSize = scale;
        Bitmap scaledBitmap = BitmapFactory.decodeStream(bais1, null, o);
        
        bais1.close();
        baos.close();
        
        return scaledBitmap;
    }
    
    //Decodes image and scales it to reduce memory consumption
    public Bitmap decodeFile(File f, int desiredW, int desiredH) {
        // Returns null if the file cannot be opened or read; BitmapFactory also yields null when
        // the data cannot be decoded.
        try {
            //decode the file
        	return decodeFile(new FileInputStream(f), desiredW, desiredH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    //Task for the queue
    private class PhotoToLoad
    {
        public String url;
        public ImageView imageView;
        public ProgressBar progressBar;
        public int desiredW;
        public int desiredH;
        public float roundCornersRadiusPercent;
        public Activity mActivity;
        public int cacheType;
        public String cacheFileName;

        public PhotoToLoad(String u, ImageView i, ProgressBar p, int W, int H, float R, Activity A, int C, String FN)
        {
            url = u;
            imageView = i;
            progressBar = p;
            desiredW = W;
            desiredH = H;
            roundCornersRadiusPercent = R; 
            mActivity = A;
            cacheType = C;
            cacheFileName = FN;
        }
    }

    /**
     * Shared between the calling thread, which appends tasks, and the loader thread, which polls
     * them; changes to it are made under a lock on its list.
     */
    PhotosQueue photosQueue = new PhotosQueue();
    
    /**
     * Interrupts the loader, which exits either from wait() or at the interrupted check after its
     * current task.
     */
    public void stopThread()
    {
    	MyLog.d(false, TAG, "ImageFetcher: stopThread()");
        photoLoaderThread.interrupt();
    }

    //stores list of images to download
    
    class PhotosQueue
    {
        private LinkedList<PhotoToLoad> photosToLoad = new LinkedList<PhotoToLoad>();

        //removes all instances of this ImageView
        public void Clean(ImageView image)
        {
        	MyLog.e(false, TAG, "ImageFetcher: Cleaning views...");
            synchronized (photosQueue.photosToLoad)
            {
	        	// The index advances only when nothing is removed, so adjacent entries for the
	        	// same view are all removed.
	        	for(int j = 0 ; j < photosToLoad.size();)
	            {
	                if(photosToLoad.get(j).imageView == image)
	                	photosToLoad.remove(j);
	                else ++j;
	            }
            }
        }
    }

    PhotosLoader photoLoaderThread = new PhotosLoader();

    class PhotosLoader extends Thread
    {
        /**
         * Waits while the queue is empty and processes one task per pass, in the order they were
         * queued.
         */
        public void run() {
            try
            {
                while(true)
                {
                   	if(photosQueue.photosToLoad.size() == 0)
                   	{
                   		synchronized (photosQueue.photosToLoad) {
                   			MyLog.d(false, TAG, "PhotosLoader: wait()...");
                   			// Rechecked under the lock so that a task added between the outer
                   			// check and the lock is not missed while waiting.
                   			if(photosQueue.photosToLoad.size() == 0)
                   				photosQueue.photosToLoad.wait();
                        }
                   	}
                   	else
                   	{
                   		PhotoToLoad photoToLoad = null;
                   		synchronized (photosQueue.photosToLoad) {
	                   		MyLog.d(false, TAG, "PhotosLoader: will get a new task - pop()...");
	                        photoToLoad = photosQueue.photosToLoad.poll();
                   		}
	                    if(photoToLoad != null)
	                    {
	                    	Bitmap bmp = null;
	                    	SoftReference<Bitmap> cachedRef;
	                    	synchronized (cache) {
	                    		cachedRef = cache.get(photoToLoad.url);
	                    	}
	                    	// An earlier task may have loaded the same URL in the meantime, so the
	                    	// cache is checked again before fetching.
	                    	if(cachedRef != null && cachedRef.get() != null)
	                    	{
	                    		bmp = cachedRef.get();
	                    	}
	                    	else
	                    	{
	                    		MyLog.d(false, TAG, "PhotosLoader: Put Bitmap in CACHE...");
	                    		bmp = getBitmap(photoToLoad.url, photoToLoad.desiredW, photoToLoad.desiredH, photoToLoad.cacheType, photoToLoad.cacheFileName);
	                    		if(bmp != null)
	                    		{
	                    			if(photoToLoad.roundCornersRadiusPercent > 0)
		                    			bmp = ImageUtilities.getRoundedCornersBitmap(bmp,photoToLoad.roundCornersRadiusPercent);
		                    		synchronized (cache) {
		                    			cache.put(photoToLoad.url, new SoftReference<Bitmap>(bmp));
		                    		}
	                    		}
	                    	}
	                        if(photoToLoad.imageView != null)
	                        {
		                    	// The view may have been reused for another URL since queuing; in
		                    	// that case the bitmap stays cached but is not shown.
		                    	Object tag = photoToLoad.imageView.getTag();
		                    	 // Only display if the view is still tagged with this URL
		                        if (tag != null && ((String) tag).equals(photoToLoad.url))
		                        {
		                        	BitmapDisplayer bd = new BitmapDisplayer(photoToLoad.url, bmp, photoToLoad.imageView, photoToLoad.progressBar);
		                        	Activity a = photoToLoad.mActivity;
		                            a.runOnUiThread(bd);
		                        }
	                        }
	                    }
                    }

	                // Thread.interrupted clears the flag as it checks it; an interrupt during
	                // wait() exits through the catch instead.
	                if(Thread.interrupted())
	                    break;
                }
            }
            catch (InterruptedException e) {}
        }
    }

    //Used to display bitmap in the UI thread
    
    class BitmapDisplayer implements Runnable
    {
        String url;
        Bitmap bitmap;
        ImageView imageView = null;
        ProgressBar progressBar = null;
        
        public BitmapDisplayer(String p, Bitmap b, ImageView i, ProgressBar pb) {
        	url = p;
        	bitmap = b;
        	imageView = i;
        	progressBar = pb;
        }
        /**
         * Runs on the UI thread. A null bitmap shows the placeholder when one is set and reports
         * an error to the listener. In both cases the progress bar is hidden and the view made
         * visible.
         */
        public void run()
        {
        	MyLog.d(false, TAG, "BitmapDisplayer: START");
            if(bitmap != null)
            {
            	if(imageView != null)
            	{
            		imageView.setImageBitmap(bitmap);
            		if(mListener != null)
            			mListener.handleImageLoaded(url, bitmap);
            	}
            }
            else
            {
            	if(imageView != null && getImagePlaceholder() != 0)
            		imageView.setImageResource(getImagePlaceholder());
            	if(mListener != null)
            		mListener.handleImageLoadedWithError();
            }
            if(progressBar != null)
        		progressBar.setVisibility(View.GONE);
            if(imageView != null)
        		imageView.setVisibility(View.VISIBLE);
	       	MyLog.d(false, TAG, "BitmapDisplayer: END");
        }
    }

    /**
     * Empties the memory map and deletes the files directly inside the temp cache dir.
     */
    public void clearCache()
    {
        cache.clear();
        File[] files = tempCacheDir.listFiles();
        for(File f: files)
            f.delete();
    }

	public int getImagePlaceholder() {
		return imagePlaceholder;
	}
	
	/**
	 * Empties the memory map and leaves the bitmaps themselves to the garbage collector.
	 */
	public void cleanUp()
	{
		Set<String> keys = cache.keySet();
		Iterator<String> iter = keys.iterator();
		 while(iter.hasNext())
		 {
			String url = iter.next();
			Bitmap mBitmap = null;
            if(cache.containsKey(url) && cache.get(url) != null && cache.get(url).get() != null)
            {
			 	SoftReference<Bitmap> mReference = cache.get(url);
			 	mBitmap = mReference.get();
            }
		 }
		 cache.clear();
	}
	
	/**
	 * Recycles each bitmap still held before emptying the map, so no view may draw one of these
	 * bitmaps afterwards.
	 */
	public void cleanUpAndRecycle()
	{
		Set<String> keys = cache.keySet();
		Iterator<String> iter = keys.iterator();
		 while(iter.hasNext())
		 {
			String url = iter.next();
			Bitmap mBitmap = null;
            if(cache.containsKey(url) && cache.get(url) != null && cache.get(url).get() != null)
            {
			 	SoftReference<Bitmap> mReference = cache.get(url);
			 	mBitmap = mReference.get();
			 	mBitmap.recycle();
            }
		 }
		 cache.clear();
	}
	
	/**
	 * Empties only the memory map; the files in the temp cache dir stay.
	 */
	public void clearCacheArray()
	{
		cache.clear();
	}
	
	public File getTempCacheDir()
	{
		return tempCacheDir;
	}
}
