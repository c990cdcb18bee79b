/*
 * Builds and checks file paths on shared external storage for persisted identifier files. A common
 * file sits directly in the public Documents directory. Per-package files sit under the storage
 * root in a folder named after the package, and under a Documents folder named by the package
 * name's hash. Path builders check that storage is mounted and go through getFilePathInDir, which
 * creates missing directories and yields null when it cannot. Each method returns the patch
 * proxy's result instead of running its body whenever the proxy reports the call as supported.
 */
package com.base.commonlib.buvid;

import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Paths {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "Paths.fileutils";

    /**
     * A null list is a no-op and delete results are ignored; an entry that throws, such as a null
     * element, is logged before the loop moves on.
     */
    public static void deleteExternalFilePaths(List<String> paths) {
        if (PatchProxy.proxy(new Object[]{paths}, null, changeQuickRedirect, true, 640, new Class[]{List.class}, Void.TYPE).isSupported || paths == null) {
            return;
        }
        for (String filePath : paths) {
            try {
                new File(filePath).delete();
            } catch (Exception e) {
                Logger.e(TAG, "Error delete path " + filePath + " with " + e.getMessage());
            }
        }
    }

    /**
     * A null path makes the File constructor throw, which is caught and reported as false.
     */
    public static boolean filePathExist(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 643, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return new File(filePath).exists();
        } catch (Exception e) {
            return false;
        }
    }

    private static String getDocumentsPath(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 644, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The subfolder name is the decimal hashCode of the package name, which can be negative;
        // for example "ab" hashes to 97*31+98 = 3105, giving Documents/3105/fileName.
        return getFilePathInDir(new File(getDocumentsRootFile(), String.valueOf(packageName.hashCode())), fileName);
    }

    private static File getDocumentsRootFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 648, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * Null when storage is unmounted, the directory cannot be made, or anything throws.
     */
    public static String getExternalCommonPath(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 642, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (!checkExternalStorage()) {
                return null;
            }
            return getFilePathInDir(getDocumentsRootFile(), fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the root-level path first and then the Documents path. Either may be null if its
     * directory could not be made, and the whole list is null when storage is unmounted or
     * anything throws. Building these paths creates the directories as a side effect.
     */
    public static List<String> getExternalPackagePaths(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 641, new Class[]{String.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            if (!checkExternalStorage()) {
                return null;
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(getPackagePath(packageName, fileName));
            paths.add(getDocumentsPath(packageName, fileName));
            return paths;
        } catch (Exception e) {
            return null;
        }
    }

    private static String getFilePathInDir(File file, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, fileName}, null, changeQuickRedirect, true, 646, new Class[]{File.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (file == null) {
            return null;
        }
        // A missing directory is created with mkdirs; null is returned only when it neither exists
        // nor could be made.
        if (!(file.exists() ? true : file.mkdirs())) {
            return null;
        }
        // Plain concatenation, so a directory "/a/b" and name "env" give "/a/b/env".
        return file.getAbsolutePath() + File.separator + fileName;
    }

    private static String getPackagePath(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 645, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getFilePathInDir(new File(Environment.getExternalStorageDirectory() + File.separator + packageName), fileName);
    }

    private static boolean checkExternalStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 647, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED; read-only or removed storage yields
        // false.
        return "mounted".equals(Environment.getExternalStorageState());
    }
}
