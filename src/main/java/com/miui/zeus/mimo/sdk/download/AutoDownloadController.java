/*
 * Allows a tap's auto download only while the activity is still held, the tapped view is shown,
 * and the ad's app is not installed. destroy drops the activity, so every later call refuses and
 * runs onRefused.
 */
package com.miui.zeus.mimo.sdk.download;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Decides whether a confirmed tap may go on to download the ad's app. */
public class AutoDownloadController {
    private Activity activity;

    public AutoDownloadController(final Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the tapped view is shown and the ad's app is one to download that is not installed yet. When it is installed,
     * openInstalled starts it instead; onRefused runs whenever the answer is no.
     */
    public boolean tryAutoDownload(final View view, final BaseAdInfo adInfo, final boolean openInstalled, final Runnable onRefused) {
        boolean allowed = false;
        // adInfo is read only after the activity and view checks pass, but at that point it must
        // be non-null.
        if (this.activity != null && view != null && view.isShown() && adInfo.isAppDownloadAd()) {
            allowed = !isInstalled(adInfo.getPackageName());
            // A launch intent is requested only for an installed app with openInstalled set. The
            // package manager may return no intent, and then nothing is started.
            final Intent launch = allowed || !openInstalled ? null : this.activity.getPackageManager().getLaunchIntentForPackage(adInfo.getPackageName());
            if (launch != null) {
                this.activity.startActivity(launch);
            }
        }
        if (!allowed && onRefused != null) {
            onRefused.run();
        }
        return allowed;
    }

    private boolean isInstalled(final String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup succeeds matters.
            this.activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void destroy() {
        this.activity = null;
    }
}
