/*
 * Fills the dependency fields of R7WebviewViewerFragment from ten providers. injectMembers pulls
 * one value from each provider and assigns it to the matching field through a static setter, so
 * those fields must be reachable from this package. Several setters have a second name that
 * forwards to the primary one, so either name writes the same field.
 */
package team.vk.cloud.r7office.presentation;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle;
import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics;
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences;
import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip;
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog;
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics;
import team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider;
import team.vk.cloud.r7office.presentation.r7webview.R7WebViewClient;
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase;

/**
 * Holds one provider per injected field; the providers are queried only in injectMembers.
 */
public final class R7WebviewViewerFragment_MembersInjector implements MembersInjector<R7WebviewViewerFragment> {
  private final Provider<R7Analytics> analyticsProvider;

  private final Provider<R7TechAnalytics> techAnalyticsProvider;

  private final Provider<R7WebViewClient> webViewClientProvider;

  private final Provider<IR7OfficeTooltip> tooltipProvider;

  private final Provider<IR7OfficeWeblinkDialog> weblinkDialogProvider;

  private final Provider<IR7OfficeCreateTitle> createTitleProvider;

  private final Provider<IR7OfficeFilesAnalytics> filesAnalyticsProvider;

  private final Provider<EditorConfigProvider> editorConfigProviderProvider;

  private final Provider<GetSaasBillingInfoUseCase> billingInfoUseCaseProvider;

  private final Provider<IR7OfficePreferences> preferencesProvider;

  /**
   * Only stores the providers; no provider is called here.
   */
  private R7WebviewViewerFragment_MembersInjector(Provider<R7Analytics> analyticsProvider,
      Provider<R7TechAnalytics> techAnalyticsProvider,
      Provider<R7WebViewClient> webViewClientProvider, Provider<IR7OfficeTooltip> tooltipProvider,
      Provider<IR7OfficeWeblinkDialog> weblinkDialogProvider,
      Provider<IR7OfficeCreateTitle> createTitleProvider,
      Provider<IR7OfficeFilesAnalytics> filesAnalyticsProvider,
      Provider<EditorConfigProvider> editorConfigProviderProvider,
      Provider<GetSaasBillingInfoUseCase> billingInfoUseCaseProvider,
      Provider<IR7OfficePreferences> preferencesProvider) {
    // Constructor arguments map one to one onto fields in declaration order.
    this.analyticsProvider = analyticsProvider;
    this.techAnalyticsProvider = techAnalyticsProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.tooltipProvider = tooltipProvider;
    this.weblinkDialogProvider = weblinkDialogProvider;
    this.createTitleProvider = createTitleProvider;
    this.filesAnalyticsProvider = filesAnalyticsProvider;
    this.editorConfigProviderProvider = editorConfigProviderProvider;
    this.billingInfoUseCaseProvider = billingInfoUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(R7WebviewViewerFragment instance) {
    // Fields are set in this fixed order, and each get() may return a new or shared instance
    // depending on that binding's scope.
    injectAnalytics(instance, analyticsProvider.get());
    injectTechAnalytics(instance, techAnalyticsProvider.get());
    injectR7WebViewClient(instance, webViewClientProvider.get());
    injectR7OfficeTooltip(instance, tooltipProvider.get());
    injectWeblinkDialog(instance, weblinkDialogProvider.get());
    injectR7OfficeCreateTitle(instance, createTitleProvider.get());
    injectR7OfficeFilesAnalytics(instance, filesAnalyticsProvider.get());
    injectEditorConfigProvider(instance, editorConfigProviderProvider.get());
    // The billing use case goes into the field saasBillingInfoUseCase, whose name differs from the
    // setter's.
    injectGetSaasBillingInfo(instance, billingInfoUseCaseProvider.get());
    // Preferences land in r7OfficePreferences through injectPrefs.
    injectPrefs(instance, preferencesProvider.get());
  }

  public static void injectAnalytics(R7WebviewViewerFragment instance, R7Analytics analytics) {
    // Direct field write with no null check; any earlier value is overwritten.
    instance.analytics = analytics;
  }

  public static void injectTechAnalytics(R7WebviewViewerFragment instance,
      R7TechAnalytics techAnalytics) {
    instance.techAnalytics = techAnalytics;
  }

  public static void injectR7WebViewClient(R7WebviewViewerFragment instance,
      R7WebViewClient r7WebViewClient) {
    instance.r7WebViewClient = r7WebViewClient;
  }

  public static void injectR7OfficeTooltip(R7WebviewViewerFragment instance,
      IR7OfficeTooltip tooltip) {
    // Writes the tooltip field; injectTooltip below is an alias for this setter.
    instance.tooltip = tooltip;
  }

  public static void injectTooltip(R7WebviewViewerFragment instance, IR7OfficeTooltip tooltip) {
    // Same effect as injectR7OfficeTooltip; injectMembers does not call this name.
    injectR7OfficeTooltip(instance, tooltip);
  }

  public static void injectWeblinkDialog(R7WebviewViewerFragment instance,
      IR7OfficeWeblinkDialog weblinkDialog) {
    // The weblink dialog setter has no alias, unlike the tooltip, billing and preferences setters.
    instance.weblinkDialog = weblinkDialog;
  }

  public static void injectR7OfficeCreateTitle(R7WebviewViewerFragment instance,
      IR7OfficeCreateTitle r7OfficeCreateTitle) {
    instance.r7OfficeCreateTitle = r7OfficeCreateTitle;
  }

  public static void injectR7OfficeFilesAnalytics(R7WebviewViewerFragment instance,
      IR7OfficeFilesAnalytics r7OfficeFilesAnalytics) {
    instance.r7OfficeFilesAnalytics = r7OfficeFilesAnalytics;
  }

  public static void injectEditorConfigProvider(R7WebviewViewerFragment instance,
      EditorConfigProvider editorConfigProvider) {
    // The target field is editorConfigProvider; the provider that feeds it is
    // editorConfigProviderProvider.
    instance.editorConfigProvider = editorConfigProvider;
  }

  public static void injectGetSaasBillingInfo(R7WebviewViewerFragment instance,
      GetSaasBillingInfoUseCase saasBillingInfoUseCase) {
    // Stored in saasBillingInfoUseCase; injectSaasBillingInfoUseCase forwards here.
    instance.saasBillingInfoUseCase = saasBillingInfoUseCase;
  }

  public static void injectSaasBillingInfoUseCase(R7WebviewViewerFragment instance,
      GetSaasBillingInfoUseCase saasBillingInfoUseCase) {
    // Alias of injectGetSaasBillingInfo, not used by injectMembers.
    injectGetSaasBillingInfo(instance, saasBillingInfoUseCase);
  }

  public static void injectPrefs(R7WebviewViewerFragment instance,
      IR7OfficePreferences r7OfficePreferences) {
    // Stored in r7OfficePreferences; injectR7OfficePreferences forwards here.
    instance.r7OfficePreferences = r7OfficePreferences;
  }

  public static void injectR7OfficePreferences(R7WebviewViewerFragment instance,
      IR7OfficePreferences r7OfficePreferences) {
    // Alias of injectPrefs; both names write r7OfficePreferences.
    injectPrefs(instance, r7OfficePreferences);
  }
}
