/*
 * Static helpers for the promotion strip: an ad has one only when it is non-null and its promotion
 * text is non-empty, and taps on the strip go to a listener together with the recorded touch info.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.ViewEventInfo;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public final class InterstitialPromotionController {
    private InterstitialPromotionController() {
    }

    public static boolean hasPromotion(final BaseAdInfo adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getPromotionText());
    }

    public interface OnPromotionViewClickListener {
        void onPromotionViewClick(View view, ViewEventInfo clickInfo);
    }
}
