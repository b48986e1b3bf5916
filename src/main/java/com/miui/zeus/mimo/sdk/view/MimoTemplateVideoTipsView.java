/*
 * Builds a vertical stack of a message, a quit text and a confirm text. The owner wires the two
 * controls through the getters and reveals the popup with show.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.R;

/** The confirm popup over the video: a message, a quit control (back to the video) and a confirm control (go to the ad). */
public class MimoTemplateVideoTipsView extends LinearLayout {
    private final TextView quitView;
    private final TextView confirmView;

    public MimoTemplateVideoTipsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        final TextView messageView = new TextView(context);
        messageView.setText(R.string.mimo_tips);
        addView(messageView);
        this.quitView = new TextView(context);
        this.quitView.setText(R.string.mimo_tips_quit);
        addView(this.quitView);
        this.confirmView = new TextView(context);
        this.confirmView.setText(R.string.mimo_tips_confirm);
        addView(this.confirmView);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Brought to the front so it draws over its siblings, such as the video, and gets their
        // taps. The initial visibility comes from the layout, not from this class.
        bringToFront();
    }

    public TextView getQuitView() {
        return this.quitView;
    }

    public TextView getConfirmView() {
        return this.confirmView;
    }
}
