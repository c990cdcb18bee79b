/*
 * Checks the file format ExternalStorage.load reads from the public Documents directory: an 8-byte
 * Adler-32 checksum followed by the JSON payload. A single flipped bit makes load return null.
 */
package com.base.commonlib.buvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

@RunWith(RobolectricTestRunner.class)
public class ExternalStorageTest {

    @Test
    public void loadReadsTheChecksummedFileAndRejectsACorruptedOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        byte[] payload = "{\"buvid\":\"XY1a2b\",\"buvid2\":\"XX3c4d\"}".getBytes();
        Adler32 adler32 = new Adler32();
        adler32.update(payload);
        // ByteBuffer writes big-endian by default. The checksum covers only the payload, not its
        // own eight bytes.
        byte[] file = ByteBuffer.allocate(Long.BYTES + payload.length).putLong(adler32.getValue()).put(payload).array();
        File envFile = new File(documents, ExternalStorage.STORAGE_FILE_PUBLIC);
        write(envFile, file);

        PersistEnv env = ExternalStorage.load();
        assertEquals("XY1a2b", env.buvid);
        assertEquals("XX3c4d", env.buvid2);

        // Flips the lowest bit of the third byte from the end. That byte lies inside the payload,
        // so the stored checksum no longer matches.
        file[file.length - 3] ^= 1;
        write(envFile, file);
        assertNull(ExternalStorage.load());
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
