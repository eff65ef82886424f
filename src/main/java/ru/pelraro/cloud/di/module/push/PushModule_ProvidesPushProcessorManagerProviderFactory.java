/*
 * Supplies a Provider wrapper for PushProcessorManager from PushModule, not the manager itself.
 * Each get() call resolves the twelve dependency providers held as fields, in constructor order,
 * and passes them positionally to the module's providePushProcessorManagerProvider. The module's
 * result is checked for null before it is returned. The factory caches nothing, so each get()
 * builds anew and any reuse depends on how the surrounding graph scopes it.
 */
package ru.pelraro.cloud.di.module.push;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.documents.domain.DocumentsInteractor;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.pushes.PushProcessorManager;
import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;
import ru.pelraro.cloud.ui.promo.PromoOpenScreen;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.utils.AndroidIdProvider;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;

public final class PushModule_ProvidesPushProcessorManagerProviderFactory implements Factory<Provider<PushProcessorManager>> {
  private final PushModule pushModule;

  private final dagger.internal.Provider<Application> applicationProvider;

  private final dagger.internal.Provider<DeepLinkManager> deepLinkManagerProvider;

  /**
   * Resolves to a team.vk Provider wrapper, not to a PromoTariffsManager. get() unwraps only this
   * outer dagger provider, and the inner Provider is handed on to the module as it is.
   */
  private final dagger.internal.Provider<Provider<PromoTariffsManager>> promoTariffsManagerProvider;

  private final dagger.internal.Provider<PromoOpenScreen> promoOpenScreenProvider;

  private final dagger.internal.Provider<DocumentsInteractor> documentsInteractorProvider;

  private final dagger.internal.Provider<CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<AndroidIdProvider> androidIdProvider;

  /**
   * Like promoTariffsManagerProvider, this yields a wrapper, so RemoteParams itself is not fetched
   * when this factory's get() runs.
   */
  private final dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider;

  /**
   * Also a wrapped value: only the outer dagger level is resolved here, and the Preferences
   * wrapper reaches the module unopened.
   */
  private final dagger.internal.Provider<Provider<Preferences>> preferencesProvider;

  private final dagger.internal.Provider<PushAnalyticsRepository> pushAnalyticsRepositoryProvider;

  private final dagger.internal.Provider<DuplicatesFeatureApi> duplicatesFeatureApiProvider;

  private final dagger.internal.Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private PushModule_ProvidesPushProcessorManagerProviderFactory(PushModule pushModule,
      dagger.internal.Provider<Application> applicationProvider,
      dagger.internal.Provider<DeepLinkManager> deepLinkManagerProvider,
      dagger.internal.Provider<Provider<PromoTariffsManager>> promoTariffsManagerProvider,
      dagger.internal.Provider<PromoOpenScreen> promoOpenScreenProvider,
      dagger.internal.Provider<DocumentsInteractor> documentsInteractorProvider,
      dagger.internal.Provider<CoroutineScope> coroutineScopeProvider,
      dagger.internal.Provider<AndroidIdProvider> androidIdProvider,
      dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider,
      dagger.internal.Provider<Provider<Preferences>> preferencesProvider,
      dagger.internal.Provider<PushAnalyticsRepository> pushAnalyticsRepositoryProvider,
      dagger.internal.Provider<DuplicatesFeatureApi> duplicatesFeatureApiProvider,
      dagger.internal.Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.pushModule = pushModule;
    this.applicationProvider = applicationProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    this.promoOpenScreenProvider = promoOpenScreenProvider;
    this.documentsInteractorProvider = documentsInteractorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.androidIdProvider = androidIdProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.pushAnalyticsRepositoryProvider = pushAnalyticsRepositoryProvider;
    this.duplicatesFeatureApiProvider = duplicatesFeatureApiProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public Provider<PushProcessorManager> get() {
    // Each provider is asked once per call, left to right. If any of them throws, the remaining
    // providers and the module method are never reached.
    return providesPushProcessorManagerProvider(pushModule, applicationProvider.get(), deepLinkManagerProvider.get(), promoTariffsManagerProvider.get(), promoOpenScreenProvider.get(), documentsInteractorProvider.get(), coroutineScopeProvider.get(), androidIdProvider.get(), remoteParamsProvider.get(), preferencesProvider.get(), pushAnalyticsRepositoryProvider.get(), duplicatesFeatureApiProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  /**
   * This static entry point can be used without a factory instance, with values supplied directly,
   * and it keeps the same null check as get(). Its parameters follow the module method's order one
   * to one.
   */
  public static Provider<PushProcessorManager> providesPushProcessorManagerProvider(
      PushModule instance, Application application, DeepLinkManager deepLinkManager,
      Provider<PromoTariffsManager> promoTariffsManager, PromoOpenScreen promoOpenScreen,
      DocumentsInteractor documentsInteractor, CoroutineScope coroutineScope,
      AndroidIdProvider androidIdProvider, Provider<RemoteParams> remoteParams,
      Provider<Preferences> preferences, PushAnalyticsRepository pushAnalyticsRepository,
      DuplicatesFeatureApi duplicatesFeatureApi,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null wrapper.
    return Preconditions.checkNotNullFromProvides(instance.providePushProcessorManagerProvider(application, deepLinkManager, promoTariffsManager, promoOpenScreen, documentsInteractor, coroutineScope, androidIdProvider, remoteParams, preferences, pushAnalyticsRepository, duplicatesFeatureApi, autoUploadSettingsRepository));
  }
}
