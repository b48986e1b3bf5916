/*
 * Bundles a stage, a click area type and a click measure result for one tracked event. Each create
 * overload fills the values it is given and leaves the others null.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.common.ClickMeasureHelper;

/** The extra fields of a tracked event. */
public class EventExtras {
    public final String stage;
    public final ClickAreaType clickAreaType;
    public final ClickMeasureHelper.MeasureResult measureResult;

    private EventExtras(final String stage, final ClickAreaType clickAreaType, final ClickMeasureHelper.MeasureResult measureResult) {
        this.stage = stage;
        this.clickAreaType = clickAreaType;
        this.measureResult = measureResult;
    }

    public static EventExtras create(final String stage, final ClickMeasureHelper.MeasureResult measureResult) {
        return new EventExtras(stage, null, measureResult);
    }

    public static EventExtras create(final String stage, final ClickAreaType clickAreaType, final ClickMeasureHelper.MeasureResult measureResult) {
        return new EventExtras(stage, clickAreaType, measureResult);
    }

    public static EventExtras create(final ClickAreaType clickAreaType, final ClickMeasureHelper.MeasureResult measureResult) {
        return new EventExtras(null, clickAreaType, measureResult);
    }

    @Override
    public String toString() {
        // A field that create left out prints as "null"; for example, an instance made without a
        // stage starts with "stage=null, area=". The measure result is appended in its own string
        // form.
        return "stage=" + this.stage + ", area=" + this.clickAreaType + ", " + this.measureResult;
    }
}
