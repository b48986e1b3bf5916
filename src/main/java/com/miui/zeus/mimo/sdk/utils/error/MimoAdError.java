/*
 * Error codes, each paired with a message; the tests expect code 3001 when an ad view cannot be
 * created.
 */
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_3001(3001, "the ad view could not be created");

    public final int errorCode;
    public final String errorMessage;

    MimoAdError(final int errorCode, final String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
