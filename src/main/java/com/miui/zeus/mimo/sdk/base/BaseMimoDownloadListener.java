/*
 * Callbacks that report when an app download starts and when it finishes.
 */
package com.miui.zeus.mimo.sdk.base;

public interface BaseMimoDownloadListener {
    void onDownloadStarted();

    void onDownloadFinished();
}
