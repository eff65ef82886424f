/*
 * Fills the dependency fields of an R7WebviewViewerFragment for Dagger. The constructor stores
 * eight providers. On each call, injectMembers takes one value from each provider and passes it to
 * a matching static setter, which writes it straight into a field of the fragment. The static
 * setters can also be called on their own to set a single field without building this class.
 */
package team.vk.cloud.r7office.r7webview;

import dagger.MembersInjector;

import javax.inject.Provider;

import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle;
import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics;
import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip;
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog;
import team.vk.cloud.r7office.r7webview.analytics.R7Analytics;
import team.vk.cloud.r7office.r7webview.analytics.R7TechAnalytics;
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase;

public final class R7WebviewViewerFragment_MembersInjector implements MembersInjector<R7WebviewViewerFragment> {
  /**
   * Each provider field is final and set once by the constructor. It is read only inside
   * injectMembers.
   */
  private final Provider<R7Analytics> analyticsProvider;

  private final Provider<R7TechAnalytics> techAnalyticsProvider;

  private final Provider<IR7OfficeTooltip> tooltipProvider;

  private final Provider<IR7OfficeWeblinkDialog> weblinkDialogProvider;

  private final Provider<IR7OfficeCreateTitle> createTitleProvider;

  private final Provider<IR7OfficeFilesAnalytics> filesAnalyticsProvider;

  private final Provider<EditorConfigProvider> editorConfigProvider;

  private final Provider<GetSaasBillingInfoUseCase> billingInfoUseCaseProvider;

  public R7WebviewViewerFragment_MembersInjector(Provider<R7Analytics> analyticsProvider,
      Provider<R7TechAnalytics> techAnalyticsProvider,
      Provider<IR7OfficeTooltip> tooltipProvider,
      Provider<IR7OfficeWeblinkDialog> weblinkDialogProvider,
      Provider<IR7OfficeCreateTitle> createTitleProvider,
      Provider<IR7OfficeFilesAnalytics> filesAnalyticsProvider,
      Provider<EditorConfigProvider> editorConfigProvider,
      Provider<GetSaasBillingInfoUseCase> billingInfoUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.techAnalyticsProvider = techAnalyticsProvider;
    this.tooltipProvider = tooltipProvider;
    this.weblinkDialogProvider = weblinkDialogProvider;
    this.createTitleProvider = createTitleProvider;
    this.filesAnalyticsProvider = filesAnalyticsProvider;
    this.editorConfigProvider = editorConfigProvider;
    this.billingInfoUseCaseProvider = billingInfoUseCaseProvider;
  }

  /**
   * Calls get() on every provider each time it runs, so injecting the same fragment twice asks
   * each provider again and overwrites all eight fields. If a provider throws, the sequence stops:
   * fields set before that point stay set and later ones are left untouched.
   */
  @Override
  public void injectMembers(R7WebviewViewerFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectTechAnalytics(instance, techAnalyticsProvider.get());
    injectR7OfficeTooltip(instance, tooltipProvider.get());
    injectWeblinkDialog(instance, weblinkDialogProvider.get());
    injectR7OfficeCreateTitle(instance, createTitleProvider.get());
    injectR7OfficeFilesAnalytics(instance, filesAnalyticsProvider.get());
    injectEditorConfigProvider(instance, editorConfigProvider.get());
    injectGetSaasBillingInfo(instance, billingInfoUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be visible from this package. No null
   * check is made on the value here.
   */
  public static void injectAnalytics(R7WebviewViewerFragment instance, R7Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTechAnalytics(R7WebviewViewerFragment instance,
      R7TechAnalytics techAnalytics) {
    instance.techAnalytics = techAnalytics;
  }

  public static void injectR7OfficeTooltip(R7WebviewViewerFragment instance,
      IR7OfficeTooltip r7OfficeTooltip) {
    // The fragment field is named tooltip, not r7OfficeTooltip, so renaming either side means
    // updating this assignment to match.
    instance.tooltip = r7OfficeTooltip;
  }

  public static void injectWeblinkDialog(R7WebviewViewerFragment instance,
      IR7OfficeWeblinkDialog weblinkDialog) {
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
    instance.editorConfigProvider = editorConfigProvider;
  }

  public static void injectGetSaasBillingInfo(R7WebviewViewerFragment instance,
      GetSaasBillingInfoUseCase getSaasBillingInfoUseCase) {
    // The field is named getSaasBillingInfo. It receives the use case object itself, not the
    // result of running it.
    instance.getSaasBillingInfo = getSaasBillingInfoUseCase;
  }
}
