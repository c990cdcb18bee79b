/*
 * Static helpers for null-or-empty checks, swapping two elements and reversing object and
 * primitive arrays in place. Most methods first ask PatchProxy, and when its result reports
 * isSupported that value is returned and the body is skipped; the isEmpty overloads skip this
 * step. Each one-argument reverse hands the whole array to its range overload. That overload
 * clamps the bounds and walks two indices toward each other; the primitive forms call swap for
 * each pair, which checks the array again through isNotEmpty. Swap and reverse change the given
 * array and return that same object, so calls can be chained.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.Preconditions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ArrayUtil {
  // Hot-patch hook: when set, PatchProxy may take over a method call.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Null and a zero-length array both count as empty, so callers need no separate null check; the
   * same rule repeats for each primitive overload below.
   */
  public static <T> boolean isEmpty(final T[] array) {
    return null == array || array.length == 0;
  }


  /**
   * Plain negation of the matching isEmpty unless the patch hook answers first; the primitive
   * overloads follow the same pattern.
   */
  public static <T> boolean isNotEmpty(final T[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 680,
        new Class[]{Object[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }



  public static boolean isEmpty(final long[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final long[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 681,
        new Class[]{long[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(final int[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final int[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 682,
        new Class[]{int[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }

  public static boolean isEmpty(final short[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final short[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 683,
        new Class[]{short[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }



  public static boolean isEmpty(final char[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final char[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 684,
        new Class[]{char[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }



  public static boolean isEmpty(final byte[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final byte[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 685,
        new Class[]{byte[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }


  public static boolean isEmpty(final double[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final double[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 686,
        new Class[]{double[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }


  public static boolean isEmpty(final float[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final float[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 687,
        new Class[]{float[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }


  public static boolean isEmpty(final boolean[] array) {
    return null == array || array.length == 0;
  }


  public static boolean isNotEmpty(final boolean[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 688,
        new Class[]{boolean[].class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return !isEmpty(array);
  }


  /**
   * Exchanges two positions in place. For example, [4, 7, 9] with index0 = 0 and index1 = 2
   * becomes [9, 7, 4]. Equal indices leave the array unchanged.
   */
  public static int[] swap(final int[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        707, new Class[]{int[].class, int.class, int.class}, int[].class);
    if (result.isSupported) {
      return (int[]) result.result;
    }
    // The array is checked as non-null and non-empty before any index is read. The indices
    // themselves are not checked here, so an out-of-range index fails at the array access with
    // ArrayIndexOutOfBoundsException.
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    // The temporary copy is needed because the next line overwrites array[index0] before it is
    // written to index1.
    final int tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Same exchange for long values. For example, [10L, 20L] with indices 1 and 0 becomes [20L,
   * 10L]; the order of the two index arguments does not matter.
   */
  public static long[] swap(final long[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        708, new Class[]{long[].class, int.class, int.class}, long[].class);
    if (result.isSupported) {
      return (long[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final long tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Double variant. Values are moved as stored, so NaN or negative zero in either slot reaches the
   * other slot unchanged.
   */
  public static double[] swap(final double[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        709, new Class[]{double[].class, int.class, int.class}, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final double tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  public static float[] swap(final float[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        710, new Class[]{float[].class, int.class, int.class}, float[].class);
    if (result.isSupported) {
      return (float[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final float tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Boolean variant; swapping two equal values, such as [true, true] at 0 and 1, produces no
   * visible change.
   */
  public static boolean[] swap(final boolean[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        711, new Class[]{boolean[].class, int.class, int.class}, boolean[].class);
    if (result.isSupported) {
      return (boolean[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final boolean tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Short variant; it uses the same temporary-then-overwrite order as the int form.
   */
  public static short[] swap(final short[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        714, new Class[]{short[].class, int.class, int.class}, short[].class);
    if (result.isSupported) {
      return (short[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final short tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Byte variant; a one-element array passes the non-empty check, and swap(a, 0, 0) returns it
   * unchanged.
   */
  public static byte[] swap(final byte[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        712, new Class[]{byte[].class, int.class, int.class}, byte[].class);
    if (result.isSupported) {
      return (byte[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final byte tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Char variant. For example, ['a', 'b', 'c'] with indices 0 and 1 becomes ['b', 'a', 'c'].
   */
  public static char[] swap(final char[] array, final int index0, final int index1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, index0, index1}, null, changeQuickRedirect, true,
        713, new Class[]{char[].class, int.class, int.class}, char[].class);
    if (result.isSupported) {
      return (char[]) result.result;
    }
    Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
    final char tmp = array[index0];
    array[index0] = array[index1];
    array[index1] = tmp;

    return array;
  }


  /**
   * Reverses the whole object array in place. array.length is read before the range overload's
   * empty check, so a null array throws NullPointerException here, while an empty array is
   * returned as is.
   */
  public static <T> T[] reverse(final T[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 689,
        new Class[]{Object[].class}, Object[].class);
    if (result.isSupported) {
      return (T[]) result.result;
    }
    // Passing 0 and the full length makes the range overload cover every element. For example,
    // ["x", "y", "z"] becomes ["z", "y", "x"].
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array long reverse. As with the object form, a null argument fails on array.length
   * before the range overload can test for emptiness.
   */
  public static long[] reverse(final long[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 692,
        new Class[]{long[].class}, long[].class);
    if (result.isSupported) {
      return (long[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array int reverse. For example, [1, 2, 3, 4] becomes [4, 3, 2, 1] after two swaps, (0,
   * 3) and (1, 2).
   */
  public static int[] reverse(final int[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 694,
        new Class[]{int[].class}, int[].class);
    if (result.isSupported) {
      return (int[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array short reverse; it delegates with bounds 0 and the array's length.
   */
  public static short[] reverse(final short[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 696,
        new Class[]{short[].class}, short[].class);
    if (result.isSupported) {
      return (short[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array char reverse. For example, ['a', 'b'] becomes ['b', 'a'] after one swap.
   */
  public static char[] reverse(final char[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 698,
        new Class[]{char[].class}, char[].class);
    if (result.isSupported) {
      return (char[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array byte reverse; an odd length leaves the middle byte where it is.
   */
  public static byte[] reverse(final byte[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 700,
        new Class[]{byte[].class}, byte[].class);
    if (result.isSupported) {
      return (byte[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array double reverse through the range overload.
   */
  public static double[] reverse(final double[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 702,
        new Class[]{double[].class}, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array float reverse through the range overload.
   */
  public static float[] reverse(final float[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 704,
        new Class[]{float[].class}, float[].class);
    if (result.isSupported) {
      return (float[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Whole-array boolean reverse through the range overload.
   */
  public static boolean[] reverse(final boolean[] array) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 706,
        new Class[]{boolean[].class}, boolean[].class);
    if (result.isSupported) {
      return (boolean[]) result.result;
    }
    return reverse(array, 0, array.length);
  }


  /**
   * Reverses only the slice from startIndexInclusive up to, but not including, endIndexExclusive,
   * leaving the rest untouched. For example, on [a, b, c, d, e] with start 1 and end 4, i = 1 and
   * j = 3 are swapped, then i = j = 2 stops the loop, giving [a, d, c, b, e].
   */
  public static <T> T[] reverse(final T[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 690, new Class[]{Object[].class, int.class, int.class}, Object[].class);
    if (result.isSupported) {
      return (T[]) result.result;
    }
    // Null or empty input is returned directly, before any bound is used, so the range form
    // tolerates null even though the one-argument forms do not.
    if (isEmpty(array)) {
      return array;
    }
    // Out-of-range bounds are clamped instead of rejected. On a length-4 array, start -3 and end
    // 99 give i = 0 and j = 3, so the whole array is reversed.
    int i = Math.max(startIndexInclusive, 0);
    // Subtracting 1 turns the exclusive end into the last index to swap.
    int j = Math.min(array.length, endIndexExclusive) - 1;
    T tmp;
    // The loop stops when the indices meet or cross, so the middle element of an odd-length slice
    // stays put. Start at or past the end, such as start 3 and end 2, or a negative end, makes j
    // not greater than i, and the array comes back unchanged.
    while (j > i) {
      tmp = array[j];
      array[j] = array[i];
      array[i] = tmp;
      j--;
      i++;
    }

    return array;
  }


  /**
   * Long range reverse; it uses the same clamping and inward walk as the object form, but moves
   * elements through swap.
   */
  public static long[] reverse(final long[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 691, new Class[]{long[].class, int.class, int.class}, long[].class);
    if (result.isSupported) {
      return (long[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      // Each step goes through swap, which repeats the patch lookup and the non-empty check. The
      // empty case has already returned at this point, so the check always receives true.
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }


  /**
   * Int range reverse. For example, [1, 2, 3, 4, 5] with start 0 and end 2 swaps only positions 0
   * and 1, giving [2, 1, 3, 4, 5].
   */
  public static int[] reverse(final int[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 693, new Class[]{int[].class, int.class, int.class}, int[].class);
    if (result.isSupported) {
      return (int[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }


  /**
   * Short range reverse; the bounds are clamped and the loop runs as in the long form.
   */
  public static short[] reverse(final short[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 695, new Class[]{short[].class, int.class, int.class}, short[].class);
    if (result.isSupported) {
      return (short[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }


  /**
   * Char range reverse. For example, ['a', 'b', 'c', 'd'] with start 2 and end 10 clamps j to 3
   * and gives ['a', 'b', 'd', 'c'].
   */
  public static char[] reverse(final char[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 697, new Class[]{char[].class, int.class, int.class}, char[].class);
    if (result.isSupported) {
      return (char[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }

  /**
   * Byte range reverse; a slice of one element, such as start 2 and end 3, makes i equal j, so
   * nothing is swapped.
   */
  public static byte[] reverse(final byte[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 699, new Class[]{byte[].class, int.class, int.class}, byte[].class);
    if (result.isSupported) {
      return (byte[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }


  /**
   * Double range reverse; values are moved whole by swap, with no arithmetic on them.
   */
  public static double[] reverse(final double[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 701, new Class[]{double[].class, int.class, int.class}, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }


  /**
   * Float range reverse with the same clamping rules.
   */
  public static float[] reverse(final float[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 703, new Class[]{float[].class, int.class, int.class}, float[].class);
    if (result.isSupported) {
      return (float[]) result.result;
    }
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    return array;
  }


  /**
   * Boolean range reverse; the last overload follows the same steps as the others.
   */
  public static boolean[] reverse(final boolean[] array, final int startIndexInclusive, final int endIndexExclusive) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{array, startIndexInclusive, endIndexExclusive}, null,
        changeQuickRedirect, true, 705, new Class[]{boolean[].class, int.class, int.class}, boolean[].class);
    if (result.isSupported) {
      return (boolean[]) result.result;
    }
    // Null or empty input is returned before the bounds are clamped, as in every range overload.
    if (isEmpty(array)) {
      return array;
    }
    int i = Math.max(startIndexInclusive, 0);
    int j = Math.min(array.length, endIndexExclusive) - 1;
    // Each pass swaps one pair and moves both indices one step inward, so a slice of n elements
    // takes n / 2 swaps. For example, 5 elements take 2 swaps.
    while (j > i) {
      swap(array, i, j);
      j--;
      i++;
    }

    // The same array object that was passed in is returned, now changed in place, not a copy.
    return array;
  }
}
