package ru.pelraro.cloud.video.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_VideoDaoFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoPositionDao>> {
  private final ru.pelraro.cloud.video.di.DbModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoDb>> providerProvider;

  private DbModule_VideoDaoFactory(ru.pelraro.cloud.video.di.DbModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoDb>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoPositionDao> get() {
    return videoDao(module, providerProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoPositionDao> videoDao(ru.pelraro.cloud.video.di.DbModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.video.data.db.VideoDb> provider) {
    return Preconditions.checkNotNullFromProvides(instance.videoDao(provider));
  }
}
