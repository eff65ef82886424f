package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideFileDownloadAvailableCheckerFactory implements Factory<ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private WorkManagerModule_ProvideFileDownloadAvailableCheckerFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker get() {
    return provideFileDownloadAvailableChecker(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker provideFileDownloadAvailableChecker(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileDownloadAvailableChecker(context));
  }
}
