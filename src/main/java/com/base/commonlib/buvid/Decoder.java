/*
 * Turns stored environment bytes back into a PersistEnv. decode splits off an 8-byte checksum
 * prefix and checks it against the Adler-32 of the payload from CodingProtocol.getChecksum. Only
 * on a match does it parse the payload as JSON text with buvid and buvid2 fields. Null or
 * too-short input, a checksum mismatch and unparseable JSON all yield null rather than an
 * exception.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;

import org.json.JSONObject;

public class Decoder {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static PersistEnv doDecode(String text, int type) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(type)}, null, changeQuickRedirect, true, 603, new Class[]{String.class, Integer.TYPE}, PersistEnv.class);
		if (proxy.isSupported) {
			return (PersistEnv) proxy.result;
		}
		try {
			PersistEnv persistEnv = new PersistEnv();
			// optString returns "" for an absent key, so a missing field becomes an empty string,
			// not null; text that is not a JSON object throws and yields null.
			JSONObject json = new JSONObject(text);
			persistEnv.buvid = json.optString("buvid");
			persistEnv.buvid2 = json.optString("buvid2");
			return persistEnv;
		} catch (Throwable unused) {
			return null;
		}
	}

	public static PersistEnv decode(byte[] data, int type) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(type)}, null, changeQuickRedirect, true, 600, new Class[]{byte[].class, Integer.TYPE}, PersistEnv.class);
		if (proxy.isSupported) {
			return (PersistEnv) proxy.result;
		}
		// Exactly 8 bytes would leave an empty payload, so at least 9 bytes are required.
		if (data == null || data.length <= 8) {
			return null;
		}
		// The first 8 bytes hold the checksum of the remaining data
		byte[] checksum = Arrays.copyOfRange(data, 0, 8);
		byte[] payload = Arrays.copyOfRange(data, 8, data.length);
		if (verify(payload, checksum)) {
			return parseDataBytes(payload, type);
		}
		return null;
	}

	private static PersistEnv parseDataBytes(byte[] payload, int type) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payload, new Integer(type)}, null, changeQuickRedirect, true, 602, new Class[]{byte[].class, Integer.TYPE}, PersistEnv.class);
		if (proxy.isSupported) {
			return (PersistEnv) proxy.result;
		}
		// new String(payload) decodes with the platform default charset.
		return doDecode(new String(payload), type);
	}

	private static boolean verify(byte[] payload, byte[] checksum) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payload, checksum}, null, changeQuickRedirect, true, 601, new Class[]{byte[].class, byte[].class}, Boolean.TYPE);
		// The checksum must match byte for byte, including the four leading zero bytes that
		// longToBytes writes.
		return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Arrays.equals(CodingProtocol.getChecksum(payload), checksum);
	}
}
