/*
 * Null-tolerant helpers that test whether a collection, iterable, map or enumeration has elements,
 * and that fetch the first or last element of an iterable. Every method first passes its
 * arguments, a numeric id and its return type to PatchProxy.proxy. When that result reports
 * isSupported, the method returns the result's value instead of running its own body.
 * getFirst(Iterable) delegates to getFirst(Iterator) and getLast calls isNotEmpty(Collection), so
 * those paths go through the proxy check a second time.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
    /**
     * Passed to each PatchProxy.proxy call in this class; it is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotEmpty(Collection<?> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 715, new Class[]{Collection.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (collection == null || collection.isEmpty()) ? false : true;
    }

    public static boolean isNotEmpty(Iterable<?> iterable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 716, new Class[]{Iterable.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (iterable == null) {
            return false;
        }
        // An iterable whose iterator() returns null counts as empty; hasNext only peeks, so no
        // element is consumed.
        Iterator<?> iterator = iterable.iterator();
        return (iterator == null || !iterator.hasNext()) ? false : true;
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 717, new Class[]{Map.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (map == null || map.isEmpty()) ? false : true;
    }

    public static boolean isNotEmpty(Enumeration<?> enumeration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{enumeration}, null, changeQuickRedirect, true, 718, new Class[]{Enumeration.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (enumeration == null || !enumeration.hasMoreElements()) ? false : true;
    }

    public static <T> T getFirst(Iterator<T> iterator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iterator}, null, changeQuickRedirect, true, 720, new Class[]{Iterator.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // On a non-empty iterator this advances it by one element; a null result means either no
        // element or a null first element.
        if (iterator == null || !iterator.hasNext()) {
            return null;
        }
        return iterator.next();
    }

    public static <T> T getFirst(Iterable<T> iterable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 719, new Class[]{Iterable.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (iterable == null) {
            return null;
        }
        // A null iterator from iterable.iterator() is handled by the Iterator overload, which
        // returns null.
        return getFirst(iterable.iterator());
    }

    public static <T> T getLast(Iterable<T> iterable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 721, new Class[]{Iterable.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (iterable == null) {
            return null;
        }
        T last = null;
        // Collections are checked for emptiness first. Lists are then read by index: [3, 5, 8] has
        // size 3, so lastIndex 2 gives 8 without iterating. Other collections, such as sets, fall
        // through to the loop and yield whatever their iterator visits last.
        if (iterable instanceof Collection) {
            Collection<T> collection = (Collection<T>) iterable;
            if (!isNotEmpty(collection)) {
                return null;
            }
            int lastIndex = collection.size() - 1;
            if (collection instanceof List) {
                return ((List<T>) collection).get(lastIndex);
            }
        }
        // Walks every element and keeps the latest one; an empty non-collection iterable leaves
        // last as null.
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }
}
