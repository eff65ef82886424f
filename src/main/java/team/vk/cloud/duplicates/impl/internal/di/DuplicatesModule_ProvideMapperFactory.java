package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupMapper;
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupToDuplicatesItemsMapper;
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesMapper;

/**
 * Combines two mappers into DuplicatesMapper; both come from their own providers, so whether they
 * are shared with other users depends on how those providers are bound.
 */
public final class DuplicatesModule_ProvideMapperFactory implements Factory<DuplicatesMapper> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesGroupToDuplicatesItemsMapper> groupToItemsMapperProvider;

  private final Provider<DuplicatesGroupMapper> groupMapperProvider;

  private DuplicatesModule_ProvideMapperFactory(DuplicatesModule module,
      Provider<DuplicatesGroupToDuplicatesItemsMapper> groupToItemsMapperProvider,
      Provider<DuplicatesGroupMapper> groupMapperProvider) {
    this.module = module;
    this.groupToItemsMapperProvider = groupToItemsMapperProvider;
    this.groupMapperProvider = groupMapperProvider;
  }

  @Override
  public DuplicatesMapper get() {
    // The items mapper is resolved before the group mapper, matching the parameter order of
    // provideMapper; both are fetched again on every get().
    return provideMapper(module, groupToItemsMapperProvider.get(), groupMapperProvider.get());
  }

  public static DuplicatesMapper provideMapper(DuplicatesModule instance,
      DuplicatesGroupToDuplicatesItemsMapper groupToItemsMapper,
      DuplicatesGroupMapper groupMapper) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMapper(groupToItemsMapper, groupMapper));
  }
}
