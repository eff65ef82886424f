/*
 * A Dagger members injector that sets ShareFragmentSwipeFragment's public openFileHelper field
 * from a provider each time injectMembers runs.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;

public final class ShareFragmentSwipeFragment_MembersInjector implements MembersInjector<ShareFragmentSwipeFragment> {
  private final Provider<OpenFileHelperWrapper> openFileHelperProvider;

  private ShareFragmentSwipeFragment_MembersInjector(
      Provider<OpenFileHelperWrapper> openFileHelperProvider) {
    this.openFileHelperProvider = openFileHelperProvider;
  }

  @Override
  public void injectMembers(ShareFragmentSwipeFragment instance) {
    // Asks the provider for each injection, so whether fragments share one helper depends on how
    // that provider is bound.
    injectOpenFileHelper(instance, openFileHelperProvider.get());
  }

  public static void injectOpenFileHelper(ShareFragmentSwipeFragment instance,
      OpenFileHelperWrapper openFileHelper) {
    instance.openFileHelper = openFileHelper;
  }
}
