package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvideMailAccountsMailAppDataSourceFactory implements Factory<ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator> authEventAggregatorV2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.OemLabelProvider> oemLabelProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdater> pushTokenUpdaterProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater> ruStorePushTokenUpdaterProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher> unAuthPusherProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private AuthorizationModule_ProvideMailAccountsMailAppDataSourceFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator> authEventAggregatorV2Provider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.OemLabelProvider> oemLabelProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.update.PushTokenUpdater> pushTokenUpdaterProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater> ruStorePushTokenUpdaterProvider, dagger.internal.Provider<ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher> unAuthPusherProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authEventAggregatorV2Provider = authEventAggregatorV2Provider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.oemLabelProviderProvider = oemLabelProviderProvider;
    this.pushTokenUpdatePlannerProvider = pushTokenUpdatePlannerProvider;
    this.firebaseMessagingWrapperProvider = firebaseMessagingWrapperProvider;
    this.pushTokenUpdaterProvider = pushTokenUpdaterProvider;
    this.ruStorePushTokenUpdaterProvider = ruStorePushTokenUpdaterProvider;
    this.unAuthPusherProvider = unAuthPusherProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource get() {
    return provideMailAccountsMailAppDataSource(module, contextProvider.get(), authEventAggregatorV2Provider.get(), userAgentProviderProvider.get(), oemLabelProviderProvider.get(), pushTokenUpdatePlannerProvider.get(), firebaseMessagingWrapperProvider.get(), pushTokenUpdaterProvider.get(), ruStorePushTokenUpdaterProvider.get(), unAuthPusherProvider.get(), remoteParamsProviderProvider.get());
  }

  public static ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource provideMailAccountsMailAppDataSource(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, android.content.Context context, ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator authEventAggregatorV2, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, ru.pelraro.cloud.utils.OemLabelProvider oemLabelProvider, ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner pushTokenUpdatePlanner, ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper firebaseMessagingWrapper, ru.pelraro.cloud.pushes.token.update.PushTokenUpdater pushTokenUpdater, ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater ruStorePushTokenUpdater, ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher unAuthPusher, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMailAccountsMailAppDataSource(context, authEventAggregatorV2, userAgentProvider, oemLabelProvider, pushTokenUpdatePlanner, firebaseMessagingWrapper, pushTokenUpdater, ruStorePushTokenUpdater, unAuthPusher, remoteParamsProvider));
  }
}
