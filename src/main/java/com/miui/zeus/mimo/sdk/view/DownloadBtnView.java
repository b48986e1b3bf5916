/*
 * A text view whose label is built from the ad: the ad's own button text or a default action word,
 * with the apk size appended in brackets when asked.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.R;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The ad's action button. */
public class DownloadBtnView extends TextView {
    public DownloadBtnView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the ad's button text (or, when it has none and useDefaultText, the word for its action) and, when showApkSize, the app's size. */
    public void bindAdInfo(final BaseAdInfo adInfo, final boolean showApkSize, final boolean useDefaultText) {
        String text = adInfo.getButtonText();
        if (TextUtils.isEmpty(text) && useDefaultText) {
            text = getContext().getString(adInfo.isAppDownloadAd() ? R.string.mimo_download : R.string.mimo_open);
        }
        if (showApkSize && !TextUtils.isEmpty(adInfo.getApkSize())) {
            // For example, "Install" with size 20MB becomes "Install (20MB)". With no text and no
            // default, the label is just " (20MB)".
            text = text + " (" + adInfo.getApkSize() + ")";
        }
        setText(text);
    }

    /** Keeps the button above its siblings (such as the promotion view) when asked. */
    public void setBringToFront(final boolean bringToFront) {
        if (bringToFront) {
            bringToFront();
        }
    }

    public boolean canShowAnimation(final BaseAdInfo adInfo) {
        // True only for app-download ads, meaning those with a download URL.
        return adInfo.isAppDownloadAd();
    }
}
