package ru.pelraro.cloud.feature.duplicates.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesSingletonModule_ProvideDuplicatesDependenciesFactory implements Factory<team.vk.cloud.duplicates.impl.api.DuplicatesDependencies> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.lmdb.helpers.FileListRemover> fileListRemoverProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider> cloudEventsFlowProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.UserPaymentStatusProvider> userPaymentStatusProviderProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.evsanix.EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider;

  private final dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider;

  private DuplicatesSingletonModule_ProvideDuplicatesDependenciesFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.lmdb.helpers.FileListRemover> fileListRemoverProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> overQuotaDialogHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider> cloudEventsFlowProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.UserPaymentStatusProvider> userPaymentStatusProviderProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider, dagger.internal.Provider<ru.pelraro.cloud.evsanix.EvsaNixCloudHelper> evsaNixCloudHelperProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider, dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.provider2Provider = provider2Provider;
    this.fileListRemoverProvider = fileListRemoverProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
    this.cloudEventsFlowProviderProvider = cloudEventsFlowProviderProvider;
    this.billingProvider = billingProvider;
    this.userPaymentStatusProviderProvider = userPaymentStatusProviderProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.retrofitProvider = retrofitProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.trialAccessCheckerProvider = trialAccessCheckerProvider;
  }

  @Override
  public team.vk.cloud.duplicates.impl.api.DuplicatesDependencies get() {
    return provideDuplicatesDependencies(providerProvider.get(), provider1Provider.get(), provider2Provider.get(), fileListRemoverProvider.get(), overQuotaDialogHelperProvider.get(), cloudEventsFlowProviderProvider.get(), billingProvider.get(), userPaymentStatusProviderProvider.get(), sourceAccessGateProvider.get(), evsaNixCloudHelperProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get(), retrofitProvider.get(), vpnRepositoryProvider.get(), trialAccessCheckerProvider.get());
  }

  public static team.vk.cloud.duplicates.impl.api.DuplicatesDependencies provideDuplicatesDependencies(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot> provider2, ru.pelraro.cloud.lmdb.helpers.FileListRemover fileListRemover, ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper overQuotaDialogHelper, ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider cloudEventsFlowProvider, ru.pelraro.cloud.billing.Billing billing, ru.pelraro.cloud.billing.UserPaymentStatusProvider userPaymentStatusProvider, access.SourceAccessGate sourceAccessGate, ru.pelraro.cloud.evsanix.EvsaNixCloudHelper evsaNixCloudHelper, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, retrofit2.Retrofit retrofit, team.vk.cloud.vpn.detect.api.data.VpnRepository vpnRepository, trial.TrialAccessChecker trialAccessChecker) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.duplicates.di.DuplicatesSingletonModule.INSTANCE.provideDuplicatesDependencies(provider, provider1, provider2, fileListRemover, overQuotaDialogHelper, cloudEventsFlowProvider, billing, userPaymentStatusProvider, sourceAccessGate, evsaNixCloudHelper, coroutineScope, coroutineDispatcher, retrofit, vpnRepository, trialAccessChecker));
  }
}
