/*
 * Supplies the entry-point info block config mapper straight from the module, which takes no
 * inputs; every get() calls the module again, so whether callers share one mapper depends on the
 * module or scope.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesEntryPointInfoBlockConfigMapper;

public final class DuplicatesModule_ProvideEntryPointInfoBlockConfigMapperFactory implements Factory<DuplicatesEntryPointInfoBlockConfigMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideEntryPointInfoBlockConfigMapperFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesEntryPointInfoBlockConfigMapper get() {
    return provideEntryPointInfoBlockConfigMapper(module);
  }

  public static DuplicatesEntryPointInfoBlockConfigMapper provideEntryPointInfoBlockConfigMapper(
      DuplicatesModule instance) {
    // A null from the module fails here at once, rather than later where the mapper is used.
    return Preconditions.checkNotNullFromProvides(instance.provideEntryPointInfoBlockConfigMapper());
  }
}
