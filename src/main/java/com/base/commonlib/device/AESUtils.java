/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text with no line breaks. getInstance returns a shared instance and
 * newInstance returns a separate one. encrypt and decrypt build their Cipher lazily through
 * getEncryptCipher or getDecryptCipher, which take the key from getKey after toMakeKey pads the
 * secret. The key and both ciphers stay cached in fields after first use, so the secret is fixed
 * once either operation runs. Most methods first call PatchProxy.proxy and, when the result
 * reports isSupported, return its result instead of running their own body.
 */
package com.base.commonlib.device;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * Target length in characters for the padded secret; 32 single-byte characters give a 32-byte
     * key, which AES uses as a 256-bit key.
     */
    public static final int               SECRET_KEY_LENGTH = 32;
    private static final Charset          CHARSET_UTF8      = Charset.forName("UTF-8");
    private static final String           KEY_ALGORITHM     = "AES";
    private static final String           CIPHER_ALGORITHM  = "AES/ECB/PKCS5Padding";
    private static final String           TAG               = "AESUtils";
    /**
     * Filler that toMakeKey appends once for each missing character.
     */
    private static final String           DEFAULT_VALUE     = "0";
    /**
     * Set once by getInstance and then returned to every later caller of getInstance.
     */
    private static       AESUtils         INSTANCE;
    private              Key              key;
    private              String           secretKey;
    private              Cipher           encryptCipher;
    private              Cipher           decryptCipher;
    public static ChangeQuickRedirect changeQuickRedirect;

    private AESUtils(String secretKey) {
        this.secretKey = secretKey;
    }

    public static byte[] base64Decode(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 752, new Class[]{String.class}, byte[].class);
        // NO_WRAP expects input with no line breaks, which is what base64Encode produces;
        // malformed input makes Base64.decode throw IllegalArgumentException.
        return proxy.isSupported ? (byte[]) proxy.result : Base64.decode(value, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 753, new Class[]{byte[].class}, String.class);
        return proxy.isSupported ? (String) proxy.result : Base64.encodeToString(source, Base64.NO_WRAP);
    }

    private Cipher getDecryptCipher() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 747, new Class[0], Cipher.class);
        if (proxy.isSupported) {
            return (Cipher) proxy.result;
        }
        // The cipher is built only on the first call. A failure in Cipher.getInstance, init or key
        // derivation leaves the field null, so decrypt returns null and the next call tries again.
        if (this.decryptCipher == null) {
            try {
                this.decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                this.decryptCipher.init(Cipher.DECRYPT_MODE, getKey());
            } catch (Exception e) {
                this.decryptCipher = null;
                e.printStackTrace();
            }
        }
        return this.decryptCipher;
    }

    private Cipher getEncryptCipher() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], Cipher.class);
        if (proxy.isSupported) {
            return (Cipher) proxy.result;
        }
        // Same lazy build as the decrypt side; if it fails, encrypt returns null and the next call
        // retries.
        if (this.encryptCipher == null) {
            try {
                this.encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                this.encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
            } catch (Exception e) {
                this.encryptCipher = null;
                e.printStackTrace();
            }
        }
        return this.encryptCipher;
    }

    public static AESUtils getInstance(String secretKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{secretKey}, null, changeQuickRedirect, true, 745, new Class[]{String.class}, AESUtils.class);
        if (proxy.isSupported) {
            return (AESUtils) proxy.result;
        }
        // The secretKey argument matters only on the call that creates the instance, and later
        // calls get that instance back whatever key they pass. The second null check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (INSTANCE == null) {
                    INSTANCE = new AESUtils(secretKey);
                }
            }
        }
        return INSTANCE;
    }

    /** An instance of its own for a caller whose key may differ from the shared instance's. */
    public static AESUtils newInstance(String secretKey) {
        return new AESUtils(secretKey);
    }

    private Key getKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 748, new Class[0], Key.class);
        if (proxy.isSupported) {
            return (Key) proxy.result;
        }
        // The first call overwrites secretKey with its padded form, so the raw secret is no longer
        // kept. For example "abc" becomes "abc" followed by 29 zeros, and those 32 UTF-8 bytes
        // form the key.
        if (this.key == null) {
            this.secretKey = toMakeKey(this.secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            this.key = new SecretKeySpec(this.secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        return this.key;
    }

    // Pads the key with the filler string until it reaches the given length.
    private static String toMakeKey(String key, int length, String iv) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(length), iv}, null, changeQuickRedirect, true, 751, new Class[]{String.class, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null key throws here, and the cipher getters catch that and keep their cipher null. A
        // key already at or over length is returned unchanged, so a 40-character secret gives a
        // 40-byte key that Cipher.init rejects.
        int strLen = key.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder(key);
            // Appends iv (length - strLen) times, so the result lands exactly on length only when
            // iv is one character long, as DEFAULT_VALUE is.
            for (int i = 0; i < length - strLen; i++) {
                builder.append(iv);
            }
            key = builder.toString();
        }
        return key;
    }

    public String decrypt(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 750, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and empty input both give null, as does any failure below.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] decrypted = null;
        Cipher localCipher = getDecryptCipher();
        if (localCipher != null) {
            try {
                // Decoding and decrypting share one try, so malformed Base64, a wrong key or bad
                // padding all end in the catch and return null.
                decrypted = localCipher.doFinal(base64Decode(data));
                return new String(decrypted, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String encrypt(String src) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 749, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty text gives null rather than the encryption of an empty string.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        byte[] encrypted = null;
        Cipher localCipher = getEncryptCipher();
        if (localCipher != null) {
            try {
                // Only BadPaddingException and IllegalBlockSizeException are caught here; any
                // other exception from doFinal or the encoding step propagates to the caller.
                encrypted = localCipher.doFinal(src.getBytes(CHARSET_UTF8));
                return base64Encode(encrypted);
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
