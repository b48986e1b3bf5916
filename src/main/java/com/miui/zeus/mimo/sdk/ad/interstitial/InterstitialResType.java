/*
 * Classifies an ad as VIDEO when it has a non-empty local video path and as IMAGE otherwise, even
 * when it has no image path.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialResType {
    IMAGE, VIDEO;

    /**
     * adInfo must be non-null.
     */
    public static InterstitialResType typeOf(final BaseAdInfo adInfo) {
        return adInfo.isVideoAd() ? VIDEO : IMAGE;
    }
}
