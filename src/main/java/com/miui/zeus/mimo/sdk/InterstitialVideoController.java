/*
 * Fills an interstitial template from an ad and sends its clicks and playback events to one
 * InterstitialVideoListener. Every setter must run before bind, which reads the template, ad info,
 * bitmap id, skip flag and listener. bind starts the video or loads the image, fills texts and
 * icons, routes every clickable part to onClick, and then starts the close timing. All timing runs
 * on a main-looper handler, so the delayed steps touch views on the UI thread. onClick tells parts
 * apart by identity, and any view it does not match counts as an ad click.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

/**
 * Binds a video ad, or an image ad of the skip count-down style, to its template and turns what happens there into the
 * listener's calls. With the skip count-down the skip view counts down the ad's close delay; without it the close button
 * shows after that delay.
 */
public class InterstitialVideoController implements View.OnClickListener {
    private static final long SECOND_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Id of the shared BitmapCache bitmap that both blurred backgrounds are made from.
     */
    private String bitmapId;
    private InterstitialTemplateView templateView;
    private BaseAdInfo adInfo;
    private boolean useSkipCountDown;
    private InterstitialVideoListener listener;

    public void setBitmapId(final String bitmapId) {
        this.bitmapId = bitmapId;
    }

    public void setTemplateView(final InterstitialTemplateView templateView) {
        this.templateView = templateView;
    }

