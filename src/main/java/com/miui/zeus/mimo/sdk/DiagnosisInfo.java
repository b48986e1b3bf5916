/*
 * An immutable pair of a diagnosis step and a message, built only through create;
 * InterstitialInteractionListener.onAdError receives it next to the error.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;

public class DiagnosisInfo {
    public final DiagnosisStep step;
    public final String message;

    private DiagnosisInfo(final DiagnosisStep step, final String message) {
        this.step = step;
        this.message = message;
    }

    public static DiagnosisInfo create(final DiagnosisStep step, final String message) {
        return new DiagnosisInfo(step, message);
    }
}
