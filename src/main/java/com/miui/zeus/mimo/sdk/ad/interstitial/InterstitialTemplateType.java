/*
 * Maps an ad's template id string to one of four template layouts. Each layout carries two flags,
 * whether it is the xenomorp type and whether it uses the big button style, and can create the
 * template view for its id.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialTemplateView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The interstitial templates by the ad's template id; template 8 is the xenomorph (app card) style with a big button. */
public enum InterstitialTemplateType {
    TEMPLATE_1_VERTICAL("1_v", false, false),
    TEMPLATE_1_HORIZONTAL("1_h", false, false),
    TEMPLATE_8_VERTICAL("8_v", true, true),
    TEMPLATE_8_HORIZONTAL("8_h", true, true);

    /**
     * Compared with equals, so ids must match exactly, case included: "8_h" matches, "8_H" does
     * not.
     */
    private final String templateId;
    private final boolean xenomorpType;
    private final boolean buttonBigStyle;

    InterstitialTemplateType(final String templateId, final boolean xenomorpType, final boolean buttonBigStyle) {
        this.templateId = templateId;
        this.xenomorpType = xenomorpType;
        this.buttonBigStyle = buttonBigStyle;
    }

    public static InterstitialTemplateType typeOf(final BaseAdInfo adInfo) {
        return typeOf(adInfo.getTemplateType(), adInfo.isAppDownloadAd());
    }

    /** The template of that id; an unknown id falls back to the first template, which then makes no view for it. */
    public static InterstitialTemplateType typeOf(final String templateId, final boolean appDownloadAd) {
        for (final InterstitialTemplateType type : values()) {
            if (type.templateId.equals(templateId)) {
                return type;
            }
        }
        return TEMPLATE_1_VERTICAL;
    }

    /**
     * Makes a view only when the given id equals this constant's own id. For the fallback constant
     * reached from an unknown id the two ids differ, so the caller gets null and must report that
     * no view was made.
     */
    public InterstitialTemplateView newTemplateView(final Activity activity, final String templateId) {
        return this.templateId.equals(templateId) ? new InterstitialTemplateView(activity, this) : null;
    }

    public boolean isXenomorpType() {
        return this.xenomorpType;
    }

    public boolean isButtonBigStyle() {
        return this.buttonBigStyle;
    }
}
