/*
 * Injects seventeen dependencies into AlbumsMainFragment2 by writing its fields directly. The
 * private constructor stores one dagger Provider per dependency. injectMembers then takes one
 * value from each provider in a fixed order and passes it to a matching public static setter. The
 * setters can also be called on their own to set a single field. For three dependencies (search
 * feature, remote params, preferences), the value is the app's own Provider type, so the fragment
 * receives that Provider object and not the value it wraps.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.ui.views.UploadHelper;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ToolbarHelper;

import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class AlbumsMainFragment2_MembersInjector implements MembersInjector<AlbumsMainFragment2> {
  /**
   * Each field holds the dagger Provider for one fragment dependency. None is null-checked, so a
   * null provider fails with a NullPointerException when injectMembers calls get().
   */
  private final Provider<Billing> billingProvider;

  private final Provider<ToolbarHelper> toolbarHelperProvider;

  private final Provider<GlobalSynolioResultHandler> globalSynolioResultHandlerProvider;

  /**
   * Nested provider: get() yields a Provider of SearchFeatureInjector, which is stored on the
   * fragment unchanged.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProviderProvider;

  /**
   * Its value goes to the fragment field largeFileUploadDependencies, whose name does not match
   * the type name.
   */
  private final Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider;

  /**
   * Nested provider: the fragment receives a Provider of RemoteParams, not RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  /**
   * Although named albumsApi, this supplies an AlbumsLauncher. injectMembers routes it through
   * injectAlbumsApi.
   */
  private final Provider<AlbumsLauncher> albumsApiProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  /**
   * Nested provider, like the search and remote-params ones: the fragment gets a Provider of
   * Preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<UploadHelper> uploadHelperProvider;

  private final Provider<UniversalConfigProvider> universalConfigProviderProvider;

  private final Provider<FeatureAiSearchTordelix> featureAiSearchTordelixProvider;

  private final Provider<ValleTixFeatureApi> valleTixFeatureApiProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  /**
   * The field name is shorter than the setter that consumes it,
   * injectIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.
   */
  private final Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarIndicatorUseCaseProvider;

  /**
   * Each argument is stored unchanged in the field of the same name. No provider is asked for a
   * value until injectMembers runs.
   */
  private AlbumsMainFragment2_MembersInjector(Provider<Billing> billingProvider,
      Provider<ToolbarHelper> toolbarHelperProvider,
      Provider<GlobalSynolioResultHandler> globalSynolioResultHandlerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProviderProvider,
      Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<AlbumsLauncher> albumsApiProvider, Provider<ThemeProvider> themeProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<UploadHelper> uploadHelperProvider,
      Provider<UniversalConfigProvider> universalConfigProviderProvider,
      Provider<FeatureAiSearchTordelix> featureAiSearchTordelixProvider,
      Provider<ValleTixFeatureApi> valleTixFeatureApiProvider,
      Provider<VpnRepository> vpnRepositoryProvider,
      Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarIndicatorUseCaseProvider) {
    this.billingProvider = billingProvider;
    this.toolbarHelperProvider = toolbarHelperProvider;
    this.globalSynolioResultHandlerProvider = globalSynolioResultHandlerProvider;
    this.searchFeatureInjectorProviderProvider = searchFeatureInjectorProviderProvider;
    this.largeFileUploadOptionControllerProvider = largeFileUploadOptionControllerProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.albumsApiProvider = albumsApiProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.uploadHelperProvider = uploadHelperProvider;
    this.universalConfigProviderProvider = universalConfigProviderProvider;
    this.featureAiSearchTordelixProvider = featureAiSearchTordelixProvider;
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.isNeedToShowAvatarIndicatorUseCaseProvider = isNeedToShowAvatarIndicatorUseCaseProvider;
  }

  @Override
  public void injectMembers(AlbumsMainFragment2 instance) {
    // Values are fetched and written one at a time in this order. If a get() throws partway, the
    // fields earlier in the list are already set and the later ones keep their previous values.
    injectBilling(instance, billingProvider.get());
    injectToolbarHelper(instance, toolbarHelperProvider.get());
    injectGlobalSynolioResultHandler(instance, globalSynolioResultHandlerProvider.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProviderProvider.get());
    // The controller lands in the fragment field largeFileUploadDependencies.
    injectLargeFileUploadDependencies(instance, largeFileUploadOptionControllerProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    // This calls injectAlbumsApi directly. injectAlbumsLauncher below makes the same write.
    injectAlbumsApi(instance, albumsApiProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
    injectOverquotaHelper(instance, overquotaHelperProvider.get());
    injectUploadHelper(instance, uploadHelperProvider.get());
    injectUniversalConfigProvider(instance, universalConfigProviderProvider.get());
    injectFeatureAiSearchTordelix(instance, featureAiSearchTordelixProvider.get());
    injectValleTixFeatureApi(instance, valleTixFeatureApiProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
    injectIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(instance, isNeedToShowAvatarIndicatorUseCaseProvider.get());
  }

  /**
   * Each static setter here is a plain field write with no null check, so passing null clears that
   * field on the fragment.
   */
  public static void injectBilling(AlbumsMainFragment2 instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectToolbarHelper(AlbumsMainFragment2 instance, ToolbarHelper toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectGlobalSynolioResultHandler(AlbumsMainFragment2 instance,
      GlobalSynolioResultHandler globalSynolioResultHandler) {
    instance.globalSynolioResultHandler = globalSynolioResultHandler;
  }

  /**
   * Stores the Provider object itself, so the fragment holds a Provider of SearchFeatureInjector
   * and not an instance.
   */
  public static void injectSearchFeatureInjectorProvider(AlbumsMainFragment2 instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  /**
   * The setter is named after the target field, largeFileUploadDependencies, while the value is a
   * LargeFileUploadOptionController.
   */
  public static void injectLargeFileUploadDependencies(AlbumsMainFragment2 instance,
      LargeFileUploadOptionController largeFileUploadOptionController) {
    instance.largeFileUploadDependencies = largeFileUploadOptionController;
  }

  public static void injectRemoteParamsProvider(AlbumsMainFragment2 instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Stores the Provider of RemoteParams, not a RemoteParams value.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Delegates to injectAlbumsApi, so both setter names write albumsLauncher. A change to that
   * write only needs to be made in injectAlbumsApi.
   */
  public static void injectAlbumsLauncher(AlbumsMainFragment2 instance, AlbumsLauncher albumsLauncher) {
    injectAlbumsApi(instance, albumsLauncher);
  }

  public static void injectAlbumsApi(AlbumsMainFragment2 instance, AlbumsLauncher albumsLauncher) {
    // The method is named for albumsApi, but the field written is albumsLauncher.
    instance.albumsLauncher = albumsLauncher;
  }

  public static void injectThemeProvider(AlbumsMainFragment2 instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectPreferencesProvider(AlbumsMainFragment2 instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    // Stores the Provider of Preferences rather than a Preferences instance.
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectAutoUploadSettingsRepository(AlbumsMainFragment2 instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  public static void injectOverquotaHelper(AlbumsMainFragment2 instance,
      OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  public static void injectUploadHelper(AlbumsMainFragment2 instance, UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  public static void injectUniversalConfigProvider(AlbumsMainFragment2 instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  public static void injectFeatureAiSearchTordelix(AlbumsMainFragment2 instance,
      FeatureAiSearchTordelix featureAiSearchTordelix) {
    instance.featureAiSearchTordelix = featureAiSearchTordelix;
  }

  public static void injectValleTixFeatureApi(AlbumsMainFragment2 instance,
      ValleTixFeatureApi valleTixFeatureApi) {
    instance.valleTixFeatureApi = valleTixFeatureApi;
  }

  public static void injectVpnRepository(AlbumsMainFragment2 instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }

  public static void injectIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(
      AlbumsMainFragment2 instance,
      IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase avatarAutoUploadIndicatorUseCase) {
    // The parameter is named avatarAutoUploadIndicatorUseCase, while the field keeps the full
    // use-case name.
    instance.isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase = avatarAutoUploadIndicatorUseCase;
  }
}
