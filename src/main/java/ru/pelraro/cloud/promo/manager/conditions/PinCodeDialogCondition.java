/*
 * Offers the one-time access-control promo dialog built by newType0Dialog when no PIN code is set
 * and a debug option enables it. A queued main-thread action shows it, and skips if a
 * FingerprintEvent dialog already exists or the fragment state is saved.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.promo.manager.ConditionLifecycle;
import ru.pelraro.cloud.feature.protectionandsecurity.accesscontrol.AccessControlPromoDialog;
import ru.pelraro.cloud.utils.CloudSettings;

import ru.pelraro.cloud.debug.DebugOptions;

public class PinCodeDialogCondition extends ConditionLifecycle {
    public PinCodeDialogCondition(FragmentActivity owner) {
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
        return "PinCodeDialogCondition";
    }

    @Override
    public boolean isAvailable() {
        return !CloudSettings.getInstance().hasPinCode() && DebugOptions.INSTANCE.getPinDialogEnabled();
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
                if (activity == null) return;
                // Shares the FingerprintEvent tag with FingerPrintDialogCondition, so a dialog
                // from either condition blocks the other.
                if (activity.getSupportFragmentManager().findFragmentByTag("FingerprintEvent") != null)
                    return;

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Showing a DialogFragment after the FragmentManager has saved state throws
                // IllegalStateException, so the dialog is skipped instead.
                if(!fragmentManager.isStateSaved()) {
                    AccessControlPromoDialog.newType0Dialog().show(fragmentManager, "FingerprintEvent");
                }

            }
        });
        // Returns true before knowing whether the queued action will add the dialog.
        return true;
    }
}
