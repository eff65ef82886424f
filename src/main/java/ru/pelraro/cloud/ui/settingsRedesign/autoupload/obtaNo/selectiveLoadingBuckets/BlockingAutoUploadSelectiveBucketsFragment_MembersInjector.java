/*
 * Sets the obtaNoOptionsController field of a BlockingAutoUploadSelectiveBucketsFragment. Each
 * injectMembers call asks the stored provider for an ObtaNoOptionsController and passes it to the
 * static setter. Whether fragments share one controller therefore depends on how that provider is
 * scoped. The setter only assigns, with no null check.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController;

public final class BlockingAutoUploadSelectiveBucketsFragment_MembersInjector implements MembersInjector<BlockingAutoUploadSelectiveBucketsFragment> {
  private final Provider<ObtaNoOptionsController> obtaNoOptionsControllerProvider;

  public BlockingAutoUploadSelectiveBucketsFragment_MembersInjector(
      Provider<ObtaNoOptionsController> obtaNoOptionsControllerProvider) {
    this.obtaNoOptionsControllerProvider = obtaNoOptionsControllerProvider;
  }

  @Override
  public void injectMembers(BlockingAutoUploadSelectiveBucketsFragment instance) {
    injectObtaNoOptionsController(instance, obtaNoOptionsControllerProvider.get());
  }

  public static void injectObtaNoOptionsController(
      BlockingAutoUploadSelectiveBucketsFragment instance,
      ObtaNoOptionsController obtaNoOptionsController) {
    instance.obtaNoOptionsController = obtaNoOptionsController;
  }
}
