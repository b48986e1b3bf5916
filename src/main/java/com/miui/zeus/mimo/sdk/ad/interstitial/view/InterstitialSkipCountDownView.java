/*
 * A horizontal pair of text views: the seconds left come first (child 0), then a skip label; the
 * owner attaches the skip label's click handling through getSkipView.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.R;

/** The seconds left and the skip control beside them. */
public class InterstitialSkipCountDownView extends LinearLayout {
    private final TextView countView;
    private final TextView skipView;

    public InterstitialSkipCountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.countView = new TextView(context);
        addView(this.countView);
        this.skipView = new TextView(context);
        this.skipView.setText(R.string.mimo_skip);
        addView(this.skipView);
    }

    /**
     * Shows the bare number and nothing else; this view keeps no timer, so the owner must call it
     * on each tick.
     */
    public void setCountDown(final int seconds) {
        this.countView.setText(String.valueOf(seconds));
    }

    public TextView getSkipView() {
        return this.skipView;
    }
}
