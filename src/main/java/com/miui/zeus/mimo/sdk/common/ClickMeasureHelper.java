/*
 * Takes a one-time measurement of how a recorded tap relates to the ad's views. The builder
 * collects the container, the views, the tap and the strict flag. The private constructor then
 * measures each view's bounds in container coordinates and freezes the outcome in a MeasureResult.
 * Nothing is measured again later, so build only after layout is done and after the tap is
 * recorded.
 */
package com.miui.zeus.mimo.sdk.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ViewEventInfo;

/**
 * Measures where a tap fell, in the ad container, against the clicked, close and download views. A tap is on a view when
 * its up point lies in it; in strict mode its down point must lie there too.
 */
public class ClickMeasureHelper {
    private final MeasureResult measureResult;

    private ClickMeasureHelper(final Builder builder) {
        final ViewEventInfo info = builder.viewEventInfo;
        // Without a tap or a container nothing can be located, so every field reports a miss and
        // the close distance is -1.
        if (info == null || builder.adContainer == null) {
            this.measureResult = new MeasureResult(false, false, -1);
            return;
        }
        boolean hitDownloadView = false;
        // ORs the result over every download view, so a hit on any one of them is enough; the
        // default empty array leaves it false.
        for (final View view : builder.downloadViews) {
            hitDownloadView |= hit(builder, view, info);
        }
        final Rect close = bounds(builder.adContainer, builder.closeView);
        // Distance from the up point to the nearest edge of the close view, truncated to int.
        // Example: close bounds left 300, right 340, top 20, bottom 60 and an up point at (100,
        // 400) give gaps of 200 and 340; hypot is about 394.4, so the result is 394. Strict mode
        // plays no part here.
        final int closeDistance = close == null ? -1 : (int) Math.hypot(gap(info.upX, close.left, close.right), gap(info.upY, close.top, close.bottom));
        this.measureResult = new MeasureResult(hit(builder, builder.clickView, info), hitDownloadView, closeDistance);
    }

    private static boolean hit(final Builder builder, final View view, final ViewEventInfo info) {
        final Rect rect = bounds(builder.adContainer, view);
        // Float coordinates are truncated to int, and Rect.contains excludes the right and bottom
        // edges, so a point at x == right misses.
        return rect != null && rect.contains((int) info.upX, (int) info.upY) && (!builder.strictMode || rect.contains((int) info.downX, (int) info.downY));
    }

    /** The bounds of a view of the container in its coordinates, or null when the view is not shown. */
    private static Rect bounds(final ViewGroup container, final View view) {
        if (view == null || !view.isShown()) {
            return null;
        }
        final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // The container's own bounds already start at its origin. Any other view must be a
        // descendant of the container, because offsetDescendantRectToMyCoords throws
        // IllegalArgumentException otherwise.
        if (view != container) {
            container.offsetDescendantRectToMyCoords(view, rect);
        }
        return rect;
    }

    private static float gap(final float point, final int start, final int end) {
        // Distance from a point to the [start, end] span on one axis, 0 when the point is inside.
        // With start 300 and end 340, point 100 gives 200 and point 400 gives 60.
        return point < start ? start - point : Math.max(0, point - end);
    }

    public MeasureResult getMeasureResult() {
        return this.measureResult;
    }

    /** Whether the tap was on the clicked view and on a download view, and its distance in px to the close view (0 on it, -1 unknown). */
    public static class MeasureResult {
        public final boolean hitClickView;
        public final boolean hitDownloadView;
        public final int closeDistance;

        MeasureResult(final boolean hitClickView, final boolean hitDownloadView, final int closeDistance) {
            this.hitClickView = hitClickView;
            this.hitDownloadView = hitDownloadView;
            this.closeDistance = closeDistance;
        }

        @Override
        public String toString() {
            return "hitClickView=" + this.hitClickView + ", hitDownloadView=" + this.hitDownloadView + ", closeDistance=" + this.closeDistance;
        }
    }

    public static class Builder {
        private View clickView;
        private ViewGroup adContainer;
        private View closeView;
        private View[] downloadViews = new View[0];
        private ViewEventInfo viewEventInfo;
        private boolean strictMode;

        public Builder setClickView(final View clickView) {
            this.clickView = clickView;
            return this;
        }

        public Builder setAdContainer(final ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setCloseView(final View closeView) {
            this.closeView = closeView;
            return this;
        }

        public Builder setDownloadViews(final View[] downloadViews) {
            this.downloadViews = downloadViews;
            return this;
        }

        public Builder setViewEventInfo(final ViewEventInfo viewEventInfo) {
            this.viewEventInfo = viewEventInfo;
            return this;
        }

        public Builder setStrictMode(final boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }

        public ClickMeasureHelper build() {
            return new ClickMeasureHelper(this);
        }
    }
}
