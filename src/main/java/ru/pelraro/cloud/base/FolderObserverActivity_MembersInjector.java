/*
 * Dagger members injector that sets the DeleteInfoBottomSheetHelper field of a
 * FolderObserverActivity from a provider.
 */
package ru.pelraro.cloud.base;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

public final class FolderObserverActivity_MembersInjector<P> implements MembersInjector<FolderObserverActivity<P>> {
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private FolderObserverActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider) {
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
  }

  @Override
  public void injectMembers(FolderObserverActivity<P> instance) {
    // A value is taken from the provider on every injection, so the provider's scoping decides
    // whether instances are shared.
    injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
  }

  /**
   * Static, and it writes the package-private field directly, which works only because it is in
   * the same package as the activity.
   */
  public static <P> void injectDeleteInfoBottomSheetHelper(FolderObserverActivity<P> instance,
      DeleteInfoBottomSheetHelper deleteInfoBottomSheetHelper) {
    instance.deleteInfoBottomSheetHelper = deleteInfoBottomSheetHelper;
  }
}
