/*
 * Keeps MMKV's values in plain in-memory maps, unlike MMKV, which persists them to memory-mapped
 * files, so nothing outlives the test's application.
 */
package com.tencent.mmkv;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MMKV's native store on the host (its JNI library can't load on the host's JVM),
 * a Robolectric shadow named in src/test/resources/robolectric.properties; the served MMKV stays
 * for the device. Its Java side runs as it is; the native calls the app reaches keep key-value
 * stores in memory, one per store id (mmapID), as long as the app that opened them: each test's
 * app starts with empty stores, as a fresh install does.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final List<String> ids = new ArrayList<>();
    private static final Map<String, Map<String, Object>> stores = new HashMap<>();
    private static Application app;

    @RealObject
    private MMKV real;

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel level) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        if (!ids.contains(mmapID)) {
            ids.add(mmapID);
        }
        // Handles are the id's position plus one, in the order ids are first asked for; cryptKey
        // is ignored, so unlike MMKV nothing is encrypted.
        return ids.indexOf(mmapID) + 1;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return getMMKVWithID("mmkv.default", mode, cryptKey, null);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static synchronized Map<String, Object> store(long handle) {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            stores.clear();
        }
        return stores.computeIfAbsent(ids.get((int) handle - 1), id -> new ConcurrentHashMap<>());
    }

    private Map<String, Object> store() {
        return store(ReflectionHelpers.<Long>getField(real, "nativeHandle"));
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object value = store(handle).get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    /** Every key, or null when the store is empty, as the native side answers. */
    @Implementation
    protected String[] allKeys() {
        Map<String, Object> store = store();
        return store.isEmpty() ? null : store.keySet().toArray(new String[0]);
    }

    @Implementation
    protected void clearAll() {
        store().clear();
    }

    /** The values live in memory only: nothing to drop or write back. */
    @Implementation
    protected void clearMemoryCache() {
    }

    @Implementation
    protected void sync(boolean sync) {
    }
}
