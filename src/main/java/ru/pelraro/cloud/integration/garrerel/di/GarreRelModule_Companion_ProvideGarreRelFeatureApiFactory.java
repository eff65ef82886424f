/*
 * Dagger factory that builds a GarreRelFeatureApi from eleven injected dependencies. get()
 * resolves every provider once per call, in the order of the module method's parameters, and hands
 * the values to the static provideGarreRelFeatureApi. That method forwards them to
 * GarreRelModule.INSTANCE and rejects a null result. Whether each call gets fresh or shared
 * instances depends on how the supplied providers are scoped.
 */
package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import cloud.zallario.BackfillScheduler;
import cloud.zallario.CloudUserProfile;

import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao;

import team.vk.cloud.garrerel.api.GarreRelFeatureApi;
import team.vk.cloud.garrerel.api.integration.domain.GetUriWithMediaStoreIdUseCase;
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy;
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver;
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController;
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase;
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage;
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher;

public final class GarreRelModule_Companion_ProvideGarreRelFeatureApiFactory implements Factory<GarreRelFeatureApi> {
  private final Provider<GarreRelFeatureController> controllerProvider;

  private final Provider<MimeTypeResolver> mimeTypeResolverProvider;

  private final Provider<CleanupAnalyticsProxy> analyticsProxyProvider;

  private final Provider<GetUriWithMediaStoreIdUseCase> getUriUseCaseProvider;

  /**
   * The value supplied here is itself a provider of UploadedFileDao. get() passes that inner
   * provider through without calling it, so the DAO is obtained later by whatever code holds it.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<UploadedFileDao>> databaseProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<RunCleanupSyncUseCase> runCleanupSyncUseCaseProvider;

  /**
   * Supplies a CloudUserProfile, passed in the position of the module method's cleanupSettings
   * parameter.
   */
  private final Provider<CloudUserProfile> cleanupSettingsProvider;

  /**
   * Supplies a DeviceCleanerDataLocalStorage, passed as the storageState argument.
   */
  private final Provider<DeviceCleanerDataLocalStorage> storageStateProvider;

  private final Provider<DeviceCleanerDataRefresher> storageActionsProvider;

  /**
   * Supplies a BackfillScheduler, passed as the cleanupState argument.
   */
  private final Provider<BackfillScheduler> cleanupStateProvider;

  private GarreRelModule_Companion_ProvideGarreRelFeatureApiFactory(
      Provider<GarreRelFeatureController> controllerProvider,
      Provider<MimeTypeResolver> mimeTypeResolverProvider,
      Provider<CleanupAnalyticsProxy> analyticsProxyProvider,
      Provider<GetUriWithMediaStoreIdUseCase> getUriUseCaseProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<UploadedFileDao>> databaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<RunCleanupSyncUseCase> runCleanupSyncUseCaseProvider,
      Provider<CloudUserProfile> cleanupSettingsProvider,
      Provider<DeviceCleanerDataLocalStorage> storageStateProvider,
      Provider<DeviceCleanerDataRefresher> storageActionsProvider,
      Provider<BackfillScheduler> cleanupStateProvider) {
    this.controllerProvider = controllerProvider;
    this.mimeTypeResolverProvider = mimeTypeResolverProvider;
    this.analyticsProxyProvider = analyticsProxyProvider;
    this.getUriUseCaseProvider = getUriUseCaseProvider;
    this.databaseProvider = databaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.runCleanupSyncUseCaseProvider = runCleanupSyncUseCaseProvider;
    this.cleanupSettingsProvider = cleanupSettingsProvider;
    this.storageStateProvider = storageStateProvider;
    this.storageActionsProvider = storageActionsProvider;
    this.cleanupStateProvider = cleanupStateProvider;
  }

  @Override
  public GarreRelFeatureApi get() {
    // Each provider's get() runs here, on every call to this method. The argument order must match
    // the parameter list of provideGarreRelFeatureApi exactly, because several neighbouring
    // parameters would otherwise be easy to misplace.
    return provideGarreRelFeatureApi(controllerProvider.get(), mimeTypeResolverProvider.get(), analyticsProxyProvider.get(), getUriUseCaseProvider.get(), databaseProvider.get(), coroutineScopeProvider.get(), runCleanupSyncUseCaseProvider.get(), cleanupSettingsProvider.get(), storageStateProvider.get(), storageActionsProvider.get(), cleanupStateProvider.get());
  }

  /**
   * Static entry point that can be called with ready-made instances, bypassing the providers.
   */
  public static GarreRelFeatureApi provideGarreRelFeatureApi(
      GarreRelFeatureController controller, MimeTypeResolver mimeTypeResolver,
      CleanupAnalyticsProxy analyticsProxy, GetUriWithMediaStoreIdUseCase getUriUseCase,
      team.vk.cloud.core.arch.provider.Provider<UploadedFileDao> database, CoroutineScope coroutineScope,
      RunCleanupSyncUseCase runCleanupSyncUseCase, CloudUserProfile cleanupSettings,
      DeviceCleanerDataLocalStorage storageState, DeviceCleanerDataRefresher storageActions,
      BackfillScheduler cleanupState) {
    // Throws if the module returns null, so a successful call always yields a non-null
    // GarreRelFeatureApi.
    return Preconditions.checkNotNullFromProvides(GarreRelModule.INSTANCE.provideGarreRelFeatureApi(controller, mimeTypeResolver, analyticsProxy, getUriUseCase, database, coroutineScope, runCleanupSyncUseCase, cleanupSettings, storageState, storageActions, cleanupState));
  }
}
