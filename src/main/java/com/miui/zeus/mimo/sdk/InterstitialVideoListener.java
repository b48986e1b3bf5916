/*
 * Callbacks InterstitialVideoController uses to hand clicks, playback events, the end of the
 * count-down and six-element link clicks to its owner. Only onAdClick carries the recorded touch,
 * and onDownloadBtnRefresh hands over the download button once it is bound.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

public interface InterstitialVideoListener {
    void onAdClick(View view, ViewEventInfo clickInfo);

    void onCloseViewClick(View view);

    void onViewClick(View view);

    void onTipsQuitClick(View view);

    void onTipsConfirmClick(View view);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoEnd();

    void onCountDownFinish();

    void onSkipViewClick(View view);

    void onRefluxViewClose();

    void onAppVersionClick(View view, String url);

    void onAppPrivacyClick(View view, String url);

    void onAppPermissionClick(View view, String url);

    void onDownloadBtnRefresh(DownloadBtnView view);
}
