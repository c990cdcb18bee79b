/*
 * Checks that MapBuilder writes straight into the map it is given. build returns that same map,
 * and put, remove and putAll apply in call order.
 */
package com.base.commonlib.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapBuilderTest {

    @Test
    public void chainedWritesLandInTheCallersMap() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> built = MapBuilder.newBuilder(map)
                ._put("a", "1")._put("b", "2")._remove("a")._putAll(Collections.singletonMap("c", "3"))
                .build();
        assertSame(map, built);
        Map<String, String> expected = new HashMap<>();
        expected.put("b", "2");
        expected.put("c", "3");
        assertEquals(expected, map);
    }
}
