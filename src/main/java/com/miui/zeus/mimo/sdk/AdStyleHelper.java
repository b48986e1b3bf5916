/*
 * Tells whether an ad uses the skip count-down style by comparing its style string with
 * STYLE_SKIP_COUNT_DOWN; a null ad is never that style.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public final class AdStyleHelper {
    public static final String STYLE_SKIP_COUNT_DOWN = "skipCountDown";

    private AdStyleHelper() {
    }

    public static boolean isSkipCountDownStyle(final BaseAdInfo adInfo) {
        return adInfo != null && STYLE_SKIP_COUNT_DOWN.equals(adInfo.getStyle());
    }
}
