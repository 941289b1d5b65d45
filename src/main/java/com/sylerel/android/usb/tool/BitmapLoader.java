/*
 * Decodes an image file into a bitmap shrunk to a pixel budget. It first reads only the image
 * bounds, turns them into a sample size, then decodes at that reduced size, so a large photo never
 * has to be held in memory at full resolution.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapLoader {
    private HashMap cache;

    /**
     * 构造器
     */
    public BitmapLoader() {
        this.cache = new HashMap();
    }

    /**
     * 计算采样大小
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int roundedSize;
        int initialSize;
        // Rounds the raw factor up to a power of two when it is at most 8, else up to a multiple
        // of 8: 3 gives 4, 5 gives 8, 13 gives (13+7)/8*8 = 16.
        initialSize = computeInSampleSize(options, reqWidth, reqHeight);
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 计算采样大小
     */
    private static int computeInSampleSize(BitmapFactory.Options options,
                                           int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;     // 原始图片的宽
        double h = options.outHeight;    // 原始图片的高
        // lowerBound is the smallest factor that brings width times height within maxNumOfPixels,
        // namely ceil(sqrt(w*h/max)).
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (maxNumOfPixels == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // With decodeBitmap's arguments (minSideLength -1, a positive budget) upperBound is the
        // negative min(-w, -h), so this test fails and lowerBound is returned.
        if (upperBound >= lowerBound) {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else if (minSideLength != -1) {
                return upperBound;
            }
        }
        return lowerBound;
    }

    /**
     * 加载bitmap
     */
    public Bitmap loadBitmap(String path, int scaleW, int scaleH) {
        // Delegates directly; each call reads and decodes the file again.
        return decodeBitmap(path, scaleW, scaleH);
    }

    /**
     * 获取bitmap
     */
    public Bitmap decodeBitmap(String path, int scaleW, int scaleH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass: with inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
        // and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // ARGB_8888 keeps four bytes per pixel; inTempStorage gives the decoder a 32 KB scratch
        // buffer.
        options.inTempStorage = new byte[32 * 1024];
        // For a 4000x3000 image and an 800x600 target: sqrt(12,000,000 / 480,000) = 5, which
        // rounds to 8, so the decoded bitmap is 500x375.
        options.inSampleSize = calculateSampleSize(options, -1, scaleW * scaleH);
        // Must be cleared before the second pass, or decodeFile would again return bounds only.
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
        } else {
            bitmap = null;
        }
        // Null when the file cannot be decoded.
        return bitmap;
    }
}
