/*
 * Fills the injectable fields of an UploadingActivity from three providers. Two values go through
 * static setters of other members injectors, and the low-battery controller goes through this
 * class's own setter, which is public and static so it can be called without an instance of this
 * injector.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

import team.vk.sharing.api.analytics.SharingAnalytics;

public final class UploadingActivity_MembersInjector implements MembersInjector<UploadingActivity> {
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<LowBatteryOptionsController> lowBatteryOptionsControllerProvider;

  private UploadingActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<LowBatteryOptionsController> lowBatteryOptionsControllerProvider) {
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.lowBatteryOptionsControllerProvider = lowBatteryOptionsControllerProvider;
  }

  /**
   * Each call asks every provider once, in the order shown; whether the values are shared between
   * calls depends on the providers.
   */
  @Override
  public void injectMembers(UploadingActivity instance) {
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    SubfolderManipulationActivity_MembersInjector.injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectLowBatteryOptionsController(instance, lowBatteryOptionsControllerProvider.get());
  }

  public static void injectLowBatteryOptionsController(UploadingActivity instance,
      LowBatteryOptionsController lowBatteryOptionsController) {
    // A plain assignment with no null check; it replaces any earlier value.
    instance.lowBatteryOptionsController = lowBatteryOptionsController;
  }
}
