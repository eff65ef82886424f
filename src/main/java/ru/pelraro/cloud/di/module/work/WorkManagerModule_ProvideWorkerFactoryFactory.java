package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideWorkerFactoryFactory implements Factory<androidx.work.WorkerFactory> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<androidx.hilt.work.HiltWorkerFactory> hiltWorkerFactoryProvider;

  private final dagger.internal.Provider<androidx.work.WorkerFactory> workerFactoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider> uploadSdkWorkerProviderProvider;

  private WorkManagerModule_ProvideWorkerFactoryFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<androidx.hilt.work.HiltWorkerFactory> hiltWorkerFactoryProvider, dagger.internal.Provider<androidx.work.WorkerFactory> workerFactoryProvider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider> uploadSdkWorkerProviderProvider) {
    this.module = module;
    this.hiltWorkerFactoryProvider = hiltWorkerFactoryProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.uploadSdkWorkerProviderProvider = uploadSdkWorkerProviderProvider;
  }

  @Override
  public androidx.work.WorkerFactory get() {
    return provideWorkerFactory(module, hiltWorkerFactoryProvider.get(), workerFactoryProvider.get(), uploadSdkWorkerProviderProvider.get());
  }

  public static androidx.work.WorkerFactory provideWorkerFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, androidx.hilt.work.HiltWorkerFactory hiltWorkerFactory, androidx.work.WorkerFactory workerFactory, team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider uploadSdkWorkerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkerFactory(hiltWorkerFactory, workerFactory, uploadSdkWorkerProvider));
  }
}
