package app.albums.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsPromoAnalyticsModule_ProvideTripsPromoAnalyticsFactory implements Factory<app.albums.promo.TripsPromoAnalytics> {
  private final dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider;

  private AlbumsPromoAnalyticsModule_ProvideTripsPromoAnalyticsFactory(dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider) {
    this.albumsAnalyticsProvider = albumsAnalyticsProvider;
  }

  @Override
  public app.albums.promo.TripsPromoAnalytics get() {
    return provideTripsPromoAnalytics(albumsAnalyticsProvider.get());
  }

  public static app.albums.promo.TripsPromoAnalytics provideTripsPromoAnalytics(team.vk.cloud.albums.api.analytics.AlbumsAnalytics albumsAnalytics) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo.AlbumsPromoAnalyticsModule.INSTANCE.provideTripsPromoAnalytics(albumsAnalytics));
  }
}
