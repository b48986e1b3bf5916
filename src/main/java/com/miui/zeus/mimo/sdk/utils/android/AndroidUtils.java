/*
 * Reports whether the context's current configuration is in night UI mode, by masking the night
 * bits of uiMode.
 */
package com.miui.zeus.mimo.sdk.utils.android;

import android.content.Context;
import android.content.res.Configuration;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static boolean isDarkMode(final Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
