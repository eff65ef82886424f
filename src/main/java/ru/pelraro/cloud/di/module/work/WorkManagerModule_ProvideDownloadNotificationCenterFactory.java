package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideDownloadNotificationCenterFactory implements Factory<ru.pelraro.cloud.service.notifications.DownloadNotificationCenter> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private WorkManagerModule_ProvideDownloadNotificationCenterFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preCacherProvider = preCacherProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.service.notifications.DownloadNotificationCenter get() {
    return provideDownloadNotificationCenter(module, contextProvider.get(), preCacherProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.service.notifications.DownloadNotificationCenter provideDownloadNotificationCenter(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, android.content.Context context, ru.pelraro.cloud.utils.thumbs.adapter.PreCacher preCacher, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadNotificationCenter(context, preCacher, provider));
  }
}
