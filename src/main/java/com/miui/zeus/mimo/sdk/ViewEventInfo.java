/*
 * An immutable snapshot of a down and an up MotionEvent, with the values copied into plain fields
 * so that nothing holds on to the events.
 */
package com.miui.zeus.mimo.sdk;

import android.view.MotionEvent;

/** The touch that led to a click: its down and up points, raw and in the container, and their times. */
public class ViewEventInfo {
    public final float downRawX;
    public final float downRawY;
    public final float downX;
    public final float downY;
    public final long downTime;
    public final float upRawX;
    public final float upRawY;
    public final float upX;
    public final float upY;
    public final long upTime;

    public ViewEventInfo(final MotionEvent down, final MotionEvent up) {
        // Raw values are screen coordinates; getX and getY are relative to the view that received
        // the event.
        this.downRawX = down.getRawX();
        this.downRawY = down.getRawY();
        this.downX = down.getX();
        this.downY = down.getY();
        // Event times share the uptimeMillis base, so upTime minus downTime is how long the press
        // lasted, for example 120 ms.
        this.downTime = down.getEventTime();
        this.upRawX = up.getRawX();
        this.upRawY = up.getRawY();
        this.upX = up.getX();
        this.upY = up.getY();
        this.upTime = up.getEventTime();
    }
}
