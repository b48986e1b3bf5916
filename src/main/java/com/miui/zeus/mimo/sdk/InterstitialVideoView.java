/*
 * Wraps one TextureVideoView that fills the frame and passes mute, pause, resume, release and the
 * playing check straight to it; resume simply plays again.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/** The interstitial's video: one TextureVideoView. */
public class InterstitialVideoView extends BaseVideoView {
    private final TextureVideoView textureVideoView;

    public InterstitialVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The player is created in code rather than in the layout, so every instance, including
        // one inflated from XML, holds exactly one player.
        this.textureVideoView = new TextureVideoView(context);
        addView(this.textureVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMute(final boolean mute) {
        this.textureVideoView.setMute(mute);
    }

    public void pause() {
        this.textureVideoView.pause();
    }

    @Override
    public void resume() {
        this.textureVideoView.play();
    }

    public void release() {
        this.textureVideoView.release();
    }

    public boolean isPlaying() {
        return this.textureVideoView.isPlaying();
    }

    /**
     * Gives callers the player itself, for example to set its path and play listener.
     */
    public TextureVideoView getTextureVideoView() {
        return this.textureVideoView;
    }
}
