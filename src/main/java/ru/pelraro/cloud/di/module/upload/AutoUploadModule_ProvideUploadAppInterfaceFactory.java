package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideUploadAppInterfaceFactory implements Factory<ru.pelraro.cloud.upload.UploadAppInterface> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private AutoUploadModule_ProvideUploadAppInterfaceFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.upload.UploadAppInterface get() {
    return provideUploadAppInterface(module);
  }

  public static ru.pelraro.cloud.upload.UploadAppInterface provideUploadAppInterface(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadAppInterface());
  }
}
