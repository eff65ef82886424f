/*
 * Offers the PIN-code variant of the access-control dialog. The condition needs the remote PIN
 * promo flag, access control still disabled, and the debug pin-dialog switch. execute posts the
 * type-0 dialog to the main thread. Like the fingerprint promo it is single and of type -2, so
 * showing it removes it from the queue and blocks the session.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.debug.DebugOptions;
import ru.pelraro.cloud.feature.protectionandsecurity.accesscontrol.AccessControlPromoDialog;
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class PinCodePromo extends LifecycleAwarePromo {

    Provider<RemoteParams> remoteParamsProvider;

    public PinCodePromo(FragmentActivity owner, Provider<RemoteParams> remoteParamsProvider) {
        super(owner);
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    public int getBlockedType() {
        return -2;
    }

    @Override
    public boolean checkCondition() {
        return remoteParamsProvider.get().isPinCodePromoEnabled() &&
                !Preferences.getInstance().isAccessControlEnabled() &&
                DebugOptions.INSTANCE.getPinDialogEnabled();
    }

    @Override
    public String getId() {
        return "PinCodeDialogCondition";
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
                // Uses the same "FingerprintEvent" tag as FingerprintPromoCondition, so while
                // either dialog is attached the other one is not shown.
                if (host != null &&
                        host.getSupportFragmentManager().findFragmentByTag("FingerprintEvent") == null) {
                    FragmentManager fm = host.getSupportFragmentManager();
                    if(!fm.isStateSaved()) {
                        AccessControlPromoDialog.newType0Dialog().show(fm, "FingerprintEvent");
                    }
                }
            }
        });
        // True is returned before the dialog is shown, so the manager applies single removal and
        // the session block at once.
        return true;
    }
}
