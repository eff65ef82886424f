package team.vk.cloud.belveria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainSingletonModule_ProvideBelveRiaDataSourceFactory implements Factory<team.vk.cloud.belveria.data.BelveRiaDataSource> {
  private DomainSingletonModule_ProvideBelveRiaDataSourceFactory() {
  }

  @Override
  public team.vk.cloud.belveria.data.BelveRiaDataSource get() {
    return provideBelveRiaDataSource();
  }

  public static team.vk.cloud.belveria.data.BelveRiaDataSource provideBelveRiaDataSource() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.di.DomainSingletonModule.INSTANCE.provideBelveRiaDataSource());
  }
}
