/*
 * Supplies a FamilyFunctionsMapper without any inputs by calling
 * FamilyModule.Companion.createFunctionsMapper, and a null result throws NullPointerException. The
 * repository factory in this package takes a mapper of this type.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper;

public final class FamilyModule_Companion_ProvideFamilyFunctionsMapperFactory implements Factory<FamilyFunctionsMapper> {
  @Override
  public FamilyFunctionsMapper get() {
    return provideFamilyFunctionsMapper();
  }

  public static FamilyFunctionsMapper provideFamilyFunctionsMapper() {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createFunctionsMapper());
  }
}
