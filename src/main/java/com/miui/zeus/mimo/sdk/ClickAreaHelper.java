/*
 * Stores and reads a view's click area type in its tag under R.id.mimo_click_area_type.
 * InterstitialTemplateView sets these tags on its parts so that a click can later be classed by
 * area.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

/** The click area of a view, kept in a tag; an untagged view is TYPE_OTHER. */
public final class ClickAreaHelper {
    private ClickAreaHelper() {
    }

    public static ClickAreaType getClickAreaType(final View view) {
        final Object type = view == null ? null : view.getTag(R.id.mimo_click_area_type);
        // An empty tag, or anything stored under the key that is not a ClickAreaType, also reads
        // as TYPE_OTHER.
        return type instanceof ClickAreaType ? (ClickAreaType) type : ClickAreaType.TYPE_OTHER;
    }

    public static void setClickAreaType(final View view, final ClickAreaType type) {
        if (view != null) {
            view.setTag(R.id.mimo_click_area_type, type);
        }
    }

    public static boolean isDownloadButton(final View view) {
        return view instanceof DownloadBtnView;
    }
}
