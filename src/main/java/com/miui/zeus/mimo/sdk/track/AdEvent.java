/*
 * Tracked ad events: a click, a close, and the showing or quitting of the confirm popup.
 */
package com.miui.zeus.mimo.sdk.track;

public enum AdEvent {
    CLICK, CLOSE, CONFIRM_POPUP_WINDOW_VIEW, CONFIRM_POPUP_WINDOW_QUIT
}
