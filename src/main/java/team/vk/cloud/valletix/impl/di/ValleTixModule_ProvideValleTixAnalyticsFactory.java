package team.vk.cloud.valletix.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValleTixModule_ProvideValleTixAnalyticsFactory implements Factory<team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics> {
  private ValleTixModule_ProvideValleTixAnalyticsFactory() {
  }

  @Override
  public team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics get() {
    return provideValleTixAnalytics();
  }

  public static team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics provideValleTixAnalytics() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.valletix.impl.di.ValleTixModule.INSTANCE.provideValleTixAnalytics());
  }
}
