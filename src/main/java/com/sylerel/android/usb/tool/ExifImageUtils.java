/*
 * Loads images as drawables, preferring the thumbnail embedded in the EXIF data and otherwise
 * decoding a subsampled copy of the file. EXIF-sourced bitmaps are rotated by an angle derived
 * from the orientation tag. Each ExifInterface read catches IOException and falls back to rotation
 * 0, no thumbnail, or a null thumbnail.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ExifImageUtils {
	
	/**
	 * 获取Exif中存储的图片旋转角度
	 * @param path
	 * @return
	 */
	public static int getExifRotation(String path){
		
		// Stays 0 when the tag is missing (read as ORIENTATION_NORMAL), when the file can't be
		// read, or for unlisted orientations such as the horizontal flip.
		int rotate = 0;
		try {  
			
			int orientation ;
			ExifInterface exif = new ExifInterface(path);  
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {  
			case ExifInterface.ORIENTATION_ROTATE_90:  
				rotate = 90;  
				break;  
			case ExifInterface.ORIENTATION_ROTATE_180:  
				rotate = 180;  
				break;  
			case ExifInterface.ORIENTATION_ROTATE_270:  
				rotate = 270;  
				break;  
			// Flip variants map to plain rotations: vertical flip and transpose give 270, and
			// transverse gives 90; no mirroring is applied.
			case ExifInterface.ORIENTATION_FLIP_VERTICAL: //垂直翻转
				rotate = 270;  
				break;  
			case ExifInterface.ORIENTATION_TRANSPOSE:
				rotate = 270;  
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				rotate = 90;  
				break; 
			default:
				break;
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		}  
		
		return rotate;
	}
	
	/**
	 * 如果有Exif旋转角度，根据旋转角度重新绘制Bitmap
	 * @param path
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap ,String path){
		
		int rotate = 0;
		try {
			rotate = getExifRotation(path);
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// With no rotation the same bitmap instance is returned, unscaled whatever its size.
		if(rotate != 0){
			//加旋转角度
			Matrix matrix = new Matrix();
			matrix.preRotate(rotate);
			
			// When either side exceeds 2048, the longer side is scaled to 1920. A 4000x3000 bitmap
			// gets scale 0.48 and becomes 1920x1440.
			if(width > 2048 || height >2048){
				float scale = 0;
				if(width>=height)
					scale = (float)1920 / (float)width;
				else 
					scale = (float)1920 / (float)height;
				
				matrix.preScale(scale, scale);
			}
			
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
		
		}
		return bitmap;
		
	}
	
	public static Drawable loadDrawable(String path){
		
		Bitmap bitmap = null;
		// Thumbnail bitmaps get rotated; the full-file decode below does not.
		if(hasThumbnail(path)){
			byte[] buf = getThumbnail(path);
			bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			bitmap = rotateBitmap(bitmap ,path);
		}
		else{ //没有缩略图
			File file = new File(path);
			try {
				FileInputStream fs = new FileInputStream(file);
				BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the dimensions and consumes the stream. A second
                // stream is then opened for the real decode, using the sample size that
                // ImageLoader.calculateSampleSize returns for these bounds, -1 and 160 * 160.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(fs, null, options);
                fs.close();
                options.inSampleSize = ImageLoader.calculateSampleSize(options, -1, 160 * 160);
                options.inJustDecodeBounds = false;
                options.inTempStorage = new byte[16 * 1024 * 2];
                fs = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fs), null, options);
                fs.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		// If decoding failed, this wraps a null bitmap.
		return new BitmapDrawable(bitmap);
	}
	
	
	  public static byte[] getThumbnail(String userSelectedImagePath)
	  {
	    byte[] thumbnail = null;

	    try
	    {
	      ExifInterface exif = new ExifInterface(userSelectedImagePath);
	      thumbnail = exif.getThumbnail();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	    return thumbnail;
	  }

	  public static boolean hasThumbnail(String userSelectedImagePath)
	  {
	    boolean result = false;
	    ExifInterface exif;
	    try
	    {
	      exif = new ExifInterface(userSelectedImagePath);
	      result = exif.hasThumbnail();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	    return result;
	  }
	
}
