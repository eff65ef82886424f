/*
 * Fills the three injected fields of a FamilySubfolderActivity, two of which are declared further
 * up its class chain. The delete-info helper is set through FolderObserverActivity_MembersInjector
 * and sharing analytics through SubfolderManipulationActivity_MembersInjector. Only the shared
 * folder helper is set by this class's own static setter.
 */
package ru.pelraro.cloud.feature.family.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.ui.views.SubfolderManipulationActivity_MembersInjector;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.SharedFolderHelper;

import team.vk.sharing.api.analytics.SharingAnalytics;

public final class FamilySubfolderActivity_MembersInjector implements MembersInjector<FamilySubfolderActivity> {
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<SharedFolderHelper> sharedFolderHelperProvider;

  private FamilySubfolderActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<SharedFolderHelper> sharedFolderHelperProvider) {
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.sharedFolderHelperProvider = sharedFolderHelperProvider;
  }

  @Override
  public void injectMembers(FamilySubfolderActivity instance) {
    // Delegates to the superclass injectors so that each field is written by the injector of the
    // class that declares it, and this class needs no access to those fields.
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    SubfolderManipulationActivity_MembersInjector.injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectSharedFolderHelper(instance, sharedFolderHelperProvider.get());
  }

  public static void injectSharedFolderHelper(FamilySubfolderActivity instance,
      SharedFolderHelper sharedFolderHelper) {
    // Assigns the package-visible field directly, with no null check.
    instance.sharedFolderHelper = sharedFolderHelper;
  }
}
