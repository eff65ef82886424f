/*
 * Supplies IR7WebviewViewerRepository instances to Dagger by delegating to
 * R7OfficeModule.provideWebviewViewerRepository. The constructor only stores the module and three
 * providers. Each get() call pulls a value from every provider and passes them to the static
 * helper, which rejects a null result.
 */
package team.vk.cloud.r7office.dependencies.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.r7office.data.IR7WebviewViewerRepository;
import team.vk.cloud.r7office.data.api.R7OfficeApi;
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences;
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics;

public final class R7OfficeModule_ProvideWebviewViewerRepositoryFactory implements Factory<IR7WebviewViewerRepository> {
  private final R7OfficeModule module;

  private final Provider<R7OfficeApi> apiProvider;

  private final Provider<IR7OfficePreferences> preferencesProvider;

  private final Provider<R7TechAnalytics> analyticsProvider;

  public R7OfficeModule_ProvideWebviewViewerRepositoryFactory(R7OfficeModule module,
      Provider<R7OfficeApi> apiProvider, Provider<IR7OfficePreferences> preferencesProvider,
      Provider<R7TechAnalytics> analyticsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public IR7WebviewViewerRepository get() {
    // Providers are resolved on each get() call, not at construction, so the lifetime of the api,
    // preferences and analytics values is set by their own bindings.
    return provideWebviewViewerRepository(module, apiProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point that only wraps its arguments; nothing is resolved until get() is called.
   */
  public static R7OfficeModule_ProvideWebviewViewerRepositoryFactory create(R7OfficeModule module,
      Provider<R7OfficeApi> apiProvider, Provider<IR7OfficePreferences> preferencesProvider,
      Provider<R7TechAnalytics> analyticsProvider) {
    return new R7OfficeModule_ProvideWebviewViewerRepositoryFactory(module, apiProvider, preferencesProvider, analyticsProvider);
  }

  public static IR7WebviewViewerRepository provideWebviewViewerRepository(
      R7OfficeModule instance, R7OfficeApi api, IR7OfficePreferences preferences,
      R7TechAnalytics analytics) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repository from here.
    return Preconditions.checkNotNullFromProvides(instance.provideWebviewViewerRepository(api, preferences, analytics));
  }
}
