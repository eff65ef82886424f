package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateFunctionsMapperFactory implements Factory<team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper> {
  private FamilyModule_Companion_CreateFunctionsMapperFactory() {
  }

  @Override
  public team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper get() {
    return createFunctionsMapper();
  }

  public static team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper createFunctionsMapper() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createFunctionsMapper());
  }
}
