// Stand-in for the ad service's event tracking: records and logs each event in memory and sends nothing anywhere.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

import java.util.ArrayList;
import java.util.List;

public final class AdEventTracker {
    private static final String TAG = "AdEventTracker";
    /** Each tracked event in order: {AdEvent, BaseAdInfo, ViewEventInfo, EventExtras}. */
    public static final List<Object[]> TRACKED = new ArrayList<>();

    private AdEventTracker() {
    }

    public static void track(final AdEvent event, final BaseAdInfo adInfo, final ViewEventInfo eventInfo, final EventExtras extras) {
        TRACKED.add(new Object[]{event, adInfo, eventInfo, extras});
        MimoLog.d(TAG, "track %s, extras %s", event, extras);
    }
}
