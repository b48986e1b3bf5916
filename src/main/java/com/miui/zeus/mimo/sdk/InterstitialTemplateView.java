/*
 * Inflates one interstitial layout and gives typed access to its children. initLayout must run
 * first, because every getter and applyAdInfo read root, which is null until then. initLayout sets
 * how the media and texts are split, shows either the video or the image view, and tags each
 * clickable part with its ClickAreaType. applyAdInfo then fills the optional promotion text and
 * sends its clicks to the promotion listener, together with the touch record held by root.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

/** One interstitial template: its layout, inflated for an orientation and a resource type, and its views. */
public class InterstitialTemplateView {
    /**
     * Icon corner radii in dp; getAppIconRoundingRadius converts them to pixels.
     */
    private static final int ICON_RADIUS_DP = 8;
    private static final int XENOMORPH_ICON_RADIUS_DP = 12;
    private final Activity activity;
    private final InterstitialTemplateType templateType;
    /**
     * The inflated layout. It records touches, which is why click reports take their touch data
     * from it.
     */
    private EventRecordRelativeLayout root;
    private InterstitialPromotionController.OnPromotionViewClickListener promotionViewClickListener;

    public InterstitialTemplateView(final Activity activity, final InterstitialTemplateType templateType) {
        this.activity = activity;
        this.templateType = templateType;
    }

