/*
 * Fills a SearchActivity's injected fields from two providers. The delete-info bottom sheet helper
 * is set through FolderObserverActivity_MembersInjector's method for that field, and the
 * CSATTriggerManager is assigned directly. Each provider's get is called once per injectMembers
 * call.
 */
package ru.pelraro.cloud.feature.search;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.csat.CSATTriggerManager;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<CSATTriggerManager> csatTriggerManagerProvider;

  private SearchActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<CSATTriggerManager> csatTriggerManagerProvider) {
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.csatTriggerManagerProvider = csatTriggerManagerProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    injectCsatTriggerManager(instance, csatTriggerManagerProvider.get());
  }

  public static void injectCsatTriggerManager(SearchActivity instance,
      CSATTriggerManager csatTriggerManager) {
    // Writes the public field directly; SearchActivity.onStop calls it without a null check, so it
    // must be set before then.
    instance.csatTriggerManager = csatTriggerManager;
  }
}
