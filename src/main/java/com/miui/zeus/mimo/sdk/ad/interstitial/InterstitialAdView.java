/*
 * Builds and runs an interstitial ad's on-screen view. setAdInfo picks a template from the ad info
 * and the current screen orientation, adds the template's root view as a child, and then binds it
 * in one of two ways. Video and skip-countdown ads go through an InterstitialVideoController,
 * whose listener callbacks come back here. Static image ads fill the template's subviews directly,
 * load images with Glide and show a close button after a delay. Clicks from both paths go through
 * reportViewClick or handleAdClick into CommonActionHandler, whose delegate reports CLICK events
 * through trackEvent and tells the interaction listener. Call setBitmapId, setMute and the
 * listeners before setAdInfo, because binding reads them at that moment, and call destroy to
 * release the video, pending callbacks and download helpers.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miui.zeus.mimo.sdk.AdEventTracker;
import com.miui.zeus.mimo.sdk.AdStyleHelper;
import com.miui.zeus.mimo.sdk.BackgroundTransformation;
import com.miui.zeus.mimo.sdk.BaseVideoView;
import com.miui.zeus.mimo.sdk.BitmapCache;
import com.miui.zeus.mimo.sdk.ClickAreaHelper;
import com.miui.zeus.mimo.sdk.DiagnosisInfo;
import com.miui.zeus.mimo.sdk.DownloadBtnAnimator;
import com.miui.zeus.mimo.sdk.EventExtras;
import com.miui.zeus.mimo.sdk.IInterstitialAdView;
import com.miui.zeus.mimo.sdk.InterstitialInteractionListener;
import com.miui.zeus.mimo.sdk.InterstitialTemplateView;
import com.miui.zeus.mimo.sdk.InterstitialVideoController;
import com.miui.zeus.mimo.sdk.InterstitialVideoListener;
import com.miui.zeus.mimo.sdk.InterstitialVideoView;
import com.miui.zeus.mimo.sdk.LinkHelper;
import com.miui.zeus.mimo.sdk.MimoLog;
import com.miui.zeus.mimo.sdk.ResourceHelper;
import com.miui.zeus.mimo.sdk.ViewEventInfo;
import com.miui.zeus.mimo.sdk.action.CommonActionHandler;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.common.ClickMeasureHelper;
import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.download.AutoDownloadController;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import mimo_1011.strings.codec.StringDecoder;

public class InterstitialAdView extends FrameLayout implements IInterstitialAdView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds between flips of the app-icon ViewFlipper. Flipping only runs when the ad has
     * no promotion.
     */
    private static final int FLIP_INTERVAL_MS = 3000;
    private static final String TAG = "";
    /**
     * Set by setAdInfo. pause and resume dereference it without a null check, so they must only
     * run after setAdInfo.
     */
    private BaseAdInfo adInfo;
    private Activity activity;
    /**
     * Taken from the template during binding. trackEvent and reportViewClick read its recorded
     * ViewEventInfo as the fallback when no explicit click info is given, so clicks need binding
     * to have run first.
     */
    private EventRecordRelativeLayout adContainer;
    /**
     * Created in the constructor so a download listener can be set before setAdInfo. destroy sets
     * it to null.
     */
    private CommonActionHandler<BaseAdInfo> actionHandler;
    /**
     * Becomes true when the video controller reports the end of the countdown. It selects the
     * extras code sent with CLOSE and CLICK events, the view getCloseView returns, and whether a
     * download-button refresh stops the animator or rebinds it.
     */
    private boolean countDownFinished;
    /**
     * Created lazily on the first confirm-tips click whose click type is auto-download, then
     * reused until destroy.
     */
    private AutoDownloadController downloadController;
    /**
     * Created lazily by bindDownloadButton. One instance is reused and pointed at whichever button
     * is bound last.
     */
    private DownloadBtnAnimator downloadBtnAnimator;
    /**
     * Main-looper handler created in setAdInfo. The delayed close-button reveal and the short
     * pause after a tips frame are posted to it, and destroy removes every pending callback.
     */
    private Handler handler;
    private InterstitialViewCreateListener viewCreateListener;
    /**
     * Type computed from the ad info alone in setAdInfo. createTemplateView may build the view
     * from an orientation-adjusted type, but score styling and the big-button check still read
     * this field.
     */
    private InterstitialTemplateType templateType;
    private InterstitialInteractionListener interactionListener;
    /**
     * Key for BitmapCache. It is used for the background images and handed to the video
     * controller, so it has to be set before setAdInfo.
     */
    private String bitmapId;
    /**
     * Set from AdStyleHelper.isSkipCountDownStyle. When true, the ad goes down the video path even
     * if it is not a video ad, and close and click events carry a countdown-dependent extras code.
     */
    private boolean useSkipCountDown;
    /**
     * Mirrors playback state from the video callbacks. pause acts only while it is true and resume
     * acts only while it is false.
     */
    private boolean videoPlaying;
    /**
     * True only when bindVideoAd itself added FLAG_FULLSCREEN. destroy therefore clears the flag
     * only if this view set it, and leaves alone an activity that was already fullscreen.
     */
    private boolean windowFlagSet;
    private InterstitialTemplateView templateView;
    private InterstitialVideoView videoView;
    /**
     * Remembered so that setMute called before binding still reaches the video view that
     * bindVideoAd obtains later.
     */
    private boolean muted;

    public InterstitialAdView(@NonNull Context context) {
        this(context, null);
    }

    public InterstitialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Video playback and window-flag state start false, and the action handler exists from
     * construction, before any ad is bound.
     */
    public InterstitialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.videoPlaying = false;
        this.windowFlagSet = false;
        this.actionHandler = new CommonActionHandler<>(context);
    }

    @Override
    public void setDownloadListener(final BaseMimoDownloadListener listener) {
        boolean isSupported = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 406, new Class[]{BaseMimoDownloadListener.class}, Void.TYPE).isSupported;
        // Passes the listener to the action handler, which runs the download that a click starts.
        this.actionHandler.setDownloadListener(listener);
    }

    @Override
    public void setOnInteractionEventListener(final InterstitialInteractionListener interactionEventListener) {
        this.interactionListener = interactionEventListener;
    }

    /**
     * Stores the mute state for a later bind and also applies it right away if a video view
     * already exists.
     */
    @Override
    public void setMute(final boolean mute) {
        boolean isSupported = PatchProxy.proxy(new Object[]{new Byte((byte) (mute ? 1 : 0))}, this, changeQuickRedirect, false, 425, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported;
        this.muted = mute;
        if (this.videoView != null) {
            this.videoView.setMute(mute);
        }
    }

    @Override
    public View getRootView() {
        return this;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void destroy() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Void.TYPE).isSupported;
        MimoLog.d(TAG, StringDecoder.decode(new byte[0], ""));
        this.videoPlaying = false;
        if (this.videoView != null) {
            this.videoView.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.actionHandler != null) {
            this.actionHandler.destroy();
            this.actionHandler = null;
        }
        if (this.downloadBtnAnimator != null) {
            this.downloadBtnAnimator.stop();
            this.downloadBtnAnimator = null;
        }
        if (this.downloadController != null) {
            this.downloadController.destroy();
            this.downloadController = null;
        }
        if (this.windowFlagSet && this.activity != null) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void pause() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 424, new Class[0], Void.TYPE).isSupported;
        // Pauses only a video ad that videoPlaying reports as playing, so a repeated pause is
        // ignored.
        if (this.videoView != null && this.adInfo.isVideoAd() && this.videoPlaying) {
            this.videoView.pause();
        }
    }

    @Override
    public void resume() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Void.TYPE).isSupported;
        // Acts only for a video ad that is not playing. videoPlaying is kept current by the
        // controller's start, pause, resume and end callbacks.
        if (this.videoView != null && this.adInfo.isVideoAd() && !this.videoPlaying) {
            if (this.templateView != null) {
                final View tipsView = this.templateView.getVideoTipsView();
                // The confirmation tips popup is on screen, so playback must not really resume.
                if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
                    final TextureVideoView textureVideoView = this.videoView.getTextureVideoView();
                    if (textureVideoView != null) {
                        textureVideoView.play();
                    }
                    // While the tips popup is shown, only render a frame and pause again shortly after
                    this.handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 447, new Class[0], Void.TYPE).isSupported;
                            if (videoView != null) {
                                videoView.pause();
                            }
                        }
                    }, 100);
                    // Returning here skips videoView.resume, so the video stays paused behind the
                    // popup after the single rendered frame.
                    return;
                }
            }
            if (this.videoView != null) {
                this.videoView.resume();
            }
        }
    }

    @Override
    public void setAdInfo(final Activity activity, final BaseAdInfo adInfo) {
        boolean isSupported = PatchProxy.proxy(new Object[]{activity, adInfo}, this, changeQuickRedirect, false, 405, new Class[]{Activity.class, BaseAdInfo.class}, Void.TYPE).isSupported;
        this.handler = new Handler(Looper.getMainLooper());
        this.adInfo = adInfo;
        this.activity = activity;
        this.windowFlagSet = false;
        this.adInfo.setLaunchActivity(activity);
        // Uses the one-argument typeOf, which sees only the ad info and not the orientation.
        this.templateType = InterstitialTemplateType.typeOf(this.adInfo);
        if (this.createTemplateView()) {
            if (this.viewCreateListener != null) {
                this.viewCreateListener.onViewCreated(this);
            }
        }
    }

    /**
     * Returns false, after reporting an error, when no template view can be built or when the
     * image path finds no local image. Otherwise it returns the result of the chosen bind method.
     */
    private boolean createTemplateView() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 407, new Class[0], Boolean.TYPE).isSupported;
        String templateId = this.adInfo.getTemplateType();
        InterstitialTemplateType templateType = this.templateType;
        // An empty template id skips the orientation adjustment and keeps the type computed in
        // setAdInfo.
        if (!TextUtils.isEmpty(templateId)) {
            // A portrait screen showing a non-vertical ad has its template id rewritten and its
            // type recomputed from the rewritten id and the app-download flag. The landscape
            // branch below does the same for a vertical ad on a landscape screen.
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !this.adInfo.isVerticalAd()) {
                // String.replaceAll treats its first argument as a regular expression, so any
                // change to that pattern follows regex rules rather than literal matching.
                templateId = templateId.replaceAll(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
                templateType = InterstitialTemplateType.typeOf(templateId, this.adInfo.isAppDownloadAd());
            } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && this.adInfo.isVerticalAd()) {
                templateId = templateId.replaceAll(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
                templateType = InterstitialTemplateType.typeOf(templateId, this.adInfo.isAppDownloadAd());
            }
        }
        // A null result means the id maps to no template, which is reported as a creation failure.
        this.templateView = templateType.newTemplateView(this.activity, templateId);
        if (this.templateView == null) {
            this.notifyError(DiagnosisInfo.create(DiagnosisStep.KEY_EXCEPTION_WHEN_CREATE_AD_VIEW, StringDecoder.decode(new byte[0], "")));
            return false;
        }
        // Any orientation other than portrait, ORIENTATION_UNDEFINED included, is laid out as
        // landscape.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.templateView.initLayout(Configuration.ORIENTATION_PORTRAIT, InterstitialResType.typeOf(this.adInfo));
        } else {
            this.templateView.initLayout(Configuration.ORIENTATION_LANDSCAPE, InterstitialResType.typeOf(this.adInfo));
        }
        this.useSkipCountDown = AdStyleHelper.isSkipCountDownStyle(this.adInfo);
        // The root is attached before binding, so the post and the Glide loads in bindNormalAd run
        // against views that are already in this frame.
        this.addView(this.templateView.getTemplateRootView());
        // Skip-countdown style ads take the video path even when isVideoAd is false.
        return this.useSkipCountDown || this.adInfo.isVideoAd() ? this.bindVideoAd() : this.bindNormalAd();
    }

    private boolean bindVideoAd() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0], Boolean.TYPE).isSupported;
        MimoLog.d(TAG, StringDecoder.decode(new byte[0], ""));
        // The container and the video view both come from the template. setMute is called on the
        // video view without a null check, so the video path expects the template to provide one.
        this.adContainer = this.templateView.getAdContainer();
        this.videoView = this.templateView.getVideoView();
        this.videoView.setMute(this.muted);
        // Fullscreen is forced only when the window lacks it, and windowFlagSet records that so
        // destroy can undo it.
        if (!this.isFullScreenWindow()) {
            this.windowFlagSet = true;
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The controller gets the bitmap id, template, ad info and countdown mode before the
        // listener. bind is called only after all of them are set.
        InterstitialVideoController controller = new InterstitialVideoController();
        controller.setBitmapId(this.bitmapId);
        controller.setTemplateView(this.templateView);
        controller.setAdInfo(this.adInfo);
        controller.setUseSkipCountDown(this.useSkipCountDown);
        controller.setListener(new InterstitialVideoListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdClick(final View view, final ViewEventInfo clickInfo) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view, clickInfo}, this, changeQuickRedirect, false, 431, new Class[]{View.class, ViewEventInfo.class}, Void.TYPE).isSupported;
                InterstitialAdView.access$dispatchAdClick(InterstitialAdView.this, view, clickInfo);
            }

            @Override
            public void onCloseViewClick(final View view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 432, new Class[]{View.class}, Void.TYPE).isSupported;
                // The ViewEventInfo argument resolves to the container's recorded info, or null
                // when the container or its info is missing.
                ClickMeasureHelper helper = new ClickMeasureHelper.Builder().setClickView(view).setAdContainer(adContainer).setCloseView(getCloseViewOf(InterstitialAdView.this)).setDownloadViews(new View[]{templateView != null ? templateView.getDownloadView() : null}).setViewEventInfo(adContainer != null && adContainer.getViewEventInfo() != null ? adContainer.getViewEventInfo() : null).setStrictMode(false).build();
                if (useSkipCountDown) {
                    InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CLOSE, EventExtras.create(countDownFinished ? StringDecoder.decode(new byte[]{36}, "") : StringDecoder.decode(new byte[]{98}, ""), helper.getMeasureResult()), null);
                } else {
                    InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CLOSE, EventExtras.create((String) null, helper.getMeasureResult()), null);
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onViewClick(final View view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 442, new Class[]{View.class}, Void.TYPE).isSupported;
                InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
            }

            @Override
            public void onTipsQuitClick(final View view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 440, new Class[]{View.class}, Void.TYPE).isSupported;
                InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CONFIRM_POPUP_WINDOW_QUIT, null, null);
            }

            @Override
            public void onTipsConfirmClick(final View view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 441, new Class[]{View.class}, Void.TYPE).isSupported;
                if (adInfo == null) {
                    return;
                }
                ClickEventType clickEventType = adInfo.typeOf(ClickAreaHelper.getClickAreaType(view));
                if (clickEventType == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                    DownloadBtnView downloadView = templateView.getDownloadView();
                    if (downloadView != null) {
                        InterstitialAdView.access$bindDownloadButton(InterstitialAdView.this, downloadView);
                    }
                    InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
                } else if (clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                    if (downloadController == null) {
                        // Created through the static setter, so the downloadController read on the
                        // next line is the new instance.
                        InterstitialAdView.access$setAutoDownloadController(InterstitialAdView.this, new AutoDownloadController(activity));
                    }
                    if (downloadController.tryAutoDownload(view, adInfo, false, null)) {
                        InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
                    }
                }
            }

            @Override
            public void onVideoEnd() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 436, new Class[0], Void.TYPE).isSupported;
                videoPlaying = false;
                if (interactionListener != null) {
                    interactionListener.onVideoEnd();
                }
            }

            @Override
            public void onVideoPause() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], Void.TYPE).isSupported;
                videoPlaying = false;
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 435, new Class[0], Void.TYPE).isSupported;
                videoPlaying = true;
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported;
                videoPlaying = true;
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onCountDownFinish() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 437, new Class[0], Void.TYPE).isSupported;
                countDownFinished = true;
            }

            @Override
            public void onAppVersionClick(final View view, final String extra) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view, extra}, this, changeQuickRedirect, false, 444, new Class[]{View.class, String.class}, Void.TYPE).isSupported;
                LinkHelper.openUrl(view.getContext(), extra);
            }

            @Override
            public void onSkipViewClick(final View view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 438, new Class[]{View.class}, Void.TYPE).isSupported;
                if (!useSkipCountDown) {
                    InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
                    return;
                }
                // Taps are ignored while a download is running, when there is no ad info, and when
                // the area's click type is CLICK_DISABLE.
                if (actionHandler != null && actionHandler.isDownloading()) {
                    return;
                }
                if (adInfo == null) {
                    return;
                }
                ClickAreaType clickAreaType = ClickAreaHelper.getClickAreaType(view);
                ClickEventType clickEventType = adInfo.typeOf(clickAreaType);
                if (clickEventType == ClickEventType.CLICK_DISABLE) {
                    return;
                }
                // With full-video tips enabled, an auto-download tap is ignored here. Example:
                // tips on and CLICK_AUTO_DOWNLOAD returns. Tips off and CLICK_AUTO_DOWNLOAD fails
                // the next check's first clause and is reported as a click. Only tips on with
                // CLICK_NO_AUTO_DOWNLOAD reaches the popup code.
                if (adInfo.isShowFullVideoTips() && clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                    return;
                }
                if (!adInfo.isShowFullVideoTips() || clickEventType != ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                    InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
                    return;
                }
                // Pause playback and show the confirmation tips instead of handling the click directly
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                // Stops the button animation so it does not keep running behind the popup.
                if (downloadBtnAnimator != null) {
                    downloadBtnAnimator.stop();
                }
                // The bottom content is hidden while the popup shows. onRefluxViewClose makes it
                // visible again.
                View bottomContentView = templateView.getBottomContentView();
                if (bottomContentView != null) {
                    bottomContentView.setVisibility(View.GONE);
                }
                MimoTemplateVideoTipsView videoTipsView = templateView.getVideoTipsView();
                if (videoTipsView != null) {
                    videoTipsView.setVisibility(View.VISIBLE);
                    videoTipsView.show();
                    // The popup-view event is tracked only when a tips view exists and was shown.
                    InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CONFIRM_POPUP_WINDOW_VIEW, null, null);
                }
            }

            @Override
            public void onRefluxViewClose() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 439, new Class[0], Void.TYPE).isSupported;
                BaseVideoView videoView = templateView.getVideoView();
                if (videoView != null) {
                    videoView.resume();
                }
                View bottomContentView = templateView.getBottomContentView();
                if (bottomContentView != null) {
                    bottomContentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAppPrivacyClick(final View view, final String extra) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view, extra}, this, changeQuickRedirect, false, 445, new Class[]{View.class, String.class}, Void.TYPE).isSupported;
                LinkHelper.openUrl(view.getContext(), extra);
            }

            @Override
            public void onAppPermissionClick(final View view, final String extra) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view, extra}, this, changeQuickRedirect, false, 443, new Class[]{View.class, String.class}, Void.TYPE).isSupported;
                LinkHelper.openUrl(view.getContext(), extra);
            }

            @Override
            public void onDownloadBtnRefresh(final DownloadBtnView view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 446, new Class[]{DownloadBtnView.class}, Void.TYPE).isSupported;
                if (countDownFinished) {
                    if (downloadBtnAnimator != null) {
                        downloadBtnAnimator.stop();
                    }
                } else {
                    InterstitialAdView.access$bindDownloadButton(InterstitialAdView.this, view);
                }
            }
        });
        // Must come after setListener so that callbacks fired during binding reach the listener.
        // The video path always reports success.
        controller.bind();
        return true;
    }

    /**
     * A mask test: it is true only when every bit of FLAG_FULLSCREEN is set in the window's flags.
     */
    private boolean isFullScreenWindow() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 408, new Class[0], Boolean.TYPE).isSupported;
        final int flags = this.activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }


    /**
     * Needs a local image path. An empty or null path is reported as a creation error and returns
     * false before any view is touched.
     */
    private boolean bindNormalAd() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0], Boolean.TYPE).isSupported;
        MimoLog.d(TAG, StringDecoder.decode(new byte[0], ""));
        final String imgLocalPath = this.adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            this.notifyError(DiagnosisInfo.create(DiagnosisStep.KEY_EXCEPTION_WHEN_CREATE_AD_VIEW, StringDecoder.decode(new byte[0], "")));
            return false;
        }
        // [0]: container laid out, [1]: image load finished; the template becomes visible once both are done
        final boolean[] visibility = {false, false};
        this.templateView.setVisible(false);
        // With no click info, the promotion click falls back to the container's recorded info.
        // Otherwise that info is passed on to handleAdClick.
        this.templateView.setOnPromotionViewClickListener(new InterstitialPromotionController.OnPromotionViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPromotionViewClick(final View view, final ViewEventInfo clickInfo) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view, clickInfo}, this, changeQuickRedirect, false, 448, new Class[]{View.class, ViewEventInfo.class}, Void.TYPE).isSupported;
                if (clickInfo == null) {
                    InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
                } else {
                    InterstitialAdView.access$dispatchAdClick(InterstitialAdView.this, view, clickInfo);
                }
            }
        });
        this.adContainer = this.templateView.getAdContainer();
        // Posting queues applyAdInfo on the container's UI queue, so it runs after the current
        // pass and not during binding.
        this.adContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 449, new Class[0], Void.TYPE).isSupported;
                visibility[0] = true;
                if (templateView != null) {
                    templateView.applyAdInfo(adInfo);
                    templateView.setVisible(visibility[1]);
                }
            }
        });
        final FrameLayout imageVideoContainer = this.templateView.getImageVideoContainer();
        final ImageView imageView = this.templateView.getImageView();
        final ViewFlipper appIconFlipper = this.templateView.getAppIconView();
        final ImageView appIconView = this.templateView.getIconImageView();
        final TextView dspView = this.templateView.getDspView();
        final DownloadBtnView downloadBtnView = this.templateView.getDownloadView();
        final TextView summaryView = this.templateView.getSummaryView();
        final TextView brandAppNameView = this.templateView.getBrandView();
        final MimoTemplateMarkView markView = this.templateView.getMarkView();
        final MimoTemplateScoreView scoreView = this.templateView.getScoreView();
        final MimoTemplateAppInfoView appInfoView = this.templateView.getAppInfoView();
        final MimoTemplateSixElementsView sixElementsView = this.templateView.getSixElementsView();
        final ImageView volumeView = this.templateView.getVolumeBtnView();
        final View videoProgressView = this.templateView.getVideoProgressView();
        final ImageView closeBtnView = this.templateView.getCloseBtnView();
        final View topOtherView = this.templateView.getTopOtherView();
        final ImageView videoBackgroundView = this.templateView.getVideoBackgroundView();
        final ImageView imageVideoContainerBgView = this.templateView.getImageVideoContainerBgView();
        // Both backgrounds come from the bitmap cached under bitmapId, and Glide shows black if
        // that load fails. Null views are skipped.
        this.loadBackground(videoBackgroundView);
        this.loadBackground(imageVideoContainerBgView);
        final View skipCountDownView = this.templateView.getSkipCountDownView();
        if (imageView != null) {
            // Memory and disk caches are both skipped, so the image is read from the local file
            // each time. Both callbacks return false, so Glide still goes on to update the
            // ImageView target itself.
            Glide.with(this.activity).load(imgLocalPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    boolean isSupported = PatchProxy.proxy(new Object[]{e, model, target, new Byte((byte) (isFirstResource ? 1 : 0))}, this, changeQuickRedirect, false, 450, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE).isSupported;
                    visibility[1] = true;
                    if (templateView != null) {
                        templateView.setVisible(visibility[0]);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                    boolean isSupported = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte((byte) (isFirstResource ? 1 : 0))}, this, changeQuickRedirect, false, 451, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE).isSupported;
                    visibility[1] = true;
                    if (templateView != null) {
                        templateView.setVisible(visibility[0]);
                    }
                    return false;
                }
            }).into(imageView);
        }
        // The image path has no countdown, so the skip-countdown view is hidden.
        if (skipCountDownView != null) {
            skipCountDownView.setVisibility(View.GONE);
        }
        if (appIconView != null) {
            // Icon views get a click listener of their own, which reports through the same generic
            // ad-click route.
            this.bindAppIcon(appIconView, this.templateView.getAppIconRoundingRadius(), this.getAdClickListener());
        }
        if (appIconFlipper != null) {
            this.bindAppIconFlipper(appIconFlipper, this.templateView.getAppIconRoundingRadius(), this.getAdClickListener());
        }
        if (dspView != null) {
            dspView.setText(this.adInfo.getAdMarkSpannable());
        }
        if (downloadBtnView != null) {
            downloadBtnView.bindAdInfo(this.adInfo, false, true);
            // The download button is brought to the front only when the ad has a promotion.
            downloadBtnView.setBringToFront(InterstitialPromotionController.hasPromotion(this.adInfo));
            this.bindDownloadButton(downloadBtnView);
        }
        if (summaryView != null) {
            // The summary is hidden when empty, but its text is still set, so it is correct if
            // shown later.
            summaryView.setVisibility(TextUtils.isEmpty(this.adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(this.adInfo.getSummary());
        }
        if (brandAppNameView != null) {
            brandAppNameView.setVisibility(TextUtils.isEmpty(this.adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            // The app name is also stored as the view's tag.
            brandAppNameView.setTag(this.adInfo.getTemplateAppName());
            brandAppNameView.setText(this.adInfo.getTemplateAppName());
        }
        if (appInfoView != null) {
            appInfoView.setAppInfo(this.adInfo.getTotalDownloadNum(), this.adInfo.getApkSize());
        }
        if (markView != null) {
            // The tag list must be non-null, because isEmpty is called on it directly.
            markView.setVisibility(this.adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
            markView.setMark(this.adInfo.getAppTags());
        }
        if (scoreView != null) {
            // TEMPLATE_8_HORIZONTAL gets a null comment count. Every other type gets the ad's
            // comment number.
            if (this.templateType == InterstitialTemplateType.TEMPLATE_8_HORIZONTAL) {
                scoreView.setScore(this.adInfo.getAppRatingScore(), null);
            } else {
                scoreView.setScore(this.adInfo.getAppRatingScore(), this.adInfo.getAppCommentNum());
            }
            // Xenomorp template types hide the score unless the ad is an app download.
            if (this.templateType.isXenomorpType() && !this.adInfo.isAppDownloadAd()) {
                scoreView.setVisibility(View.GONE);
            } else {
                scoreView.setVisibility(View.VISIBLE);
            }
        }
        if (sixElementsView != null) {
            // Visible only when the ad uses app elements. The last argument is the negation of the
            // xenomorp check.
            sixElementsView.setVisibility(this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
            sixElementsView.setAppElements(this.adInfo.getAppName(), this.adInfo.getAppDeveloper(), this.adInfo.getAppVersion(), this.adInfo.getAppPrivacy(), this.adInfo.getAppPermission(), this.adInfo.getAppIntroduction(), !this.templateType.isXenomorpType());
            sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAppVersionClick(final View v, final String extra) {
                    boolean isSupported = PatchProxy.proxy(new Object[]{v, extra}, this, changeQuickRedirect, false, 454, new Class[]{View.class, String.class}, Void.TYPE).isSupported;
                    LinkHelper.openUrl(v.getContext(), extra);
                }

                @Override
                public void onAppPrivacyClick(final View v, final String extra) {
                    boolean isSupported = PatchProxy.proxy(new Object[]{v, extra}, this, changeQuickRedirect, false, 455, new Class[]{View.class, String.class}, Void.TYPE).isSupported;
                    LinkHelper.openUrl(v.getContext(), extra);
                }

                @Override
                public void onAppPermissionClick(final View v, final String extra) {
                    boolean isSupported = PatchProxy.proxy(new Object[]{v, extra}, this, changeQuickRedirect, false, 453, new Class[]{View.class, String.class}, Void.TYPE).isSupported;
                    LinkHelper.openUrl(v.getContext(), extra);
                }
            });
        }
        // An image ad has no video, so the volume button and progress bar are hidden.
        if (volumeView != null) {
            volumeView.setVisibility(View.GONE);
        }
        if (videoProgressView != null) {
            videoProgressView.setVisibility(View.GONE);
        }
        if (closeBtnView != null) {
            // In dark mode the close icon is replaced with a drawable resource before it is
            // hidden. The delayed task below makes it visible again.
            if (AndroidUtils.isDarkMode(closeBtnView.getContext())) {
                closeBtnView.setImageBitmap(BitmapFactory.decodeResource(closeBtnView.getContext().getResources(), ResourceHelper.getDrawableId(StringDecoder.decode(new byte[0], ""))));
            }
            closeBtnView.setVisibility(View.GONE);
        }
        // Each call to getAdClickListener returns a new listener, and every one of them reports
        // through reportViewClick with the click area tagged on its own view.
        this.setClickListenerIfPresent(this.adContainer, this.getAdClickListener());
        this.setClickListenerIfPresent(imageVideoContainer, this.getAdClickListener());
        this.setClickListenerIfPresent(imageVideoContainerBgView, new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 456, new Class[]{View.class}, Void.TYPE).isSupported;
                // Tags the background as a picture area before reporting, so handleAdClick reads
                // TYPE_PICTURE for it.
                ClickAreaHelper.setClickAreaType(view, ClickAreaType.TYPE_PICTURE);
                InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, view);
            }
        });
        this.setClickListenerIfPresent(imageView, this.getAdClickListener());
        this.setClickListenerIfPresent(dspView, this.getAdClickListener());
        this.setClickListenerIfPresent(downloadBtnView, this.getAdClickListener());
        this.setClickListenerIfPresent(summaryView, this.getAdClickListener());
        this.setClickListenerIfPresent(brandAppNameView, this.getAdClickListener());
        this.setClickListenerIfPresent(videoBackgroundView, this.getAdClickListener());
        this.setClickListenerIfPresent(topOtherView, this.getAdClickListener());
        // The close button only appears after the configured delay
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], Void.TYPE).isSupported;
                // The template and the button are read again when the task runs, and the task
                // returns early if either is missing.
                if (templateView == null) {
                    return;
                }
                final ImageView closeBtnView = templateView.getCloseBtnView();
                if (closeBtnView == null) {
                    return;
                }
                closeBtnView.setVisibility(View.VISIBLE);
                closeBtnView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        boolean isSupported = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 458, new Class[]{View.class}, Void.TYPE).isSupported;
                        // Works like the video path's close handling: the click is measured
                        // against the current close view, CLOSE is sent, and then onAdClosed. In
                        // skip-countdown mode it sends its own pair of extras codes chosen by
                        // countDownFinished.
                        ClickMeasureHelper helper = new ClickMeasureHelper.Builder().setClickView(v).setAdContainer(adContainer).setCloseView(getCloseViewOf(InterstitialAdView.this)).setDownloadViews(new View[]{templateView != null ? templateView.getDownloadView() : null}).setViewEventInfo(adContainer != null && adContainer.getViewEventInfo() != null ? adContainer.getViewEventInfo() : null).setStrictMode(false).build();
                        if (useSkipCountDown) {
                            InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CLOSE, EventExtras.create(countDownFinished ? StringDecoder.decode(new byte[]{32}, "") : StringDecoder.decode(new byte[]{99}, ""), helper.getMeasureResult()), null);
                        } else {
                            InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CLOSE, EventExtras.create((String) null, helper.getMeasureResult()), null);
                        }
                        if (interactionListener != null) {
                            interactionListener.onAdClosed();
                        }
                    }
                });
            }
        }, adInfo.getInterstitialAdCloseButtonDelay() * 1000L);
        return true;
    }

    /**
     * Reports a click using the container's recorded event info. adContainer must already be set
     * by a bind method.
     */
    private void reportViewClick(final View view) {
        boolean isSupported = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 411, new Class[]{View.class}, Void.TYPE).isSupported;
        handleAdClick(view, this.adContainer.getViewEventInfo());
    }

    /**
     * Reads the click area from the view, asks the action handler whether it may act, records
     * whether the tap hit a download button, installs a fresh delegate and then lets the handler
     * run. The delegate sends CLICK and notifies the listener when the handler invokes it. Each
     * click replaces the previous delegate.
     */
    private void handleAdClick(final View view, final ViewEventInfo clickInfo) {
        boolean isSupported = PatchProxy.proxy(new Object[]{view, clickInfo}, this, changeQuickRedirect, false, 412, new Class[]{View.class, ViewEventInfo.class}, Void.TYPE).isSupported;
        final ClickAreaType clickAreaType = ClickAreaHelper.getClickAreaType(view);
        if (!this.actionHandler.canHandleClick(this.adInfo, clickAreaType)) {
            return;
        }
        MimoLog.d(TAG, StringDecoder.decode(new byte[0], ""));
        // Saved on the ad info so that the delegate's check below can read it.
        this.adInfo.setButtonDownload(ClickAreaHelper.isDownloadButton(view));
        this.actionHandler.setClickDelegate(new CommonActionHandler.ClickDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void delegateClick(final boolean hitAdMetaMarkExposureArea) {
                boolean isSupported = PatchProxy.proxy(new Object[]{new Byte((byte) (hitAdMetaMarkExposureArea ? 1 : 0))}, this, changeQuickRedirect, false, 459, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported;
                // The delegate reports nothing if the container or template is gone when it runs.
                if (adContainer != null && templateView != null) {
                    ClickMeasureHelper.Builder builder = new ClickMeasureHelper.Builder().setClickView(view).setAdContainer(adContainer).setCloseView(getCloseViewOf(InterstitialAdView.this)).setDownloadViews(new View[]{templateView.getDownloadView()});
                    // Prefers the click info passed in and falls back to the container's recorded
                    // info for the measurement.
                    ViewEventInfo eventInfo = clickInfo != null ? clickInfo : adContainer.getViewEventInfo();
                    ClickMeasureHelper helper = builder.setViewEventInfo(eventInfo).setStrictMode(false).build();
                    if (useSkipCountDown) {
                        // A hit on the ad-mark exposure area is reported as TYPE_CPM_BUTTON
                        // instead of the tapped area. In skip-countdown mode the click info passed
                        // on is null, so trackEvent uses the container's info.
                        InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CLICK, EventExtras.create(countDownFinished ? StringDecoder.decode(new byte[]{35}, "") : StringDecoder.decode(new byte[]{96}, ""), hitAdMetaMarkExposureArea ? ClickAreaType.TYPE_CPM_BUTTON : clickAreaType, helper.getMeasureResult()), null);
                    } else {
                        InterstitialAdView.access$dispatchEvent(InterstitialAdView.this, AdEvent.CLICK, EventExtras.create(hitAdMetaMarkExposureArea ? ClickAreaType.TYPE_CPM_BUTTON : clickAreaType, helper.getMeasureResult()), clickInfo);
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdClick();
                    }
                    // A static, non-countdown ad closes after any click that is not on a download
                    // button. Example: tapping the image gives isButtonDownload false, isVideoAd
                    // false and no countdown style, so onAdClosed fires. Tapping the download
                    // button keeps the ad open.
                    if (!adInfo.isButtonDownload() && !adInfo.isVideoAd() && !AdStyleHelper.isSkipCountDownStyle(adInfo) && interactionListener != null) {
                        interactionListener.onAdClosed();
                    }
                }
            }
        });
        // The delegate is set before handleClick, so the handler has the current delegate
        // available when it acts.
        this.actionHandler.handleClick(this.adInfo, clickAreaType);
    }

    private void trackEvent(final AdEvent event, final EventExtras extras, final ViewEventInfo clickInfo) {
        boolean isSupported = PatchProxy.proxy(new Object[]{event, extras, clickInfo}, this, changeQuickRedirect, false, 413, new Class[]{AdEvent.class, EventExtras.class, ViewEventInfo.class}, Void.TYPE).isSupported;
        MimoLog.d(TAG, StringDecoder.decode(new byte[0], ""), event.name());
        // Explicit click info wins, and the container's recorded info is the fallback. The
        // container must therefore exist before any event is tracked.
        final ViewEventInfo eventInfo = clickInfo != null ? clickInfo : this.adContainer.getViewEventInfo();
        AdEventTracker.track(event, this.adInfo, eventInfo, extras);
    }

    private void notifyError(final DiagnosisInfo error) {
        boolean isSupported = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 415, new Class[]{DiagnosisInfo.class}, Void.TYPE).isSupported;
        // Every creation failure is reported as ERROR_3001 with its diagnosis. Without a listener
        // the error is dropped.
        if (this.interactionListener != null) {
            this.interactionListener.onAdError(MimoAdError.ERROR_3001, error);
        }
    }

    /**
     * Clears the flipper and adds two copies of the app icon, each with a placeholder, an error
     * image and rounded corners of the template's radius.
     */
    private void bindAppIconFlipper(final ViewFlipper appIconFlipper, final int roundRadius, final OnClickListener listener) {
        boolean isSupported = PatchProxy.proxy(new Object[]{appIconFlipper, new Integer(roundRadius), listener}, this, changeQuickRedirect, false, 416, new Class[]{ViewFlipper.class, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported;
        if (appIconFlipper == null) {
            return;
        }
        appIconFlipper.setOnClickListener(listener);
        appIconFlipper.removeAllViews();
        for (int i = 0; i < 2; ++i) {
            ImageView imageView = new ImageView(appIconFlipper.getContext());
            imageView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(appIconFlipper.getContext()).load(this.adInfo.getIconLocalPath()).error(ResourceHelper.getDrawableId(StringDecoder.decode(new byte[0], ""))).placeholder(ResourceHelper.getDrawableId(StringDecoder.decode(new byte[0], ""))).transform(new RoundedCorners(roundRadius)).into(imageView);
            appIconFlipper.addView(imageView);
        }
        // With no promotion, the icons flip every FLIP_INTERVAL_MS (3000 ms). With a promotion,
        // flipping is stopped.
        if (!InterstitialPromotionController.hasPromotion(this.adInfo)) {
            appIconFlipper.setFlipInterval(FLIP_INTERVAL_MS);
            appIconFlipper.startFlipping();
        } else {
            appIconFlipper.stopFlipping();
        }
    }

    private void loadBackground(final ImageView imageView) {
        boolean isSupported = PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 417, new Class[]{ImageView.class}, Void.TYPE).isSupported;
        if (imageView == null) {
            return;
        }
        // The bitmap comes from BitmapCache by bitmapId and is run through
        // BackgroundTransformation. If the load fails, a black ColorDrawable is shown.
        Glide.with(imageView.getContext()).load(BitmapCache.getInstance().getBitmap(this.bitmapId)).transform(new BackgroundTransformation()).error(new ColorDrawable(Color.BLACK)).into(imageView);
    }

    private void bindAppIcon(final ImageView appIconView, final int roundRadius, final OnClickListener listener) {
        boolean isSupported = PatchProxy.proxy(new Object[]{appIconView, new Integer(roundRadius), listener}, this, changeQuickRedirect, false, 418, new Class[]{ImageView.class, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported;
        if (appIconView == null) {
            return;
        }
        // The icon is shown only for app-download ads. Other ads hide it and skip the load.
        if (!this.adInfo.isAppDownloadAd()) {
            appIconView.setVisibility(View.GONE);
            return;
        }
        appIconView.setVisibility(View.VISIBLE);
        appIconView.setBackgroundColor(Color.TRANSPARENT);
        appIconView.setOnClickListener(listener);
        Glide.with(appIconView.getContext()).load(this.adInfo.getIconLocalPath()).error(ResourceHelper.getDrawableId(StringDecoder.decode(new byte[0], ""))).placeholder(ResourceHelper.getDrawableId(StringDecoder.decode(new byte[0], ""))).transform(new RoundedCorners(roundRadius)).into(appIconView);
    }

    private void bindDownloadButton(final DownloadBtnView btnView) {
        boolean isSupported = PatchProxy.proxy(new Object[]{btnView}, this, changeQuickRedirect, false, 419, new Class[]{DownloadBtnView.class}, Void.TYPE).isSupported;
        if (btnView == null) {
            return;
        }
        // Animation stops while a download runs or when the button says it cannot animate for this
        // ad. Big-button template types are left alone, with no start and no stop.
        if (this.actionHandler.isDownloading() || !btnView.canShowAnimation(this.adInfo)) {
            if (this.downloadBtnAnimator != null) {
                this.downloadBtnAnimator.stop();
            }
        } else if (!this.templateType.isButtonBigStyle()) {
            // A running animator is stopped before being pointed at the new button, so a single
            // instance never drives two targets.
            if (this.downloadBtnAnimator != null && this.downloadBtnAnimator.isRunning()) {
                this.downloadBtnAnimator.stop();
            }
            if (this.downloadBtnAnimator == null) {
                this.downloadBtnAnimator = new DownloadBtnAnimator(false);
            }
            this.downloadBtnAnimator.setTarget(btnView);
            this.downloadBtnAnimator.start();
        }
    }

    /**
     * Returns a new listener on each call. Every one sends its view to reportViewClick.
     */
    private View.OnClickListener getAdClickListener() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], View.OnClickListener.class).isSupported;
        return new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                boolean isSupported = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 460, new Class[]{View.class}, Void.TYPE).isSupported;
                InterstitialAdView.access$dispatchViewClick(InterstitialAdView.this, v);
            }
        };
    }

    private void setClickListenerIfPresent(final View view, final View.OnClickListener listener) {
        boolean isSupported = PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 421, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported;
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Returns the view used as the close control in click measurement. While a skip countdown is
     * running this is the skip view inside the countdown view, or null if there is none. Otherwise
     * it is the template's close button. It returns null when no template exists.
     */
    private View getCloseView() {
        boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 414, new Class[0], View.class).isSupported;
        if (this.templateView == null) {
            return null;
        }
        if (this.useSkipCountDown && !this.countDownFinished) {
            InterstitialSkipCountDownView view = this.templateView.getSkipCountDownView();
            if (view != null) {
                return view.getSkipView();
            }
            return null;
        } else {
            return this.templateView.getCloseBtnView();
        }
    }

    @Override
    public void setBitmapId(final String id) {
        this.bitmapId = id;
    }

    @Override
    public void setVideoBitmap(final Bitmap videoBitmap) {
    }

    @Override
    public void setInterstitialViewCreateListener(final InterstitialViewCreateListener viewCreateListener) {
        this.viewCreateListener = viewCreateListener;
    }

    /**
     * Static bridge that lets the anonymous listeners reach the private reportViewClick. The other
     * static bridges below each wrap one private method or field in the same way.
     */
    public static void access$dispatchViewClick(final InterstitialAdView interstitialAdView, final View view) {
        boolean isSupported = PatchProxy.proxy(new Object[]{interstitialAdView, view}, null, InterstitialAdView.changeQuickRedirect, true, 429, new Class[]{InterstitialAdView.class, View.class}, Void.TYPE).isSupported;
        interstitialAdView.reportViewClick(view);
    }

    public static void access$bindDownloadButton(final InterstitialAdView interstitialAdView, final DownloadBtnView btnView) {
        boolean isSupported = PatchProxy.proxy(new Object[]{interstitialAdView, btnView}, null, InterstitialAdView.changeQuickRedirect, true, 430, new Class[]{InterstitialAdView.class, DownloadBtnView.class}, Void.TYPE).isSupported;
        interstitialAdView.bindDownloadButton(btnView);
    }

    /**
     * Bridge for clicks that carry their own click info, which handleAdClick then prefers over the
     * container's.
     */
    public static void access$dispatchAdClick(final InterstitialAdView interstitialAdView, final View view, final ViewEventInfo clickInfo) {
        boolean isSupported = PatchProxy.proxy(new Object[]{interstitialAdView, view, clickInfo}, null, InterstitialAdView.changeQuickRedirect, true, 426, new Class[]{InterstitialAdView.class, View.class, ViewEventInfo.class}, Void.TYPE).isSupported;
        interstitialAdView.handleAdClick(view, clickInfo);
    }

    public static EventRecordRelativeLayout access$getAdContainer(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.adContainer;
    }

    public static InterstitialInteractionListener access$getInteractionListener(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.interactionListener;
    }

    public static InterstitialVideoView access$getVideoView(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.videoView;
    }

    public static boolean access$setVideoPlaying(final InterstitialAdView interstitialAdView, final boolean videoPlaying) {
        return interstitialAdView.videoPlaying = videoPlaying;
    }

    /**
     * Gives the measurement builders the current close control, which depends on the countdown
     * state at the moment of the click.
     */
    public static View getCloseViewOf(final InterstitialAdView interstitialAdView) {
        boolean isSupported = PatchProxy.proxy(new Object[]{interstitialAdView}, null, InterstitialAdView.changeQuickRedirect, true, 427, new Class[]{InterstitialAdView.class}, View.class).isSupported;
        return interstitialAdView.getCloseView();
    }

    public static boolean access$isUseSkipCountDown(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.useSkipCountDown;
    }

    /**
     * Bridge used for every CLOSE, CLICK and popup event sent by the listeners.
     */
    public static void access$dispatchEvent(final InterstitialAdView interstitialAdView, final AdEvent event, final EventExtras extras, final ViewEventInfo clickInfo) {
        boolean isSupported = PatchProxy.proxy(new Object[]{interstitialAdView, event, extras, clickInfo}, null, InterstitialAdView.changeQuickRedirect, true, 428, new Class[]{InterstitialAdView.class, AdEvent.class, EventExtras.class, ViewEventInfo.class}, Void.TYPE).isSupported;
        interstitialAdView.trackEvent(event, extras, clickInfo);
    }

    public static InterstitialTemplateView access$getTemplateView(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.templateView;
    }

    public static boolean access$isCountDownFinished(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.countDownFinished;
    }

    public static BaseAdInfo access$getAdInfo(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.adInfo;
    }

    public static Activity access$getActivity(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.activity;
    }

    /**
     * Returns the assigned controller, so a caller can assign and use it in one expression.
     */
    public static AutoDownloadController access$setAutoDownloadController(final InterstitialAdView interstitialAdView, final AutoDownloadController downloadController) {
        return interstitialAdView.downloadController = downloadController;
    }

    public static DownloadBtnAnimator access$getDownloadBtnAnimator(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.downloadBtnAnimator;
    }

    public static boolean access$setCountDownFinished(final InterstitialAdView interstitialAdView, final boolean countDownFinished) {
        return interstitialAdView.countDownFinished = countDownFinished;
    }

    public static CommonActionHandler access$getActionHandler(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.actionHandler;
    }

    public static AutoDownloadController access$getAutoDownloadController(final InterstitialAdView interstitialAdView) {
        return interstitialAdView.downloadController;
    }

    /**
     * Callback for the host, made only after the template view has been created and bound without
     * error.
     */
    public interface InterstitialViewCreateListener {
        void onViewCreated(final IInterstitialAdView view);
    }
}
