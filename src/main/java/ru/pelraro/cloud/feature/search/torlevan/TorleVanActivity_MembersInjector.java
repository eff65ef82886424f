/*
 * Performs field injection for TorleVanActivity. injectMembers reads a value from each of six
 * providers and writes it straight into the matching field. The delete-info bottom sheet helper is
 * set through FolderObserverActivity_MembersInjector, while this class's static methods assign the
 * other five. The static setters also let a caller set one field from a value it already holds,
 * with no provider involved.
 */
package ru.pelraro.cloud.feature.search.torlevan;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.csat.CSATTriggerManager;
import ru.pelraro.cloud.search.api.ISearchFeatureApi;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.ui.views.UploadHelper;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;

/**
 * Fills the injected fields of TorleVanActivity from providers, which are asked for a value once
 * per injectMembers call.
 */
public final class TorleVanActivity_MembersInjector implements MembersInjector<TorleVanActivity> {
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<CSATTriggerManager> csatTriggerManagerProvider;

  /**
   * The Dagger provider's value is the project's Provider of SearchFeatureInjector. That wrapper,
   * not a SearchFeatureInjector, is what gets stored on the activity.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  private final Provider<ISearchFeatureApi> searchFeatureApiProvider;

  private final Provider<UploadHelper> uploadHelperProvider;

  private final Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider;

  private TorleVanActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<CSATTriggerManager> csatTriggerManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider,
      Provider<ISearchFeatureApi> searchFeatureApiProvider,
      Provider<UploadHelper> uploadHelperProvider,
      Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider) {
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.csatTriggerManagerProvider = csatTriggerManagerProvider;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    this.searchFeatureApiProvider = searchFeatureApiProvider;
    this.uploadHelperProvider = uploadHelperProvider;
    this.largeFileUploadOptionControllerProvider = largeFileUploadOptionControllerProvider;
  }

  @Override
  public void injectMembers(TorleVanActivity instance) {
    // Fields are set in a fixed order: delete-info helper, CSAT trigger manager, search injector
    // wrapper, search API, upload helper, then the large-file upload option controller. If a
    // provider throws, every field after it stays unset.
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    injectCsatTriggerManager(instance, csatTriggerManagerProvider.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
    injectSearchFeatureApi(instance, searchFeatureApiProvider.get());
    injectUploadHelper(instance, uploadHelperProvider.get());
    injectLargeFileUploadOptionController(instance, largeFileUploadOptionControllerProvider.get());
  }

  /**
   * Each setter writes the field directly with no null check, so a null argument is stored as is.
   * The field must be reachable from this package.
   */
  public static void injectCsatTriggerManager(TorleVanActivity instance,
      CSATTriggerManager csatTriggerManager) {
    instance.csatTriggerManager = csatTriggerManager;
  }

  public static void injectSearchFeatureInjectorProvider(TorleVanActivity instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  public static void injectSearchFeatureApi(TorleVanActivity instance,
      ISearchFeatureApi searchFeatureApi) {
    instance.searchFeatureApi = searchFeatureApi;
  }

  /**
   * Same pattern as the other setters: the given UploadHelper replaces whatever the field held
   * before.
   */
  public static void injectUploadHelper(TorleVanActivity instance, UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  public static void injectLargeFileUploadOptionController(TorleVanActivity instance,
      LargeFileUploadOptionController largeFileUploadOptionController) {
    instance.largeFileUploadOptionController = largeFileUploadOptionController;
  }
}
