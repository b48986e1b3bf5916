/*
 * Callbacks an interstitial ad sends its host: clicks, closing, errors with diagnosis detail, and
 * changes in video playback.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public interface InterstitialInteractionListener {
    void onAdClick();

    void onAdClosed();

    void onAdError(MimoAdError error, DiagnosisInfo diagnosisInfo);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoEnd();
}
