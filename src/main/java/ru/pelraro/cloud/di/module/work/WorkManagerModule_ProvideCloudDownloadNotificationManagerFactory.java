package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideCloudDownloadNotificationManagerFactory implements Factory<ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private WorkManagerModule_ProvideCloudDownloadNotificationManagerFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager get() {
    return provideCloudDownloadNotificationManager(module, providerProvider.get(), contextProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.notification.CloudDownloadNotificationManager provideCloudDownloadNotificationManager(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudDownloadNotificationManager(provider, context));
  }
}
