/*
 * Supplies the WorkerFactory returned by WorkManagerModule.provideWorkerFactory, which receives a
 * HiltWorkerFactory, a separately bound WorkerFactory and an UploadSdkWorkerProvider. Each get()
 * resolves the three providers in that order and passes them to the static method, whose result is
 * null-checked.
 */
package ru.pelraro.cloud.di.module.work;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.WorkerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider;

public final class WorkManagerModule_ProvidesWorkManagerFactoryFactory implements Factory<WorkerFactory> {
  private final WorkManagerModule module;

  private final Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;

  /**
   * This class both consumes and produces a WorkerFactory. The input must therefore resolve to a
   * different WorkerFactory binding than the one supplied here, or the dependency would form a
   * cycle.
   */
  private final Provider<WorkerFactory> workerFactoryProvider;

  private final Provider<UploadSdkWorkerProvider> uploadWorkerProvider;

  private WorkManagerModule_ProvidesWorkManagerFactoryFactory(WorkManagerModule module,
      Provider<HiltWorkerFactory> hiltWorkerFactoryProvider,
      Provider<WorkerFactory> workerFactoryProvider,
      Provider<UploadSdkWorkerProvider> uploadWorkerProvider) {
    this.module = module;
    this.hiltWorkerFactoryProvider = hiltWorkerFactoryProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.uploadWorkerProvider = uploadWorkerProvider;
  }

  @Override
  public WorkerFactory get() {
    // All three providers are called on every get(). If one throws, the remaining ones are skipped
    // and no WorkerFactory is returned.
    return providesWorkManagerFactory(module, hiltWorkerFactoryProvider.get(), workerFactoryProvider.get(), uploadWorkerProvider.get());
  }

  public static WorkerFactory providesWorkManagerFactory(WorkManagerModule module,
      HiltWorkerFactory hiltWorkerFactory, WorkerFactory workerFactory,
      UploadSdkWorkerProvider uploadWorkerProvider) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideWorkerFactory(hiltWorkerFactory, workerFactory, uploadWorkerProvider));
  }
}
