package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideUploadNotificationCenterFactory implements Factory<ru.pelraro.cloud.service.notifications.UploadNotificationCenter> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private AutoUploadModule_ProvideUploadNotificationCenterFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.service.notifications.UploadNotificationCenter get() {
    return provideUploadNotificationCenter(module, contextProvider.get(), thumbProcessorProvider.get());
  }

  public static ru.pelraro.cloud.service.notifications.UploadNotificationCenter provideUploadNotificationCenter(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadNotificationCenter(context, thumbProcessor));
  }
}
