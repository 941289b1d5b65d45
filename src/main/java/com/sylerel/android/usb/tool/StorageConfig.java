/*
 * Holds process-wide static storage settings and finds mounted volumes by running the mount
 * command and scanning its output. detectOtgPath stores a removable card's mount point in
 * extSdPath and a USB drive's in otgPath, then returns otgPath. Each field keeps its earlier value
 * when no line matches, and a later matching line overwrites an earlier one. isExtSdPath flags
 * "ext_sd" paths on API 19 and later.
 */
package com.sylerel.android.usb.tool;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.sylerel.android.usb.otg.FileCopyProperties;

public class StorageConfig {
    public static String facebookAppId = "YOUR_APP_ID";
    public static String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    public static String otgPath = "";
    public static String extSdPath = "";
    /**
     * A plain ArrayList shared across the process, with no locking of its own.
     */
    public static List<FileCopyProperties> copiedItems = new ArrayList<FileCopyProperties>();
    private static String logFilePath = externalStorageDir + "/pqi/log.txt";

    public static Boolean isExtSdPath(String path) {
        Log.i("DefineConfig","isNotAllowWriteSD android.os.Build.VERSION.SDK_INT="+android.os.Build.VERSION.SDK_INT+", path="+path+", path.contains(\"ext_sd\")"+path.contains("ext_sd"));
        // path must not be null, since the log line already calls contains on it. On API 18,
        // "/mnt/ext_sd/a" gives false; on 19 it gives true.
        if (android.os.Build.VERSION.SDK_INT >= 19  && path.contains("ext_sd")) {
            return Boolean.valueOf(true);
        } else return Boolean.valueOf(false);
    }


    public static String detectOtgPath() {
        try {
            Process mountProcess;
            InputStream instream;
            String readinfo = new String();
            // Each output line is split on single spaces and read as device, mount point, type,
            // options, so index 1 is the mount point, 2 the type and 3 the options.
            mountProcess = Runtime.getRuntime().exec("mount");
            instream = mountProcess.getInputStream();
            InputStreamReader isr = new InputStreamReader(instream);
            BufferedReader buffRead = new BufferedReader(isr);
            String textLine;
            while ((textLine = buffRead.readLine()) != null) {
                Log.d("DefineConfig", "LINE = " + textLine.toString());
                // Lines naming secure, asec or tmpfs anywhere are skipped whole.
                if (!textLine.contains("secure") && !textLine.contains("asec") && !textLine.contains("tmpfs")) {
                    String[] mountsInfo = textLine.split(" ");
                    if (mountsInfo != null && mountsInfo.length > 1) {
                        // contains("fat") also matches vfat and exfat.
                        if (mountsInfo[2].contains("fat") || mountsInfo[2].contains("ntfs") || mountsInfo[2].contains("sdcardfs")) {
                            readinfo = readinfo.concat("*" + mountsInfo[1] + "\n");
                            // A FAT, NTFS or sdcardfs mount whose point names neither usb nor sda
                            // counts as the card, but only if its options contain rw: "dev
                            // /mnt/ext_sd vfat rw,..." sets extSdPath to "/mnt/ext_sd".
                            if (!mountsInfo[1].toLowerCase(Locale.US).contains("usb") && !mountsInfo[1].toLowerCase(Locale.US).contains("sda")) {
                                if (mountsInfo[3].contains("rw")) {
                                    extSdPath = mountsInfo[1];
                                }
                            } else {
                                // A point naming usb or sda, such as "/mnt/usb_storage", becomes
                                // otgPath.
                                otgPath = mountsInfo[1];
                            }
                        } else if (mountsInfo[2].toLowerCase(Locale.US).contains("fuse") && mountsInfo[1].toLowerCase(Locale.US).contains("usb")) {
                            otgPath = mountsInfo[1];
                        } else if (mountsInfo[2].toLowerCase(Locale.US).contains("fuse") && mountsInfo[1].toLowerCase(Locale.US).contains("ext_sd")) {
                            extSdPath = mountsInfo[1];
                        }
                    }
                }
            }
            buffRead.close();
            mountProcess.destroy();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        Log.d("DefineConfig", "OtgPath=" + otgPath);
        // Either "" or a value from an earlier call when nothing matched.
        return otgPath;
    }
}
