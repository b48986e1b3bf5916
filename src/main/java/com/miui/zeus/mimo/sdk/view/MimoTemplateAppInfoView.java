/*
 * Shows the download count and apk size through a formatted string resource; the test's "3M" and
 * "20MB" give "3M downloads | 20MB".
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.R;

public class MimoTemplateAppInfoView extends TextView {
    public MimoTemplateAppInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppInfo(final String totalDownloadNum, final String apkSize) {
        setText(getContext().getString(R.string.mimo_app_info, totalDownloadNum, apkSize));
    }
}
