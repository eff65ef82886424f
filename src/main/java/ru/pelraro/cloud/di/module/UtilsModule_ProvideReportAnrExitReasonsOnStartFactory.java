package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideReportAnrExitReasonsOnStartFactory implements Factory<ru.pelraro.cloud.utils.anr.exitreason.ReportAnrExitReasonsOnStart> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource> anrExitReasonSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore> anrKeyStoreProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender> anrExitReasonSenderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private UtilsModule_ProvideReportAnrExitReasonsOnStartFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource> anrExitReasonSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore> anrKeyStoreProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender> anrExitReasonSenderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.anrExitReasonSourceProvider = anrExitReasonSourceProvider;
    this.anrKeyStoreProvider = anrKeyStoreProvider;
    this.anrExitReasonSenderProvider = anrExitReasonSenderProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.anr.exitreason.ReportAnrExitReasonsOnStart get() {
    return provideReportAnrExitReasonsOnStart(module, providerProvider.get(), anrExitReasonSourceProvider.get(), anrKeyStoreProvider.get(), anrExitReasonSenderProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.utils.anr.exitreason.ReportAnrExitReasonsOnStart provideReportAnrExitReasonsOnStart(ru.pelraro.cloud.di.module.UtilsModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource anrExitReasonSource, ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore anrKeyStore, ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender anrExitReasonSender, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportAnrExitReasonsOnStart(provider, anrExitReasonSource, anrKeyStore, anrExitReasonSender, coroutineDispatcher));
  }
}
