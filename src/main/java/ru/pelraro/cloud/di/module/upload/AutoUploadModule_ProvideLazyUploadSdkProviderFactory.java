package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideLazyUploadSdkProviderFactory implements Factory<team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.upload.CloudUploadInitParams>> lazyProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.upload.UploadAppInterface> uploadAppInterfaceProvider;

  private AutoUploadModule_ProvideLazyUploadSdkProviderFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.upload.CloudUploadInitParams>> lazyProvider, dagger.internal.Provider<ru.pelraro.cloud.upload.UploadAppInterface> uploadAppInterfaceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.lazyProvider = lazyProvider;
    this.uploadAppInterfaceProvider = uploadAppInterfaceProvider;
  }

  @Override
  public team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider get() {
    return provideLazyUploadSdkProvider(module, contextProvider.get(), lazyProvider.get(), uploadAppInterfaceProvider.get());
  }

  public static team.vk.cloud.upload.uploadsdk.impl.data.LazyUploadSdkProvider provideLazyUploadSdkProvider(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context, dagger.Lazy<ru.pelraro.cloud.upload.CloudUploadInitParams> lazy, ru.pelraro.cloud.upload.UploadAppInterface uploadAppInterface) {
    return Preconditions.checkNotNullFromProvides(instance.provideLazyUploadSdkProvider(context, lazy, uploadAppInterface));
  }
}
