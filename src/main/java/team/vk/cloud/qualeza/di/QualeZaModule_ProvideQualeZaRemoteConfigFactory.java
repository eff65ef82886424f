package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideQualeZaRemoteConfigFactory implements Factory<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.qualeza.di.QualeZaDependencies> qualeZaDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.qualeza.presentation.QualeZaAnalytics> qualeZaAnalyticsProvider;

  private QualeZaModule_ProvideQualeZaRemoteConfigFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.qualeza.di.QualeZaDependencies> qualeZaDependenciesProvider, dagger.internal.Provider<team.vk.cloud.qualeza.presentation.QualeZaAnalytics> qualeZaAnalyticsProvider) {
    this.contextProvider = contextProvider;
    this.qualeZaDependenciesProvider = qualeZaDependenciesProvider;
    this.qualeZaAnalyticsProvider = qualeZaAnalyticsProvider;
  }

  @Override
  public team.vk.cloud.qualeza.data.QualeZaRemoteConfig get() {
    return provideQualeZaRemoteConfig(contextProvider.get(), qualeZaDependenciesProvider.get(), qualeZaAnalyticsProvider.get());
  }

  public static team.vk.cloud.qualeza.data.QualeZaRemoteConfig provideQualeZaRemoteConfig(android.content.Context context, team.vk.cloud.qualeza.di.QualeZaDependencies qualeZaDependencies, team.vk.cloud.qualeza.presentation.QualeZaAnalytics qualeZaAnalytics) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideQualeZaRemoteConfig(context, qualeZaDependencies, qualeZaAnalytics));
  }
}
