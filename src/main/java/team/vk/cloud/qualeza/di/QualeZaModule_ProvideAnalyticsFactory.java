package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideAnalyticsFactory implements Factory<team.vk.cloud.qualeza.presentation.QualeZaAnalytics> {
  private QualeZaModule_ProvideAnalyticsFactory() {
  }

  @Override
  public team.vk.cloud.qualeza.presentation.QualeZaAnalytics get() {
    return provideAnalytics();
  }

  public static team.vk.cloud.qualeza.presentation.QualeZaAnalytics provideAnalytics() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideAnalytics());
  }
}
