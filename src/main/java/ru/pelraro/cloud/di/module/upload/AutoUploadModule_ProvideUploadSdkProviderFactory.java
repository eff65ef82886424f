package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideUploadSdkProviderFactory implements Factory<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider> lazyUploadSdkProviderProvider;

  private AutoUploadModule_ProvideUploadSdkProviderFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider> lazyUploadSdkProviderProvider) {
    this.module = module;
    this.lazyUploadSdkProviderProvider = lazyUploadSdkProviderProvider;
  }

  @Override
  public team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider get() {
    return provideUploadSdkProvider(module, lazyUploadSdkProviderProvider.get());
  }

  public static team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider provideUploadSdkProvider(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider lazyUploadSdkProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadSdkProvider(lazyUploadSdkProvider));
  }
}
