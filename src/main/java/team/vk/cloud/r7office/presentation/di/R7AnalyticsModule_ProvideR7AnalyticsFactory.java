package team.vk.cloud.r7office.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R7AnalyticsModule_ProvideR7AnalyticsFactory implements Factory<team.vk.cloud.r7office.presentation.R7Analytics> {
  private final dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> iR7OfficePreferencesProvider;

  private R7AnalyticsModule_ProvideR7AnalyticsFactory(dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> iR7OfficePreferencesProvider) {
    this.iR7OfficePreferencesProvider = iR7OfficePreferencesProvider;
  }

  @Override
  public team.vk.cloud.r7office.presentation.R7Analytics get() {
    return provideR7Analytics(iR7OfficePreferencesProvider.get());
  }

  public static team.vk.cloud.r7office.presentation.R7Analytics provideR7Analytics(team.vk.cloud.r7office.dependencies.IR7OfficePreferences iR7OfficePreferences) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.r7office.presentation.di.R7AnalyticsModule.INSTANCE.provideR7Analytics(iR7OfficePreferences));
  }
}
