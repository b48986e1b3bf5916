/*
 * Lists what an interstitial ad view offers its host: setters for the ad, for its bitmap id or
 * video frame and for its listeners. It also has the lifecycle calls pause, resume, onBackPressed
 * and destroy, which the host forwards to it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialAdView;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public interface IInterstitialAdView {
    void setDownloadListener(BaseMimoDownloadListener listener);

    void setOnInteractionEventListener(InterstitialInteractionListener listener);

    void setMute(boolean mute);

    View getRootView();

    boolean onBackPressed();

    void destroy();

    void pause();

    void resume();

    void setAdInfo(Activity activity, BaseAdInfo adInfo);

    /**
     * The id of a bitmap already put into BitmapCache.
     */
    void setBitmapId(String id);

    void setVideoBitmap(Bitmap videoBitmap);

    void setInterstitialViewCreateListener(InterstitialAdView.InterstitialViewCreateListener listener);
}
