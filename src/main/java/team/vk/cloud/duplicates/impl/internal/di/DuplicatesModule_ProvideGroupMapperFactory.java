package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupMapper;

/**
 * Needs only the module; each get() calls provideGroupMapper again, with no caching here.
 */
public final class DuplicatesModule_ProvideGroupMapperFactory implements Factory<DuplicatesGroupMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideGroupMapperFactory(DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesGroupMapper get() {
    return provideGroupMapper(module);
  }

  public static DuplicatesGroupMapper provideGroupMapper(
      DuplicatesModule instance) {
    // A null mapper from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupMapper());
  }
}
