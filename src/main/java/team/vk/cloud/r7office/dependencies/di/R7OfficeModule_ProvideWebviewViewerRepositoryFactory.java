package team.vk.cloud.r7office.dependencies.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R7OfficeModule_ProvideWebviewViewerRepositoryFactory implements Factory<team.vk.cloud.r7office.data.IR7WebviewViewerRepository> {
  private final team.vk.cloud.r7office.dependencies.di.R7OfficeModule module;

  private final dagger.internal.Provider<team.vk.cloud.r7office.data.api.R7OfficeApi> r7OfficeApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> preferencesProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider;

  private R7OfficeModule_ProvideWebviewViewerRepositoryFactory(team.vk.cloud.r7office.dependencies.di.R7OfficeModule module, dagger.internal.Provider<team.vk.cloud.r7office.data.api.R7OfficeApi> r7OfficeApiProvider, dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> preferencesProvider, dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider) {
    this.module = module;
    this.r7OfficeApiProvider = r7OfficeApiProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public team.vk.cloud.r7office.data.IR7WebviewViewerRepository get() {
    return provideWebviewViewerRepository(module, r7OfficeApiProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static R7OfficeModule_ProvideWebviewViewerRepositoryFactory create(team.vk.cloud.r7office.dependencies.di.R7OfficeModule module, dagger.internal.Provider<team.vk.cloud.r7office.data.api.R7OfficeApi> r7OfficeApiProvider, dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> preferencesProvider, dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider) {
    return new R7OfficeModule_ProvideWebviewViewerRepositoryFactory(module, r7OfficeApiProvider, preferencesProvider, analyticsProvider);
  }

  public static team.vk.cloud.r7office.data.IR7WebviewViewerRepository provideWebviewViewerRepository(team.vk.cloud.r7office.dependencies.di.R7OfficeModule instance, team.vk.cloud.r7office.data.api.R7OfficeApi r7OfficeApi, team.vk.cloud.r7office.dependencies.IR7OfficePreferences preferences, team.vk.cloud.r7office.domain.analytics.R7TechAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebviewViewerRepository(r7OfficeApi, preferences, analytics));
  }
}
