package team.vk.cloud.telegram.migration.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixPromoModule_ProvideFenraTixSidebarButtonProviderFactory implements Factory<team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider> {
  private FenraTixPromoModule_ProvideFenraTixSidebarButtonProviderFactory() {
  }

  @Override
  public team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider get() {
    return provideFenraTixSidebarButtonProvider();
  }

  public static team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider provideFenraTixSidebarButtonProvider() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.telegram.migration.promo.impl.di.FenraTixPromoModule.INSTANCE.provideFenraTixSidebarButtonProvider());
  }
}
