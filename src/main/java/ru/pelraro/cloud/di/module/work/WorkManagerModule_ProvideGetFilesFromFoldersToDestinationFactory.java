package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideGetFilesFromFoldersToDestinationFactory implements Factory<ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private WorkManagerModule_ProvideGetFilesFromFoldersToDestinationFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination get() {
    return provideGetFilesFromFoldersToDestination(module);
  }

  public static ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination provideGetFilesFromFoldersToDestination(ru.pelraro.cloud.di.module.work.WorkManagerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetFilesFromFoldersToDestination());
  }
}
