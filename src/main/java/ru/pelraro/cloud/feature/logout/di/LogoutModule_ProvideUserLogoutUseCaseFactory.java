package ru.pelraro.cloud.feature.logout.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the logout use case.
 */
public final class LogoutModule_ProvideUserLogoutUseCaseFactory implements Factory<ru.pelraro.cloud.feature.logout.UserLogoutUseCase> {
  private final Provider<android.content.Context> contextProvider;

  private final Provider<ru.pelraro.cloud.feature.logout.UserLogoutEventsSource> userAuthorizationEventsSourceProvider;

  private final Provider<ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout> quotaEventOnAccountLogoutProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> ovidiusStateHolderProviderProvider;

  private final Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider;

  private final Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider;

  private final Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider;

  private final Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider;

  private final Provider<ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater> ruStorePushTokenUpdaterProvider;

  private final Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider;

  private final Provider<ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber> pushUnsubscriberProvider;

  private final Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> billingInterfaceProviderProvider;

  private LogoutModule_ProvideUserLogoutUseCaseFactory(Provider<android.content.Context> contextProvider, Provider<ru.pelraro.cloud.feature.logout.UserLogoutEventsSource> userAuthorizationEventsSourceProvider, Provider<ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout> quotaEventOnAccountLogoutProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> ovidiusStateHolderProviderProvider, Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider, Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider, Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider, Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider, Provider<ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater> ruStorePushTokenUpdaterProvider, Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider, Provider<ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber> pushUnsubscriberProvider, Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> billingInterfaceProviderProvider) {
    this.contextProvider = contextProvider;
    this.userAuthorizationEventsSourceProvider = userAuthorizationEventsSourceProvider;
    this.quotaEventOnAccountLogoutProvider = quotaEventOnAccountLogoutProvider;
    this.ovidiusStateHolderProviderProvider = ovidiusStateHolderProviderProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.dirsProviderProvider = dirsProviderProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
    this.pushTokenStorageProvider = pushTokenStorageProvider;
    this.pushTokenUpdatePlannerProvider = pushTokenUpdatePlannerProvider;
    this.ruStorePushTokenUpdaterProvider = ruStorePushTokenUpdaterProvider;
    this.firebaseMessagingWrapperProvider = firebaseMessagingWrapperProvider;
    this.pushUnsubscriberProvider = pushUnsubscriberProvider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
    this.billingInterfaceProviderProvider = billingInterfaceProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.logout.UserLogoutUseCase get() {
    return provideUserLogoutUseCase(contextProvider.get(), userAuthorizationEventsSourceProvider.get(), quotaEventOnAccountLogoutProvider.get(), ovidiusStateHolderProviderProvider.get(), userAgentProviderProvider.get(), dirsProviderProvider.get(), remoteParamsProviderProvider.get(), preferencesProviderProvider.get(), autoUploadSettingsRepositoryProvider.get(), appScopeProvider.get(), pushTokenStorageProvider.get(), pushTokenUpdatePlannerProvider.get(), ruStorePushTokenUpdaterProvider.get(), firebaseMessagingWrapperProvider.get(), pushUnsubscriberProvider.get(), uploadSdkProviderProvider.get(), billingInterfaceProviderProvider.get());
  }

  public static LogoutModule_ProvideUserLogoutUseCaseFactory create(Provider<android.content.Context> contextProvider, Provider<ru.pelraro.cloud.feature.logout.UserLogoutEventsSource> userAuthorizationEventsSourceProvider, Provider<ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout> quotaEventOnAccountLogoutProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> ovidiusStateHolderProviderProvider, Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider, Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider, Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider, Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider, Provider<ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater> ruStorePushTokenUpdaterProvider, Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider, Provider<ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber> pushUnsubscriberProvider, Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> billingInterfaceProviderProvider) {
    return new LogoutModule_ProvideUserLogoutUseCaseFactory(contextProvider, userAuthorizationEventsSourceProvider, quotaEventOnAccountLogoutProvider, ovidiusStateHolderProviderProvider, userAgentProviderProvider, dirsProviderProvider, remoteParamsProviderProvider, preferencesProviderProvider, autoUploadSettingsRepositoryProvider, appScopeProvider, pushTokenStorageProvider, pushTokenUpdatePlannerProvider, ruStorePushTokenUpdaterProvider, firebaseMessagingWrapperProvider, pushUnsubscriberProvider, uploadSdkProviderProvider, billingInterfaceProviderProvider);
  }

  public static ru.pelraro.cloud.feature.logout.UserLogoutUseCase provideUserLogoutUseCase(android.content.Context context, ru.pelraro.cloud.feature.logout.UserLogoutEventsSource userAuthorizationEventsSource, ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout quotaEventOnAccountLogout, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder> ovidiusStateHolderProvider, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, ru.pelraro.cloud.utils.DirsProvider dirsProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, kotlinx.coroutines.CoroutineScope appScope, ru.pelraro.cloud.pushes.token.domain.PushTokenStorage pushTokenStorage, ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner pushTokenUpdatePlanner, ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater ruStorePushTokenUpdater, ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper firebaseMessagingWrapper, ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber pushUnsubscriber, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface> billingInterfaceProvider) {
    return Preconditions.checkNotNullFromProvides(LogoutModule.INSTANCE.provideUserLogoutUseCase(context, userAuthorizationEventsSource, quotaEventOnAccountLogout, ovidiusStateHolderProvider, userAgentProvider, dirsProvider, remoteParamsProvider, preferencesProvider, autoUploadSettingsRepository, appScope, pushTokenStorage, pushTokenUpdatePlanner, ruStorePushTokenUpdater, firebaseMessagingWrapper, pushUnsubscriber, uploadSdkProvider, billingInterfaceProvider));
  }
}
