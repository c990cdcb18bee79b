/*
 * Byte helpers for the stored environment format. getChecksum renders the Adler-32 of a payload as
 * 8 big-endian bytes; concatenate joins two arrays; merge combines two PersistEnv records. Decoder
 * uses getChecksum to check an 8-byte prefix against the rest of the stored data. The int
 * constants equal the ordinals of the Mode enum.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

public class CodingProtocol {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final int LEGACY = 0;
	public static final int PRIVATE = 2;
	public static final int PUBLIC = 1;

	public enum Mode {
		LEGACY,
		PUBLIC,
		PRIVATE;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	private static long bytesToLong(byte[] bytes) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 596, new Class[]{byte[].class}, Long.TYPE);
		if (proxy.isSupported) {
			return ((Long) proxy.result).longValue();
		}
		// Takes at most 8 input bytes: more overflows the buffer, and fewer leave getLong short of
		// data after flip, so it throws. The 8 bytes from longToBytes(1) read back as 1.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.put(bytes);
		((Buffer) buffer).flip();
		return buffer.getLong();
	}

	public static byte[] concatenate(byte[] first, byte[] second) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 597, new Class[]{byte[].class, byte[].class}, byte[].class);
		if (proxy.isSupported) {
			return (byte[]) proxy.result;
		}
		// A null side yields the other array itself, not a copy; if both are null the result is
		// null.
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		// Example: {1,2} and {3} give {1,2,3}.
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	public static byte[] getChecksum(byte[] data) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 594, new Class[]{byte[].class}, byte[].class);
		if (proxy.isSupported) {
			return (byte[]) proxy.result;
		}
		Adler32 adler32 = new Adler32();
		adler32.update(data);
		// Adler-32 values fit in 32 bits, so the first four of the eight big-endian bytes are
		// always zero.
		return longToBytes(adler32.getValue());
	}

	private static byte[] longToBytes(long value) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, null, changeQuickRedirect, true, 595, new Class[]{Long.TYPE}, byte[].class);
		if (proxy.isSupported) {
			return (byte[]) proxy.result;
		}
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.putLong(value);
		return buffer.array();
	}

	public static PersistEnv merge(PersistEnv first, PersistEnv second) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 593, new Class[]{PersistEnv.class, PersistEnv.class}, PersistEnv.class);
		if (proxy.isSupported) {
			return (PersistEnv) proxy.result;
		}
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		// When both records are present, only first's buvid is copied; every other field of the
		// new PersistEnv keeps its default, and second contributes nothing.
		PersistEnv merged = new PersistEnv();
		merged.buvid = first.buvid;
		return merged;
	}
}
