package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideAutoUploadLoggerFactory implements Factory<team.vk.cloud.upload.api.AutoUploadLogger> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private AutoUploadModule_ProvideAutoUploadLoggerFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.upload.api.AutoUploadLogger get() {
    return provideAutoUploadLogger(module);
  }

  public static team.vk.cloud.upload.api.AutoUploadLogger provideAutoUploadLogger(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAutoUploadLogger());
  }
}
