/*
 * Shows the app tags joined by " | ": [game, puzzle] becomes "game | puzzle", and an empty list
 * gives empty text.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class MimoTemplateMarkView extends TextView {
    public MimoTemplateMarkView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMark(final List<String> tags) {
        setText(TextUtils.join(" | ", tags));
    }
}
