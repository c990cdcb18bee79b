/*
 * Checks that AESUtils with a given key round-trips text and that its ciphertext differs from the
 * plaintext. decrypt returns null for input it cannot decrypt.
 */
package com.base.commonlib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        AESUtils aes = AESUtils.getInstance("sdk-secret");
        String cipherText = aes.encrypt("{\"buvid\":\"XX123\"}");

        assertNotEquals("{\"buvid\":\"XX123\"}", cipherText);
        assertEquals("{\"buvid\":\"XX123\"}", aes.decrypt(cipherText));
        assertNull(aes.decrypt("bm90IGNpcGhlcg=="));
    }
}
