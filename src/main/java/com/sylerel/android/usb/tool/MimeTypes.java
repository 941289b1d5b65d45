/*
 * Static lookup table from file extension to MIME type. Each row holds two strings with the
 * extension at index 0, and several extensions share one type, such as jpg and jpeg.
 */
package com.sylerel.android.usb.tool;

/** {extension in lower case without the dot, MIME type} for the files that the app opens. */
public class MimeTypes {
	/**
	 * For example, "Clip.MP4" gives the key "mp4", which maps to video/mp4.
	 */
	public static final String[][] MIME_TABLE = {
		{ "jpg", "image/jpeg" }, { "jpeg", "image/jpeg" }, { "png", "image/png" },
		{ "gif", "image/gif" }, { "bmp", "image/bmp" },
		{ "mp3", "audio/mpeg" }, { "wav", "audio/x-wav" }, { "ogg", "audio/ogg" },
		{ "m4a", "audio/mp4" }, { "aac", "audio/aac" }, { "wma", "audio/x-ms-wma" },
		{ "mp4", "video/mp4" }, { "3gp", "video/3gpp" }, { "avi", "video/x-msvideo" },
		{ "mkv", "video/x-matroska" }, { "mov", "video/quicktime" }, { "wmv", "video/x-ms-wmv" },
		{ "html", "text/html" }, { "htm", "text/html" }, { "txt", "text/plain" },
		{ "pdf", "application/pdf" }, { "zip", "application/zip" }, { "apk", "application/vnd.android.package-archive" },
		{ "doc", "application/msword" }, { "xls", "application/vnd.ms-excel" }, { "ppt", "application/vnd.ms-powerpoint" },
	};
}
