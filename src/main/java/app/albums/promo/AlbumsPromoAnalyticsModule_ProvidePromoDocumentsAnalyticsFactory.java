package app.albums.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumsPromoAnalyticsModule_ProvidePromoDocumentsAnalyticsFactory implements Factory<app.promo.documentsmigration.PromoDocumentsAnalytics> {
  private final dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider;

  private AlbumsPromoAnalyticsModule_ProvidePromoDocumentsAnalyticsFactory(dagger.internal.Provider<team.vk.cloud.albums.api.analytics.AlbumsAnalytics> albumsAnalyticsProvider) {
    this.albumsAnalyticsProvider = albumsAnalyticsProvider;
  }

  @Override
  public app.promo.documentsmigration.PromoDocumentsAnalytics get() {
    return providePromoDocumentsAnalytics(albumsAnalyticsProvider.get());
  }

  public static app.promo.documentsmigration.PromoDocumentsAnalytics providePromoDocumentsAnalytics(team.vk.cloud.albums.api.analytics.AlbumsAnalytics albumsAnalytics) {
    return Preconditions.checkNotNullFromProvides(app.albums.promo.AlbumsPromoAnalyticsModule.INSTANCE.providePromoDocumentsAnalytics(albumsAnalytics));
  }
}
