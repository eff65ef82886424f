package ru.pelraro.cloud.di.module.reporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportingModule_CreateTracerCollectorExtrasProviderFactory implements Factory<ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider> {
  private final ru.pelraro.cloud.di.module.reporting.ReportingModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.beta.BetaInfoHelper> betaInfoHelperProvider;

  private ReportingModule_CreateTracerCollectorExtrasProviderFactory(ru.pelraro.cloud.di.module.reporting.ReportingModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.beta.BetaInfoHelper> betaInfoHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
    this.betaInfoHelperProvider = betaInfoHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider get() {
    return createTracerCollectorExtrasProvider(module, contextProvider.get(), providerProvider.get(), provider2Provider.get(), betaInfoHelperProvider.get());
  }

  public static ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider createTracerCollectorExtrasProvider(ru.pelraro.cloud.di.module.reporting.ReportingModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider2, ru.pelraro.cloud.beta.BetaInfoHelper betaInfoHelper) {
    return Preconditions.checkNotNullFromProvides(instance.createTracerCollectorExtrasProvider(context, provider, provider2, betaInfoHelper));
  }
}
