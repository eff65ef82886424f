/*
 * One-time condition that opens the trial screen for the trial product. It is available only when
 * the stored EXTRA_TRIAL_OPEN flag is set, the new-condition switch allows it, and a trial product
 * exists, is not active and has details. show2 clears the flag before queueing the screen start,
 * so the next availability check fails.
 */
package ru.pelraro.cloud.promo.manager.conditions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.promo.manager.ConditionLifecycle;
import ru.pelraro.cloud.promo.trial.AnalyticsSource;
import ru.pelraro.cloud.promo.trial.TariffManagerV2;
import ru.pelraro.cloud.promo.trial.TrialScreenActivity;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper;
import ru.pelraro.cloud.utils.RemoteConfig2;

/**
 * Condition для экрана триала
 */
public class TrialScreenCondition extends ConditionLifecycle {
    public TrialScreenCondition(FragmentActivity owner) {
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
        return "TrialScreenCondition";
    }

    /**
     * The local setting new_condition_state defaults to true and can turn the condition off. When
     * it allows it, either isWhiteUser or the remote flag trial_new_condition turns it on.
     */
    public static boolean isTrialConditionEnabled() {
        CloudSettings settings = CloudSettings.getInstance();
        if (!settings.getBoolean("new_condition_state", true)) {
            return false;
        }
        return FireBaseRemoteParamsHelper.isWhiteUser() || RemoteConfig2.getBoolean("trial_new_condition");
    }

    @Override
    public boolean isAvailable() {
        CloudSettings settings = CloudSettings.getInstance();
        // Order matters: getTrialProduct is null-checked before isActive and getDetails are called
        // on it, and the product is read again for each check.
        return settings.getBoolean("EXTRA_TRIAL_OPEN", false) &&
                isTrialConditionEnabled() &&
                TariffManagerV2.INSTANCE.getTrialProduct() != null &&
                !TariffManagerV2.INSTANCE.getTrialProduct().isActive() &&
                TariffManagerV2.INSTANCE.getTrialProduct().getDetails() != null;
    }

    @Override
    public boolean isOneTime() {
        return true;
    }

    @Override
    public boolean show2() {
        // Checked again here because the product is read anew and may not be the one isAvailable
        // saw.
        Product product = TariffManagerV2.INSTANCE.getTrialProduct();
        if (product == null) {
            return false;
        }
        // The flag is cleared before posting, so the screen is attempted only once, even if
        // destroy cancels the posted start.
        CloudSettings.getInstance().putBoolean("EXTRA_TRIAL_OPEN", false);
        postAction(new Runnable() {
            @Override
            public void run() {
                // Uses the product captured above, not a later lookup.
                TrialScreenActivity.startWithProduct((Context) getOwner(), product, false, new AnalyticsSource(6, false, false));
            }
        });
        return true;
    }
}
