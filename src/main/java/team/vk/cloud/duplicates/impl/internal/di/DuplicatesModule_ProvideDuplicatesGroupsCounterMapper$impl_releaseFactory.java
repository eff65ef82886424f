package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupsCounterMapper;

/**
 * Needs only the module; each get() repeats the module call, so this class holds no state.
 */
public final class DuplicatesModule_ProvideDuplicatesGroupsCounterMapper$impl_releaseFactory implements Factory<DuplicatesGroupsCounterMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideDuplicatesGroupsCounterMapper$impl_releaseFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesGroupsCounterMapper get() {
    return provideDuplicatesGroupsCounterMapper$impl_release(module);
  }

  public static DuplicatesGroupsCounterMapper provideDuplicatesGroupsCounterMapper$impl_release(
      DuplicatesModule instance) {
    // A null mapper from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupsCounterMapper());
  }
}
