/*
 * Fills eight fields of a ShareLinkDialog from providers. injectMembers asks each provider for a
 * value and hands it to a matching static setter, in a fixed order from the sharing analytics
 * through billing to the access gate. The setters are public and static, so a single field can be
 * set without a provider. Two dependencies arrive as providers of providers, so the dialog
 * receives a RemoteParams or Preferences provider to query later instead of one fixed value.
 */
package ru.pelraro.cloud.ui.weblink.dialogs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import access.SourceAccessGate;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.csat.CSATTriggerManager;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.search.api.ISearchFeatureApi;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class ShareLinkDialog_MembersInjector implements MembersInjector<ShareLinkDialog> {
  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<CSATTriggerManager> csatTriggerManagerProvider;

  private final Provider<ISearchFeatureApi> searchFeatureApiProvider;

  /**
   * The outer provider yields the inner provider type, which is what the dialog field stores.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

  private final Provider<Billing> billingProvider;

  /**
   * Named for state, but it supplies the SourceAccessGate that ends up in the dialog's
   * isUserPaidUseCase field.
   */
  private final Provider<SourceAccessGate> stateProvider;

  private ShareLinkDialog_MembersInjector(Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<CSATTriggerManager> csatTriggerManagerProvider,
      Provider<ISearchFeatureApi> searchFeatureApiProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
      Provider<Billing> billingProvider,
      Provider<SourceAccessGate> stateProvider) {
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.csatTriggerManagerProvider = csatTriggerManagerProvider;
    this.searchFeatureApiProvider = searchFeatureApiProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.billingProvider = billingProvider;
    this.stateProvider = stateProvider;
  }

  /**
   * Values are fetched at the moment of injection, with one get call per field, so each dialog
   * receives whatever its bindings return at that time.
   */
  @Override
  public void injectMembers(ShareLinkDialog instance) {
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
    injectCsatTriggerManager(instance, csatTriggerManagerProvider.get());
    injectSearchFeatureApi(instance, searchFeatureApiProvider.get());
    // Passes the inner provider itself, not a RemoteParams value; the preferences on the next line
    // are handled the same way.
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    injectBilling(instance, billingProvider.get());
    injectState(instance, stateProvider.get());
  }

  public static void injectSharingAnalytics(ShareLinkDialog instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectFilesAnalyticsInteractor(ShareLinkDialog instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    instance.filesAnalyticsInteractor = filesAnalyticsInteractor;
  }

  public static void injectCsatTriggerManager(ShareLinkDialog instance,
      CSATTriggerManager csatTriggerManager) {
    instance.csatTriggerManager = csatTriggerManager;
  }

  public static void injectSearchFeatureApi(ShareLinkDialog instance,
      ISearchFeatureApi searchFeatureApi) {
    instance.searchFeatureApi = searchFeatureApi;
  }

  public static void injectRemoteParamsProvider(ShareLinkDialog instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectPreferencesProvider(ShareLinkDialog instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectBilling(ShareLinkDialog instance, Billing billing) {
    instance.billing = billing;
  }

  /**
   * Forwards to injectState, so this name and injectState both write the isUserPaidUseCase field.
   */
  public static void injectIsUserPaidUseCase(ShareLinkDialog instance, SourceAccessGate isUserPaidUseCase) {
    injectState(instance, isUserPaidUseCase);
  }

  /**
   * Assigns the field directly, so the field must be visible within this package. The parameter
   * takes the field's name rather than the provider's.
   */
  public static void injectState(ShareLinkDialog instance, SourceAccessGate isUserPaidUseCase) {
    instance.isUserPaidUseCase = isUserPaidUseCase;
  }
}
