package team.vk.cloud.r7office.presentation.r7webview;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
public final class R7WebViewClient_Factory implements Factory<team.vk.cloud.r7office.presentation.r7webview.R7WebViewClient> {
  private final dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector> configInjectorProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.PageTracker> trackerProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> prefsProvider;

  private R7WebViewClient_Factory(dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider, dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector> configInjectorProvider, dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.PageTracker> trackerProvider, dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> prefsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.configInjectorProvider = configInjectorProvider;
    this.trackerProvider = trackerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public team.vk.cloud.r7office.presentation.r7webview.R7WebViewClient get() {
    return newInstance(analyticsProvider.get(), configInjectorProvider.get(), trackerProvider.get(), prefsProvider.get());
  }

  public static R7WebViewClient_Factory create(dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider, dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector> configInjectorProvider, dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.PageTracker> trackerProvider, dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> prefsProvider) {
    return new R7WebViewClient_Factory(analyticsProvider, configInjectorProvider, trackerProvider, prefsProvider);
  }

  public static team.vk.cloud.r7office.presentation.r7webview.R7WebViewClient newInstance(team.vk.cloud.r7office.domain.analytics.R7TechAnalytics analytics, team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector configInjector, team.vk.cloud.r7office.presentation.r7webview.PageTracker tracker, team.vk.cloud.r7office.dependencies.IR7OfficePreferences prefs) {
    return new team.vk.cloud.r7office.presentation.r7webview.R7WebViewClient(analytics, configInjector, tracker, prefs);
  }
}
