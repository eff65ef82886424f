package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUnlimitedCameraUploadRepositoryFactory implements Factory<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi> fileAddApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> appVisibilityDelegateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.advertising.AdvertisingIdProvider> advertisingIdProviderProvider;

  private RepositoryModule_ProvideUnlimitedCameraUploadRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi> fileAddApiProvider, dagger.internal.Provider<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> appVisibilityDelegateProvider, dagger.internal.Provider<team.vk.cloud.core.advertising.AdvertisingIdProvider> advertisingIdProviderProvider) {
    this.module = module;
    this.fileAddApiProvider = fileAddApiProvider;
    this.appVisibilityDelegateProvider = appVisibilityDelegateProvider;
    this.advertisingIdProviderProvider = advertisingIdProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository get() {
    return provideUnlimitedCameraUploadRepository(module, fileAddApiProvider.get(), appVisibilityDelegateProvider.get(), advertisingIdProviderProvider.get());
  }

  public static ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository provideUnlimitedCameraUploadRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi fileAddApi, team.vk.cloud.core.utils.android.os.AppVisibilityDelegate appVisibilityDelegate, team.vk.cloud.core.advertising.AdvertisingIdProvider advertisingIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnlimitedCameraUploadRepository(fileAddApi, appVisibilityDelegate, advertisingIdProvider));
  }
}
