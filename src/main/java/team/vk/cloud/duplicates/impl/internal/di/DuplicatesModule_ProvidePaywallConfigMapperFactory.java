package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesPaywallConfigMapper;

/**
 * Needs only the module; every get() calls providePaywallConfigMapper again and keeps nothing.
 */
public final class DuplicatesModule_ProvidePaywallConfigMapperFactory implements Factory<DuplicatesPaywallConfigMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvidePaywallConfigMapperFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesPaywallConfigMapper get() {
    return providePaywallConfigMapper(module);
  }

  public static DuplicatesPaywallConfigMapper providePaywallConfigMapper(
      DuplicatesModule instance) {
    // A null mapper from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePaywallConfigMapper());
  }
}
