package team.vk.cloud.r7office.domain.feature.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R7OfficeFeatureModule_ProvideR7OfficeFeatureApiFactory implements Factory<team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi> {
  private R7OfficeFeatureModule_ProvideR7OfficeFeatureApiFactory() {
  }

  @Override
  public team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi get() {
    return provideR7OfficeFeatureApi();
  }

  public static team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi provideR7OfficeFeatureApi() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.r7office.domain.feature.di.R7OfficeFeatureModule.INSTANCE.provideR7OfficeFeatureApi());
  }
}
