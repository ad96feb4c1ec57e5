/*
 * Callbacks that ImageFetcher uses to report a loaded bitmap or a failed load.
 */
package com.melbevia.melbevia.utils;

import android.graphics.Bitmap;

public interface ImageLoadedListener {
    void handleImageLoaded(String url, Bitmap bmp);
    void handleImageLoadedWithError();
}
