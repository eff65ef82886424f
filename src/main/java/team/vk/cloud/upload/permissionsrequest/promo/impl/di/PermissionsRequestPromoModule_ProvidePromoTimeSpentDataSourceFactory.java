package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsRequestPromoModule_ProvidePromoTimeSpentDataSourceFactory implements Factory<team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private PermissionsRequestPromoModule_ProvidePromoTimeSpentDataSourceFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource get() {
    return providePromoTimeSpentDataSource(contextProvider.get());
  }

  public static PermissionsRequestPromoModule_ProvidePromoTimeSpentDataSourceFactory create(dagger.internal.Provider<android.content.Context> contextProvider) {
    return new PermissionsRequestPromoModule_ProvidePromoTimeSpentDataSourceFactory(contextProvider);
  }

  public static team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource providePromoTimeSpentDataSource(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.upload.permissionsrequest.promo.impl.di.PermissionsRequestPromoModule.INSTANCE.providePromoTimeSpentDataSource(context));
  }
}
