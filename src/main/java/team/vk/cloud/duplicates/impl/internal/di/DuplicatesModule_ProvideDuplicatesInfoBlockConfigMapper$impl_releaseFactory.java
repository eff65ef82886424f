package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesInfoBlockConfigMapper;

/**
 * Needs only the module; each get() calls provideInfoBlockConfigMapper again, with nothing kept
 * here.
 */
public final class DuplicatesModule_ProvideDuplicatesInfoBlockConfigMapper$impl_releaseFactory implements Factory<DuplicatesInfoBlockConfigMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideDuplicatesInfoBlockConfigMapper$impl_releaseFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesInfoBlockConfigMapper get() {
    return provideDuplicatesInfoBlockConfigMapper$impl_release(module);
  }

  public static DuplicatesInfoBlockConfigMapper provideDuplicatesInfoBlockConfigMapper$impl_release(
      DuplicatesModule instance) {
    // A null mapper from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideInfoBlockConfigMapper());
  }
}
