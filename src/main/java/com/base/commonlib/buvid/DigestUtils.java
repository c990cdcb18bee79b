/*
 * Computes an MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex; BuvidV2Helper
 * uses it to hash device values.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String md5(String text) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 604, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(text.getBytes(Charset.forName("UTF-8")));
			return toHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException unused) {
			return "000000000000000000000000000000000000";
		}
	}

	public static String toHexString(byte[] bytes) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 605, new Class[]{byte[].class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 255 turns a signed byte such as -1 into 255, so Integer.toHexString
			// gives "ff" rather than "ffffffff".
			int value = b & 255;
			// Values below 16 get a leading zero so that every byte is two digits, e.g. 10 becomes
			// "0a"; a 16-byte MD5 digest thus becomes 32 characters.
			if (value < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(value));
		}
		return sb.toString();
	}
}
