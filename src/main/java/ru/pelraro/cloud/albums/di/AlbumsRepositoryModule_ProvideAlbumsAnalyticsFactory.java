package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsRepositoryModule_ProvideAlbumsAnalyticsFactory implements Factory<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> {
  private final ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module;

  private AlbumsRepositoryModule_ProvideAlbumsAnalyticsFactory(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.albums.api.analytics.AlbumsAnalytics get() {
    return provideAlbumsAnalytics(module);
  }

  public static team.vk.cloud.albums.api.analytics.AlbumsAnalytics provideAlbumsAnalytics(ru.pelraro.cloud.albums.di.AlbumsRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsAnalytics());
  }
}
