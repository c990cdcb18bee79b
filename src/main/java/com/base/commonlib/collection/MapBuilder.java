/*
 * Wraps a caller-supplied Map so entries can be added and removed through chained calls, then
 * hands back that same map. newBuilder stores the given map without copying it and every Map
 * method forwards to it. The underscore-prefixed methods call the matching Map method and return
 * this. build returns the wrapped instance, so changes made through the builder after build are
 * visible in the returned map. Each public method except build first passes its arguments, an id
 * and its return type to PatchProxy.proxy, and returns the proxy's result without forwarding when
 * isSupported is true.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * equals and hashCode are not overridden, so a builder equals only itself, never a plain map with
 * the same entries; compare build() results instead.
 */
public class MapBuilder<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single backing store; every read, write and view goes to it, so key rules, ordering and
     * thread behaviour are those of the map given to newBuilder.
     */
    private final Map<K, V> map;

    private MapBuilder(Map<K, V> map) {
        this.map = map;
    }

    /**
     * A null map is stored as is, and every later forwarding call then throws
     * NullPointerException. Example: newBuilder(new HashMap<>())._put("a", 1)._put("b",
     * 2)._remove("a").build() yields {b=2}.
     */
    public static <K, V> MapBuilder<K, V> newBuilder(Map<K, V> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 722, new Class[]{Map.class}, MapBuilder.class);
        if (proxy.isSupported) {
            return (MapBuilder) proxy.result;
        }
        return new MapBuilder<>(map);
    }

    /**
     * Routes through put instead of writing to the map directly, so put's own proxy check also
     * runs; the previous value that put returns is dropped so that this can be returned.
     */
    public MapBuilder<K, V> _put(K k, V v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{k, v}, this, changeQuickRedirect, false, 723, new Class[]{Object.class, Object.class}, MapBuilder.class);
        if (proxy.isSupported) {
            return (MapBuilder) proxy.result;
        }
        put(k, v);
        return this;
    }

    /**
     * Removing an absent key leaves the map unchanged and still returns this.
     */
    public MapBuilder<K, V> _remove(Object key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 724, new Class[]{Object.class}, MapBuilder.class);
        if (proxy.isSupported) {
            return (MapBuilder) proxy.result;
        }
        remove(key);
        return this;
    }

    /**
     * Values from the argument replace existing values under equal keys, as Map.putAll specifies.
     */
    public MapBuilder<K, V> _putAll(Map<? extends K, ? extends V> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 725, new Class[]{Map.class}, MapBuilder.class);
        if (proxy.isSupported) {
            return (MapBuilder) proxy.result;
        }
        putAll(map);
        return this;
    }

    @Override
    public int size() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 726, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.map.size();
    }

    @Override
    public boolean isEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 727, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 728, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 729, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.map.containsValue(value);
    }

    @Override
    public V get(Object key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 730, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        return this.map.get(key);
    }

    @Override
    public V put(K k, V v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{k, v}, this, changeQuickRedirect, false, 731, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        return this.map.put(k, v);
    }

    @Override
    public V remove(Object key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 732, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        return this.map.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 733, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.map.putAll(map);
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.map.clear();
    }

    /**
     * keySet, values and entrySet return the backing map's own views, so removing through them
     * removes from the wrapped map.
     */
    @Override
    public Set<K> keySet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735, new Class[0], Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        return this.map.keySet();
    }

    @Override
    public Collection<V> values() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], Collection.class);
        if (proxy.isSupported) {
            return (Collection) proxy.result;
        }
        return this.map.values();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0], Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        return this.map.entrySet();
    }

    /**
     * Returns the wrapped map itself, not a copy; the builder stays usable, and further _put calls
     * keep changing that same map.
     */
    public Map<K, V> build() {
        return this.map;
    }
}
