/*
 * Handles ad clicks. It checks that the ad allows a click in the given area, tells an optional
 * delegate, and then either opens the landing page or starts one DownloadManager download. A
 * single receiver, registered on the first download, watches for the tracked download id to
 * complete and then reports onDownloadFinished. downloadId is -1 whenever nothing is in flight, so
 * clicks during a download start nothing new. destroy unregisters the receiver and drops the
 * listener and the delegate.
 */
package com.miui.zeus.mimo.sdk.action;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.miui.zeus.mimo.sdk.LinkHelper;
import com.miui.zeus.mimo.sdk.MimoLog;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Acts on a click: an app-download ad downloads its app with DownloadManager, any other ad opens its landing page. */
public class CommonActionHandler<T extends BaseAdInfo> {
    private static final String TAG = "CommonActionHandler";
    private final Context context;
    private BaseMimoDownloadListener downloadListener;
    private ClickDelegate clickDelegate;
    /**
     * -1 means no download is in flight; enqueue sets it, and the matching completion resets it.
     */
    private long downloadId = -1;
    /**
     * Created and registered at most once, on the first download, and unregistered only by
     * destroy.
     */
    private BroadcastReceiver downloadReceiver;

    public CommonActionHandler(final Context context) {
        this.context = context;
    }

    public void setDownloadListener(final BaseMimoDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setClickDelegate(final ClickDelegate clickDelegate) {
        this.clickDelegate = clickDelegate;
    }

    public boolean canHandleClick(final T adInfo, final ClickAreaType areaType) {
        // A null ad cannot be clicked, and neither can an area the ad marks CLICK_DISABLE.
        return adInfo != null && adInfo.typeOf(areaType) != ClickEventType.CLICK_DISABLE;
    }

    /** Tells the delegate (a click on the ad mark hits its exposure area), then acts. */
    public void handleClick(final T adInfo, final ClickAreaType areaType) {
        if (!canHandleClick(adInfo, areaType)) {
            return;
        }
        // The delegate hears of the click before the action runs.
        if (this.clickDelegate != null) {
            this.clickDelegate.delegateClick(areaType == ClickAreaType.TYPE_ADMARK);
        }
        // Ads that are not app downloads open the landing page on every click; LinkHelper ignores
        // an empty url.
        if (!adInfo.isAppDownloadAd()) {
            LinkHelper.openUrl(this.context, adInfo.getLandingPageUrl());
        } else if (!isDownloading()) {
            startDownload(adInfo);
        }
    }

    private void startDownload(final T adInfo) {
        if (this.downloadReceiver == null) {
            this.downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // Completions of other downloads, such as ones started elsewhere in the app,
                    // are ignored by id.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                        return;
                    }
                    // Cleared first, so isDownloading already returns false when the listener
                    // runs.
                    downloadId = -1;
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished();
                    }
                }
            };
            final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // RECEIVER_EXPORTED is defined only from API 33 (TIRAMISU), so older versions use the
            // overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(this.downloadReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(this.downloadReceiver, filter);
            }
        }
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(adInfo.getDownloadUrl()));
        request.setTitle(adInfo.getAppName());
        // The request is titled with the app name, and the system shows its notification while the
        // download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns the id that the receiver compares completions against.
        this.downloadId = ((DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        MimoLog.d(TAG, "download %d of %s", this.downloadId, adInfo.getDownloadUrl());
        if (this.downloadListener != null) {
            this.downloadListener.onDownloadStarted();
        }
    }

    public boolean isDownloading() {
        return this.downloadId != -1;
    }

    public void destroy() {
        if (this.downloadReceiver != null) {
            // Once the receiver is unregistered, a download that finishes later is no longer
            // reported.
            this.context.unregisterReceiver(this.downloadReceiver);
            this.downloadReceiver = null;
        }
        this.downloadListener = null;
        this.clickDelegate = null;
    }

    public interface ClickDelegate {
        void delegateClick(boolean hitAdMetaMarkExposureArea);
    }
}
