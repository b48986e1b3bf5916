/*
 * Keeps a private copy of each down event and pairs it with the next up event into a
 * ViewEventInfo, which click handlers read through getViewEventInfo.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ViewEventInfo;

/** Records the last touch on it, before its children see it, so that a click can be traced to where it fell. */
public class EventRecordRelativeLayout extends RelativeLayout {
    private MotionEvent downEvent;
    private ViewEventInfo viewEventInfo;

    public EventRecordRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (this.downEvent != null) {
                this.downEvent.recycle();
            }
            // A copy is kept because the dispatched event may be recycled after dispatch; the
            // previous copy is recycled first.
            this.downEvent = MotionEvent.obtain(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && this.downEvent != null) {
            // Built before super dispatches the up, so a click fired by this tap already sees it.
            // The info stays until the next up; pointer and cancel events leave it unchanged.
            this.viewEventInfo = new ViewEventInfo(this.downEvent, event);
        }
        return super.dispatchTouchEvent(event);
    }

    public ViewEventInfo getViewEventInfo() {
        return this.viewEventInfo;
    }
}
