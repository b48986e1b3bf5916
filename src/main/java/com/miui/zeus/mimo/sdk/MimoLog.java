/*
 * Writes a debug log line and uses String.format only when args are given, so a message without
 * args may contain a '%'.
 */
package com.miui.zeus.mimo.sdk;

import android.util.Log;

public final class MimoLog {
    private MimoLog() {
    }

    public static void d(final String tag, final String msg, final Object... args) {
        Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
    }
}
