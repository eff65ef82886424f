/*
 * Injects the two fields of a SubfolderManipulationActivity. The delete-info helper is written
 * through FolderObserverActivity_MembersInjector's static setter, because that field belongs to
 * the superclass. sharingAnalytics is written through this class's own setter. Both providers are
 * queried on each injectMembers call.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

import team.vk.sharing.api.analytics.SharingAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubfolderManipulationActivity_MembersInjector<P> implements MembersInjector<SubfolderManipulationActivity<P>> {
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private SubfolderManipulationActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider) {
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public void injectMembers(SubfolderManipulationActivity<P> instance) {
    // The superclass field comes first, so if its provider throws, sharingAnalytics stays unset.
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
  }

  public static <P> void injectSharingAnalytics(SubfolderManipulationActivity<P> instance,
      SharingAnalytics sharingAnalytics) {
    // Assigned directly, so the package-private field must stay visible to this package.
    instance.sharingAnalytics = sharingAnalytics;
  }
}
