/*
 * Locates and decodes a persisted PersistEnv from files on external storage. read first tries the
 * common Documents file for the preferred name, then for the plain name. It then tries the
 * per-package files of up to five related apps for each name in the same order, returning the
 * first non-null result. Each candidate path goes through doRead, which loads the whole file into
 * memory and hands the bytes with a protocol type to Decoder. doRead turns any failure, including
 * a missing file or a null path, into null.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Reader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Reader";

    private static PersistEnv doRead(String path, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(type)}, null, changeQuickRedirect, true, 659, new Class[]{String.class, Integer.TYPE}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        PersistEnv decoded;
        try {
            File file = new File(path);
            fileInputStream = new FileInputStream(file);
            // toByteArray closes both streams itself, so the close calls after this block are
            // harmless repeats.
            decoded = Decoder.decode(toByteArray(fileInputStream, byteArrayOutputStream), type);
        } catch (Throwable e) {
            try {
                Logger.e(TAG, "Error read from path " + path + " with " + e.getMessage());
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            return null;
        }
        try {
            fileInputStream.close();
            byteArrayOutputStream.close();
        } catch (Throwable ignored) {
        }
        return decoded;
    }

    private static PersistEnv doReadPublic(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 658, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        return doRead(path, CodingProtocol.PUBLIC);
    }

    private static List<String> getRelativeApps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 657, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The config string is expected to be a JSON array of package names; at most the first
        // five are used, so seven entries yield five.
        String relativeAppsString = AuthApiConfig.getRelativeAppsString();
        try {
            JSONArray json = new JSONArray(relativeAppsString);
            ArrayList<String> relativeApps = new ArrayList<>();
            for (int i = 0; i < Math.min(json.length(), 5); i++) {
                relativeApps.add((String) json.get(i));
            }
            return relativeApps;
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Each of the four lookups is wrapped separately so that an exception in one only moves on to
     * the next; null is returned when all four come up empty.
     */
    public static PersistEnv read(String fileName, String preferredFileName) {
        PersistEnv persistEnv;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, preferredFileName}, null, changeQuickRedirect, true, 654, new Class[]{String.class, String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        try {
            persistEnv = readCommon(preferredFileName);
        } catch (Throwable ignored) {
            persistEnv = null;
        }
        if (persistEnv != null) {
            return persistEnv;
        }
        try {
            persistEnv = readCommon(fileName);
        } catch (Throwable ignored) {
        }
        if (persistEnv != null) {
            return persistEnv;
        }
        try {
            persistEnv = readRelatives(preferredFileName);
        } catch (Throwable ignored) {
        }
        if (persistEnv != null) {
            return persistEnv;
        }
        try {
            return readRelatives(fileName);
        } catch (Throwable ignored) {
            // persistEnv is null here, since every earlier non-null result has already returned.
            return persistEnv;
        }
    }

    /**
     * Returns null when the common path cannot be built or its file cannot be read or decoded;
     * building the path may create the Documents directory.
     */
    public static PersistEnv readCommon(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 655, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = null;
        String externalCommonPath = Paths.getExternalCommonPath(fileName);
        if (externalCommonPath != null && (persistEnv = doReadPublic(externalCommonPath)) != null) {
            Logger.v("Read public env from common path " + externalCommonPath);
        }
        return persistEnv;
    }

    private static PersistEnv readRelatives(String fileName) {
        PersistEnv persistEnv;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 656, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv notFound = null;
        // For each related package, its root-level path is tried before its Documents path, and
        // the first file that decodes ends the search.
        for (String packageName : getRelativeApps()) {
            List<String> externalPackagePaths = Paths.getExternalPackagePaths(packageName, fileName);
            if (externalPackagePaths != null) {
                for (String path : externalPackagePaths) {
                    persistEnv = doReadPublic(path);
                    if (persistEnv != null) {
                        Logger.v("Read public env from relatives path " + path + "--" + persistEnv.buvid2);
                        return persistEnv;
                    }
                }
            }
        }
        return notFound;
    }

    private static byte[] toByteArray(InputStream inputStream, ByteArrayOutputStream byteArrayOutputStream) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, byteArrayOutputStream}, null, changeQuickRedirect, true, 660, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Copies in 4096-byte chunks until read returns -1, so a file of any length is read whole;
        // a 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (-1 == read) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        inputStream.close();
        byteArrayOutputStream.close();
        // ByteArrayOutputStream keeps its contents after close, so toByteArray still returns all
        // written bytes.
        return byteArrayOutputStream.toByteArray();
    }
}
