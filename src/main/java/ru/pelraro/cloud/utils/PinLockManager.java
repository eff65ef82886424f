package ru.pelraro.cloud.utils;

import android.content.Context;

import ru.pelraro.cloud.feature.protectionandsecurity.pincode.PinCodeLockManager;

/**
 * The PIN lock state seen from a screen: a locked state keeps the PIN check required on the next
 * screen that resumes.
 */
public class PinLockManager {

    public PinLockManager(Context context) {
    }

    public void setLocked(boolean locked) {
        if (locked) {
            PinCodeLockManager.requireLock();
        }
    }
}
