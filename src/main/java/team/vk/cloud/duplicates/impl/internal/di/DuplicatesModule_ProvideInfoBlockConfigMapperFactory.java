package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesInfoBlockConfigMapper;

/**
 * Needs only the module; each get() calls provideInfoBlockConfigMapper again, with nothing kept
 * here.
 */
public final class DuplicatesModule_ProvideInfoBlockConfigMapperFactory implements Factory<DuplicatesInfoBlockConfigMapper> {
  private final DuplicatesModule module;

  private DuplicatesModule_ProvideInfoBlockConfigMapperFactory(
      DuplicatesModule module) {
    this.module = module;
  }

  @Override
  public DuplicatesInfoBlockConfigMapper get() {
    return provideInfoBlockConfigMapper(module);
  }

  public static DuplicatesInfoBlockConfigMapper provideInfoBlockConfigMapper(
      DuplicatesModule instance) {
    // A null mapper from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideInfoBlockConfigMapper());
  }
}
