/*
 * Offers the fingerprint variant of the access-control promo dialog from a FragmentActivity. The
 * condition requires four things: the remote flag, access control not yet enabled, an available
 * biometric checker, and the debug pin-dialog switch. execute then posts the dialog to the main
 * thread. With type -2 and isSingle true, a shown instance leaves the queue and blocks further
 * promos for the session.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.debug.DebugOptions;
import ru.pelraro.cloud.feature.protectionandsecurity.accesscontrol.AccessControlPromoDialog;
import ru.pelraro.cloud.feature.protectionandsecurity.biometric.BiometricCheckerProvider;
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class FingerprintPromoCondition extends LifecycleAwarePromo {

    private Provider<RemoteParams> remoteParamsProvider;

    public FingerprintPromoCondition(FragmentActivity owner, Provider<RemoteParams> remoteParamsProvider) {
        super(owner);
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    public int getBlockedType() {
        return -2;
    }

    @Override
    public boolean checkCondition() {
        // The owner is the FragmentActivity given to the constructor, which is a Context. The &&
        // chain short-circuits, so the biometric checker is consulted only when the first two
        // checks pass.
        Context context = (Context) getOwner();
        return remoteParamsProvider.get().isFingerprintPromoEnabled() &&
                !Preferences.getInstance().isAccessControlEnabled() &&
                BiometricCheckerProvider.getChecker(context).isAvailable(context) &&
                DebugOptions.INSTANCE.getPinDialogEnabled();
    }

    @Override
    public String getId() {
        return "FingerPrintDialogCondition";
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    @Override
    protected boolean execute() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                FragmentActivity host = (FragmentActivity) getOwner();
                // Skips when a dialog with this tag is already attached, or when the state has
                // been saved, since showing a dialog after onSaveInstanceState would throw.
                if (host != null &&
                        host.getSupportFragmentManager().findFragmentByTag("FingerprintEvent") == null) {
                    if(!host.getSupportFragmentManager().isStateSaved()) {
                        AccessControlPromoDialog.newType1Dialog().show(host.getSupportFragmentManager(), "FingerprintEvent");
                    }
                }
            }
        });
        // Returned before the posted runnable runs, so the manager treats the promo as shown even
        // if the runnable then skips the dialog.
        return true;
    }
}