    public void setAdInfo(final BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setUseSkipCountDown(final boolean useSkipCountDown) {
        this.useSkipCountDown = useSkipCountDown;
    }

    public void setListener(final InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void bind() {
        final InterstitialTemplateView template = this.templateView;
        // Fetched for image ads too, because the volume button reads the player's mute state
        // below.
        final TextureVideoView textureVideoView = template.getVideoView().getTextureVideoView();
        if (this.adInfo.isVideoAd()) {
            // The play listener only forwards events, so listener must be set before playback
            // begins.
            textureVideoView.setPlayListener(new TextureVideoView.PlayListener() {
                @Override
                public void onStart() {
                    listener.onVideoStart();
                }

                @Override
                public void onPause() {
                    listener.onVideoPause();
                }

                @Override
                public void onResume() {
                    listener.onVideoResume();
                }

                @Override
                public void onEnd() {
                    listener.onVideoEnd();
                }
            });
            textureVideoView.setVideoPath(this.adInfo.getVideoLocalPath());
            textureVideoView.play();
        } else {
            // Image ads load their local image file into the image view with Glide.
            Glide.with(template.getImageView().getContext()).load(this.adInfo.getImgLocalPath()).into(template.getImageView());
        }
        // Both background views get the same shaded copy of the cached bitmap; the error drawable
        // covers a failed load.
        loadBackground(template.getVideoBackgroundView());
        loadBackground(template.getImageVideoContainerBgView());
        template.getSummaryView().setText(this.adInfo.getSummary());
        template.getBrandView().setText(this.adInfo.getTemplateAppName());
        template.getDspView().setText(this.adInfo.getAdMarkSpannable());
        template.getScoreView().setScore(this.adInfo.getAppRatingScore(), this.adInfo.getAppCommentNum());
        template.getMarkView().setMark(this.adInfo.getAppTags());
        template.getAppInfoView().setAppInfo(this.adInfo.getTotalDownloadNum(), this.adInfo.getApkSize());
        // The flipper is always hidden here; the single icon view takes its place.
        template.getAppIconView().setVisibility(View.GONE);
        final ImageView iconView = template.getIconImageView();
        // The icon shows only for app-download ads, though it is loaded either way.
        iconView.setVisibility(this.adInfo.isAppDownloadAd() ? View.VISIBLE : View.GONE);
        Glide.with(iconView.getContext()).load(this.adInfo.getIconLocalPath()).transform(new RoundedCorners(template.getAppIconRoundingRadius())).into(iconView);
        bindSixElements(template.getSixElementsView());
        final DownloadBtnView downloadView = template.getDownloadView();
        downloadView.bindAdInfo(this.adInfo, false, true);
        this.listener.onDownloadBtnRefresh(downloadView);
        template.getVolumeBtnView().setVisibility(this.adInfo.isVideoAd() ? View.VISIBLE : View.GONE);
        template.getVolumeBtnView().setSelected(textureVideoView.isMute());
        final MimoTemplateVideoTipsView tipsView = template.getVideoTipsView();
        // Every listed view sends its clicks to onClick, which sorts them by identity. The
        // container itself is listed, so a click on its blank area counts as an ad click.
        for (final View view : new View[]{template.getAdContainer(), template.getVideoView(), template.getImageView(), template.getSummaryView(),
                template.getBrandView(), iconView, template.getDspView(), template.getVideoBackgroundView(), template.getImageVideoContainerBgView(),
                downloadView, template.getCloseBtnView(), template.getSkipCountDownView().getSkipView(), tipsView.getQuitView(),
                tipsView.getConfirmView(), template.getVolumeBtnView()}) {
            view.setOnClickListener(this);
        }
        // Hidden at first in both branches; it appears only after the delay.
        template.getCloseBtnView().setVisibility(View.GONE);
        if (this.useSkipCountDown) {
            template.getSkipCountDownView().setVisibility(View.VISIBLE);
            // The count-down starts from the close delay in seconds. With 5, it shows 5 down to 1
            // a second apart; at the fifth second it hides the count-down and shows the close
            // button.
            countDown(this.adInfo.getInterstitialAdCloseButtonDelay());
        } else {
            template.getSkipCountDownView().setVisibility(View.GONE);
            // The delay is in seconds and is turned into ms: a delay of 3 shows the close button
            // after 3000 ms.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    templateView.getCloseBtnView().setVisibility(View.VISIBLE);
                }
            }, this.adInfo.getInterstitialAdCloseButtonDelay() * SECOND_MS);
        }
    }

    private void loadBackground(final ImageView imageView) {
        Glide.with(imageView.getContext()).load(BitmapCache.getInstance().getBitmap(this.bitmapId)).transform(new BackgroundTransformation())
                .error(new ColorDrawable(0xFF000000)).into(imageView);
    }

    private void bindSixElements(final MimoTemplateSixElementsView sixElementsView) {
        // Hidden unless the ad uses app elements, but its texts and click listener are set either
        // way.
        sixElementsView.setVisibility(this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
        sixElementsView.setAppElements(this.adInfo.getAppName(), this.adInfo.getAppDeveloper(), this.adInfo.getAppVersion(),
                this.adInfo.getAppPrivacy(), this.adInfo.getAppPermission(), this.adInfo.getAppIntroduction(), true);
        // Link clicks go straight to the listener with their url; the controller opens nothing
        // itself.
        sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
            @Override
            public void onAppVersionClick(final View view, final String url) {
                listener.onAppVersionClick(view, url);
            }

            @Override
            public void onAppPrivacyClick(final View view, final String url) {
                listener.onAppPrivacyClick(view, url);
            }

            @Override
            public void onAppPermissionClick(final View view, final String url) {
                listener.onAppPermissionClick(view, url);
            }
        });
    }

    /** Shows the seconds left; at the end the count-down hides, the listener hears it and the close button shows. */
    private void countDown(final int seconds) {
        // Each step posts the next one a second later with one less, so a start of n takes n
        // seconds to reach the end.
        final InterstitialSkipCountDownView countDownView = this.templateView.getSkipCountDownView();
        countDownView.setCountDown(seconds);
        // A value of zero or less ends the chain at once: the count-down hides, then the listener
        // is told, then the close button shows.
        if (seconds > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(seconds - 1);
                }
            }, SECOND_MS);
            return;
        }
        countDownView.setVisibility(View.GONE);
        this.listener.onCountDownFinish();
        this.templateView.getCloseBtnView().setVisibility(View.VISIBLE);
    }

    /**
     * The specific views are checked first; anything else, including the container and the media,
     * falls through to onAdClick.
     */
    @Override
    public void onClick(final View view) {
        final InterstitialTemplateView template = this.templateView;
        final MimoTemplateVideoTipsView tipsView = template.getVideoTipsView();
        if (view == template.getDownloadView()) {
            this.listener.onViewClick(view);
        } else if (view == template.getCloseBtnView()) {
            this.listener.onCloseViewClick(view);
        } else if (view == template.getSkipCountDownView().getSkipView()) {
            this.listener.onSkipViewClick(view);
        } else if (view == tipsView.getQuitView() || view == tipsView.getConfirmView()) {
            // Either tips choice runs its own callback, then hides the tips view and reports
            // onRefluxViewClose.
            if (view == tipsView.getQuitView()) {
                this.listener.onTipsQuitClick(view);
            } else {
                this.listener.onTipsConfirmClick(view);
            }
            tipsView.setVisibility(View.GONE);
            this.listener.onRefluxViewClose();
        } else if (view == template.getVolumeBtnView()) {
            // Mute flips from the player's current state, and the button's selected state follows
            // it, as set in bind.
            final boolean mute = !template.getVideoView().getTextureVideoView().isMute();
            template.getVideoView().setMute(mute);
            view.setSelected(mute);
        } else {
            // Sends the touch that the container recorded.
            this.listener.onAdClick(view, template.getAdContainer().getViewEventInfo());
        }
    }
}
