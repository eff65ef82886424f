package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideUserPaymentStatusProviderFactory implements Factory<ru.pelraro.cloud.billing.UserPaymentStatusProvider> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private BillingModule_ProvideUserPaymentStatusProviderFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.UserPaymentStatusProvider get() {
    return provideUserPaymentStatusProvider(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.billing.UserPaymentStatusProvider provideUserPaymentStatusProvider(dalvora.BillingModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPaymentStatusProvider(provider));
  }
}
