/*
 * Dagger factory that yields a Provider of VideoPositionDao from DbModule.videoDao, fed with the
 * Provider of VideoDb taken from videoDbProvider. Each get call fetches that provider again and
 * calls the module, and provideVideoPositionDao throws if the module returns null.
 */
package ru.pelraro.cloud.video.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.video.data.db.VideoDb;
import ru.pelraro.cloud.video.data.db.VideoPositionDao;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideVideoPositionDaoFactory implements Factory<Provider<VideoPositionDao>> {
  private final DbModule module;

  private final dagger.internal.Provider<Provider<VideoDb>> videoDbProvider;

  private DbModule_ProvideVideoPositionDaoFactory(DbModule module,
      dagger.internal.Provider<Provider<VideoDb>> videoDbProvider) {
    this.module = module;
    this.videoDbProvider = videoDbProvider;
  }

  @Override
  public Provider<VideoPositionDao> get() {
    return provideVideoPositionDao(module, videoDbProvider.get());
  }

  public static Provider<VideoPositionDao> provideVideoPositionDao(DbModule instance,
      Provider<VideoDb> videoDb) {
    return Preconditions.checkNotNullFromProvides(instance.videoDao(videoDb));
  }
}
