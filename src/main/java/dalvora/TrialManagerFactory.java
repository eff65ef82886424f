/*
 * Creates the TrialManager through BillingModule from the PromoTariffsManager provider wrapper.
 * get() resolves only the outer provider, so no PromoTariffsManager is built here.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;

public final class TrialManagerFactory implements Factory<TrialManager> {
    private final BillingModule module;

    private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

    private TrialManagerFactory(BillingModule module, Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider) {
        this.module = module;
        this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    }

    public static TrialManager provideTrialManager(BillingModule module, team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null TrialManager is never injected.
        return Preconditions.checkNotNullFromProvides(module.provideTrialManager(promoTariffsManagerProvider));
    }

    @Override
    public TrialManager get() {
        return provideTrialManager(module,
                promoTariffsManagerProvider.get());
    }
}
