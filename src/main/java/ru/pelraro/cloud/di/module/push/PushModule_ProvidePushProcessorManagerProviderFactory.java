package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushProcessorManagerProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.pushes.PushProcessorManager>> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<android.app.Application> applicationProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager> deepLinkManagerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.promo.PromoOpenScreen> promoOpenScreenProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsInteractor> documentsInteractorProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.AndroidIdProvider> androidIdProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider7Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider8Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository> pushAnalyticsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> duplicatesFeatureApiProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private PushModule_ProvidePushProcessorManagerProviderFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<android.app.Application> applicationProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager> deepLinkManagerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.promo.PromoOpenScreen> promoOpenScreenProvider, dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsInteractor> documentsInteractorProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.AndroidIdProvider> androidIdProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider7Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider8Provider, dagger.internal.Provider<ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository> pushAnalyticsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> duplicatesFeatureApiProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.providerProvider = providerProvider;
    this.promoOpenScreenProvider = promoOpenScreenProvider;
    this.documentsInteractorProvider = documentsInteractorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.androidIdProviderProvider = androidIdProviderProvider;
    this.provider7Provider = provider7Provider;
    this.provider8Provider = provider8Provider;
    this.pushAnalyticsRepositoryProvider = pushAnalyticsRepositoryProvider;
    this.duplicatesFeatureApiProvider = duplicatesFeatureApiProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.pushes.PushProcessorManager> get() {
    return providePushProcessorManagerProvider(module, applicationProvider.get(), deepLinkManagerProvider.get(), providerProvider.get(), promoOpenScreenProvider.get(), documentsInteractorProvider.get(), coroutineScopeProvider.get(), androidIdProviderProvider.get(), provider7Provider.get(), provider8Provider.get(), pushAnalyticsRepositoryProvider.get(), duplicatesFeatureApiProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.pushes.PushProcessorManager> providePushProcessorManagerProvider(ru.pelraro.cloud.di.module.push.PushModule instance, android.app.Application application, ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager deepLinkManager, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> provider, ru.pelraro.cloud.ui.promo.PromoOpenScreen promoOpenScreen, ru.pelraro.cloud.documents.domain.DocumentsInteractor documentsInteractor, kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.utils.AndroidIdProvider androidIdProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider7, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider8, ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository pushAnalyticsRepository, team.vk.cloud.duplicates.api.DuplicatesFeatureApi duplicatesFeatureApi, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providePushProcessorManagerProvider(application, deepLinkManager, provider, promoOpenScreen, documentsInteractor, coroutineScope, androidIdProvider, provider7, provider8, pushAnalyticsRepository, duplicatesFeatureApi, autoUploadSettingsRepository));
  }
}
