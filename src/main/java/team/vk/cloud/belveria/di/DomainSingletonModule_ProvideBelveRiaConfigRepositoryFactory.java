package team.vk.cloud.belveria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainSingletonModule_ProvideBelveRiaConfigRepositoryFactory implements Factory<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> {
  private DomainSingletonModule_ProvideBelveRiaConfigRepositoryFactory() {
  }

  @Override
  public team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository get() {
    return provideBelveRiaConfigRepository();
  }

  public static team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository provideBelveRiaConfigRepository() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.di.DomainSingletonModule.INSTANCE.provideBelveRiaConfigRepository());
  }
}
