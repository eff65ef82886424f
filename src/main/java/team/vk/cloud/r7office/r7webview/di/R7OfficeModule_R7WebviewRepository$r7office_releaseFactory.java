/*
 * Supplies the IR7WebviewViewerRepository binding for Dagger by delegating to R7OfficeModule. The
 * factory holds the module and three providers. Its get() resolves the API, the preferences and
 * the tech analytics, then passes them to the static method, which calls the module's
 * provideViewerRepository$cloud.
 */
package team.vk.cloud.r7office.r7webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import team.vk.cloud.r7office.dependencies.IR7OfficePreferences;
import team.vk.cloud.r7office.r7webview.analytics.R7TechAnalytics;
import team.vk.cloud.r7office.r7webview.api.R7OfficeApi;
import team.vk.cloud.r7office.r7webview.data.IR7WebviewViewerRepository;

public final class R7OfficeModule_R7WebviewRepository$r7office_releaseFactory implements Factory<IR7WebviewViewerRepository> {
  private final R7OfficeModule module;

  private final Provider<R7OfficeApi> apiProvider;

  private final Provider<IR7OfficePreferences> preferencesProvider;

  private final Provider<R7TechAnalytics> techAnalyticsProvider;

  public R7OfficeModule_R7WebviewRepository$r7office_releaseFactory(R7OfficeModule module,
      Provider<R7OfficeApi> apiProvider, Provider<IR7OfficePreferences> preferencesProvider,
      Provider<R7TechAnalytics> techAnalyticsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.techAnalyticsProvider = techAnalyticsProvider;
  }

  /**
   * No caching happens here: each get() resolves all three providers again and asks the module for
   * a new result.
   */
  @Override
  public IR7WebviewViewerRepository get() {
    return r7WebviewRepository$r7office_release(module, apiProvider.get(), preferencesProvider.get(), techAnalyticsProvider.get());
  }

  public static IR7WebviewViewerRepository r7WebviewRepository$r7office_release(
      R7OfficeModule instance, R7OfficeApi api, IR7OfficePreferences preferences,
      R7TechAnalytics techAnalytics) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideViewerRepository$cloud(api, preferences, techAnalytics));
  }
}
