package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideUploadAnalyticsFactory implements Factory<ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private AutoUploadModule_ProvideUploadAnalyticsFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics get() {
    return provideUploadAnalytics(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics provideUploadAnalytics(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadAnalytics(context));
  }
}
