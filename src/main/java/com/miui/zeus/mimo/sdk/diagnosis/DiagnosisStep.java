/*
 * Holds a single diagnosis step, KEY_EXCEPTION_WHEN_CREATE_AD_VIEW, as an enum constant.
 */
package com.miui.zeus.mimo.sdk.diagnosis;

public enum DiagnosisStep {
    KEY_EXCEPTION_WHEN_CREATE_AD_VIEW
}
