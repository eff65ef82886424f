/*
 * Offers the one-time access-control promo dialog built by newType1Dialog when no PIN code is set,
 * biometrics are available and a debug option enables it. The dialog is shown from a queued
 * main-thread action and tagged FingerprintEvent, so a second copy is not added.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.promo.manager.ConditionLifecycle;
import ru.pelraro.cloud.feature.protectionandsecurity.accesscontrol.AccessControlPromoDialog;
import ru.pelraro.cloud.utils.CloudSettings;

import ru.pelraro.cloud.feature.protectionandsecurity.biometric.BiometricCheckerProvider;

import ru.pelraro.cloud.debug.DebugOptions;

public class FingerPrintDialogCondition extends ConditionLifecycle {
    public FingerPrintDialogCondition(FragmentActivity owner) {
        super(owner);
    }

    @Override
    protected void onActivated() {

    }

    @Override
    protected void onDeactivated() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    public int getPriority() {
        return -2;
    }

    @Override
    public String getId() {
        return "FingerPrintDialogCondition";
    }

    @Override
    public boolean isAvailable() {
        // The owner is the FragmentActivity passed in, used here as the Context for the biometric
        // check.
        Context context = (Context) getOwner();
        // The checks short-circuit left to right, so the biometric checker is consulted only when
        // no PIN code exists.
        return !CloudSettings.getInstance().hasPinCode() && BiometricCheckerProvider.getChecker(context).isAvailable(context) && DebugOptions.INSTANCE.getPinDialogEnabled();
    }

    @Override
    public boolean isOneTime() {
        return true;
    }

    @Override
    protected boolean show2() {
        postAction(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = (FragmentActivity) getOwner();
                // Stops an action that runs after the owner has been cleared.
                if (activity == null) return;
                // PinCodeDialogCondition uses the same tag, so only one of the two promo dialogs
                // can be on screen at a time.
                if (activity.getSupportFragmentManager().findFragmentByTag("FingerprintEvent") != null)
                    return;

                AccessControlPromoDialog.newType1Dialog().show(activity.getSupportFragmentManager(), "FingerprintEvent");
            }
        });
        // Returns true even if the queued action later finds the dialog already present and does
        // nothing.
        return true;
    }
}
