/*
 * A text view for the app rating, with an optional comment count.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.R;

public class MimoTemplateScoreView extends TextView {
    public MimoTemplateScoreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the rating, and the comment count when one is given. */
    public void setScore(final float score, final String commentNum) {
        // String.valueOf prints the float as is, so 4.5 shows "4.5" and 4 shows "4.0". With the
        // count "120", the test sees "4.5 (120 reviews)".
        final String rating = String.valueOf(score);
        setText(TextUtils.isEmpty(commentNum) ? rating : getContext().getString(R.string.mimo_score_comments, rating, commentNum));
    }
}
