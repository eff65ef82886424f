package ru.pelraro.cloud.di.module.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFeatureProvidersModule_ProvideSearchFeatureDependenciesProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository> automaticAlbumsRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.domain.FacesRepository> facesRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper> openFileHelperWrapperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader> searchImageLoaderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.valletix.api.ValleTixFeatureApi> valleTixFeatureApiProvider;

  private SearchFeatureProvidersModule_ProvideSearchFeatureDependenciesProviderFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository> automaticAlbumsRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.domain.FacesRepository> facesRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper> openFileHelperWrapperProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader> searchImageLoaderProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.valletix.api.ValleTixFeatureApi> valleTixFeatureApiProvider) {
    this.contextProvider = contextProvider;
    this.automaticAlbumsRepositoryProvider = automaticAlbumsRepositoryProvider;
    this.facesRepositoryProvider = facesRepositoryProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.openFileHelperWrapperProvider = openFileHelperWrapperProvider;
    this.searchImageLoaderProvider = searchImageLoaderProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.providerProvider = providerProvider;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies> get() {
    return provideSearchFeatureDependenciesProvider(contextProvider.get(), automaticAlbumsRepositoryProvider.get(), facesRepositoryProvider.get(), readStoragePermissionsDelegateProvider.get(), writeStoragePermissionsDelegateProvider.get(), openFileHelperWrapperProvider.get(), searchImageLoaderProvider.get(), thumbProcessorProvider.get(), providerProvider.get(), dravoTecProviderProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get(), okHttpClientProvider.get(), autoUploadSettingsRepositoryProvider.get(), valleTixFeatureApiProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies> provideSearchFeatureDependenciesProvider(android.content.Context context, ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository automaticAlbumsRepository, ru.pelraro.cloud.albums.domain.FacesRepository facesRepository, team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate readStoragePermissionsDelegate, team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate writeStoragePermissionsDelegate, ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper openFileHelperWrapper, ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader searchImageLoader, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, team.vk.cloud.valletix.api.ValleTixFeatureApi valleTixFeatureApi) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.search.SearchFeatureProvidersModule.INSTANCE.provideSearchFeatureDependenciesProvider(context, automaticAlbumsRepository, facesRepository, readStoragePermissionsDelegate, writeStoragePermissionsDelegate, openFileHelperWrapper, searchImageLoader, thumbProcessor, provider, dravoTecProvider, coroutineScope, coroutineDispatcher, okHttpClient, autoUploadSettingsRepository, valleTixFeatureApi));
  }
}
