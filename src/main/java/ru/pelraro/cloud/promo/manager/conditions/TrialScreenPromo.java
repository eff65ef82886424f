/*
 * Opens the trial purchase flow when a stored one-shot flag is set and a main trial product exists
 * but is not active. isConditionAvailable and setConditionState give callers a persistent
 * off-switch for the whole condition. execute clears the flag, then on the main thread asks
 * Billing to open its flow with the trial params. It passes a lambda that starts
 * TrialScreenActivity with the product. Being single with type -2, a successful execute removes
 * the promo from the queue and blocks further promos for the session.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.debug.DebugOptions;
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo;
import ru.pelraro.cloud.promo.trial.AnalyticsSource;
import ru.pelraro.cloud.promo.trial.TariffManagerV2;
import ru.pelraro.cloud.promo.trial.TrialScreenActivity;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RemoteParamsHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class TrialScreenPromo extends LifecycleAwarePromo {

    private Billing billing;

    public TrialScreenPromo(FragmentActivity owner, Billing billing) {
        super(owner);
        this.billing = billing;
    }

    public static boolean isConditionAvailable() {
        // Defaults to true, so the condition stays possible until setConditionState(false) is
        // stored. While it is on, either the whitelist or the remote trial flag is enough.
        boolean b = Preferences.getInstance().getBoolean("new_condition_state", true);
        if(!b) {
            return false;
        }

        return RemoteParamsHelper.isUserInWhiteList() || RemoteParams.getInstance().isTrialScreenEnabled();
    }

    public static void setConditionState(boolean state) {
        Preferences.getInstance().putBoolean("new_condition_state", state);
    }

    @Override
    public int getBlockedType() {
        return -2;
    }

    @Override
    public boolean checkCondition() {
        boolean trialOpen = Preferences.getInstance().getBoolean("EXTRA_TRIAL_OPEN", false);

        // Example: EXTRA_TRIAL_OPEN is true, the condition is available, and the main trial
        // product has isActive false and a non-null server product; the result is then the debug
        // trial switch. Failing any step returns false.
        if(trialOpen && isConditionAvailable()) {
            boolean active = TariffManagerV2.instance.getMainTrialProduct() != null;
            boolean activeAndNotPurchased = active && !TariffManagerV2.instance.getMainTrialProduct().isActive();
            if(activeAndNotPurchased && TariffManagerV2.instance.getMainTrialProduct().getServerProduct() != null) {
                return DebugOptions.INSTANCE.getTrialScreenEnabled();
            }
        }

        return false;
    }

    @Override
    public String getId() {
        return "TrialScreenCondition";
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    @Override
    public boolean execute() {
        Product trialProduct = TariffManagerV2.instance.getMainTrialProduct();
        // A null product returns false, so the manager leaves the item queued and does not block.
        if(trialProduct == null) {
            return false;
        }

        // Cleared before posting, so later checkCondition calls fail until the flag is set again.
        Preferences.getInstance().putBoolean("EXTRA_TRIAL_OPEN", false);

        postRunnable(new Runnable() {
            @Override
            public void run() {
                billing.openBillingOrAlternate((Context) getOwner(), Billing.OpenSource.TRIAL, new Billing.Params(RemoteParams.getInstance().getTrialBillingParams()), () -> {
                    TrialScreenActivity.startWithProduct(
                        (Context) getOwner(),
                        trialProduct,
                        false,
                        new AnalyticsSource(6, false, false));
                    // The lambda is a Kotlin function type, so it must return Unit.
                    return Unit.INSTANCE;
                });
            }
        });
        return true;
    }
}