    /** Inflates the template for orientation 1 (portrait: media above the texts) or 2 (landscape: beside them). */
    public void initLayout(final int orientation, final InterstitialResType resType) {
        // Inflated with no parent, so root gets no layout params from the XML until it is added to
        // a container.
        this.root = (EventRecordRelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.mimo_interstitial_template, null);
        // Any value other than 2 keeps the layout's own orientation.
        if (orientation == 2) {
            ((LinearLayout) this.root.findViewById(R.id.mimo_content)).setOrientation(LinearLayout.HORIZONTAL);
            // Zero widths with weights 2 and 1 split the row: on a 720 px row the media gets 480
            // px and the texts get 240 px.
            getImageVideoContainer().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            getBottomContentView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Only one of video and image is visible; any resource type other than VIDEO shows the
        // image.
        final boolean video = resType == InterstitialResType.VIDEO;
        getVideoView().setVisibility(video ? View.VISIBLE : View.GONE);
        getImageView().setVisibility(video ? View.GONE : View.VISIBLE);
        // ClickAreaHelper.getClickAreaType reads these tags back, and any part left untagged
        // counts as TYPE_OTHER.
        ClickAreaHelper.setClickAreaType(getImageView(), ClickAreaType.TYPE_PICTURE);
        ClickAreaHelper.setClickAreaType(getVideoView(), ClickAreaType.TYPE_VIDEO);
        ClickAreaHelper.setClickAreaType(getDownloadView(), ClickAreaType.TYPE_BUTTON);
        ClickAreaHelper.setClickAreaType(getIconImageView(), ClickAreaType.TYPE_ICON);
        ClickAreaHelper.setClickAreaType(getAppIconView(), ClickAreaType.TYPE_ICON);
        ClickAreaHelper.setClickAreaType(getBrandView(), ClickAreaType.TYPE_BRAND);
        ClickAreaHelper.setClickAreaType(getSummaryView(), ClickAreaType.TYPE_SUMMARY);
        ClickAreaHelper.setClickAreaType(getDspView(), ClickAreaType.TYPE_ADMARK);
        // The skip and tips-confirm views sit inside custom views, so the inner clickable view
        // gets the tag.
        ClickAreaHelper.setClickAreaType(getSkipCountDownView().getSkipView(), ClickAreaType.TYPE_SKIP);
        ClickAreaHelper.setClickAreaType(getVideoTipsView().getConfirmView(), ClickAreaType.TYPE_TIPS_CONFIRM);
    }

    public View getTemplateRootView() {
        return this.root;
    }

    /** Shown, or hidden while it keeps its place so that it is still laid out. */
    public void setVisible(final boolean visible) {
        this.root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Lays out what depends on the ad, once the container has its size: the promotion view. */
    public void applyAdInfo(final BaseAdInfo adInfo) {
        final TextView promotionView = this.root.findViewById(R.id.mimo_promotion);
        // Without a promotion the view is hidden, and this call attaches no listener.
        if (!InterstitialPromotionController.hasPromotion(adInfo)) {
            promotionView.setVisibility(View.GONE);
            return;
        }
        promotionView.setText(adInfo.getPromotionText());
        promotionView.setVisibility(View.VISIBLE);
        // The listener is read at click time, so setOnPromotionViewClickListener may be called
        // after applyAdInfo.
        promotionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (promotionViewClickListener != null) {
                    // Passes the touch info that root recorded along with the clicked view.
                    promotionViewClickListener.onPromotionViewClick(view, root.getViewEventInfo());
                }
            }
        });
    }

    public void setOnPromotionViewClickListener(final InterstitialPromotionController.OnPromotionViewClickListener listener) {
        this.promotionViewClickListener = listener;
    }

    public int getAppIconRoundingRadius() {
        final int radiusDp = this.templateType.isXenomorpType() ? XENOMORPH_ICON_RADIUS_DP : ICON_RADIUS_DP;
        // Multiplies dp by density and rounds: at density 2.75, 8 dp gives 22 px, and the 12 dp
        // used when isXenomorpType is true gives 33 px.
        return Math.round(radiusDp * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the same view as getTemplateRootView, typed as the touch-recording layout.
     */
    public EventRecordRelativeLayout getAdContainer() {
        return this.root;
    }

    /**
     * Each getter searches root by id on every call and returns null if the layout has no view
     * with that id.
     */
    public InterstitialVideoView getVideoView() {
        return this.root.findViewById(R.id.mimo_video);
    }

    public FrameLayout getImageVideoContainer() {
        return this.root.findViewById(R.id.mimo_image_video_container);
    }

    public ImageView getImageView() {
        return this.root.findViewById(R.id.mimo_image);
    }

    /**
     * The video controller hides this flipper and shows the single icon view instead.
     */
    public ViewFlipper getAppIconView() {
        return this.root.findViewById(R.id.mimo_app_icon_flipper);
    }

    public ImageView getIconImageView() {
        return this.root.findViewById(R.id.mimo_icon);
    }

    public TextView getDspView() {
        return this.root.findViewById(R.id.mimo_dsp);
    }

    public DownloadBtnView getDownloadView() {
        return this.root.findViewById(R.id.mimo_download);
    }

    public TextView getSummaryView() {
        return this.root.findViewById(R.id.mimo_summary);
    }

    public TextView getBrandView() {
        return this.root.findViewById(R.id.mimo_brand);
    }

    public MimoTemplateMarkView getMarkView() {
        return this.root.findViewById(R.id.mimo_mark);
    }

    public MimoTemplateScoreView getScoreView() {
        return this.root.findViewById(R.id.mimo_score);
    }

    public MimoTemplateAppInfoView getAppInfoView() {
        return this.root.findViewById(R.id.mimo_app_info);
    }

    public MimoTemplateSixElementsView getSixElementsView() {
        return this.root.findViewById(R.id.mimo_six_elements);
    }

    public ImageView getVolumeBtnView() {
        return this.root.findViewById(R.id.mimo_volume);
    }

    public View getVideoProgressView() {
        return this.root.findViewById(R.id.mimo_video_progress);
    }

    public ImageView getCloseBtnView() {
        return this.root.findViewById(R.id.mimo_close);
    }

    public View getTopOtherView() {
        return this.root.findViewById(R.id.mimo_top_other);
    }

    public ImageView getVideoBackgroundView() {
        return this.root.findViewById(R.id.mimo_video_background);
    }

    public ImageView getImageVideoContainerBgView() {
        return this.root.findViewById(R.id.mimo_image_video_container_bg);
    }

    public InterstitialSkipCountDownView getSkipCountDownView() {
        return this.root.findViewById(R.id.mimo_skip_count_down);
    }

    public MimoTemplateVideoTipsView getVideoTipsView() {
        return this.root.findViewById(R.id.mimo_video_tips);
    }

    public View getBottomContentView() {
        return this.root.findViewById(R.id.mimo_bottom_content);
    }
}
