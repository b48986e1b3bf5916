/*
 * Keeps one process-wide map from id to bitmap. It is backed by a ConcurrentHashMap, so puts and
 * gets from different threads do not corrupt it.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process-wide bitmaps by id: the caller puts one and hands its id to the ad view (setBitmapId). */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public void putBitmap(final String id, final Bitmap bitmap) {
        this.bitmaps.put(id, bitmap);
    }

    /**
     * A null id gives null here, because ConcurrentHashMap rejects null keys; an unknown id also
     * gives null.
     */
    public Bitmap getBitmap(final String id) {
        return id == null ? null : this.bitmaps.get(id);
    }
}
