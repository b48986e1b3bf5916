/*
 * Per-area click settings; BaseAdInfo treats any area the ad does not name as
 * CLICK_NO_AUTO_DOWNLOAD.
 */
package com.miui.zeus.mimo.sdk.click;

public enum ClickEventType {
    CLICK_NO_AUTO_DOWNLOAD, CLICK_AUTO_DOWNLOAD, CLICK_DISABLE
}
