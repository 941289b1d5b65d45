/*
 * Loads drawables in the background behind an in-memory soft-reference cache. loadDrawable returns
 * a surviving cached drawable at once; otherwise it queues an ImageLoadTask on a four-thread pool
 * and returns null, and the drawable later reaches the callback through an ImageLoadHandler. The
 * task fills drawableCache from pool threads while callers read it.
 */
package com.sylerel.android.usb.tool;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * Root under external storage beneath which loadDrawable recreates each image's parent folder.
     */
    private static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/pqi/temp/PQIConnect";
    Map drawableCache;
    private ExecutorService executor;


    public ImageLoader() {
        // At most four loads run at once; further tasks wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(4);
        // Written by the pool's threads and read by the caller's, so every access is synchronized.
        this.drawableCache = Collections.synchronizedMap(new HashMap());
    }
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int roundedSize;
        int initialSize;
        initialSize = computeInSampleSize(options, reqWidth, reqHeight);

        // Up to 8 the factor is raised to a power of two, above it to a multiple of 8: 6 gives 8,
        // 9 gives 16.
        if (initialSize <= 8 )
        {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private boolean ensureDirectory(String path) {
        File file = new File(path);
        // True when the folder already existed or was created; mkdirs also creates missing
        // parents.
        return file.exists() || file.mkdirs();
    }

    private static int computeInSampleSize(BitmapFactory.Options options,
                                           int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
                int lowerBound = (maxNumOfPixels == -1) ? 1 :
                        (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
                // Here upperBound is the side-length limit: for 4000x3000 and minSideLength 100 it
                // is min(40, 30) = 30, which is returned and rounds to 32.
                int upperBound = (minSideLength == -1) ? 128 :
                        (int) Math.min(Math.floor(w / minSideLength),
                            Math.floor(h / minSideLength));
        // Both limits -1 gives 1; with only a pixel budget, or when upperBound falls below
        // lowerBound, lowerBound wins.
        if (upperBound >= lowerBound) {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else if (minSideLength != -1) {
                return upperBound;
            }
        }
        return lowerBound;
    }

    public Drawable loadDrawable(String path, int w, int h, int maxLength,
                                 DrawableCallback callback) {
        if (drawableCache.containsKey(path)) {
            // The key can remain after its soft reference is cleared; a null get falls through to
            // a fresh load.
            SoftReference softRef = (SoftReference) drawableCache.get(path);
            Drawable drawable = (Drawable) softRef.get();
            if (drawable != null) {
                return drawable;
            }
        }
                // The handler binds to the calling thread's looper, so loadDrawable must run on a
                // thread that has one, and the callback then runs there.
                Handler handler = new ImageLoadHandler(this, callback, path);
                // path must contain '/': for "/dcim/a.jpg" this ensures cacheDir + "/dcim" exists;
                // with no slash lastIndexOf is -1 and substring throws.
                ensureDirectory(cacheDir + path.substring(0, path.lastIndexOf("/")));
        executor.submit(new ImageLoadTask(this, path, handler));
        // null tells the caller to wait for the callback.
        return null;
    }
}
