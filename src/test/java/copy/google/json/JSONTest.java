package copy.google.json;

import static org.junit.Assert.assertEquals;


import copy.google.json.annotations.SerializedName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONTest {
    static class Sample {
        @SerializedName("tid")
        int touchId;
        String plain;
        transient long ts;
    }

    @Test
    public void fieldsGoByTheirSerializedName() {
        Sample sample = new JSON().fromJson("{\"tid\":7,\"plain\":\"x\",\"touchId\":9}", Sample.class);
        assertEquals(7, sample.touchId);
        assertEquals("x", sample.plain);
        sample.ts = 5;
        assertEquals("{\"tid\":7,\"plain\":\"x\"}", new JSON().toJson(sample));
    }
}
