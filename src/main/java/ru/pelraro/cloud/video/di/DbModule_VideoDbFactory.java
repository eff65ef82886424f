package ru.pelraro.cloud.video.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_VideoDbFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoDb>> {
  private final ru.pelraro.cloud.video.di.DbModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private DbModule_VideoDbFactory(ru.pelraro.cloud.video.di.DbModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoDb> get() {
    return videoDb(module, contextProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoDb> videoDb(ru.pelraro.cloud.video.di.DbModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.videoDb(context));
  }
}
