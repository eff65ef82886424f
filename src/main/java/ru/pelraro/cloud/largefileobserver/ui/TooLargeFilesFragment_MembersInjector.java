/*
 * Dagger members injector that fills the fragment's largeFileUploadOptionsController field with a
 * value taken from a provider.
 */
package ru.pelraro.cloud.largefileobserver.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.largefileobserver.optionscontroller.LargeFileUploadOptionsController;

public final class TooLargeFilesFragment_MembersInjector implements MembersInjector<TooLargeFilesFragment> {
  private final Provider<LargeFileUploadOptionsController> optionsControllerProvider;

  public TooLargeFilesFragment_MembersInjector(
      Provider<LargeFileUploadOptionsController> optionsControllerProvider) {
    this.optionsControllerProvider = optionsControllerProvider;
  }

  @Override
  public void injectMembers(TooLargeFilesFragment instance) {
    // The provider is queried on each injection, so a fragment injected twice may get a different
    // controller each time.
    injectLargeFileUploadOptionsController(instance, optionsControllerProvider.get());
  }

  public static void injectLargeFileUploadOptionsController(TooLargeFilesFragment instance,
      LargeFileUploadOptionsController largeFileUploadOptionsController) {
    // Writes the field directly, so it has to stay non-private and reachable from this package.
    instance.largeFileUploadOptionsController = largeFileUploadOptionsController;
  }
}
