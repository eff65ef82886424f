// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

/** The outcome of a call to the services: a code, a message, and no resolution to start. */
public class Status {
    public static final int SUCCESS_CODE = 0;

    private final int statusCode;
    private final String errorString;

    public Status(int statusCode, String errorString) {
        this.statusCode = statusCode;
        this.errorString = errorString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS_CODE;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No Huawei services to resolve with");
    }
}
