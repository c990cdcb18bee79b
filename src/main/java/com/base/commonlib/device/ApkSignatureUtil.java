/*
 * Computes the MD5 fingerprint of the running app's first signing certificate as a lowercase hex
 * string. getSign asks getRawSignature for the package's signatures through PackageManager, and
 * getSignValidString hashes the first certificate's bytes. toHexString then formats the 16-byte
 * digest as 32 characters. A package lookup that fails, an empty signature list or a digest
 * failure yields an empty string.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkSignatureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Signature[] getRawSignature(Context context, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 755, new Class[]{Context.class, String.class}, Signature[].class);
        if (proxy.isSupported) {
            return (Signature[]) proxy.result;
        } else if (packageName == null || packageName.length() == 0) {
            return null;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    return packageInfo.signatures;
                }
                return null;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static String getSign(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 754, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the app's own package name is looked up.
        Signature[] sigs = getRawSignature(context, context.getPackageName());
        if (sigs == null || sigs.length == 0 || sigs.length <= 0) {
            return "";
        }
        try {
            // When several signatures are present, only the one at index 0 is hashed.
            return getSignValidString(sigs[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    private static String getSignValidString(byte[] cert) throws NoSuchAlgorithmException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cert}, null, changeQuickRedirect, true, 756, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Throws NoSuchAlgorithmException if MD5 is unavailable, and getSign turns that into an
        // empty string.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(cert);
        return toHexString(md.digest());
    }

    private static String toHexString(byte[] block) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{block}, null, changeQuickRedirect, true, 757, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (block == null) {
            return null;
        } else {
            StringBuilder buf = new StringBuilder(block.length * 2);
            for (int i = 0; i < block.length; i++) {
                // Masking with 255 maps the signed byte to 0..255, so -1 becomes "ff" rather than
                // a negative value. A single digit, such as 10 giving "a", is padded to "0a" to
                // keep two characters per byte.
                String hex = Integer.toString(block[i] & 255, 16);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                buf.append(hex);
            }
            return buf.toString();
        }
    }
}
