/*
 * Checks ArrayUtil's in-place swap and reverse on an int array. It also checks that swap rejects
 * an empty long array with a fixed message.
 */
package com.base.commonlib.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrayUtilTest {

    @Test
    public void swapAndReverseWorkInPlace() {
        int[] array = {1, 2, 3, 4, 5};
        assertSame(array, ArrayUtil.swap(array, 0, 4));
        assertArrayEquals(new int[]{5, 2, 3, 4, 1}, array);
        // The end index is exclusive here: indices 1 to 3 hold 2, 3, 4, which reverse to 4, 3, 2
        // and give {5,4,3,2,1}.
        ArrayUtil.reverse(array, 1, 4);
        assertArrayEquals(new int[]{5, 4, 3, 2, 1}, array);
        ArrayUtil.reverse(array);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5}, array);
    }

    @Test
    public void swapRejectsAnEmptyArray() {
        try {
            ArrayUtil.swap(new long[0], 0, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Number array must not empty !", e.getMessage());
        }
    }
}
