/*
 * Yields the group-to-items mapper by calling the module's no-argument method on each get(),
 * leaving any sharing of the mapper to the module or scope.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupToDuplicatesItemsMapper;

public final class DuplicatesModule_ProvideGroupToDuplicatesItemsMapperFactory implements Factory<DuplicatesGroupToDuplicatesItemsMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideGroupToDuplicatesItemsMapperFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesGroupToDuplicatesItemsMapper get() {
    return provideGroupToDuplicatesItemsMapper(module);
  }

  /**
   * Static, so the module call can be made without an instance of this factory; a null result
   * throws instead of being returned.
   */
  public static DuplicatesGroupToDuplicatesItemsMapper provideGroupToDuplicatesItemsMapper(
      DuplicatesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupToDuplicatesItemsMapper());
  }
}
