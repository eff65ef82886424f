package team.vk.cloud.r7office.presentation.r7webview;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
public final class R7WebViewConfigInjector_Factory implements Factory<team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector> {
  private final dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider> editorConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> prefsProvider;

  private final dagger.internal.Provider<kotlinx.serialization.json.Json> jsonProvider;

  private R7WebViewConfigInjector_Factory(dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider> editorConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider, dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoProvider, dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> prefsProvider, dagger.internal.Provider<kotlinx.serialization.json.Json> jsonProvider) {
    this.editorConfigProviderProvider = editorConfigProviderProvider;
    this.analyticsProvider = analyticsProvider;
    this.getSaasBillingInfoProvider = getSaasBillingInfoProvider;
    this.prefsProvider = prefsProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector get() {
    return newInstance(editorConfigProviderProvider.get(), analyticsProvider.get(), getSaasBillingInfoProvider.get(), prefsProvider.get(), jsonProvider.get());
  }

  public static R7WebViewConfigInjector_Factory create(dagger.internal.Provider<team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider> editorConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.r7office.domain.analytics.R7TechAnalytics> analyticsProvider, dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoProvider, dagger.internal.Provider<team.vk.cloud.r7office.dependencies.IR7OfficePreferences> prefsProvider, dagger.internal.Provider<kotlinx.serialization.json.Json> jsonProvider) {
    return new R7WebViewConfigInjector_Factory(editorConfigProviderProvider, analyticsProvider, getSaasBillingInfoProvider, prefsProvider, jsonProvider);
  }

  public static team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector newInstance(team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider editorConfigProvider, team.vk.cloud.r7office.domain.analytics.R7TechAnalytics analytics, team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase getSaasBillingInfo, team.vk.cloud.r7office.dependencies.IR7OfficePreferences prefs, kotlinx.serialization.json.Json json) {
    return new team.vk.cloud.r7office.presentation.r7webview.R7WebViewConfigInjector(editorConfigProvider, analytics, getSaasBillingInfo, prefs, json);
  }
}
