package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideAlbumsDependenciesFactory implements Factory<ru.pelraro.cloud.albums.api.AlbumsDependencies> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofit2Provider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofit3Provider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofit4Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider6Provider;

  private final dagger.internal.Provider<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> duplicatesFeatureApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.api.GarreRelFeatureApi> garreRelFeatureApiProvider;

  private final dagger.internal.Provider<app.cleanup3.CleanupRouter> cleanupRouterProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private AlbumsRepositoryModule_ProvideAlbumsDependenciesFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<retrofit2.Retrofit> retrofit2Provider, dagger.internal.Provider<retrofit2.Retrofit> retrofit3Provider, dagger.internal.Provider<retrofit2.Retrofit> retrofit4Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider6Provider, dagger.internal.Provider<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> duplicatesFeatureApiProvider, dagger.internal.Provider<team.vk.cloud.garrerel.api.GarreRelFeatureApi> garreRelFeatureApiProvider, dagger.internal.Provider<app.cleanup3.CleanupRouter> cleanupRouterProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.api.data.VpnRepository> vpnRepositoryProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.retrofit2Provider = retrofit2Provider;
    this.retrofit3Provider = retrofit3Provider;
    this.retrofit4Provider = retrofit4Provider;
    this.providerProvider = providerProvider;
    this.provider6Provider = provider6Provider;
    this.duplicatesFeatureApiProvider = duplicatesFeatureApiProvider;
    this.garreRelFeatureApiProvider = garreRelFeatureApiProvider;
    this.cleanupRouterProvider = cleanupRouterProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.albums.api.AlbumsDependencies get() {
    return provideAlbumsDependencies(module, contextProvider.get(), retrofitProvider.get(), retrofit2Provider.get(), retrofit3Provider.get(), retrofit4Provider.get(), providerProvider.get(), provider6Provider.get(), duplicatesFeatureApiProvider.get(), garreRelFeatureApiProvider.get(), cleanupRouterProvider.get(), autoUploadSettingsRepositoryProvider.get(), vpnRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.albums.api.AlbumsDependencies provideAlbumsDependencies(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance, android.content.Context context, retrofit2.Retrofit retrofit, retrofit2.Retrofit retrofit2, retrofit2.Retrofit retrofit3, retrofit2.Retrofit retrofit4, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider6, team.vk.cloud.duplicates.api.DuplicatesFeatureApi duplicatesFeatureApi, team.vk.cloud.garrerel.api.GarreRelFeatureApi garreRelFeatureApi, app.cleanup3.CleanupRouter cleanupRouter, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, team.vk.cloud.vpn.detect.api.data.VpnRepository vpnRepository, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsDependencies(context, retrofit, retrofit2, retrofit3, retrofit4, provider, provider6, duplicatesFeatureApi, garreRelFeatureApi, cleanupRouter, autoUploadSettingsRepository, vpnRepository, coroutineDispatcher));
  }
}
