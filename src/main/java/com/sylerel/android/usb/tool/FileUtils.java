/*
 * Static helpers for formatting byte counts, deleting files, recursively deleting directories and
 * creating directory paths. deleteDirectory calls deleteFile for each regular file and itself for
 * each subdirectory.
 */
package com.sylerel.android.usb.tool;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static List cachedFiles = new ArrayList();
	
	/**
	 * The unit is picked by the count of decimal digits, but the value is divided by 1024 and
	 * keeps at most two fraction digits. So 999 gives "999 Bytes", 1000 gives "0.98 KB" and
	 * 1536000 gives "1.46 MB".
	 */
	public static String formatSize(long size){
		 String sizeStr = String.valueOf(size);
         NumberFormat format = NumberFormat.getInstance();
         format.setMaximumFractionDigits(2);
         
         if (sizeStr.length() < 4) {
             // fewer than 4 digits, display in bytes
             sizeStr =  String.valueOf(sizeStr)+ " Bytes";
         } else if (sizeStr.length() < 7) {
             // fewer than 7 digits, display in KB
             float f2= (float)size / 1024;
             sizeStr = format.format(f2);
             sizeStr =  String.valueOf(format.format(f2)) + " KB";
         } else if (sizeStr.length() < 10) {
             // fewer than 10 digits, display in MB
             float f3 = (float)size /1024 / 1024 ;
             sizeStr =  String.valueOf(format.format(f3))+" MB"; 
         } else {
             // otherwise display in GB
             float f4 = (float)size /1024 / 1024 / 1024 ;
             sizeStr =  String.valueOf(format.format(f4))+" GB"; 
         } 
         return sizeStr;
	}
	
	/**
	 * 删除指定文件
	 * @param filePath String
	 */	
	public static boolean deleteFile(String filePath){
		
		// Returns false for directories, for missing paths, or when the delete fails.
		boolean deleted = false;
		  
		File file = new File(filePath);
	    if (file.isFile() && file.exists()) {
	        deleted = file.delete();
	    }
	    return deleted;
	}
	
	/**
	 * 递归删除指定目录
	 * @param path String
	 */
	public static boolean deleteDirectory(String path) {
		  
		  // Adding a trailing separator makes paths given with or without one behave alike.
		  String pathVar = path.endsWith(File.separator)?path:path+File.separator;
		   
		  File file = new File(pathVar);

		    if(!file.exists() || !file.isDirectory()){
		    	return false;
		    }
		    
		    boolean flag = true;
		    File[] files = file.listFiles();

		    // Children are removed first because a directory must be empty to be deleted. The loop
		    // stops at the first failure and returns false, and whatever was already deleted stays
		    // deleted.
		    for (int i = 0; i < files.length; i++) {
		    	
		   
		        if (files[i].isFile()) {
		        	
		            flag = deleteFile(files[i].getAbsolutePath());
		            if (!flag) break;
		        } 
		        else {
		            flag = deleteDirectory(files[i].getAbsolutePath());
		            if (!flag) break;
		        }
		    }
	    
	    
		
		 if (!flag) return false;
		    //删除当前目录
		    if (file.delete()) {
		    	return true;
		    } else {
		    	return false;
		    	}
		}
	
	/**
	 * 文件路径不存在则创建
	 * @param directory String
	 */
	public static boolean ensureDirectory(String directory){
		
		File file = new File(directory);
		// An existing path returns true even if it is a regular file; otherwise mkdirs also
		// creates any missing parents.
		if(file.exists()) return true;
		return file.mkdirs();
	}
	
}
