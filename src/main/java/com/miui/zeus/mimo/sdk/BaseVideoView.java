/*
 * An abstract FrameLayout for the SDK's video views. Every subclass must supply a resume action,
 * as InterstitialVideoView does by playing again.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The base of the SDK's video views. */
public abstract class BaseVideoView extends FrameLayout {
    public BaseVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void resume();
}
