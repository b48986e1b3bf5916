/*
 * Turns a loaded image into a small, shaded bitmap for Glide to show behind ad media. equals,
 * hashCode and the disk cache key all rest on ID, so Glide's caches treat every instance as the
 * same transformation.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Makes a backdrop of a bitmap: scaled down by SCALE (blurred when stretched back) and darkened. */
public class BackgroundTransformation extends BitmapTransformation {
    public static final int SCALE = 8;
    private static final String ID = "com.miui.zeus.mimo.sdk.BackgroundTransformation";
    private static final int SHADE = 0x99000000;

    @Override
    protected Bitmap transform(@NonNull final BitmapPool pool, @NonNull final Bitmap toTransform, final int outWidth, final int outHeight) {
        // Integer division by SCALE, floored at 1 so a tiny source still gives a valid bitmap: a
        // 1080×600 source gives 135×75, and a 5×5 source gives 1×1.
        final int width = Math.max(1, toTransform.getWidth() / SCALE);
        final int height = Math.max(1, toTransform.getHeight() / SCALE);
        final Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        // A null source rect draws the whole source into the small rect, and the filter flag
        // smooths the downscale.
        canvas.drawBitmap(toTransform, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The shade is drawn after the image, so it covers the whole scaled picture.
        canvas.drawColor(SHADE);
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof BackgroundTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
