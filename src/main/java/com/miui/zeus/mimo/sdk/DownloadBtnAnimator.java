/*
 * Pulses a target view's scale from 1 to a peak and back, repeating until stop is called.
 * setTarget must come before start, since start does nothing without a target.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** A repeating scale pulse that draws the eye to the download button; a strong pulse grows it more. */
public class DownloadBtnAnimator {
    private static final long DURATION_MS = 1200;
    private final float scale;
    private ObjectAnimator animator;
    private View target;

    public DownloadBtnAnimator(final boolean strong) {
        // Peak scale of the pulse: 12% larger when strong, 6% otherwise.
        this.scale = strong ? 1.12f : 1.06f;
    }

    public void setTarget(final View target) {
        this.target = target;
    }

    public void start() {
        if (this.target == null) {
            return;
        }
        // Each 1200 ms cycle goes 1 → scale → 1 on both axes, so every repeat starts and ends at
        // normal size.
        this.animator = ObjectAnimator.ofPropertyValuesHolder(this.target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, this.scale, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, this.scale, 1f));
        this.animator.setDuration(DURATION_MS);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.start();
    }

    public void stop() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        // Cancelling can leave the view mid-pulse, so both scales are reset to 1 by hand.
        if (this.target != null) {
            this.target.setScaleX(1f);
            this.target.setScaleY(1f);
        }
    }

    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }
}
