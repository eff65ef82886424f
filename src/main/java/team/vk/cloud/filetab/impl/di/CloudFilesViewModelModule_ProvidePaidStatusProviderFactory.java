package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvidePaidStatusProviderFactory implements Factory<billing4.PaidStatusProvider> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> providerProvider;

  private CloudFilesViewModelModule_ProvidePaidStatusProviderFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public billing4.PaidStatusProvider get() {
    return providePaidStatusProvider(providerProvider.get());
  }

  public static billing4.PaidStatusProvider providePaidStatusProvider(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.providePaidStatusProvider(provider));
  }
}
