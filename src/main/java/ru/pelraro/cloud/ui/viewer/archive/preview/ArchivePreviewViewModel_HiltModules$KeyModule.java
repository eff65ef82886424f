/*
 * Dagger module installed in ActivityRetainedComponent. It adds ArchivePreviewViewModel's class
 * key to Hilt's view model key set, so Hilt recognises this view model. The true value only marks
 * the key as present.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ArchivePreviewViewModel_HiltModules$KeyModule {
  /**
   * Private because only the static provide method is used.
   */
  private ArchivePreviewViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ArchivePreviewViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
