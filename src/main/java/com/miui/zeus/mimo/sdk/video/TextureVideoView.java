/*
 * Drives one MediaPlayer through create, asynchronous prepare and start. It tracks prepared,
 * playRequested and started so that play, pause and mute can be called in any order. A play made
 * before preparation is remembered and carried out by the prepared callback, and the stored mute
 * setting is applied again to each new player. The surface is attached right away if it exists, or
 * later when the texture becomes available.
 */
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.miui.zeus.mimo.sdk.MimoLog;

import java.io.IOException;

/** Plays one local video file with MediaPlayer; it draws on its surface once that exists, and playback does not wait for it. */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "TextureVideoView";
    private MediaPlayer mediaPlayer;
    private PlayListener playListener;
    /**
     * Set only by the prepared callback and cleared by release; every player call that needs a
     * prepared player is gated on it.
     */
    private boolean prepared;
    /**
     * True from play until pause; tells the prepared callback whether to start playback.
     */
    private boolean playRequested;
    /**
     * Set by the first real start, so that start reports onStart and later starts report onResume.
     */
    private boolean started;
    private boolean mute;

    public TextureVideoView(final Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setPlayListener(final PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setVideoPath(final String path) {
        // Releases any earlier player and resets all three flags, so the new file reports onStart
        // again.
        release();
        this.mediaPlayer = new MediaPlayer();
        try {
            this.mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            MimoLog.d(TAG, "cannot play %s: %s", path, e);
            // The unprepared player is kept and prepared stays false, so play only records the
            // request and nothing plays.
            return;
        }
        setMute(this.mute);
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (isAvailable()) {
            this.mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        }
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                prepared = true;
                if (playRequested) {
                    play();
                }
            }
        });
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                if (playListener != null) {
                    playListener.onEnd();
                }
            }
        });
        this.mediaPlayer.prepareAsync();
    }

    /** Starts playing, or resumes; before the player is prepared, playing starts once it is. */
    public void play() {
        this.playRequested = true;
        // Returns early while the player is preparing, since the prepared callback retries, and
        // also when it is already playing, so repeated calls fire no duplicate callbacks. After
        // release, prepared is false, so a null player is never touched.
        if (!this.prepared || this.mediaPlayer.isPlaying()) {
            return;
        }
        this.mediaPlayer.start();
        if (this.playListener != null) {
            if (this.started) {
                this.playListener.onResume();
            } else {
                this.playListener.onStart();
            }
        }
        this.started = true;
    }

    public void pause() {
        // Cleared even before preparation, so a pending prepare does not start playback.
        this.playRequested = false;
        if (isPlaying()) {
            this.mediaPlayer.pause();
            if (this.playListener != null) {
                this.playListener.onPause();
            }
        }
    }

    public boolean isPlaying() {
        return this.prepared && this.mediaPlayer.isPlaying();
    }

    public void setMute(final boolean mute) {
        this.mute = mute;
        if (this.mediaPlayer != null) {
            final float volume = mute ? 0f : 1f;
            this.mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return this.mute;
    }

    public void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.prepared = false;
        this.playRequested = false;
        this.started = false;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }

    public interface PlayListener {
        void onStart();

        void onPause();

        void onResume();

        void onEnd();
    }
}
