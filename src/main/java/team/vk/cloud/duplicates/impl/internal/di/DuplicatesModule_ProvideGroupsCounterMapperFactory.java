/*
 * Hands out the groups counter mapper built by the module, which needs no other inputs; the module
 * is called afresh on every get() unless a scope caches the result.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupsCounterMapper;

public final class DuplicatesModule_ProvideGroupsCounterMapperFactory implements Factory<DuplicatesGroupsCounterMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideGroupsCounterMapperFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesGroupsCounterMapper get() {
    return provideGroupsCounterMapper(module);
  }

  public static DuplicatesGroupsCounterMapper provideGroupsCounterMapper(
      DuplicatesModule instance) {
    // A null from the module throws here rather than reaching a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupsCounterMapper());
  }
}
