package ru.pelraro.cloud.feature.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaDependenciesModule_ProvideQualeZaDependenciesFactory implements Factory<team.vk.cloud.qualeza.di.QualeZaDependencies> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private QualeZaDependenciesModule_ProvideQualeZaDependenciesFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.providerProvider = providerProvider;
    this.provider3Provider = provider3Provider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public team.vk.cloud.qualeza.di.QualeZaDependencies get() {
    return provideQualeZaDependencies(contextProvider.get(), retrofitProvider.get(), providerProvider.get(), provider3Provider.get(), overquotaHelperProvider.get(), billingProvider.get());
  }

  public static team.vk.cloud.qualeza.di.QualeZaDependencies provideQualeZaDependencies(android.content.Context context, retrofit2.Retrofit retrofit, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider3, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.billing.Billing billing) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.qualeza.di.QualeZaDependenciesModule.INSTANCE.provideQualeZaDependencies(context, retrofit, provider, provider3, overquotaHelper, billing));
  }
}
