package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideUploadSdkWorkerProviderFactory implements Factory<team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider> lazyUploadSdkProviderProvider;

  private AutoUploadModule_ProvideUploadSdkWorkerProviderFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider> lazyUploadSdkProviderProvider) {
    this.module = module;
    this.lazyUploadSdkProviderProvider = lazyUploadSdkProviderProvider;
  }

  @Override
  public team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider get() {
    return provideUploadSdkWorkerProvider(module, lazyUploadSdkProviderProvider.get());
  }

  public static team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider provideUploadSdkWorkerProvider(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider lazyUploadSdkProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadSdkWorkerProvider(lazyUploadSdkProvider));
  }
}
